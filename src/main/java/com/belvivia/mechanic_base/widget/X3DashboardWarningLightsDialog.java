/*
 * Bottom-sheet dialog that shows the dashboard warning-light photos of one system, with the lights
 * recognised from them, and lets the user add, re-upload, delete or clear photos and edit the
 * lights by hand. setDetailSystemSn loads the detail and showTyreView rebuilds the photo grid and
 * the result list, opening the camera at once when there are neither photos nor results. Captured
 * paths arrive as an EventBus CameraBean, go into the adapter kept in cameraAllList under
 * cameraSn, and are uploaded one by one; each upload result updates the matching grid row by path.
 * After from(0), a handler polls the recognition status every second and reloads the detail when
 * finishAmount reaches totalAmount, gated by isSuccessLight. show registers with EventBus; dismiss
 * unregisters, stops polling and calls the refresh listener.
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
import com.belvivia.mechanic_base.adapter.main.X3CameraDetectionNewAdapter;
import com.belvivia.mechanic_base.adapter.main.X3RecognitionStatusAdapter;
import com.belvivia.mechanic_base.base.X3BaseBottomSheetDialog;
import com.belvivia.mechanic_base.base.X3IBaseView;
import com.belvivia.mechanic_base.bean.alone.AloneCarBean;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.alone.DashboardWarnBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecogintionResultBean;
import com.belvivia.mechanic_base.bean.alone.PictureRecognitionBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.main.DetectionNewBean;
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
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for the clear, next and edit views, and as the grid adapter's
 * callback for camera, delete and re-upload actions.
 */
public class X3DashboardWarningLightsDialog extends X3BaseBottomSheetDialog implements View.OnClickListener, X3CameraDetectionNewAdapter.IOnItemCameraClick {
    private String title;
    private LinearLayout ll_clear, ll_content,ll_result,ll_loading,ll_top;
    private RecyclerView recyclerview;
    private ImageView iv_loading;
    private TextView tv_title, tv_result,tv_edit;
    /**
     * Set only once camera and audio permissions are fully granted; it is the key used when the
     * captured paths come back through onGetPictureOrVideo.
     */
    private String cameraSn;
    private X3AloneLayoutUtils layoutUtils;
    private X3CameraDetectionNewAdapter cameraDetectionNewAdapter;
    /**
     * Rebuilt in each showTyreView call with a single entry keyed by the system sn. Lookups by any
     * other sn return null.
     */
    private HashMap<String, AloneCarBean> cameraAllList;
    private X3RecognitionStatusAdapter recognitionStatusAdapter;
    /**
     * Grid rows built from the server's resourceUrlList, trimmed by position when a delete
     * succeeds.
     */
    private List<AloneImageAndRecordBean> imageList;
    private String questionToSystemSn;
    private long carId;
    private int from;
    /**
     * Paths of the latest camera batch; its size is the target that count must reach for the batch
     * to be treated as fully uploaded.
     */
    private List<String> pList;
    /**
     * Starts true so the first poll that finds recognition complete triggers a reload; cleared
     * after that reload and set again when counts differ or a batch finishes uploading.
     */
    private boolean isSuccessLight=true;
    private long receiveBaseId;
    private X3EditFaultightDialog editFaultightDialog;
    /**
     * Labels of the recognised elements, refilled on every showTyreView and handed to the edit
     * dialog as the current selection.
     */
    private List<String> lights = new ArrayList<>();

    public X3DashboardWarningLightsDialog(Context context) {
        super(context);
    }

    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        // Takes title as it is when initView runs, so setDialogTitle has to be called before that
        // for the text to appear.
        tv_title.setText(title);
        layoutUtils = new X3AloneLayoutUtils(mContext);
        ll_content = findViewById(R.id.ll_content);
        ll_clear = findViewById(R.id.ll_clear);
        ll_result = findViewById(R.id.ll_result);
        tv_result = findViewById(R.id.tv_result);
        ll_clear.setOnClickListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        findViewById(R.id.btn_next).setOnClickListener(this);
        iv_loading=findViewById(R.id.iv_loading);
        ll_loading=findViewById(R.id.ll_loading);
        ll_top=findViewById(R.id.ll_top);
        tv_edit=findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(this);

