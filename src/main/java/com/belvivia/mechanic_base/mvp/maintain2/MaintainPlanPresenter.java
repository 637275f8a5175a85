/*
 * Fetches the maintenance plans for a car model and sends plan updates to the server, handing each
 * result to the MaintainPlanContract view. Both methods follow the same path: build the request
 * from NetWorkHttp's API, apply the default request transformer and the view's bindToLife
 * transformer, then subscribe an HttpCallBack whose onDone passes the typed result on to the view.
 */
package com.belvivia.mechanic_base.mvp.maintain2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.maintain.MainTainPlanBean;
import com.belvivia.mechanic_base.bean.maintain.UpdateMainTainPlan;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.maintain.MaintainPlanContract;

import java.util.ArrayList;

public class MaintainPlanPresenter extends X3BasePresenter<MaintainPlanContract.View> {

    /**
     * The response body is cast unchecked to an ArrayList of plans. A payload that is not an
     * ArrayList fails with ClassCastException inside onDone.
     */
    public void loadMaintainPlans(long carModelId) {
        NetWorkHttp.getApi().listMaintenanceServcieByCarId(carModelId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                ArrayList<MainTainPlanBean> maintainPlans = (ArrayList<MainTainPlanBean>) o;
                deliverPlans(maintainPlans);
            }

            protected void deliverPlans(ArrayList<MainTainPlanBean> maintainPlans) {
                mView.onMainTainPlanSuccess(maintainPlans);
            }

            @Override
            protected void showError(String errorMsg) {

            }

            @Override
            protected void NoNetCallBack() {
                super.NoNetCallBack();
            }
        });
    }

    /**
     * Success and failure each map to one view callback. The failure callback passes the error
     * text through unchanged, so the view decides what to show.
     */
    public void updateMaintainPlan(UpdateMainTainPlan updateMainTainPlan) {
        NetWorkHttp.getApi().updateMaintenanceServcie(updateMainTainPlan)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {
                mView.updateMainTainPlanSuccess();
            }

            @Override
            protected void showError(String errorMsg) {
                mView.updateMainTainPlanFail(errorMsg);
            }
        });
    }
}
