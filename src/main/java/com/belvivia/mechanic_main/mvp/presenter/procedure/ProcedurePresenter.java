/*
 * Backs a recording screen that documents work as procedure steps with media: it loads step
 * templates and step lists, checks steps, saves or deletes them, and uploads photos or videos.
 * Most methods read the media type, record path and recording visibility from the
 * RecordingContract.View when called and return results through view setters. Uploads chain into
 * saving: uploadFile sends the file with its size and device metadata, then calls saveStep with
 * the id the server returned, or with id 0 on failure. saveStep reports each outcome to the view
 * through showAloneRecord.
 */
package com.belvivia.mechanic_main.mvp.presenter.procedure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.util.Log;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.custrecord.RecordTempBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSnBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.recording.RecordingContract;
import com.belvivia.mechanic_base.utils.X3FileUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProcedurePresenter extends X3BasePresenter<RecordingContract.View> {

    // 检查是否有模板
    public void loadProcedureTemplates() {
        // Fetches the template list with no arguments; the view receives the list as returned and
        // failures are silent.
        NetWorkHttp.getApi()
                .requstListProcedureTemp()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<RecordTempBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<RecordTempBean> response) {
                        handleTemplates(response);
                    }

                    protected void handleTemplates(List<RecordTempBean> response) {
                        mView.showRecordTempList(response);
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }
                });
    }

    // 获取工艺列表
    public void loadProcedureSteps(String[] arr) {
        // These three view values are captured before the request, so changes made while it is
        // running are not sent.
        int mediaType = mView.getMediaType();
        boolean isRecording = mView.isRecordingVisible();
        String path = mView.getRecordPath();

        NetWorkHttp.getApi()
                .obtainProcedureTemplist(arr, mediaType, isRecording, path)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<ProcessSnBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<ProcessSnBean> response) {
                        handleSteps(response);
                    }

                    protected void handleSteps(List<ProcessSnBean> response) {
                        mView.showProcessSnList(response);
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }
                });
    }

    // 校验步骤
    public void checkStepValid(String stepId) {
        int mediaType = mView.getMediaType();
        // The Boolean answer only controls whether saving is enabled; checkStepExist calls the
        // same endpoint but uses the answer for recording visibility.
        NetWorkHttp.getApi()
                .validProceStep(stepId, mediaType)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Boolean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Boolean response) {
                        handleValid(response);
                    }

                    protected void handleValid(Boolean response) {
                        mView.setSaveEnabled(response);
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }
                });
    }

    /**
     * Same validProceStep call as checkStepValid with the media type read inline; the result goes
     * to setRecordingVisible instead of setSaveEnabled.
     */
    public void checkStepExist(String stepId) {
        NetWorkHttp.getApi()
                .validProceStep(stepId, mView.getMediaType())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Boolean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Boolean response) {
                        handleExist(response);
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }

                    protected void handleExist(Boolean response) {
                        mView.setRecordingVisible(response);
                    }
                });
    }

    // 保存目前的工艺步骤
    public void saveStep(long id, int stepIdPos, boolean isSaved, String stepId, String imageUrl) {
        // uploadFile passes id 0 after a failed upload; this branch reports the image to the view
        // with an empty second field and 2L and sends no request.
        if (id == 0) {
            mView.showAloneRecord(new AloneImageAndRecordBean(imageUrl, "", id, 2L), stepIdPos, isSaved);
            return;
        }
        // A null or true answer from isRecordSaved ends the call with no request and no view
        // callback, so only an explicit false lets the step be saved. The value stays boxed so the
        // null check runs before any unboxing.
        final Boolean isUpdateRecord = mView.isRecordSaved();
        if (isUpdateRecord == null || isUpdateRecord) {
            return;
        }
        // Sends the step id, the file id, and the view's current record path, recording visibility
        // and media type.
        NetWorkHttp.getApi()
                .saveOrUpdateStep(stepId,id, mView.getRecordPath(), mView.isRecordingVisible(), mView.getMediaType())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(String response) {
                        handleStepSaved(response);
                    }

                    // Success reports a record carrying the server's string and 1L; the failure
                    // path below reports the same image and id with an empty string and 2L, like
                    // the id-0 branch.
                    protected void handleStepSaved(String response) {
                        mView.showAloneRecord(new AloneImageAndRecordBean(imageUrl, response, id, 1L), stepIdPos, isSaved);
                    }

                    @Override
                    protected void showError(String errorCode) {
                        mView.showAloneRecord(new AloneImageAndRecordBean(imageUrl, "", id, 2L), stepIdPos, isSaved);
                    }
                });

    }

    // 保存步骤列表
    public void saveStepList(List<ProcessSBean> param) {
        int mediaType = mView.getMediaType();
        // The list is sent as given together with the current media type; success calls
        // resetRecord on the view.
        NetWorkHttp.getApi()
                .saveWorkStepList(param, mediaType)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object response) {
                        mView.resetRecord();
                    }

                    @Override
                    protected void showError(String errorCode) {
                        // Failures are only written to the log with the error code; the view is
                        // not told.
                        Log.e("TAG", "上传：" + errorCode);
                    }
                });

    }

    // 删除步骤
    public void deleteStep(String recordId, String id) {
        int mediaType = mView.getMediaType();
        NetWorkHttp.getApi()
                .delWorkStep(recordId, id, mediaType)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object response) {
                        // Passes back the record id that was sent, not anything from the response
                        // body.
                        mView.showRecordPath(recordId);
                    }

                    @Override
                    protected void showError(String errorCode) {
                    }
                });

    }

    // 上传文件至 aws
    public void uploadFile(File images, final int stepPos, final String stepId) {
        // A missing file returns before any request or view callback, so the step gets no record
        // at all, unlike a failed upload.
        if (!images.exists()) {
            return;
        }
        Map<String, Object> fileInfoMap = new HashMap<>();
        String date = X3FileUtils.getFileLastModifiedTime(images);
        fileInfoMap.put("createTime", date);
        // The char between the two fields is appended as text because the left side is already a
        // String: brand "x" and model "y" give "x y".
        fileInfoMap.put("platform", Build.BRAND + ' ' + Build.MODEL);
        RequestBody requestFile;
        // Only paths ending exactly in .mp4 or .mov are treated as video; the check is
        // case-sensitive, so "clip.MP4" takes the image branch.
        if (images.getPath().endsWith(".mp4") || images.getPath().endsWith(".mov")) {
            requestFile = RequestBody.create(MediaType.parse("video/*"), images);

            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(images.getPath());
            // extractMetadata returns null when the key is missing, and appending "" then stores
            // the text "null".
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            fileInfoMap.put("width", width + "");
            fileInfoMap.put("height", height + "");
        } else {
            requestFile = RequestBody.create(MediaType.parse("image/*"), images);
            // 图片
            Bitmap bm = BitmapFactory.decodeFile(images.getPath());
            // decodeFile returns null for a file it cannot decode, in which case no width or
            // height is sent; otherwise the bitmap is recycled right after its size is read, since
            // only the dimensions are used.
            if (bm != null) {
                fileInfoMap.put("width", bm.getWidth() + "");
                fileInfoMap.put("height", bm.getHeight() + "");
                bm.recycle();
            }
        }
        // URLEncoder.encode declares a checked exception, and any failure in this block is only
        // printed, so neither the upload nor a saveStep call follows.
        try {
            // The file name is URL-encoded as UTF-8, so "a b.jpg" is sent as "a+b.jpg".
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(images.getName(), "UTF-8"), requestFile);
            Map<String, RequestBody> params = new HashMap<>();
            // Two fixed text parts go with the file: a description and the storage bucket name.
            params.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "技师录音"));
            params.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi()
                    .uploadFileAws(params, body, fileInfoMap)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(AwsFileBean response) {
                            handleAwsFile(response);
                        }

                        protected void handleAwsFile(AwsFileBean response) {
                            // Saves the step with the server's file id and the local file path as
                            // the image, marked as saved.
                            saveStep(response.id, stepPos, true, stepId, images.getPath());
                        }

                        @Override
                        protected void showError(String errorCode) {
                            // A failed upload still produces a record through saveStep's id-0
                            // branch, which reports it to the view without a second request.
                            saveStep(0,stepPos, true, stepId, images.getPath());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
