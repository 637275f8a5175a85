/*
 * Runs the remove, finish, load and update requests for one car plan and reports each result to
 * the ServiceInfoContract.View2 view. The plan is identified by planId, or is carried whole in an
 * AdminServiceInfoBean. Loading and updating both end in showServiceInfo, so after an update the
 * view shows the bean the server returns rather than the one that was sent. Every showError is
 * empty, so a failed request leaves the view as it was.
 */
package com.belvivia.mechanic_main.mvp.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.im.AdminServiceInfoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.contract.ServiceInfoContract;

public class CarPlanPresenter extends X3BasePresenter<ServiceInfoContract.View2> {

    /**
     * Success is reported only through showLoading4; the reply body is ignored.
     */
    public void removeCarPlan(long planId) {
        NetWorkHttp.getApi()
                .deleteCarPlan(planId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.showLoading4();
                    }

                    @Override
                    protected void showError(String err) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Closes the page through finishPage once the server accepts the finish. On failure the page
     * stays open.
     */
    public void finishCarPlan(long planId) {
        NetWorkHttp.getApi()
                .finishCarPlan(planId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.finishPage();
                    }

                    @Override
                    protected void showError(String err) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * The cast bean goes to showServiceInfo without a null check, the same as in updateCarPlan.
     */
    public void loadCarPlanRemind(long planId) {
        NetWorkHttp.getApi()
                .getCarPlanRemind(planId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleCarPlan((AdminServiceInfoBean) o);
                    }

                    protected void handleCarPlan(AdminServiceInfoBean serviceInfoBean) {
                        mView.showServiceInfo(serviceInfoBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String err) {

                    }
                });
    }

    /**
     * Sends the whole edited bean and treats the reply as the new AdminServiceInfoBean to display.
     */
    public void updateCarPlan(AdminServiceInfoBean serviceInfo) {
        NetWorkHttp.getApi()
                .updateCarPlan(serviceInfo)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleCarPlan((AdminServiceInfoBean) o);
                    }

                    protected void handleCarPlan(AdminServiceInfoBean serviceInfoBean) {
                        mView.showServiceInfo(serviceInfoBean);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String err) {

                    }
                });
    }

}
