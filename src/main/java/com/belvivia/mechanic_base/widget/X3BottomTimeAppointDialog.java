/*
 * Bottom sheet for picking an appointment date on a calendar and a time slot from a two-column
 * grid, then writing both into an AppointClueBean. initView sets the month header and inputDate
 * from the calendar's current day and fetches today's slots; each calendar selection rebuilds
 * inputDate, clears the chosen slot, disables confirm and fetches that day's slots. Tapping a slot
 * stores its text in carTime and enables the confirm button. On confirm the slot text is split
 * into start and end times, written with inputDate into the bean from setAppointClue, and passed
 * to the IOnClickTime listener without dismissing the sheet.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.groundpush.X3TimeAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.bean.ground.GetDateTimeBean;
import com.belvivia.mechanic_base.bean.main.AppointClueBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class X3BottomTimeAppointDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3MemberButtonView.IOnClickAffirm, CalendarView.OnCalendarSelectListener, CalendarView.OnMonthChangeListener, CalendarView.OnWeekChangeListener {


    private TextView tv_cancel;
    private X3MemberButtonView btn_sure;
    private RecyclerView rlv_time;
    private X3TimeAdapter timeAdapter;


    /**
     * Replaced wholesale by each slot response.
     */
    private List<GetDateTimeBean> searchNumBean = new ArrayList<>();

    IOnClickTime iOnClickTime;
    private TextView tv_date;
    private CalendarView cv_view;
    /**
     * Text of the tapped slot; null or empty means no slot is chosen and confirm only resets the
     * button.
     */
    private String carTime;
    private String today;
    /**
     * Selected day as zero-padded yyyy-MM-dd; this is what gets written to the bean.
     */
    private String inputDate;
    private ImageView iv_left;
    private ImageView iv_right;
    private Button btn_back;
    private RelativeLayout rl_show;

    public X3BottomTimeAppointDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        tv_cancel = getView(R.id.tv_cancel);
        btn_sure = getView(R.id.btn_sure);
        rlv_time = getView(R.id.rlv_time);
        tv_date = getView(R.id.tv_date);
        cv_view = getView(R.id.cv_view);
        iv_left = getView(R.id.iv_left);
        iv_right = getView(R.id.iv_right);
        btn_back = getView(R.id.btn_back);
        rl_show = getView(R.id.rl_show);
        rlv_time.setLayoutManager(new LinearLayoutManager(mContext));
        tv_cancel.setOnClickListener(this);
        btn_sure.setiOnClickAffirm(this);
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        rl_show.setOnClickListener(this);
        // 获取当年当月当日
        Date date = new Date();
        // 年月日 用这个格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        today = sdf.format(date);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf1.format(date);
        // Month is not zero-padded here, so March builds "…-3-01 00:00:00" before
        // X3DateUtils.MonthWithYear formats the header.
        tv_date.setText(X3DateUtils.MonthWithYear(cv_view.getCurYear() + "-" + cv_view.getCurMonth() + "-01" + " 00:00:00"));
        // Month and day below 10 get a leading zero, so month 3 day 7 yields "-03-07".
        inputDate = cv_view.getCurYear() + "-" + (cv_view.getCurMonth() < 10 ? "0" + cv_view.getCurMonth() : cv_view.getCurMonth())
                + "-" + (cv_view.getCurDay() < 10 ? "0" + cv_view.getCurDay() : cv_view.getCurDay());
        cv_view.setOnMonthChangeListener(this);
        cv_view.setOnCalendarSelectListener(this);
        cv_view.setOnWeekChangeListener(this);
        // Two columns of slots.
        rlv_time.setLayoutManager(new GridLayoutManager(mContext, 2));


        timeAdapter = new X3TimeAdapter(mContext);
        rlv_time.setAdapter(timeAdapter);
        // The lambda receives the slot text; choosing any slot enables confirm.
        timeAdapter.setiOnClickGroup(time12 -> {
            btn_sure.changeBtnStatus(true);
            carTime = time12;
        });
        // 进入默认请求一次当日的 数量
        getDate(time);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_appoint_time_bottom_dialog;
    }


    private void getDate(String time) {
        NetWorkHttp.getApi().getAppointTimeRange2(time)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<GetDateTimeBean>>() {
                    @Override
                    protected void onDone(List<GetDateTimeBean> getDateTimeBeans) {
                        // The server list becomes the grid contents for the day last requested.
                        searchNumBean = getDateTimeBeans;
                        if (timeAdapter != null) {
                            timeAdapter.setChangeGroup(searchNumBean);
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }


    @Override
    public void show() {
        super.show();
        // Confirm starts disabled on every show until a slot is tapped.
        btn_sure.changeBtnStatus(false);
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Cancel text and back button both simply close the sheet.
        if (viewId == R.id.tv_cancel || viewId == R.id.btn_back) {
            dismiss();
        } else if (viewId == R.id.iv_left) {
            if (cv_view != null)
                cv_view.scrollToPre();
        } else if (viewId == R.id.iv_right) {
            if (cv_view != null)
                cv_view.scrollToNext();
        }
    }


    public void setiOnClickTime(IOnClickTime iOnClickTime) {
        this.iOnClickTime = iOnClickTime;
    }

    @Override
    public void iOnClickAffirm() {
        if (X3StringUtils.isEmpty(carTime)) {
            btn_sure.reset();
            return;
        }
        // Slot text must contain an em dash (U+2014): "09:00 — 10:00" splits to "09:00" and
        // "10:00", which are trimmed and rejoined below as "09:00-10:00".
        String[] split = carTime.split("\u2014");
        String startTimeStr = "";
        String endTimeStr = "";
        startTimeStr += split[0].trim();    //  开始时间
        endTimeStr += split[1].trim();      //  结束时间
        // Without a bean from setAppointClue there is nowhere to write the choice, so the button
        // is reset and nothing is sent.
        if (clueBean == null) {
            btn_sure.reset();
            return;
        }
        // Writes into the caller's bean instance, which is then handed back through the listener.
        clueBean.setAspirationDate(inputDate);
        clueBean.setAspirationTimeStr(startTimeStr + "-" + endTimeStr);
        if (iOnClickTime != null)
            iOnClickTime.iOnClickTimeAppoint(clueBean);

    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step with the calendar after swipes or arrow taps.
        tv_date.setText(X3DateUtils.MonthWithYear(year + "-" + month + "-01" + " 00:00:00"));
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        inputDate = calendar.getYear() + "-" + (calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth())
                + "-" + (calendar.getDay() < 10 ? "0" + calendar.getDay() : calendar.getDay());

        // Clearing the slot keeps confirm from reusing a time picked for another day; the new
        // day's slots must be chosen again.
        carTime = "";
        btn_sure.changeBtnStatus(false);
        getDate(inputDate);
    }

    @Override
    public void onWeekChange(List<Calendar> weekCalendars) {

    }

    public interface IOnClickTime {
        void iOnClickTimeAppoint(AppointClueBean clueBean);
    }

    /**
     * Must be set through setAppointClue before confirming, otherwise confirm only resets the
     * button.
     */
    private AppointClueBean clueBean;

    public void setAppointClue(AppointClueBean clueBean) {
        this.clueBean = clueBean;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page name must match the onPageEnd call in onStop.
        MobclickAgent.onPageStart("服务预约弹窗");    //  统计页面
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("服务预约弹窗");
    }
}
