/*
 * Loads and saves a work procedure and uploads the photos, videos and voice clips attached to it,
 * reporting each result back to the VoiceContract view. uploadPhoto decides by file extension
 * whether a file is a video. Images first go through Luban compression into the mechanic photo
 * storage directory; both routes then end in uploadFileAndReport. That method measures the media,
 * builds a multipart request with size, device and timestamp fields, and calls the construction
 * upload endpoint. uploadAudio posts a voice file through a separate upload endpoint without
 * metadata, and every request applies the default request transformer and the view's bindToLife
 * transformer before subscribing an HttpCallBack.
 */
package com.belvivia.mechanic_base.mvp.process;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.recording.VoiceContract;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3FileUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ProcessPresenter extends X3BasePresenter<VoiceContract.View> {

    /**
     * Passes the essential flags, type and work base id straight to the server. The returned
     * procedure is cast unchecked to ProcessNewBean and handed to the view's adapter setter.
     */
    public void loadWorkProcedure(String[] isEssential, String type, long workBaseId) {
        NetWorkHttp.getApi().getWorkProceudreInfoByWorkBaseIdAndTechnicSn(isEssential, type, workBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
            @Override
            protected void onDone(Object o) {
                ProcessNewBean procedureBean = (ProcessNewBean) o;
                onProcedureLoaded(procedureBean);
            }

            protected void onProcedureLoaded(ProcessNewBean procedureBean) {
                mView.setNewRecAdapter(procedureBean);
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });

    }

    /**
     * Only a path ending exactly in .mp4 or .mov counts as video. The match is case-sensitive, so
     * a name such as clip.MOV takes the image route and is handed to Luban.
     */
    public void uploadPhoto(final File wavFile, final int evaluatePosition, final String voicePath,
                            int recordDuration, final String image, final long workBaseId,
                            final String type, final boolean isEvaluateLabel) {
        // Images are compressed before upload, videos are uploaded as they are
        if (!(wavFile.getPath().endsWith(".mp4") || wavFile.getPath().endsWith(".mov"))) {
            try {
                // Luban works asynchronously after launch, so uploadPhoto returns before any
                // upload starts. ignoreBy(100) leaves files under 100 KB uncompressed, and
                // compressed copies are written to the mechanic photo storage directory.
                Luban.with(AppManager.getInstance().getApplication())
                        .load(wavFile.getPath()).ignoreBy(100)
                        .setTargetDir(X3FileUtils.getStoragePath(AppManager.getInstance().getApplication(), X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                        .filter(path -> {
                            // The filter decides on the original file, so GIFs and an empty path
                            // are not compressed.
                            return isCompressible(wavFile, path);
                        }).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("up_load_", "luban path =" + file.getPath());
                        // createTime is taken from the original file, not from the compressed copy
                        // that Luban has just written.
                        uploadFileAndReport(file, evaluatePosition, voicePath, recordDuration, image, workBaseId, type, isEvaluateLabel, X3FileUtils.getFileLastModifiedTime(wavFile));
                    }

                    // If compression fails, nothing is uploaded and the view gets the same failure
                    // callback as a failed upload.
                    @Override
                    public void onError(Throwable e) {
                        mView.getAwsSoundIdSuccess(null, 0, "", 0, null, type, isEvaluateLabel);
                    }

                }).launch();

            } catch (Exception e) {
                // Errors while setting up Luban are only printed, and in that case the view
                // receives no callback.
                e.printStackTrace();
            }

        } else {
            uploadFileAndReport(wavFile, evaluatePosition, voicePath, recordDuration, image, workBaseId, type, isEvaluateLabel, X3FileUtils.getFileLastModifiedTime(wavFile));
        }


    }

    /**
     * Returns true unless the file's path is empty or ends in .gif in any letter case. For
     * example, photo.GIF gives false and photo.jpg gives true.
     */
    private static boolean isCompressible(File file, String path) {
        return (!TextUtils.isEmpty(file.getPath())) && (!file.getPath().toLowerCase().endsWith(".gif"));
    }

    /**
     * Builds the construction upload from three pieces: the file itself as multipartFile; fixed
     * description and ossBucketName text parts; and a metadata map of createTime, platform, width,
     * height and workBaseId. The success callback echoes back the caller's position, voice path,
     * duration, image, type and label flag, so the view can match the returned file to the item
     * that started the upload.
     */
    private void uploadFileAndReport(final File wavFile, final int evaluatePosition, final String voicePath, int recordDuration,
                                     final String image, final long workBaseId, final String type,
                                     final boolean isEvaluateLabel, String modifyTime) {
        RequestBody requestBody;
        Map<String, Object> tempMap = new HashMap<String, Object>();
        tempMap.put("createTime", modifyTime);
        // platform is the device brand and model joined by a single space.
        tempMap.put("platform", Build.BRAND + " " + Build.MODEL);

        if (wavFile.getPath().endsWith(".mp4") || wavFile.getPath().endsWith(".mov")) {
            requestBody = RequestBody.create(MediaType.parse("video/*"), wavFile);
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(wavFile.getPath());
            // extractMetadata returns strings, or null when the key is missing. Concatenating with
            // "" turns a null into the text "null", which is then sent as the width or height.
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            tempMap.put("width", ((width) + ""));
            tempMap.put("height", (height + "") + "");
        } else {
            requestBody = RequestBody.create(MediaType.parse("image/*"), wavFile);
            int width;
            int height;
            // The full decode is used only to read the dimensions. recycle frees the pixel memory
            // right away, since the bitmap is not kept.
            Bitmap bitmap = BitmapFactory.decodeFile(wavFile.getPath());
            Log.e("up_load_", "BitmapFactory.decodeFile(wavFile.getPath()) =" + wavFile.getPath());
            if (bitmap != null) {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                tempMap.put("width", (width + ""));
                tempMap.put("height", (height + "") + "");
                bitmap.recycle();
            } else {
                try {
                    // Read only the image bounds when the full decode fails
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight.
                    // Android sets these to -1 when the file cannot be decoded, so an unreadable
                    // file is still sent, with width and height -1.
                    BitmapFactory.decodeFile(wavFile.getPath(), options);
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    width = options.outWidth;
                    height = options.outHeight;
                    tempMap.put("width", (width + ""));
                    tempMap.put("height", (height + "") + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        try {
            // The file name is URL-encoded as UTF-8, so spaces become + and non-ASCII characters
            // become percent escapes. For example, my pic.jpg is sent as my+pic.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(wavFile.getName(), "UTF-8"), requestBody);

            Map<String, RequestBody> stringMap = new HashMap<>();
            String description = "施工报告";
            RequestBody apiVerBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), description);
            stringMap.put("description", apiVerBody);
            String temp = "SERVICE_PIC";
            RequestBody disBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), temp);
            stringMap.put("ossBucketName", disBody);

            // workBaseId goes into the same map as the size fields but is stored as a Long, not as
            // a string.
            tempMap.put("workBaseId", workBaseId);
            NetWorkHttp.getApi().uploadFileAwsForonstruction(stringMap, part, tempMap).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
                @Override
                protected void onDone(Object o) {
                    AwsFileBean awsFileBean = (AwsFileBean) o;

                    onAwsFileReceived(awsFileBean);
                }

                protected void onAwsFileReceived(AwsFileBean awsFileBean) {
                    mView.getAwsSoundIdSuccess(awsFileBean, evaluatePosition, voicePath, recordDuration, image, type, isEvaluateLabel);
                }

                @Override
                protected void showError(String errorMsg) {
                    // On failure the view gets a null file with position 0 and empty voice data.
                    // It can tell failure from success only by the null file; type and
                    // isEvaluateLabel are kept.
                    mView.getAwsSoundIdSuccess(null, 0, "", 0, null, type, isEvaluateLabel);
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

    public void uploadAudio(final File wavFile) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("audio/*"), wavFile);
        try {
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(wavFile.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> stringMap = new HashMap<>();
            String description = "ANDROID_施工报告技师评论";
            RequestBody apiVerBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), description);
            stringMap.put("description", apiVerBody);

            String temp = "SERVICE_PIC";
            RequestBody disBody =
                    RequestBody.create(MediaType.parse("multipart/form-data"), temp);
            stringMap.put("ossBucketName", disBody);

            Map<String, Object> tempMap = new HashMap<>();

            NetWorkHttp.getApi().uploadFileAws(stringMap, part, tempMap).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife()).subscribe(new HttpCallBack() {
                @Override
                protected void onDone(Object o) {
                    AwsFileBean awsFileBean = (AwsFileBean) o;
                    onAwsFileReceived(awsFileBean);
                }

                protected void onAwsFileReceived(AwsFileBean awsFileBean) {
                    mView.getVoiceAws(true, awsFileBean);
                }

                @Override
                protected void showError(String errorMsg) {
                    mView.getVoiceAws(false, null);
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
     * Sends the whole procedure object. On success it notifies the view through
     * saveWorkProceudreInfo; the response body itself is ignored.
     */
    public void saveProcedure(ProcessNewBean procedureBean) {
        NetWorkHttp.getApi().saveWorkProceudreInfo(procedureBean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife()).subscribe(new HttpCallBack<Object>() {
            @Override
            protected void onDone(Object o) {

                mView.saveWorkProceudreInfo();
            }

            @Override
            protected String LoadingMessage() {
                return null;
            }

            @Override
            protected void showError(String errorMsg) {

            }
        });
    }

}
