/*
 * Process-wide state behind a lazily created singleton: the Application passed to init, a greenDAO
 * session on "mechanic.db", a video caching proxy, the stack of open activities, and the host
 * app's credentials and callback. init must run first, because the database helper and the screen
 * launchers use the Application it keeps. A host app calls login, whose request stores the token
 * and profile settings in SpHelper, then one of the open methods, which keeps the callback and
 * starts a routed screen in a new task. resumeLogin repeats the login with the kept credentials.
 */
package com.belvivia.mechanic_base.navigation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvivia.mechanic_base.bean.register.RegisterAndLoginBean;
import com.belvivia.mechanic_base.bean.register.RegisterBean;
import com.belvivia.mechanic_base.gen.DaoMaster;
import com.belvivia.mechanic_base.gen.DaoSession;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.danikula.videocache.HttpProxyCacheServer;
import com.hjq.toast.ToastUtils;
import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.Stack;

/**
 * Keeps the application, the stack of open activities and the SDK's entry points (the screens a
 * host app opens, its login and the way back to the login screen).
 */
public class AppManager {

    /**
     * Open activities, oldest first; X3BaseActivity adds itself in onCreate and removes itself in
     * onDestroy.
     */
    public static Stack<Activity> activityStack = new Stack<>();
    /**
     * The server address in use (BASE_URL); part of the push tag.
     */
    public static String baseUrl = "";
    /**
     * Texts loaded from the server that replace the app's string resources by name.
     */
    public static Map<String, Object> extraParams;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppManager instance;

    private Application application;
    private DaoSession daoSession;
    private HttpProxyCacheServer proxyCacheServer;
    /**
     * The host app's callback for the work opened through the SDK.
     */
    public WorkCallback resultCallback;
    /**
     * Kept only in memory by login, so that resumeLogin can log in again; both stay null until
     * login runs.
     */
    private String sdkUserName;
    private String sdkPassword;

    private AppManager() {
    }

