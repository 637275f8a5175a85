/*
 * Loads a car's maintenance-plan header and saves an edited plan. The load reports to
 * showNewServiceHeader on success, on error and on a missing network, passing null in the last two
 * cases. The save calls onLoadFinished only on success.
 */
package com.belvivia.mechanic_alone.mvp.presenter;

import com.belvivia.mechanic_alone.mvp.service.contract.NewServiceContract;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.NewServiceHeaderBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;

public class MaintenancePlanPresenter extends X3BasePresenter<NewServiceContract.NewServiceView> {

    public MaintenancePlanPresenter() {
    }

    public void reset() {
    }

    /**
     * The id is sent to getServiceListByCarId as given. isShowLoading is returned to the view
     * unchanged with each result, including the null ones.
     */
    public void loadServiceListByCar(long userId, boolean isShowLoading) {
        NetWorkHttp.getApi().getServiceListByCarId(userId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<NewServiceHeaderBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(NewServiceHeaderBean newServiceHeaderBean) {
                        handleNewServiceHeader(newServiceHeaderBean);
                    }

                    protected void handleNewServiceHeader(NewServiceHeaderBean newServiceHeaderBean) {
                        mView.showNewServiceHeader(newServiceHeaderBean, isShowLoading);
                    }

                    // A failed load also passes null, so the view hides its loading cover.
                    @Override
                    protected void showError(String errorMsg) {
                        handleNewServiceHeader(null);
                    }

                    @Override
                    protected void NoNetCallBack() {
                        handleNewServiceHeader(null);
                    }
                });
    }

    /**
     * Sends the whole header bean back as the plan. A failure is ignored and onLoadFinished is not
     * called, so the view must not wait for it after an error.
     */
    public void savePlan(NewServiceHeaderBean newServiceHeaderBean) {
        NetWorkHttp.getApi().saveCarMaintenancePlan(newServiceHeaderBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        mView.onLoadFinished();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }
}
