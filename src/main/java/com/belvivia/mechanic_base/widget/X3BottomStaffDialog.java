/*
 * Bottom sheet in which the user picks a staff member and a start time, then starts or schedules
 * work for it. A caller first sets a mode: giveServiceVariantBean for one existing work base,
 * startStaffWork for several selected services under a receive base, or assignStaff to attach
 * staff to an existing work base. show() resets the time chips and reloads the store staff list.
 * Picking a staff row enables the confirm button, and in assign mode it posts the assignment at
 * once. Confirm, or a time chip tapped once staff is chosen on a status-0 work base, ends in
 * startWork. startWork computes the timestamps and then either updates the existing work base or
 * saves a new one, notifying iOnSaveWork.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.create.StaffSelectAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.SelectWorkBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.create.StaffListBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.hjq.toast.ToastUtils;
import com.kproduce.roundcorners.RoundTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 选员工 净车工时  预计已完成
 */
public class X3BottomStaffDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, StaffSelectAdapter.IOnSelectStaff, X3BottomWorkTimeDialog.IOnSelectTime, X3MemberButtonView.IOnClickAffirm {
    /**
     * Time chips. changeRoundText switches each one between selected styling (bold text, blue
     * stroke and tint) and unselected styling; resetStaff selects rv_now and clears the rest.
     */
    private RoundTextView rv_now;
    private RoundTextView rv_ten_min;
    private RoundTextView rv_min;
    private RoundTextView rv_hour;
    private RoundTextView rv_self;
    private X3MemberButtonView btn_next;
    private RecyclerView rlv_staff;
    private StaffSelectAdapter staffAdapter;
    /**
     * The staff row picked last in the adapter. startWork reads its id, so iOnClickAffirm and
     * clickAfter both check that it is set before work can start.
     */
    private StaffListBean staffBean;
    /**
     * Custom start timestamp from the time picker. startWork uses it for any timeType other than 0
     * to 3, and resetStaff sets it back to 0.
     */
    private long selfTime;
    private TextView tv_staff, tv_time;
    private int timeType = 0;//0：立刻。1：10分钟。2：30分钟 3：60分钟 4：自定义或竞标之前设置服务时间
    //不是竞标过来的
    private ServiceInfoBean.WorkBaseBean workBaseBean;
    /**
     * Services set by startStaffWork. Confirm reads them only while workBaseBean is null, and
     * their sn values form the list sent to the server.
     */
    private List<SelectWorkBean.ServiceBaseEntityBean> serviceBean;
    /**
     * Created on the first custom-time tap and reused after that.
     */
    private X3BottomWorkTimeDialog timeDialog;
    IOnSaveWorkBase iOnSaveWork;
    /**
     * Sent both to saveOrDeleteReceiveVariantForStandard and as receiveBaseId in the saveWorkBase
     * map.
     */
    private long receiveBaseId;
    private LinearLayout ll_bottom;
    /**
     * True only after assignStaff. It makes a staff pick post the assignment immediately, and it
     * routes startWork to updateWorkTime when the status is 0.
     */
    private boolean isAssignStaff;
    private boolean isDetection;//检测服务或者需求复检
    /**
     * Set only by the four-argument giveServiceVariantBean. When true, confirm first re-saves the
     * variant, and startWork adds originalWorkBaseId to the map.
     */
    private boolean isReSet;

    public X3BottomStaffDialog(Context mContext) {
        super(mContext);
    }

    /**
     * Sets up single-work-base mode. isReSet keeps whatever value it had before.
     */
    public void giveServiceVariantBean(long receiveBaseId, ServiceInfoBean.WorkBaseBean workBaseBean, boolean isDetection) {
        this.workBaseBean = workBaseBean;
        this.isDetection = isDetection;
        this.receiveBaseId = receiveBaseId;
        this.isAssignStaff = false;
    }

    /**
     * Same as the three-argument form, and it also records isReSet.
     */
    public void giveServiceVariantBean(long receiveBaseId, ServiceInfoBean.WorkBaseBean workBaseBean, boolean isDetection, boolean isReSet) {
        this.workBaseBean = workBaseBean;
        this.isDetection = isDetection;
        this.receiveBaseId = receiveBaseId;
        this.isAssignStaff = false;
        this.isReSet = isReSet;
    }

