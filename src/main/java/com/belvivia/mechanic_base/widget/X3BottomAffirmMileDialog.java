/*
 * Bottom-sheet dialog for confirming a car's production month and its mileage, both total and per
 * day, and saving them for the work order given by workBaseId. setWorkBaseId seeds the shared
 * fields carModelTime, carCurrentMile, perMiles and customSet from a HomeMainCarBean. The time row
 * opens X3HomeTimeSelectDialog, whose choice returns through iOnClickSelect, and the mileage row
 * opens X3HomeChangeMileDialog, whose values return through onSaveChangeMiles. checkStrEmpty
 * enables the next button from the shown texts, and that button sends the fields to
 * updateCarProductionAndMiles and, on success, closes the dialog and notifies both listeners.
 * setWorkBaseId uses the views made in initView, so it must run after they exist.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间里程
 */
public class X3BottomAffirmMileDialog extends X3BaseBottomSheetDialog implements View.OnClickListener,X3HomeChangeMileDialog.IonClickChangeMile, X3HomeTimeSelectDialog.IOnClickCar{

    private LinearLayout ll_time,ll_mile;
    private TextView et_car_time,tv_car_time_span;
    private TextView et_miles,tv_miles_span,tv_total;
    private TextView tv_cancel;
    private Button btn_next;
    /**
     * Holds the production date; once set by setWorkBaseId or the picker it is in "yyyy-MM-dd
     * HH:mm:ss" form, which the next button parses, and empty means no date yet.
     */
    private String carModelTime="";
    /**
     * Mileages are kept as strings: carCurrentMile is the whole-number total and perMiles the
     * per-day figure, and both are parsed as numbers when saving.
     */
    private String carCurrentMile, perMiles;
    private SimpleDateFormat format,modelDate;
    private String km;
    private X3HomeTimeSelectDialog timeSelectDialog;
    private SimpleDateFormat endFormat,usEndFormat;
    /**
     * These preselect the month picker and stay 0 until a date is read or chosen.
     */
    private int selectYear,selectMoth;
    private long workBaseId;
    private int newMiles,newPerMiles;
    private int nextMiles;
    /**
     * Marks a per-day mileage set by hand; while true, a new production date does not recompute
     * it, and it is sent to the server only when true.
     */
    private boolean customSet;
    private String moderYear;


    public X3BottomAffirmMileDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // The mileage unit comes from SpHelper under "MileageUnit", "km" by default, and is
        // appended to every mileage shown.
        km = (String) SpHelper.getData("MileageUnit", "km");
        ll_time = getView(R.id.ll_time);
        tv_car_time_span = getView(R.id.tv_car_time_span);
        et_car_time = getView(R.id.et_car_time);
        ll_mile = getView(R.id.ll_mile);
        tv_miles_span=getView(R.id.tv_miles_span);
        et_miles = getView(R.id.et_miles);
        tv_cancel = getView(R.id.tv_cancel);
        btn_next = getView(R.id.btn_next);
        tv_total = getView(R.id.tv_total);
        ll_mile.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // For the same date endFormat gives "2018-05" and usEndFormat "May, 2018"; format parses
        // stored timestamps and modelDate keeps only the day part.
        endFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        usEndFormat = new SimpleDateFormat("MMM, yyyy", Locale.ENGLISH);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        modelDate = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * Shows or hides the cancel button; hidden, the dialog can only be left by confirming a mileage.
     */
    public void changeCancel(boolean canCancel){
        tv_cancel.setVisibility(canCancel ? View.VISIBLE : View.GONE);
    }

