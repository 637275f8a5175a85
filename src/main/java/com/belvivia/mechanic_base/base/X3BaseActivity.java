/*
 * Base for presenter-backed screens. onCreate installs a language-aware inflater factory, sets the
 * subclass layout, registers with AppManager, binds ButterKnife views, creates and attaches the
 * presenter, enables swipe-back, and only then calls initView; onDestroy releases these again. The
 * class also reapplies the app language and toggles the "Visit" and "Live" floating windows with
 * resume and pause. It applies slide transitions on every start and finish, and hides the keyboard
 * when a touch lands outside the focused EditText. updateAppVersion decides from a ChangeVersion
 * record whether to offer an update, which kind, and whether to download the package first.
 */
package com.belvivia.mechanic_base.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvivia.mechanic_base.bean.verison.ChangeVersion;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.LanguageLayoutInflaterFactory;
import com.belvivia.mechanic_base.utils.LanguageResources;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3VersionUtils;
import com.belvivia.mechanic_base.widget.X3UpdateAppDialog;
import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public abstract class X3BaseActivity<P extends X3BasePresenter> extends X3SwipeBackActivity implements X3IBaseView {

    /**
     * 获取当前布局文件
     *
     * @return
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 创建对应Presenter实现类对象
     */
    protected abstract P createPresenter();

    /**
     * Set in onCreate and set to null in onDestroy after detachView, so it can be null once the
     * activity is destroyed.
     */
    protected P mPresenter;
    private X3UpdateAppDialog updateAppDialog;
    /**
     * Holds "WEAK_UPDATE", "STRONG_UPDATE" or "FORCED_UPDATE", chosen in updateAppVersion and
     * passed on to the update dialog.
     */
    private String updateType;
    public BaseViewProxy viewProxy;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A LayoutInflater accepts only one factory, so this one is installed before
        // super.onCreate, which may set its own.
        getLayoutInflater().setFactory2(new LanguageLayoutInflaterFactory(this));
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This must run before any WebView exists, which is why it comes before
            // setContentView. It lets a WebView draw its whole document rather than only the
            // visible part.
            WebView.enableSlowWholeDocumentDraw();
        }
        int layoutID = getLayoutId();
        // A layout id of 0 lets a subclass skip setContentView.
        if (layoutID != 0) {
            setContentView(layoutID);
        }
        if (isTransparent()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        AppManager.getInstance().addActivity(this);
        // Binding follows setContentView so that the annotated views exist.
        unbinder = ButterKnife.bind(this);
        viewProxy = new BaseViewProxy(this);
        // createPresenter may return null. When it returns a presenter, that presenter is attached
        // before initView so initView can use it.
        this.mPresenter = this.createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        inSwipe();
        initView();
    }

    /**
     * onResume中更新语言并处理悬浮窗
     */
    @Override
    protected void onResume() {
        super.onResume();
        //选择语言
        LanguageUtiles.updateResources(this, LanguageUtiles.getAppLocale(this)
                .locale);
        // Brings back the "Visit" floating window that onPause hid.
        if (FloatWindow.get("Visit") != null) {
            if (!FloatWindow.get("Visit").isShowing()) {
                FloatWindow.get("Visit").show();
            }
        }
        if (FloatWindow.get("Live") != null) {
            if (!FloatWindow.get("Live").isShowing()) {
                FloatWindow.get("Live").hide();
            }
        }
        // Opens the analytics page session; it is paired with MobclickAgent.onPause.
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both floating windows stay hidden while this activity is not in front.
        if (FloatWindow.get("Live") != null) {
            FloatWindow.get("Live").hide();
        }
        if (FloatWindow.get("Visit") != null) {
            FloatWindow.get("Visit").hide();
        }
        MobclickAgent.onPause(this);
    }

    /**
     * 沿用基础上下文的配置，只保留当前的uiMode
     *
     * @param config
     */
    @Override
    public void applyOverrideConfiguration(Configuration config) {
        if (config != null) {
            // Copies the base context's configuration and keeps only the requested uiMode. An
            // override can therefore change night mode but nothing else, such as the locale.
            int uiMode = config.uiMode;
            config.setTo(getBaseContext().getResources().getConfiguration());
            config.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(config);
    }

    /**
     * 重启
     */
    public void reStart() {
        // NEW_TASK together with CLEAR_TASK opens the splash screen in a fresh task.
        // finishAllActivities then closes every activity AppManager tracks.
        ARouter.getInstance().build("/splash/SplashActivity").withTransition(com.belvivia.mechanic_base.R.anim.slide_in_right, com.belvivia.mechanic_base.R.anim.slide_out_left).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
        AppManager.getInstance().finishAllActivities();
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        //左进右出
        overridePendingTransition(com.belvivia.mechanic_base.R.anim.slide_in_right, com.belvivia.mechanic_base.R.anim.slide_out_left);

    }

    @Override
    public void startActivityForResult(Intent intent, int reuqestCode) {
        // The same slide pair as startActivity; finish uses the reverse pair.
        super.startActivityForResult(intent, reuqestCode);
        //左进右出
        overridePendingTransition(com.belvivia.mechanic_base.R.anim.slide_in_right, com.belvivia.mechanic_base.R.anim.slide_out_left);
    }

    /**
     * 打开滑动返回
     */
    protected SwipeBackLayout swipeBackLayout;

    public void inSwipe() {
        swipeBackLayout = getSwipeBackLayout();
        //打开滑动
        swipeBackLayout.setEnableGesture(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The swipe-back zone is one fifth of the screen width from the left edge. For example,
        // 1080 px gives 216 px.
        int screenWidth = dm.widthPixels;
        //设置有效滑动区域
        swipeBackLayout.setEdgeSize(screenWidth / 5);
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.belvivia.mechanic_base.R.anim.slide_in_left, com.belvivia.mechanic_base.R.anim.slide_out_right);
    }

    InputMethodManager im;


    /**
     * 获取触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Only ACTION_DOWN is inspected. Any exception during dispatch is logged, and the
            // event is reported as not handled.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                    // isShouldHideKeyboard returns true only for a non-null EditText, so v is set
                    // here. Clearing focus stops the field from keeping the keyboard.
                    if (v != null) v.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断用户点击的是否是输入框以为的区域
     *
     * @param v
     * @param event
     * @return
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            // The box is taken in window coordinates, and the edges count as outside. For example,
            // an EditText at (100, 200) sized 300×50 spans x 100–400 and y 200–250, so a tap at
            // (50, 220) returns true.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    protected void hideKeyboard(IBinder token) {
        // A null token, meaning no focused window, skips the call.
        if (token != null) {
            im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 子类重写此方法来设置透明主题
     *
     * @return true 透明
     */
    @Override
    public boolean isTransparent() {
        return false;
    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showSuccess(String message) {
        X3ToastUtils.showMessage(message);
    }

    @Override
    public void showFaild(String message) {
        X3ToastUtils.showMessage(message);
    }

    public void hintKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(this.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @NonNull
    @Override
    public <T> com.trello.rxlifecycle3.LifecycleTransformer<T> bindToLife() {
        // Rx streams composed with bindToLife are ended at the DESTROY event.
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * 释放Presenter引用，防止内存泄漏
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is always set in onCreate, so it is non-null here. The remaining steps dismiss
        // dialogs, detach the presenter and unregister from AppManager.
        unbinder.unbind();
        hintKeyBoard();
        if (updateAppDialog != null) updateAppDialog.dismiss();
        if (mPresenter != null) {
            mPresenter.detachView();
            this.mPresenter = null;
        }
        if (viewProxy != null) viewProxy.destroy();
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onBackPressed() {
        // A fragment back stack is popped first; the activity closes only when that stack is
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * viewProxy is created in onCreate, so these helpers require onCreate to have run.
     */
    public void showLoading(String msg) {
        viewProxy.showLoading(msg);
    }

    public void setLoadingNoCancel() {
        viewProxy.setCancelNo();
    }

    public void hideLoading() {
        viewProxy.hideLoading();
    }

    public void showToast(String s) {
        viewProxy.showToast(s);
    }


    @Override
    public void showMineDownNotice(String noticeWay) {

    }

    /**
     * Stops unless X3VersionUtils.compareVersions(installed, newVersion) returns exactly 1. It
     * also stops unless the cached area code equals the record's versionSuffix. For example, with
     * installed "1.2.0" and area code "X", the checks below look up "1.2.0_X".
     */
    public void updateAppVersion(final ChangeVersion changeVersion, String newVersion) {
        try {
            String oldVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (X3VersionUtils.compareVersions(oldVersion, newVersion) != 1) {
                return;
            }
            if (!AppConfig.cachedAreaCode.equals(changeVersion.versionSuffix)) return;
            if (!X3StringUtils.isEmpty(AppConfig.cachedAreaCode)) {
                oldVersion = oldVersion + "_" + AppConfig.cachedAreaCode;
            }

            // 取出版本兼容表，若当前安装版本已在表中，则表明该版兼容此次更新，不需要进行更新
            List<String> compatibleVersionSet = changeVersion.compatibleVersionSet;
            // An installed version listed as compatible needs no update.
            if (!X3StringUtils.isListEmpty(compatibleVersionSet) && compatibleVersionSet.contains(oldVersion)) {
                return;
            }
            if (!"ANDROID".equals(changeVersion.platform)) return;
            List<String> weakReminderVersionSet = changeVersion.weakReminderVersionSet;
            List<String> strongReminderVersionSet = changeVersion.strongReminderVersionSet;
            // The weak list is checked before the strong list, and a version in neither gets
            // FORCED_UPDATE. For example, "1.2.0_X" found in neither list is forced.
            if (!X3StringUtils.isListEmpty(weakReminderVersionSet) && weakReminderVersionSet.contains(oldVersion))
                updateType = "WEAK_UPDATE";
            else if (!X3StringUtils.isListEmpty(strongReminderVersionSet) && strongReminderVersionSet.contains(oldVersion))
                updateType = "STRONG_UPDATE";
            else
                updateType = "FORCED_UPDATE";


            final File file;
            if (X3StringUtils.isEmpty(changeVersion.versionSuffix)) {
                // appVersion "1.3.0" with no suffix gives MECHANIC_1.3.0.apk, and with suffix "X"
                // gives MECHANIC_1.3.0_X.apk. The storage path is joined to the name without
                // adding a separator.
                file = new File(X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + changeVersion.appVersion + ".apk");
            } else {
                file = new File(X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH) + "MECHANIC_" + changeVersion.appVersion + "_" + changeVersion.versionSuffix + ".apk");
            }
            // A package that was already downloaded goes straight to the dialog, whatever the
            // update type.
            if (file.exists()) {
                showUpdateDialog(changeVersion, updateType);
                return;
            }
            //强制更新直接弹框，其他情况先下载安装包
            if ("FORCED_UPDATE".equals(updateType)) {
                showUpdateDialog(changeVersion, updateType);
            } else {
                //根据地区选择七牛云地址
                String downUrl = AppConfig.isChinaMainland() ? changeVersion.downloadUrlQiniu : changeVersion.downloadUrl;
                PRDownloader.download(downUrl,
                        X3FileUtils.getStoragePath(this, X3FileUtils.APP_STORAGE_PATH), file.getName())
                        .build()
                        .setOnProgressListener(progress -> {
                            long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                        })
                        .start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {
                                showUpdateDialog(changeVersion, updateType);
                            }

                            @Override
                            public void onError(Error error) {
                            }
                        });

            }

        } catch (PackageManager.NameNotFoundException e) {
            // Only getPackageInfo throws this; the whole check is then abandoned.
            e.printStackTrace();
        }
    }

    private void showUpdateDialog(ChangeVersion changeVersion, String updateType) {
        // Skipped while the activity is finishing, since the download callback can arrive late.
        // The dialog is created once and reused. showMineDownNotice, empty here, lets subclasses
        // react to the update type.
        if (!isFinishing()) {
            if (updateAppDialog == null)
                updateAppDialog = new X3UpdateAppDialog(this);
            updateAppDialog.showDownType(updateType, changeVersion);
            showMineDownNotice(updateType);
        }
    }

    private Resources resources;

    /**
     * 语言操控所有
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Wraps the real resources in LanguageResources only once. Every call then applies a fresh
        // default Configuration, which resets values such as the font scale.
        if (resources == null) {
            resources = new LanguageResources(super.getResources());
        }
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,
                resources.getDisplayMetrics());
        return resources;
    }


    /**
     * 通过反射让窗口在动画期间继续绘制
     */
    public void setDrawDuringWindowsAnimating(View dialogDecorView) {
        // The method does anything only on API levels JELLY_BEAN_MR1 through M; on all others it
        // returns at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
            return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            handleDispatchDoneAnimating(dialogDecorView);
            return;
        }
        try {
            // The root view's parent is the window's internal root, so the method is found by
            // reflection on its runtime class. Any failure is logged and ignored.
            ViewParent viewRootImpl = dialogDecorView.getRootView().getParent();
            Method setDrawDuringWindowsAnimating = viewRootImpl.getClass()
                    .getDeclaredMethod("setDrawDuringWindowsAnimating", boolean.class);

            setDrawDuringWindowsAnimating.setAccessible(true);
            setDrawDuringWindowsAnimating.invoke(viewRootImpl, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过反射通知窗口动画已结束
     *
     * @param dialogDecorView
     */
    private void handleDispatchDoneAnimating(View dialogDecorView) {
        try {
            // Uses the same reflective lookup as above, here for a method with no arguments.
            // Failures are logged and ignored.
            ViewParent viewRootImpl = dialogDecorView.getRootView().getParent();
            Method handleDispatchDoneAnimating = viewRootImpl.getClass()
                    .getDeclaredMethod("handleDispatchDoneAnimating");
            handleDispatchDoneAnimating.setAccessible(true);
            handleDispatchDoneAnimating.invoke(viewRootImpl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