    /**
     * 服务详情的分配员工
     */
    public void assignStaff(ServiceInfoBean.WorkBaseBean workBaseBean, boolean isDetection) {
        this.workBaseBean = workBaseBean;
        this.isAssignStaff = true;
        this.isDetection = isDetection;
        String startTime = workBaseBean.startTime;
        // show() sets ll_bottom back to VISIBLE.
        ll_bottom.setVisibility(View.INVISIBLE);
        // With no stored start time the chips stay as they are. Otherwise the custom chip is
        // selected, shows the stored time, and timeType becomes 4.
        if (X3StringUtils.isEmpty(startTime)) return;
        resetStaff();
        timeType = 4;
        changeRoundText(rv_now, false);
        changeRoundText(rv_self, true);
        rv_self.setText(X3DateUtils.SecondWithDay(startTime));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_staff_dialog;
    }

    @Override
    protected void initView() {
        rv_now = (RoundTextView) getView(R.id.rv_now);
        rv_ten_min = (RoundTextView) getView(R.id.rv_ten_min);
        rv_min = (RoundTextView) getView(R.id.rv_min);
        rv_hour = (RoundTextView) getView(R.id.rv_hour);
        rv_self = (RoundTextView) getView(R.id.rv_self);
        btn_next = (X3MemberButtonView) getView(R.id.btn_next);
        rlv_staff = (RecyclerView) getView(R.id.rlv_staff);
        ll_bottom = (LinearLayout) getView(R.id.ll_bottom);

        tv_time = (TextView) getView(R.id.tv_time);
        tv_staff = (TextView) getView(R.id.tv_staff);
        rlv_staff.setLayoutManager(new LinearLayoutManager(mContext));
        staffAdapter = new StaffSelectAdapter(mContext);
        rlv_staff.setAdapter(staffAdapter);
        // The adapter reports each tapped row back through iOnSelectStaff.
        staffAdapter.setiOnSelectStaff(this);


        rv_now.setOnClickListener(this);
        rv_ten_min.setOnClickListener(this);
        rv_min.setOnClickListener(this);
        rv_hour.setOnClickListener(this);
        rv_self.setOnClickListener(this);
        btn_next.setiOnClickAffirm(this);
        // Both labels are recoloured from their current text: every character except the last is
        // dark and the last one is red.
        labelColor(tv_time.getText().toString().trim(), tv_time);
        labelColor(tv_staff.getText().toString().trim(), tv_staff);

    }