    public void setWorkBaseId(long workBaseId, HomeMainCarBean homeMainCarBean){
        this.workBaseId = workBaseId;
        if(homeMainCarBean== null){
            return;
        }

        String carProductionDate = homeMainCarBean.getCarProductionDate();
        String carCurrentMiles = homeMainCarBean.getEstimateCurrentMiles();

        // This block and the next test the same date; the next runs last, so its colours and its
        // carModelTime, the raw timestamp, are what remain.
        if (!X3StringUtils.isEmpty(carProductionDate)){
            et_car_time.setVisibility(View.VISIBLE);
            try {
                String s;
                if(LanguageUtiles.isZhRCN()){
                    s = endFormat.format(format.parse(carProductionDate));
                }else{
                    s = usEndFormat.format(format.parse(carProductionDate));
                }
                carModelTime = modelDate.format(format.parse(carProductionDate));
                et_car_time.setText(s);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv_car_time_span.setTextColor(Color.parseColor("#666666"));
        }else{
            carModelTime = "";
            et_car_time.setVisibility(View.GONE);
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tv_car_time_span.setTextColor(Color.parseColor("#333333"));
        }

        // E.g. "2018-05-20 00:00:00" shows "2018-05" when LanguageUtiles.isZhRCN() holds and "May,
        // 2018" otherwise, and sets selectYear 2018 and selectMoth 5; a parse failure only prints
        // the stack trace and leaves the shown text unchanged.
        if(!X3StringUtils.isEmpty(homeMainCarBean.getCarProductionDate())){
            et_car_time.setVisibility(View.VISIBLE);
            try {
                String s;
                if(LanguageUtiles.isZhRCN()){
                    s = endFormat.format(format.parse(homeMainCarBean.getCarProductionDate()));
                }else{
                    s = usEndFormat.format(format.parse(homeMainCarBean.getCarProductionDate()));
                }
                carModelTime = homeMainCarBean.getCarProductionDate();
                //获取已选得年月
                String[] t = endFormat.format(format.parse(homeMainCarBean.getCarProductionDate())).split("-");
                if (!X3StringUtils.isEmpty(t[0])){
                    selectYear = Integer.parseInt(t[0]);
                }
                if (!X3StringUtils.isEmpty(t[1])){
                    selectMoth = Integer.parseInt(t[1]);
                }
                et_car_time.setText(s);
                et_car_time.setTextColor(Color.parseColor("#333333"));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            tv_car_time_span.setTextColor(Color.parseColor("#707380"));
        }else{
            carModelTime = "";
            et_car_time.setVisibility(View.GONE);
            tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tv_car_time_span.setTextColor(Color.parseColor("#B1B3BD"));
        }
        customSet = homeMainCarBean.getCustomSet();
        //车辆出厂时间
        moderYear=homeMainCarBean.getCarProductionDate();
        String nowMile = "";

        if (!X3StringUtils.isEmpty(homeMainCarBean.getEstimateCurrentMiles())){
            nowMile = homeMainCarBean.getEstimateCurrentMiles();
        }

        if (X3StringUtils.isEmpty(nowMile)){
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        }else{
            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(Color.parseColor("#707380"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // The estimated total is cut to a whole number, e.g. "12345.6" shows 12345km and is
            // stored as "12345".
            nextMiles = (int) Double.parseDouble(nowMile);
            tv_total.setText(nextMiles+km);
            carCurrentMile = nextMiles + "";
        }

        perMiles = homeMainCarBean.getPerMiles();
        if (X3StringUtils.isEmpty(perMiles)){
            perMiles = "";
        }
        // With no total, or a total of "0", the per-day figure is dropped.
        if (X3StringUtils.isEmpty(carCurrentMile) || "0".equals(carCurrentMile)){
            perMiles = "";
        }

        // No per-day figure also clears the stored total, and the empty mileage text keeps the
        // next button disabled.
        if (X3StringUtils.isEmpty(perMiles)){
            et_miles.setText("");
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);
        }else{
            et_miles.setVisibility(View.VISIBLE);
            // E.g. perMiles "45.8" shows the per-mile label followed by " 45km".
            int perMileValue = (int) Double.parseDouble(this.perMiles);
            String perMile = mContext.getResources().getString(R.string.x3_home_per_mile) +" "+perMileValue+km;
            et_miles.setText(perMile);
        }
        checkStrEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_affirm_mile_dialog;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.btn_next) {
            String carMile = et_miles.getText().toString();

            // Saving needs both a shown per-day mileage and a production date; otherwise the click
            // does nothing.
            if (X3StringUtils.isEmpty(carMile)){
                return;
            }
            if (X3StringUtils.isEmpty(carModelTime)){
                return;
            }
            Map<String, Object> map = new HashMap<>();
            try {
                // The timestamp is reparsed and sent as "productDate" in day form, e.g.
                // "2020-03-01 00:00:00" becomes "2020-03-01"; if parsing fails, productDate is
                // left out of the request.
                Date data = X3TimeUtils.stringToDate(carModelTime,"yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                map.put("productDate", dateFormat.format(data));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Total and per-day mileage are sent as whole numbers, e.g. "12345" and "45", while v
            // keeps the double total for the affirm callback.
            double v = Double.parseDouble(carCurrentMile);
            int  currentMiles = (int)v;
            map.put("currentMiles",currentMiles);
            map.put("workBaseId",workBaseId);
            int customPerMiles = (int)Double.parseDouble(perMiles);
            map.put("customPerMiles",customPerMiles);
            // A computed per-day figure is sent without the customSet key.
            if(customSet){
                map.put("customSet",customSet);
            }

            // mContext is cast to X3IBaseView to bind the request to its lifecycle, so the dialog
            // must be created with a context of that type.
            NetWorkHttp.getApi().updateCarProductionAndMiles(map)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<AloneServiceListBean>() {
                        // On error nothing is done here and the dialog stays open.
                        @Override
                        protected void showError(String errorMsg) {

                        }

                        @Override
                        protected void onDone(AloneServiceListBean aloneServiceListBean) {
                            // On success the dialog closes and iOnSelectMiles fires even for a
                            // null body; iOnClickAffirm needs a body and receives the sent total
                            // with the server's per-day mileage.
                            X3BottomAffirmMileDialog.this.dismiss();
                            if(iOnClickSelectMile!=null){
                                iOnClickSelectMile.iOnSelectMiles();
                            }
                            if(aloneServiceListBean==null){
                                return;
                            }
                            if(iOnClickAffirmMiles!=null){
                                iOnClickAffirmMiles.iOnClickAffirm(v,aloneServiceListBean.getPerMiles());
                            }
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        } else if (id == R.id.ll_mile) {
            // Mileage needs a production date first: without one, a prompt is shown and the month
            // picker opens instead.
            if (X3StringUtils.isEmpty(carModelTime)){
                X3ToastUtils.showMessage(mContext.getString(R.string.x3_please_select_car_time));
                ll_time.performClick();
                return;
            }
            // A new mileage dialog is created on each click; an unknown total is stored as "0" and
            // passed in with the date, customSet and perMiles.
            X3HomeChangeMileDialog changeMileDialog = new X3HomeChangeMileDialog(mContext);
            changeMileDialog.show();
            changeMileDialog.setOnSaveChangeMiles(this);
            if (X3StringUtils.isEmpty(carCurrentMile)){
                carCurrentMile = "0";
            }
            int i = (int) Double.parseDouble(carCurrentMile);
            changeMileDialog.showTotalAndTime(i,moderYear,customSet,perMiles);
        } else if (id == R.id.ll_time) {
            // The month picker is built once and reused, preselected with the last known year and
            // month, which are 0 until one is set.
            if(timeSelectDialog==null){
                timeSelectDialog = new X3HomeTimeSelectDialog(mContext);
            }
            timeSelectDialog.show();
            timeSelectDialog.setSelect(selectYear,selectMoth, mContext.getString(R.string.x3_delivery_time));
            timeSelectDialog.setiOnClick(this);
        }
    }

    private void checkStrEmpty(){
        // The button follows the shown texts rather than the fields, so a value stored without its
        // view text still leaves it disabled.
        String carModelTime = et_car_time.getText().toString();
        String carMile = et_miles.getText().toString();
        boolean strNotEmpty = !X3StringUtils.isEmpty(carModelTime) && !X3StringUtils.isEmpty(carMile);
        btn_next.setEnabled(strNotEmpty);
        btn_next.setBackground(strNotEmpty ? ContextCompat.getDrawable(mContext,R.drawable.x3_alone_dialog_affirm):ContextCompat.getDrawable(mContext,R.drawable.x3_alone_point_bg));
    }


    @Override
    public void iOnClickSelect(String carYear, String month,String sele) {
        // month is the display text and sele the month number; e.g. carYear "2020" and sele "3"
        // give carModelTime "2020-03-01 00:00:00".
        if(LanguageUtiles.isZhRCN()){
            et_car_time.setText(carYear+"-"+month);
        }else{
            et_car_time.setText(month+", "+carYear);
        }
        selectYear = Integer.parseInt(carYear);
        selectMoth = Integer.parseInt(sele);
        carModelTime = carYear+"-"+(selectMoth<10?("0"+selectMoth):selectMoth)+"-01 00:00:00";
        moderYear = carModelTime;
        et_car_time.setVisibility(View.VISIBLE);
        et_car_time.setTextColor(Color.parseColor("#333333"));
        tv_car_time_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tv_car_time_span.setTextColor(Color.parseColor("#707380"));
        // A known total gets its per-day figure recomputed for the new date unless that figure was
        // set by hand.
        if (!X3StringUtils.isEmpty(carCurrentMile) && !customSet){
            getNowPerMiles((int) Double.parseDouble(carCurrentMile), moderYear);
        }
        checkStrEmpty();
        // With no total yet, the mileage dialog opens straight away, after the button state is
        // refreshed.
        if (X3StringUtils.isEmpty(carCurrentMile)){
            ll_mile.performClick();
        }
    }

    IOnClickSelectMile iOnClickSelectMile;

    public  void setiOnClickSelectMile(IOnClickSelectMile iOnClickSelectMile){
        this.iOnClickSelectMile =iOnClickSelectMile;
    }


    /**
     * Daily mileage = total divided by the value from getDayTimeAfter, capped at 1000; e.g. 36500
     * over 365 gives 100. A day count of 0 (a date of today) gives 0.
     */
    public void getNowPerMiles(int currenMie, String productDate){
        // Besides the figure, this rewrites the total display, stores the result in perMiles and
        // clears customSet; an empty productDate instead hides both mileage views and clears the
        // stored total.
        if (!X3StringUtils.isEmpty(productDate)){
            int advancePerMiles = X3DateUtils.getDayTimeAfter( productDate);
            int perMileValue = advancePerMiles > 0 ? currenMie/advancePerMiles : 0;
            //日均行驶里程最多取1000
            perMileValue = perMileValue > 1000 ? 1000 : perMileValue;
            tv_total.setVisibility(View.VISIBLE);
            tv_miles_span.setTextColor(Color.parseColor("#707380"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            nextMiles = currenMie;
            tv_total.setText(nextMiles+km);
            carCurrentMile = nextMiles + "";
            et_miles.setVisibility(View.VISIBLE);
            String perMile = mContext.getResources().getString(R.string.x3_home_per_mile) +" "+perMileValue+km;
            et_miles.setText(perMile);
            perMiles = perMileValue+"";
            customSet= false;
        }else{
            tv_total.setText("");
            carCurrentMile = "";
            tv_total.setVisibility(View.GONE);
            tv_miles_span.setTextColor(Color.parseColor("#B1B3BD"));
            tv_miles_span.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            et_miles.setText("");
            carCurrentMile = "";
            et_miles.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSaveChangeMiles(String totalMiles, String perMiles,boolean curSet) {
        // Values are stored as received, with customSet taken from the mileage dialog; here the
        // total is shown with a space before the unit, e.g. "12345 km".
        et_miles.setVisibility(View.VISIBLE);
        tv_total.setVisibility(View.VISIBLE);
        tv_total.setText(totalMiles + " " + km);
        String perMile = mContext.getResources().getString(R.string.x3_home_per_mile) +" "+perMiles +km;
        et_miles.setText(perMile);
        carCurrentMile = totalMiles;
        this.perMiles = perMiles;
        this.customSet=curSet;
        checkStrEmpty();
    }

    /**
     * Receives the sent total and the server's per-day mileage after a successful save.
     */
    iOnClickAffirmMiles iOnClickAffirmMiles;

    public void setiOnClickAffirmMiles(iOnClickAffirmMiles iOnClickAffirmMiles){
        this.iOnClickAffirmMiles=iOnClickAffirmMiles;
    }
    public interface iOnClickAffirmMiles{
        void iOnClickAffirm(double max_miles, double max_perMiles);
    }
    public interface IOnClickSelectMile{
        void iOnSelectMiles();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start and end are reported to MobclickAgent under one fixed name each time the
        // dialog starts and stops.
        MobclickAgent.onPageStart("确认日均行驶里程弹窗");
    }
    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("确认日均行驶里程弹窗");
    }

}
