/*
 * Drives a vehicle-inspection detail screen. It first fetches the services selected for the work
 * base, then fetches the inspection record, caches that record and pushes its evaluation, mileage,
 * services and question list to the view. Media reaches the server in stages: compressAndUpload
 * may compress an image with Luban, uploadFile posts the file with its size and capture time, and
 * uploadWorkResource links the returned file id to the question at a list position before the view
 * shows the item. Every request is bound to the view's lifecycle, and most error callbacks do
 * nothing, so a failed load leaves the view unchanged.
 */
package com.belvivia.mechanic_alone.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import com.belvivia.mechanic_alone.mvp.service.contract.AloneDetailContract;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.AloneNewBean;
import com.belvivia.mechanic_base.bean.alone.TestRecommendBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceListBean;
import com.belvivia.mechanic_base.bean.greendao.AloneServiceNewBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class AloneDetailPresenter extends X3BasePresenter<AloneDetailContract.AloneDetailView> {

    /**
     * Last non-null record returned to showAloneBean. showItemQuestions reads it without a null
     * check, saveServiceList checks it first, and refreshMileage never replaces it.
     */
    private AloneNewBean aloneBean;

    public AloneDetailPresenter() {
    }

    /**
     * Reloads the whole screen. The record fetch starts only after the service list arrives, so
     * services and record reach the view in one pass.
     */
    public void refresh() {
        loadServiceList();
    }

    /**
     * Second step of loadServiceList. The services it was given are held until the record arrives,
     * then shown together with the message, mileage, record id and question list. If the record is
     * null, nothing is shown, the services included.
     */
    private void showAloneBean(List<AloneServiceListBean> serviceListBeans) {
        NetWorkHttp.getApi().obtainAloneBean(mView.getWorkBaseId(), mView.getRecordId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<AloneNewBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(AloneNewBean aloneNewBean) {
                        handleAloneBean(aloneNewBean);
                    }

                    protected void handleAloneBean(AloneNewBean aloneNewBean) {
                        if (aloneNewBean != null) {
                            aloneBean = aloneNewBean;
                            // Concatenating with an empty string turns the evaluation value into
                            // text for showMessage.
                            mView.showMessage(aloneNewBean.evaluation + "");
                            mView.showLocation(aloneNewBean.currentMiles, aloneNewBean.perMiles);
                            mView.showServiceListItems(serviceListBeans);
                            // The record's evaluationSoundId becomes the view's record id, which
                            // later obtainAloneBean calls read back through getRecordId.
                            mView.setRecordId(aloneNewBean.evaluationSoundId);
                            mView.showQuestionList(aloneNewBean.itemQuestionList, true);
                        }
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Precondition: aloneBean must already be set by a successful showAloneBean, as
     * saveServiceList checks before calling this.
     */
    public void showItemQuestions() {
        mView.showItemQuestions(aloneBean.itemQuestionList);
    }

    /**
     * Links an uploaded file to the question at index pos and reports the outcome as an
     * AloneImageAndRecordBean. Its last argument is 0L after a successful link and 2L on every
     * failure path. An id of 0 is what uploadFile passes when the file upload failed, so the item
     * is shown as failed at once, without a request.
     */
    public void uploadWorkResource(final long id, final long pos, final boolean isPositionRefresh,
                                   final String imagePath) {
        if (id == 0) {
            mView.showImageAndRecord(new AloneImageAndRecordBean(imagePath, "",
                    id, 2L), pos, isPositionRefresh);
            return;
        }

        // When the view reports a checked state, or no state at all, nothing is linked and the
        // view gets no callback for this item.
        Boolean isChecked = mView.isChecked();
        if (isChecked == null || isChecked) {
            return;
        }

        List<AloneNewBean.ItemQuestionListBean> itemQuestionListBeans = mView.getItemQuestionList();

        if (X3StringUtils.isListEmpty(itemQuestionListBeans)) {
            return;
        }

        // pos indexes the view's question list. With 3 questions, pos 3 or higher returns here
        // with no request and no view update.
        if (pos >= itemQuestionListBeans.size()) {
            return;
        }

        // The long pos is cast to int to pick the question. The last argument is the inverse of
        // isPositionRefresh, so calls from uploadFile, which pass true, send false.
        NetWorkHttp.getApi().saveOrUpdateWorkResource(itemQuestionListBeans.get((int) pos).id, id, 0L, mView.getWorkBaseId(), !isPositionRefresh)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(String s) {
                        handleWorkResource(s);
                    }

                    protected void handleWorkResource(String s) {
                        // On success the shown bean carries the server's reply string together
                        // with the original image path and the file id.
                        mView.showImageAndRecord(new AloneImageAndRecordBean(imagePath, s, id,
                                0L), pos, isPositionRefresh);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                        mView.showImageAndRecord(new AloneImageAndRecordBean(imagePath, "",
                                id, 2L), pos, isPositionRefresh);
                    }
                });
    }

    /**
     * Loads the services attached to the work base and reduces them with getCurrentServiceList,
     * then chains into showAloneBean. An empty result still continues with an empty list, so the
     * record is loaded anyway. An error stops the chain and nothing is shown.
     */
    public void loadServiceList() {
        NetWorkHttp.getApi().getTouchServiceList(mView.getWorkBaseId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AloneServiceNewBean>>() {

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        handleServiceList(aloneServiceNewBeans);
                    }

                    protected void handleServiceList(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        if (X3StringUtils.isListEmpty(aloneServiceNewBeans)) {
                            showAloneBean(new ArrayList<>());
                            return;
                        }

                        showAloneBean(X3AloneLayoutUtils.getCurrentServiceList(aloneServiceNewBeans));
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * Makes the same request as loadServiceList, but the reduced services go only to
     * showSelectedServices and no record is fetched. An empty result is delivered as an empty
     * list.
     */
    public void loadServiceListForView() {
        NetWorkHttp.getApi().getTouchServiceList(mView.getWorkBaseId())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(mView.bindToLife())
                .subscribe(new HttpCallBack<List<AloneServiceNewBean>>() {

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        handleServiceList(aloneServiceNewBeans);
                    }

                    protected void handleServiceList(List<AloneServiceNewBean> aloneServiceNewBeans) {
                        if (X3StringUtils.isListEmpty(aloneServiceNewBeans)) {
                            mView.showSelectedServices(new ArrayList<>());
                            return;
                        }

                        mView.showSelectedServices(X3AloneLayoutUtils.getCurrentServiceList(aloneServiceNewBeans));
                    }

                    @Override
                    protected void showError(String errorMsg) {

                    }
                });
    }

    /**
     * Saves the chosen services for the work base. On success, and only once a record has been
     * cached, the cached question list is pushed to the view again.
     */
    public void saveServiceList(List<AloneServiceListBean> serviceListBeans) {
        NetWorkHttp.getApi().saveDetectionServiceList(serviceListBeans, mView.getWorkBaseId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        //存储成功
                        if (aloneBean != null) {
                            showItemQuestions();
                        }
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Makes the same save as saveServiceList with no follow-up on either success or failure.
     */
    public void saveServiceListSilently(List<AloneServiceListBean> serviceListBeans) {
        NetWorkHttp.getApi().saveDetectionServiceList(serviceListBeans, mView.getWorkBaseId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * 上传音频文件
     *
     * @param file 文件
     */
    public void uploadAudio(File file, final String tag) {
        // The parts are built inside the try because URLEncoder.encode declares a checked
        // exception. If anything here throws, the stack trace is printed and onUploadResult is
        // never called.
        try {
            RequestBody requestFile = RequestBody.create(MediaType.parse("audio/*"), file);
            // The file name is URL-encoded in UTF-8, so names with spaces or non-ASCII characters
            // stay valid in the multipart header.
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);
            // 添加描述
            Map<String, RequestBody> descPart = new HashMap<>();
            RequestBody description =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), "技师评论");
            descPart.put("description", description);

            RequestBody descriptionStr =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), "SERVICE_PIC");
            descPart.put("ossBucketName", descriptionStr);

            // 执行请求
            Map<String, Object> param = new HashMap<>();
            // The param map stays empty here, unlike uploadFile, which adds capture time, device,
            // size and work base id.
            NetWorkHttp.getApi().uploadFileAws(descPart, body, param)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(AwsFileBean awsFileBean) {
                            handleAudioUpload(awsFileBean);
                        }

                        // The caller's tag is handed back with both success and failure, so the
                        // view can match the result to the recording that started it.
                        protected void handleAudioUpload(AwsFileBean awsFileBean) {
                            mView.onUploadResult(true, awsFileBean, tag);
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            mView.onUploadResult(false, null, tag);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a picked or captured file at question position pos. Nothing happens when the
     * file is missing, the view has no context, or the screen is finishing. The context is cast to
     * X3AloneActivity, so the view must be hosted by that activity.
     */
    public void compressAndUpload(final File file, final long pos) {
        if (!file.exists()) {
            return;
        }

        if (mView.getViewContext() == null) {
            return;
        }

        if (((X3AloneActivity) mView.getViewContext()).isFinishing()) {
            return;
        }

        // Videos are recognised only by the lowercase endings .mp4 and .mov. They skip compression
        // and are uploaded as they are.
        if (file.getPath().endsWith(".mp4") || file.getPath().endsWith(".mov")) {
            uploadFile(file, X3FileUtils.getFileLastModifiedTime(file), pos, file.getPath());
            return;
        }

        try {
            // Luban writes its output into the app's photo storage directory. ignoreBy(100) sets
            // its size threshold in KB, and the filter turns compression off for GIFs.
            Luban.with(mView.getViewContext())
                    .load(file.getPath())
                    .ignoreBy(100)
                    .setTargetDir(X3FileUtils.getStoragePath(mView.getViewContext(), X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                    .filter(s -> shouldCompress(file, s))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onSuccess(File compressedFile) {
                            // the compressed file is uploaded, but time and path come from the original
                            uploadFile(compressedFile, X3FileUtils.getFileLastModifiedTime(file), pos, file.getPath());
                        }

                        // A compression error ends the flow silently: nothing is uploaded and the
                        // view gets no callback for this position.
                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onStart() {

                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tests the original file f, not Luban's path argument. Lowercasing the path first means
     * "b.GIF" is excluded just as "b.gif" is.
     */
    private static boolean shouldCompress(File f, String imagePath) {
        return !TextUtils.isEmpty(f.getPath()) && !f.getPath().toLowerCase().endsWith(".gif");
    }

    /**
     * Posts one file together with its metadata in param: createTime from the caller, platform as
     * brand and model joined by a space, width, height and workBaseId. On success the new file id
     * goes to uploadWorkResource with isPositionRefresh true. On failure that method receives id 0
     * and shows the item as failed.
     */
    private void uploadFile(File file, String lastModifiedTime, final long pos, final String imagePath) {
        Map<String, Object> param = new HashMap<>();
        param.put("createTime", lastModifiedTime);
        param.put("platform", Build.BRAND + " " + Build.MODEL);
        RequestBody requestFile;

        if (file.getPath().endsWith(".mp4") || file.getPath().endsWith(".mov")) {
            // create RequestBody instance from file
            requestFile =
                    RequestBody.create(MediaType.parse("video/*"), file);

            // get video dimensions
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(file.getPath());
            // extractMetadata returns strings, so the sizes are forwarded as text without parsing.
            String mVideoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String mVideoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);

            param.put("width", mVideoWidth + "");
            param.put("height", mVideoHeight + "");

        } else {
            requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);

            // get image dimensions
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                param.put("width", bitmap.getWidth() + "");
                param.put("height", bitmap.getHeight() + "");
                bitmap.recycle();
            } else {
                try {
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // inJustDecodeBounds如果设置为true,仅仅返回图片实际的宽和高,宽和高是赋值给opts.outWidth,opts.outHeight;
                    op.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(file.getPath(), op);//获取尺寸信息
                    op.inSampleSize = 1;//获取新的大小
                    op.inJustDecodeBounds = false;
                    int realWidth = op.outWidth;
                    int realHeight = op.outHeight;

                    param.put("width", realWidth + "");
                    param.put("height", realHeight + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            MultipartBody.Part body = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), requestFile);

            // 添加描述
            Map<String, RequestBody> descriptionPart = new HashMap<>();
            RequestBody description =
                    RequestBody.create(
                            MediaType.parse("multipart/form-data"), "检测图片");
            descriptionPart.put("description", description);

            RequestBody descriptionStr =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC");
            descriptionPart.put("ossBucketName", descriptionStr);

            param.put("workBaseId", mView.getWorkBaseId());

            // 执行请求
            NetWorkHttp.getApi().uploadFileAws(descriptionPart, body, param)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(mView.bindToLife())
                    .subscribe(new HttpCallBack<AwsFileBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void onDone(AwsFileBean awsFileBean) {
                            handleUploadedFile(awsFileBean);
                        }

                        protected void handleUploadedFile(AwsFileBean awsFileBean) {
                            // A null result body gets no link and no view callback, so the item
                            // stays in whatever state the view last set.
                            if (awsFileBean != null) {
                                uploadWorkResource(awsFileBean.id, pos, true, imagePath);
                            }
                        }

                        @Override
                        protected void showError(String errorMsg) {
                            // Passing id 0 routes the failure through uploadWorkResource's early
                            // branch, which shows the item with the 2L failure value.
                            uploadWorkResource(0L, pos, true, imagePath);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-fetches the same record as showAloneBean but refreshes only the mileage pair. The cached
     * aloneBean and the rest of the view are left as they were.
     */
    public void refreshMileage() {
        NetWorkHttp.getApi().obtainAloneBean(mView.getWorkBaseId(), mView.getRecordId())
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<AloneNewBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(AloneNewBean aloneNewBean) {
                        handleAloneBean(aloneNewBean);
                    }

                    protected void handleAloneBean(AloneNewBean aloneNewBean) {
                        if (aloneNewBean != null) {
                            mView.showLocation(aloneNewBean.currentMiles, aloneNewBean.perMiles);
                        }
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Fetches services similar to the given serviceBaseId, categoryId and threeId. The view
     * receives them together with the caller's car, replacement name and mileage-deduction list,
     * unchanged, so it has everything from one call.
     */
    public void loadRecommendations(final long serviceBaseId, final long categoryId, final long threeId,
                                    final long car, final String nameForReplace,
                                    final List<AloneNewBean.ItemQuestionListBean.QuestionDetectionTempletQuestionListBean.QuestionCarMilesDeductionEntityListBean> carMileAge) {
        NetWorkHttp.getApi().getServiceBaseListLike(serviceBaseId, categoryId, threeId)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<TestRecommendBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<TestRecommendBean> testRecommendBeans) {
                        handleRecommendations(testRecommendBeans);
                    }

                    protected void handleRecommendations(List<TestRecommendBean> testRecommendBeans) {
                        mView.showTestRecommend(testRecommendBeans, serviceBaseId, car, nameForReplace, categoryId, carMileAge);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Loads the common comments for one question and passes the string list to showPhotoUrls as it
     * arrives.
     */
    public void loadComments(final long questionId) {
        NetWorkHttp.getApi().showCommonComments(questionId)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<String>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<String> strings) {
                        handleComments(strings);
                    }

                    protected void handleComments(List<String> strings) {
                        mView.showPhotoUrls(strings);
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }

    /**
     * Submits the answered questions together with the view's remark and the chosen evaluation.
     * The dialog is dismissed only on success, so after an error it stays open.
     */
    public void submitQuestions(List<AloneNewBean.ItemQuestionListBean> itemQuestionListBeans,
                                long evaluation) {
        NetWorkHttp.getApi().obtainQuestionList(mView.getWorkBaseId(), itemQuestionListBeans, mView.getRemark(), evaluation)
                .compose(mView.bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(Object o) {
                        mView.dismissDialog();
                    }

                    @Override
                    protected void showError(String errorMsg) {
                    }
                });
    }
}
