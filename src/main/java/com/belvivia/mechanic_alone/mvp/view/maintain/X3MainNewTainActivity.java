/*
 * Shows one inspection work order: a header with the plate, service names and up to two staff, a
 * list of inspection modules, and buttons to start the work, submit or publish the report, or view
 * it. ServiceWorkPresenter does the loading; its results come back through the
 * WorkContract.WorkView callbacks here, which save fields such as workBaseStatus, reportStatus,
 * carId and the start and complete times, then update the views. The start and complete times,
 * compared with the current clock, choose one of three states in setWorkState: not started, in
 * progress, or overtime. A CountDownTimer moves the screen to overtime when the time runs out, and
 * a Handler runnable then counts the overtime. The event bus is registered in getLayoutId and
 * unregistered in onDestroy, and delivers red-dot messages, car-cut uploads and camera video
 * picks. onResume reloads the work and starts live polling, and onPause stops the polling.
 */
package com.belvivia.mechanic_alone.mvp.view.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.belvivia.mechanic_alone.mvp.alone.work.ServiceWorkPresenter;
import com.belvivia.mechanic_alone.mvp.view.alone.X3AloneActivity;
import com.belvivia.mechanic_alone.mvp.work.contract.WorkContract;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.adapter.maintain.X3AloneAdapter;
import com.belvivia.mechanic_base.adapter.maintain.X3TainCancelAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.AloneTitleBean;
import com.belvivia.mechanic_base.bean.alone.UnCompleteBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.UpadateReceBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.service.UploadVideoService;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3Permission;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomAffirmCarDialog;
import com.belvivia.mechanic_base.widget.X3BottomAlreadyAloneServiceDialog;
import com.belvivia.mechanic_base.widget.X3BottomStaffDialog;
import com.belvivia.mechanic_base.widget.X3CancelPopUpWindow;
import com.belvivia.mechanic_base.widget.X3HomeNoticePop;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3ModifyHeaderView;
import com.belvivia.mechanic_base.widget.X3NoticeDialog;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_base.widget.X3SelectLiveTypeDialog;
import com.belvivia.mechanic_base.widget.X3UnCompleteDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindowImpl;
import com.yhao.floatwindow.MoveType;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 检测单详情页
 */
