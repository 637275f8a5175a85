/*
 * Hosts a two-tab main screen, with home and mine fragments and a center button that opens service
 * creation, and serves as the view for a CarInfoPresenter that delivers plan data, plate
 * recognition, version and live-status results. Tab clicks and restored state both go through
 * switchTab, which swaps fragment visibility, restyles the tabs and records currentTab. Plate
 * capture runs from the camera through image compression to presenter recognition, and the
 * recognized number ends up in the reused quick-service dialog. EventBus strings and DeleteFriends
 * events trigger home order refreshes or a deferred jump, which onResume acts on before it starts
 * presenter polling and push tag upkeep.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.View;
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
import com.airbnb.lottie.LottieCompositionFactory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.main.CarDriLicBean;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.mvp.view.camera.X3HomeCameraActivity;
import com.belvivia.mechanic_base.mvp.view.create.X3CreateServiceActivity;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.widget.X3BottomQuickCarDialog;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3WelcomeNoviceDialog;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.app.MainApp;
import com.belvivia.mechanic_main.mvp.contract.rank.HomeDriverContract;
import com.belvivia.mechanic_main.mvp.home2.CarInfoPresenter;
import com.belvivia.mechanic_main.mvp.view.live.X3LiveCarListActivity;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3HomeMiniFragment;
import com.belvivia.mechanic_main.mvp.view.main.fragment.X3MineMiniFragment;
import com.belvivia.mechanic_main.widget.FloatNewWindowLayout;
import com.hjq.permissions.XXPermissions;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this router path; it implements the quick-car dialog's camera and refresh
 * callbacks and the presenter's view contract.
 */
@Route(path = "/mainmini/MainMiniActivity")
public class X3MainMiniActivity extends X3BaseActivity implements X3BottomQuickCarDialog.IOnClick, HomeDriverContract.View2 {

    private FragmentManager fragmentManager;
    /**
     * Holds the transaction most recently built by addFragment; each add replaces it.
     */
    private FragmentTransaction fragmentTransaction;
    X3HomeMiniFragment homeFragment;
    X3MineMiniFragment mineFragment;
    @BindView(R.id.iv_tab_home) LottieAnimationView iv_tab_home;
    @BindView(R.id.iv_tab_mines) LottieAnimationView iv_tab_mines;
    @BindView(R.id.iv_tab_task) ImageView iv_tab_task;
    @BindView(R.id.v_home) View v_home;
    @BindView(R.id.v_mine) View v_mine;
    @BindView(R.id.rl_header) RelativeLayout rl_header;
    @BindView(R.id.tv_home) TextView tv_home;
    @BindView(R.id.tv_mine) TextView tv_mine;
    /**
     * Badge count from setMineBadgeCount; updateMineRedDot combines it with showMineRedDot to
     * decide whether the mine tab dot shows.
     */
    private long mineBadgeCount;
    private boolean showMineRedDot;
    /**
     * Latest plan list from the presenter; showQuickCarDialog needs its serviceBaseSn.
     */
    private PlanListBean planBean;
    private long lastBackPressTime = 0;
    /**
     * Index of the visible tab, 0 for home and 1 for mine; it is saved with instance state and
     * read by setTabUnselected to restyle the previous tab.
     */
    public int currentTab = 0;
    private String carNumber;//车牌号
    private String photoPath;
    private X3BottomQuickCarDialog quickCarDialog;
    /**
     * Set by onGetMessage and checked in onResume.
     */
    private String pendingJump;
    /**
     * Times of the previous home and mine tab clicks, compared against 200 ms to detect a quick
     * second tap.
     */
    private long lastHomeClickTime;
    private long lastMineClickTime;

    @Override
    protected X3BasePresenter createPresenter() {
        // Delegates to buildPresenter, so a subclass can supply a different presenter there; every
        // cast of mPresenter in this class assumes a CarInfoPresenter.
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Subscribes to EventBus while the layout is requested during creation; onDestroy
        // unregisters, so the two must stay paired.
        EventBus.getDefault().register(this);
        return R.layout.activity_main_mini;
    }

