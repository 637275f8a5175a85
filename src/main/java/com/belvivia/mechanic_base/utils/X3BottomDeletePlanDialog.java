/*
 * Bottom sheet that asks the user to pick one of two reasons for deleting a plan and hands the
 * pick to a listener. initView binds the views and routes their clicks to onClick. show() clears
 * any earlier pick through reset(). Tapping a reason stores it in cause and highlights that view.
 * The confirm button passes cause to the IOnDeletePlan given to setiOnDeletePlan and closes the
 * sheet, while onStart and onStop send matching page events to the analytics SDK.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.umeng.analytics.MobclickAgent;

public class X3BottomDeletePlanDialog extends X3BaseBottomSheetDialog implements View.OnClickListener {

    private TextView tv_cancel;
    private TextView tv_work;
    private TextView tv_other;
    private Button btn_create;
    private TextView tv_service_name;
    private int cause = -1; // -1 未选择 0-tv_work 1-tv_other

    public X3BottomDeletePlanDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_bottom_delete_plan_dialog;
    }

    @Override
    protected void initView() {
        tv_cancel = getView(R.id.tv_cancel);
        tv_work = getView(R.id.tv_work);
        tv_other = getView(R.id.tv_other);
        btn_create = getView(R.id.btn_create);
        tv_service_name = getView(R.id.tv_service_name);

        tv_cancel.setOnClickListener(this);
        btn_create.setOnClickListener(this);
        tv_work.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    /**
     * An empty string, as judged by X3StringUtils.isEmpty, hides the name line rather than showing
     * blank text; any other value makes it visible again, so one dialog can serve plans with and
     * without a name.
     */
    public void showServiceName(String serviceName) {
        if (X3StringUtils.isEmpty(serviceName)) {
            tv_service_name.setVisibility(View.GONE);
            return;
        }
        tv_service_name.setVisibility(View.VISIBLE);
        tv_service_name.setText(serviceName);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The same page name string goes to onPageEnd in onStop, so the SDK can pair the two
        // calls.
        MobclickAgent.onPageStart("标记删除保养计划弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("标记删除保养计划弹窗");
    }

    @Override
    public void show() {
        super.show();
        // reset runs after super.show(), so a sheet reopened after a pick starts with cause at -1
        // and both reasons in their unselected look.
        reset();
    }

    private void reset() {
        cause = -1;
        tv_other.setBackground(ContextCompat.getDrawable(mContext,
                R.drawable.x3_alone_add_new_service_item));
        tv_work.setBackground(ContextCompat.getDrawable(mContext,
                R.drawable.x3_alone_add_new_service_item));

        tv_other.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
        tv_work.setTextColor(ContextCompat.getColor(mContext, R.color.c333));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_work) {
            // Choosing one reason also resets the other's background and text colour, so at most
            // one reason looks selected.
            cause = 0;
            tv_work.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.x3_delete_plan_select_bg));
            tv_other.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.x3_alone_add_new_service_item));

            tv_work.setTextColor(ContextCompat.getColor(mContext, R.color.bg_0077FF));
            tv_other.setTextColor(ContextCompat.getColor(mContext, R.color.c333));

        } else if (v.getId() == R.id.tv_other) {
            cause = 1;
            tv_work.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.x3_alone_add_new_service_item));
            tv_other.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.x3_delete_plan_select_bg));

            tv_other.setTextColor(ContextCompat.getColor(mContext, R.color.bg_0077FF));
            tv_work.setTextColor(ContextCompat.getColor(mContext, R.color.c333));

        } else if (v.getId() == R.id.btn_create) {
            // Confirm does nothing while no reason is chosen; the sheet stays open and no callback
            // fires.
            if (cause == -1) return;
            // The listener is optional; without one the pick is dropped, but the sheet still
            // closes.
            if (iOnDeletePlan != null) iOnDeletePlan.iOnDeletePlanAfter(cause);
            dismiss();
        }
    }

    IOnDeletePlan iOnDeletePlan;

    public X3BottomDeletePlanDialog setiOnDeletePlan(IOnDeletePlan iOnDeletePlan) {
        this.iOnDeletePlan = iOnDeletePlan;
        return this;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public interface IOnDeletePlan {
        void iOnDeletePlanAfter(int cause);
    }
}
