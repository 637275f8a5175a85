/*
 * Shows one work order's service templates and drives the order from "not started" through timing
 * to completion, cancellation and optional live streaming. The presenter fills the screen through
 * the view callbacks: getWorkBaseHeaderInfo sets the title, staff and status, then
 * saveTechnicsTempletList counts locally saved photos per template and decides whether the finish
 * button is enabled. The status field, set from the order status and again by changeToobarColor,
 * chooses which of the start or finish buttons shows and whether tapping a template is allowed.
 * Timing compares the order's start and complete strings with the current clock, running a
 * CountDownTimer before the deadline and a one-second Handler loop after it. EventBus registration
 * in getLayoutId and unregistration in onDestroy bracket the subscriber methods that handle picked
 * videos and red-dot messages.
 */
package com.belvivia.mechanic_base.mvp.view.sivetain;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.adapter.intensivetain.X3SiveTainAdapter;
import com.belvivia.mechanic_base.adapter.maintain.X3TainCancelAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.alone.CloseWebviewAcivityBean;
import com.belvivia.mechanic_base.bean.app.BrandMechanicBean;
import com.belvivia.mechanic_base.bean.camera.CameraBean;
import com.belvivia.mechanic_base.bean.common.UploadVideoBean;
import com.belvivia.mechanic_base.bean.create.SaveWorkSuccessBean;
import com.belvivia.mechanic_base.bean.create.ServiceInfoBean;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.live.FetchLiveBean;
import com.belvivia.mechanic_base.bean.maintain.AdvanceTimeBean;
import com.belvivia.mechanic_base.bean.maintain.CancelWorkBean;
import com.belvivia.mechanic_base.bean.maintain.WorkBaseHeaderBean;
import com.belvivia.mechanic_base.bean.processsive.ProcessSiveTempLetBean;
import com.belvivia.mechanic_base.gen.DaoSessionUtils;
import com.belvivia.mechanic_base.gen.WorkNewImageBean;
import com.belvivia.mechanic_base.mvp.view.camera.X3CameraPhotoActivity;
import com.belvivia.mechanic_base.mvp.view.processnew.X3NewProcessShowNewActivity;
import com.belvivia.mechanic_base.mvp.workbase.WorkBaseContract;
import com.belvivia.mechanic_base.mvp.workbase2.WorkBasePresenter;
import com.belvivia.mechanic_base.service.UploadVideoService;
import com.belvivia.mechanic_base.utils.FusedLocationUtils;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil;
import com.belvivia.mechanic_base.utils.X3GlideNewUtils;
import com.belvivia.mechanic_base.utils.X3Permission;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3TimeUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomStaffDialog;
import com.belvivia.mechanic_base.widget.X3CancelPopUpWindow;
import com.belvivia.mechanic_base.widget.X3HomeNoticePop;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_base.widget.X3PointDialog;
import com.belvivia.mechanic_base.widget.X3SelectLiveTypeDialog;
import com.belvivia.mechanic_base.widget.X3WorkNoticeDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindowImpl;
import com.yhao.floatwindow.MoveType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/mechanic/alone/MainNewSiveTainActivity")
public class X3MainNewSiveTainActivity extends X3BaseActivity<WorkBasePresenter> implements X3SiveTainAdapter.IOnItemClick,
        X3TainCancelAdapter.IOnClick, WorkBaseContract.View, X3BottomStaffDialog.IOnSaveWorkBase, X3CancelPopUpWindow.IOpenCameraClick,
        X3MemberButtonView.IOnClickAffirm {

    @BindView(R.id.tv_title)
    X3MarqueeText tv_title;
    @BindView(R.id.iv_preview)
    ImageView iv_preview;
    @BindView(R.id.rlv_main_tain)
    RecyclerView rlv_main_tain;
    @BindView(R.id.iv_cancel)
    ImageView iv_cancel;
    @BindView(R.id.btn_submit)
    X3MemberButtonView btn_submit;//完成施工
    @BindView(R.id.btn_before)
    X3MemberButtonView btn_before;//开始施工
    @BindView(R.id.iv_header_one)
    ImageView iv_header_one;//司傅或车主
    @BindView(R.id.iv_header_two)
    ImageView iv_header_two;
    @BindView(R.id.tv_header_one)
    TextView tv_header_one;//司傅或车主
    @BindView(R.id.tv_header_two)
    TextView tv_header_two;
    @BindView(R.id.v_header_two)
    View v_header_two;
    @BindView(R.id.rl_complete)
    RelativeLayout rl_complete;//司傅或车主区域
    @BindView(R.id.cl_header)
    CoordinatorLayout cl_header;//头部布局
    @BindView(R.id.tv_live)
    TextView tv_live;//直播
    @BindView(R.id.lav)
    LottieAnimationView lav;//小红点
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    private long carId;
    /**
     * Screen state: -1 until the header arrives, 2 while the order has not started (item taps are
     * refused), 0 while in progress, 4 once the order is past those states (no timer and no live
     * entry).
     */
    private int status;//施工单状态
    private String startTime;//开始时间
    private String completeTime;//结束时间
    private long allTime;//全部时间
    /**
     * Milliseconds past the complete time; seeded in showServiceTime and then raised by 1000 on
     * each pass of runnable.
     */
    private long timeOutNum;//超出时间
    private CountDownTimer timer;
    private String carNum;
    private List<String> titleList;//服务项名称
    /**
     * Raw order status from the server: 0 not started, 1 in progress, anything higher is treated
     * as closed.
     */
    private long workBaseStatus;//施工单状态
    private long reportStatus;//检测单状态
    private String allTitle;//标题
    private List<CancelWorkBean> cancelList;//取消的服务项
    private List<WorkBaseHeaderBean.StaffBaseEntityListBean> staffList;
    /**
     * Flag from the cancel adapter, passed unchanged with cancelList to the presenter's
     * cancelWork.
     */
    private boolean isOne;
    private List<ProcessSiveTempLetBean> allList = new ArrayList<>();//模板任务的集合
    private X3HomeNoticePop noticePop;
    private X3SiveTainAdapter siveTainAdapter;
    private long carOwnerUserId;//车主id
    private String carOwnerName;//车主名字
    private X3BaseDialogUtil dialogUtil;
    private X3BaseDialogUtil dailogSubmit;//确定提交的dialog
    private X3BottomStaffDialog staffDialog;
    /**
     * The template and its list position from the last accepted tap, kept until validateStep
     * answers in validStartStepSuccess.
     */
    private ProcessSiveTempLetBean processSiveTempLetBean;
    private X3BaseDialogUtil dislogForbid;//禁止开始的确认框
    private long liveRoomId;//直播间ID
    private int position;
    private List<UploadVideoBean> uploadVideoList;//已上传的直播视频集合
    private boolean isUploadVideo = false;//选择视频返回时判断是否需要缓存并上传
    /**
     * Per-template scratch count reused inside saveTechnicsTempletList; it is reset to 0 at the
     * start of each template.
     */
    private long numLeftAmount;
    /**
     * Whether the current user is on this order, as reported by setContainMe; gates both the start
     * button and template taps.
     */
    private boolean isContainMe;
    private X3CancelPopUpWindow cancelPopUpWindow;
    private boolean isChina;
    private X3WorkNoticeDialog workNoticeDialog;
    private BrandMechanicBean mechanicBean;
    /**
     * Main-thread handler that runs the overtime runnable; onDestroy removes its callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * Read once from preferences in initView; when true the live entry, float window and live
     * video listing are all skipped.
     */
    private boolean isNotSupportLive;


    @Override
    protected int getLayoutId() {
        // Registration happens here rather than in onCreate; onDestroy unregisters, so the two
        // @Subscribe methods receive events only while the screen exists.
        EventBus.getDefault().register(this);
        return R.layout.x3_activity_main_new_sive_tain;
    }

    @Override
    protected void initView() {
        isNotSupportLive = (Boolean) SpHelper.getData(AppConfig.OPEN_SDK_KEY, false);
        if (isNotSupportLive) {
            //不支持直播
            tv_live.setVisibility(View.GONE);
        } else {
            tv_live.setVisibility(View.VISIBLE);
        }
        //设置toobar高度
        cl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        //设置暗黑模式
        X3StatusBarUtil.darkMode(this);
        // Placeholder until getWorkBaseHeaderInfo maps the real order status.
        status = -1;
        initRecycle();
        //确定开始的弹出框
        dailogSubmit = new X3BaseDialogUtil(this, R.layout.publish_process_temp);
        dislogForbid = new X3BaseDialogUtil(this, R.layout.publish_forbid_temp);
        //判断是否切换成中文或者繁体
        isChina = LanguageUtiles.isZhRCN();
        //完成施工
        btn_submit.setiOnClickAffirm(this);
        //开始施工
        btn_before.setiOnClickAffirm(() -> {
            // Only members of the order may start it; otherwise show a toast and leave the start
            // time unchanged.
            if (!isContainMe) {
                X3ToastUtils.showMessage(getString(R.string.x3_user_no_index));
                return;
            }
            if (mPresenter != null) {
                // The presenter answers through updateAfterWork, which resets the timer and
                // reloads templates.
                mPresenter.updateStartTime(providerWorkBaseId());
            }
        });
        //获取是否第一次弹框确认
        boolean aBoolean = (boolean) SpHelper.getData(AppConfig.WORK_FIRST_SHOW_NOTICE_KEY + providerWorkBaseId(), false);
        mechanicBean = X3StringUtils.getBrandMechanicBean();
        // The flag is saved only when the dialog is actually shown, so a brand config that later
        // turns on workFirstRemind can still show it.
        if (!aBoolean && mechanicBean != null) {
            if (mechanicBean.workFirstRemind) {
                showWorkNoticeDialog(true, mechanicBean.workFirstRemark);
                //保存提示
                SpHelper.saveData(AppConfig.WORK_FIRST_SHOW_NOTICE_KEY + providerWorkBaseId(), true);
            }
        }
    }

    //服务提示弹框
    private void showWorkNoticeDialog(boolean isFirstRemind, String remark) {
        // One dialog instance is reused; listeners are set again on every call, so the
        // isFirstRemind captured by the latest call decides what confirm does.
        if (workNoticeDialog == null) {
            workNoticeDialog = new X3WorkNoticeDialog(this);
        }
        workNoticeDialog.show();
        workNoticeDialog.showWorkNotice(isFirstRemind, remark);
        workNoticeDialog.setiOnWorkNotice(() -> {
            // The finish button is reset on confirm and on dismiss so it can be pressed again
            // after the dialog closes.
            btn_submit.reset();
            // The first-time notice is informational only; the completion notice (isFirstRemind
            // false) submits completion on confirm.
            if (isFirstRemind) {
            } else {
                if (mPresenter != null) {
                    showLoading("");
                    mPresenter.completeWork(providerWorkBaseId());
                }
            }
        });
        workNoticeDialog.setOnDismissListener(dialog -> {
            btn_submit.reset();
        });
    }

    private boolean judeButtonStatus(String text) {
        // Checks whether every locally saved record whose key begins with the work id plus the
        // given text has its required photos. With work id 55 and text "Wash", any record whose
        // key starts with "55Wash" and has needPhoto set but no images makes the result false.
        List<WorkNewImageBean> workNewBeanList = DaoSessionUtils.getInstance().searchWorkNewBeanById(providerWorkBaseId());
        // With no local records at all the answer is false, so the finish button stays disabled
        // until something has been saved.
        if (X3StringUtils.isListEmpty(workNewBeanList)) return false;
        for (WorkNewImageBean workNewImageBean : workNewBeanList) {
            if (workNewImageBean.workKey.startsWith(providerWorkBaseId() + text)) {
                if (workNewImageBean.needPhoto && X3StringUtils.isListEmpty(workNewImageBean.imageList)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("施工单详情页");
        // Brings the live float window back if one was built earlier.
        if (FloatWindow.get("Live") != null) FloatWindow.get("Live").show();
        if (mPresenter != null) mPresenter.startTimer();
        // Each resume asks the presenter to re-check the order, which refreshes the header and
        // templates through the view callbacks; iOnRefreshData calls this method directly to get
        // the same reload.
        if (mPresenter != null) mPresenter.checkWorkBaseValid();
        if (mPresenter != null && !isNotSupportLive) mPresenter.listLiveUploadVideos(providerWorkBaseId());
    }

    @Override
    public void getWorkBaseHeaderInfo(WorkBaseHeaderBean workBaseHeaderBean) {
        // Templates are requested before the header fields are applied; their result arrives
        // separately in saveTechnicsTempletList.
        if (mPresenter != null) mPresenter.loadTechnicsTemplets();
        workBaseStatus = workBaseHeaderBean.getWorkBaseStatus();
        reportStatus = workBaseHeaderBean.getReportStatus();
        carNum = workBaseHeaderBean.getCarNum();
        startTime = workBaseHeaderBean.getStartTime();
        completeTime = workBaseHeaderBean.getCompleteTime();
        carOwnerName = workBaseHeaderBean.getCarOwnerName();
        carOwnerUserId = workBaseHeaderBean.getCarOwnerUserId();
        liveRoomId = workBaseHeaderBean.getLiveRoomId();
        carId = workBaseHeaderBean.getCarId();
        //如果施工单状态是未开始
        if (workBaseStatus == 0) {
            status = 2;
            changeToobarColor(0);
        } else if (workBaseStatus == 1) {
            status = 0;
            changeToobarColor(1);
        } else {
            rl_complete.setVisibility(View.GONE);
            status = 4;
        }
        titleList = workBaseHeaderBean.getServiceBaseNameList();
        allTitle = "";
        if (titleList != null && titleList.size() > 0) {
            // Blank names are removed in place, and i is stepped back so the element shifted into
            // slot i is checked too. For ["A", "", "B"] the list becomes ["A", "B"] and the title
            // reads "A, B（plate）" with full-width parentheses around the plate.
            for (int i = 0; i < titleList.size(); i++) {
                if (X3StringUtils.isEmpty(titleList.get(i))) {
                    titleList.remove(i);
                    i--;
                }
            }
            for (int i = 0; i < titleList.size(); i++) {
                if (i == 0) {
                    allTitle = titleList.get(0);
                } else {
                    allTitle = allTitle + ", " + titleList.get(i);
                }
            }
        }
        tv_title.setText(allTitle + "（" + carNum + "）");
        staffList = workBaseHeaderBean.getStaffBaseEntityList();
        // With no staff, the first slot shows the car-owner placeholder image and an empty name.
        if (X3StringUtils.isListEmpty(staffList)) {
            iv_header_two.setVisibility(View.GONE);
            tv_header_two.setVisibility(View.GONE);
            tv_header_one.setText("");
            iv_header_one.setImageResource(R.mipmap.x3_car_owner_header);
        } else {
            // The second avatar, name and divider show only when there are exactly two staff;
            // index 0 always fills the first slot and every later index writes into the second.
            iv_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            tv_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            v_header_two.setVisibility(staffList.size() == 2 ? View.VISIBLE : View.GONE);
            for (int i = 0; i < staffList.size(); i++) {
                if (i == 0) {
                    tv_header_one.setText(staffList.get(i).getName());
                    X3GlideNewUtils.loadCircleImage(this, X3StringUtils.getImageUrl(staffList.get(i).getPortrait()), iv_header_one, R.mipmap.x3_car_owner_header);
                } else {
                    tv_header_two.setText(staffList.get(i).getName());
                    X3GlideNewUtils.loadCircleImage(this, X3StringUtils.getImageUrl(staffList.get(i).getPortrait()), iv_header_two, R.mipmap.x3_car_owner_header);
                }
            }
        }
        // Only open orders get the countdown or overtime display; status 4 also hides the live
        // entry.
        if (status != 4) {
            showServiceTime();
        } else {
            tv_live.setVisibility(View.GONE);
        }
    }

    public long providerReceiveBaseId() {
        // Read from the launching intent; 0 when the extra is missing. Only the cancel popup uses
        // it.
        return getIntent().getLongExtra("receiveBaseId", 0);
    }


    @Override
    public void validStartStepSuccess(boolean state) {
        // A false answer from validateStep means this step may not start yet, so the user only
        // gets a toast.
        if (!state) {
            X3ToastUtils.showMessage(getString(R.string.x3_state_tips_construction));
            return;
        }
        //先判断是否打开定位
        if (!FusedLocationUtils.isLocServiceEnable(this)) {
            FusedLocationUtils.goToLocation(this);
            return;
        }
        Intent intent = new Intent(this, X3NewProcessShowNewActivity.class);
        // The position and template come from the last accepted tap in iOnItemClickListener.
        intent.putExtra("index", position);
        intent.putExtra("workBean", processSiveTempLetBean);
        intent.putExtra("workBaseId", providerWorkBaseId());
        intent.putExtra("carId", carId);
        startActivity(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
            overridePendingTransition(R.anim.activity_enter, 0);
        }
    }

    @Override
    public void setContainMe(boolean state) {
        isContainMe = state;
    }

    @Override
    public void getStoreLiveRoomSuccess(int state) {
        // Float window handling is skipped entirely when live is not supported.
        if (isNotSupportLive) {
            //不支持直播
            tv_live.setVisibility(View.GONE);
            return;
        }
        // A state of 0 means the store has no live room, so any existing float window is
        // destroyed.
        if (state == 0) {
            //没有直播，将悬浮窗关闭
            if (FloatWindow.get("Live") != null) FloatWindow.destroy("Live");
            return;
        }
        //有直播，打开悬浮
        if (X3Permission.requestPermission(this, 24)) {//悬浮窗权限
            if (FloatWindow.get("Live") == null) {
                //创建直播悬浮窗
                View item = View.inflate(this, R.layout.x3_live_float_view, null);
                FloatWindow.with(getApplicationContext())
                        .setView(item)
                        .setScreenHeight(X3ScreenUtils.getScreenHeight(this))
                        .setTag("Live")/*悬浮窗的标识*/
                        .setMoveType(MoveType.slide)
                        .setX(X3ScreenUtils.getScreenWidth(this) - X3ScreenUtils.dipToPx(105, this))
                        .setY(X3ScreenUtils.getScreenHeight(this) * 8 / 10)
                        .setDesktopShow(false)
                        .build();
            }
            // The window is shown only when this order already has a live room id.
            if (FloatWindow.get("Live") != null && liveRoomId != 0) FloatWindow.get("Live").show();
            View view = FloatWindow.get("Live").getView();
            if (view != null) {
                X3MarqueeText tv_content = view.findViewById(R.id.tv_content);
                tv_content.setText(getString(R.string.x3_live_on));
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                Glide.with(this).asGif().load(R.drawable.x3_live_play).into(iv_icon);
            }
            IFloatWindowImpl floatWindow = (IFloatWindowImpl) FloatWindow.get("Live");
            if (floatWindow == null) return;
            // Tapping the float window opens the live car list.
            floatWindow.setOnClickListener(() -> {
                Router.navigate("/livecarlist/LiveCarListActivity", null);
            });
        }
    }

    @Override
    public void jumpComplete() {
        hideLoading();
        // Without live support the host is notified through the result callback and the screen
        // closes; otherwise the finish screen opens with the work and car ids.
        if (isNotSupportLive) {
            //不支持直播
            if (AppManager.getInstance().resultCallback != null) {
                AppManager.getInstance().resultCallback.iOnCompleteWork(providerWorkBaseId(), "");
            }
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("workBaseId", providerWorkBaseId());
            bundle.putLong("carId", carId);
            Router.navigate("/work/finish/X3WorkFinishActivity", bundle);
            finish();
        }
    }

    @Override
    public void getLiveInfoSuccess(FetchLiveBean fetchLiveBean) {
        // the room's code, which its live reports name (as the preview keeps it for its rooms)
        SpHelper.saveData(AppConfig.LIVE_AES_KEY, fetchLiveBean.liveAtomicNum);
        Bundle bundle = new Bundle();
        bundle.putSerializable("FetchLiveBean", fetchLiveBean);
        Router.navigate("/live/main/X3LiveActivity", bundle);
    }

    @Override
    public void getUploadVideoSuccess(List<UploadVideoBean> uploadVideoList) {
        // Kept for iOnselectUploadVideo, where a non-empty list sends the user straight to the
        // upload page.
        this.uploadVideoList = uploadVideoList;
    }

    @Override
    public void getWorkBaseSuccess(ServiceInfoBean.WorkBaseBean bean) {
        if (bean == null) return;
        // The bean is stamped with this order's id before the staff dialog uses it; saving in that
        // dialog comes back through iOnSaveWorkSuccess.
        bean.workBaseId = providerWorkBaseId();
        staffDialog = new X3BottomStaffDialog(this);
        staffDialog.setiOnSaveWork(this);
        staffDialog.show();
        staffDialog.assignStaff(bean, false);
    }

    //显示倒计时或者超时时间
    private void showServiceTime() {
        // All three times are read with the same pattern, so the differences below are plain
        // millisecond gaps. With start 10:00:00, complete 11:00:00 and now 10:30:00, removeTIme is
        // 1,800,000 and subEnd is 1,800,000, so a 30-minute countdown starts.
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        try {
            long beginTime = X3TimeUtils.stringToLong(startTime, "yyyy-MM-dd HH:mm:ss");
            long endTime = X3TimeUtils.stringToLong(completeTime, "yyyy-MM-dd HH:mm:ss");
            long presentTime = X3TimeUtils.stringToLong(nowTime, "yyyy-MM-dd HH:mm:ss");
            allTime = endTime - beginTime;
            //结束时间和当前时间的差
            long subEnd = endTime - presentTime;
            long removeTIme = presentTime - beginTime;
            // The current time is before the start time, so the order is shown as not started and
            // the live entry stays hidden.
            if (removeTIme < 0) {
                changeToobarColor(0);
                tv_live.setVisibility(View.GONE);
            } else {//当前时间已过开始时间
                // The live entry shows only when no live room exists yet and live is supported.
                tv_live.setVisibility((liveRoomId == 0 && !isNotSupportLive) ? View.VISIBLE : View.GONE);
                if (subEnd > 0) {
                    //倒计时
                    changeToobarColor(1);
                    countTime(subEnd);
                } else {
                    //超时
                    timeOutNum = presentTime - endTime;
                    changeToobarColor(2);
                }
            }
        } catch (ParseException e) {
            // A time string that cannot be parsed leaves the buttons and timer as they were.
            e.printStackTrace();
        }
    }

    //显示倒计时
    private void countTime(long subEnd) {
        if (subEnd < 0) {
            changeToobarColor(2);
        } else {
            countDownTime(subEnd);
        }
    }

    //倒计时
    private void countDownTime(long subEnd) {
        // Any earlier timer is cancelled so that repeated calls from updateAfterWork or resumes
        // never leave two timers running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(subEnd, 1000) {
            // Nothing is shown per tick; only the moment of expiry matters.
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // No UI changes once the activity is finishing.
                if (isFinishing()) return;
                //超时
                changeToobarColor(2);
            }
        };
        timer.start();
    }

    @Override
    protected WorkBasePresenter createPresenter() {
        return new WorkBasePresenter();
    }

    //初始化recyclerview
    private void initRecycle() {
        // The adapter reports taps back to this activity through iOnItemClickListener and the
        // detail link through iOnJumpToWorkDetail.
        rlv_main_tain.setLayoutManager(new LinearLayoutManager(this));
        siveTainAdapter = new X3SiveTainAdapter(this);
        rlv_main_tain.setAdapter(siveTainAdapter);
        siveTainAdapter.setIOnClickItem(this);
    }

    @OnClick
    public void onMainNewViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.iv_cancel) {
            // The popup is created once and reused; each open passes the current red-dot state and
            // the order status, with 1 as the third argument of providerReceive.
            if (cancelPopUpWindow == null) {
                cancelPopUpWindow = new X3CancelPopUpWindow(this);
            }
            cancelPopUpWindow.showPopupWindow(iv_cancel, isshowred);
            cancelPopUpWindow.providerReceive(providerReceiveBaseId(), providerWorkBaseId(), 1);
            cancelPopUpWindow.setiOnItemCameraClick(this);
            cancelPopUpWindow.showWorkStatus(workBaseStatus);
        } else if (id == R.id.tv_live) {//直播
            // Three live options: another device via scan (livetype 1), this phone (livetype 0,
            // after confirmation), or uploading a recorded video.
            X3SelectLiveTypeDialog selectLiveTypeDialog = new X3SelectLiveTypeDialog(this);
            selectLiveTypeDialog.show();
            selectLiveTypeDialog.setIonSelectOnclick(new X3SelectLiveTypeDialog.IonSelectClickListener() {
                @Override
                public void iOnselectOther() {
                    SpHelper.saveData("livetype", 1);
                    Bundle bundle = new Bundle();
                    bundle.putLong("workBaseId", providerWorkBaseId());
                    Router.navigate("/livescan/LiveScanActivity", bundle);

                }

                @Override
                public void iOnselectLocal() {
                    SpHelper.saveData("livetype", 0);
                    //本机
                    X3PointDialog pointDialog = new X3PointDialog(X3MainNewSiveTainActivity.this, "", getString(R.string.confirm_go_live), getString(R.string.x3_cancel_info) + "", getString(R.string.x3_affirm_info));
                    pointDialog.show();
                    pointDialog.setiBtnClick(new X3PointDialog.IBtnClick() {
                        @Override
                        public void iBtnAffirmClick() {
                            // The presenter answers through getLiveInfoSuccess, which opens the
                            // live screen.
                            if (mPresenter != null)
                                mPresenter.generateLiveInfo(carId, true, providerWorkBaseId());


                        }

                        @Override
                        public void iBtnCancelClick() {

                        }
                    });


                }

                @Override
                public void iOnselectUploadVideo() {
                    // The same preference key is read once as an int and once as a string; a
                    // non-empty string, or an int equal to this order's id, counts as a cached
                    // upload.
                    int aInt = (int) SpHelper.getData("workBaseId" + providerWorkBaseId(), 0);
                    String cachedPath = String.valueOf(SpHelper.getData("workBaseId" + providerWorkBaseId(), ""));
                    //有缓存直接传过去 (the upload service replaces the path with the work id while it uploads)
                    if (!X3StringUtils.isEmpty(cachedPath) || (aInt != 0 && aInt == (providerWorkBaseId()))) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("workBaseId", providerWorkBaseId());
                        bundle.putLong("carId", carId);
                        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
                    } else if (!X3StringUtils.isListEmpty(uploadVideoList) && uploadVideoList.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("workBaseId", providerWorkBaseId());
                        bundle.putLong("carId", carId);
                        Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
                    } else {
                        // Marks that the next picked media is meant for upload; the picker's
                        // result arrives through onGetPictureOrVideo.
                        isUploadVideo = true;
                        Intent intent = new Intent(X3MainNewSiveTainActivity.this, X3CameraPhotoActivity.class);
                        intent.putExtra("isAlbum", 1);
                        intent.putExtra("allNum", 1);
                        intent.putExtra("showVideo", 1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_enter, 0);
                    }
                }
            });
        } else if (id == R.id.tv_one) {//提示
            // The notice popup is created once and reused on later taps.
            if (noticePop == null)
                noticePop = new X3HomeNoticePop(this, getString(R.string.x3_work_recode), getString(R.string.x3_work_recode_notice));
            noticePop.fromType(1);
            noticePop.show();
        } else if (id == R.id.iv_preview) {//预览
            Bundle bundle = new Bundle();
            bundle.putBoolean("isDark", true);
            bundle.putString("title", "施工单施工报告预览页");
            // The preview page is addressed by the work id with source=APP.
            bundle.putString("path", "construction/detail/detail.html?id=" + providerWorkBaseId() + "&source=APP");
            Router.navigate("/webview/ground/GroundPushActivity", bundle);
        }
    }


    @Override
    public void iOnClick() {
        //获取可取消的服务项
        if (mPresenter != null) mPresenter.loadCancelWorks();
    }

    //跳转到查看详情
    @Override
    public void iOnJumpToWorkDetail() {
        // Open orders (0 or 1) load the editable work base into the staff dialog; closed orders
        // open the read-only web detail page.
        switch ((int) workBaseStatus) {
            case 0:
            case 1:
                //获取施工单基础信息
                if (mPresenter != null) mPresenter.loadWorkBase();
                break;
            default:
                //跳转到网页
                Bundle bundle = new Bundle();
                bundle.putBoolean("isDark", true);
                bundle.putString("title", "施工单详情页");
                bundle.putString("path", "receive/add-work/add-work.html?workBaseId=" + providerWorkBaseId());
                Router.navigate("/webview/ground/GroundPushActivity", bundle);
                break;
        }
    }


    //判断是否能点击点击条目
    @Override
    public void iOnItemClickListener(ProcessSiveTempLetBean processSiveTempLetBean, int position) {
        // Repeated rapid taps are dropped.
        if (!X3Utils.isFastClick()) return;
        // Closed orders reject step taps with a toast.
        if (workBaseStatus > 1) {
            X3ToastUtils.showMessage(getString(R.string.x3_work_order_incorrect));
            return;
        }
        if (!isContainMe) {
            X3ToastUtils.showMessage(getString(R.string.x3_user_no_index));
            return;
        }
        // Stored before the checks below so validStartStepSuccess can open the tapped step once
        // validation passes.
        this.processSiveTempLetBean = processSiveTempLetBean;
        this.position = position;
        // In the not-started state the user is told to start the order first; otherwise the
        // presenter checks the step by its sn.
        if (status == 2) {
            X3ToastUtils.showMessage(getString(R.string.x3_update_work_to_do));
            return;
        } else {
            //先判断是否可以开始
            if (mPresenter != null) {
                mPresenter.validateStep(processSiveTempLetBean.sn);
            }
        }
    }

    @Override
    public long providerWorkBaseId() {
        // The work order id from the "id" extra, 0 if absent; it prefixes every local photo key
        // and preference key used here.
        return getIntent().getLongExtra("id", 0);
    }

    @Override
    public void saveTechnicsTempletList(List<ProcessSiveTempLetBean> allList) {
        this.allList = allList;
        // For each template, counts how many of six photo categories have images in local storage;
        // keys are the work id plus template name plus a localized category label. If take-photo,
        // before-construction and one construction record have images, num becomes 3.
        for (int i = 0; i < allList.size(); i++) {
            numLeftAmount = 0;
            WorkNewImageBean workNewImageBean = DaoSessionUtils.getInstance().searchWorkNewBean(providerWorkBaseId() + allList.get(i).name + getString(R.string.x3_car_take_photo));
            if (workNewImageBean != null && (!X3StringUtils.isListEmpty(workNewImageBean.imageList))) {
                numLeftAmount = numLeftAmount + 1;
            }
            WorkNewImageBean workNewImageBean1 = DaoSessionUtils.getInstance().searchWorkNewBean(providerWorkBaseId() + allList.get(i).name + getString(R.string.x3_product_confirmation));
            if (workNewImageBean1 != null && (!X3StringUtils.isListEmpty(workNewImageBean1.imageList))) {
                numLeftAmount = numLeftAmount + 1;
            }
            WorkNewImageBean workNewImageBean2 = DaoSessionUtils.getInstance().searchWorkNewBean(providerWorkBaseId() + allList.get(i).name + getString(R.string.x3_situation_before_construction));
            if (workNewImageBean2 != null && (!X3StringUtils.isListEmpty(workNewImageBean2.imageList))) {
                numLeftAmount = numLeftAmount + 1;
            }
            boolean constructionState = false;
            List<WorkNewImageBean> workNewBeanList = DaoSessionUtils.getInstance().searchWorkNewBeanById(providerWorkBaseId());
            for (WorkNewImageBean workNewImageBean3 : workNewBeanList) {
                // The construction stage can hold several records, so it matches by key prefix and
                // counts once if any of them has images.
                if (workNewImageBean3.workKey.startsWith(providerWorkBaseId() + allList.get(i).name + getString(R.string.x3_situation_construction))) {
                    if (!X3StringUtils.isListEmpty(workNewImageBean3.imageList)) {
                        constructionState = true;
                    }
                }
            }
            if (constructionState) {
                numLeftAmount = numLeftAmount + 1;
            }
            WorkNewImageBean workNewImageBean4 = DaoSessionUtils.getInstance().searchWorkNewBean(providerWorkBaseId() + allList.get(i).name + getString(R.string.x3_situation_after_construction));
            if (workNewImageBean4 != null && (!X3StringUtils.isListEmpty(workNewImageBean4.imageList))) {
                numLeftAmount = numLeftAmount + 1;
            }
            WorkNewImageBean workNewImageBean5 = DaoSessionUtils.getInstance().searchWorkNewBean(providerWorkBaseId() + allList.get(i).name + getString(R.string.situation_affirm));
            if (workNewImageBean5 != null && (!X3StringUtils.isListEmpty(workNewImageBean5.imageList))) {
                numLeftAmount = numLeftAmount + 1;
            }
            allList.get(i).num = numLeftAmount;
        }
        //给适配器添加数据
        if (siveTainAdapter != null) siveTainAdapter.ChangeAloneTitle(allList);
        btn_submit.changeBtnStatus(judeLeftAmount());
    }

    //判断是否被消耗完了
    private boolean judeLeftAmount() {
        // An empty template list keeps the finish button disabled.
        if (X3StringUtils.isListEmpty(allList))
            return false;
        for (int i = 0; i < allList.size(); i++) {
            // Any template with no remaining photo amount disables finishing, as does any template
            // with a required photo still missing.
            if (allList.get(i).leftPhotoAmount <= 0) {
                return false;
            }
            //还有必须拍照的项未完成
            if (!judeButtonStatus(allList.get(i).name)) {
                return false;
            }
        }
        return true;
    }

    //显示取消服务的提示框,获取用户取消订单集合
    @Override
    public void requestCancelWorkSuccess(List<CancelWorkBean> list) {
        // A new dialog is built on each call; the affirm button needs at least one service chosen
        // through iCancelOnClickListener.
        dialogUtil = X3BaseDialogUtil.showDialog(this, R.layout.x3_tain_cancel_service);
        RecyclerView rl_view = (RecyclerView) dialogUtil.getView(R.id.rl_view);
        dialogUtil.getView(R.id.btn_cancel).setOnClickListener(v -> {
            if (dialogUtil != null) {
                dialogUtil.dismiss();
            }
        });
        dialogUtil.getView(R.id.btn_affirm).setOnClickListener(v -> {
            if (X3StringUtils.isListEmpty(cancelList)) {
                X3ToastUtils.showMessage(getString(R.string.x3_please_select_cancel_work));
                return;
            }
            if (dialogUtil != null) {
                dialogUtil.dismiss();
            }
            // The presenter answers with changeServiceName for a partial cancel or finishCurrent
            // when the whole order is closed.
            if (mPresenter != null) mPresenter.cancelWork(this.cancelList, isOne);
        });
        rl_view.setLayoutManager(new LinearLayoutManager(this));
        X3TainCancelAdapter x3TainCancelAdapter = new X3TainCancelAdapter(this, list);
        rl_view.setAdapter(x3TainCancelAdapter);
        x3TainCancelAdapter.setiOnClick(this);
    }

    //取消成功刷新数据
    @Override
    public void changeServiceName(List<String> nameList) {
        X3ToastUtils.showMessage(getString(R.string.x3_cancel_success));
        EventBus.getDefault().post("UPDATE_CNACEL_ORDER");
        // Cancelled names are removed from the cached title list and the rest are joined with "-"
        // into the title.
        titleList.removeAll(nameList);
        String allTitle = null;
        for (int i = 0; i < titleList.size(); i++) {
            if (i == 0) {
                allTitle = titleList.get(0);
            } else {
                allTitle = allTitle + "-" + titleList.get(i);
            }
        }
        tv_title.setText(allTitle + "");
        if (mPresenter != null)
            mPresenter.checkWorkBaseValid();
    }

    @Override
    public void finishCurrent() {
        X3ToastUtils.showMessage(getString(R.string.x3_cancel_success));
        // Listeners are told of the cancel, any open web page is asked to close, and the host gets
        // the cancel callback before this screen finishes.
        EventBus.getDefault().post("UPDATE_CANCEL_ORDER");
        EventBus.getDefault().post(new CloseWebviewAcivityBean());
        if (AppManager.getInstance().resultCallback != null) {
            AppManager.getInstance().resultCallback.iOnCancelWork(providerWorkBaseId(), "");
        }
        finish();
    }

    //更新施工单开始时间之后
    @Override
    public void updateAfterWork(boolean is, AdvanceTimeBean bean) {
        // Other screens are told the order started, both as a plain string event and as a
        // DeleteFriends event.
        EventBus.getDefault().post("UPDATE_START_ORDER");
        DeleteFriends deleteFriends = new DeleteFriends("UPDATE_START_ORDER");
        EventBus.getDefault().post(deleteFriends);
        startTime = bean.getStartTime();
        completeTime = bean.getCompleteTime();
        // The new start and complete times re-run the countdown or overtime logic, which also
        // swaps the start button for the finish button.
        showServiceTime();
        if (mPresenter != null) mPresenter.loadTechnicsTemplets();
    }

    //保存选择取消的服务项
    @Override
    public void iCancelOnClickListener(List<CancelWorkBean> cancelList, boolean isOne) {
        // Only stored here; used when the affirm button of the cancel dialog is pressed.
        this.isOne = isOne;
        this.cancelList = cancelList;
    }

    private void changeToobarColor(int type) {
        // Also sets status: type 0 moves to the not-started state (status 2), types 1 and 2 to the
        // in-progress state (status 0); type 2 additionally starts the overtime loop.
        switch (type) {
            case 0:
                status = 2;
                btn_submit.setVisibility(View.INVISIBLE);
                btn_before.setVisibility(View.VISIBLE);
                // The start button is enabled only for members of the order.
                btn_before.changeBtnStatus(isContainMe);
                break;
            case 1:
                status = 0;
                btn_submit.setVisibility(View.VISIBLE);
                btn_before.setVisibility(View.GONE);
                btn_submit.changeBtnStatus(judeLeftAmount());
                break;
            case 2:
                status = 0;
                // Pending posts are removed first so only one overtime loop runs even if overtime
                // is entered again.
                if (mHandler != null) mHandler.removeCallbacks(runnable);
                mHandler.post(runnable);
                btn_submit.setVisibility(View.VISIBLE);
                btn_before.setVisibility(View.GONE);
                btn_submit.changeBtnStatus(judeLeftAmount());
                break;
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Adds one second to the overtime and schedules itself again; the loop stops only when
            // its callbacks are removed.
            timeOutNum = timeOutNum + 1000;
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Timer, dialogs and handler posts are all released before the base class is torn down.
        if (timer != null) timer.cancel();
        if (dialogUtil != null) dialogUtil.dismiss();
        if (dislogForbid != null) dislogForbid.dismiss();
        if (mHandler != null) mHandler.removeCallbacks(runnable);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void iOnClickAffirm() {
        //完成施工
        if (mechanicBean == null) {
            if (mPresenter != null) mPresenter.completeWork(providerWorkBaseId());
        } else {
            if (!mechanicBean.workCompleteRemind) {
                if (mPresenter != null)
                    mPresenter.completeWork(providerWorkBaseId());
            } else {
                //获取是否第一次弹框确认
                boolean aBoolean = (boolean) SpHelper.getData(AppConfig.WORK_FIRST_SUBMIT_NOTICE_KEY + providerWorkBaseId(), false);
                mechanicBean = X3StringUtils.getBrandMechanicBean();
                if (!aBoolean && mechanicBean != null) {
                    if (mechanicBean.workFirstRemind) {
                        // Completion is then deferred to the dialog's confirm button.
                        showWorkNoticeDialog(false, mechanicBean.workCompleteRemark);
                        //保存提示
                        SpHelper.saveData(AppConfig.WORK_FIRST_SUBMIT_NOTICE_KEY + providerWorkBaseId(), true);
                    } else {
                        if (mPresenter != null)
                            mPresenter.completeWork(providerWorkBaseId());
                    }
                } else {
                    if (mPresenter != null)
                        mPresenter.completeWork(providerWorkBaseId());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("施工单详情页");
        // Pairs with startTimer in onResume so the presenter's timer runs only while the screen is
        // visible.
        if (mPresenter != null) mPresenter.stopTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPictureOrVideo(CameraBean cameraBean) {
        if (cameraBean == null) return;
        // Only result code 160 with a non-empty path list is handled, and only after the upload
        // option set isUploadVideo.
        if ((int) cameraBean.resultCode == 160) {
            if (cameraBean.cameraData == null) return;
            List<String> list = (List<String>) cameraBean.cameraData;
            if (X3StringUtils.isListEmpty(list)) return;
            if (isUploadVideo) {
                // The first path is cached under the same key iOnselectUploadVideo checks, so a
                // later tap opens the upload page directly.
                SpHelper.saveData("workBaseId" + providerWorkBaseId(), list.get(0));
                Bundle bundle = new Bundle();
                bundle.putString("path", list.get(0));
                bundle.putLong("workBaseId", providerWorkBaseId());
                bundle.putLong("carId", carId);
                Router.navigate("/uploadvideo/UploadVideoLiveActivity", bundle);
                Intent intent = new Intent(this, UploadVideoService.class);
                intent.putExtra("path", list.get(0));
                intent.putExtra("carId", carId);
                intent.putExtra("workBaseId", providerWorkBaseId());
                intent.putExtra("isGoon", true);
                // The upload page opens and the background service is started with the same path
                // and ids and isGoon set to true.
                startService(intent);
            }
        }
    }

    /**
     * Red-dot flag driven by onGetMessage and passed to the cancel popup when it opens.
     */
    private boolean isshowred = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String text) {
        // "isshowred" starts the looping red-dot animation; "iscancelshowred" stops and hides it.
        switch (text) {
            case "isshowred":
                isshowred = true;
                lav.setVisibility(View.VISIBLE);
                lav.setAnimation("data001.json");
                lav.setRepeatCount(LottieDrawable.INFINITE);
                lav.playAnimation();
                break;
            case "iscancelshowred":
                lav.cancelAnimation();
                lav.setVisibility(View.GONE);
                isshowred = false;
                break;
        }
    }

    @Override
    public void iOnSaveWorkSuccess(SaveWorkSuccessBean saveWorkSuccessBean, boolean isAddPage) {
        // Any staff save reloads the whole screen.
        iOnRefreshData();
    }

    @Override
    public void iOnRefreshData() {
        DeleteFriends refresh = new DeleteFriends("refresh");
        EventBus.getDefault().post(refresh);
        // Calls onResume directly to re-run its reload steps without a real lifecycle change.
        onResume();
    }
}
