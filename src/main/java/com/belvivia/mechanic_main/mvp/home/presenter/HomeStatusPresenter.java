/*
 * Reads and updates the user's home status settings and reports back to the attached
 * HomeStatusView. loadUserPreference fetches a HomeSetStatusBean for showStatus. Each of the four
 * update methods sends one setting (the look-me-only flag, a default receive base status id, the
 * work tab or the work model) and, on success, calls back to the view without passing the
 * response. Every request goes through the shared scheduler transformer and the view's lifecycle
 * binding, and the presenter keeps no state of its own between calls.
 */
package com.belvivia.mechanic_main.mvp.home.presenter;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.main.HomeSetStatusBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.home.HomeStatusContract.HomeStatusView;

public class HomeStatusPresenter extends X3BasePresenter<HomeStatusView> {

    /**
     * The raw HttpCallBack hands onDone a plain Object, so the helper casts it to
     * HomeSetStatusBean, and any other payload type throws ClassCastException.
     */
    public void loadUserPreference() {
        NetWorkHttp.getApi().getSystemUserPreferenceInfo()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        onStatusResult((HomeSetStatusBean) result);
                    }

                    protected void onStatusResult(HomeSetStatusBean result) {
                        // The bean, null included, reaches showStatus without any check.
                        mView.showStatus(result);
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }


    /**
     * The response body is ignored. Success is reported only through onStatusUpdated, the same
     * callback that updateDefaultReceiveBaseStatus uses.
     */
    public void updateLookMeOnly(boolean lookOnMeOnly) {
        NetWorkHttp.getApi().updateLookMeOnly(lookOnMeOnly)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.onStatusUpdated();
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }


    /**
     * baseStatusId is passed straight to the API with no range check, so zero or negative ids
     * reach the server unchanged.
     */
    public void updateDefaultReceiveBaseStatus(long baseStatusId) {
        NetWorkHttp.getApi().updateDefaultReceiveBaseStatus(baseStatusId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.onStatusUpdated();
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Sends the WorkTabStrBean nested in HomeSetStatusBean. Unlike the two updates above, it
     * reports success through onStatusLoaded rather than onStatusUpdated.
     */
    public void updateWorkTab(HomeSetStatusBean.WorkTabStrBean workTabStrBean) {
        NetWorkHttp.getApi().updateWorkTab(workTabStrBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.onStatusLoaded();
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * workModel is final so the callback can hand the same string back to the view, through
     * showStatusError, once the request succeeds.
     */
    public void updateWorkModel(final String workModel) {
        NetWorkHttp.getApi().updateWorkModel(workModel)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.showStatusError(workModel);
                    }

                    @Override
                    protected void showError(String errMessage) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }
}
