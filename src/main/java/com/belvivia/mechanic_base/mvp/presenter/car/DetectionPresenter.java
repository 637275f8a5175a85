/*
 * Compresses a captured photo, uploads it as a multipart form with its pixel size, capture time
 * and device name, and reports the returned file id or a failure to the view; it also saves a list
 * of detection entries under an id. compressAndUpload is the entry point: it checks the file and
 * the hosting screen, runs Luban on non-video files, and hands the compressed result to
 * uploadImage from the compress callback. uploadImage builds the metadata map and the multipart
 * body, then calls uploadFileAws, whose result ends in upLoadSuccess or upLoadFail. The view's
 * context must be an X3ServiceSignActivity, because compressAndUpload casts to it.
 */
package com.belvivia.mechanic_base.mvp.presenter.car;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.receive.UploadContract;
import com.belvivia.mechanic_base.mvp.view.create.X3ServiceSignActivity;
import com.belvivia.mechanic_base.utils.X3FileUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DetectionPresenter extends X3BasePresenter<UploadContract.View> {
    /**
     * Luban filter, where true means compress. The decision uses the original file's path: a
     * non-empty path not ending in .gif, compared in lower case, is compressed, so a.JPG passes
     * and b.GIF is skipped.
     */
    private static boolean shouldCompress(File file, String absolutePath) {
        if (!TextUtils.isEmpty(file.getPath()) && !file.getPath().toLowerCase().endsWith(".gif")) {
            return true;
        }
        return false;
    }

    public void compressAndUpload(File file) {
        if (!file.exists()) {
            return;
        }
        // Both context checks must come before the cast below, which throws ClassCastException if
        // the context is any other type.
        if (mView.getContext() == null) {
            return;
        }
        // A finishing screen gets no upload, so no result callback reaches a closing activity.
        if (((X3ServiceSignActivity) mView.getContext()).isFinishing()) {
            return;
        }
        // 视频不压缩也不上传
        if (!file.getPath().endsWith(".mp4") && !file.getPath().endsWith(".mov")) {
            try {
                // ignoreBy(100) leaves files under 100 KB uncompressed, and output is written to
                // the mechanic photo storage directory.
                Luban.with(mView.getContext()).load(file.getPath()).ignoreBy(100).setTargetDir(X3FileUtils.getStoragePath(mView.getContext(), X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH)).filter(path -> shouldCompress(file, path)).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File compressedFile) {
                        // The capture time comes from the original file, because the compressed
                        // copy is a new file with its own modified time.
                        uploadImage(compressedFile, X3FileUtils.getFileLastModifiedTime(file));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error is shown to the user as an upload failure.
                        mView.upLoadFail();
                    }
                }).launch();
            } catch (Exception e) {
                // Setup exceptions are only printed, and the view receives no callback.
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传照片或者视频
     *
     * @param file
     */
    private void uploadImage(File file, String createTime) {
        //图片信息集合
        HashMap<String, Object> info = new HashMap<>();
        // Every upload carries createTime and a platform string such as "BRAND MODEL".
        info.put("createTime", createTime);
        info.put("platform", android.os.Build.BRAND + " " + android.os.Build.MODEL);
        RequestBody requestBody;
        if (file.getPath().endsWith(".mp4") || file.getPath().endsWith(".mov")) {
            requestBody = RequestBody.create(MediaType.parse("video/*"), file);
            // For video, width and height come as strings from the container metadata, not from
            // decoding frames.
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getPath());
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            info.put("width", width + "");
            info.put("height", height + "");
        } else {
            requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // A full decode gives the size, and recycle frees the pixel memory right away, since
            // only the dimensions are needed.
            Bitmap src = BitmapFactory.decodeFile(file.getPath());
            if (src != null) {
                info.put("width", src.getWidth() + "");
                info.put("height", src.getHeight() + "");
                src.recycle();
            } else {
                try {
                    // Fallback when the full decode returns null: a bounds-only decode fills
                    // outWidth and outHeight without allocating pixels, and both are -1 if the
                    // header can't be read either.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), options);
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = false;
                    int bitmapWidth = options.outWidth;
                    int bitmapHeight = options.outHeight;
                    info.put("width", bitmapWidth + "");
                    info.put("height", bitmapHeight + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        //构建body
        try {
            // The file name is URL-encoded as UTF-8 so that any character fits in the part header;
            // for example, "a b.jpg" is sent as "a+b.jpg".
            MultipartBody.Part requestFile = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> bodyMap = new HashMap<String, RequestBody>();
            // Fixed description label and storage bucket name, both sent as form fields.
            bodyMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), "签名图片"));
            bodyMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            // bindToLife ties the subscription to the view's lifecycle.
            NetWorkHttp.getApi().uploadFileAws(bodyMap, requestFile, info).compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(Object o) {
                            // A null result makes no view call, so neither success nor failure is
                            // shown.
                            AwsFileBean awsFileBean = (AwsFileBean) o;
                            if (awsFileBean != null) {
                                mView.upLoadSuccess(awsFileBean.id);
                            }
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            mView.upLoadFail();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the detection list for the given id; on error the view gets upUpdateFail with an empty
     * message.
     */
    public void saveDetectionInfo(List<DetectionNewBean> list, long id) {
        NetWorkHttp.getApi().saveDetectionFirstInfo(list, id)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        mView.upUpdateSuccess();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        mView.upUpdateFail("");
                    }
                });
    }
}
