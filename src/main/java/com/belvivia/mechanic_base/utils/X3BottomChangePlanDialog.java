/*
 * A bottom sheet of actions on one maintenance plan: open its inspection report in a web page,
 * finish it after a confirm dialog, edit its mileage or date through a child dialog, or delete it
 * through X3BottomDeletePlanDialog. showChangePlan must supply the plan before any row is tapped,
 * since every action reads listBean. Each network call is composed with the default schedulers and
 * bound to mContext's lifecycle, which requires mContext to implement X3IBaseView. On success a
 * call dismisses the sheet and notifies the IOnRefreshPlan listener; failures are ignored and
 * leave the sheet open.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.umeng.analytics.MobclickAgent;

public class X3BottomChangePlanDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3BottomDeletePlanDialog.IOnDeletePlan {

    public X3BottomChangePlanDialog(Context context) {
        super(context);
    }

    private RelativeLayout rl_check;
    private RelativeLayout rl_run;
    private RelativeLayout rl_edit;
    private RelativeLayout rl_delete;
    private View v_line;
    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    @Override
    protected void initView() {
        rl_check = (RelativeLayout) getView(R.id.rl_check);
        rl_run = (RelativeLayout) getView(R.id.rl_run);
        rl_edit = (RelativeLayout) getView(R.id.rl_edit);
        rl_delete = (RelativeLayout) getView(R.id.rl_delete);
        v_line = getView(R.id.v_line);
        rl_check.setOnClickListener(this);
        rl_run.setOnClickListener(this);
        rl_edit.setOnClickListener(this);
        rl_delete.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_change_plan_dialog;
    }

    /**
     * onPageStart here is paired with onPageEnd in onStop, so analytics spans each time the sheet
     * is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("保养计划编辑与履行弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("保养计划编辑与履行弹窗");
    }

    private PlanListBean listBean;
    /**
     * Stores the plan and toggles the report row and its divider together; rl_check and v_line
     * must already be bound by initView. A null plan returns early and leaves listBean null.
     */
    public void showChangePlan(PlanListBean planListBean){
        this.listBean = planListBean;

        if (listBean == null){
            return;
        }
        // 没有检测单时隐藏查看检测报告入口
        rl_check.setVisibility(planListBean.workBaseId == 0?View.GONE:View.VISIBLE);
        v_line.setVisibility(planListBean.workBaseId == 0?View.GONE:View.VISIBLE);
    }
    private X3NewBottomMileOrTimeDialog mileOrTimeDialog;
    private X3PointDialog pointDialog;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The report page is reached through a router path with workBaseId and carNum in its query
        // string, and the sheet closes right after navigating.
        if (id == R.id.rl_check) {
            Bundle bundle = new Bundle();
            bundle.putString("path", "report/report-index.html?workBaseId="+listBean.workBaseId+"&carNum="+listBean.carNum);
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "查看检测报告页");
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
            dismiss();
        } else if (id == R.id.rl_run) {
            // Only the setRightClick callback is hooked; it closes the prompt and calls
            // finishPlan.
            pointDialog = new X3PointDialog(mContext,mContext.getString(R.string.plan_run_title),mContext.getString(R.string.x3_no_tips),mContext.getString(R.string.x3_yes_tips));
            pointDialog.show();
            pointDialog.setRightClick(v -> {
                pointDialog.dismiss();
                finishPlan();
            });
        } else if (id == R.id.rl_edit) {
            // A new child dialog is built on every tap, so isShowing is false and the else branch
            // shows it with the dimming behind it cleared.
            mileOrTimeDialog  = new X3NewBottomMileOrTimeDialog(mContext,1);
            if (mileOrTimeDialog .isShowing()) {
                mileOrTimeDialog .dismiss();
            } else {
                mileOrTimeDialog .show();
                mileOrTimeDialog .getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            // Prefills from the plan, passing warningDate when it is non-empty and date otherwise.
            mileOrTimeDialog .modifyCurrentMiles(listBean.currentMiles,listBean.perMiles,listBean.nextReplaceCycleKm,listBean.reductionType,X3StringUtils.isEmpty(listBean.warningDate)?listBean.date:listBean.warningDate);
            mileOrTimeDialog .setiOnAffirmMile((warningDate, km, type1) -> {
                // The callback writes the edit back into listBean and sends the whole bean. id is
                // copied from carMaintencenPlanId, km is parsed with Double.parseDouble (a
                // non-numeric string throws NumberFormatException), and type1 0 maps to MILE while
                // any other value maps to TIME.
                listBean.id= listBean.carMaintencenPlanId;
                listBean.warningDate = warningDate;
                listBean.nextReplaceCycleKm = Double.parseDouble(km);
                listBean.reductionType = type1 == 0?"MILE":"TIME";
                updatePlan();
            });
        } else if (id == R.id.rl_delete) {
            deletePlan();
        }
    }

    private void updatePlan() {
        // showError is empty, so a failed update leaves the sheet open with no message from this
        // class.
        NetWorkHttp.getApi().updateCarMaintenancePlan(listBean).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object data) {
                dismiss();
                if (iOnRefreshPlan != null){
                    iOnRefreshPlan.iOnRefreshPlan();
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String e) {

            }
        });
    }

    private X3BottomDeletePlanDialog deletePlanDialog;

    private void deletePlan() {
        // The delete dialog is created once and reused. Each open re-shows it, clears its dim
        // flag, sets the service name and registers this sheet as its IOnDeletePlan listener.
        if (deletePlanDialog == null){
            deletePlanDialog = new X3BottomDeletePlanDialog(mContext);
        }
        deletePlanDialog.show();
        deletePlanDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        deletePlanDialog.showServiceName(listBean.serviceBaseName);
        deletePlanDialog.setiOnDeletePlan(this);
    }

    private void finishPlan() {
        // Finishes the plan by carMaintencenPlanId; the delete dialog's type 0 choice also comes
        // here.
        NetWorkHttp.getApi().finishCarMaintenancePlan(listBean.carMaintencenPlanId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object data) {
                dismiss();
                if (iOnRefreshPlan != null){
                    iOnRefreshPlan.iOnRefreshPlan();
                }
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String e) {

            }
        });
    }

    IOnRefreshPlan iOnRefreshPlan;

    public X3BottomChangePlanDialog setiOnRefreshPlan(IOnRefreshPlan iOnRefreshPlan) {
        this.iOnRefreshPlan = iOnRefreshPlan;
        return this;
    }

    /**
     * Fired after a successful update, finish or delete.
     */
    public interface IOnRefreshPlan{

        void iOnRefreshPlan();

    }

    @Override
    public void iOnDeletePlanAfter(int type) {
        // Type 0 calls finishPlan and shows the delete-success toast at once, before that request
        // completes. Any other type deletes the plan and shows the toast only when the server call
        // succeeds.
        if (type == 0){
            finishPlan();
            X3ToastUtils.showMessage(mContext.getString(R.string.delete_success));
        }else {
            NetWorkHttp.getApi().deleteCarMaintenancePlan(listBean.carMaintencenPlanId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(((X3IBaseView) mContext).bindToLife()).subscribe(new HttpCallBack<Object>() {
                @Override
                protected void onDone(Object data) {
                    dismiss();
                    X3ToastUtils.showMessage(mContext.getString(R.string.delete_success));
                    if (iOnRefreshPlan != null){
                        iOnRefreshPlan.iOnRefreshPlan();
                    }
                }

                @Override
                protected String LoadingMessage() {
                    return null;
                }

                @Override
                protected void showError(String e) {

                }
            });
        }
    }
}
