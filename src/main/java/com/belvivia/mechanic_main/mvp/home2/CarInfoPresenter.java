/*
 * Drives the vehicle part of the home screen. It uploads photos for plate-number and
 * vehicle-licence recognition, asks for the newest app version, checks the quick-service plan,
 * marks a to-do item read, and runs a repeating timer that refetches the store's live-room list.
 * Each request is composed with RxSchedulersHelper.defaultComposeRequest and the view's bindToLife
 * transformer, and its typed result goes to an HttpCallBack or Observer that calls into the shared
 * mView. The only state kept between calls is the timer subscription, which startPolling replaces
 * and stopPolling disposes.
 */
package com.belvivia.mechanic_main.mvp.home2;

import com.belvivia.mechanic_base.base.X3BaseCallModel;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.live.LiveCarListBean;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeDriverContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/*车辆信息*/
public class CarInfoPresenter extends X3BasePresenter<HomeDriverContract.View2>{

    /**
     * Subscription of the live-room polling timer. It is null before the first startPolling, and
     * after stopPolling it still holds the disposed subscription.
     */
    private Disposable timerDisposable;

    /**
     * Sends the photo as a multipart part named "file" and passes the String the server returns
     * straight to showMessage.
     */
    public void recognizeCarNum(File photoFile){
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), photoFile);
        MultipartBody.Part body = null;
        try {
            // URLEncoder.encode declares UnsupportedEncodingException, which is why building the
            // part and sending the request sit in the try. A name such as "my car.jpg" goes out as
            // "my+car.jpg". If anything in the try throws, the stack trace is printed and no
            // request is made.
            body = MultipartBody.Part.createFormData("file", URLEncoder.encode(photoFile.getName(), "UTF-8"), fileBody);
            NetWorkHttp.getApi().requestCarNum(body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(Object data) {
                            // The payload is cast without a check, so a result of another type
                            // throws ClassCastException here.
                            handleCarNum((String)data);
                        }

                        protected void handleCarNum(String data) {
                            mView.showMessage(data);
                        }

                        @Override
                        protected void showError(String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same upload shape as recognizeCarNum but calls the licence endpoint, and the parsed
     * CarDriLicBean goes to showDriverLicense.
     */
    public void recognizeVehicleLicense(File photoFile) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), photoFile);
        MultipartBody.Part body = null;
        try {
            body = MultipartBody.Part.createFormData("file", URLEncoder.encode(photoFile.getName(), "UTF-8"), fileBody);
            NetWorkHttp.getApi().vehicleLicenseRecognize(body)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(Object data) {
                            handleDriverLicense((CarDriLicBean)data);
                        }

                        protected void handleDriverLicense(CarDriLicBean data) {
                            mView.showDriverLicense(data);
                        }

                        @Override
                        protected void showError(String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for the latest version for the platform and app type given as the two literal
     * arguments.
     */
    public void checkAppVersion(){
        NetWorkHttp.getGeneralApi().obtainLatestAppVersion("ANDROID","MECHANIC")
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handleVersion((ChangeVersion)data);
                    }

                    protected void handleVersion(ChangeVersion data) {
                        // A null payload skips the view call, so no update is offered. Otherwise
                        // appVersion is passed alongside the whole bean.
                        if(data!=null){
                            String versionCode = data.appVersion;
                            mView.showVersionUpdate(data,versionCode);
                        }
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /*5秒后开始，每10秒刷新一次直播间数量*/
    public void startPolling(){
        // Any running timer is disposed first, so calling this again restarts the schedule instead
        // of stacking two timers.
        if(timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
            timerDisposable =  null;
        }
        // The first tick fires 5 seconds after subscribing and then every 10 seconds, at 5, 15, 25
        // s and so on. The subscription is kept so that stopPolling or a later startPolling can
        // cancel it.
        timerDisposable = Observable.interval(5,10,TimeUnit.SECONDS)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .doOnNext((Consumer<Long>) l -> onTick(l))
                .subscribe();
    }

    /**
     * Each tick starts an independent live-room request, whatever the counter value is.
     */
    private void onTick(Long t) throws Exception {
        refreshLiveCount();
    }

    private void refreshLiveCount() {
        NetWorkHttp.getApi().listStoreLiveRoom()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new Observer<X3BaseCallModel<List<LiveCarListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(X3BaseCallModel<List<LiveCarListBean>> bean) {
                        handleLiveCount(bean);
                    }

                    public void handleLiveCount(X3BaseCallModel<List<LiveCarListBean>> bean) {
                        // The count is set to 0 before the status is read, so any status other
                        // than 0 leaves 0 on screen.
                        int status = bean.status;
                        mView.showStatus(0);
                        // With status 0 the number of rooms is shown. Three rooms give 3, and a
                        // list that X3StringUtils.isListEmpty reports as empty gives 0.
                        if(status == 0) {
                            List<LiveCarListBean> data = bean.data;
                            if(X3StringUtils.isListEmpty(data)){
                                mView.showStatus(0);
                            }else{
                                mView.showStatus(data.size());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Cancels the timer if it is still active. The field is not cleared, so a later startPolling
     * finds it disposed and simply subscribes afresh.
     */
    public void stopPolling(){
        if(timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }

    /**
     * The flag is captured by the callback and handed back unchanged with the plan list, so the
     * view can tell which trigger asked.
     */
    public void checkQuickService(boolean isQuickBtn){
        NetWorkHttp.getApi().valideQuickService()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {
                        handlePlanList((PlanListBean)data);
                    }

                    protected void handlePlanList(PlanListBean data) {
                        mView.showPlanList(data,isQuickBtn);
                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }

    /**
     * The result of marking the item read is not passed to the view.
     */
    public void markToDoRead(int id){
        NetWorkHttp.getApi().updateToDoRead(id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object data) {

                    }

                    @Override
                    protected void showError(String message) {

                    }
                });
    }
}
