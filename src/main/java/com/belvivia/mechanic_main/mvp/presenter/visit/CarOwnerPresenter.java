/*
 * Backs the assistant view: it saves mobile or WeChat contact records, loads a workcase's mobile
 * amount and the little-assistant list, and uploads a local image or video. Every request passes
 * through the shared scheduler transformer and the view's lifecycle binding before subscribing
 * with an HttpCallBack. The two save calls end with hideAssistantLoading on success and with
 * hideLoading on error or no network, while the two loaders only forward data to the view. The
 * upload builds a multipart request from fixed parts and file metadata, then gives the view the
 * server's file id together with the local path and type.
 */
package com.belvivia.mechanic_main.mvp.presenter.visit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.little.LittleAssistantBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_main.mvp.assistant.AssistantContract.AssistantView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CarOwnerPresenter extends X3BasePresenter<AssistantView> {

    /**
     * Only success reaches the view's own hideAssistantLoading. The failure and no-network
     * callbacks call hideLoading instead, so the two outcomes go through different methods.
     */
    public void saveMobileCommunication(CarOwnerDaoBean carOwnerDaoBean) {
        NetWorkHttp.getApi().saveCommunicationForMobile(carOwnerDaoBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.hideAssistantLoading();
                    }

                    @Override
                    protected void showError(String errMessage) {
                        hideLoading();
                    }

                    @Override
                    protected void NoNetCallBack() {
                        hideLoading();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Same as the mobile save but for a WeChat contact.
     */
    public void saveWechatCommunication(CarOwnerDaoBean carOwnerDaoBean) {
        // The callbacks are identical to saveMobileCommunication's; only the endpoint differs.
        NetWorkHttp.getApi().saveCommunicationForWechat(carOwnerDaoBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object result) {
                        mView.hideAssistantLoading();
                    }

                    @Override
                    protected void showError(String errMessage) {
                        hideLoading();
                    }

                    @Override
                    protected void NoNetCallBack() {
                        hideLoading();
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * The payload is cast to Integer. A null payload passes the cast and goes unchanged to
     * showAssistantCount.
     */
    public void loadMobileAmount(long workcaseId) {
        NetWorkHttp.getApi().getMobileAmount(workcaseId)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        onAmountLoaded((Integer) result);
                    }

                    protected void onAmountLoaded(Integer result) {
                        mView.showAssistantCount(result);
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

    public void loadLittleAssistants() {
        NetWorkHttp.getApi().getLittleAssistantData()
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack() {
                    @Override
                    protected void onDone(Object result) {
                        // The cast is unchecked: only the List itself is verified, not the type of
                        // its elements.
                        onAssistantsLoaded((List<LittleAssistantBean>) result);
                    }

                    protected void onAssistantsLoaded(List<LittleAssistantBean> result) {
                        mView.showAssistantList(result);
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


    public void uploadVisitScreenshot(final File pictureFile, final int screenShotType) {
        // A file that does not exist ends the call silently, with no request and no view callback.
        // screenShotType is never sent to the server; it is only carried through to the view along
        // with the returned id.
        if (!pictureFile.exists()) {
            return;
        }
        RequestBody requestBody;
        // Every upload carries two fixed text parts, a description and the bucket name, both built
        // as multipart/form-data bodies in a map keyed by part name.
        RequestBody description = RequestBody.create(
                MediaType.parse("multipart/form-data"), "回访截图");
        Map<String, RequestBody> map = new HashMap<>();
        map.put("description", description);
        String bucketName = "SERVICE_PIC";
        map.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), bucketName));

        // Metadata sent with the file: createTime is the file's last-modified time from
        // X3FileUtils, and platform is BRAND and MODEL joined by a space (brand x and model y give
        // "x y"). Width and height are added below.
        Map<String,Object > uploadMap = new HashMap<>();
        uploadMap.put("createTime",X3FileUtils.getFileLastModifiedTime(pictureFile));
        String phoneType = Build.BRAND + " " + Build.MODEL;
        uploadMap.put("platform",phoneType);

        //上传视频还是图片
        if (pictureFile.getPath().endsWith(".mp4") || pictureFile.getPath().endsWith(".mov")) {
            requestBody = RequestBody.create(MediaType.parse("video/*"), pictureFile);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(pictureFile.getPath());
            // extractMetadata returns null when the key is missing, and "" + null stores the text
            // "null" in the map instead of leaving the entry out.
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            uploadMap.put("width",""+width);
            uploadMap.put("height",""+height);
        } else {
            requestBody = RequestBody.create(MediaType.parse("image/*"), pictureFile);
            // decodeFile returns null for data it cannot decode, and then width and height are
            // left out entirely. Otherwise the bitmap is needed only for its size and is recycled
            // right after.
            Bitmap bmp = BitmapFactory.decodeFile(pictureFile.getPath());
            if(bmp != null){
                uploadMap.put("width",""+bmp.getWidth());
                uploadMap.put("height",""+bmp.getHeight());
                bmp.recycle();
            }
        }

        try {
            // The file name is URL-encoded as UTF-8 before it becomes the filename of the
            // multipartFile part, so "a b.jpg" is sent as "a+b.jpg". Every Java platform must
            // support UTF-8, so the catch below exists only because the exception is checked.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(pictureFile.getName(),"UTF-8"),requestBody);
            NetWorkHttp.getApi().uploadFileAws(map, part, uploadMap)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected void onDone(Object result) {
                            onUploaded((AwsFileBean) result);
                        }

                        protected void onUploaded(AwsFileBean result) {
                            // The view gets the local path, the caller's screenShotType and the id
                            // the server assigned to the stored file.
                            mView.showAssistantRecord(pictureFile.getPath(), screenShotType, result.id);
                        }

                        @Override
                        protected void showError(String errMessage) {
                            hideLoading();
                        }

                        @Override
                        protected void NoNetCallBack() {
                            hideLoading();
                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
