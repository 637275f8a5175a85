/*
 * Displays and edits one maintenance-plan reminder, which CarPlanPresenter loads using the "id"
 * extra. The presenter calls showServiceInfo, which stores the bean in info and fills the views; a
 * processed plan hides its editing controls. Tapping delete and confirming calls removeCarPlan.
 * The time and mileage dialogs call updateByTime or updateByMileage, which build a fresh bean for
 * updateCarPlan. Confirming the member button calls finishCarPlan. The car and customer rows open
 * web pages through Router, or open the bind-code screen. finishPage and showLoading4 both close
 * the screen.
 */
package com.belvivia.mechanic_main.mvp.view.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.im.AdminServiceInfoBean;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3DateUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3NumberAdminServiceDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.R2;
import com.belvivia.mechanic_main.mvp.contract.ServiceInfoContract;
import com.belvivia.mechanic_main.mvp.presenter.CarPlanPresenter;
import com.belvivia.mechanic_main.mvp.view.car.X3CarBindCodeActivity;
import com.umeng.analytics.MobclickAgent;

public class X3AdminServiceInfoActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm, X3NumberAdminServiceDialog.IOnAffirmSelect, ServiceInfoContract.View2 {

    /**
     * Comes from the "id" extra and defaults to 0. It is used for the initial load and as
     * notificationId in every update bean.
     */
    private long activityId;

    @BindView(R2.id.mv_btn)
    X3MemberButtonView mv_btn;
    @BindView(R2.id.tv_del)
    TextView tv_del;
    @BindView(R2.id.iv_time)
    ImageView iv_time;
    @BindView(R2.id.iv_mile)
    ImageView iv_mile;
    @BindView(R2.id.tv_service_name)
    TextView tv_service_name;
    @BindView(R2.id.tv_car_name)
    TextView tv_car_name;
    @BindView(R2.id.tv_car)
    TextView tv_car;
    @BindView(R2.id.tv_add_people)
    TextView tv_add_people;
    @BindView(R2.id.tv_service_time)
    TextView tv_service_time;
    @BindView(R2.id.tv_service_mile)
    TextView tv_service_mile;
    @BindView(R2.id.rl_header)
    RelativeLayout rl_header;

    private X3PointDialog pointDialog;

    /**
     * Read once in initView from SpHelper, falling back to "km". It is appended to the mileage
     * text.
     */
    private String mileageUnit;

    /**
     * Mirrors serviceInfo.processed. It blocks only the mileage dialog; the time row has no such
     * check, although its arrow is hidden.
     */
    private boolean processed;

    /**
     * Null until showServiceInfo arrives; click handlers that read it ignore taps until loading has
     * succeeded.
     */
    private AdminServiceInfoBean info;

