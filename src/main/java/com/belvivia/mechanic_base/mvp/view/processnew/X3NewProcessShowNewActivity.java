/*
 * Shows one work procedure of a car job as a list of photo sections that the user fills in and
 * then submits. The presenter loads the procedure, and addAdapterList merges that server data with
 * rows in the local DaoSessionUtils store. Every later edit (photos, comments, plan, custom steps,
 * location) is written back under a key made of providerId(), the procedure name and a section
 * title, plus an image name or a step name and index. Photo callbacks rely on target fields set
 * before the picker, camera or upload answers. commitData copies the stored rows into mainBean for
 * mPresenter.saveProcedure.
 */
package com.belvivia.mechanic_base.mvp.view.processnew;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.processnew.ConstructionProcessAdapter;
import com.belvivia.mechanic_base.adapter.processnew.NewProcessShowAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.AloneImageAndRecordBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.AwsFileBean;
import com.belvivia.mechanic_base.bean.custrecord.AloneDetectionBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessNewBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;
import com.belvivia.mechanic_base.bean.processsive.ProgressListBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.gen.WorkNewImageBean;
import com.belvivia.mechanic_base.mvp.recording.VoiceContract;
import com.belvivia.mechanic_base.mvp.process.ProcessPresenter;
import com.belvivia.mechanic_base.utils.FusedLocationUtils;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3AloneLayoutUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomAloneImageDialog;
import com.belvivia.mechanic_base.widget.X3BottomAloneImageNumDialog;
import com.belvivia.mechanic_base.widget.X3BottomInputProcessNameDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_base.widget.X3SelectPhotoDialog;
import com.belvivia.mechanic_base.widget.X3SwipeBackLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * 施工选择进度--施工工艺展示
 */