@Route(path = "/newtain/alone/MainNewTainActivity")
public class X3MainNewTainActivity
        extends X3BaseActivity<ServiceWorkPresenter>
        implements WorkContract.WorkView, X3TainCancelAdapter.IOnClick, X3BottomStaffDialog.IOnSaveWorkBase,
        X3CancelPopUpWindow.IOpenCameraClick, X3UnCompleteDialog.IOnJumpToItem {

    /**
     * Module list. initView binds it to aloneAdapter, and showTitles fills it.
     */
    @BindView(R.id.rlv_main_tain)
    RecyclerView rlv_main_tain;

    /**
     * Held as "yyyy-MM-dd HH:mm:ss" text. It comes from the header or from showAdvanceTime and is
     * parsed again on each timing update.
     */
    private String startTime;
    private String completeTime;
    private String carNum;
    /**
     * Built again on every tap of the service-car icon, so no state carries over between openings.
     */
    private X3BottomAlreadyAloneServiceDialog serviceDialog;
    /**
     * Created once when first needed and then reused. Every callback that feeds it VIN, car-cut or
     * reset data returns early while it is still null.
     */
    private X3BottomAffirmCarDialog affirmCarDialog;
    List<AloneTitleBean> aloneTitles;
    /**
     * Planned length in milliseconds (complete minus start). The overtime count is the time
     * already passed minus this value.
     */
    private long workDuration;
    /**
     * From the header. Only the first two entries are shown, and the second slot is visible only
     * when the list has exactly two entries.
     */
    private List<WorkBaseHeaderBean.StaffBaseEntityListBean> staffList;


    @BindView(R.id.btn_submit)
    X3MemberButtonView btn_submit;

    @BindView(R.id.tv_live)
    TextView tv_live;

    @BindView(R.id.iv_service_car)
    ImageView iv_service_car;

    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;

    @BindView(R.id.iv_preview)
    ImageView iv_preview;

    /*标题的文字*/
    @BindView(R.id.tv_title)
    X3MarqueeText tv_title;

    @BindView(R.id.btn_before)
    X3MemberButtonView btn_before;

    @BindView(R.id.lav)
    LottieAnimationView lav;

    /**
     * Non-zero hides the live button in updateWorkTiming. It is also required before the floating
     * live window is shown in showDeadline.
     */
    private long liveRoomId;
    private HomeMainCarBean homeCarBean;
    /**
     * Taken from the home-car data. It decides whether confirming the car updates mileage first or
     * completes the work directly.
     */
    private boolean needUpdateMileAndDate;
    private String externalOrderId;  //对应的外部工单的ID

    @BindView(R.id.tv_header_one)
    TextView tv_header_one;
    @BindView(R.id.tv_header_two)
    TextView tv_header_two;
    @BindView(R.id.iv_header_one)
    ImageView iv_header_one;
    @BindView(R.id.iv_header_two)
    ImageView iv_header_two;
    @BindView(R.id.v_header_two)
    View v_header_two;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.cl_header)
    CoordinatorLayout cl_header;

    private X3AloneAdapter aloneAdapter;
    private X3CancelPopUpWindow cancelPopUp;
    private X3BottomStaffDialog staffDialog;
    /*取消工单*/
    private X3BaseDialogUtil cancelDialog;                       //自定义的取消工单弹框
    private List<CancelWorkBean> cancelWorks;
    private List<UploadVideoBean> uploadVideos;
    private X3UnCompleteDialog unCompleteDialog;

    private CountDownTimer countDownTimer;
    /**
     * Values of 1 or less are treated as editable, and values above 1 switch the screen to
     * view-report mode and block module taps.
     */
    private long workBaseStatus;   //检测单的工单状态
    /**
     * Set by setWorkState and by the finished branch of showWorkHeader. A module tap is refused
     * while this is false.
     */
    private boolean workInProgress;       //是否在进行中
    private boolean isZhRcn;
    /**
     * Filled together with cancelWorks from the cancel-reason list and passed unchanged to
     * cancelWork.
     */
    private boolean cancelFlag;
    /**
     * Zero labels the submit button as submit, and any other value labels it as publish. It is
     * also forwarded to the finish and module screens.
     */
    private long reportStatus;  //检测单的报告状态
    private long carId;
    /**
     * Read from preferences in initView. When true, the live button and floating window are
     * hidden, polling is skipped, and showEmpty reports to the result callback instead of opening
     * the finish screen.
     */
    private boolean liveHidden;
    private List<String> serviceBaseNames;
    private X3NoticeDialog noticeDialog; //强制结束对话框
    private X3HomeNoticePop noticePop;
    /**
     * Chooses the submit path. A quick check confirms the car in a dialog first, and a normal one
     * completes the work at once.
     */
    private boolean quickCheck;      //是否是快速检测

    /**
     * Dispatches every bound click by view id. Ids that match no branch do nothing.
     */
    @OnClick
    public void onViewClick(View view) {
        int vId = view.getId();
        if (vId == R.id.iv_back) {
            finish();
        } else if (vId == R.id.iv_cancel) {
            // The popup is created once, but every opening sends the ids, camera listener, red-dot
            // flag and work status again so it shows the current state.
            if (cancelPopUp == null) {
                cancelPopUp = new X3CancelPopUpWindow(this);
            }
            cancelPopUp.showPopupWindow(iv_cancel, isRedDotShown);
            cancelPopUp.providerReceive(getReceiveBaseId(), getWorkId(), 0);
            cancelPopUp.setiOnItemCameraClick(this); //相机点击
            cancelPopUp.showWorkStatus(workBaseStatus);
        } else if (vId == R.id.iv_preview) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", false);
            bundle.putString("title", "检测单预览检测报告页");
            // Light-title preview with source=APP. The finished-state preview from the submit
            // button uses a dark title and leaves out the source parameter.
            String path = "report/report-index.html?workBaseId=" + getWorkId() + "&carNum=" + carNum + "&type=preview&source=APP";
            bundle.putString("path", path);
            Router.navigate("/webview/ground/GroundPushActivity", bundle);

        } else if (vId == R.id.tv_live) {
            System.out.println("直播" + getWorkerId() + " carId " + carId + " workBaseId " + getWorkId());
            X3SelectLiveTypeDialog dialog = new X3SelectLiveTypeDialog(this);
            dialog.show();
            dialog.setIonSelectOnclick(new X3SelectLiveTypeDialog.IonSelectClickListener() {
                @Override
                public void iOnselectLocal() {
                    // Saves the chosen live type: 0 for local, 1 for other, under LIVE_DATA_KEY.
                    SpHelper.saveData(Constant.LIVE_DATA_KEY, 0);
                    X3PointDialog dialog = new X3PointDialog(X3MainNewTainActivity.this, "",
                            getString(R.string.confirm_go_live),
                            "" + getString(R.string.x3_cancel_info), getString(R.string.x3_affirm_info));
                    dialog.show();
                    dialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                        @Override
                        public void iBtnCancelClick() {

                        }

                        @Override
                        public void iBtnAffirmClick() {
                            if (mPresenter != null) {
                                // The live room info comes back through showLiveInfo, which opens
                                // the live screen.
                                mPresenter.generateLiveInfo(carId, true, getWorkId());
                            }
                        }
                    });
                }

                @Override
                public void iOnselectOther() {
                    SpHelper.saveData(Constant.LIVE_DATA_KEY, 1);
                    Bundle bundle = new Bundle();
                    bundle.putLong("workBaseId", getWorkId());
                    Router.navigate("/livescan/LiveScanActivity", bundle);
                }

                @Override
                public void iOnselectUploadVideo() {

                    // Three cases go straight to the upload screen: a stored non-empty path, a
                    // stored value equal to this work id, or a non-empty video list from
                    // showVideos. Otherwise the user picks a video first.
                    String videoPath = (String) SpHelper.getData("workBaseId" + getWorkId(), "");
                    // The upload service replaces the path with the work id while it uploads.
                    if (!TextUtils.isEmpty(videoPath) || (getWorkId() != 0L
                            && (long) SpHelper.getData("workBaseId" + getWorkId(), 0L) == getWorkId()) ||
                            (!X3StringUtils.isListEmpty(uploadVideos) && uploadVideos.size() > 0)) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("workBaseId", getWorkId());
                        bundle.putLong("carId", carId);
                        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
                    } else {
                        // Arms the CameraBean handler so that only a pick started from here is
                        // treated as this order's video.
                        awaitingVideoUpload = true;
                        Intent intent = new Intent(X3MainNewTainActivity.this,
                                X3CameraPhotoActivity.class);
                        // Started with plain startActivity. The picked file comes back as a
                        // CameraBean on the event bus, not through onActivityResult.
                        intent.putExtra("isAlbum", 1);
                        intent.putExtra("allNum", 1);
                        intent.putExtra("showVideo", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_enter, 0);
                    }

                }
            });

        } else if (vId == R.id.tv_one) {
            // Created once and reused. fromType(0) is set again before each show.
            if (noticePop == null) {
                noticePop = new X3HomeNoticePop(this,
                        getString(R.string.x3_detection_moudle), getString(R.string.x3_detection_notice));
            }
            noticePop.fromType(0);
            noticePop.show();

        } else if (vId == R.id.iv_service_car) {
            showAlreadyServiceDialog();
        }
    }

    /**
     * Kept in step with the Lottie view by onGetMessage and passed to the cancel popup when it
     * opens.
     */
    private boolean isRedDotShown = false;
    /**
     * 显示红点动画
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        switch (msg) {
            /*是否显示红点*/
            case "isshowred":
                isRedDotShown = true;
                lav.setVisibility(View.VISIBLE);
                lav.setVisibility(View.VISIBLE);
                // Plays the asset animation in an endless loop until "iscancelshowred" cancels it
                // and hides the view.
                lav.setAnimation("data001.json");
                lav.setRepeatCount(LottieDrawable.INFINITE);
                lav.playAnimation();
                break;
                /*是否关闭红点*/
            case "iscancelshowred":
                lav.cancelAnimation();
                lav.setVisibility(View.GONE);
                isRedDotShown = false;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteFriends event) {
        if ("CarCut".equals(event.getType())) {
            String fileAddress = event.getImgPath();
            long carId = event.getCarId();
            String carCutCarNum = event.getCarNum();
            // Without an open affirm dialog the event is dropped entirely, with no toast and no
            // upload.
            if (affirmCarDialog != null) {
                X3ToastUtils.showMessage(getString(R.string.x3_upload_car_cut_notice));
                affirmCarDialog.changeLastCarCut(fileAddress + "");
                if (mPresenter != null) {
                    // The upload result comes back through showCarPicAndColor, which passes it to
                    // the same dialog.
                    mPresenter.createCarPic2(carId, fileAddress, carCutCarNum);
                }
            }
        }
    }

    /**
     * Set when the upload option opens the picker, and cleared once the picked video has been
     * handled.
     */
    private boolean awaitingVideoUpload = false;

    /**
     * 相机结果
     *
     * @param cameraBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) return;
        int resultCode = (int) cameraBean.resultCode;

        switch (resultCode) {
            /*检测单的视频返回码*/
            case 160:
                if (cameraBean.cameraData == null) return;
                if (awaitingVideoUpload) {
                    // Unchecked cast. Only the first path is used even if several are returned.
                    List<String> videoPaths = (List<String>) cameraBean.cameraData;
                    if (X3StringUtils.isListEmpty(videoPaths)) return;

                    Bundle bundle = new Bundle();
                    bundle.putString("path", videoPaths.get(0));
                    bundle.putLong("workBaseId", getWorkId());
                    bundle.putLong("carId", carId);
                    // The upload screen and UploadVideoService both get the same path. Storing it
                    // under "workBaseId"+id makes the next tap on the upload option skip the
                    // picker.
                    Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
                    SpHelper.saveData("workBaseId" + getWorkId(), videoPaths.get(0));

                    Intent intent = new Intent(X3MainNewTainActivity.this, UploadVideoService.class);
                    intent.putExtra("path", videoPaths.get(0));
                    intent.putExtra("carId", carId);
                    intent.putExtra("workBaseId", getWorkId());
                    intent.putExtra("isGoon", true);
                    startService(intent);

                    //重置视频等待标志
                    awaitingVideoUpload = false;
                }
                break;
        }
    }

    /**
     * Returns a new presenter on each call. createPresenter calls it.
     */
    protected ServiceWorkPresenter newPresenter() {
        return new ServiceWorkPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Registration sits here, and onDestroy undoes it. The subscriber methods above need it to
        // receive anything.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_main_new_tain;
    }

    @Override
    protected void initView() {
        // Must be read before the first presenter callback, because showWorkHeader, showDeadline
        // and the lifecycle methods all branch on it.
        liveHidden = (boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        tv_live.setVisibility(liveHidden ? View.GONE : View.VISIBLE);
        // Top padding equal to the status-bar height keeps the header below the status bar.
        cl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        rlv_main_tain.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the work id from the intent. Its titles arrive later through
        // showTitles.
        aloneAdapter = new X3AloneAdapter(this, getWorkId());
        rlv_main_tain.setAdapter(aloneAdapter);

        isZhRcn = LanguageUtiles.isZhRCN();

        // Start-work button. It needs isUserIndexed from setSubmitEnabled, and the new times come
        // back through showAdvanceTime.
        btn_before.setiOnClickAffirm(() -> {
                    if (!isUserIndexed) {
                        X3ToastUtils.showMessage(getString(R.string.x3_user_no_index));
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.loadUpdateStartTime();
                    }
        });

        /*检测未完成*/
        btn_submit.setiOnNoClickAffirm(() -> {
            // The button's alternate callback. The unfinished questions it loads are listed by
            // showUnCompleteItems.
            if (mPresenter != null) {
                mPresenter.loadUnCompleteQuestions(getWorkId());
            }
        });

        /*提交检测*/
        btn_submit.setiOnClickAffirm(() -> {
            // Status 1 or lower means the report can still be submitted. Higher status turns the
            // same button into a report preview.
            if (workBaseStatus <= 1) {
                if (!isUserIndexed) {
                    X3ToastUtils.showMessage(getString(R.string.x3_user_no_index));
                    return;
                }
                // A quick check loads the car with the dialog flag true, so showHomeCar opens the
                // affirm dialog and completion happens from there. A normal check completes at
                // once with no car bean.
                if (quickCheck){
                    if (mPresenter != null) {
                        mPresenter.loadCarBase(getReceiveBaseId(),true);
                    }
                }else {
                    if (mPresenter != null) {
                        mPresenter.completeWork(getWorkId(), null, false);
                    }
                }


            } else {
                //预览报告
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title", "检测单预览检测报告页");
                String path = "report/report-index.html?workBaseId=" + getWorkId() + "&carNum=" + carNum + "&type=preview";
                bundle.putString("path", path);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
            }
        });

    }

    /*工单头部的显示*/
    @Override
    public void showWorkHeader(WorkBaseHeaderBean headerBean) {
        startTime = headerBean.getStartTime();
        completeTime = headerBean.getCompleteTime();
        carNum = headerBean.getCarNum();
        carId = headerBean.getCarId();
        this.workBaseStatus = headerBean.getWorkBaseStatus();
        this.reportStatus = headerBean.getReportStatus();
        quickCheck = headerBean.isQuickCheck();

        liveRoomId = headerBean.getLiveRoomId();
        externalOrderId = headerBean.getExternalInspectionOrderId();

        // Loads touch services only when the service-count view is hidden (showCompleteTime gave
        // 0) and the status is exactly 1.
        if (tv_service_num.getVisibility() == View.GONE) {
            if (workBaseStatus == 1){
                if (mPresenter != null) {
                    mPresenter.loadTouchServiceList();
                }
            }
        }


        //根据报告状态切换提交按钮的文字
        if (reportStatus == 0) {
            btn_submit.changeText(getString(R.string.x3_submit_report));
        } else {
            btn_submit.changeText(getString(R.string.x3_publish_report));
        }

        staffList = headerBean.getStaffBaseEntityList();
        // The first entry fills slot one, and each later entry writes slot two. With one staff
        // member the slot-two image and name are hidden.
        if (!X3StringUtils.isListEmpty(staffList)){
            iv_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            tv_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            v_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < staffList.size(); i++) {
                if (i == 0){
                    tv_header_one.setText(staffList.get(i).getName());
                    X3GlideNewUtils.loadCircleImage(this,X3StringUtils.getImageUrl(staffList.get(i).getPortrait()),iv_header_one,R.mipmap.x3_car_owner_header);
                }else {
                    tv_header_two.setText(staffList.get(i).getName());
                    X3GlideNewUtils.loadCircleImage(this,X3StringUtils.getImageUrl(staffList.get(i).getPortrait()),iv_header_two,R.mipmap.x3_car_owner_header);
                }
            }

        }else {
            iv_header_two.setVisibility(View.GONE);
            tv_header_two.setVisibility(View.GONE);
            tv_header_one.setText("");
            iv_header_one.setImageResource(R.mipmap.x3_car_owner_header);
        }

        serviceBaseNames = headerBean.getServiceBaseNameList();

        String text = "";
        if (serviceBaseNames != null && serviceBaseNames.size() > 0) {
            //去掉空的服务名称
            for (int i = 0; i < serviceBaseNames.size(); i++) {
                if (X3StringUtils.isEmpty(serviceBaseNames.get(i))){
                    // Stepping i back after a removal re-checks the element that moved into
                    // position i, so two blank names in a row are both removed. This changes the
                    // header bean's own list.
                    serviceBaseNames.remove(i);
                    i--;
                }
            }

            // Joins the names with ", ". For example, ["A","B"] gives "A, B", and an empty list
            // leaves text as "".
            for (int i = 0; i < serviceBaseNames.size(); i++) {
                if (i == 0) {
                    text = serviceBaseNames.get(i);
                } else {
                    text += ", " + serviceBaseNames.get(i);
                }
            }
        }
        // Full-width parentheses around the plate. With no names the title is just "（plate）".
        tv_title.setText(text + "（" + carNum + "）");

        // Finished orders show the report view with no timer. Otherwise updateWorkTiming chooses
        // the state from the times.
        if(headerBean.getWorkBaseStatus() > 1){
            tv_live.setVisibility(View.GONE);
            iv_preview.setVisibility(View.INVISIBLE);
            btn_submit.changeBtnStatus(true);
            btn_submit.changeText(getString(R.string.x3_view_report));
            workInProgress = true;
            iv_service_car.setVisibility(View.GONE);
        }else {
            updateWorkTiming();
            iv_service_car.setVisibility(View.VISIBLE);
        }


    }

    public long getReceiveBaseId(){
        // Read from the intent on every call. It is 0 when the extra is missing.
        return getIntent().getLongExtra("receiveBaseId",0);

    }

    @Override
    public void setSubmitEnabled(boolean userIndexed) {
        this.isUserIndexed = userIndexed;
    }

    @Override
    public void showWorkNote(String workNote) {
        finish();
    }

    @Override
    public void showProgress() {
        X3BottomAffirmCarDialog dialog = affirmCarDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        showEmpty();
    }

    @Override
    public void showUpdateReceipt(UpadateReceBean upadateReceBean) {
        // When an owner image exists and the last name equals the one saved in showHomeCar, no new
        // avatar is made and the screen goes straight to completion.
        if (!X3StringUtils.isEmpty(upadateReceBean.getCarOwnerUserImgUrl()) &&
                upadateReceBean.getLastName().equals(lastCarOwnerName)) {
            showEmpty();
            return;
        }
        carId = upadateReceBean.getCarId();
        // Builds an avatar image file from the owner's names. An empty path stops here without
        // uploading.
        String imgPath = X3ModifyHeaderView.setName(upadateReceBean.getLastName(),
                upadateReceBean.getFirstName(),
                this);
        if (X3StringUtils.isEmpty(imgPath)) return;
        Log.e("TAG", "-------生成的头像路径------" + imgPath + "------" + upadateReceBean.getLastName() + "------" + lastCarOwnerName);
        mPresenter.uploadAvatar(new File(imgPath));
    }

    @Override
    public long getWorkerId() {
        return carId;
    }

    @Override
    public void clearInput() {
        X3BottomAffirmCarDialog dialog = affirmCarDialog;
        if (dialog != null) {
            dialog.resetButtonRest();
        }

    }

    /*取消检测的弹框*/
    @Override
    public void showCancelReasons(List<CancelWorkBean> cancelWorkBeans) {
        // Builds a new dialog each time. Confirm needs at least one reason stored through
        // iCancelOnClickListener, which this adapter calls back.
        cancelDialog = X3BaseDialogUtil.showDialog(this, R.layout.x3_tain_cancel_service);
        RecyclerView rl_view = cancelDialog.getView(R.id.rl_view);
        cancelDialog.getView(R.id.btn_cancel).setOnClickListener(v -> {
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
        });

        cancelDialog.getView(R.id.btn_affirm).setOnClickListener(v -> {
            if (X3StringUtils.isListEmpty(cancelWorks)) {
                X3ToastUtils.showMessage(getString(R.string.x3_please_select_cancel_work));
                return;
            }
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            if (mPresenter != null) {
                // The result returns through onSaveSuccess or onCancelSuccess.
                mPresenter.cancelWork(cancelWorks, cancelFlag);
            }
        });
        rl_view.setLayoutManager(new LinearLayoutManager(this));
        X3TainCancelAdapter adapter = new X3TainCancelAdapter(this, cancelWorkBeans);
        rl_view.setAdapter(adapter);
        adapter.setiOnClick(this);

    }

    /*取消成功*/
    @Override
    public void onSaveSuccess() {
        // Notifies the host callback if one is set, then posts both a DeleteFriends event and the
        // plain string, so subscribers to either type hear of the cancel before the screen closes.
        X3ToastUtils.showMessage(getString(R.string.x3_cancel_success));
        if (AppManager.getInstance().resultCallback != null) {
            AppManager.getInstance().resultCallback.iOnCancelWork(getWorkId(), externalOrderId);
        }

        DeleteFriends deleteFriends = new DeleteFriends(Constant.CANCEL_WORK);
        EventBus.getDefault().post(deleteFriends);
        EventBus.getDefault().post(Constant.CANCEL_WORK);
        finish();
    }

    @Override
    public void onCancelSuccess(){
        // Switches the screen back to the not-started layout.
        setWorkState(0);
    }


    @Override
    public void showWorkTime(long workBaseSurplus) {
        // Only the exact value 1995 opens the dialog, and every other value returns without
        // action.
        if (workBaseSurplus != 1995L){
            return;
        }
        noticeDialog = new X3NoticeDialog(this,getString(R.string.x3_force_quit_main_new), getString(R.string.x3_force_quit));
        noticeDialog.show();
        noticeDialog.getBtn_content().setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        // The dialog cannot be dismissed by back or an outside tap, so its button, which
        // force-completes the work, is the only way on.
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setCancelable(false);
        noticeDialog.getBtn_content().setOnClickListener(v->{
            if (mPresenter != null){
                mPresenter.forceCompleteWorkBase();
            }
        });

    }

    @Override
    public void onForceCompleteSuccess() {
        // Closes the forced-quit dialog before finishing, after the server has confirmed the
        // forced completion.
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        finish();
    }

    @Override
    public void stopLoadingAnim() {
        // Posts the cancel-work string so screens that listen for it can react, then closes this
        // one.
        EventBus.getDefault().post(Constant.CANCEL_WORK);
        finish();
    }

    /**
     * Overtime in milliseconds. updateWorkTiming sets it, and timerTask adds 1000 on each run.
     */
    private long elapsedMillis;
    /**
     * Set only through setSubmitEnabled. It stays false until the presenter reports it.
     */
    private boolean isUserIndexed;

    @Override
    public void showCompleteTime(long completeTime) {
        // Zero hides the service-count view. showWorkHeader reads that visibility to decide
        // whether to load touch services.
        if (completeTime == 0){
            tv_service_num.setVisibility(View.GONE);
        }else {
            tv_service_num.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void showDeadline(long deadline) {
        // Nothing happens when live is hidden. A deadline of 0 removes the "Live" floating window
        // and shows the live button again.
        if (liveHidden) return;
        //直播
        if (deadline == 0L) {
            if (FloatWindow.get("Live") != null) {
                FloatWindow.destroy("Live");
            }
            if (tv_live != null) {
                tv_live.setVisibility(View.VISIBLE);
            }
        } else {
            // Returns before building the window when X3Permission.requestPermission returns
            // false.
            if (!X3Permission.requestPermission(this, 24)) {
                return;
            }
            if (FloatWindow.get("Live") == null) {
                View view = View.inflate(this, R.layout.x3_live_float_view, null);
                // Built once per tag. It starts 105 dp from the right edge at 80% of screen
                // height; on a 1080×2340 screen at density 3 that gives x = 765 and y = 1872.
                FloatWindow.with(getApplicationContext())
                        .setView(view)
                        .setScreenHeight(X3ScreenUtils.getScreenHeight(this))
                        .setTag("Live")
                        .setMoveType(MoveType.slide)
                        .setFilter(true, X3MainNewTainActivity.class)
                        .setX(X3ScreenUtils.getScreenWidth(this) - X3ScreenUtils.dipToPx(105, this))
                        .setY(X3ScreenUtils.getScreenHeight(this) * (8) / 10)
                        .setDesktopShow(false)
                        .build();
            }
            if (FloatWindow.get("Live") != null) {
                // The window may exist without being shown. It becomes visible only when a live
                // room id is known.
                if (liveRoomId != 0) {
                    FloatWindow.get("Live").show();
                }
            }
            View layout = FloatWindow.get("Live").getView();
            if (layout != null) {
                TextView tv_content = layout.findViewById(R.id.tv_content);
                tv_content.setText(getString(R.string.x3_live_on));
                ImageView iv_icon = layout.findViewById(R.id.iv_icon);
                Glide.with(this).asGif().load(Integer.valueOf(R.drawable.x3_live_play)).into(iv_icon);
            }
            IFloatWindowImpl value = (IFloatWindowImpl) FloatWindow.get("Live");
            if (value == null) {
                return;
            }
            // Tapping the floating window opens the live car list.
            value.setOnClickListener(() -> launchLiveCarList());

        }


    }

    private static void launchLiveCarList() {
        Router.navigate("/livecarlist/LiveCarListActivity", null);
    }

    @Override
    public void showHomeCar(HomeMainCarBean homeCarBean,boolean isShowDialog) {
        if (homeCarBean == null) {
            return;
        }
        this.homeCarBean = homeCarBean;
        lastCarOwnerName = homeCarBean.getLastName();
        needUpdateMileAndDate = homeCarBean.isNeedUpdateMileAndDate();
        if (!isShowDialog){
            return;
        }
        showAffirmCarDialog();
    }

    /**
     * The listeners are set again on every show. Dismissing the dialog resets the submit button so
     * it can be tapped again.
     */
    private void showAffirmCarDialog() {
        if (affirmCarDialog == null) {
            affirmCarDialog = new X3BottomAffirmCarDialog(this);
        }
        affirmCarDialog.show();
        affirmCarDialog.setCarInfo(getReceiveBaseId(), needUpdateMileAndDate);
        affirmCarDialog.setOnDismissListener(dialog -> btn_submit.reset());
        affirmCarDialog.setiOnClick(this::requestCameraPermission);
        affirmCarDialog.setiOnUpdate((bean, map) -> {
            // When mileage and date need updating, the work id is added to the map and the update
            // runs first. Otherwise the work is completed with the confirmed car bean and true.
            if (needUpdateMileAndDate) {
                if (mPresenter != null) {
                    map.put("workBaseId", getWorkId());
                    mPresenter.updateCarProductionAndMiles2(map, bean);
                }

            } else {
                if (mPresenter != null) {
                    mPresenter.completeWork(getWorkId(),bean,true);
                }
            }
        });
    }


    /*识别vin码*/
    private void requestCameraPermission() {
        // Asks for camera and storage together. Only a full grant opens a capture screen, and a
        // partial grant or a denial opens the system permission page.
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            // A new file name is made with the current time for each capture, for
                            // example "work_tain1700000000000.jpg" inside the photo storage
                            // folder.
                            String imgPath = X3FileUtils.getStoragePath(X3MainNewTainActivity.this,
                                    X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH) + "work_tain" + System.currentTimeMillis() + ".jpg";
                            if (AppConfig.isChinaMainland()) {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.x3_recognize_vin));
                                bundle.putString("path", imgPath);
                                // Both branches use request code 307. The mainland screen returns
                                // "vinResult" and the other returns an image "path", which
                                // onActivityResult handles.
                                Router.navigateForResult(X3MainNewTainActivity.this, "/homevin/X3HomeVinActivity", bundle, 307);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("title", getString(R.string.x3_recognize_vin));
                                bundle.putString("path", imgPath);
                                Router.navigateForResult(X3MainNewTainActivity.this, "/homecamera/HomeCameraActivity", bundle, 307);
                            }
                        } else {
                            XXPermissions.startPermissionActivity(X3MainNewTainActivity.this, permissions);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        XXPermissions.startPermissionActivity(X3MainNewTainActivity.this, permissions);
                    }
                });

    }

    /**
     * Owner last name from the latest showHomeCar, compared in showUpdateReceipt.
     */
    private String lastCarOwnerName;

    @Override
    public void showAdvanceTime(AdvanceTimeBean bean) {
        // Tells listeners that the order started, sending both the plain string and the
        // DeleteFriends event.
        EventBus.getDefault().post(Constant.UPDATE_START_ORDER);
        DeleteFriends deleteFriends = new DeleteFriends(Constant.UPDATE_START_ORDER);
        EventBus.getDefault().post(deleteFriends);
        // Moves to state 1 first. The timing update below can then switch to overtime if the new
        // complete time has already passed.
        setWorkState(1);
        startTime = bean.getStartTime();
        completeTime = bean.getCompleteTime();
        updateWorkTimingAfterAdvance();


    }

    @Override
    public void showLiveInfo(FetchLiveBean fetchLiveBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("FetchLiveBean", fetchLiveBean);
        Router.navigate("/live/main/X3LiveActivity", bundle);
    }

    @Override
    public void showVideos(List<UploadVideoBean> data) {
        // Stored so that a non-empty list lets the upload option skip the video picker.
        uploadVideos = data;
    }

    @Override
    public void showRetry() {
        EventBus.getDefault().post(Constant.CANCEL_WORK);
    }

    /*检测未完成的弹框*/
    @Override
    public void showUnCompleteItems(List<UnCompleteBean> uncomplete) {
        // An empty list shows nothing. The dialog and its jump listener are created once and
        // reused.
        if (X3StringUtils.isListEmpty(uncomplete)) return;
        if (unCompleteDialog == null) {
            unCompleteDialog = new X3UnCompleteDialog(this);
            unCompleteDialog.setiOnJumpToItem(this);
        }

        unCompleteDialog.show();
        unCompleteDialog.showUnComplete(uncomplete);
    }

    @Override
    public void showWorkBase(ServiceInfoBean.WorkBaseBean workBase) {
        if (workBase == null) return;
        // The bean's workBaseId is replaced with this screen's id before the staff dialog uses it.
        // Saving calls back into iOnSaveWorkSuccess.
        workBase.workBaseId = getWorkId();
        staffDialog = new X3BottomStaffDialog(X3MainNewTainActivity.this);
        staffDialog.setiOnSaveWork(this);
        staffDialog.show();
        staffDialog.assignStaff(workBase, true);
    }

    @Override
    public void iOnJumpToItem(UnCompleteBean unCompleteBean) {
        // Opens the module directly at the unfinished question. It passes its id as jumpIndex and
        // marks the module as not submitted, whereas a normal module tap passes -1.
        openAloneActivity(
                unCompleteBean.toSystemDesc,
                unCompleteBean.questionDetectionTempletSystemId,
                unCompleteBean.questionToSystemId,
                false,
                unCompleteBean.mgtCreate,
                unCompleteBean.id);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("检测单详情页");
        if (FloatWindow.get("Live") != null) {
            if (!liveHidden) {
                FloatWindow.get("Live").show();
                View layout = FloatWindow.get("Live").getView();
                if (layout != null) {
                    TextView tv_content = layout.findViewById(R.id.tv_content);
                    tv_content.setText(getString(R.string.x3_live_on));
                    ImageView iv_icon = layout.findViewById(R.id.iv_icon);
                    Glide.with(this).asGif().load(Integer.valueOf(R.drawable.x3_live_play)).into(iv_icon);
                }

            }
        }

        X3BottomAffirmCarDialog affirmDialog = affirmCarDialog;
        if (affirmDialog != null) {
            affirmDialog.resetEtCarName();
        }
        if (mPresenter != null) {
            mPresenter.validateWorkBase();
            mPresenter.loadCarBase(getReceiveBaseId(),false);
            if (workBaseStatus == 1){
                mPresenter.loadTouchServiceList();
            }

        }

        if (mPresenter != null && !liveHidden) {
            mPresenter.startPolling();
            mPresenter.loadLiveUploadVideos(getWorkId());
        }
    }

    /**
     * 根据开工和完工时间显示对应的工单状态
     */
    private void updateWorkTiming() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = simpleDateFormat.format(now);
        try {
            long startTimeMillis = X3TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
            long completeTimeMillis = X3TimeUtils.stringToLong(completeTime, "yyyy-MM-dd HH:mm:ss");
            long currentDateMillis = X3TimeUtils.stringToLong(currentDate, "yyyy-MM-dd HH:mm:ss");

            workDuration = completeTimeMillis - startTimeMillis;
            long surplusMillis = completeTimeMillis - currentDateMillis;
            long alreadyMillis = currentDateMillis - startTimeMillis;


            /*未开始*/
            if (alreadyMillis < 0) {
                setWorkState(0);

                tv_live.setVisibility(View.GONE);
                iv_service_car.setVisibility(View.GONE);

            } else {
                // After the start, the live button shows only when no live room exists and live is
                // not hidden.
                tv_live.setVisibility(liveRoomId != 0 || liveHidden ? View.GONE : View.VISIBLE);
                if (surplusMillis <= 0) {  //进行中 已超时
                    elapsedMillis = alreadyMillis - workDuration;
                    setWorkState(2);

                } else {  //进行中 未完工
                    setWorkState(1);
                    startCountdown(surplusMillis);
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新后的工单时间
     */
    private void updateWorkTimingAfterAdvance() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentDate = simpleDateFormat.format(now);
        try {
            long startTimeMillis = X3TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
            long completeTimeMillis = X3TimeUtils.stringToLong(completeTime, "yyyy-MM-dd HH:mm:ss");
            long currentDateMillis = X3TimeUtils.stringToLong(currentDate, "yyyy-MM-dd HH:mm:ss");

            workDuration = completeTimeMillis - startTimeMillis;
            long surplusMillis = completeTimeMillis - currentDateMillis;


            if (surplusMillis <= 0) {  //进行中 已超时
                setWorkState(2);
            } else {  //进行中 未完工
                setWorkState(1);
                startCountdown(surplusMillis);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启计时任务
     *
     * @param surplusMillis 剩余时间
     */
    private void startCountdown(long surplusMillis) {
        // Callers pass only positive values here. A negative value would go straight to overtime.
        if (surplusMillis < 0) {
            setWorkState(2);
        } else {
            startCountDownTimer(surplusMillis);
        }

    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("检测单详情页");
        // Entries marked isQuick tell listeners to refresh the order list each time this screen
        // pauses.
        if (getIntent().getBooleanExtra("isQuick", false)) {
            EventBus.getDefault().post(Constant.UPDATE_START_ORDER);
        }


        if (mPresenter != null) {
            // Stops polling only when onResume could have started it, using the same liveHidden
            // test.
            if (!liveHidden) {
                mPresenter.stopPolling();
            }
        }

        X3BottomAffirmCarDialog affirmDialog = affirmCarDialog;
        if (affirmDialog != null) {
            affirmDialog.resetEtCarName();
        }
    }

    @Override
    public long getWorkId() {
        return getIntent().getLongExtra("id", 0L);
    }

    @Override
    public void showEmpty() {
        // With live hidden, the host result callback gets the completion and the screen just
        // closes. Otherwise the finish screen opens with the id, plate, report status and type 1.
        if (liveHidden){
            if (AppManager.getInstance().resultCallback != null) {
                AppManager.getInstance().resultCallback.iOnCompleteWork(getWorkId(), externalOrderId);
            }
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("workBaseId", getWorkId());
        bundle.putString("carNum", carNum);
        bundle.putLong("reportStatus", reportStatus);
        bundle.putInt("type", 1);
        Router.navigate("/work/finish/X3WorkFinishActivity", bundle);
        finish();
    }


    @Override
    public void iOnSaveWorkSuccess(SaveWorkSuccessBean saveWorkSuccessBean, boolean isCompleteWork) {
        iOnRefreshData();

    }

    @Override
    public void iOnRefreshData() {
        if (mPresenter != null) {
            // Reloads this screen and broadcasts REFRESH so other listeners reload too.
            mPresenter.validateWorkBase();
        }
        DeleteFriends deleteFriends = new DeleteFriends(Constant.REFRESH);
        EventBus.getDefault().post(deleteFriends);
    }



    private void showAlreadyServiceDialog() {
        // A new dialog is made on every tap and given the current car and mileage flag.
        serviceDialog = new X3BottomAlreadyAloneServiceDialog(this);
        serviceDialog.show();
        serviceDialog.getCurrentDetectionList(getWorkId(), needUpdateMileAndDate, homeCarBean);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 307) {
            if (affirmCarDialog == null) return;
            if (AppConfig.isChinaMainland()) {
                String vinCode = data.getStringExtra("vinResult");
                System.out.println("识别vin码" + vinCode);
                affirmCarDialog.setVin(vinCode);
            } else {
                String path = data.getStringExtra("path");
                // Luban leaves images of 100 KB or less as they are. isValidPath skips compression
                // for an empty path or a GIF. A compressed file is sent for VIN recognition, which
                // is answered in showWarning.
                Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(X3FileUtils.getStoragePath(this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                        .filter(targetPath -> isValidPath(path, targetPath))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                if (mPresenter != null) {
                                    mPresenter.recognizeVin(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }
                        }).launch();
            }

        }
    }

    /**
     * Checks only the source path: it must be non-empty and must not end in ".gif" in any case.
     * For example, "a.GIF" gives false.
     */
    private static boolean isValidPath(String path, String filePath) {
        return !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");

    }

    @Override
    public void showCarPicAndColor(CarPicAndColorBean carPicAndColor) {
        // A null result shows a failure toast and still passes null to the dialog so it can leave
        // its uploading state.
        if (carPicAndColor == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_car_cut_fail));
            X3BottomAffirmCarDialog dialog = affirmCarDialog;
            if (dialog != null) {
                dialog.uploadCarCutSuccess(null);
            }
        } else {
            X3BottomAffirmCarDialog dialog = affirmCarDialog;
            if (dialog != null) {
                dialog.uploadCarCutSuccess(carPicAndColor);
            }
        }


    }

    @Override
    public void showWarning(String vin) {
        // Loading is hidden even when no dialog is open to receive the VIN.
        hideLoading();
        if (affirmCarDialog == null) {
            return;
        }
        affirmCarDialog.setVin(vin);

    }

    /*超时后的计时任务*/
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            long hours = elapsedMillis / 3600000;
            long minutes = (elapsedMillis - hours * 3600000) / 60000;
            long seconds = (elapsedMillis - hours * 3600000 - minutes * 1000 * 60) / 1000;

            elapsedMillis += 1000;
            handler.postDelayed(this, 1000);
        }
    };
    /**
     * new Handler() binds to the thread that creates the activity, so timerTask runs on that
     * thread.
     */
    private Handler handler = new Handler();

    /**
     * 切换工单状态
     *
     * @param state
     */
    private void setWorkState(int state) {
        switch (state) {
            case 0: //未开始
                workInProgress = false;
                iv_preview.setVisibility(View.GONE);
                btn_submit.setVisibility(View.INVISIBLE);
                btn_before.setVisibility(View.VISIBLE);
                btn_before.changeBtnStatus(isUserIndexed);

                break;
            case 1: //进行中 未完成
                workInProgress = true;
                iv_preview.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_before.setVisibility(View.GONE);
                btn_submit.changeBtnStatus(false);
                break;
            case 2:
                workInProgress = true;
                iv_preview.setVisibility(View.VISIBLE);
                btn_submit.setVisibility(View.VISIBLE);
                btn_before.setVisibility(View.GONE);
                btn_submit.changeBtnStatus(false);
                if (handler != null) {
                    // Removes any pending run before posting, so repeated switches to state 2
                    // never start a second one-second chain.
                    handler.removeCallbacks(timerTask);
                }
                handler.post(timerTask);
                break;
            default:
                break;
        }
    }

    /**
     * Event-bus message strings and one preference key used by this screen.
     */
    private static class Constant{
        private static final String UPDATE_START_ORDER = "UPDATE_START_ORDER";
        private static final String CANCEL_WORK = "UPDATE_CNACEL_ORDER";
        private static final String REFRESH = "refresh";
        private static final String LIVE_DATA_KEY = "livetype";
    }
    /**
     * Visible only after showCompleteTime received a non-zero value.
     */
    @BindView(R.id.tv_service_num)
    TextView tv_service_num;

    /*倒计时，结束后切换到超时状态*/
    private void startCountDownTimer(long countTime) {
        // Cancels the previous timer so that a second timing update never leaves two countdowns
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isFinishing()) return;
                // Splits the remaining time; 5,025,000 ms gives 1 h, 23 min, 45 s.
                long hours = millisUntilFinished / (60 * 60 * 1000);
                millisUntilFinished -= hours * (60 * 60 * 1000);
                long minutes = millisUntilFinished / (60 * 1000);
                millisUntilFinished -= minutes * (60 * 1000);
                long seconds = millisUntilFinished / 1000;

            }

            @Override
            public void onFinish() {
                // Ticks and the finish are skipped once the activity is finishing, so a closing
                // screen does not change state.
                if (isFinishing()) return;
                setWorkState(2);

            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super and stops both timers so that no event or tick reaches views
        // after destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (handler != null){
            handler.removeCallbacks(timerTask);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public void showTitles(List<AloneTitleBean> titles) {
        aloneTitles = titles;
        aloneAdapter.ChangeAloneTitle(titles);
        aloneAdapter.setIOnClickItem((position, title, toSystem, toSystemId, mgtCreate) -> {
            if (!X3Utils.isFastClick()) return;

            if(workBaseStatus > 1){
                X3ToastUtils.showMessage(getString(R.string.x3_work_order_incorrect));
                return;
            }

            if (!isUserIndexed) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_no_index));
                return;
            }
            if (!workInProgress) {
                X3ToastUtils.showMessage(getString(R.string.x3_update_work_to_do));
                return;
            }

            XXPermissions.with(this)
                    .permission(com.hjq.permissions.Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                //打开 模块的页面
                                openAloneActivity(title, toSystemId, toSystem, titles.get(position).isIfSubmit(), mgtCreate, -1);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                        }
                    });
        });

        // The submit button is enabled only when the user is indexed and every title is submitted;
        // for example, 3 titles with 2 submitted keep it disabled. An empty list leaves the button
        // unchanged.
        if (workBaseStatus <= 1){
            int count = 0;
            for (int i = 0; i < titles.size(); i++) {
                if (titles.get(i).isIfSubmit()) {
                    count++;
                }
                if (isUserIndexed) {
                    btn_submit.changeBtnStatus(count == titles.size());
                }else {
                    btn_submit.changeBtnStatus(false);
                }

            }
        }

    }

    /**
     * Passes the order, car and report context to the module screen. It is not started for a
     * result, so any changes show up through the reload in onResume.
     */
    private void openAloneActivity(String title, long toSystemId, long toSystem, boolean ifSubmit, String mgtCreate, long jumpIndex) {
        Intent intent = new Intent(X3MainNewTainActivity.this, X3AloneActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("toSystemId", toSystemId);
        intent.putExtra("toSystem", toSystem);
        intent.putExtra("workBaseId", getWorkId());
        intent.putExtra("isSubmit", ifSubmit);
        intent.putExtra("carId", carId);
        intent.putExtra("reportStatus", reportStatus);
        intent.putExtra("mgtCreate", mgtCreate);
        intent.putExtra("needUpdateMile", needUpdateMileAndDate);
        intent.putExtra("carBean", homeCarBean);
        intent.putExtra("jumpIndex",jumpIndex);

        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter, 0);
    }

    @Override
    public void iOnClick() {
        // Loads the receive list through the presenter.
        if(mPresenter != null){
            mPresenter.loadReceiveList();
        }
    }

    @Override
    public void iOnJumpToWorkDetail() {
        // For status 0 or 1 it loads the work base, which opens the staff dialog in showWorkBase.
        // Any other status opens the work detail web page.
        switch ((int) workBaseStatus){
            case 0:
            case 1:
                if (mPresenter != null){
                    mPresenter.loadWorkBase();
                }
                break;
            default:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title", "施工单详情页");
                String path = "receive/add-work/add-work.html?workBaseId=" + getWorkId();
                bundle.putString("path", path);
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
                break;
        }

    }

    @Override
    public void iCancelOnClickListener(List<CancelWorkBean> cancelWorks, boolean cancelFlag) {
        // Stores the current reason selection and flag, which the cancel dialog's confirm button
        // reads.
        this.cancelWorks = cancelWorks;
        this.cancelFlag = cancelFlag;
    }

    @Override
    protected ServiceWorkPresenter createPresenter() {
        return newPresenter();
    }
}