    /**
     * The null check is repeated inside the lock so that two threads racing past the first check
     * still create only one instance.
     */
    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application and starts what every screen needs: the key-value store, the router
     * and toasts.
     */
    public void init(Application application) {
        // Everything below depends on this Application, so init must run before getDaoSession or
        // any open method.
        this.application = application;
        MMKV.initialize(application);
        ARouter.init(application);
        ToastUtils.init(application);
        LanguageUtiles.appContext = application;
        // Falls back to the configured address when no "BASE_URL" has been stored.
        baseUrl = (String) SpHelper.getData("BASE_URL", AppConfig.getBaseUrl());
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Opened on first use and then shared; called before init, the helper would get a null
     * Application.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, "mechanic.db");
            daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return daoSession;
    }

    /**
     * The caching proxy that remote videos are played through.
     */
    public HttpProxyCacheServer getProxyCacheServer(Context context) {
        // Built once from the application context, so the cached server holds no reference to the
        // activity that first asked for it.
        if (proxyCacheServer == null) {
            proxyCacheServer = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxyCacheServer;
    }

    /**
     * Returns "" both when the key is absent and when the package cannot be found; non-string
     * meta-data values come back as their String.valueOf text.
     */
    public String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top of the stack, or null when none is open.
     */
    public Activity getTopActivity() {
        // lastElement is the most recently added activity, since addActivity pushes onto the end.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    public Activity currentActivity() {
        return getTopActivity();
    }

    /**
     * finish only asks each activity to close; ones already finishing are skipped.
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once rather than waiting for each onDestroy, so the later
        // removeActivity calls find nothing to remove.
        activityStack.clear();
    }

    /**
     * Closes every screen and opens the login screen in a new task.
     */
    public void logoutAndNavigateToLogin() {
        finishAllActivities();
        // With no context given, ARouter starts the screen from the application context, which
        // needs FLAG_ACTIVITY_NEW_TASK; CLEAR_TASK drops whatever was left in that task.
        ARouter.getInstance().build("/logincontain/LoginContainerActivity")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation();
    }

    /**
     * SDK mode: the token ran out, so the user the host app logged in is logged in again.
     */
    public void resumeLogin() {
        // Does nothing until login has run at least once in this process.
        if (sdkUserName != null && sdkPassword != null) {
            login(sdkUserName, sdkPassword);
        }
    }

    /**
     * SDK login: the host app's user is logged in and the token kept for the SDK screens.
     */
    public void login(String userName, String pwd) {
        this.sdkUserName = userName;
        this.sdkPassword = pwd;
        // The SDK flag is stored before the request, so it stays set even if the login fails.
        SpHelper.saveData(AppConfig.OPEN_SDK_KEY, true);
        // Uses the stored area code, or the configured one when none is stored; on success the
        // same value is saved back.
        String areaCode = (String) SpHelper.getData("AREA_CODE", AppConfig.getAreaCode());
        RegisterBean bean = new RegisterBean();
        bean.setMobile(userName);
        bean.setPassword(pwd);
        bean.setAreaCode(areaCode);
        // The request is asynchronous: login returns before the token is stored, so a screen
        // opened right after it may start without one.
        NetWorkHttp.getApi().obtainLogin(bean)
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<RegisterAndLoginBean>() {
                    @Override
                    protected void onDone(RegisterAndLoginBean data) {
                        // A null body stores nothing, leaving any earlier token in place.
                        if (data != null) {
                            SpHelper.saveData("token", data.getToken());
                            SpHelper.saveData("name", data.getStaffBaseName());
                            SpHelper.saveData("timIdentifier", data.getTimIdentifier() + "");
                            SpHelper.saveData("mobile", userName);
                            SpHelper.saveData("AREA_CODE", areaCode);
                            SpHelper.saveData("carOwnId", data.getUserId());
                            SpHelper.saveData("header", X3StringUtils.getImageUrl(data.getStaffPortrait()));
                            SpHelper.saveData("firstLogin", data.getFirstLogin());
                            RegisterAndLoginBean.ProfilesBean profiles = data.getProfiles();
                            if (profiles != null) {
                                SpHelper.saveData("MoneyUnit", X3StringUtils.replaceBlank(profiles.getDefaultCurrencySymbol()));
                                SpHelper.saveData("MileageUnit", X3StringUtils.replaceBlank(profiles.getDefaultMileageUnit()));
                                SpHelper.saveData("MoneyCode", X3StringUtils.replaceBlank(profiles.getDefaultCurrencySymbolSymbol()));
                            }
                            String model = data.getWorkModel();
                            // An empty work model from the server is stored as "SIMPLE".
                            SpHelper.saveData(AppConfig.WORK_MODEL_KEY, X3StringUtils.isEmpty(model) ? "SIMPLE" : model);
                        }
                    }

                    // Failures are ignored here, so nothing is stored and no message is shown.
                    @Override
                    protected void showError(String errorMessage) {
                    }
                });
    }

    public void openMainNewTain(long workShopId, long companyId, WorkCallback callback) {
        openSdkScreen("/newtain/alone/MainNewTainActivity", workShopId, companyId, callback);
    }

    public void openMainNewSiveTain(long workShopId, long companyId, WorkCallback callback) {
        openSdkScreen("/mechanic/alone/MainNewSiveTainActivity", workShopId, companyId, callback);
    }

    public void openServiceList(WorkCallback callback) {
        // The list and create screens take no order, so both ids are passed as 0.
        openSdkScreen("/service/list/X3ServiceListActivity", 0, 0, callback);
    }

    public void openCreateService(WorkCallback callback) {
        openSdkScreen("/create/service/X3CreateServiceActivity", 0, 0, callback);
    }

    /**
     * Opens the detection report of the car with this plate.
     */
    public void openGroundPush(String plateNumber) {
        Bundle bundle = new Bundle();
        // The path is relative and carries the plate as the carNum query parameter; isDark asks
        // the screen for its dark style.
        bundle.putBoolean("isDark", true);
        bundle.putString("path", "report/report-index.html?carNum=" + plateNumber);
        ARouter.getInstance().build("/webview/ground/GroundPushActivity")
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(application);
    }

    /**
     * Shared by the open methods: it keeps the callback and starts the screen from the application
     * context, hence FLAG_ACTIVITY_NEW_TASK.
     */
    private void openSdkScreen(String path, long workShopId, long companyId, WorkCallback callback) {
        // Only the last callback is kept; opening another screen replaces the one before.
        this.resultCallback = callback;
        Bundle bundle = new Bundle();
        // The work-order and detection screens read the order as "id" and its reception as
        // "receiveBaseId".
        bundle.putLong("id", workShopId);
        bundle.putLong("receiveBaseId", companyId);
        ARouter.getInstance().build(path)
                .with(bundle)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation(application);
    }
}
