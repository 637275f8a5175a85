/*
 * Runs the app's main screen, which has four tab fragments (home, CRM, news, mine) in one
 * container and a centre button that opens a quick-task dialog. initView restores or creates the
 * fragments, logs into IM with values kept in SpHelper, and binds the online heartbeat service. It
 * then handles a call intent, a deep link and a welcome dialog shown once. The presenter answers
 * through the View2 callbacks: plate and licence recognition, plan list, version, live status and
 * the mine notice. EventBus strings and DeleteFriends events make the fragments refresh. planBean
 * caches the last plan list so the task and quick-car dialogs can use it without a new request,
 * and onResume/onPause pair polling and push-tag work.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.mvp.view.camera.X3HomeCameraActivity;
import com.belvivia.mechanic_base.mvp.view.create.X3CreateServiceActivity;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3BaseDialogUtil1;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomQuickCarDialog;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_base.widget.X3WelcomeNoviceDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeDriverContract;
import com.belvivia.mechanic_main.mvp.home2.CarInfoPresenter;
import com.belvivia.mechanic_main.mvp.view.im.session.ImSessionManager;
import com.belvivia.mechanic_main.mvp.view.live.X3LiveCarListActivity;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3CRMFragment;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3HomeFragment;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3InformationFragment;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3MineFragment;
import com.belvivia.mechanic_main.mvp.view.record.X3RecordMonitActivity;
import com.belvivia.mechanic_main.mvp.view.visit.tel.X3VIsitPhoneActivity;
import com.belvivia.mechanic_main.service.OnlineUdpService;
import com.belvivia.mechanic_main.thirdpush.OPPOPushImpl;
import com.belvivia.mechanic_main.thirdpush.ThirdPushTokenMgr;
import com.belvivia.mechanic_main.widget.FloatNewWindowLayout;
import com.belvivia.mechanic_main.widget.TaskQuickDialog;
import com.heytap.msp.push.HeytapPushManager;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.imsdk.v2.V2TIMSignalingInfo;
import com.tencent.liteav.model.CallModel;
import com.tencent.liteav.model.TRTCAVCallImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.umeng.analytics.MobclickAgent;
import com.vivo.push.PushClient;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.MoveType;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 主界面入口
 **/
@Route(path = "/main/MainActivity")
public class X3MainActivity extends X3BaseActivity<CarInfoPresenter> implements X3BottomQuickCarDialog.IOnClick, HomeDriverContract.View2, ConversationManagerKit.MessageUnreadWatcher {


    /**
     * Unread-message badge, filled by updateUnread: hidden when the count is zero, otherwise shows
     * the count, capped at "99+".
     */
    @BindView(R.id.v_message)
    TextView v_message;
    //发现红点
    @BindView(R.id.v_opportunity)
    View v_opportunity;
    /**
     * Second opportunity dot. updateOpportunity shows or hides it together with v_opportunity, but
     * clearOpportunity1 clears it on its own with opportunityCount1.
     */
    @BindView(R.id.v_opportunity1)
    View v_opportunity1;

