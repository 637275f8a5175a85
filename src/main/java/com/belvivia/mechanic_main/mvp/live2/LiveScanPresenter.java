/*
 * Sends the live-camera requests behind the scan screen and passes each result to the view that
 * the base presenter holds as mView. Every method builds one request from NetWorkHttp, applies the
 * shared scheduling transformer and the view's lifecycle binding, then subscribes with an
 * HttpCallBack whose onDone and showError decide what the view sees. Scan generation and camera
 * holding answer the view on failure as well, with a bean whose status is false. The car-number
 * list and the unhold call give the view nothing when the request fails.
 */
package com.belvivia.mechanic_main.mvp.live2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveScanBean;
import com.belvivia.mechanic_base.bean.live.LiveSelectCarBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_main.mvp.live.LiveScanContract;

import java.util.List;
import java.util.Map;

public class LiveScanPresenter extends X3BasePresenter<LiveScanContract.View2> {


    /**
     * Posts the form map as given. The view's showScanResult gets the server's bean on success, or
     * a placeholder on failure.
     */
    public void generateLiveInfo2(Map<String, Object> data) {
        NetWorkHttp.getApi().generateLiveInfo(data)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<LiveScanBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(LiveScanBean data) {
                        handleResult(data);
                    }

                    private void handleResult(LiveScanBean bean) {
                        mView.showScanResult(bean);
                    }

                    @Override
                    protected void showError(String msg) {
                        // A fresh bean with status false stands in for the missing response, so
                        // showScanResult still receives a bean on this path instead of no call at
                        // all.
                        LiveScanBean mine = new LiveScanBean();
                        mine.status = false;
                        mView.showScanResult(mine);
                    }
                });

    }

    /**
     * Car options reach the view only on success; showError below is empty, so a failed request is
     * dropped without telling the view.
     */
    public void listStoreCarNum2(Map<String, Object> data) {
        NetWorkHttp.getApi().listStoreCarNum(data)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<LiveSelectCarBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<LiveSelectCarBean> data) {
                        handleCarNums(data);

                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });

    }


    /**
     * The list goes to showCarOptions exactly as onDone received it, with no filtering or copying
     * here.
     */
    private void handleCarNums(List<LiveSelectCarBean> data) {
        mView.showCarOptions(data);
    }


    /**
     * The request body is a LiveScanBean with only liveInfoAES set. The same key is handed back to
     * showScanDetail with either result, so the view gets the key together with the answer.
     */
    public void holdLiveCamera2(String liveInfoAES) {
        LiveScanBean mine = new LiveScanBean();
        mine.liveInfoAES = liveInfoAES;
        NetWorkHttp.getApi().holdLiveCamera(mine)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<LiveScanBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(LiveScanBean data) {
                        handleResult(data);
                    }

                    private void handleResult(LiveScanBean data) {
                        mView.showScanDetail(data,liveInfoAES);
                    }

                    @Override
                    protected void showError(String msg) {
                        // On failure the request bean itself, already holding liveInfoAES, is
                        // reused as the result with status set to false.
                        mine.status = false;
                        mView.showScanDetail(mine,liveInfoAES);
                    }
                });

    }

    /**
     * Only a successful release reaches the view, through showLoading6, and the response body is
     * ignored.
     */
    public void unholdLiveCamera(String liveInfoAES) {
        LiveScanBean mine = new LiveScanBean();
        mine.liveInfoAES = liveInfoAES;
        NetWorkHttp.getApi().unHoldLiveCamera(mine)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        mView.showLoading6();
                    }


                    @Override
                    protected void showError(String msg) {
                        mine.status = false;
                    }
                });

    }
}
