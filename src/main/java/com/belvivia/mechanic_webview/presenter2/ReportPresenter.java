/*
 * Runs the network calls behind the send-report screen and reports each result back through the
 * attached VinScanView. Each public method builds one request from NetWorkHttp's API, applies the
 * default request composition and then the view's bindToLife, and subscribes a HttpCallBack.
 * sendReport2 and sendWorkReport2 post the same phone and id pair to two different endpoints, and
 * both end in onScanDone on success. loadCarOwnerMobile fetches a stored mobile and passes it to
 * showScanResult. mView is dereferenced while the request is built, so a view must be attached
 * before any of these methods is called.
 */
package com.belvivia.mechanic_webview.presenter2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_webview.vinscan.VinScanContract;

public class ReportPresenter extends X3BasePresenter<VinScanContract.VinScanView> {
    /**
     * The API takes the phone first and the id second, the reverse of this method's parameters.
     */
    public void sendReport2(long workBaseId, String phone) {
        NetWorkHttp.getApi().sendReport(phone, workBaseId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {
                mView.onScanDone();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            // On failure the screen stays open with the reason toasted, and its button's progress
            // stops so the report can be sent again.
            @Override
            protected void showError(String msg) {
                hideLoading();
            }

            @Override
            protected void NoNetCallBack() {
                // With no network, this call does the same as a failed send, so the screen can
                // retry.
                hideLoading();
            }
        });
    }

    public void sendWorkReport2(long workBaseId, String phone) {
        NetWorkHttp.getApi().sendWorkReport(phone, workBaseId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {
                mView.onScanDone();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String msg) {
                // Same handling as sendReport2: the loading state ends so the confirm button can
                // be used again.
                hideLoading();
            }

            @Override
            protected void NoNetCallBack() {
                hideLoading();
            }
        });
    }

    public void loadCarOwnerMobile(long workBaseId) {
        NetWorkHttp.getApi().getCarOwnerUserMobile(workBaseId).compose(RxSchedulersHelper.defaultComposeRequest()).compose(mView.bindToLife()).subscribe(new HttpCallBack<String>() {
            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void onDone(String s) {
                onMobileLoaded(s);
            }

            // Forwards the looked-up mobile unchanged; the view decides what to do when it is
            // empty.
            protected void onMobileLoaded(String mobile) {
                mView.showScanResult(mobile);
            }

            @Override
            protected void showError(String msg) {

            }

        });
    }
}
