/*
 * Shows a dialog-styled screen for a phone number passed in the intent and, on confirm, looks up
 * the car owner for that number before opening the task input window pre-filled with the owner and
 * plates. The presenter comes from buildPresenter and calls back into showVisitPhone through the
 * VisitPhoneView contract. The area code saved in SpHelper is sent along with the number. Closing
 * the input window finishes the activity, and resume and pause bracket analytics page tracking.
 */
package com.belvivia.mechanic_main.mvp.view.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.task.ServiceCreateTask;
import com.belvivia.mechanic_base.bean.visit.VisitPhoneBean;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.assistant.VisitPhoneContract;
import com.belvivia.mechanic_main.mvp.presenter.visit.VisitPhonePresenter;
import com.umeng.analytics.MobclickAgent;

public class X3DialogStyleActivity extends X3BaseActivity implements DialogInterface.OnDismissListener, VisitPhoneContract.VisitPhoneView {
    @BindView(R.id.ll_dialog)
    LinearLayout ll_dialog;

    @BindView(R.id.tv_content)
    TextView tv_content;
    private X3TaskInputPopWindow inputWindow;
    /**
     * Phone from the "PHONE" extra; an absent or empty extra becomes an empty string.
     */
    private String phone;


    @Override
    protected X3BasePresenter createPresenter() {

        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_style_dialog;
    }

    @Override
    protected void initView() {
        ll_dialog.animate().scaleY(1.0f).scaleX(1.0f).setStartDelay(100).setDuration(200).start();
        phone = TextUtils.isEmpty(getIntent().getStringExtra("PHONE")) ? "" : getIntent().getStringExtra("PHONE");


    }

    /**
     * Protected so a subclass can supply another presenter; createPresenter returns whatever this
     * builds.
     */
    protected VisitPhonePresenter buildPresenter() {
        return new VisitPhonePresenter();
    }


    @OnClick
    protected void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else if (id == R.id.tv_affirm) {
            // Falls back to an empty area code when none has been saved.
            String currentAreaCode = (String) SpHelper.getData("areaCode", "");
            // The lookup is skipped when no presenter was created.
            if (mPresenter != null) {
                ((VisitPhonePresenter) mPresenter).loadCarOwnerByMobile(phone, currentAreaCode);
            }
        }
    }

    @Override
    public void showVisitPhone(VisitPhoneBean visitPhoneBean) {
        // A null result opens nothing, so the dialog stays as it is.
        if (visitPhoneBean == null) {
            return;
        }
        String carNums = "";
        ServiceCreateTask serviceCreateTask = new ServiceCreateTask();
        // Joins plates with a comma and space; for ["A1", "B2", "C3"] the first two add "A1, " and
        // "B2, " and the last adds "C3", giving "A1, B2, C3".
        for (int i = 0; i < visitPhoneBean.getCarNumList().size(); i++) {
            String plate = visitPhoneBean.getCarNumList().get(i);
            if (i < visitPhoneBean.getCarNumList().size() - 1) {
                carNums = carNums + plate + ", ";
            }
            // The plate string is only stored on the last item, so an empty list leaves the task
            // without a car number.
            if (i == visitPhoneBean.getCarNumList().size() - 1) {
                carNums += plate;
                serviceCreateTask.setCarNum(carNums);
            }

        }
        serviceCreateTask.setCarOwnerName(visitPhoneBean.getCarOwnerUserName());
        // The owner id is turned into a string by concatenating it with an empty string.
        serviceCreateTask.setCarOwnerUserId(visitPhoneBean.getCarOwnerUserId() + "");
        if (inputWindow == null) {
            inputWindow = new X3TaskInputPopWindow(this);
        }
        inputWindow.show();
        // No to-do id is passed here; the pre-filled task carries the owner details instead.
        inputWindow.showTaskInput(false, false, false, false, 0, serviceCreateTask);

        // Dismissing the window finishes this activity through onDismiss.
        inputWindow.setOnDismissListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("标记成功页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("标记成功页");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    @Override
    public boolean isTransparent() {
        return true;
    }
}