    @Override
    protected void initView() {
        // Swipe-back is turned off so that a swipe gesture does not close this screen.
        swipeBackLayout.setEnableGesture(false);
        X3StatusBarUtil.darkMode(this);
        initFragments();
        // The firstLogin flag is cleared before the welcome dialog shows, so later launches skip
        // it.
        if ((boolean) SpHelper.getData("firstLogin", false)) {
            SpHelper.saveData("firstLogin", false);
            new X3WelcomeNoviceDialog(this).show();
        }
    }

    /**
     * Re-runs the presenter's quick-service check with false, as a home tab click does.
     */
    public void refreshQuickService() {
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).checkQuickService(false);
        }
    }

    // 注册信鸽推送别名
    private void registerPushAlias() {
        // No tag is set without a stored mobile number; the tag joins a fixed prefix, the number
        // and AppManager.baseUrl, and it matches the tag that onResume clears when notifications
        // are off.
        String phone = (String) SpHelper.getData("mobile", "");
        if (X3StringUtils.isEmpty(phone)) return;
        // Success and failure are both ignored; onResume sets the tag again on each resume while
        // notifications are enabled.
        XGPushManager.setTag(this, "alias_mechanic_" + phone + AppManager.baseUrl, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {

            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
    }

    public void setMineBadgeCount(long count) {
        mineBadgeCount = count;
        updateMineRedDot();
    }

    /**
     * The dot shows when the badge count is positive or an update notice asks for it, so a count
     * of 0 with showMineRedDot true still shows it. It returns early if the views are not bound
     * yet.
     */
    private void updateMineRedDot() {
        if (v_mine == null) return;
        v_mine.setVisibility(mineBadgeCount > 0 || showMineRedDot ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the home tab dot; a home tab click hides it.
     */
    public void setHomeVisible(boolean isVisible) {
        v_home.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    protected CarInfoPresenter buildPresenter() {
        return new CarInfoPresenter();
    }

    /**
     * 保存当前选中的tab
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the tab index is saved; onRestoreInstanceState applies it again through switchTab.
        outState.putInt("fragment_id", currentTab);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // initFragments has already recovered both fragments by tag, so only visibility and tab
        // styling are applied here.
        int id = savedInstanceState.getInt("fragment_id");
        switchTab(id);
    }

    @OnClick({R.id.rl_home, R.id.rl_mine, R.id.iv_tab_task})
    public void onViewClick(View v) {
        // Vibrates on every tab click, ignoring the system haptic setting.
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        int viewId = v.getId();
        if (viewId == R.id.rl_home) {
            long now = System.currentTimeMillis();
            // Two home taps within 200 ms refresh the home orders. For example, taps at 1000 and
            // 1150 ms differ by 150 ms, so the second tap refreshes, while a tap 300 ms after the
            // last one only switches tabs. The tab switch and the quick-service check run in both
            // cases.
            if (now - lastHomeClickTime < 200) {
                X3HomeMiniFragment hf = homeFragment;
                if (hf != null) {
                    hf.refreshCurrentOrders();
                }
            }
            lastHomeClickTime = now;
            switchTab(0);
            setHomeVisible(false);
            if (mPresenter != null) {
                ((CarInfoPresenter) mPresenter).checkQuickService(false);
            }
        } else if (viewId == R.id.rl_mine) {
            long nowMine = System.currentTimeMillis();
            // The same 200 ms rule applies to the mine tab, where a quick second tap reloads its
            // data.
            if (nowMine - lastMineClickTime < 200) {
                X3MineMiniFragment mf = mineFragment;
                if (mf != null) {
                    mf.loadData();
                }
            }
            lastMineClickTime = nowMine;
            switchTab(1);
        } else if (viewId == R.id.iv_tab_task) {
            openCreateService();
        }
    }

    /**
     * 显示快捷服务弹窗
     */
    public void showQuickCarDialog() {
        // Needs plan data with a service number from showPlanList; without it a toast says there
        // is no quick service.
        if (planBean == null || X3StringUtils.isEmpty(planBean.serviceBaseSn)) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_quick_service));
            return;
        }
        // The dialog is created once and reused, so showMessage can later push a recognized plate
        // number into the same instance.
        if (quickCarDialog == null) quickCarDialog = new X3BottomQuickCarDialog(this);
        quickCarDialog.show();
        quickCarDialog.isShowdata();
        quickCarDialog.changeMainQuickBean(planBean.serviceBaseSn);
        // Registers this activity for the dialog's camera and refresh callbacks.
        quickCarDialog.setiOnClick(this);//点击监听
    }

    @Override
    public void showDriverLicense(CarDriLicBean bean) {

    }

    public void openCreateService() {
        startActivity(new Intent(this, X3CreateServiceActivity.class));
        // Plays the base module's enter animation with no exit animation for this screen.
        overridePendingTransition(com.belvivia.mechanic_base.R.anim.activity_enter, 0);
    }

    /**
     * 选中tab改变
     */
    private void switchTab(int position) {
        // Tabs are styled before currentTab is updated, because the styling step uses the old
        // value to restyle the previous tab.
        setTabUnselected(position);
        switch (position) {
            // Both fragments stay added, and switching only hides one and shows the other, so each
            // keeps its view and state. commitAllowingStateLoss lets the switch run even after
            // state has been saved, such as during a restore.
            case 0:
                fragmentManager.beginTransaction().hide(mineFragment).show(homeFragment).commitAllowingStateLoss();
                break;
            case 1:
                fragmentManager.beginTransaction().hide(homeFragment).show(mineFragment).commitAllowingStateLoss();
                break;
        }
        // Any other position changes no fragment but is still stored.
        currentTab = position;
    }

    private void initFragments() {
        fragmentManager = this.getSupportFragmentManager();
        // After recreation the fragment manager already holds both fragments under these tags, and
        // reusing them avoids adding duplicates.
        homeFragment = (X3HomeMiniFragment) fragmentManager.findFragmentByTag("home_fg");
        mineFragment = (X3MineMiniFragment) fragmentManager.findFragmentByTag("mine_fg");
        if (homeFragment == null) {
            homeFragment = new X3HomeMiniFragment();
            addFragment(R.id.fl_main, homeFragment, "home_fg");
        }
        if (mineFragment == null) {
            mineFragment = X3MineMiniFragment.newInstance();
            addFragment(R.id.fl_main, mineFragment, "mine_fg");
        }
        // Home starts visible and mine hidden, which matches the initial currentTab of 0.
        fragmentManager.beginTransaction().show(homeFragment).hide(mineFragment).commitAllowingStateLoss();
    }

    private void addFragment(int resId, Fragment fragment, String tag) {
        // Each fragment is committed in its own transaction, ahead of the show and hide in
        // initFragments.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(resId, fragment, tag);
        fragmentTransaction.commit();
    }

    private void setTabUnselected(int position) {
        // The tab at position gets the c0077ff color and the no_select animation from assets. The
        // animation loads asynchronously, so the home listener checks that the view is still
        // bound.
        switch (position) {
            case 0:
                tv_home.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                LottieCompositionFactory.fromAsset(this, "main/main_home_no_select.json").addListener(composition -> {
                    if (iv_tab_home == null) return;
                    iv_tab_home.setComposition(composition);
                    iv_tab_home.setProgress(0);
                    iv_tab_home.playAnimation();
                });
                break;
            case 1:
                tv_mine.setTextColor(ContextCompat.getColor(this, R.color.c0077ff));
                LottieCompositionFactory.fromAsset(this, "main/main_mine_no_select.json").addListener(composition -> {
                    iv_tab_mines.setComposition(composition);
                    iv_tab_mines.setProgress(0);
                    iv_tab_mines.playAnimation();
                });
                break;
        }
        // When the same tab is clicked again, only its own styling is replayed; otherwise
        // setCurrentTabSelected restyles the previous tab, which currentTab still holds.
        if (currentTab == position) return;
        setCurrentTabSelected();
    }

    private void setCurrentTabSelected() {
        // Gives the tab in currentTab the c333 color and the select animation, restarted from
        // progress 0.
        switch (currentTab) {
            case 0:
                tv_home.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_home_select.json").addListener(composition -> {
                    iv_tab_home.setComposition(composition);
                    iv_tab_home.setProgress(0);
                    iv_tab_home.playAnimation();
                });
                break;
            case 1:
                tv_mine.setTextColor(ContextCompat.getColor(this, R.color.c333));
                LottieCompositionFactory.fromAsset(this, "main/main_mine_select.json").addListener(composition -> {
                    iv_tab_mines.setComposition(composition);
                    iv_tab_mines.setProgress(0);
                    iv_tab_mines.playAnimation();
                });
                break;
        }
    }

    @Override
    public void iOnClikCamera() { //点车牌号-拍照
        // Storage and camera permissions are requested together. The camera opens only when all
        // are granted; otherwise the permission settings screen opens with the listed permissions.
        XXPermissions.with(this)
                .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .permission(Manifest.permission.CAMERA)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            if (!X3Utils.isFastClick()) return;
                            // The file name carries the current time in milliseconds, so each
                            // capture gets a new path under the mechanic photo directory; the
                            // camera screen receives that path.
                            photoPath = X3FileUtils.getStoragePath(X3MainMiniActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH) + "work_tain" + System.currentTimeMillis() + ".jpg";
                            Intent intent = new Intent(X3MainMiniActivity.this, X3HomeCameraActivity.class);
                            intent.putExtra("path", photoPath);
                            intent.putExtra("title", getString(R.string.x3_recognize_car_number));
                            // Request code 0xA1 is matched in onActivityResult.
                            startActivityForResult(intent, 0xA1);
                        } else {
                            XXPermissions.startPermissionActivity(X3MainMiniActivity.this, list);
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        XXPermissions.startPermissionActivity(X3MainMiniActivity.this, list);
                    }

                });

    }

    @Override
    public void iOnRefresh() {
        // The quick-car dialog calls this back to refresh the home orders.
        X3HomeMiniFragment hf = homeFragment;
        if (hf != null) {
            hf.refreshCurrentOrders();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or a missing result intent ends here, before any loading is shown.
        if (data == null) return;
        switch (requestCode) {
            case 0xA1:
                // Compresses the returned photo into the same photo directory, leaving files under
                // 100 KB uncompressed; the filter excludes an empty path or a gif. The loading
                // shown here stays up until onError or showMessage hides it.
                String path = data.getStringExtra("path");
                showLoading("");
                top.zibin.luban.Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(X3FileUtils.getStoragePath(this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                        .filter(p -> !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif"))
                        .setCompressListener(new top.zibin.luban.OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                // Only a successful compression leads to recognition. On error the
                                // loading spinner is hidden and a message is shown.
                                if (mPresenter != null) {
                                    ((CarInfoPresenter) mPresenter).recognizeCarNum(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure ends the flow: loading is hidden and the
                                // not-recognized message is shown.
                                hideLoading();
                                X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
                            }
                        }).launch();
                break;
        }
    }

    @Override
    public void showMessage(String carNum) {
        // Reached after recognizeCarNum; an empty result shows the not-recognized message and
        // leaves the previous plate number in place.
        hideLoading();
        if (X3StringUtils.isEmpty(carNum)) {
            X3ToastUtils.showMessage(getString(R.string.x3_no_recognize_car_number));
            return;
        }
        carNumber = carNum;
        // The number only reaches a dialog that has already been created.
        if (quickCarDialog != null) {
            quickCarDialog.setCarNum(carNumber);
        }
    }

    @Override
    public void showVersionUpdate(ChangeVersion changeVersion, String updateType) {
        // Skips the update while the activity is finishing; otherwise storage permission must be
        // granted before updateAppVersion runs.
        if (isFinishing()) return;
        XXPermissions.with(this)
                .permission(com.hjq.permissions.Permission.Group.STORAGE)
                .request(new com.hjq.permissions.OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> list, boolean allGranted) {
                        if (allGranted) {
                            updateAppVersion(changeVersion, updateType);
                        } else {
                            XXPermissions.startPermissionActivity(X3MainMiniActivity.this, list);
                        }
                    }

                    @Override
                    public void onDenied(List<String> list, boolean b) {
                        XXPermissions.startPermissionActivity(X3MainMiniActivity.this, list);
                    }

                });

    }

    @Override
    public void showStatus(int status) {
        // Status 0 removes the live float window if it exists; any other status shows it, provided
        // overlay permission is held.
        if (status == 0) {
            if (com.yhao.floatwindow.FloatWindow.get("Live") != null) com.yhao.floatwindow.FloatWindow.destroy("Live");
            return;
        }
        if (FloatNewWindowLayout.getInstance().hasOverlayPermission(this, 24)) {
            // The window is built once under the tag Live and reused on later calls. The filter
            // limits it to the two main activities. It is 125 dp wide, starts at screen width
            // minus 105 dp and 80 percent down the screen, for example 1600 px on a 2000 px tall
            // screen.
            if (com.yhao.floatwindow.FloatWindow.get("Live") == null) {
                View view = View.inflate(this, R.layout.x3_live_float_view, null);
                com.yhao.floatwindow.FloatWindow.with(getApplicationContext())
                        .setView(view)
                        .setScreenHeight(X3ScreenUtils.getScreenHeight(this))
                        .setTag("Live")
                        .setMoveType(com.yhao.floatwindow.MoveType.slide)
                        .setWidth(X3ScreenUtils.dipToPx(125, this))
                        .setFilter(true, X3MainActivity.class, X3MainMiniActivity.class)
                        .setX(X3ScreenUtils.getScreenWidth(this) - X3ScreenUtils.dipToPx(105, this))
                        .setY(X3ScreenUtils.getScreenHeight(this) * 8 / 10)
                        .setDesktopShow(false)
                        .build();
            }
            // Each call refreshes the text and the gif icon, then shows the window and sets its
            // click handler.
            View floatView = com.yhao.floatwindow.FloatWindow.get("Live").getView();
            if (floatView != null) {
                X3MarqueeText tvContent = floatView.findViewById(R.id.tv_content);
                tvContent.setText(getString(R.string.x3_live_on));
                ImageView imgView = floatView.findViewById(R.id.iv_icon);
                Glide.with(this)
                        .asGif()
                        .load(Integer.valueOf(R.drawable.x3_live_play))
                        .into(imgView);
            }
            com.yhao.floatwindow.FloatWindow.get("Live").show();
            com.yhao.floatwindow.IFloatWindowImpl floatWindow = (com.yhao.floatwindow.IFloatWindowImpl) com.yhao.floatwindow.FloatWindow.get("Live");
            if (floatWindow == null) return;
            floatWindow.setOnClickListener(() -> openLiveCarList());
        }
    }

    private void openLiveCarList() {
        // Returns when isFastClick is false; the live list starts from the activity that
        // AppManager reports as current.
        if (!X3Utils.isFastClick()) return;
        startActivity(new Intent(AppManager.getInstance().currentActivity(), X3LiveCarListActivity.class));
    }

    @Override
    public void showPlanList(PlanListBean bean, boolean refresh) {
        // Stored for showQuickCarDialog and passed to the home fragment to update its
        // quick-service label.
        planBean = bean;
        X3HomeMiniFragment hf = homeFragment;
        if (hf != null) {
            hf.updateQuickName(bean);
        }
    }

    /**
     * 连按两次返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN counts, so each press is handled once and not again on key up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A press more than 2000 ms after the last counted press only shows a notice and is
            // consumed, while a second press within that window exits the process. For example, a
            // press at 10000 ms warns, a press at 11500 ms (1500 ms later) exits, and a press at
            // 12500 ms would warn again.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackPressTime) > 2000) {
                X3ToastUtils.showMessage(getString(R.string.x3_exit_notice));
                lastBackPressTime = currentTime;
                return true;
            } else {
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Ends the EventBus subscription made in getLayoutId and releases what onStart set up,
        // before the base teardown runs.
        EventBus.getDefault().unregister(this);
        MainApp.releaseVin();
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String msg) {
        if (X3StringUtils.isEmpty(msg)) return;
        // Each order-state message, including both cancel spellings, and Refresh_Home reload the
        // home orders; jump messages are only stored for onResume.
        switch (msg) {
            case "UPDATE_START_ORDER": //开工
            case "UPDATE_FINISH_ORDER": //完工
            case "UPDATE_CANCEL_ORDER": //取消
            case "UPDATE_CNACEL_ORDER": //取消
            case "Refresh_Home":
                X3HomeMiniFragment hf = homeFragment;
                if (hf != null) hf.refreshCurrentOrders();
                break;
            case "JUMP_TO_MANAGER":
                pendingJump = msg;
                break;
            case "JUMP_TO_SIMPLE":
                pendingJump = msg;
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteFriends message) {
        String type = message.getType();
        // Only these two types trigger a refresh; other types are ignored.
        if ("refresh".equals(type) || "CAR_BIND_CODE".equals(type)) {
            X3HomeMiniFragment hf = homeFragment;
            if (hf != null) {
                hf.refreshCurrentOrders();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front and starts again in onResume.
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).stopPolling();
        }
        ConversationManagerKit.getInstance().destroyConversation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending manager jump replaces this screen with the full main activity and skips the
        // rest of the resume work; when isFastClick is false it returns without doing anything
        // else.
        if ("JUMP_TO_MANAGER".equals(pendingJump)) {
            if (!X3Utils.isFastClick()) return;
            startActivity(new Intent(this, X3MainActivity.class));
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Each resume re-checks the app version and restarts polling.
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).checkAppVersion();
        }
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).startPolling();
        }
        // With notifications disabled the push tag is removed; with them enabled it is set again.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            String phone = (String) SpHelper.getData("mobile", "");
            if (X3StringUtils.isEmpty(phone)) return;
            XGPushManager.cleanTags(this, "alias_mechanic_" + phone + AppManager.baseUrl);
        } else {
            registerPushAlias();
        }
    }

    @Override
    public void showMineDownNotice(String updateType) {
        super.showMineDownNotice(updateType);
        if (X3StringUtils.isEmpty(updateType)) return;
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For a strong update the dot follows a stored flag; for a weak update or any other type
        // it shows until a click flag is stored. The keys include the installed version name, so
        // each version is tracked separately.
        switch (updateType) {
            case "STRONG_UPDATE":
                showMineRedDot = (boolean) SpHelper.getData("STRONG_REMINDER_RED" + version, false);
                break;
            case "WEAK_UPDATE":
                showMineRedDot = !(boolean) SpHelper.getData("WEAK_REMINDER_CLICK" + version, false);
                break;
            default:
                showMineRedDot = !(boolean) SpHelper.getData("NO_REMINDER_CLICK" + version, false);
                break;
        }
        // The mine fragment also receives the update type, and the dot is re-evaluated with the
        // current badge count.
        if (mineFragment != null) {
            mineFragment.setUpdateType(updateType);
        }
        updateMineRedDot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start; the matching releaseVin runs in onDestroy.
        MainApp.initVin();
    }
}
