/*
 * Loads car maintenance plan lists for the plan screens and routes each one to a different view
 * method. Each method takes its own query input, calls one API endpoint, passes the stream through
 * the default request transformer and the view's bindToLife transformer, and forwards the list to
 * the PlanContract.PlanListView in mView. The three methods share only mView, so they can run in
 * any order; each one delivers its result to its own view method.
 */
package com.belvivia.mechanic_main.mvp.plan2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.plan.PlanContract;

import java.util.List;
import java.util.Map;

public class PlanPresenter extends X3BasePresenter<PlanContract.PlanListView> {


    /**
     * Takes the filter map as the caller built it and sends it to listCarMaintencePlan; the list
     * goes to showPlans.
     */
    public void listPlans(Map<String, Object> map) {
        NetWorkHttp.getApi().listCarMaintencePlan(map)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        // Generic casts are unchecked at runtime, so a list holding other element
                        // types only fails later, when an element is read as PlanListBean.
                        onDataLoaded((List<PlanListBean>) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onDataLoaded(List<PlanListBean> planListBeans) {

                        mView.showPlans(planListBeans);
                    }
                });
    }


    /**
     * Looks plans up by car id and sales id; the list goes to showPlanHistory rather than
     * showPlans.
     */
    public void listPlansByCarId(long carId, int salesId) {
        NetWorkHttp.getApi().getCarMaintencePlanListByCarId(carId, salesId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        onDataLoaded((List<PlanListBean>) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onDataLoaded(List<PlanListBean> planListBeans) {

                        mView.showPlanHistory(planListBeans);
                    }
                });
    }

    /**
     * Looks plans up by service serial and sales id; the list goes to showPlanSummary.
     */
    public void listPlansByServiceSn(String sn, int salesId) {
        NetWorkHttp.getApi().getCarMaintencePlanListByServiceBaseSn(sn, salesId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object data) {
                        onDataLoaded((List<PlanListBean>) data);
                    }


                    @Override
                    protected void showError(String errorMsg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    protected void onDataLoaded(List<PlanListBean> planListBeans) {
                        mView.showPlanSummary(planListBeans);
                    }
                });
    }


}
