/*
 * Drives a live-push screen for the FetchLiveContract.View2 view: it fetches the stream address,
 * uploads a cover image, records the preview image id, closes the stream, and polls the stream
 * status. The only state is timerSubscription, which holds the polling loop: startTimer fills it,
 * each tick runs fetchLiveStatus, and fetchLiveStatus cancels the loop once the server reports
 * RECORDING or CLOSE. Outside code starts polling through restartTimer, which disposes any running
 * loop first.
 */
package com.belvivia.mechanic_main.mvp.live2;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.live.LiveAtomicNumBean;
import com.belvivia.mechanic_base.bean.live.UpdateLiveStatusBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_main.mvp.live.FetchLiveContract;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LivePushPresenter extends X3BasePresenter<FetchLiveContract.View2> {

    /**
     * Latest poll subscription. It is null before the first start and still points at the disposed
     * one after cancelTimer, which is why cancelTimer also checks isDisposed.
     */
    private Disposable timerSubscription;

    /**
     * Passes getLiveInfoAES of the reply to showLiveUrl. A null reply leaves the view untouched,
     * and so does a failure, since showError is empty.
     */
    public void loadAtomicNum() {
        NetWorkHttp.getGeneralApi()
                .getLiveAtomicNum()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleAtomicNum((LiveAtomicNumBean) o);
                    }

                    protected void handleAtomicNum(LiveAtomicNumBean atomicNumBean) {
                        if (atomicNumBean == null)
                            return;
                        mView.showLiveUrl(atomicNumBean.getLiveInfoAES());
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
     * Disposes any existing loop before starting a new one, so only one interval polls at a time
     * and the first fetch fires again immediately.
     */
    public void restartTimer() {
        if (null == timerSubscription)
            startTimer();
        else {
            cancelTimer();
            startTimer();
        }
    }

    public void cancelTimer() {
        if (null != timerSubscription
                && !timerSubscription.isDisposed())
            timerSubscription.dispose();
    }

    /**
     * liveRegion goes into liveInfoAES with workStatus CLOSE. showLiveStatus(isComplete) runs on
     * success and on failure alike, so the view moves on even when the close request fails.
     * isComplete is only passed through.
     */
    public void closeLive(String liveRegion, boolean isComplete) {
        UpdateLiveStatusBean updateLiveConfig = new UpdateLiveStatusBean();
        updateLiveConfig.liveInfoAES = liveRegion;
        updateLiveConfig.workStatus = "CLOSE";
        NetWorkHttp.getGeneralApi()
                .updateLiveStatus(updateLiveConfig)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.showLiveStatus(isComplete);
                    }

                    @Override
                    protected void showError(String err) {
                        mView.showLiveStatus(isComplete);
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Sends coverFile as the form part multipartFile, together with a fixed description field.
     */
    public void uploadCover(File coverFile) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), coverFile);
        // URLEncoder.encode declares UnsupportedEncodingException, hence the try. If anything in
        // the block throws, the trace is printed and the view gets no callback.
        try {
            // The file name is URL-encoded as UTF-8, so a name like my cover.jpg goes out as
            // my+cover.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile",
                    URLEncoder.encode(coverFile.getName(), "UTF-8"),
                    fileBody);
            Map<String, RequestBody> params = new HashMap<>();
            params.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "直播预览"));
            NetWorkHttp.getLiveApi()
                    .liveUploadImg(params, part)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected void onDone(Object o) {
                            handleUpload((AwsFileBean) o);
                        }

                        protected void handleUpload(AwsFileBean fileBean) {
                            mView.showUploadedFile(fileBean);
                        }

                        // A failure also calls showUploadedFile, passing a freshly constructed
                        // AwsFileBean, so the view has to tell failure from success by the bean's
                        // fields.
                        @Override
                        protected void showError(String err) {
                            AwsFileBean fileBean = new AwsFileBean();
                            mView.showUploadedFile(fileBean);
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only cameraPreviewImgResourceId and liveInfoAES, the latter taken from getLiveTitle.
     * Both callbacks are empty, so the view never learns whether the update succeeded.
     */
    public void updateCameraPreview(final long imgId) {
        UpdateLiveStatusBean updateLiveConfig = new UpdateLiveStatusBean();
        updateLiveConfig.cameraPreviewImgResourceId = imgId;
        updateLiveConfig.liveInfoAES = mView.getLiveTitle();
        NetWorkHttp.getGeneralApi()
                .updateLiveStatus(updateLiveConfig)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {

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

    // Polls the live status every 3 seconds until it is recording or closed
    private void startTimer() {
        // An initial delay of 0 makes tick 0 fire at once, so the first status fetch is immediate.
        // The field is overwritten here, so any earlier loop must be disposed first, as
        // restartTimer does.
        timerSubscription = Observable.interval(0L, 3L, TimeUnit.SECONDS)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        fetchLiveStatus();
                    }
                }).subscribe();
    }

    private void fetchLiveStatus() {
        String liveRegion = mView.getLiveTitle();
        // With no title the tick sends nothing, but the loop keeps running. The title is read
        // again on every tick, so polling picks up once a title is set.
        if (X3StringUtils.isEmpty(liveRegion))
            return;
        NetWorkHttp.getGeneralApi()
                .fetchLiveStatus(liveRegion)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object o) {
                        handleStatus((FetchLiveBean) o);
                    }

                    protected void handleStatus(FetchLiveBean liveBean) {
                        if (null == liveBean)
                            return;
                        String workStatus = liveBean.workStatus;
                        // Every reply's status reaches showStreamError, including the final one.
                        mView.showStreamError(workStatus);
                        // RECORDING and CLOSE end polling. Any other status, or a failed request,
                        // leaves the timer running for the next tick.
                        if ("RECORDING".equals(workStatus) || "CLOSE".equals(workStatus)) {
                            String localRegion = liveBean.localRegion;
                            // A non-empty localRegion such as host is saved as
                            // host/mechanic/api-v1/. An empty one keeps whatever value was stored
                            // before.
                            if (!X3StringUtils.isEmpty(localRegion))
                                SpHelper.saveData("BASE_URL_LIVE", localRegion + "/mechanic/api-v1/");
                            // Cancelling before showLiveInfo stops new polls once the final info
                            // is shown. A request already in flight can still answer.
                            cancelTimer();
                            mView.showLiveInfo(liveBean);
                        }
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