    /**
     * The split point is type.length() - 1. For a 5-character label, indices 0 to 3 get #313340
     * and index 4 gets #F64444.
     */
    private void labelColor(String type, TextView textView) {
        SpannableString spannable = new SpannableString(textView.getText().toString().trim());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#313340")), 0, type.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#F64444")), type.length() - 1, (type.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    @Override
    public void show() {
        super.show();
        // Each opening starts from a clean state: the bottom area is visible, confirm is disabled,
        // rv_now is selected with timeType 0, and the staff list is fetched again.
        ll_bottom.setVisibility(View.VISIBLE);
        btn_next.changeBtnStatus(false);//重置按钮状态
        resetStaff();
        requestStaff();
    }

    private void requestStaff() {
        // The request is bound to the host's lifecycle through a cast of mContext to X3IBaseView,
        // so the context must implement that interface.
        NetWorkHttp.getApi()
                .listStoreStaffBase()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<List<StaffListBean>>() {
                    @Override
                    protected void onDone(List<StaffListBean> dataList) {
                        // A null or empty response becomes an empty list, so the adapter always
                        // receives a list.
                        if (X3StringUtils.isListEmpty(dataList)) {
                            dataList = new ArrayList<>();
                        }
                        if (staffAdapter == null) return;
                        if (isAssignStaff) {//分配员工时，检验服务 是否已经分配了员工。
                            List<ServiceInfoBean.StaffBaseBean> staffEntityList = workBaseBean.staffBaseList;
                            // In assign mode the adapter also gets the id of the first staff
                            // member already on the work base, or 0 when there is none.
                            staffAdapter.changeStaff(dataList, X3StringUtils.isListEmpty(staffEntityList) ? 0 : staffEntityList.get(0).id);
                            return;
                        }
                        staffAdapter.changeStaff(dataList);
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });

    }

    /**
     * 竞标，分配员工 更新时间
     */
    private void updateWorkTime(Map<String, Object> baseInfoMap, List<Long> staffList) {
        NetWorkHttp.getApi()
                .updateWorkBaseTime(baseInfoMap, staffList)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object dataBean) {
                        // A Create_Work_Order DeleteFriends event is posted, and the listener is
                        // told of success with a null bean because this call returns no save
                        // result.
                        DeleteFriends deleteFriends = new DeleteFriends("Create_Work_Order", isDetection);
                        EventBus.getDefault().post(deleteFriends);
                        if (iOnSaveWork != null)
                            iOnSaveWork.iOnSaveWorkSuccess(null, isDetection);
                        // The dialog closes only for an immediate start. In that case the local
                        // bean is marked status 1, which makes the time chips refuse further
                        // changes.
                        if (timeType == 0) {
                            workBaseBean.status = 1L;
                            dismiss();
                        }
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * 重置员工信息
     */
    private void resetStaff() {

        // Returns the time choice to "now". Every chip path calls this first, so only one chip
        // ends up selected.
        selfTime = 0;
        timeType = 0;
        changeRoundText(rv_now, true);
        changeRoundText(rv_min, false);
        changeRoundText(rv_hour, false);
        changeRoundText(rv_self, false);
        changeRoundText(rv_ten_min, false);
        rv_self.setText(mContext.getString(R.string.set_work_self_time));
    }

    private void changeRoundText(RoundTextView textView, boolean isCheck) {
        textView.setTypeface(isCheck ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // Unselected chips get stroke colour 0, which is fully transparent in ARGB.
        textView.setStrokeColor(isCheck ? ContextCompat.getColor(mContext, R.color.bg_0077FF) : 0);
        textView.setBackgroundColor(isCheck ? ContextCompat.getColor(mContext, R.color.c1A0077FF) : ContextCompat.getColor(mContext, R.color.white));
        textView.setTextColor(isCheck ? ContextCompat.getColor(mContext, R.color.bg_0077FF) : ContextCompat.getColor(mContext, R.color.c333));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rv_now) {//立即
            // A work base with a non-zero status cannot have its time changed, so a toast is shown
            // and nothing else happens.
            if ((workBaseBean != null) && (workBaseBean.status != 0L)) {
                ToastUtils.show(mContext.getString(R.string.x3_work_not_change_time));
                return;
            }
            resetStaff();
            // rv_now needs no extra styling because resetStaff has already selected it.
            clickAfter();
        } else if (view.getId() == R.id.rv_ten_min) {//10分钟
            if ((workBaseBean != null) && (workBaseBean.status != 0L)) {
                ToastUtils.show(mContext.getString(R.string.x3_work_not_change_time));
                return;
            }
            resetStaff();
            timeType = 1;
            // rv_now must be cleared because resetStaff selected it. The rv_min clear only repeats
            // what resetStaff did.
            changeRoundText(rv_now, false);
            changeRoundText(rv_min, false);
            changeRoundText(rv_ten_min, true);
            clickAfter();
        } else if (view.getId() == R.id.rv_min) {//30分钟
            if ((workBaseBean != null) && (workBaseBean.status != 0L)) {
                ToastUtils.show(mContext.getString(R.string.x3_work_not_change_time));
                return;
            }
            resetStaff();
            timeType = 2;
            changeRoundText(rv_now, false);
            changeRoundText(rv_ten_min, false);
            changeRoundText(rv_min, true);
            clickAfter();
        } else if (view.getId() == R.id.rv_hour) {//60分钟
            if ((workBaseBean != null) && (workBaseBean.status != 0L)) {
                ToastUtils.show(mContext.getString(R.string.x3_work_not_change_time));
                return;
            }
            resetStaff();
            timeType = 3;
            changeRoundText(rv_now, false);
            changeRoundText(rv_ten_min, false);
            changeRoundText(rv_hour, true);
            clickAfter();
        } else if (view.getId() == R.id.rv_self) {//自定义
            if (workBaseBean != null) {
                if (workBaseBean.status != 0L) {
                    ToastUtils.show(mContext.getString(R.string.x3_work_not_change_time));
                    return;
                }
            }
            // The picker answers through iOnSelectWorkTime.
            if (timeDialog == null)
                timeDialog = new X3BottomWorkTimeDialog(mContext);
            timeDialog.show();
            timeDialog.setiOnSelectTime(this);
        }
    }


    /**
     * 点击了有个时间黑白方块后的放回第二次处理
     * 如果是竞标服务 就开始竞标，如果是分配员工 就只是局部刷新
     */
    private void clickAfter() {
        // A chip tap starts work at once only when a work base is set, its status is 0 and a staff
        // member is chosen. Otherwise the choice waits for confirm.
        if (workBaseBean != null && workBaseBean.status == 0L && staffBean != null) {
            startWork(workBaseBean);
        }
    }


    /**
     * 跟于选择的服务 开始正式的工作 （竞标/预约）
     */
    public void startStaffWork(long receiveBaseId, List<SelectWorkBean.ServiceBaseEntityBean> serviceEntity, boolean isDetection) {
        // Sets up create-order mode. Confirm uses serviceBean only while workBaseBean is null.
        this.receiveBaseId = receiveBaseId;
        this.serviceBean = serviceEntity;
        this.isDetection = isDetection;
        this.isAssignStaff = false;
    }

    @Override
    public void iOnSelectStaff(StaffListBean staffBean) {
        this.staffBean = staffBean;
        // Any pick enables confirm. Outside assign mode nothing else happens.
        btn_next.changeBtnStatus(true);
        if (!isAssignStaff) return;
        // In assign mode the pick is sent at once as a one-element id list. On success the
        // listener is asked to refresh and the Create_Work_Order event is posted; errors are
        // ignored.
        List<Long> staffIds = new ArrayList<>();
        staffIds.add(this.staffBean.id);
        NetWorkHttp.getApi()
                .assignWorkStaff(workBaseBean.workBaseId, staffIds)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {

                    @Override
                    protected void onDone(Object dataBean) {
                        if (iOnSaveWork != null)
                            iOnSaveWork.iOnRefreshData();
                        DeleteFriends deleteFriends = new DeleteFriends("Create_Work_Order", isDetection);
                        EventBus.getDefault().post(deleteFriends);
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    @Override
    public void iOnClickAffirm() {
        //预约操作
        if (staffBean == null) {
            // With no staff chosen, the button is reset and nothing is sent.
            btn_next.reset();
            return;
        }
        List<String> serviceList = new ArrayList<>();
        serviceList.clear();
        if (workBaseBean != null) {//竞标服务 只需要开始这一个服务
            // Re-set mode first saves this work base's serviceBaseSn as a variant under
            // receiveBaseId. It copies the returned group number onto the existing bean before
            // starting work, and on an error only the button is reset.
            if (isReSet) {
                serviceList.add(workBaseBean.serviceBaseSn);
                NetWorkHttp.getApi()
                        .saveOrDeleteReceiveVariantForStandard(receiveBaseId, serviceList)
                        .compose(RxSchedulersHelper.defaultComposeRequest())
                        .compose(((X3IBaseView) mContext).bindToLife())
                        .subscribe(new HttpCallBack<ServiceInfoBean.WorkBaseBean>() {
                            @Override
                            protected void onDone(ServiceInfoBean.WorkBaseBean dataBean) {
                                workBaseBean.receiveVariantGroupNo = dataBean.receiveVariantGroupNo;
                                startWork(workBaseBean);
                            }

                            @Override
                            protected void showError(String errorMsg) {
                                btn_next.reset();
                            }
                        });
            } else {
                // Otherwise the existing bean is started with the group number it already holds.
                startWork(workBaseBean);
            }

            return;
        }
        //如果是创建工单 开始选择的多个服务
        if (X3StringUtils.isListEmpty(serviceBean)) {
            btn_next.reset();
            return;
        }
        for (int i = 0; i < serviceBean.size(); i++) {
            SelectWorkBean.ServiceBaseEntityBean service = serviceBean.get(i);
            serviceList.add(service.sn);
        }


        // All the service sn values are saved together, and work is started on the bean the server
        // returns rather than on a local one.
        NetWorkHttp.getApi()
                .saveOrDeleteReceiveVariantForStandard(receiveBaseId, serviceList)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<ServiceInfoBean.WorkBaseBean>() {
                    @Override
                    protected void onDone(ServiceInfoBean.WorkBaseBean dataBean) {
                        startWork(dataBean);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        btn_next.reset();
                    }


                });
    }

    /**
     * 开始竞标或者预约
     */
    private void startWork(ServiceInfoBean.WorkBaseBean workBaseBean) {
        if (workBaseBean == null) return;
        long startTime;//开始时间
        // Start time with current time T: timeType 0 gives T, 1 gives T + 600000 ms, 2 gives T +
        // 1800000 ms and 3 gives T + 3600000 ms. Any other value, including 4, uses selfTime.
        switch (timeType) {
            case 0:
                startTime = System.currentTimeMillis();
                break;
            case 1:
                startTime = System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS * 10;
                break;
            case 2:
                startTime = System.currentTimeMillis() + DateUtils.MINUTE_IN_MILLIS * 30;
                break;
            case 3:
                startTime = System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS;
                break;
            default:
                startTime = selfTime;
        }
        //预计完成时间
        String date = X3DateUtils.expriredDate(workBaseBean.occupyDuration * 60L * 100);
        long expectFinish = X3StringUtils.isEmpty(date) ? 0 : Long.parseLong(date);
        Map<String, Object> map = new HashMap<>();
        map.put("startTimeTimestamp", startTime);//开始
        map.put("deliveryTimeTimestamp", expectFinish);//预计完成时间
        map.put("deliveryDuration", workBaseBean.deliveryDuration);//净车工时
        List<Long> staffList = new ArrayList<>();
        // The single chosen staff id is sent as a one-element list.
        staffList.add(staffBean.id);
        // In assign mode with status 0, only the time and staff of the existing work base are
        // updated. The call is keyed by the field workBaseBean's id, not by the parameter.
        if (isAssignStaff && workBaseBean.status == 0L) {//竞标成功这里只是分配了下员工
            map.put("workBaseId", this.workBaseBean.workBaseId);
            updateWorkTime(map, staffList);
            return;
        }
        // Otherwise a new work base is saved under the receive base and the bean's variant group.
        // In re-set mode the bean's workBaseId is sent as originalWorkBaseId.
        map.put("receiveBaseId", receiveBaseId);
        map.put("groupNo", workBaseBean.receiveVariantGroupNo);
        if (isReSet)
            map.put("originalWorkBaseId", workBaseBean.workBaseId);
        NetWorkHttp.getApi().saveWorkBase(map, staffList)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<SaveWorkSuccessBean>() {
                    @Override
                    protected void onDone(SaveWorkSuccessBean dataBean) {
                        // Success resets the button, as do both failure paths below, so confirm
                        // can be pressed again.
                        btn_next.reset();
                        if (iOnSaveWork != null) {
                            iOnSaveWork.iOnSaveWorkSuccess(dataBean, isDetection);
                        }
                        dismiss();
                    }

                    @Override
                    protected void NoNetCallBack() {
                        super.NoNetCallBack();
                        btn_next.reset();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        btn_next.reset();
                    }
                });

    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public X3BottomStaffDialog setiOnSaveWork(IOnSaveWorkBase iOnSaveWork) {
        this.iOnSaveWork = iOnSaveWork;
        return this;
    }

    @Override
    public void iOnSelectWorkTime(long selfTime) {
        // The reset must come before the assignment, because resetStaff sets selfTime to 0.
        resetStaff();
        this.selfTime = selfTime;
        rv_self.setText(X3DateUtils.longToStringForStaff(selfTime));
        timeType = 4;
        changeRoundText(rv_now, false);
        changeRoundText(rv_self, true);
        clickAfter();
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * iOnSaveWorkSuccess runs after saveWorkBase (with its result) or after updateWorkTime (with
     * null). iOnRefreshData runs after a staff assignment in assign mode.
     */
    public interface IOnSaveWorkBase {
        //子类特殊处理
        void iOnSaveWorkSuccess(SaveWorkSuccessBean saveMsg, boolean isDetection);

        //统一 刷新
        void iOnRefreshData();
    }
}