        // Vertical scrolling is turned off for the result list, so it does not scroll by itself
        // inside the sheet.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setBackgroundResource(R.drawable.x3_bg_recognition_one);
        recognitionStatusAdapter=new X3RecognitionStatusAdapter(mContext);
        recyclerview.setAdapter(recognitionStatusAdapter);
    }

    @Override
    public void show() {
        super.show();
        // The isRegistered check keeps a second show from registering this dialog twice with
        // EventBus, which it does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected int getLayoutId() {
        return R.layout.x3_dialog_dashboardwarning;
    }

    @Override
    protected boolean getDialogCancel() {
        return false;
    }

    public void setDialogTitle(String s) {
        this.title = s;
    }

    /**
     * Only the value 0 starts polling, one second later; any other value is just stored. Each call
     * with 0 posts another copy of the runnable.
     */
    public void from(int form){
        from=form;
        System.out.println("来自"+from);
        if (form == 0) {
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void iOnItemCameraClick(String sn) {
        // The adapter's camera tile opens the camera for the sn it was created with.
        takeCamrea(sn);
    }

    /**
     * Stores the ids that later uploads, clears and saves reuse, then fetches the detail. A null
     * body or an error leaves the dialog as it is. mContext must implement X3IBaseView, because
     * the request is bound to its lifecycle through a cast.
     */
    public void setDetailSystemSn(String systemSn, long receiveBaseId, long carId){
        this.receiveBaseId=receiveBaseId;
        this.carId = carId;
        questionToSystemSn = systemSn;
        NetWorkHttp.getApi().getDetailBySystemSn(systemSn,receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<DashboardWarnBean>() {
                    @Override
                    protected void onDone(DashboardWarnBean paginationBean) {
                        if (paginationBean != null) {
                            showTyreView(paginationBean, systemSn);
                        }
                    }

                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Example: two resource urls, one failed resource id and three elements give a visible ll_top,
     * the two-row background, result text formatted with 3, three labels in lights and a grid of
     * two rows.
     */
    private void showTyreView(DashboardWarnBean bean, String sn) {
        List<DashboardWarnBean.ReSourceUrl> resourceUrlList = bean.resourceUrlList;
        // A null or empty list is replaced by an empty one so the loop below is safe; the check at
        // the end still reads the bean's own field.
        if (X3StringUtils.isListEmpty(resourceUrlList)) {
            resourceUrlList = new ArrayList<>();
        }
        List<String> failResourceIdList = bean.failResourceIdList;
        // The warning strip shows whenever the server reports at least one failed resource.
        if (failResourceIdList!=null&&bean.failResourceIdList.size()>0) {
            ll_top.setVisibility(View.VISIBLE);
        }else {
            ll_top.setVisibility(View.GONE);
        }
        // A new list on each call, so labels from an earlier load do not carry over.
        lights = new ArrayList<>();
        if (bean.elements!=null&&bean.elements.size()>0){
            List<DashboardWarnBean.ElementsDTO> elements = bean.elements;
            ll_result.setVisibility(View.VISIBLE);
            tv_result.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.VISIBLE);
            if(elements.size()==1){
                recyclerview.setBackgroundResource(R.drawable.x3_bg_recognition_one);
            } else {
                recyclerview.setBackgroundResource(R.drawable.x3_bg_recognition_two);
            }
            tv_result.setText(String.format(mContext.getString(R.string.x3_manual_edit_resultg),elements.size()));
            recognitionStatusAdapter.setList(elements);
            for (DashboardWarnBean.ElementsDTO element : elements) {
                lights.add(element.label);
            }
        }else {
            ll_result.setVisibility(View.GONE);
            tv_result.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
        }


        // Clearing the container and the map on each call means a reload replaces the grid instead
        // of adding a second one.
        ll_content.removeAllViews();
        cameraAllList = new HashMap<>();
        X3MyRecyclerview detectionRecyclerview = layoutUtils.getDetectionRecyclerview();
        imageList = new ArrayList<>();
        if (!X3StringUtils.isListEmpty(resourceUrlList)) {
            for (int i = 0; i < resourceUrlList.size(); i++) {
                // Both path arguments take the url, the key becomes the id, and status 1 is the
                // value saveOrUpdateWorkResource gives a resource that has a server id.
                AloneImageAndRecordBean bean1 = new AloneImageAndRecordBean(resourceUrlList.get(i).value, resourceUrlList.get(i).value, resourceUrlList.get(i).key, 1);
                bean1.failStatus=resourceUrlList.get(i).failStatus;
                imageList.add(bean1);
            }
        }
        System.out.println("未删除的集合"+imageList.toString());
        cameraDetectionNewAdapter = new X3CameraDetectionNewAdapter(mContext, true,  sn);
        detectionRecyclerview.setAdapter(cameraDetectionNewAdapter);
        cameraDetectionNewAdapter.changeData(imageList);
        cameraDetectionNewAdapter.setiOnItemCameraClick(this);
        cameraAllList.put(sn, new AloneCarBean(detectionRecyclerview, cameraDetectionNewAdapter));
        ll_content.addView(detectionRecyclerview);
        ll_loading.setVisibility(View.GONE);
        // With no photos and no recognised lights, the camera opens straight away.
        if (X3StringUtils.isListEmpty(bean.resourceUrlList)&&X3StringUtils.isListEmpty(bean.elements)){
            takeCamrea(sn);
        }
    }

    private boolean isshow=false;
    @Override
    public void iOnDeleteClick(long id, int position,String sn,String path) {
        // An id of 0 is what a row without a server id carries, so no delete request is sent for
        // it.
        if (id == 0) {
            return;
        }
        isshow = false;
        NetWorkHttp.getApi().deletePicture(id)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected void onDone(String paginationBean) {
                        System.out.println("删除成功了");
                        if (cameraDetectionNewAdapter==null){
                            return;
                        }
                        if (imageList != null && imageList.size() > 0) {
                            // position is the adapter's row index and is used directly as the
                            // imageList index.
                            imageList.remove(position);
                            System.out.println("已删除后的集合" + imageList.toString());
                            // After removal the strip shows if any remaining row still has
                            // failStatus set, otherwise it is hidden; an empty list hides it too.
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
                        }else {
                            isshow = true;
                            ll_top.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                        System.out.println("删除失败了");
                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });

    }

    @Override
    public void iOnAgainUploadImage(String path, String sn, int position) {
        System.out.println("上传了啊");
        // Re-sends the file at path for the same sn; its row is found again by path when the
        // result arrives.
        uploadImageAws(new File(path),  sn, false);
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean bean) {
        if (bean == null) return;
        switch ((int) bean.resultCode) {
            case 160:
            case 161:
                if (bean.cameraData == null) return;
                // cameraData is cast to a list of path strings.
                pList = (List<String>) bean.cameraData;
                System.out.println("接收到的数据" + pList.size());
                ll_loading.setVisibility(View.VISIBLE);
                // count restarts at 0 so completion is measured per batch, against the size of
                // this pList.
                count=0;
                for (String p : pList) {
                    if (!X3StringUtils.isEmpty(p)) {
                        // cameraAllList must already hold an entry for cameraSn, which exists only
                        // after showTyreView has run for that sn.
                        cameraAllList.get(cameraSn).getDetectionNewAdapter().addData(
                                new AloneImageAndRecordBean(p, "", 0, 0));
                        // Each upload is delayed by 200 ms, after the row has been added, so the
                        // result can find the row by path.
                        new Handler().postDelayed(() -> uploadImageAws(new File(p), cameraSn, false), 200);
                    }
                }
                // Posted as soon as the uploads are scheduled, not when they finish.
                EventBus.getDefault().post("REFRESHLIGHT");
                Log.e("开始传2", "上传：");
                break;
        }

    }
    private int count=0;
    private void uploadImageAws(File file, String sn, boolean isSuccess) {
        // A path whose file is gone is skipped without touching its row.
        if (!file.exists()) return;
        RequestBody fileBody;
        // Files ending in .mp4 or .mov are sent as video/mp4; everything else is sent as
        // image/jpg.
        if (file.getPath().endsWith(".mp4") || file.getPath().endsWith(".mov")) {
            fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        } else {
            fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        }
        try {
            // The file name is URL-encoded as UTF-8 before use as the form file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("multipartFile", URLEncoder.encode(file.getName(), "UTF-8"), fileBody);
            Map<String, RequestBody> hashMap = new HashMap<>();
            RequestBody descriptionName = RequestBody.create(MediaType.parse("multipart/form-data"), "检测图片");
            hashMap.put("description", descriptionName);
            RequestBody bucketName = RequestBody.create(MediaType.parse("multipart/form-data"), "SERVICE_PIC");
            hashMap.put("ossBucketName", bucketName);
            // Sends the part with carId, sn and receiveBaseId, which come from the last
            // setDetailSystemSn or getrecognitionStatus call.
            NetWorkHttp.getApi().getDetectionPictureRecognition(carId,part,sn,receiveBaseId)
            .compose(RxSchedulersHelper.defaultComposeRequest())
                    .compose(((X3IBaseView) mContext).bindToLife())
                    .subscribe(new HttpCallBack<PictureRecognitionBean>() {
                        @Override
                        protected void onDone(PictureRecognitionBean paginationBean) {
                            Log.e("开始传1", "上传：");
                            // The returned id marks the row as uploaded with status 1.
                            saveOrUpdateWorkResource(paginationBean.id, sn, true, file.getPath());
                            count++;
                            // Only successes increase count. Example: a batch of three paths with
                            // one failed upload stops count at 2, so the flags below are not set
                            // here.
                            if (pList != null&&pList.size()>0&&count==pList.size()) {
                                Log.e("上传完毕", "上传："+count);
                                // Sets the static flag on the home dialog and this dialog's flag,
                                // which lets the next complete status poll reload the detail
                                // again.
                                X3BottomHomeAloneCarDialog.isSuccessLight=true;
                                isSuccessLight=true;
                                System.out.println("上传完了啊");
                            }
                        }

                        @Override
                        protected void showError(String msg) {
                            // Passing id 0 gives the row status 2, which lets a later successful
                            // re-upload still match it.
                            saveOrUpdateWorkResource(0, sn, true, file.getPath());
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


    // 保存或更新资源信息
    public void saveOrUpdateWorkResource(long id, String sn, boolean isSuccess, String path) {
        // Example: id 57 gives status 1 and id 0 gives status 2; path fills both path fields.
        AloneImageAndRecordBean resource = new AloneImageAndRecordBean(path, path, id, id == 0 ? 2 : 1);
        getUpdatePictureSuccess(resource, sn, isSuccess);
    }


    // 上传图片和录像成功
    public void getUpdatePictureSuccess(AloneImageAndRecordBean resource, String sn, boolean isSuccess) {
        if (resource == null) return;
        // cameraAllList must hold an entry for sn, or this lookup returns null.
        List<AloneImageAndRecordBean> resources = cameraAllList.get(sn).getDetectionNewAdapter().getImgList();
        if (X3StringUtils.isListEmpty(resources)) return;
        String path = resource.getPath();
        int position = -1;
        for (int i = 0; i < resources.size(); i++) {
            String path1 = resources.get(i).getPath();
            long status = resources.get(i).getUploadStatus();
            // Rows without a path are never matched.
            if (X3StringUtils.isEmpty(path1)) continue;
            if (isSuccess) {
                if (!X3StringUtils.isEmpty(path) && path.equals(path1) && (status == 0 || status == 2)) {
                    position = i;
                    break;
                }
            } else {
                if (!X3StringUtils.isEmpty(path) && path.equals(path1)) {
                    position = i;
                    break;
                }
            }
        }
        // No matching row means the result is dropped.
        if (position == -1) return;
        long uploadStatus = resource.getUploadStatus();
        // Status 0 or 1 becomes 1 and anything else becomes 2; resources from
        // saveOrUpdateWorkResource keep their 1 or 2.
        resource.setUploadStatus(uploadStatus == 0 || uploadStatus == 1 ? 1 : 2);
        if (isSuccess) {
            // Example: rows A(1) and B(0) with a failed result for B; B is at position 1 and is
            // replaced by a row with status 2.
            cameraAllList.get(sn).getDetectionNewAdapter().changeData(resource, position);
        } else {
            cameraAllList.get(sn).getDetectionNewAdapter().deleteImage(position);
        }
    }

    /**
     * Created when the dialog is built and used only for the status poll.
     */
    private Handler handler=new Handler();
    /**
     * 实时刷新检测结果
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!X3StringUtils.isEmpty(questionToSystemSn)) {
                getrecognitionStatus(questionToSystemSn,receiveBaseId);
            }
            handler.postDelayed(this, 1000);
        }
    };
    @Override
    public void dismiss() {
        // Unregisters first so no camera event reaches a dismissed dialog.
        EventBus.getDefault().unregister(this);
        if (iOnRefresh != null) {
            iOnRefresh.iOnRefreshData();
        }
        // Removing the callbacks stops the self-reposting poll before the handler reference is
        // dropped.
        if (handler!=null) {
            handler.removeCallbacks(runnable);
            handler = null;
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clear deletes every detection of this system on the server. On success it empties the
        // grid and results, hides the panels, tells listeners to reload and closes; on error
        // nothing changes.
        if (id == R.id.ll_clear) {
                NetWorkHttp.getApi().deleteDetectionFirstBySystemSn(questionToSystemSn, receiveBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    protected void onDone(String paginationBean) {
                        System.out.println("清空的请求成功了");
                        if (cameraDetectionNewAdapter==null){
                            return;
                        }
                        List<AloneImageAndRecordBean> list=new ArrayList<>();
                        list.clear();
                        cameraDetectionNewAdapter.changeData(list);
                        if (recognitionStatusAdapter==null){
                           return;
                        }
                        ArrayList<DashboardWarnBean.ElementsDTO> objects = new ArrayList<>();
                        objects.clear();
                        recognitionStatusAdapter.setList(objects);
                        ll_result.setVisibility(View.GONE);
                        tv_result.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.GONE);
                        ll_top.setVisibility(View.GONE);
                        EventBus.getDefault().post("UPDATE_PRELIMINARY_INSPECTION_INFORMATION");
                        dismiss();
                    }

                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
        } else if (id == R.id.btn_next) {
                // Next only closes; dismiss still fires the refresh listener.
                dismiss();
        } else if (id == R.id.tv_edit) {
                // The edit dialog gets the current lights as its starting selection, and
                // saveLights receives what is chosen.
                editFaultightDialog=new X3EditFaultightDialog(mContext);
                editFaultightDialog.show();
                editFaultightDialog.setQuestionSystemSn(questionToSystemSn, receiveBaseId, false, "", lights);
                editFaultightDialog.setiOnEditLight(this::saveLights);
        }
    }

    /**
     * Keeps the lights chosen by hand with this system, then shows them as the damage dialog shows
     * the damage entered by hand.
     */
    private void saveLights(DetectionNewBean.QuestionToItemDetectionBean chosen, String systemSn) {
        // The first entry of itemUrlList becomes the url, so the chosen item must carry at least
        // one url. On success the detail is reloaded and listeners are told to refresh.
        DetectionNewBean bean = new DetectionNewBean();
        bean.questionToSystemSn = systemSn;
        bean.url = chosen.itemUrlList.get(0);
        bean.questionToItemDetectionFirstVOList = new ArrayList<>();
        bean.questionToItemDetectionFirstVOList.add(chosen);
        List<DetectionNewBean> list = new ArrayList<>();
        list.add(bean);
        NetWorkHttp.getApi().saveDetectionFirstInfo(list, receiveBaseId)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .compose(((X3IBaseView) mContext).bindToLife())
                .subscribe(new HttpCallBack<Object>() {
                    @Override
                    protected void onDone(Object o) {
                        setDetailSystemSn(questionToSystemSn, receiveBaseId, carId);
                        EventBus.getDefault().post("UPDATE_PRELIMINARY_INSPECTION_INFORMATION");
                    }

                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 初检信息故障灯弹窗
        MobclickAgent.onPageStart("初检信息故障灯弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses the same page name as onStart so each start is matched by an end.
        MobclickAgent.onPageEnd("初检信息故障灯弹窗");

    }

    /**
     * Overwrites receiveBaseId with the given value. A null body or a total of zero or less does
     * nothing.
     */
    public void getrecognitionStatus (String systemSn,long receiveBaseId) {
        this.receiveBaseId=receiveBaseId;
        NetWorkHttp.getApi().getrecognitionStatus(systemSn,receiveBaseId)
                .compose(((X3IBaseView) mContext).bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<PictureRecogintionResultBean>() {
                    @Override
                    protected void onDone(PictureRecogintionResultBean paginationBean) {
                        System.out.println("初检车辆图片识别状态查询");
                        if (paginationBean == null) {
                            return;
                        }
                        long finishAmount = paginationBean.finishAmount;
                        long totalAmount = paginationBean.totalAmount;
                        if (totalAmount < 0) {
                            return;
                        }
                        if (totalAmount == 0) {
                            return;
                        }
                        // == compares string references; polled calls pass questionToSystemSn
                        // itself, so the test holds for them.
                        if (questionToSystemSn==systemSn&&finishAmount!=totalAmount){
                            isSuccessLight=true;
                            System.out.println("故障灯数据不相等");
                        }
                        // Example: a poll at 2 of 3 arms the flag; the next at 3 of 3 reloads once
                        // and disarms; later 3 of 3 polls do nothing until the counts differ or an
                        // upload batch finishes.
                        if (questionToSystemSn==systemSn&&finishAmount==totalAmount&&isSuccessLight){
                            isSuccessLight=false;
                            System.out.println("故障灯数据相等");
                            setDetailSystemSn(questionToSystemSn,receiveBaseId,carId);
                        }

                    }

                    @Override
                    protected void showError(String msg) {

                    }

                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }
                });
    }

    /**
     * Optional; when set, dismiss calls it so the opener can reload.
     */
    IOnRefresh iOnRefresh;

    public void setiOnRefresh(IOnRefresh iOnRefresh) {
        this.iOnRefresh = iOnRefresh;
    }

    public interface IOnRefresh {
        void iOnRefreshData();
    }

    // 打开相机
    private void takeCamrea(String sn) {
        // mContext must be an Activity; both camera and audio permissions are requested.
        XXPermissions.with((Activity) mContext)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.RECORD_AUDIO)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            // cameraSn is set before the camera starts, so the returning event is
                            // stored under this sn.
                            cameraSn = sn;
                            // Free slots are 9 minus the photos in the grid; for example four
                            // photos leave 5, which is passed as allNum. With nine photos a toast
                            // is shown and the camera does not open.
                            int leftSurplus = 9 - cameraAllList.get(cameraSn).getDetectionNewAdapter().getCameraList().size();
                            if (leftSurplus == 0) {
                                X3ToastUtils.showMessage(String.format(mContext.getString(R.string.x3_upload_mast_nine), 9));
                                return;
                            }
                            Intent intent = new Intent(mContext, X3CameraPhotoActivity.class);
                            intent.putExtra("allNum", leftSurplus);
                            //是否点击相册
                            intent.putExtra("isAlbum", 3);
                            mContext.startActivity(intent);
                            ((Activity) mContext).overridePendingTransition(R.anim.activity_enter, 0);
                        } else {
                            // When only some permissions are granted, the user is told and sent to
                            // the permission settings screen.
                            X3ToastUtils.showMessage(mContext.getString(R.string.x3_camera_permiss) + "");
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        X3ToastUtils.showMessage(mContext.getString(R.string.x3_camera_permiss) + "");
                        XXPermissions.startPermissionActivity(mContext, permissions);
                    }
                });
    }

}
