/*
 * Bottom-sheet dialog that shows a vehicle's exterior-damage photos and their recognition results
 * for one system SN, and lets the user take, upload, retry, delete and clear photos.
 * setDetailSystemSn loads the details and showTyreView rebuilds the photo grid and result list
 * from them. takeCamrea opens the camera screen; the photo paths come back as an EventBus event
 * and each one is uploaded. Each upload result then updates its grid entry by matching the file
 * path. While polling is on, a one-second handler loop checks recognition progress and reloads the
 * details once each time recognition finishes. show() registers for events and dismiss()
 * unregisters, stops the polling and notifies the refresh listener.
 */
package com.belvivia.mechanic_base.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.main.X3AppearanceRecognitionStausAdapter;
import com.belvivia.mechanic_base.adapter.main.X3CameraDetectionNewAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.DashboardWarnBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecogintionResultBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecognitionBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：外观损伤照片弹窗
 */
public class X3AppearanceamageDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CameraDetectionNewAdapter.IOnItemCameraClick, X3EditAppearanceamageDialog.IOnRefresh {
    /**
     * Title text view; it is filled once in initView from the title field.
     */
    private TextView tv_title;
    private X3AloneLayoutUtils layoutUtils;
    private LinearLayout ll_content, ll_clear, ll_result;
    private TextView tv_result;
    private X3CameraDetectionNewAdapter cameraDetectionNewAdapter;
    private ImageView iv_loading;
    private LinearLayout ll_loading;
    private RecyclerView recyclerview;
    private LinearLayout ll_top;
    /**
     * Starts true so the first poll that finds recognition complete reloads the details; a poll
     * that finds it incomplete, or the end of an upload batch, sets it back to true.
     */
    private boolean isSuccessAppearance = true;//相机拍摄完成后，是否需要重新获取数据
    private X3AppearanceRecognitionStausAdapter appearanceRecognitionStausAdapter;
    private String title;
    private List<AloneImageAndRecordBean> imageList;
    private HashMap<String, AloneCarBean> cameraAllList;/*key：相机sn   value: detectionRecyclerView & cameraDetectionNewAdapter*/
    /**
     * System SN used as the key for every detail, upload, delete and status request.
     */
    private String questionToSystemSn;//系统Sn
    private long receiveBaseId;
    private long carId;
    private int from;
    private X3EditAppearanceamageDialog editAppearanceamageDialog;
    /**
     * SN of the grid the camera was last opened for; set in takeCamrea and read in
     * onGetPictureOrVideo to choose which adapter receives new photos.
     */
    private String cameraSn;//记录的相机位置
    /**
     * Optional listener called from dismiss so the opener can reload its own data.
     */
    IOnRefresh iOnRefresh;