public class X3NewProcessShowNewActivity extends X3BaseActivity<ProcessPresenter> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, ConstructionProcessAdapter.IOnClickTitle,
        NewProcessShowAdapter.IOnClickCustomProcess, NewProcessShowAdapter.IOnClickPlan, NewProcessShowAdapter.IOnClickTake, VoiceContract.View,
        FusedLocationUtils.IOnGetLocation, X3BottomAloneImageDialog.IOnClickAloneImage,
        X3BottomAloneImageNumDialog.IOnSelectImage, X3BottomInputProcessNameDialog.IOnClickOk {

    /**
     * Given top padding equal to the status bar height in initView, and passed to
     * layoutUtils.startCamera when the camera is opened.
     */
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * onKeyDown sends the hardware back key through a click on this view, so both exits share the
     * unsaved-changes check in onViewClick.
     */
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Swipe-to-close container. Its rebound is switched off with setIsBackToEnd(false) as soon as
     * any edit sets isChange.
     */
    @BindView(R.id.sbl_view)
    X3SwipeBackLayout sbl_view;

    /**
     * Created on the first "from report" choice and then reused; iOnSelectImage dismisses it when
     * a selection comes back.
     */
    X3BottomAloneImageDialog aloneImageDialog;

    /**
     * Copied from workBean in requestAll. addAdapterList uses it to decide whether the
     * construction-process section is built and where the plan section is inserted.
     */
    private boolean standardOrNot;
    /**
     * Photo count carried in workBean. A value above zero switches the commit button label to the
     * re-submit text.
     */
    private long leftPhotoAmount;
    /**
     * Second part of every storage key, after providerId(), so rows of different procedures of one
     * job do not collide.
     */
    private String workingProcedureName;  //工序名称
    /**
     * Read from the "carId" extra, with a default of 0, and only handed on to
     * aloneImageDialog.showCarWork.
     */
    long carId;

    @BindView(R.id.sb_set)
    SwitchButton sb_set;

    @BindView(R.id.rlv_work)
    RecyclerView rlv_work;

    /**
     * Kept as a field so onScrollBottom can scroll by position after the adapter changes.
     */
    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.tv_title)
    TextView tv_title;  //标题

    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Turned into an array for mPresenter.loadWorkProcedure. It must be non-null when requestAll
     * runs.
     */
    private List<String> serviceBaseSnList;

    /**
     * Receives the take-picture, plan, custom-process and title callbacks, which are all routed to
     * this activity in initRecyce.
     */
    private NewProcessShowAdapter processAdapter;

    private FusedLocationUtils fusedLocationUtils;

    private ProcessSiveTempLetBean workBean;

    /**
     * Built once and then reused; its select listener is replaced on every take-picture request,
     * so the callbacks see that request's arguments.
     */
    X3SelectPhotoDialog photoDialog;

    /**
     * Null until setNewRecAdapter receives data. commitData returns early while it is null, and
     * iOnClickOk and refreshWorkProcess read technicTempletSn from it.
     */
    private ProcessNewBean mainBean; //全部的数据

    /**
     * Together with imageIndex, imageName and title, this records the photo target of the last
     * iOnClickTakePicture. onGetPictureOrVideo, iOnSelectImage and the storage-key builders read
     * these fields later, so they must be set before a picker or camera result arrives.
     */
    int titleIndex;
    private int imageIndex;
    private String imageName;
    private String title;

    /**
     * Owns the camera launch for this page and is released in onDestroy.
     */
    X3AloneLayoutUtils layoutUtils;  //单张图片处理相关

    /**
     * Replaced by a new dialog on every showImageList call.
     */
    private X3BottomAloneImageNumDialog numDialog;  //照片个数选择

    @Override
    protected int getLayoutId() {
        // Registration happens while the layout is chosen so that onGetPictureOrVideo can receive
        // CameraBean events. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_new_process_show_new;
    }


    @Override
    protected ProcessPresenter createPresenter() {
        return new ProcessPresenter();
    }

    @Override
    protected void initView() {
        layoutUtils = new X3AloneLayoutUtils(this);
        X3StatusBarUtil.darkMode(this);
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        // The base class's own swipe gesture is turned off; closing by swipe goes through sbl_view
        // and its listener instead.
        swipeBackLayout.setEnableGesture(false);
        fusedLocationUtils = new FusedLocationUtils(this);
        // The activity receives the location callbacks iOnGetLocation, iOnGetLocationSuccess and
        // iOnGetLocationFailed.
        fusedLocationUtils.setiOnGetLocation(this);

        btn_commit.setOnClickListener(this);
        sb_set.setOnCheckedChangeListener(this);

        sbl_view.setIsBackToEnd(true);  //设置滑动回弹功能
        // Swipe callbacks. A finished swipe to the end closes the page, and a swipe released back
        // goes through the same unsaved-changes check as the back button.
        sbl_view.setSwipeBackListener(new X3SwipeBackLayout.OnSwipeBackListener() {
            //关闭页面
            @Override
            public void onViewSwipeFinished(View viewgroup, boolean isEnd) {
                if (isEnd) {
                    Log.e("SSSS", "onViewSwipeFinished");
                    finish();
                }
            }

            @Override
            public void onViewPositionChanged(View viewgroup, float swipeBackFraction, float swipeBackFactor) {

            }

            @Override
            public void onViewBack() {
                if (isChange) {
                    showDilog();
                } else {
                    // Calls the finish callback directly with isEnd true, so the page closes at
                    // once without the dialog.
                    onViewSwipeFinished(sbl_view, true);
                }
            }
        });

        // initRecyce runs before requestAll, so processAdapter and its listeners are set before
        // the presenter can deliver data to setNewRecAdapter.
        initRecyce();
        requestAll();
    }


    private void requestAll() {
        // The "workBean" extra is required: it is read without a null check, and every field below
        // comes from it.
        workBean = (ProcessSiveTempLetBean) getIntent().getSerializableExtra("workBean");
        standardOrNot = workBean.standardOrNot;
        leftPhotoAmount = workBean.leftPhotoAmount;   //工序下照片数量
        tv_title.setText(workBean.name);
        serviceBaseSnList = workBean.serviceBaseSnList;
        workingProcedureName = workBean.name;
        carId = getIntent().getLongExtra("carId", 0);
        if (mPresenter != null) {
            // Loads the procedure for the chosen service sns, the workBean sn and the job id; the
            // result comes back through setNewRecAdapter.
            mPresenter.loadWorkProcedure(serviceBaseSnList.toArray(new String[serviceBaseSnList.size()]), workBean.sn, providerId());
        }
        // Example: with leftPhotoAmount 2 the button reads re-submit, and with 0 it shows the
        // normal submit text.
        btn_commit.setText(getString(leftPhotoAmount > 0 ? R.string.re_submit : R.string.x3_btn_submit));
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initRecyce() {
        linearLayoutManager = new LinearLayoutManager(this);
        rlv_work.setLayoutManager(linearLayoutManager);
        // One adapter serves the whole list; the sections themselves are built later in
        // addAdapterList.
        processAdapter = new NewProcessShowAdapter(this);
        rlv_work.setAdapter(processAdapter);
        processAdapter.setiOnClickTake(this);
        processAdapter.setiOnClickPlan(this);
        processAdapter.setIOnClickCustomProcess(this);
        processAdapter.setIOnClickTitle(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        //返回
        if (view.getId() == R.id.iv_back) {
            // Unsaved local edits open the confirm dialog instead of closing the page.
            if (isChange) {
                showDilog();
            } else {
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters before the adapter and layoutUtils are released, so no CameraBean event
        // reaches a torn-down page.
        EventBus.getDefault().unregister(this);
        if (processAdapter != null) {
            processAdapter.destoryIat();
        }
        if (layoutUtils != null) {
            layoutUtils.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back press is consumed and turned into a click on iv_back, so the isChange dialog
        // logic applies here too.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            {
                iv_back.performClick();//返回上个页面
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void setNewRecAdapter(ProcessNewBean mainBean) {
        if (mainBean == null) {
            addAdapterList(new ArrayList<>(), new ArrayList<>(), null, "", 0);
            return;
        }

        this.mainBean = mainBean;
        List<ProcessNewBean.ProcedureTempletEntityListDTO> mList = mainBean.procedureTempletEntityList;  //工艺
        List<ProcessNewBean.ServiceBaseShortBean> serviceBaseShortList = mainBean.serviceBaseShortList;  //施工计划

        // Null or empty server lists become empty lists, so addAdapterList can iterate them
        // without null checks; the comment text falls back to "".
        addAdapterList(X3StringUtils.isListEmpty(mList) ? new ArrayList<>() : mList, X3StringUtils.isListEmpty(serviceBaseShortList) ? new ArrayList<>() : serviceBaseShortList, mainBean.workProcedureResourceEntity,
                X3StringUtils.isEmpty(mainBean.evaluation) ? "" : mainBean.evaluation, mainBean.evaluationSoundId);
        // Runs after addAdapterList because that method creates or refreshes the stored rows that
        // changeButton reads.
        changeButton();
    }

    @Override
    public void getAwsSoundIdSuccess(AwsFileBean awsFileBean, int titleIndex, String title, int index, String imageName, String path, boolean isWork) {
        if (awsFileBean == null) {
            return;
        }
        WorkNewImageBean bean;
        if (isWork) {
            // Process photos (isWork) are stored under the construction title plus the image name;
            // all other photos use the section title plus the image name.
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
        } else {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        }

        List<AloneImageAndRecordBean> images = new ArrayList<>();
        // The replacement entry keeps the local path as both paths and takes the server id with a
        // final argument of 1, the status isUpLoadSuccessOne counts as uploaded.
        images.add(new AloneImageAndRecordBean(path, path, awsFileBean.id, 1));
        // addPhotoRefreshList builds its keys from the title and imageName fields. Those fields
        // are set to this upload's values for the call and restored in finally, so a later user
        // selection is not overwritten by a late upload result.
        String currentTitle = this.title;
        String currentImageName = this.imageName;
        this.title = title;
        this.imageName = imageName;
        try {
            addPhotoRefreshList(bean, images, titleIndex, index, path, awsFileBean, isWork);
        } finally {
            this.title = currentTitle;
            this.imageName = currentImageName;
        }
    }

    //添加后的刷新数据
    private void addRefreshList(WorkNewImageBean workNewImageBean, List<AloneImageAndRecordBean> list, int titleIndex, int imageIndex, boolean isWork) {
        // Appends newly picked images to the stored row for the current target, or creates that
        // row, and then refreshes the matching adapter item. Example: a row holding two images
        // plus a list of one gives three stored images, and all three are sent to refreshAdapter.
        List<AloneImageAndRecordBean> imageAndRecordBeans = list;
        if (workNewImageBean == null) {
            WorkNewImageBean bean = new WorkNewImageBean();
            if (isWork) {
                bean.workKey = providerId() + workingProcedureName + getProcessTitle(6) + imageName;
            } else {
                bean.workKey = providerId() + workingProcedureName + title + imageName;
            }
            bean.imageList = list;
            bean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(bean);
        } else {
            // A stored null or empty list is replaced by a new list before appending, so addAll
            // never meets null.
            List<AloneImageAndRecordBean> imageList = workNewImageBean.getImageList();
            if (X3StringUtils.isListEmpty(imageList)) {
                imageList = new ArrayList<>();
            }

            imageList.addAll(list);
            imageAndRecordBeans = imageList;
            workNewImageBean.imageList = imageList;
            DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
        }
        // The row is read back with the same key used to write it. The adapter refresh, the button
        // update and the changed flag only happen when that read finds the row.
        WorkNewImageBean bean;
        if (isWork) {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
        } else {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        }

        if (bean == null) return;
        refreshAdapter(imageAndRecordBeans, titleIndex, imageIndex);
        changeButton();
        isChange = true;
        // After the first edit, a swipe released back no longer rebounds; onViewBack then shows
        // the unsaved-changes dialog.
        sbl_view.setIsBackToEnd(false);
    }

    //上传成功后用带id的图片替换本地图片
    private void addPhotoRefreshList(WorkNewImageBean workNewImageBean, List<AloneImageAndRecordBean> list, int titleIndex, int imageIndex,
                                     String path, AwsFileBean awsFileBean, boolean isWork) {
        // Swaps the local entry for an uploaded file with an entry carrying the server id. If no
        // stored row exists yet, the uploaded entry alone becomes the row's list.
        List<AloneImageAndRecordBean> imageAndRecordBeans = list;
        if (workNewImageBean != null) {
            List<AloneImageAndRecordBean> imageList = workNewImageBean.getImageList();
            if (X3StringUtils.isListEmpty(imageList)) {
                imageList = new ArrayList<>();
            }
            int index = -1;
            // An entry that already has an id must match both path and id; an entry with id 0 or
            // less matches on path alone. The first match wins.
            for (int i = 0; i < imageList.size(); i++) {
                boolean isTure;
                if (imageList.get(i).getId() > 0) {
                    isTure = imageList.get(i).getPath().equals(path) && imageList.get(i).getId() == awsFileBean.id;
                } else {
                    isTure = imageList.get(i).getPath().equals(path);
                }
                if (isTure) {
                    index = i;
                    break;
                }
            }
            // When no entry matches, for example because the image was removed before its upload
            // finished, nothing is stored and nothing is refreshed.
            if (index == -1) {
                return;
            }

            // Remove then add at the same index keeps the photo in its on-screen position.
            imageList.remove(index);
            imageList.add(index, new AloneImageAndRecordBean(path, path, awsFileBean.id, 1));
            imageAndRecordBeans = imageList;
            workNewImageBean.imageList = imageList;
            DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
        } else {
            WorkNewImageBean bean = new WorkNewImageBean();
            if (isWork) {
                bean.workKey = providerId() + workingProcedureName + getProcessTitle(6) + imageName;
            } else {
                bean.workKey = providerId() + workingProcedureName + title + imageName;
            }
            bean.imageList = imageAndRecordBeans;
            bean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(bean);
        }
        WorkNewImageBean bean;
        if (isWork) {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
        } else {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        }
        if (bean == null) return;
        refreshAdapter(imageAndRecordBeans, titleIndex, imageIndex);
        changeButton();
        isChange = true;
        sbl_view.setIsBackToEnd(false);
    }

    /**
     * Set by every local edit. While true, leaving by back key, back icon or swipe asks whether to
     * submit first.
     */
    private boolean isChange = false;

    //根据图片是否有图片变化按钮状态
    private void changeButton() {
        //车辆信息
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(0));
        // The car-photo section (title 0) decides first: without a stored row or with no images in
        // it, the submit button shows the inactive background.
        if (bean == null) {
            changeButtonStatus(false);
        } else {
            List<AloneImageAndRecordBean> imageAndRecordBeans = bean.imageList;
            if (X3StringUtils.isListEmpty(imageAndRecordBeans)) {
                changeButtonStatus(false);
                return;
            }
            //必拍工艺是否有图

            if (!isSelectProduce()) {
                // Every process step that needs a photo must have at least one stored image.
                changeButtonStatus(false);
                return;
            }
            // Active only when at least one car photo and the required process photos have an
            // uploaded entry.
            if (isUpLoadSuccessOne(imageAndRecordBeans)  //有照片上传成功
                    && isUpLoadProcessSuccessOne()//工艺下的照片上传成功
            ) {
                changeButtonStatus(true);
            } else {
                changeButtonStatus(false);
            }
        }
    }

    //按钮变化
    private void changeButtonStatus(boolean isChange) {
        // Only the background changes; the button stays clickable, and commitData repeats the
        // checks itself.
        btn_commit.setBackground(ContextCompat.getDrawable(this, isChange ? R.drawable.x3_alone_dialog_affirm2 : R.drawable.x3_shape_rad_4_cor_d5d5));

    }

    @Override
    public void saveWorkProceudreInfo() {
        X3ToastUtils.showMessage(getString(R.string.x3_submit_success));
        finish();
        overridePendingTransition(0, R.anim.activity_exit);
    }

    @Override
    public void iOnClickSelectPlan(List<ProcessNewBean.ServiceBaseShortBean> list) {
        //保存施工计划
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.situation_go_plan));
        if (bean == null) {
            WorkNewImageBean newBean = new WorkNewImageBean();
            newBean.workKey = providerId() + workingProcedureName + getString(R.string.situation_go_plan);
            newBean.workBaseId = providerId();
            newBean.shortList = X3StringUtils.isListEmpty(list) ? new ArrayList<>() : list;
            DaoSessionUtils.getInstance().insertWorkNewBean(newBean);
        } else {
            bean.shortList = X3StringUtils.isListEmpty(list) ? new ArrayList<>() : list;
            DaoSessionUtils.getInstance().updateWorkNewBean(bean);
        }

        isChange = true;
        sbl_view.setIsBackToEnd(false);
    }

    @Override
    public void iOnClickComment(String content) {
        //本地存留
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_user_comments));
        if (bean == null) {
            WorkNewImageBean newBean = new WorkNewImageBean();
            newBean.workKey = providerId() + workingProcedureName + getString(R.string.x3_user_comments);
            newBean.workComment = X3StringUtils.isEmpty(content) ? "" : content;
            newBean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(newBean);
        } else {
            bean.workComment = X3StringUtils.isEmpty(content) ? "" : content;
            DaoSessionUtils.getInstance().updateWorkNewBean(bean);
        }

        isChange = true;
        sbl_view.setIsBackToEnd(false);
    }

    @Override
    public void iOnClickVoice(File file) {
        System.out.println("上传语音1 " + file.length() + file.getPath());
        if (mPresenter != null) {
            System.out.println("上传语音");
            mPresenter.uploadAudio(file);
        }
    }

    @Override
    public void getVoiceAws(boolean isSuccess, AwsFileBean awsFileBean) {
        System.out.println("上传语音id");
        if (isSuccess && awsFileBean != null) {

            long voiceId = awsFileBean.id;
            WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_user_comments));
            if (bean == null) {
                WorkNewImageBean newBean = new WorkNewImageBean();
                newBean.workKey = providerId() + workingProcedureName + getString(R.string.x3_user_comments);
                newBean.evaluationSoundId = voiceId;
                newBean.workBaseId = providerId();
                DaoSessionUtils.getInstance().insertWorkNewBean(newBean);
            } else {
                bean.evaluationSoundId = voiceId;
                DaoSessionUtils.getInstance().updateWorkNewBean(bean);
            }
        }
    }

    @Override
    public void onScrollBottom() {
        // Posted to a Handler so the scroll runs in a later main-thread message, after the caller
        // returns. Integer.MIN_VALUE as offset is passed straight to scrollToPositionWithOffset
        // for the last item.
        new Handler().post(() -> linearLayoutManager.scrollToPositionWithOffset(processAdapter.getItemCount() - 1, Integer.MIN_VALUE));
    }

    @Override
    public void iOnShowButton(boolean isShow) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btn_commit.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void iOnClickAloneImage(AloneDetectionBean aloneDetectionBean, int maxImageNum, String input, int index, int position, List<AloneImageAndRecordBean> list, boolean isWork) {
        showImageList(aloneDetectionBean.id, true, maxImageNum, input, index, position, list, isWork);
    }

    final void showImageList(long carInspectId, boolean isAlone, int maxImageNum, String input, int index, int position, List<AloneImageAndRecordBean> list, boolean isWork) {
        // A new dialog each time, so no selection state carries over between openings.
        numDialog = new X3BottomAloneImageNumDialog(this);
        numDialog.setiOnSelectImage(this);
        numDialog.show();
        // Passes the remaining slots: for example, maxImageNum 1 gives 3 - 1 = 2 images still
        // selectable.
        numDialog.getImageList(3 - maxImageNum, carInspectId, isAlone, input, index, position, list, isWork);
    }

    @Override
    public void iOnSelectImage(List<AloneImageAndRecordBean> list, int index, int position, boolean isWork) {
        if (aloneImageDialog != null && aloneImageDialog.isShowing()) {
            aloneImageDialog.dismiss();
        }


        // The lookup always uses the title and imageName fields, the target recorded by the last
        // iOnClickTakePicture.
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        addRefreshList(bean, list, index, position, isWork);
    }

    @Override
    public void iOnRemoveImage(AloneImageAndRecordBean aloneImageAndRecordBean, int index, int position, boolean isWork) {
        // Works on the row of the current title and imageName fields. A missing row leaves
        // everything unchanged and isChange unset.
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        if (bean == null) {
            //无数据，请重新操作
        } else {
            List<AloneImageAndRecordBean> imageList = bean.imageList;
            if (imageList != null) {

                int removePosition = -1;
                // Scans the whole list without breaking, so when several entries match, the
                // last one is removed. Pending local images all have id 0, so they are matched
                // on their path as well.
                for (int i = 0; i < imageList.size(); i++) {
                    if (imageList.get(i).getId() == aloneImageAndRecordBean.getId()
                            && (aloneImageAndRecordBean.getId() > 0
                            || TextUtils.equals(imageList.get(i).getPath(), aloneImageAndRecordBean.getPath()))) {
                        removePosition = i;
                    }
                }
                if (removePosition != -1) {
                    imageList.remove(removePosition);
                }
                bean.imageList = imageList;
                DaoSessionUtils.getInstance().updateWorkNewBean(bean);

                // An empty list appends nothing, so this call only reuses the re-read, refresh,
                // button and isChange steps of addRefreshList.
                addRefreshList(DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName), new ArrayList<>(), index, position, isWork);
            }
        }
    }

    /**
     * The adapter dropped a photo whose local file is gone and shows what is left. The stored row
     * takes that list: a process photo is stored under its process item (ossName), any other under
     * the current section title and image name, as in iOnRemoveImage.
     */
    @Override
    public void iOnDeleteImage(int index, List<AloneImageAndRecordBean> list, String ossName, boolean isWork) {
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName
                + (isWork ? getProcessTitle(6) + ossName : title + imageName));
        if (bean == null) {
            return;
        }
        bean.imageList = list;
        DaoSessionUtils.getInstance().updateWorkNewBean(bean);
        // Re-checks the button, because the shorter list may leave a required section without
        // images.
        changeButton();
        isChange = true;
        sbl_view.setIsBackToEnd(false);
    }

    @Override
    public void iOnClickRemovePicture(int titleIndex, String title, int index, String imageName, int maxImageNum, int position, boolean isWork) {
        this.imageName = imageName;
        WorkNewImageBean bean = null;
        if (isWork) {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
        } else {
            bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
        }
        if (bean != null) {
            List<AloneImageAndRecordBean> imageAndRecordBeans = bean.imageList;
            if (X3StringUtils.isListEmpty(imageAndRecordBeans)) {
                imageAndRecordBeans = new ArrayList<>();
            }
            // A position past the end of the stored list removes nothing, but the row is still
            // saved back.
            if (position < imageAndRecordBeans.size()) {
                imageAndRecordBeans.remove(position);
            }
            bean.imageList = imageAndRecordBeans;
            DaoSessionUtils.getInstance().updateWorkNewBean(bean);

            WorkNewImageBean workNewImageBean;
            if (isWork) {
                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
            } else {
                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
            }
            // The adapter item is refreshed only when the row can be read back.
            if (workNewImageBean == null) return;

            refreshAdapter(workNewImageBean.imageList, titleIndex, index);
        }

        // Runs even when no row was found, so the button and the changed flag are updated whenever
        // removal is requested.
        changeButton();
        isChange = true;
        sbl_view.setIsBackToEnd(false);
    }

    @Override
    public void iOnAgainUploadImage(String path, int titleIndex, String title, int index, String imageName, int maxImageNum, List<AloneImageAndRecordBean> list, boolean isWork) {
        this.imageName = imageName;
        if (mPresenter != null) {
            mPresenter.uploadPhoto(new File(path), titleIndex, title, index, imageName, providerId(), path, isWork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean bean) {
        if (bean == null) {
            return;
        }
        // Only result codes 160 and 161 carry paths here; any other code is ignored.
        switch ((int) bean.resultCode) {
            case 160:
            case 161:
                if (bean.cameraData == null) return;
                // The payload is treated as a list of path strings; a different payload type would
                // fail when an element is read as String.
                List<String> list = (List<String>) bean.cameraData;
                boolean isWork = bean.isWork;
                WorkNewImageBean workNewImageBean;
                if (isWork) {
                    workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + imageName);
                } else {
                    workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + title + imageName);
                }
                List<AloneImageAndRecordBean> imageList = new ArrayList<>();
                // Each non-empty path becomes a pending entry with id 0 and status 0, and its
                // upload starts at once with the current target fields. The entry is later matched
                // by path in addPhotoRefreshList.
                for (String path : list) {
                    if (!X3StringUtils.isEmpty(path)) {
                        Log.e("up_load_", "path =" + path);
                        imageList.add(new AloneImageAndRecordBean(path, path, 0, 0));
                        mPresenter.uploadPhoto(new File(path), titleIndex, title, imageIndex, imageName, providerId(), path, isWork);
                    }
                }

                // All pending entries are stored and shown in one step, before any upload result
                // replaces them.
                addRefreshList(workNewImageBean, imageList, titleIndex, imageIndex, isWork);
                break;
            default:
                break;
        }
    }

    //刷新adapter
    private void refreshAdapter(List<AloneImageAndRecordBean> list, int titleIndex, int index) {

        // Updates one item of the adapter's own list in place and then asks the adapter to redraw
        // that position.
        if (processAdapter == null) {
            return;
        }
        List<ProgressListBean> mList = processAdapter.getmList();
        // titleIndex must be a valid position in the adapter list, or get() throws.
        ProgressListBean bean = mList.get(titleIndex);
        List<List<AloneImageAndRecordBean>> pImageList;
        // Index -1 addresses a plain section's urlList; any other index addresses one process step
        // inside pImageList.
        if (index == -1) {
            bean.urlList = X3StringUtils.isListEmpty(list) ? new ArrayList<>() : list;
        } else {
            pImageList = bean.pImageList;
            if (X3StringUtils.isListEmpty(pImageList)) {
                pImageList = new ArrayList<>();
            }
            // An index past the known process steps leaves the adapter untouched, for example
            // index 3 when only three steps (0 to 2) exist.
            if (index >= pImageList.size()) {
                return;
            }
            List<AloneImageAndRecordBean> imageList = X3StringUtils.isListEmpty(list) ? new ArrayList<>() : list;
            pImageList.remove(index);
            pImageList.add(index, imageList);
            bean.pImageList = pImageList;
        }
        // The item is removed and re-added at the same position, so the adapter sees the same
        // order with the edited item.
        mList.remove(titleIndex);
        mList.add(titleIndex, bean);
        if (processAdapter != null) {
            processAdapter.changeDate(mList, titleIndex);
        }
    }


    @Override
    public void iOnClickTakePicture(int titleIndex, String title, int imageIndex, String imageName, int num, List<AloneImageAndRecordBean> list, boolean isCarIfo) {
        this.titleIndex = titleIndex;
        this.imageIndex = imageIndex;
        this.imageName = imageName;
        this.title = title;
        // Three images is the cap here: with num 3 or more nothing opens, and with num 1 the
        // camera may add 3 - 1 = 2.
        if (num >= 3) return;
        // Camera and storage permissions are both requested; the dialog only opens when every
        // requested permission is granted.
        XXPermissions.with(this).permission("android.permission.CAMERA").permission(Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // The dialog opens only when X3Utils.isFastClick returns true.
                            if (X3Utils.isFastClick()) {

                                if (photoDialog == null) {

                                    photoDialog = new X3SelectPhotoDialog(X3NewProcessShowNewActivity.this);
                                }
                                photoDialog.show();
                                // Uses the activity field rather than the argument, which holds
                                // the same value because it was stored just above.
                                photoDialog.setCurrentIndex(X3NewProcessShowNewActivity.this.titleIndex);
                                // A new listener per call, so each choice below works on this
                                // call's list, num and indexes.
                                photoDialog.setIonSelectOnclick(new X3SelectPhotoDialog.IonSelectOnclickListener() {
                                    @Override
                                    public void iOnselectFromReport() {
                                        // The report dialog is created once and then only shown
                                        // again with the new list and target.
                                        if (aloneImageDialog == null) {
                                            aloneImageDialog = new X3BottomAloneImageDialog(X3NewProcessShowNewActivity.this);
                                            aloneImageDialog.setiOnClickAloneImage(X3NewProcessShowNewActivity.this);
                                        }


                                        aloneImageDialog.show();

                                        aloneImageDialog.setImgList(list);
                                        // Passes the car id, the current count, both indexes and
                                        // the car-info flag of this request.
                                        aloneImageDialog.showCarWork(carId, num, titleIndex, imageIndex, isCarIfo);
                                    }

                                    @Override
                                    public void iOnselectFromphotoOrCamera() {
                                        //拍照
                                        layoutUtils.startCamera(X3NewProcessShowNewActivity.this, rl_header, 0, providerId(),
                                                (3 - num), "", isCarIfo, bean -> onGetPictureOrVideo(bean));
                                    }


                                    @Override
                                    public void iOnselectFromConstruction() {
                                        // The job id is passed as the inspect id, with isAlone
                                        // false; the selection returns through iOnSelectImage.
                                        showImageList(providerId(), false, num, "", titleIndex, imageIndex, list, isCarIfo);
                                    }
                                });
                            }
                        } else {
                            // With only part of the permissions granted, the app's permission
                            // settings page opens instead of the dialog.
                            XXPermissions.startPermissionActivity(X3NewProcessShowNewActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial also leads to the permission settings page.
                        XXPermissions.startPermissionActivity(X3NewProcessShowNewActivity.this, permissions);
                    }
                });
    }

    /**
     * 判断必拍工艺是否都有照片
     */

    private boolean isSelectProduce() {
        // The process list comes from stored rows when any exist and from the server list
        // otherwise. Steps with blank names are removed before checking.
        List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList = getDtoList();
        checkWorkProcessList(procedureTempletEntityList, false);

        if (!X3StringUtils.isListEmpty(procedureTempletEntityList)) {
            //施工工艺
            for (int k = 0; k < procedureTempletEntityList.size(); k++) {
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                        procedureTempletEntityList.get(k);
                boolean necessary = procedureTempletEntityListDTO.needPhoto;
                if (necessary) {
                    // The key ends with the step name and its position k in the filtered list, for
                    // example "Wash" at position 0 gives "...Wash0".
                    WorkNewImageBean workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_situation_construction) + procedureTempletEntityListDTO.name + k);
                    if (workNewImageBean == null) return false;
                    List<AloneImageAndRecordBean> imageList = workNewImageBean.imageList;
                    if (X3StringUtils.isListEmpty(imageList)) {
                        return false;
                    }
                }
            }
        }
        // True when there are no steps or every step that needs a photo has a stored image; steps
        // that need none are skipped.
        return true;
    }


    //判断是否有照片上传成功
    public boolean isUpLoadSuccessOne(List<AloneImageAndRecordBean> imageList) {
        // True as soon as one entry has status 1; an empty list gives false.
        boolean isUpLoad = false;
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getUploadStatus() == 1) {
                //有照片上传成功
                isUpLoad = true;
                return isUpLoad;
            }
        }
        return isUpLoad;
    }

    /**
     * Returns at the first step that needs a photo, and the answer depends only on that step: its
     * row must exist with a non-null list holding at least one uploaded entry. With no such step
     * the result is true.
     */
    private boolean isUpLoadProcessSuccessOne() {
        boolean isUpLoad = false;
        List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList = getDtoList();

        checkWorkProcessList(procedureTempletEntityList, false);
        if (!X3StringUtils.isListEmpty(procedureTempletEntityList)) {
            for (int k = 0; k < procedureTempletEntityList.size(); k++) {
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                        procedureTempletEntityList.get(k);
                boolean necessary = procedureTempletEntityListDTO.needPhoto;
                if (!necessary) {
                    continue;
                }
                WorkNewImageBean workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_situation_construction) + procedureTempletEntityListDTO.name + k);
                if (workNewImageBean == null) return false;
                List<AloneImageAndRecordBean> imageList = workNewImageBean.imageList;
                if (imageList == null) return false;
                isUpLoad = isUpLoadSuccessOne(imageList);
                return isUpLoad;
            }
        }
        return true;
    }


    @Override
    public void iOnGetLocation() {
        // A callback arriving after the page started finishing releases the location helper
        // instead of starting a new request.
        if (isFinishing()) {
            if (fusedLocationUtils != null) {
                fusedLocationUtils.onDestory();
            }
            return;
        }
        //获取GPS定位
        if (fusedLocationUtils != null) {
            fusedLocationUtils.startLocation();
        }
    }

    @Override
    public void iOnGetLocationSuccess(String location) {
        // Stores the first non-empty fix in the car-photo section row and shows it in the first
        // adapter item.
        System.out.println("定位" + location);
        if (isFinishing()) {
            if (fusedLocationUtils != null) {
                fusedLocationUtils.onDestory();
            }
            return;
        }
        // An empty location is ignored and the helper keeps running.
        if (X3StringUtils.isEmpty(location)) return;

        // The helper is released after the first usable fix, so only one location is stored per
        // session.
        if (fusedLocationUtils != null) {
            fusedLocationUtils.onDestory();
        }

        // The location goes into the car-photo row, which is created with an empty image list if
        // it is still missing; commitData later reads carConfirmLocation from this row.
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(0));
        if (bean == null) {
            WorkNewImageBean newBean = new WorkNewImageBean();
            newBean.workKey = providerId() + workingProcedureName + getProcessTitle(0);
            newBean.location = location;
            newBean.imageList = new ArrayList<>();
            newBean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(newBean);

        } else {
            bean.location = location;
            DaoSessionUtils.getInstance().updateWorkNewBean(bean);
        }
        if (processAdapter == null) return;
        List<ProgressListBean> mList = processAdapter.getmList();
        if (X3StringUtils.isListEmpty(mList)) return;

        // Item 0 of the adapter list is the car-photo section, since addAdapterList always places
        // title 0 first.
        ProgressListBean bean1 = mList.get(0);
        bean1.location = location;

        mList.remove(0);
        mList.add(0, bean1);

        processAdapter.changeLocation(mList, 2);
    }

    @Override
    public void iOnGetLocationFailed() {
        // Here fusedLocationUtils is used without a null check, so it must already exist; initView
        // creates it.
        if (this.isFinishing()) {
            fusedLocationUtils.onDestory();
            return;
        }
        // Skipped while the list is scrolling (state other than idle) or laying out, since
        // RecyclerView rejects adapter changes during layout computation.
        if (rlv_work.getScrollState() != 0 || rlv_work.isComputingLayout()) {
            return;
        }
        //获取定位失败
        if (this.processAdapter != null) {
            this.processAdapter.changeLocation(1);
        }
    }


    //提交
    @Override
    public void onClick(View view) {
        // Commit is ignored when X3Utils.isFastClick returns false or while the adapter reports it
        // is listening.
        if (view.getId() == R.id.btn_commit) {
            if (!X3Utils.isFastClick()) return;
            if (processAdapter != null && processAdapter.isListening()) {
                return;
            }
            commitData();
        }
    }


    //保存所有数据
    private void commitData() {
        // Submits only after the server data has arrived, at least one car photo is stored and
        // uploaded, and every required process step has an image.
        if (mainBean == null) {
            return;
        }
        // Without a car-photo row this returns silently; with an empty list the user is asked to
        // complete the required content.
        WorkNewImageBean workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(0));
        if (workNewImageBean == null) return;
        List<AloneImageAndRecordBean> imageAndRecordBeans = workNewImageBean.imageList;
        if (X3StringUtils.isListEmpty(imageAndRecordBeans)) {
            X3ToastUtils.showMessage(getString(R.string.complete_required_content_first));
            return;
        }
        if (!isUpLoadSuccessOne(imageAndRecordBeans)) return;

        // getDtoList may return mainBean's own list, and the blank-name filter below then changes
        // that list in place.
        List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList = getDtoList();
        checkWorkProcessList(procedureTempletEntityList, false);

        if (!X3StringUtils.isListEmpty(procedureTempletEntityList)) {
            // For each step, the ids of its stored images become resourceIdList. Steps without a
            // row are skipped and keep their previous list.
            for (int i = 0; i < procedureTempletEntityList.size(); i++) {
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO = procedureTempletEntityList.get(i);
                boolean isNecessary = procedureTempletEntityListDTO.needPhoto;
                WorkNewImageBean workNewImageBean1 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_situation_construction) + procedureTempletEntityListDTO.name + i);
                if (workNewImageBean1 == null) continue;
                if (isNecessary && X3StringUtils.isListEmpty(workNewImageBean1.imageList)) {
                    X3ToastUtils.showMessage(getString(R.string.complete_required_content_first));
                    return;
                }

                procedureTempletEntityListDTO.resourceIdList = getResourceList(workNewImageBean1.getImageList());
                procedureTempletEntityList.remove(i);
                procedureTempletEntityList.add(i, procedureTempletEntityListDTO);
            }
        }
        // The rebuilt list replaces mainBean's steps even if a later check stops the submit.
        mainBean.procedureTempletEntityList = procedureTempletEntityList;

        // The same one-step upload check as in changeButton; failing it returns silently without a
        // toast.
        if (!isUpLoadProcessSuccessOne()) return;
        // A missing resource entity is created, so the five photo sections below always have
        // somewhere to go.
        ProcessNewBean.WorkProcedureResourceEntityDTO workProcedureResourceEntity = mainBean.workProcedureResourceEntity;
        if (workProcedureResourceEntity == null) {
            workProcedureResourceEntity = new ProcessNewBean.WorkProcedureResourceEntityDTO();
        }
        // Sections 0 to 4 map to the car, product, before, after and dismantle id lists. Their
        // rows are read without null checks, so they must exist; addAdapterList creates them
        // whenever the server sent a resource entity.
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(0));
        workProcedureResourceEntity.carConfirmLocation = bean.location;
        workProcedureResourceEntity.carConfirmResourceIdList = getResourceList(bean.imageList);

        WorkNewImageBean bean1 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(1));
        workProcedureResourceEntity.skuConfirmResourceIdList = getResourceList(bean1.imageList);

        WorkNewImageBean bean2 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(2));
        workProcedureResourceEntity.workBeforeResourceIdList = getResourceList(bean2.imageList);

        WorkNewImageBean bean3 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(3));
        workProcedureResourceEntity.workAfterResourceIdList = getResourceList(bean3.imageList);

        WorkNewImageBean bean4 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(4));
        workProcedureResourceEntity.dismantleConfirmResourceIdList = getResourceList(bean4.imageList);

        mainBean.workProcedureResourceEntity = workProcedureResourceEntity;

        // The plan falls back to an empty list when no plan row exists.
        WorkNewImageBean bean5 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.situation_go_plan));
        mainBean.serviceBaseShortList = bean5 == null ? new ArrayList<>() : bean5.shortList;
        // Comment text and voice id come from the comments row, read without a null check.
        WorkNewImageBean bean6 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getString(R.string.x3_user_comments));
        mainBean.evaluation = bean6.workComment;
        mainBean.evaluationSoundId = bean6.evaluationSoundId;
        // The result arrives in saveWorkProceudreInfo, which closes the page.
        if (mPresenter != null) {
            mPresenter.saveProcedure(mainBean);
        }
    }

    /**
     * Stored step rows win over the server list. Each row is copied into a new DTO, keeping its
     * name, sns, flags and images; a missing image list becomes empty.
     */
    private List<ProcessNewBean.ProcedureTempletEntityListDTO> getDtoList() {
        List<WorkNewImageBean> list1 = DaoSessionUtils.getInstance().searchProcessBean(providerId() + workingProcedureName + getProcessTitle(6));
        List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList;
        if (!X3StringUtils.isListEmpty(list1)) {
            procedureTempletEntityList = new ArrayList<>();
            for (int i = 0; i < list1.size(); i++) {  //施工工艺数据展示过滤
                WorkNewImageBean workNewImageBean = list1.get(i);
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                        new ProcessNewBean.ProcedureTempletEntityListDTO();
                procedureTempletEntityListDTO.name = workNewImageBean.name;
                procedureTempletEntityListDTO.sn = workNewImageBean.sn;
                procedureTempletEntityListDTO.technicsSn = workNewImageBean.technicsSn;
                procedureTempletEntityListDTO.isCustomeProcess = workNewImageBean.isCustomeProcess;
                procedureTempletEntityListDTO.needPhoto = workNewImageBean.needPhoto;
                procedureTempletEntityListDTO.standardOrNot = workNewImageBean.standardOrNot;

                procedureTempletEntityListDTO.imageList = X3StringUtils.isListEmpty(workNewImageBean.imageList) ? new ArrayList<>() : workNewImageBean.imageList;
                procedureTempletEntityList.add(procedureTempletEntityListDTO);
            }

        } else {
            // In this fallback the returned list is mainBean's own list, not a copy.
            procedureTempletEntityList = mainBean.procedureTempletEntityList;
        }
        return procedureTempletEntityList;
    }

    /**
     * Maps images to their ids in order, for example ids 55 and 0 give [55, 0]; a null or empty
     * list gives an empty list.
     */
    private List<Long> getResourceList(List<AloneImageAndRecordBean> list) {
        List<Long> resourseList = new ArrayList<Long>();
        if (X3StringUtils.isListEmpty(list)) return resourseList;
        for (AloneImageAndRecordBean carImageBean : list) {
            resourseList.add((long) carImageBean.getId());
        }
        return resourseList;
    }

    //获取进程中各个阶段的数据
    private void addAdapterList(List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList, List<ProcessNewBean.ServiceBaseShortBean> serviceBaseShortList,
                                ProcessNewBean.WorkProcedureResourceEntityDTO workProcedureResourceEntity, String evaluation, long soundId) {

        // Builds the adapter list: six fixed sections first, then the process section inserted at
        // position 3 and an optional plan section. Each helper here also creates or refreshes the
        // section's stored row, so this method seeds the store that the rest of the page reads.
        List<ProgressListBean> beanList = new ArrayList<>();

        // Sections 0 to 5 are always built, with titles from getProcessTitle(0..5).
        int count = 6;

        for (int i = 0; i < count; i++) {
            ProgressListBean bean = new ProgressListBean();
            bean.title = getProcessTitle(i);
            // Called before getComment and getevaluationSoundId in each pass, so for sections 0 to
            // 4 their rows usually exist by then.
            bean.urlList = getImageUrlList(workProcedureResourceEntity, i);
            bean.evaluation = getComment(i, evaluation);
            bean.evaluationSoundId = getevaluationSoundId(i, soundId);
            // All six sections get the same car-confirm location, or null when no resource entity
            // was sent.
            bean.location = workProcedureResourceEntity == null ? null : workProcedureResourceEntity.carConfirmLocation;
            beanList.add(bean);
        }

        // Counts steps whose standardOrNot is false; the total is saved as the custom-step count.
        int size = 0;
        //个性化工艺存储
        List<WorkNewImageBean> list1 = DaoSessionUtils.getInstance().searchProcessBean(providerId() + workingProcedureName + getProcessTitle(6));
        if (!X3StringUtils.isListEmpty(list1)) {
            List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList1 = new ArrayList<>();
            for (int i = 0; i < list1.size(); i++) {
                WorkNewImageBean workNewImageBean = list1.get(i);
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                        new ProcessNewBean.ProcedureTempletEntityListDTO();
                procedureTempletEntityListDTO.name = workNewImageBean.name;
                procedureTempletEntityListDTO.sn = workNewImageBean.sn;
                procedureTempletEntityListDTO.technicsSn = workNewImageBean.technicsSn;
                procedureTempletEntityListDTO.isCustomeProcess = workNewImageBean.isCustomeProcess;
                procedureTempletEntityListDTO.needPhoto = workNewImageBean.needPhoto;
                procedureTempletEntityListDTO.standardOrNot = workNewImageBean.standardOrNot;
                if (!procedureTempletEntityListDTO.standardOrNot) {
                    size++;
                }

                procedureTempletEntityListDTO.imageList = X3StringUtils.isListEmpty(workNewImageBean.imageList) ? new ArrayList<>() : workNewImageBean.imageList;
                procedureTempletEntityList1.add(procedureTempletEntityListDTO);

            }

            // isInit true keeps a list whose only step has a blank name, the placeholder
            // refreshWorkProcess leaves after the last delete.
            checkWorkProcessList(procedureTempletEntityList1, true);
            List<List<AloneImageAndRecordBean>> list = new ArrayList<>();

            for (ProcessNewBean.ProcedureTempletEntityListDTO bean : procedureTempletEntityList1) {
                List<AloneImageAndRecordBean> list2 = X3StringUtils.isListEmpty(bean.imageList) ? new ArrayList<>() : bean.imageList;
                list.add(list2);
            }

            ProgressListBean bean = new ProgressListBean();
            bean.title = getProcessTitle(6);
            bean.pList = procedureTempletEntityList1;
            bean.pImageList = list;
            // Inserted at 3, so the sections that were at 3, 4 and 5 move to 4, 5 and 6.
            beanList.add(3, bean);
        } else if ((!X3StringUtils.isListEmpty(procedureTempletEntityList) && standardOrNot) || !standardOrNot) {

            // Taken when the server sent steps and the procedure is standard, or whenever it is
            // not standard. A null step yields an empty image list so pImageList stays aligned
            // with pList.
            List<List<AloneImageAndRecordBean>> list = new ArrayList<>();
            for (int m = 0; m < procedureTempletEntityList.size(); m++) {
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO = procedureTempletEntityList.get(m);
                if (procedureTempletEntityListDTO == null) {
                    list.add(new ArrayList<>());
                    continue;
                }
                WorkNewImageBean bean;
                // Same key scheme as the stored path: construction title, step name and position
                // m.
                bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + procedureTempletEntityListDTO.name + m);

                // First opening: a row is created for the step, carrying its flags and sns and the
                // key of its process group, so later searchProcessBean calls find it.
                if (bean == null) {
                    WorkNewImageBean bean1 = new WorkNewImageBean(); //数据库
                    bean1.workKey = providerId() + workingProcedureName + getProcessTitle(6) + procedureTempletEntityListDTO.name + m;
                    bean1.needPhoto = procedureTempletEntityListDTO.needPhoto;
                    bean1.processKey = providerId() + workingProcedureName + getProcessTitle(6);
                    bean1.name = procedureTempletEntityListDTO.name;
                    bean1.sn = procedureTempletEntityListDTO.sn;
                    bean1.technicsSn = procedureTempletEntityListDTO.technicsSn;
                    bean1.isCustomeProcess = procedureTempletEntityListDTO.isCustomeProcess;
                    bean1.standardOrNot = procedureTempletEntityListDTO.standardOrNot;
                    if (!bean1.standardOrNot) {
                        size++;
                    }
                    List<ProcessNewBean.ProcedureTempletEntityListDTO.ImageTuple> mimeTupleList = procedureTempletEntityListDTO.mimeTupleList;

                    // Server image tuples become entries with the tuple value as both paths, the
                    // tuple key as id, and 1 as the last argument.
                    if (X3StringUtils.isListEmpty(mimeTupleList)) {
                        list.add(new ArrayList<>());
                        bean1.imageList = new ArrayList<>();
                    } else {
                        List<AloneImageAndRecordBean> list1111 = new ArrayList<>();  //查看数据

                        for (int k = 0; k < mimeTupleList.size(); k++) {
                            ProcessNewBean.ProcedureTempletEntityListDTO.ImageTuple imageTuple = mimeTupleList.get(k);
                            if (imageTuple == null) {
                                continue;
                            }
                            list1111.add(new AloneImageAndRecordBean(imageTuple.value, imageTuple.value, imageTuple.key, 1));
                        }
                        list.add(list1111);
                        bean1.imageList = list1111;

                    }
                    bean1.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean1);
                } else {
                    // An existing row keeps its images, passed through getInitImageList, and that
                    // result is stored back.
                    List<AloneImageAndRecordBean> aloneImageAndRecordBeans = getInitImageList(bean.imageList);
                    bean.imageList = aloneImageAndRecordBeans;
                    DaoSessionUtils.getInstance().updateWorkNewBean(bean);
                    list.add(aloneImageAndRecordBeans);
                }
            }

            ProgressListBean bean = new ProgressListBean();
            bean.title = getProcessTitle(6);
            bean.pList = procedureTempletEntityList;
            bean.pImageList = list;
            beanList.add(3, bean);
        }
        // The count is saved and then read back, so addCustomeCount always starts from the stored
        // value.
        SpHelper.saveData(providerId() + workingProcedureName + getProcessTitle(6), size);

        addCustomeCount = (int) SpHelper.getData(providerId() + workingProcedureName + getProcessTitle(6), 0);
        Log.e("sssssss", "init " + " customCount = " + size);

        // Plan position: with seven items (process section present) index 6 puts it before the
        // comments section; with six items, index 5 does the same.
        if (!X3StringUtils.isListEmpty(serviceBaseShortList) && standardOrNot) {
            ProgressListBean bean = new ProgressListBean();
            bean.title = getProcessTitle(7);
            bean.pList = procedureTempletEntityList;
            bean.serviceBaseShortList = getSortlList(serviceBaseShortList, 7);

            beanList.add(X3StringUtils.isListEmpty(procedureTempletEntityList) ? 5 : 6, bean);
        } else if (!X3StringUtils.isListEmpty(serviceBaseShortList) && !standardOrNot) {
            ProgressListBean bean = new ProgressListBean();
            bean.title = getProcessTitle(7);
            bean.pList = procedureTempletEntityList;
            bean.serviceBaseShortList = getSortlList(serviceBaseShortList, 7);
            // Non-standard procedures always got a process section above, so index 6 is used.
            beanList.add(6, bean);
        }
        // The second flag tells the adapter whether steps exist; non-standard procedures always
        // pass true.
        if (processAdapter != null && standardOrNot) {
            processAdapter.changeDate(beanList, !X3StringUtils.isListEmpty(procedureTempletEntityList), !X3StringUtils.isListEmpty(serviceBaseShortList));
        } else if (processAdapter != null && !standardOrNot) {
            processAdapter.changeDate(beanList, true, !X3StringUtils.isListEmpty(serviceBaseShortList));
        }

        // Turns the required-items switch on; when that changes its state, onCheckedChanged
        // forwards the flag to the adapter.
        sb_set.setChecked(true);
    }

    /**
     * Returns the stored sound id when the section's row exists; otherwise it creates an empty row
     * and returns the given server value.
     */
    private long getevaluationSoundId(int index, long soundId) {

        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
        if (bean == null) {
            WorkNewImageBean workNewImageBean = new WorkNewImageBean();
            workNewImageBean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
            workNewImageBean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(workNewImageBean);
        } else {
            soundId = bean.evaluationSoundId;
        }
        return soundId;
    }

    /**
     * Same pattern for the comment: a stored comment wins ("" when blank); otherwise a new row is
     * created with the server text, which is returned.
     */
    private String getComment(int index, String evaluation) {
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
        if (bean == null) {
            WorkNewImageBean workNewImageBean = new WorkNewImageBean();
            workNewImageBean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
            workNewImageBean.workComment = evaluation;
            workNewImageBean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(workNewImageBean);
        } else {
            evaluation = X3StringUtils.isEmpty(bean.workComment) ? "" : bean.workComment;
        }
        return evaluation;
    }


    //获取图片
    private List<AloneImageAndRecordBean> getImageUrlList(ProcessNewBean.WorkProcedureResourceEntityDTO entity, int index) {
        // Without a resource entity nothing is read or written and an empty list is returned.
        List<AloneImageAndRecordBean> list = new ArrayList<>();
        if (entity == null) {
            return list;
        }
        WorkNewImageBean workNewImageBean;

        switch (index) {
            // Car photos: a new row is created with needPhoto set, and an existing row with no
            // images is filled again from the server tuples.
            case 0:
                //车辆信息
                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
                if (workNewImageBean == null) {
                    list = getWorkNewImageTuple(entity.carConfirmMimeTupleList);//首次打开初始化
                    WorkNewImageBean bean = new WorkNewImageBean();
                    bean.imageList = list;
                    bean.needPhoto = true;
                    bean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
                    bean.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean);
                } else {
                    if (X3StringUtils.isListEmpty(workNewImageBean.imageList)) {//数据是空时
                        list = getWorkNewImageTuple(entity.carConfirmMimeTupleList);
                        workNewImageBean.imageList = list;
                        DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                    } else { //切换页面重新加载
                        list = getInitImageList(workNewImageBean.imageList);
                        workNewImageBean.imageList = list;
                        DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                    }

                }

                break;
            // Sections 1 to 4 fill from the server only when no row exists; an existing row, even
            // an empty one, keeps its own images.
            case 1:  //sku确认

                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
                if (workNewImageBean == null) {
                    list = getWorkNewImageTuple(entity.skuConfirmMimeTupleList);//首次打开初始化
                    WorkNewImageBean bean = new WorkNewImageBean();
                    bean.imageList = list;
                    bean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
                    bean.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean);
                } else {
                    list = getInitImageList(workNewImageBean.imageList);
                    workNewImageBean.imageList = list;
                    DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                }

                break;
            case 2:
                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
                if (workNewImageBean == null) {
                    list = getWorkNewImageTuple(entity.workBeforeMimeTupleList);//首次打开初始化
                    WorkNewImageBean bean = new WorkNewImageBean();
                    bean.imageList = list;
                    bean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
                    bean.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean);
                } else {
                    list = getInitImageList(workNewImageBean.imageList);
                    workNewImageBean.imageList = list;
                    DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                }

                break;
            case 3:

                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
                if (workNewImageBean == null) {
                    list = getWorkNewImageTuple(entity.workAfterMimeTupleList);//首次打开初始化
                    WorkNewImageBean bean = new WorkNewImageBean();
                    bean.imageList = list;
                    bean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
                    bean.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean);
                } else {
                    list = getInitImageList(workNewImageBean.imageList);
                    workNewImageBean.imageList = list;
                    DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                }

                break;
            case 4:
                workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
                if (workNewImageBean == null) {
                    list = getWorkNewImageTuple(entity.dismantleConfirmMimeTupleList);//首次打开初始化
                    WorkNewImageBean bean = new WorkNewImageBean();
                    bean.imageList = list;
                    bean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
                    bean.workBaseId = providerId();
                    DaoSessionUtils.getInstance().insertWorkNewBean(bean);
                } else {
                    list = getInitImageList(workNewImageBean.imageList);
                    workNewImageBean.imageList = list;
                    DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
                }
                break;
            default:
                break;
        }

        // Section 5 and any other index fall to default and return an empty list.
        return X3StringUtils.isListEmpty(list) ? new ArrayList<>() : list;
    }

    //初始化图片upload状态
    private List<AloneImageAndRecordBean> getInitImageList(List<AloneImageAndRecordBean> imageAndRecordBeans) {
        // Entries still at status 0 when the page reloads are changed to status 2, and the same
        // entry objects are put in a new list. Example: statuses [1, 0] become [1, 2].
        List<AloneImageAndRecordBean> list = new ArrayList<>();   //查看数据
        if (X3StringUtils.isListEmpty(imageAndRecordBeans)) return list;
        for (int i = 0; i < imageAndRecordBeans.size(); i++) {
            AloneImageAndRecordBean imageAndRecordBean = imageAndRecordBeans.get(i);
            if (0 == imageAndRecordBean.getUploadStatus()) {
                imageAndRecordBean.setUploadStatus(2L);
            }
            list.add(imageAndRecordBean);
        }
        return list;
    }

    //获取施工计划的状态
    private List<ProcessNewBean.ServiceBaseShortBean> getSortlList(List<ProcessNewBean.ServiceBaseShortBean> serviceBaseShortList, int index) {
        // The plan section keeps the stored choice once a row exists. On first opening, the server
        // list is stored and returned unchanged.
        List<ProcessNewBean.ServiceBaseShortBean> list = new ArrayList<>();
        // A null server list gives an empty list without touching the store.
        if (serviceBaseShortList == null) return list;
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(index));
        if (bean == null) {
            WorkNewImageBean workNewImageBean = new WorkNewImageBean();
            workNewImageBean.workKey = providerId() + workingProcedureName + getProcessTitle(index);
            workNewImageBean.shortList = serviceBaseShortList;
            workNewImageBean.workBaseId = providerId();
            DaoSessionUtils.getInstance().insertWorkNewBean(workNewImageBean);
        } else {
            // The stored list replaces the server list.
            serviceBaseShortList = bean.shortList;
        }
        return serviceBaseShortList;
    }

    /**
     * Converts server tuples to display entries, skipping null tuples; a null or empty list gives
     * an empty list.
     */
    private List<AloneImageAndRecordBean> getWorkNewImageTuple(List<ProcessNewBean.ProcedureTempletEntityListDTO.ImageTuple> mimeTupleList) {
        List<AloneImageAndRecordBean> list = new ArrayList<>();
        if (X3StringUtils.isListEmpty(mimeTupleList)) return list;

        for (int i = 0; i < mimeTupleList.size(); i++) {
            ProcessNewBean.ProcedureTempletEntityListDTO.ImageTuple imageTuple = mimeTupleList.get(i);
            if (imageTuple == null) {
                continue;
            }
            list.add(new AloneImageAndRecordBean(imageTuple.value, imageTuple.value, imageTuple.key, 1));
        }
        return list;
    }


    /**
     * Maps 0 to 7 to the section titles; any other index gives "". These titles are also part of
     * every storage key, so changing the string resources moves keys away from already stored
     * rows.
     */
    private String getProcessTitle(int index) {
        String title = "";
        switch (index) {
            case 0:
                title = getString(R.string.x3_car_take_photo);
                break;
            case 1:
                title = getString(R.string.x3_product_confirmation);
                break;
            case 2:
                title = getString(R.string.x3_situation_before_construction);
                break;
            case 3:
                title = getString(R.string.x3_situation_after_construction);
                break;
            case 4:
                title = getString(R.string.situation_affirm);
                break;
            case 5:
                title = getString(R.string.x3_user_comments);
                break;
            case 6:
                title = getString(R.string.x3_situation_construction);
                break;
            case 7:
                title = getString(R.string.situation_go_plan);
                break;
            default:
                break;
        }
        return title;
    }


    /**
     * The job id from the "workBaseId" extra, defaulting to 0, which begins every storage key.
     */
    public long providerId() {
        return getIntent().getLongExtra("workBaseId", 0);
    }

    /**
     * The dialog is built once and its listener is set again on each show.
     */
    public void showDilog() {
        if (backDialog == null) {
            backDialog = new X3PointDialog(this, "", getString(R.string.submit_modified_information), getString(R.string.x3_no_tips), getString(R.string.x3_yes_tips));
        }
        backDialog.show();
        backDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
            @Override
            public void iBtnAffirmClick() {
                // Confirm runs the full submit; the page closes only through saveWorkProceudreInfo
                // after a successful save.
                commitData();
            }

            @Override
            public void iBtnCancelClick() {
                // Cancel closes the page without submitting; local rows stay in the store.
                finish();
                overridePendingTransition(0, R.anim.activity_exit);
            }
        });
    }

    private X3PointDialog backDialog;
    private X3PointDialog deleteProcessDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to Umeng analytics under the same page name.
        MobclickAgent.onPageStart("施工工艺页");
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("施工工艺页");
    }

    private boolean isShowRequired = false;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch state is kept and passed to the adapter, which decides how required items are
        // shown.
        isShowRequired = isChecked;
        if (this.processAdapter != null) {
            processAdapter.changeShowRequired(isShowRequired);
        }

    }

    /**
     * Mirrors the custom-step count kept in SpHelper under the construction key; it is re-read
     * before each add.
     */
    private int addCustomeCount = 0;

    @Override
    public void iOnClickAddProcess() {
        // Reads the count from SpHelper, not from the field, so a count saved by addAdapterList or
        // deleteProcess is used.
        addCustomeCount = (int) SpHelper.getData(providerId() + workingProcedureName + getProcessTitle(6), 0);
        Log.e("sssssss", "iOnClickAddProcess addCustomeCount = " + addCustomeCount);
        // At 100 custom steps a toast is shown and no dialog opens.
        if (addCustomeCount >= 100) {
            X3ToastUtils.showMessage(getString(R.string.x3_construction_process_count_limit));
            return;
        }
        //个性化工艺存储
        X3BottomInputProcessNameDialog dialog = new X3BottomInputProcessNameDialog(this);
        // The input dialog keeps the keyboard aligned with the root view; its confirm returns
        // through iOnClickOk(String).
        dialog.setAdjustInputMethod(true)
                .setBackPressEnable(true)
                .setAutoShowInputMethod((EditText) dialog.findViewById(R.id.ed_input), false)
                .setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN).showPopupWindow();
        dialog.setIOnClickOk(this);
    }


    @Override
    public void iOnClickOk(String content) {
        changeButtonStatus(false);
        List<ProgressListBean> mList = this.processAdapter.getmList();
        if (X3StringUtils.isListEmpty(mList)) {
            return;
        }

        // Position 3 is the process section placed by addAdapterList.
        ProgressListBean bean = mList.get(3);
        List<ProcessNewBean.ProcedureTempletEntityListDTO> pList = bean.pList;
        if (X3StringUtils.isListEmpty(pList)) {
            pList = new ArrayList<>();
        }
        // Blank-named steps, such as the placeholder, are dropped first, so the new step takes the
        // first free position.
        checkWorkProcessList(pList, false);

        addCustomeCount++;
        Log.e("sssssss", "iOnClickOk  ++addCustomeCount = " + addCustomeCount);
        WorkNewImageBean bean1 = new WorkNewImageBean();
        // The key ends with the new step's future index. Example: with two named steps, "Polish"
        // gets the key suffix "Polish2".
        bean1.workKey = providerId() + workingProcedureName + getProcessTitle(6) + content + pList.size();
        bean1.processKey = providerId() + workingProcedureName + getProcessTitle(6);
        // The sns are built from the template sn and the current time, with "_" for sn and "__"
        // for technicsSn.
        bean1.sn = mainBean.technicTempletSn + "_" + System.currentTimeMillis();
        bean1.technicsSn = mainBean.technicTempletSn + "__" + System.currentTimeMillis();
        bean1.isCustomeProcess = true;
        bean1.needPhoto = true;
        bean1.imageList = new ArrayList<>();
        bean1.workBaseId = providerId();
        bean1.name = content;
        bean1.customeCount = addCustomeCount;

        DaoSessionUtils.getInstance().insertWorkNewBean(bean1);

        ProcessNewBean.ProcedureTempletEntityListDTO aBean = new ProcessNewBean.ProcedureTempletEntityListDTO();
        aBean.name = content;
        aBean.sn = mainBean.technicTempletSn + "_" + System.currentTimeMillis();
        aBean.technicsSn = mainBean.technicTempletSn + "__" + System.currentTimeMillis();
        aBean.isCustomeProcess = true;
        aBean.needPhoto = true;
        aBean.standardOrNot = false;
        aBean.imageList = new ArrayList<>();
        // The new step is non-standard, needs a photo and starts without images.
        pList.add(aBean);

        List<List<AloneImageAndRecordBean>> list = new ArrayList<>();
        // If the store returns no step rows, the adapter is not refreshed and the count is not
        // saved.
        List<WorkNewImageBean> list1 = DaoSessionUtils.getInstance().searchProcessBean(providerId() + workingProcedureName + getProcessTitle(6));
        if (X3StringUtils.isListEmpty(list1)) {
            return;
        }

        // Each step's row is read by name and position; a missing row would make the imageList
        // access fail, so rows must follow the name-plus-index scheme.
        for (int i = 0; i < pList.size(); i++) {
            ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO = pList.get(i);
            String name = procedureTempletEntityListDTO.name;
            WorkNewImageBean workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + name + i);
            List<AloneImageAndRecordBean> list2 = X3StringUtils.isListEmpty(workNewImageBean.imageList) ? new ArrayList<>() : workNewImageBean.imageList;
            list.add(list2);
        }
        bean.pList = pList;
        bean.pImageList = list;

        mList.remove(3);
        mList.add(3, bean);
        if (processAdapter != null) {
            processAdapter.changeDate(mList, 3);
        }
        // The incremented count is saved, so the next add checks the new value against the limit.
        SpHelper.saveData(providerId() + workingProcedureName + getProcessTitle(6), addCustomeCount);
    }


    //去掉名称为空的工艺
    private void checkWorkProcessList(List<ProcessNewBean.ProcedureTempletEntityListDTO> list, boolean isInit) {
        // In normal mode every blank-named step is removed in place. Example: ["Wash", "", "Seal"]
        // becomes ["Wash", "Seal"].
        if (X3StringUtils.isListEmpty(list)) return;
        // In init mode a list whose single step has a blank name is kept unchanged.
        if (list.size() == 1 && X3StringUtils.isEmpty(list.get(0).name) && isInit) {
            return;
        }
        Iterator<ProcessNewBean.ProcedureTempletEntityListDTO> iterator = list.iterator();
        while (iterator.hasNext()) {
            ProcessNewBean.ProcedureTempletEntityListDTO bean = iterator.next();
            if (X3StringUtils.isEmpty(bean.name)) {
                iterator.remove();
            }
        }
    }


    /**
     * Name of the step being renamed, stored by iOnClickTitle and used to find its row.
     */
    private String oldName = "";

    @Override
    public void iOnClickOk(String content, int position) { //修改后确定
        List<ProgressListBean> mList = this.processAdapter.getmList();
        // No row under the old name and position means nothing is changed.
        WorkNewImageBean bean1 = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + oldName + position);
        if (bean1 == null) {
            return;
        }
        bean1.name = content;
        bean1.workKey = providerId() + workingProcedureName + getProcessTitle(6) + content + position;
        DaoSessionUtils.getInstance().updateWorkNewBean(bean1);

        List<List<AloneImageAndRecordBean>> list = new ArrayList<>();
        ProgressListBean bean = mList.get(3);
        List<ProcessNewBean.ProcedureTempletEntityListDTO> pList = bean.pList;
        // A position outside pList leaves the list unchanged, though the stored row was already
        // renamed.
        if (pList != null && pList.size() > position) {
            ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO = pList.get(position);
            procedureTempletEntityListDTO.name = content;
            pList.remove(position);
            pList.add(position, procedureTempletEntityListDTO);
        }

        bean.pList = pList;
        mList.remove(3);
        mList.add(3, bean);
        if (processAdapter != null) {
            processAdapter.changeDate(mList, 3);
        }
    }


    @Override
    public void iOnClickTitle(int position, String oldName) {//点击修改
        this.oldName = oldName;

        X3BottomInputProcessNameDialog dialog = new X3BottomInputProcessNameDialog(this);
        dialog.setOldName(oldName);
        dialog.setModify(true);
        dialog.setModifyIndex(position);
        dialog.setAdjustInputMethod(true)
                .setBackPressEnable(true)
                .setAutoShowInputMethod((EditText) dialog.findViewById(R.id.ed_input), false)
                .setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN).showPopupWindow();
        dialog.setIOnClickOk(this);
    }


    /**
     * Built once and reused for every delete confirmation.
     */
    private X3PointDialog delDialog;

    @Override
    public void inOnClickDelete(final String content, boolean isAffirm) {  //删除
        if (isAffirm) {
            if (delDialog == null) {
                delDialog = new X3PointDialog(this, "", getString(R.string.x3_construction_process_delete_tips), getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
            }
            delDialog.show();
            // The right button closes the dialog before the delete runs.
            delDialog.setRightClick(view -> {
                delDialog.dismiss();
                deleteProcess(content);
            });
        } else {
            deleteProcess(content);

            changeButton();
        }
    }

    private void deleteProcess(String content) {
        // The key is the construction title plus content with no index appended, so content has to
        // match the rest of the stored key. An unknown key does nothing.
        WorkNewImageBean bean = DaoSessionUtils.getInstance().searchWorkNewBean(providerId() + workingProcedureName + getProcessTitle(6) + content);
        if (bean == null) return;
        DaoSessionUtils.getInstance().deleteWorkNewBean(bean);
        List<ProgressListBean> list = refreshWorkProcess();

        if (processAdapter != null) {
            processAdapter.changeDate(list, 3);
        }
        // The count saved in SpHelper is clamped at 0, although the field itself is only
        // decremented.
        addCustomeCount--;
        int customCount = addCustomeCount < 0 ? 0 : addCustomeCount;
        SpHelper.saveData(providerId() + workingProcedureName + getProcessTitle(6), customCount);
        Log.e("sssssss", "  deleteProcess = " + customCount);
    }


    private List<ProgressListBean> refreshWorkProcess() {
        // Rebuilds the process section from the store after a delete, renumbering the remaining
        // rows.
        List<WorkNewImageBean> list1 = DaoSessionUtils.getInstance().searchProcessBean(providerId() + workingProcedureName + getProcessTitle(6));

        List<ProcessNewBean.ProcedureTempletEntityListDTO> procedureTempletEntityList1 = new ArrayList<>();
        List<List<AloneImageAndRecordBean>> list = new ArrayList<>();
        Iterator<WorkNewImageBean> iterator = list1.iterator();
        while (iterator.hasNext()) {
            WorkNewImageBean bean = iterator.next();
            // Rows with no name are removed from the list read here, not from the store.
            if (bean == null || X3StringUtils.isEmpty(bean.name)) {
                iterator.remove();
            }
        }

        // When no named step is left, one placeholder with a blank name and the template sn is
        // shown, so position 3 still holds a process section.
        if (X3StringUtils.isListEmpty(list1)) {
            ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                    new ProcessNewBean.ProcedureTempletEntityListDTO();
            procedureTempletEntityListDTO.name = "";
            procedureTempletEntityListDTO.sn = mainBean.technicTempletSn;
            procedureTempletEntityListDTO.technicsSn = mainBean.technicTempletSn;
            procedureTempletEntityListDTO.isCustomeProcess = false;
            procedureTempletEntityListDTO.needPhoto = false;
            procedureTempletEntityListDTO.standardOrNot = false;

            procedureTempletEntityListDTO.imageList = new ArrayList<>();
            procedureTempletEntityList1.add(procedureTempletEntityListDTO);
            list.add(new ArrayList<>());
        } else {
            for (int i = 0; i < list1.size(); i++) {
                WorkNewImageBean workNewImageBean = list1.get(i);
                ProcessNewBean.ProcedureTempletEntityListDTO procedureTempletEntityListDTO =
                        new ProcessNewBean.ProcedureTempletEntityListDTO();
                procedureTempletEntityListDTO.name = workNewImageBean.name;
                procedureTempletEntityListDTO.sn = workNewImageBean.sn;
                procedureTempletEntityListDTO.technicsSn = workNewImageBean.technicsSn;
                procedureTempletEntityListDTO.isCustomeProcess = workNewImageBean.isCustomeProcess;
                procedureTempletEntityListDTO.needPhoto = workNewImageBean.needPhoto;
                procedureTempletEntityListDTO.standardOrNot = workNewImageBean.standardOrNot;

                procedureTempletEntityListDTO.imageList = X3StringUtils.isListEmpty(workNewImageBean.imageList) ? new ArrayList<>() : workNewImageBean.imageList;
                procedureTempletEntityList1.add(procedureTempletEntityListDTO);

                //表中数据重建
                workNewImageBean.workKey = providerId() + workingProcedureName + getProcessTitle(6) + workNewImageBean.name + i;
                // Keys are rewritten to the new positions so they stay consecutive. Example:
                // Wash0, Polish1, Seal2 with Polish deleted becomes Wash0, Seal1.
                DaoSessionUtils.getInstance().updateWorkNewBean(workNewImageBean);
            }
            // Init mode, so a single blank-named step would be kept.
            checkWorkProcessList(procedureTempletEntityList1, true);
            for (ProcessNewBean.ProcedureTempletEntityListDTO bean : procedureTempletEntityList1) {
                List<AloneImageAndRecordBean> list2 = X3StringUtils.isListEmpty(bean.imageList) ? new ArrayList<>() : bean.imageList;
                list.add(list2);
            }
        }
        // The process section at position 3 of the adapter's own list is replaced, and the list is
        // returned for changeDate.
        List<ProgressListBean> mList = processAdapter.getmList();
        ProgressListBean bean = mList.get(3);
        bean.pList = procedureTempletEntityList1;
        bean.pImageList = list;

        mList.remove(3);
        mList.add(3, bean);
        return mList;
    }

    @Override
    public boolean isTransparent() {
        return true;
    }

}