    /**
     * Home-tab dot, switched by setHomeBadgeVisible; a click on the home tab always hides it.
     */
    @BindView(R.id.v_home)
    View v_home;
    //我的红点
    @BindView(R.id.v_mine)
    View v_mine;

    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * Tab fragment references. initFragments either finds them by tag after recreation or creates
     * them, and switchTab expects all four to be non-null.
     */
    X3HomeFragment homeFragment;
    X3CRMFragment crmFragment;
    /**
     * Holds the latest transaction started by addFragment; each call replaces it.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * The online heartbeat of the signed-in mechanic, bound while this screen lives.
     */
    private OnlineUdpService.HeartBeatBinder heartBeatBinder;
    /**
     * Connection to OnlineUdpService, bound in initView. onDestroy stops the binder and unbinds
     * through this same object, so it must stay the instance passed to bindService.
     */
    private final ServiceConnection onlineConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A binder of any other type is ignored, which leaves heartBeatBinder null, so
            // onDestroy skips stop().
            if (service instanceof OnlineUdpService.HeartBeatBinder) {
                heartBeatBinder = (OnlineUdpService.HeartBeatBinder) service;
                heartBeatBinder.requestToken();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the service's host goes away unexpectedly; clearing the field keeps
            // onDestroy from calling stop() on a dead binder.
            heartBeatBinder = null;
        }
    };
    X3InformationFragment informationFragment;
    X3MineFragment mineFragment;
    /**
     * Tab labels: resetTabs colours the newly chosen tab c0077ff, and setCurrentTabSelected
     * colours the previously current tab c333.
     */
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_crm)
    TextView tv_crm;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.tv_mine)
    TextView tv_mine;

    /**
     * Lottie tab icons. Their compositions are swapped in asynchronously by the on*Loaded
     * callbacks below.
     */
    @BindView(R.id.iv_tab_home)
    LottieAnimationView iv_tab_home;
    @BindView(R.id.iv_tab_crm)
    LottieAnimationView iv_tab_crm;
    @BindView(R.id.iv_tab_news)
    LottieAnimationView iv_tab_news;
    @BindView(R.id.iv_tab_mines)
    LottieAnimationView iv_tab_mines;

    /**
     * Centre task button; toggleTaskMenu rotates it 0→45 degrees when the dialog opens and 45→0
     * when it closes.
     */
    @BindView(R.id.iv_tab_task)
    ImageView iv_tab_task;
    private FragmentManager fragmentManager;
    /**
     * True from the moment the task dialog opens until toggleTaskMenu closes it. It picks the
     * branch in toggleTaskMenu and guards onTaskMenuDismissed.
     */
    private boolean taskMenuOpen;
    private ObjectAnimator taskIconAnimator;
    private LinearInterpolator interpolator;
    private TaskQuickDialog taskMenu;
    /**
     * Output path handed to the camera screen, built in iOnClikCamera as storage dir + "work_tain"
     * + millis + ".jpg".
     */
    private String photoPath;
    /**
     * Last plate recognised by showMessage or showDriverLicense; the same value is also pushed
     * into quickCarDialog.
     */
    private String carNumber;
    /**
     * Read from the camera result; it decides whether the compressed photo goes to licence
     * recognition or to plate recognition.
     */
    private boolean isDrivingLicense;
    private X3BottomQuickCarDialog quickCarDialog;
    /**
     * Version-notice dot for the mine tab, set by showMineDownNotice. updateMineBadgeVisibility
     * ORs it with mineBadge.
     */
    private boolean mineRedDot;
    private X3BaseDialogUtil1 notificationDialog;
    private X3BaseDialogUtil1 completeDialog;
    /**
     * onKeyDown compares the current time with this value against a 2000 ms window.
     */
    private long lastBackPressTime = 0; // 上次点击返回键的时间
    /**
     * Only switchTab writes this. It is saved under "fragment_id" in onSaveInstanceState, and
     * resetTabs reads it as the previous tab before it is updated.
     */
    public int currentTab = 0; // 0:首页  1:CRM  2:资讯  3:我的
    /**
     * Last count seen by updateUnread; conversations are reloaded only when a new count differs
     * from it.
     */
    private int unreadCount;
    private Uri dataUri;
    /**
     * Created only by handleDeepLink; onResume calls hideRlInputBottom on it when it exists.
     */
    private X3TaskInputPopWindow taskInputPopWindow;
    /**
     * Time of the last home-tab press; a second press within 200 ms reloads home data.
     */
    private long lastHomeClickTime;
    /**
     * Cache of the last plan list from showPlanList. While it is non-null, opening the task menu
     * reuses it instead of requesting again, and showQuickCarDialog requires it.
     */
    private PlanListBean planBean;
    /**
     * Set only inside handleCallIntent and cleared there once the invite has been handed on.
     */
    private CallModel callModel;
    /**
     * Set from EventBus strings in onGetMessage; onResume acts on it when it equals
     * "JUMP_TO_SIMPLE".
     */
    private String jumpTarget;
    private long lastCrmClickTime;
    /**
     * Running totals added by updateOpportunity and reset to 0 by
     * clearOpportunity/clearOpportunity1; fragments read them through the getters below.
     */
    private int opportunityCount = 0;
    private int opportunityCount1 = 0;
    private long lastMineClickTime;
    /**
     * Count from setMineBadgeCount; any value above 0 shows the mine dot.
     */
    private long mineBadge;


    /**
     * createPresenter delegates here, so the presenter type lives in one place.
     */
    protected CarInfoPresenter buildPresenter() {
        return new CarInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        // EventBus registration happens whenever the base class asks for the layout. onDestroy
        // holds the matching unregister, so the @Subscribe methods below receive events while the
        // activity lives.
        EventBus.getDefault().register(this);
        return R.layout.activity_main;
    }

    @Override
    protected CarInfoPresenter createPresenter() {
        return buildPresenter();
    }


    /**
     * Let fragments read the accumulated opportunity totals kept by updateOpportunity.
     */
    public int getOpportunityCount() {
        return opportunityCount;
    }

    public int getOpportunityCount1() {
        return opportunityCount1;
    }

    @Override
    protected void initView() {
        //禁用滑动关闭activity功能
        swipeBackLayout.setEnableGesture(false);

        X3StatusBarUtil.darkMode(this);//白底黑字

        //初始化fragment
        initFragments();

        //获取通知权限
        showNotificationGuide();

        // Builds the task dialog up front; toggleTaskMenu still rebuilds it if the field is null.
        initTaskMenu();
        //登录IM
        String mobile = (String) SpHelper.getData("mobile", "");
        // Missing SpHelper values default to empty strings and are passed to loginIm as they are.
        String header = (String) SpHelper.getData("header", "");
        String name = (String) SpHelper.getData("name", "");
        String timIdentifier = (String) SpHelper.getData("timIdentifier", "");
        String userSig = (String) SpHelper.getData("userSig", "");

        ImSessionManager.getInstance().loginIm(timIdentifier, userSig, header, name, mobile);
        //在线心跳
        bindService(new Intent(this, OnlineUdpService.class), onlineConnection, BIND_AUTO_CREATE);

        // Reads the launch intent's "finish" extra; see showCompleteNotice.
        showCompleteNotice();

        // Calls arriving while the activity already exists come through onNewIntent, which uses
        // the same handler.
        handleCallIntent(getIntent());

        handleDeepLink();
        // The flag is cleared before the dialog is shown, so the welcome dialog appears once for
        // each time something sets firstLogin back to true.
        if ((boolean) SpHelper.getData("firstLogin", false)) {
            SpHelper.saveData("firstLogin", false);
            new X3WelcomeNoviceDialog(this).show();
        }
    }

    /**
     * Reads the "id" query parameter of the launch URI. A missing, empty or non-numeric value
     * leaves valueId at 0 and nothing happens. With "?id=42" it marks to-do 42 as read and opens
     * the task input popup for task 42.
     */
    private void handleDeepLink() {
        dataUri = this.getIntent().getData();
        if (dataUri == null) {
            return;
        }
        String param = dataUri.getQueryParameter("id");
        int valueId = 0;
        if (!X3StringUtils.isEmpty(param) && X3StringUtils.isNum(param)) {
            valueId = Integer.parseInt(param);
        }
        // Zero doubles as "no valid id", so an explicit id=0 is also ignored.
        if (valueId != 0) {
            mPresenter.markToDoRead(valueId);
            //直接弹出输入框
            taskInputPopWindow = new X3TaskInputPopWindow(this);
            taskInputPopWindow.show();
            taskInputPopWindow.showTaskInput(true, false, true, false, valueId, null);
        }
    }

    /**
     * Takes the serialized "chatInfo" CallModel, stops any call in progress, and replays the
     * invite (id, inviter, group, invitees, data) through processInvite. An intent without the
     * extra does nothing.
     */
    private void handleCallIntent(Intent intent) {
        callModel = (CallModel) intent.getSerializableExtra("chatInfo");
        if (callModel != null) {
            ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(AppManager.getInstance().getApplication())).stopCall();
            // The V2TIMSignalingInfo is only a carrier for copying the CallModel fields into
            // processInvite's arguments.
            V2TIMSignalingInfo signalingInfo = new V2TIMSignalingInfo();
            signalingInfo.setInviteID(callModel.callId);
            signalingInfo.setInviteeList(callModel.invitedList);
            signalingInfo.setGroupID(callModel.groupId);
            signalingInfo.setInviter(callModel.sender);
            signalingInfo.setData(callModel.data);
            ((TRTCAVCallImpl) TRTCAVCallImpl.sharedInstance(AppManager.getInstance().getApplication()))
                    .processInvite(signalingInfo.getInviteID(), signalingInfo.getInviter(),
                            signalingInfo.getGroupID(), signalingInfo.getInviteeList(), signalingInfo.getData());
            // Cleared so the field never keeps a stale invite after it has been handed on.
            callModel = null;
        }
    }

    /**
     * Asks for the plan list with false, so the answer updates the cache and the home fragment
     * without opening the menu.
     */
    public void refreshTasks() {
        if (mPresenter != null) {
            mPresenter.checkQuickService(false);
        }
    }

    /**
     * Shows the completion dialog with a GIF only when the launch intent carries finish=true.
     */
    private void showCompleteNotice() {
        boolean isFinish = getIntent().getBooleanExtra("finish", false);
        if (!isFinish) {
            return;
        }
        completeDialog = X3BaseDialogUtil1.showDialog(this, R.layout.complete_notice_item);
        // Glide loads the GIF with disk and memory caching off, so it is decoded fresh each time
        // the dialog opens.
        completeDialog.showMinuteDismiss();
        ImageView imageView = (ImageView) completeDialog.getView(R.id.iv_show);
        Glide.with(this).asGif().load(R.mipmap.x3_submit_success).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(imageView);
    }

    /**
     * Registers a push tag built as "alias_mechanic_" + mobile + AppManager.baseUrl, for example
     * mobile "123" gives "alias_mechanic_123" followed by the base URL. Nothing is done without a
     * stored mobile, and the callbacks ignore the result. onResume removes the same tag when
     * notifications are off.
     */
    private void setPushTag() {
        String mobile = (String) SpHelper.getData("mobile", "");
        if (X3StringUtils.isEmpty(mobile)) {
            return;
        }

        //设置标签
        XGPushManager.setTag(this, "alias_mechanic_" + mobile + AppManager.baseUrl, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
            }
        });
    }

    /**
     * 显示通知权限的引导
     */
    private void showNotificationGuide() {
        // Runs only when the system reports notifications as disabled for the app. Confirm opens
        // the notification settings and then dismisses; the delete icon only dismisses.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!enabled) {
            notificationDialog = X3BaseDialogUtil1.showDialog(this, R.layout.circle_allow_notification);
            int id = R.drawable.allow_notifi_gi;
            // Any locale other than zh-CN gets the English guide GIF.
            if (!LanguageUtiles.isZhRCN()) {
                id = R.drawable.allow_notifi_gi_en;
            }

            Glide.with(this).load(id).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into((ImageView) notificationDialog.getView(R.id.img_gif));
            notificationDialog.setCanceledOnTouchOutside(true);
            notificationDialog.getView(R.id.tv_start).setOnClickListener(this::onNotificationConfirm);
            notificationDialog.getView(R.id.iv_delete).setOnClickListener(this::onNotificationCancel);
        }
    }

    private void onNotificationConfirm(View v) {
        X3StatusBarUtil.startNotification(this);
        notificationDialog.dismiss();
    }

    private void onNotificationCancel(View v) {
        notificationDialog.dismiss();
    }

    /**
     * 更新机会
     */
    public void updateOpportunity(boolean show, long orderListSize, long partnerOrderSize) {
        // Both dots share one show flag, and the sizes are added to running totals. For example,
        // calls with (true,3,1) and then (true,2,0) leave opportunityCount at 5 and
        // opportunityCount1 at 1. The += narrows the long arguments to int.
        v_opportunity.setVisibility(show ? View.VISIBLE : View.GONE);
        v_opportunity1.setVisibility(show ? View.VISIBLE : View.GONE);
        opportunityCount += orderListSize;
        opportunityCount1 += partnerOrderSize;
    }

    /**
     * Resets only the first counter and its dot; the second is cleared by clearOpportunity1.
     */
    public void clearOpportunity() {
        opportunityCount = 0;
        v_opportunity.setVisibility(View.GONE);
    }
    public void clearOpportunity1() {
        opportunityCount1 = 0;
        v_opportunity1.setVisibility(View.GONE);
    }
    public int getOpportunityVisibility() {
        return v_opportunity.getVisibility();
    }


    /**
     * With v_opportunity1 unbound this returns 0, which is the same value as View.VISIBLE.
     */
    public int getOpportunity1Visibility() {
        if (v_opportunity1==null)
            return  0;
        return v_opportunity1.getVisibility();
    }

    /**
     * 设置我的tab的未读数
     */
    public void setMineBadgeCount(long showCount) {
        // Stores the count and recomputes visibility so that the mineRedDot flag is kept as well.
        mineBadge = showCount;
        updateMineBadgeVisibility();
    }

    private void updateMineBadgeVisibility() {
        // The dot shows if either source wants it: mineBadge 0 with mineRedDot true is still
        // VISIBLE, and only 0 with false hides it.
        int visibility = (mineBadge > 0 || mineRedDot) ? View.VISIBLE : View.GONE;
        v_mine.setVisibility(visibility);
    }

    /**
     * 设置首页红点是否显示
     */
    public void setHomeBadgeVisible(boolean show) {
        v_home.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * First pushes any stored third-party token to TIM. On vivo devices it turns on vivo push, and
     * the result callback pushes the new regId. Where Heytap push is supported it creates the
     * notification channel and registers with the key pair.
     */
    public void initThirdPush() {
        //oppo vivo 更新推送token
        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(state -> {
                onVivoPushResult(state);
            });
        }
        if (HeytapPushManager.isSupportPush()) {
            OPPOPushImpl oppoPush = new OPPOPushImpl();
            //创建notification channel
            oppoPush.createNotificationChannel(X3MainActivity.this);
            String oppoAppKey = "YOUR_OPPO_APP_KEY";
            String appSecret = "YOUR_OPPO_APP_SECRET";
            HeytapPushManager.register(this, oppoAppKey, appSecret, oppoPush);
        }

    }

    private void onVivoPushResult(int state) {
        // State 0 counts as success: the regId is stored in ThirdPushTokenMgr and sent to TIM
        // again; any other state is only logged.
        if (0 == state) {
            String regId = PushClient.getInstance(getApplicationContext()).getRegId();
            Log.i("TAG", "vivopush open vivo push success regId = " + regId);
            ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        } else {
            Log.i("TAG", "vivopush open vivo push fail state = " + state);
        }
    }


    /**
     * The listener and dismiss handler are attached later, each time toggleTaskMenu opens the
     * dialog.
     */
    private void initTaskMenu() {
        taskMenu = new TaskQuickDialog(this);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onRestoreInstanceState reads this key back to reselect the tab.
        outState.putInt("fragment_id", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, so restoring then selects the home tab.
        int mCurrentTabId = savedInstanceState.getInt("fragment_id");
        // On the new instance currentTab is 0, so restoring tab 0 replays its animation but skips
        // the restyle of a previous tab in resetTabs.
        switchTab(mCurrentTabId);
    }

    @OnClick({R.id.rl_home, R.id.rl_mine, R.id.rl_news, R.id.rl_crm, R.id.iv_tab_task})
    public void onViewClick(View view) {
        // Every click, on a tab or the task button, gives long-press haptic feedback.
        view.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS,   // 长按类型的振动反馈
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING // 绕过系统设置（即使触觉反馈关闭仍会震动）
        );
        switch (view.getId()) {
            case R.id.rl_home:
                long nowPressTime = System.currentTimeMillis();
                // 判断时间间隔
                if (nowPressTime - lastHomeClickTime < 200) {
                    if (homeFragment != null) {
                        homeFragment.loadHomeSetData();
                    }
                }
                lastHomeClickTime = nowPressTime;
                // Passes -1 for both counts to the home fragment on every home-tab press.
                updateHomeOpportunity(-1, -1);
                switchTab(0);
                setHomeBadgeVisible(false);
                if (mPresenter != null) {
                    // Refreshes the plan cache with false, so the menu is not opened.
                    mPresenter.checkQuickService(false);
                }
                break;
            case R.id.rl_crm:

                long nowPressTime2 = System.currentTimeMillis();
                // 判断时间间隔
                if (nowPressTime2 - lastCrmClickTime < 200) {
                    if (crmFragment != null) {
                        crmFragment.refreshFragments();
                    }
                }
                lastCrmClickTime = nowPressTime2;
                switchTab(1);
                break;
            case R.id.rl_news:
                switchTab(2);
                break;
            case R.id.rl_mine:

                long nowPressTime3 = System.currentTimeMillis();
                if (nowPressTime3 - lastMineClickTime < 200) {//双击刷新
                    if (mineFragment != null) {
                        mineFragment.loadData();
                    }
                }
                lastMineClickTime = nowPressTime3;
                switchTab(3);
                break;
            case R.id.iv_tab_task:
                // The same button both opens and closes the dialog, and taskMenuOpen chooses
                // which.
                toggleTaskMenu();
                break;
        }
    }

    /**
     * A new animator and interpolator are built on each call; the opening branch also re-attaches
     * the dismiss handler and the click listener.
     */
    private void toggleTaskMenu() {
        interpolator = new LinearInterpolator();//匀速
        if (!taskMenuOpen) {
            taskMenuOpen = true;
            taskIconAnimator = ObjectAnimator.ofFloat(iv_tab_task, "rotation", 0, 45);
            taskIconAnimator.setDuration(200);
            taskIconAnimator.setInterpolator(interpolator);
            taskIconAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            taskIconAnimator.start();
            // Covers a null taskMenu, since initTaskMenu normally creates it in initView.
            if (taskMenu == null) {
                taskMenu = new TaskQuickDialog(this);
            }
            taskMenu.show();

            // 当任务缓存存在时不重新请求
            if (planBean != null) {
                taskMenu.setPlan(planBean);
            } else {
                // checkQuickService(true) answers through showPlanList, which fills the dialog
                // only if it is still showing by then.
                if (mPresenter != null) {
                    mPresenter.checkQuickService(true);
                }
            }
            // Closing by back or an outside touch reaches onTaskMenuDismissed, which runs the
            // closing branch so the icon and flag stay in step.
            taskMenu.setOnDismissListener(this::onTaskMenuDismissed);
            taskMenu.setListener(new TaskQuickDialog.TaskQuickListener() {
                @Override
                public void onWorkClick() {
                    openCreateService();
                }

                @Override
                public void onRecordClick() {
                    // Recording needs RECORD_AUDIO plus the storage group. With every permission
                    // granted it opens the recorder, subject to the isFastClick guard; with only
                    // some granted, or on denial, it sends the user to the permission settings
                    // screen.
                    XXPermissions.with(X3MainActivity.this).permission(android.Manifest.permission.RECORD_AUDIO).permission(Permission.Group.STORAGE).request
                            (new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        // 判断时间间隔
                                        if (!X3Utils.isFastClick()) {
                                            return;
                                        }
                                        Intent intent = new Intent(X3MainActivity.this, X3RecordMonitActivity.class);
                                        startActivity(intent);
                                    } else {
                                        XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
                                }
                            });
                }

                @Override
                public void onVisitClick() {
                    // 判断时间间隔
                    if (!X3Utils.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(X3MainActivity.this, X3VIsitPhoneActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_enter, 0);
                }

                @Override
                public void onAloneClick() {
                    // Needs a cached planBean with a serviceBaseSn; otherwise showQuickCarDialog
                    // only shows a toast.
                    showQuickCarDialog();
                }

                @Override
                public void onFindClick() {
                    // Switches to home first so the to-do tab is picked on a visible fragment.
                    switchTab(0);
                    if (homeFragment != null) {
                        homeFragment.selectTodoTab();
                    }
                }
            });
        } else {
            // The flag is cleared before dismiss(), so the dismiss handler sees false and does not
            // call back into this method.
            taskMenuOpen = false;
            taskIconAnimator = ObjectAnimator.ofFloat(iv_tab_task, "rotation", 45, 0);
            taskIconAnimator.setDuration(200);
            // Reuses the interpolator created at the top of this call.
            taskIconAnimator.setInterpolator(interpolator);
            taskIconAnimator.setRepeatMode(ObjectAnimator.REVERSE);
            taskIconAnimator.start();
            taskMenu.dismiss();
        }
    }

    /**
     * A dismissal not started by the tab button goes through toggleTaskMenu.
     * That clears taskMenuOpen and rotates the icon back from 45 to 0 degrees.
     */
    private void onTaskMenuDismissed(DialogInterface dialog) {
        if (taskMenuOpen) {
            toggleTaskMenu();
        }
    }

    public void showQuickCarDialog() {
        // Without a plan or a service serial number there is nothing to attach the car to, so the
        // user only gets a toast.
        if (planBean == null || X3StringUtils.isEmpty(planBean.serviceBaseSn)) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_quick_service));
            return;
        }
        // A new dialog is made each time. Its camera and refresh actions come back through
        // iOnClikCamera and iOnRefresh because this activity is set as its IOnClick.
        quickCarDialog = new X3BottomQuickCarDialog(this);
        quickCarDialog.show();
        quickCarDialog.isShowdata();
        quickCarDialog.changeMainQuickBean(planBean.serviceBaseSn);
        quickCarDialog.setiOnClick(this);
    }

    /**
     * 开单
     */
    public void openCreateService() {
        // Opens the create-service screen with the shared enter animation and no exit animation.
        Intent intent = new Intent(this, X3CreateServiceActivity.class);
        startActivity(intent);
        overridePendingTransition(com.belvivia.mechanic_base.R.anim.activity_enter, 0);
    }

    /**
     * 切换tab
     */
    private void switchTab(int id) {
        //切换图标
        resetTabs(id);
        // Each case hides the other three fragments and shows the chosen one.
        // commitAllowingStateLoss lets this run from onRestoreInstanceState and the click handlers
        // without failing after state is saved. An id outside 0–3 changes no fragment but is still
        // stored.
        switch (id) {
            case 0:
                fragmentManager.beginTransaction().hide(crmFragment).hide(informationFragment).hide(mineFragment).show(homeFragment).commitAllowingStateLoss();
                break;
            case 1:
                fragmentManager.beginTransaction().hide(homeFragment).hide(informationFragment).hide(mineFragment).show(crmFragment).commitAllowingStateLoss();
                break;
            case 2:
                fragmentManager.beginTransaction().hide(crmFragment).hide(homeFragment).hide(mineFragment).show(informationFragment).commitAllowingStateLoss();
                break;
            case 3:
                fragmentManager.beginTransaction().hide(crmFragment).hide(informationFragment).hide(homeFragment).show(mineFragment).commitAllowingStateLoss();
                break;
        }
        // Assigned last because resetTabs, which runs before the switch, compares the new id with
        // the previous value here.
        currentTab = id;
    }

    //fragment初始化
    private void initFragments() {
        // After recreation the FragmentManager has already restored the fragments; looking them up
        // by tag reuses them instead of adding duplicates to fl_main.
        fragmentManager = getSupportFragmentManager();
        homeFragment = (X3HomeFragment) fragmentManager.findFragmentByTag("home_fg");
        crmFragment = (X3CRMFragment) fragmentManager.findFragmentByTag("crm_fg");
        informationFragment = (X3InformationFragment) fragmentManager.findFragmentByTag("infor_fg");
        mineFragment = (X3MineFragment) fragmentManager.findFragmentByTag("mine_fg");

        // Only missing fragments are created and added, each in its own transaction.
        if (homeFragment == null) {
            homeFragment = new X3HomeFragment();
            addFragment(R.id.fl_main, homeFragment, "home_fg");
        }
        if (crmFragment == null) {
            crmFragment = X3CRMFragment.newInstance();
            addFragment(R.id.fl_main, crmFragment, "crm_fg");
        }
        if (informationFragment == null) {
            informationFragment = X3InformationFragment.newInstance();
            addFragment(R.id.fl_main, informationFragment, "infor_fg");
        }

        if (mineFragment == null) {
            mineFragment = X3MineFragment.newInstance();
            addFragment(R.id.fl_main, mineFragment, "mine_fg");
        }
        // Always starts on home; a saved tab is applied later by onRestoreInstanceState.
        fragmentManager.beginTransaction().show(homeFragment)
                .hide(crmFragment)
                .hide(informationFragment).hide(mineFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Adds one fragment to the container under its tag in a transaction of its own; the tag is
     * what initFragments later looks up.
     */
    private void addFragment(int rec, Fragment fragment, String tag) {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(rec, fragment, tag);
        fragmentTransaction.commit();
    }

    /**
     * Styles the new tab with c0077ff and plays its "no_select" asset. If the tab differs from
     * currentTab, it then restyles the previous one. For example, with currentTab 0 and id 2, news
     * gets c0077ff and main_news_no_select.json, and home gets c333 and main_home_select.json.
     * Tapping the current tab again only replays its animation.
     */
    private void resetTabs(int id) {
        switch (id) {
            case 0:
                tv_home.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                // fromAsset loads asynchronously, so the icon changes when the listener fires, not
                // immediately.
                LottieCompositionFactory.fromAsset(this, "main/main_home_no_select.json").addListener(this::onHomeNoSelectLoaded);
                break;
            case 1:
                tv_crm.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                LottieCompositionFactory.fromAsset(this, "main/main_crm_no_select.json").addListener(this::onCrmNoSelectLoaded);
                break;
            case 2:
                tv_news.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                LottieCompositionFactory.fromAsset(this, "main/main_news_no_select.json").addListener(this::onNewsNoSelectLoaded);
                break;
            case 3:
                tv_mine.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                LottieCompositionFactory.fromAsset(this, "main/main_mine_no_select.json").addListener(this::onMineNoSelectLoaded);
                break;
            default:
                break;
        }
        if (currentTab == id) {
            return;
        }
        setCurrentTabSelected();
    }

    /**
     * All eight on*Loaded callbacks share one pattern: set the composition, rewind to frame 0 so a
     * reused view does not resume mid-animation, then play.
     */
    private void onHomeNoSelectLoaded(LottieComposition composition) {
        iv_tab_home.setComposition(composition);
        iv_tab_home.setProgress(0f); // 重置到第0帧
        iv_tab_home.playAnimation();
    }

    private void onCrmNoSelectLoaded(LottieComposition composition) {
        iv_tab_crm.setComposition(composition);
        iv_tab_crm.setProgress(0f); // 重置到第0帧
        iv_tab_crm.playAnimation();
    }

    private void onNewsNoSelectLoaded(LottieComposition composition) {
        iv_tab_news.setComposition(composition);
        iv_tab_news.setProgress(0f); // 重置到第0帧
        iv_tab_news.playAnimation();
    }

    private void onMineNoSelectLoaded(LottieComposition composition) {
        iv_tab_mines.setComposition(composition);
        iv_tab_mines.setProgress(0f); // 重置到第0帧
        iv_tab_mines.playAnimation();
    }

    /**
     * 设置当前选中的tab
     */
    private void setCurrentTabSelected() {
        // Runs before switchTab updates currentTab, so this switch acts on the tab being left.
        switch (currentTab) {
            case 0:
                tv_home.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_home_select.json").addListener(this::onHomeSelectLoaded);
                break;
            case 1:
                tv_crm.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_crm_select.json").addListener(this::onCrmSelectLoaded);
                break;
            case 2:
                tv_news.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_news_select.json").addListener(this::onNewsSelectLoaded);
                break;
            case 3:
                tv_mine.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_mine_select.json").addListener(this::onMineSelectLoaded);
                break;
            default:
                break;
        }
    }

    private void onHomeSelectLoaded(LottieComposition composition) {
        iv_tab_home.setComposition(composition);
        iv_tab_home.setProgress(0f); // 重置到第0帧
        iv_tab_home.playAnimation();
    }

    private void onCrmSelectLoaded(LottieComposition composition) {
        iv_tab_crm.setComposition(composition);
        iv_tab_crm.setProgress(0f); // 重置到第0帧
        iv_tab_crm.playAnimation();
    }

    private void onNewsSelectLoaded(LottieComposition composition) {
        iv_tab_news.setComposition(composition);
        iv_tab_news.setProgress(0f); // 重置到第0帧
        iv_tab_news.playAnimation();
    }

    private void onMineSelectLoaded(LottieComposition composition) {
        iv_tab_mines.setComposition(composition);
        iv_tab_mines.setProgress(0f); // 重置到第0帧
        iv_tab_mines.playAnimation();
    }

    @Override
    public void iOnClikCamera() {
        // Needs the storage group and CAMERA; with all granted it opens the camera, subject to the
        // isFastClick guard, otherwise it opens the permission settings screen.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).permission(android.Manifest.permission
                .CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    // 判断时间间隔
                    if (!X3Utils.isFastClick()) {
                        return;
                    }
                    // Example result: the photo storage dir followed by "work_tain123456.jpg" when
                    // the clock reads 123456 ms; the millis keep names distinct between captures.
                    photoPath = X3FileUtils.getStoragePath(X3MainActivity.this,
                            X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH)
                            + "work_tain"
                            + System.currentTimeMillis()
                            + ".jpg";

                    Intent intent = new Intent(X3MainActivity.this, X3HomeCameraActivity.class);

                    intent.putExtra("path", photoPath);
                    intent.putExtra("title", getString(R.string.x3_recognize_car_number));
                    intent.putExtra("type", true);
                    intent.putExtra("isFromCarNum", true);
                    // Request code 0xa1 is the one onActivityResult checks before compressing the
                    // photo.
                    startActivityForResult(intent, 0xa1);
                } else {
                    XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
            }
        });
    }

    @Override
    public void iOnRefresh() {
        // 刷新step状态
        if (homeFragment != null) {
            // Lets the quick-car dialog refresh the home page's step state.
            homeFragment.refreshPage();
        }
    }

    @Override
    public void showMessage(String mesg) {
        // Plate recognition answer: loading always ends first. An empty result shows a toast and
        // keeps the previous plate; otherwise the plate is stored and, if the dialog exists,
        // filled in.
        hideLoading();
        if (X3StringUtils.isEmpty(mesg)) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
            return;
        }
        carNumber = mesg;
        if (quickCarDialog != null) {
            quickCarDialog.setCarNum(mesg);
        }
    }

    @Override
    public void showDriverLicense(CarDriLicBean carDriLicBean) {
        // carDriLicBean must be non-null, since its carNum is read directly. An empty plate gives
        // the error toast, and a plate is stored and filled in as in showMessage.
        hideLoading();
        //车牌
        if (X3StringUtils.isEmpty(carDriLicBean.carNum)) {
            X3ToastUtils.showMessage(getString(com.belvivia.mechanic_base.R.string.x3_car_dri_error_tips));
        } else {
            carNumber = carDriLicBean.carNum;
            if (quickCarDialog != null) {
                quickCarDialog.setCarNum(carNumber);
            }
        }
    }

    @Override
    public void showVersionUpdate(ChangeVersion version, String title) {
        // Ignored while finishing. Otherwise the update runs only after the whole storage group is
        // granted, and a partial grant or denial opens the permission settings.
        if (isFinishing()) {
            return;
        }
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    updateAppVersion(version, title);
                } else {
                    XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                XXPermissions.startPermissionActivity(X3MainActivity.this, permissions);
            }
        });
    }

    @Override
    public void showStatus(int status) {
        // Status 0 removes the "Live" floating window. Any other status, given overlay permission,
        // builds it once and refreshes its text and GIF. For example, with a 2000 px tall screen
        // the window starts at y = 1600, and x = screen width minus 105 dp.
        if (status == 0) {
            // 关闭悬浮窗
            if (FloatWindow.get("Live") != null) {
                FloatWindow.destroy("Live");
            }
        } else if (FloatNewWindowLayout.getInstance().hasOverlayPermission(this, 24)) {
            if (FloatWindow.get("Live") == null) {
                // 创建悬浮窗
                View floatView = View.inflate(this, R.layout.x3_live_float_view, null);

                // setFilter(true, X3MainActivity.class) limits the window to this activity, and
                // setDesktopShow(false) keeps it off the desktop.
                FloatWindow.with(getApplicationContext()).setView(floatView).setScreenHeight(X3ScreenUtils.getScreenHeight(this)).setTag("Live")
                        .setMoveType(MoveType.slide).setWidth(X3ScreenUtils.dipToPx(125, this))
                        .setFilter(true, X3MainActivity.class)
                        .setX(X3ScreenUtils.getScreenWidth(this) - X3ScreenUtils.dipToPx(105, this))
                        .setY(X3ScreenUtils.getScreenHeight(this) * 8 / 10)
                        .setDesktopShow(false).build();
            }

            View inflateView = FloatWindow.get("Live").getView();
            if (inflateView != null) {
                // 宿主页面展示悬浮框内容
                X3MarqueeText marqueeText = (X3MarqueeText) inflateView.findViewById(R.id.tv_content);
                marqueeText.setText(getString(R.string.x3_live_on));
                ImageView imageView = (ImageView) inflateView.findViewById(R.id.iv_icon);
                Glide.with(this).asGif().load(R.drawable.x3_live_play).into(imageView);
            }
            // 资讯和CRM页面都隐藏时显示悬浮框
            boolean termination = informationFragment.isHidden();
            boolean announcement = crmFragment.isHidden();
            if (termination && announcement) {
                FloatWindow.get("Live").show();
            }
            //点击进入直播列表
            com.yhao.floatwindow.IFloatWindowImpl floatWindow = (com.yhao.floatwindow.IFloatWindowImpl) FloatWindow.get("Live");
            if (floatWindow == null) {
                return;
            }
            floatWindow.setOnClickListener(this::openLiveCarList);
        }
    }

    private void openLiveCarList() {
        // 判断时间间隔
        if (!X3Utils.isFastClick()) {
            return;
        }
        // The intent is built from the top activity as its context, so it works whichever screen
        // currently hosts the window.
        Intent intent = new Intent(AppManager.getInstance().getTopActivity(), X3LiveCarListActivity.class);
        startActivity(intent);
    }

    /**
     * 展示任务数据
     */
    @Override
    public void showPlanList(PlanListBean bean, boolean isShowMenu) {
        // 保存一份全局使用
        this.planBean = bean;
        // Updates the home quick-service name and, only while the task dialog is open, its
        // contents; a closed dialog gets planBean when it next opens.
        if (homeFragment != null) {
            homeFragment.updateQuickName(bean);
        }

        if (taskMenu != null && taskMenu.isShowing()) {
            taskMenu.setPlan(bean);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press shows the exit toast and records its time, and a second within 2000
        // ms ends the process with System.exit(0). For example, presses at 10000 and 11500 ms
        // exit, while a press at 13000 ms would toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断两次点击间隔时间
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                X3ToastUtils.showMessage(getString(R.string.x3_exit_notice));
                lastBackPressTime = currentTime;
                return true; // 消费事件
            } else {
                System.exit(0);
            }
        }
        // Other key events are passed on to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration from getLayoutId, stops the heartbeat if it connected,
        // and unbinds the same connection bound in initView.
        EventBus.getDefault().unregister(this);
        if (heartBeatBinder != null) {
            heartBeatBinder.stop();
        }
        unbindService(onlineConnection);

        // Dismissed here so the completion dialog does not outlive the activity window.
        if (completeDialog != null) {
            completeDialog.dismiss();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        // Three order-status strings refresh the home page. The two JUMP strings are only stored
        // in jumpTarget for the next onResume, and other strings are ignored.
        if (X3StringUtils.isEmpty(msg)) {
            return;
        }
        switch (msg) {
            case "UPDATE_START_ORDER":
            case "UPDATE_FINISH_ORDER":
            case "UPDATE_CNACEL_ORDER":
                if (homeFragment != null) {
                    homeFragment.refreshPage();
                }
                break;
            case "JUMP_TO_SIMPLE":
                jumpTarget = "JUMP_TO_SIMPLE";
                break;
            case "JUMP_TO_MANAGER":
                jumpTarget = "JUMP_TO_MANAGER";
                break;
        }
    }

    //收到刷新事件时刷新页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteFriends testEvent) {
        // Every received type is logged; only "refresh" and "CAR_BIND_CODE" refresh the home page
        // and the CRM fragments.
        String select = testEvent.getType();
        Log.e("SSSS", "接收到刷新:" + select);
        if ("refresh".equals(select) || "CAR_BIND_CODE".equals(select)) {
            if (homeFragment != null) {
                homeFragment.refreshPage();
            }
            if (crmFragment != null) {
                crmFragment.refreshFragments();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only the call intent is handled here. handleDeepLink and showCompleteNotice read
        // getIntent(), which still returns the launch intent because setIntent is not called.
        super.onNewIntent(intent);
        handleCallIntent(intent);
    }

    @Override
    protected void onPause() {
        // Stops the polling that onResume starts and tears down the conversation state until the
        // next resume.
        super.onPause();
        MobclickAgent.onPageEnd("主页");
        if (mPresenter != null) {
            mPresenter.stopPolling();
        }
        ConversationManagerKit.getInstance().destroyConversation();

    }

    @Override
    protected void onResume() {
        // With jumpTarget "JUMP_TO_SIMPLE" the screen is replaced by X3MainMiniActivity and
        // finished. That branch returns early, as does a failed isFastClick check, so polling, the
        // version check and the unread watcher are skipped.
        super.onResume();
        MobclickAgent.onPageStart("主页");
        if ("JUMP_TO_SIMPLE".equals(jumpTarget)) {
            // 判断时间间隔
            if (!X3Utils.isFastClick()) {
                return;
            }
            Intent intent = new Intent(this, X3MainMiniActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Hides the bottom input area of a deep-link popup when returning to the screen.
        if (taskInputPopWindow != null) {
            taskInputPopWindow.hideRlInputBottom();
        }
        if (mPresenter != null) {
            // The version check runs on every resume; its answer comes back through
            // showVersionUpdate.
            mPresenter.checkAppVersion();
        }
        if (mPresenter != null) {
            mPresenter.startPolling();
        }
        //设置未读回调监听
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        //初始化GroupChatManagerKit
        GroupChatManagerKit.getInstance();
        // Push tags follow the notification setting: off removes the mobile-based tag, on sets it
        // again through setPushTag. Without a stored mobile nothing is done.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!enabled) {
            String mobile = (String) SpHelper.getData("mobile", "");
            if (X3StringUtils.isEmpty(mobile)) {
                return;
            }
            XGPushManager.cleanTags(this, "alias_mechanic_" + mobile + AppManager.baseUrl);
        } else {
            setPushTag();
        }
    }

    @Override
    public void showMineDownNotice(String mineDownNoticeType) {
        // The base class handles the notice first; an empty type ends here.
        super.showMineDownNotice(mineDownNoticeType);
        if (X3StringUtils.isEmpty(mineDownNoticeType)) {
            return;
        }
        String versionName = "";
        // If the package lookup fails, versionName stays empty and the SpHelper keys lose their
        // version suffix.
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switch (mineDownNoticeType) {
            case "STRONG_UPDATE":
                // STRONG_UPDATE takes the stored flag as it is, while WEAK_UPDATE and any other
                // type invert their "clicked" flag. For example, WEAK_UPDATE with
                // WEAK_REMINDER_CLICK+version unset reads false, so the dot shows.
                mineRedDot = (boolean) SpHelper.getData("STRONG_REMINDER_RED" + versionName, false);
                break;
            case "WEAK_UPDATE":
                // 红点反向
                mineRedDot = !(boolean) SpHelper.getData("WEAK_REMINDER_CLICK" + versionName, false);
                break;
            default:
                // 红点反向
                mineRedDot = !(boolean) SpHelper.getData("NO_REMINDER_CLICK" + versionName, false);
                break;
        }
        // The mine fragment gets the notice type, and the badge is then recomputed together with
        // mineBadge.
        if (mineFragment != null) {
            mineFragment.setShowType(mineDownNoticeType);
        }
        updateMineBadgeVisibility();
    }

    @Override
    public void updateUnread(int count) {
        // For example, a count of 150 shows "99+", 7 shows "7", and 0 hides the badge (its text is
        // still set to "0").
        if (count > 0) {
            v_message.setVisibility(View.VISIBLE);
        } else {
            v_message.setVisibility(View.GONE);
        }
        if (count > 99) {
            v_message.setText(99 + "+");
        } else {
            String s = count + "";
            v_message.setText(s);
        }
        // Repeated callbacks with an unchanged count stop here, so conversations are reloaded only
        // when the number changes.
        if (count == unreadCount) {
            return;
        }
        // informationFragment must already exist, since it is dereferenced without a check.
        informationFragment.reloadConversations();
        unreadCount = count;
    }

    public void updateHomeOpportunity(long businessesCount, int businessTaskCount) {
        // Forwards both counts to the home fragment's body; the home-tab click passes -1, -1.
        if (homeFragment != null) {
            homeFragment.refreshBodyFragment(businessesCount, businessTaskCount);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent returns at once, so no loading view is started.
        if (data == null) {
            return;
        }

        // 0xa1 matches the camera request from iOnClikCamera. The loading view started below ends
        // when showMessage or showDriverLicense answers, or in onError here.
        if (requestCode == 0xa1) {
            String path = data.getStringExtra("path");
            isDrivingLicense = data.getBooleanExtra("isDrivingLicense", false);
            // The loading view started here is hidden by showMessage or showDriverLicense once
            // recognition answers, or when compression fails.
            showLoading("");
            // Luban leaves photos under 100 KB uncompressed and writes output to the photo storage
            // dir. The filter accepts only a non-empty path that does not end in ".gif".
            Luban.with(this)
                    .load(path)
                    .ignoreBy(100)
                    .setTargetDir(X3FileUtils.getStoragePath(this,
                            X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                    .filter(target -> {
                        return !TextUtils.isEmpty(path)
                                && !path.toLowerCase().endsWith(".gif");
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The camera's isDrivingLicense extra picks licence recognition or
                            // plate recognition; the presenter answers through showDriverLicense
                            // or showMessage.
                            if (isDrivingLicense) {
                                // 接口请求
                                if (mPresenter != null) {
                                    mPresenter.recognizeVehicleLicense(file);
                                }
                            } else {
                                if (mPresenter != null) {
                                    mPresenter.recognizeCarNum(file);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends loading itself, because no recognition
                            // request, and so no callback, will follow.
                            hideLoading();
                            X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
                        }
                    }).launch();
        }
    }
}