    @Override
    protected X3BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_admin_service_info;
    }

    @Override
    protected void initView() {
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        activityId = getIntent().getLongExtra("id", 0);
        mv_btn.changeBtnStatus(true);
        mv_btn.setiOnClickAffirm(this);
        mileageUnit = (String) SpHelper.getData("MileageUnit", "km");
        // Starts the load. info stays null until the presenter calls showServiceInfo.
        if (null != mPresenter) {
            ((CarPlanPresenter) mPresenter).loadCarPlanRemind(activityId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("保养计划页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保养计划页");
    }

    protected CarPlanPresenter buildPresenter() {
        return new CarPlanPresenter();
    }

    @OnClick
    public void onViewClick(View v) {
        // Every target except back needs loaded data. Taps made before the load succeeds are
        // ignored.
        if (v.getId() != R.id.iv_back && info == null) {
            return;
        }
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_del) {
            // Kept in a field so onDestroy can dismiss it. Only the confirm side is wired here.
            pointDialog = new X3PointDialog(this, "", getString(R.string.x3_affirm_delete_car_plan), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            pointDialog.show();
            pointDialog.setRightClick(view -> {
                pointDialog.dismiss();
                if (null != mPresenter) {
                    ((CarPlanPresenter) mPresenter).removeCarPlan(info.id);
                }
            });
        } else if (v.getId() == R.id.ll_time) {
            X3NewBottomMileOrTimeDialog dialog = new X3NewBottomMileOrTimeDialog(this, 1);
            dialog.show();
            // The dialog is filled with the current values in "TIME" mode, and its result goes to
            // updateByTime.
            dialog.modifyCurrentMiles(info.currentMiles, info.perMiles, info.nextReplaceCycleKm, "TIME", info.warningDate);
            //加减时间
            dialog.setiOnAffirmMile((selectedDate, currentMile, mileOrTime) -> {
                updateByTime(selectedDate, currentMile, mileOrTime);
            });
        } else if (v.getId() == R.id.ll_miles) {
            // A processed plan cannot have its mileage changed from this row.
            if (processed) {
                return;
            }
            X3NewBottomMileOrTimeDialog dialog = new X3NewBottomMileOrTimeDialog(this, 1);
            dialog.show();
            dialog.modifyCurrentMiles(info.currentMiles, info.perMiles, info.nextReplaceCycleKm, "MILE", info.warningDate);
            //加减里程
            dialog.setiOnAffirmMile((selectedDate, currentMile, mileOrTime) -> {
                updateByMileage(selectedDate, currentMile, mileOrTime);
            });
        } else if (v.getId() == R.id.ll_car) {
            // A carId of 0 means no car is linked, so the user gets a message instead of a page.
            if (info.carId == 0) {
                X3ToastUtils.showMessage(getString(R.string.x3_no_car_info));
                return;
            }
            // Navigation continues only when X3Utils.isFastClick returns true.
            if (!X3Utils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "车辆详情页");
            // For example, carId 42 gives the path "crm/vehicle/vehicle-detail.html?carId=42".
            bundle.putString("path", "crm/vehicle/vehicle-detail.html?carId=" + info.carId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        } else if (v.getId() == R.id.ll_custom) {
            // There are three outcomes: with no owner and no car, a message is shown; with no
            // owner but a car, the bind-code screen opens; with an owner, the customer page opens.
            if (info.carOwnerUserId == 0) {
                if (info.carId == 0) {
                    X3ToastUtils.showMessage(getString(R.string.x3_user_relate_phone));
                    return;
                }
                // This branch opens the bind-code screen without the fast-click check.
                Intent intent = new Intent(this, X3CarBindCodeActivity.class);
                intent.putExtra("carId", info.carId);
                startActivity(intent);
                return;
            }
            if (!X3Utils.isFastClick()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "车辆详情页");
            bundle.putString("path", "crm/customer/customer-detail.html?carOwnerUserId=" + info.carOwnerUserId);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
    }

    /**
     * Builds a new bean rather than editing info. It copies the id and mileage fields from info
     * and takes the date from the dialog. The dialog's mileage text goes through Integer.parseInt,
     * which throws NumberFormatException on non-numeric text.
     */
    private void updateByTime(String selectedDate, String currentMile, int mileOrTime) {
        AdminServiceInfoBean infoBean = new AdminServiceInfoBean();
        infoBean.id = info.id;
        infoBean.notificationId = activityId;
        infoBean.currentMiles = info.currentMiles;
        infoBean.perMiles = info.perMiles;
        infoBean.warningDate = selectedDate;
        infoBean.reductionType = "TIME";
        infoBean.nextReplaceCycleKm = Integer.parseInt(currentMile);
        if (null != mPresenter) {
            ((CarPlanPresenter) mPresenter).updateCarPlan(infoBean);
        }
    }

    /**
     * Same as updateByTime except that reductionType is "MILE".
     */
    private void updateByMileage(String selectedDate, String currentMile, int mileOrTime) {
        AdminServiceInfoBean infoBean = new AdminServiceInfoBean();
        infoBean.id = info.id;
        infoBean.notificationId = activityId;
        infoBean.currentMiles = info.currentMiles;
        infoBean.perMiles = info.perMiles;
        infoBean.warningDate = selectedDate;
        infoBean.reductionType = "MILE";
        infoBean.nextReplaceCycleKm = Integer.parseInt(currentMile);
        if (null != mPresenter) {
            ((CarPlanPresenter) mPresenter).updateCarPlan(infoBean);
        }
    }

    @Override
    public void showLoading4() {
        // Behaves exactly like finishPage and closes the screen.
        finish();
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void showServiceInfo(AdminServiceInfoBean serviceInfo) {
        // A null reply leaves info and the views unchanged.
        if (serviceInfo == null) {
            return;
        }
        info = serviceInfo;
        processed = serviceInfo.processed;
        // On a processed plan the arrows become INVISIBLE, keeping their space, while the button
        // and delete link become GONE.
        iv_time.setVisibility(processed ? View.INVISIBLE : View.VISIBLE);
        iv_mile.setVisibility(processed ? View.INVISIBLE : View.VISIBLE);
        mv_btn.setVisibility(processed ? View.GONE : View.VISIBLE);
        tv_del.setVisibility(processed ? View.GONE : View.VISIBLE);
        // Prepending "" turns a null field into the text "null".
        tv_service_name.setText("" + serviceInfo.serviceBaseName);
        tv_car_name.setText("" + serviceInfo.carOwnerName);
        String carNum = serviceInfo.carNum;
        String carBrand = serviceInfo.carBrandName;
        String carStyle = serviceInfo.carStyleName;
        // The car line is hidden when carNum is empty, but its text is still set.
        tv_car.setVisibility(X3StringUtils.isEmpty(carNum) ? View.GONE : View.VISIBLE);
        if (X3StringUtils.isEmpty(carBrand) || X3StringUtils.isEmpty(carStyle)) {
            tv_car.setText("" + carNum);
        } else {
            // For example, plate "A1", brand "B" and style "S" produce "A1(B_S)".
            tv_car.setText(carNum + "(" + carBrand + "_" + carStyle + ")");
        }
        String created = serviceInfo.mgtCreate;
        String people = serviceInfo.staffBaseName;
        String time = X3DateUtils.MonthWithDay(created);
        // When MonthWithDay yields nothing, only the staff name is shown.
        if (X3StringUtils.isEmpty(time)) {
            tv_add_people.setText(people);
        } else {
            tv_add_people.setText(people + "(" + time + ")");
        }
        String replaceTime = serviceInfo.replaceTime;
        tv_service_time.setText(X3DateUtils.MonthWithYear(replaceTime));
        // The cast applies before the concatenation, so 5000 with "km" shows as "5000km".
        tv_service_mile.setText((int) serviceInfo.nextReplaceCycleKm + mileageUnit);
    }


    @Override
    public void iOnClickAffirm() {
        // Confirming needs loaded data. Without it, the button is reset and nothing is sent.
        if (info == null) {
            mv_btn.reset();
            return;
        }
        pointDialog = new X3PointDialog(this, "", getString(R.string.x3_affirm_run_car_plan), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
        pointDialog.show();
        // Cancelling resets the member button so it can be used again.
        pointDialog.setLeftClick(view -> {
            pointDialog.dismiss();
            mv_btn.reset();
        });
        pointDialog.setRightClick(view -> {
            pointDialog.dismiss();
            if (null != mPresenter) {
                ((CarPlanPresenter) mPresenter).finishCarPlan(info.id);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses the last dialog held here so it does not outlive the activity's window.
        if (null != pointDialog) {
            pointDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void iOnAffirmMiles(int mile) {
        AdminServiceInfoBean infoBean = new AdminServiceInfoBean();
        infoBean.id = info.id;
        infoBean.notificationId = activityId;
        infoBean.currentMiles = info.currentMiles;
        infoBean.perMiles = info.perMiles;
        infoBean.nextReplaceCycleKm = mile;
        if (null != mPresenter) {
            ((CarPlanPresenter) mPresenter).updateCarPlan(infoBean);
        }
    }
}