    public X3AppearanceamageDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.x3_dialog_appearancedamage;
    }

    /**
     * Binds the views and sets up the recognition-result list; the title is read once here, so
     * later calls to setDialogTitle do not change the shown text.
     */
    @Override
    protected void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        layoutUtils = new X3AloneLayoutUtils(mContext);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_clear = (LinearLayout) findViewById(R.id.ll_clear);
        ll_result = (LinearLayout) findViewById(R.id.ll_result);
        tv_result = (TextView) findViewById(R.id.tv_result);
        ll_clear.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ((TextView) findViewById(R.id.tv_edit)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_next)).setOnClickListener(this);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        ll_loading = (LinearLayout) findViewById(R.id.ll_loading);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        // Vertical scrolling is turned off so the result list does not scroll inside the sheet.
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(manager);
        appearanceRecognitionStausAdapter = new X3AppearanceRecognitionStausAdapter(mContext);
        recyclerview.setAdapter(appearanceRecognitionStausAdapter);

    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    /**
     * 设置弹窗标题
     */
    public void setDialogTitle(String title) {
        // Stores the title only; it is applied when initView runs.
        this.title = title;
    }

    /**
     * Scratch flag used by iOnDeleteClick while it checks the remaining images for failed uploads.
     */
    private boolean isshow = false;

    /**
     * Only from == 0 starts the one-second recognition-status poll; any other value leaves polling
     * off.
     */
    public void from(int form) {
        this.from = form;
        System.out.println("来自" + from);
        if (from == 0) {
            handler.postDelayed(runnable, 1000);
        }
    }

    /**
     * Stores the identifiers that later uploads, deletes and polls need, then fetches the details
     * for the SN and rebuilds the dialog from them. mContext must be an Activity implementing
     * X3IBaseView, because the request is bound through its bindToLife transformer. Errors are
     * ignored, so the previous content stays on screen.
     */
    public void setDetailSystemSn(String questionSystemSn, long receiveBaseId, long carId) {
        this.receiveBaseId = receiveBaseId;
        this.carId = carId;
        this.questionToSystemSn = questionSystemSn;
        NetWorkHttp.getApi().getDetailBySystemSn(questionSystemSn, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<DashboardWarnBean>() {
                    @Override
                    protected void onDone(DashboardWarnBean dashboardWarnBean) {
                        if (dashboardWarnBean != null) {
                            showTyreView(dashboardWarnBean, questionSystemSn);
                        }
                    }

                    @Override
                    protected void showError(String message) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Rebuilds the whole dialog from one details response and hides the loading view. The banner
     * ll_top is shown when failResourceIdList has any entries. The result section is shown with a
     * count when recognitionList is non-empty.
     */
    private void showTyreView(DashboardWarnBean dashboardWarnBean, String questionToSystemSn) {
        ll_loading.setVisibility(View.GONE);
        if (dashboardWarnBean.failResourceIdList != null && dashboardWarnBean.failResourceIdList.size() > 0) {
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }
        if (dashboardWarnBean.recognitionList != null && dashboardWarnBean.recognitionList.size() > 0) {
            List<DashboardWarnBean.RecognitionResult> recognitionList = dashboardWarnBean.recognitionList;
            ll_result.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            tv_result.setText(String.format(mContext.getString(R.string.x3_manual_edit_result), recognitionList.size()));
            appearanceRecognitionStausAdapter.setList(recognitionList);
        } else {
            ll_result.setVisibility(View.GONE);
            tv_result.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
        }
        List<DashboardWarnBean.ReSourceUrl> resourceUrlList = dashboardWarnBean.resourceUrlList;
        // A null or empty resource list becomes an empty list, so the grid is still built and
        // shows only its camera slot.
        if (X3StringUtils.isListEmpty(resourceUrlList)) {
            resourceUrlList = new ArrayList<>();
        }
        ll_content.removeAllViews();
        // The SN-to-grid map is recreated on every load, so it always holds exactly one entry,
        // keyed by this SN.
        cameraAllList = new HashMap<>();
        X3MyRecyclerview detectionRecyclerView = layoutUtils.getDetectionRecyclerview();
        imageList = new ArrayList<>();
        if (!X3StringUtils.isListEmpty(resourceUrlList)) {
            for (int i = 0; i < resourceUrlList.size(); i++) {
                // Each resource becomes a grid entry built from its URL value (used twice) and its
                // key, with 1 as the last constructor argument. Its failStatus is copied over so
                // deletes can later tell whether any failed images remain.
                AloneImageAndRecordBean imageAndRecordBean = new AloneImageAndRecordBean(resourceUrlList.get(i).value, resourceUrlList.get(i).value, resourceUrlList.get(i).key, 1);
                imageAndRecordBean.failStatus = resourceUrlList.get(i).failStatus;
                imageList.add(imageAndRecordBean);
            }
        }
        cameraDetectionNewAdapter = new X3CameraDetectionNewAdapter(mContext, true, questionToSystemSn);
        detectionRecyclerView.setAdapter(cameraDetectionNewAdapter);
        cameraDetectionNewAdapter.changeData(imageList);
        cameraDetectionNewAdapter.setiOnItemCameraClick(this);
        cameraAllList.put(questionToSystemSn, new AloneCarBean(detectionRecyclerView, cameraDetectionNewAdapter));
        ll_content.addView(detectionRecyclerView);
        // When the details have no resources, no elements and no recognition results, the camera
        // opens straight away so the user can start taking photos.
        if (X3StringUtils.isListEmpty(dashboardWarnBean.resourceUrlList) && X3StringUtils.isListEmpty(dashboardWarnBean.elements) && X3StringUtils.isListEmpty(dashboardWarnBean.recognitionList)) {
            takeCamrea(questionToSystemSn);
        }

    }

    @Override
    public void show() {
        super.show();
        // The check prevents registering twice when show() is called again on the same dialog.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts analytics page tracking; the matching onPageEnd call is in dismiss.
        MobclickAgent.onPageStart("初检信息外观损伤弹窗");
    }

    @Override
    public void iOnItemCameraClick(String questionToSystemSn) {
        takeCamrea(questionToSystemSn);/*去往拍照页面*/
    }

    @Override
    public void iOnDeleteClick(long imageId, int position, String systemSn, String path) {
        if (imageId == 0) {
            return;
        }
        isshow = false;
        NetWorkHttp.getApi().deletePicture(imageId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected void onDone(String data) {
                        System.out.println("删除成功了");
                        if (cameraDetectionNewAdapter != null) {
                            if (imageList != null && imageList.size() > 0) {
                                imageList.remove(position);
                                System.out.println("已删除后的集合" + imageList.toString());
                                for (int i = 0; i < imageList.size(); i++) {
                                    if (imageList.get(i).failStatus) {
                                        isshow = true;
                                    }
                                }
                                System.out.println("已删除后" + isshow);
                                if (isshow) {
                                    isshow = false;
                                    ll_top.setVisibility(View.VISIBLE);
                                } else {
                                    isshow = true;
                                    ll_top.setVisibility(View.GONE);
                                }
                            } else {
                                isshow = true;
                                ll_top.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void showError(String message) {
                        System.out.println("删除失败了");
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    @Override
    public void iOnAgainUploadImage(String path, String systemSn, int position) {
        File file = new File(path);
        uploadImageAws(file, systemSn, false);
    }

    /**
     * 相机拍完照后，显示loading并上传图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) {
            return;
        }
        switch ((int) cameraBean.resultCode) {
            case 160:
            case 161:
                if (cameraBean.cameraData == null) {
                    return;
                }
                pList = (List<String>) cameraBean.cameraData;
                System.out.println("接收到的数据" + pList.size());
                ll_loading.setVisibility(View.VISIBLE);
                // Resets the success counter for the new batch; uploadImageAws compares it with
                // pList.size() to detect when the whole batch has succeeded.
                count = 0;
                for (String path : pList) {
                    if (!X3StringUtils.isEmpty(path)) {
                        cameraAllList.get(cameraSn).getDetectionNewAdapter().addData(new AloneImageAndRecordBean(path, "", 0, 0));
                        new Handler().postDelayed(() -> uploadImageAws(new File(path), cameraSn, false), 200);
                    }
                }
                // Tells other subscribers that the exterior photos changed; this is posted when
                // uploads are scheduled, not when they finish.
                org.greenrobot.eventbus.EventBus.getDefault().post("REFRESHAPPEARANCE");
                Log.e("开始传2", "上传：");
                break;
            default:
                break;
        }
    }

    /**
     * Paths from the latest camera result; their count is the target for the upload counter.
     */
    private List<String> pList;
    /**
     * Only successful uploads increase this counter, so one failed upload in a batch means the
     * batch never counts as complete.
     */
    private int count = 0;/*完成的数量*/
    private Handler handler = new Handler();
    /**
     * Polls the recognition status every 1000 ms while an SN is set and re-posts itself each time.
     * dismiss removes the pending run before it sets the handler to null, which ends the loop.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!X3StringUtils.isEmpty(questionToSystemSn)) {
                getrecognitionStatus(questionToSystemSn, receiveBaseId);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /***
     * @param imgFile             上传的图片或视频
     * @param systemSn            相机系统SN
     */
    private void uploadImageAws(File imgFile, String systemSn, boolean isUpdateRecord) {
        if (!imgFile.exists()) {
            return;
        }
        RequestBody requestBody;
        if (imgFile.getPath().endsWith(".mp4") || imgFile.getPath().endsWith(".mov")) {
            requestBody = RequestBody.create(MediaType.parse("video/mp4"), imgFile);
        } else {
            requestBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        }
        MultipartBody.Part partFile;
        try {
            partFile = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(imgFile.getName(), "UTF-8"), requestBody);
            Map<String, RequestBody> queryMap = new HashMap<>();
            String imgName = "检测图片";
            queryMap.put("description", RequestBody.create(MediaType.parse("multipart/form-data"), imgName));
            queryMap.put("ossBucketName", RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC"));
            NetWorkHttp.getApi().getDetectionPictureRecognition(carId, partFile, systemSn, receiveBaseId)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<PictureRecognitionBean>() {
                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }

                        @Override
                        protected void showError(String errorMgs) {
                            // A failed request records id 0, which marks the matching grid entry
                            // as failed (status 2) so the user can retry it.
                            saveOrUpdateWorkResource(0, systemSn, true, imgFile.getPath());
                        }

                        @Override
                        protected void onDone(PictureRecognitionBean result) {
                            Log.e("开始传1", "上传：");
                            // Counts successes; for example, with three photos and three
                            // successful responses count reaches 3. Both the local flag and the
                            // static flag on X3BottomHomeAloneCarDialog are then set, so the next
                            // completed poll reloads the details.
                            saveOrUpdateWorkResource(result.id, systemSn, true, imgFile.getPath());/*上传成功后，用返回的id更新图片状态*/
                            count++;
                            if (pList != null && pList.size() > 0) {
                                if (count == pList.size()) {
                                    Log.e("上传完毕", "上传：" + count);
                                    X3BottomHomeAloneCarDialog.isSuccessAppearance = true;
                                    isSuccessAppearance = true;
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /*更新图片数据*/
    public void saveOrUpdateWorkResource(long recordId, String questionSystemSn, boolean isUpdateRecord, String path) {
        AloneImageAndRecordBean recordBean;
        recordBean = new AloneImageAndRecordBean(path, path, recordId, recordId == 0 ? 2 : 1);
        getUpdatePictureSuccess(recordBean, questionSystemSn, isUpdateRecord);
    }

    /***
     * 初检：根据标记，更新或删除列表中对应的图片
     * @param recordBean 更新数据的bean
     * @param system     sn
     * @param isSuccess  true 更新该图片，false 删除该图片
     */
    public void getUpdatePictureSuccess(AloneImageAndRecordBean recordBean, String system, boolean isSuccess) {
        if (recordBean == null) {
            return;
        }

        List<AloneImageAndRecordBean> resourceList = cameraAllList.get(system).getDetectionNewAdapter().getImgList();
        if (X3StringUtils.isListEmpty(resourceList)) {
            return;
        }

        int position = -1;
        String tagPath = recordBean.getPath();
        for (int i = 0; i < resourceList.size(); i++) {
            String path = resourceList.get(i).getPath();
            long uploadStatus = resourceList.get(i).getUploadStatus();
            if (X3StringUtils.isEmpty(path)) {
                continue;
            }
            if (isSuccess) {
                // In update mode only pending (0) or failed (2) entries match, so an entry that
                // already uploaded successfully is not overwritten by a later result for the same
                // path.
                if (!X3StringUtils.isEmpty(tagPath) && tagPath.equals(path) && (uploadStatus == 0 || uploadStatus == 2)) {
                    position = i;
                    break;
                }
            } else {
                if (!X3StringUtils.isEmpty(tagPath) && tagPath.equals(path)) {
                    position = i;
                    break;
                }
            }
        }
        if (position == -1) {
            return;
        }
        long uploadStatus = recordBean.getUploadStatus();
        // Status 0 or 1 becomes 1 and any other value becomes 2. With the statuses from
        // saveOrUpdateWorkResource, an id of 42 stays 1 and an id of 0 stays 2.
        recordBean.setUploadStatus(uploadStatus == 0 || uploadStatus == 1 ? 1 : 2);
        if (isSuccess) {
            cameraAllList.get(system).getDetectionNewAdapter().changeData(recordBean, position);
        } else {
            cameraAllList.get(system).getDetectionNewAdapter().deleteImage(position);
        }
    }

    @Override
    public void dismiss() {
        MobclickAgent.onPageEnd("初检信息外观损伤弹窗");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (iOnRefresh != null) {
            iOnRefresh.iOnRefreshData();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Deletes all of this SN's first-inspection data on the server, then empties both lists
        // and hides the result and banner views locally. It then broadcasts an update event and
        // closes. Nothing changes if the request fails.
        if (id == R.id.ll_clear) {/*清空*/
            NetWorkHttp.getApi().deleteDetectionFirstBySystemSn(questionToSystemSn, receiveBaseId)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<String>() {
                        @Override
                        protected void onDone(String result) {
                            System.out.println("清空的请求成功了");
                            if (cameraDetectionNewAdapter == null) {
                                return;
                            }
                            List<AloneImageAndRecordBean> data = new ArrayList<>();
                            data.clear();
                            cameraDetectionNewAdapter.changeData(data);
                            if (appearanceRecognitionStausAdapter == null) {
                                return;
                            }
                            List<DashboardWarnBean.RecognitionResult> recognitionResult = new ArrayList<>();
                            recognitionResult.clear();
                            appearanceRecognitionStausAdapter.setList(recognitionResult);
                            ll_result.setVisibility(View.GONE);
                            tv_result.setVisibility(View.GONE);
                            recyclerview.setVisibility(View.GONE);
                            ll_top.setVisibility(View.GONE);
                            org.greenrobot.eventbus.EventBus.getDefault().post("UPDATE_PRELIMINARY_INSPECTION_INFORMATION");
                            dismiss();
                        }

                        @Override
                        protected void showError(String message) {

                        }

                        @Override
                        protected String LoadingMessage() {
                            return null;
                        }
                    });
        } else if (id == R.id.tv_edit) {
            // Opens the edit dialog for the same SN and registers this dialog as its refresh
            // listener, so finishing an edit reloads the details through iOnRefreshData.
            editAppearanceamageDialog = new X3EditAppearanceamageDialog(mContext);
            editAppearanceamageDialog.show();
            editAppearanceamageDialog.setQuestionSystemSn(questionToSystemSn, receiveBaseId);
            editAppearanceamageDialog.setiOnRefresh(this);
        } else if (id == R.id.btn_next) {
            dismiss();
        }
    }

    @Override
    public void iOnRefreshData() {
        setDetailSystemSn(questionToSystemSn, receiveBaseId, carId);
    }

    /**
     * Asks the server how many photos have finished recognition for the stored SN and updates
     * receiveBaseId. Totals of zero or below are ignored. Each time the count matches again, the
     * details reload once: 2/5 sets the flag, 5/5 reloads and clears it, and a later 5/5 does
     * nothing. The cycle starts over when a new batch uploads or the count falls behind again.
     */
    public void getrecognitionStatus(String systemSn, long receiveBaseId) {
        this.receiveBaseId = receiveBaseId;
        NetWorkHttp.getApi().getrecognitionStatus(questionToSystemSn, receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<PictureRecogintionResultBean>() {
                    @Override
                    protected void onDone(PictureRecogintionResultBean pictureRecogintionResultBean) {
                        System.out.println("初检车辆图片识别状态查询");
                        if (pictureRecogintionResultBean == null) {
                            return;
                        }
                        long finishAmount = pictureRecogintionResultBean.finishAmount;/*已完成数量*/
                        long totalAmount = pictureRecogintionResultBean.totalAmount;/*总数量*/
                        if (totalAmount < 0) {
                            return;
                        }
                        if (totalAmount == 0) {
                            return;
                        }
                        if (questionToSystemSn == systemSn && (finishAmount != totalAmount)) {
                            isSuccessAppearance = true;
                            System.out.println("车损外观数据不相等");
                        }
                        if (questionToSystemSn == systemSn && (finishAmount == totalAmount)) {
                            if (isSuccessAppearance) {
                                isSuccessAppearance = false;
                                System.out.println("车损外观数据相等");
                                setDetailSystemSn(systemSn, receiveBaseId, carId);
                                return;
                            }
                        }
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void showError(String s) {

                    }

                });
    }

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    public interface IOnRefresh {
        void iOnRefreshData();
    }

    /***
     * 拍照
     */
    private void takeCamrea(final String cameraSn) {
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            X3AppearanceamageDialog.this.cameraSn = cameraSn;
                            // Reads the photo count from the grid adapter stored in cameraAllList
                            // for this SN, so showTyreView must have run first.
                            int cameraSize = cameraAllList.get(X3AppearanceamageDialog.this.cameraSn).getDetectionNewAdapter().getCameraList().size();
                            int alllNum = 9 - cameraSize;/*还剩余继续拍照的数量*/
                            if (alllNum == 0) {
                                X3ToastUtils.showMessage(mContext.getString(R.string.x3_upload_mast_nine));
                                return;
                            }
                            Intent intent = new Intent(mContext, X3CameraPhotoActivity.class);
                            intent.putExtra("allNum", alllNum);
                            // The value 4 for isAlbum is passed to the camera screen unchanged;
                            // the results come back through onGetPictureOrVideo.
                            intent.putExtra("isAlbum", 4);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            X3ToastUtils.showMessage("" + mContext.getString(R.string.x3_camera_permiss));
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        X3ToastUtils.showMessage("" + mContext.getString(R.string.x3_camera_permiss));
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }
}
