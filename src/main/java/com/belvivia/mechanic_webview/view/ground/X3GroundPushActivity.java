/*
 * Hosts a pooled WebView that loads an H5 page and acts as that page's native side. Calls from the
 * page arrive through X3AndroidJAInteface callbacks. Most are posted onto the WebView's UI thread,
 * where they open dialogs, pickers, cameras or other routes. Results go back to the page through
 * evaluateJavascript calls on window functions, or through "javascript:" URLs. CarInfoPresenter
 * does the network and file work and reports back through the CarInfoView callbacks, while
 * EventBus messages let other screens close or refresh this page. getLayoutId fetches, loads and
 * wires the WebView before initView attaches it, onResume re-enables JavaScript and reloads the
 * page, onStop disables JavaScript, and onDestroy tears everything down.
 */
package com.belvivia.mechanic_webview.view.ground;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvivia.mechanic_base.adapter.main.X3BottomHomeCarAndColorAdapter;
import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.bean.alone.CloseWebviewAcivityBean;
import com.belvivia.mechanic_base.bean.even.CrmVpSumEvenBus;
import com.belvivia.mechanic_base.bean.even.DeleteFriends;
import com.belvivia.mechanic_base.bean.ground.CancelBean;
import com.belvivia.mechanic_base.bean.ground.CarPropertiesBean;
import com.belvivia.mechanic_base.bean.ground.GroundAloneBean;
import com.belvivia.mechanic_base.bean.ground.GroundPushBean;
import com.belvivia.mechanic_base.bean.ground.InputBean;
import com.belvivia.mechanic_base.bean.ground.MainSuccessBean;
import com.belvivia.mechanic_base.bean.ground.MileOrTimeBean;
import com.belvivia.mechanic_base.bean.ground.ShareWorkBean;
import com.belvivia.mechanic_base.bean.ground.UpdateCarTypeBean;
import com.belvivia.mechanic_base.bean.ground.UserCarInfoBean;
import com.belvivia.mechanic_base.bean.ground.VehicleInfoBean;
import com.belvivia.mechanic_base.bean.live.LiveRoomDetailBean;
import com.belvivia.mechanic_base.bean.main.AppointBean;
import com.belvivia.mechanic_base.bean.main.AppointClueBean;
import com.belvivia.mechanic_base.bean.main.CarBrandAndCommonBean;
import com.belvivia.mechanic_base.bean.main.CarBrandBean;
import com.belvivia.mechanic_base.bean.main.CarModelSelectBean;
import com.belvivia.mechanic_base.bean.main.CarOwnerDaoBean;
import com.belvivia.mechanic_base.bean.main.CarPicAndColorBean;
import com.belvivia.mechanic_base.bean.main.CarSelectBean;
import com.belvivia.mechanic_base.bean.main.GiftBalanceBean;
import com.belvivia.mechanic_base.bean.main.HomeMainCarBean;
import com.belvivia.mechanic_base.bean.main.JumpToWorkBase;
import com.belvivia.mechanic_base.bean.plan.PlanListBean;
import com.belvivia.mechanic_base.bean.task.CheckTaskBean;
import com.belvivia.mechanic_base.bean.task.InitialnspectionBean;
import com.belvivia.mechanic_base.bean.task.ServiceCreateTask;
import com.belvivia.mechanic_base.mapi.api.NetWorkHttp;
import com.belvivia.mechanic_base.mapi.response.HttpCallBack;
import com.belvivia.mechanic_base.mapi.schedulers.RxSchedulersHelper;
import com.belvivia.mechanic_base.mvp.view.create.X3FirstAloneActivity;
import com.belvivia.mechanic_base.mvp.view.finish.X3WorkFinishActivity;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.navigation.Router;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.ThreadPoolManager;
import com.belvivia.mechanic_base.utils.WebViewPool;
import com.belvivia.mechanic_base.utils.X3BottomChangePlanDialog;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ImgDownload;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_base.utils.X3Utils;
import com.belvivia.mechanic_base.utils.X3WebViewBugUtil;
import com.belvivia.mechanic_base.widget.X3AndroidJAInteface;
import com.belvivia.mechanic_base.widget.X3AppearanceamageDialog;
import com.belvivia.mechanic_base.widget.X3BitmapUtils;
import com.belvivia.mechanic_base.widget.X3BottomAloneThingDialog;
import com.belvivia.mechanic_base.widget.X3BottomGiftBalanceDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarOwnerTextDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarPaintDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeCarPicAndColorDialog;
import com.belvivia.mechanic_base.widget.X3BottomHomeTyreDialog;
import com.belvivia.mechanic_base.widget.X3BottomPrecentPickerDialog;
import com.belvivia.mechanic_base.widget.X3BottomServiceAppointDialog;
import com.belvivia.mechanic_base.widget.X3BottomTimeAppointDialog;
import com.belvivia.mechanic_base.widget.X3DashboardWarningLightsDialog;
import com.belvivia.mechanic_base.widget.X3HomeBrandSelectDialog;
import com.belvivia.mechanic_base.widget.X3HomeChangeMileDialog;
import com.belvivia.mechanic_base.widget.X3HomeStyleSelectDialog;
import com.belvivia.mechanic_base.widget.X3HomeTimeSelectDialog;
import com.belvivia.mechanic_base.widget.X3InputPopWindow;
import com.belvivia.mechanic_base.widget.X3NewBottomMileOrTimeDialog;
import com.belvivia.mechanic_base.widget.X3NewWebView;
import com.belvivia.mechanic_base.widget.X3TaskInputPopWindow;
import com.belvivia.mechanic_base.widget.X3TipsDialog;
import com.belvivia.mechanic_webview.R;
import com.belvivia.mechanic_webview.carinfo.CarInfoContract;
import com.belvivia.mechanic_webview.presenter.CarInfoPresenter;
import com.belvivia.mechanic_webview.view.report.X3ReportActivity;
import com.google.gson.Gson;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatWindow;
import razerdp.basepopup.BasePopupWindow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 传递字符串到H5 时将双引号替换为单引号, H5 才能正常识别
 */
@Route(path = "/webview/ground/GroundPushActivity")
public class X3GroundPushActivity extends X3BaseActivity implements CarInfoContract.CarInfoView, WebViewPool.WebViewSettingListener,
        X3BottomChangePlanDialog.IOnRefreshPlan, X3AndroidJAInteface.IOClickGiftBalance, X3AndroidJAInteface.IOnClickAppoint, X3AndroidJAInteface.IOnClickCreate,
        X3AndroidJAInteface.IOnClickJumpWork, X3AndroidJAInteface.IOnClickMessage, X3AndroidJAInteface.IOnClickVisit, X3AndroidJAInteface.IOnDownFile
        , X3BottomHomeCarDialog.IOnClickCar
        , X3BottomServiceAppointDialog.IOnClickSelect, X3BottomTimeAppointDialog.IOnClickTime, X3HomeTimeSelectDialog.IOnClickCar
        , X3InputPopWindow.IOnSendContent {
    /**
     * Comes from WebViewPool in getLayoutId rather than from the layout. It is destroyed and set
     * to null in onDestroy, so delayed callbacks that can outlive the activity check it for null
     * first.
     */
    X3NewWebView webView;
    /**
     * Last height the page reported through the setiOnH5Height bridge callback.
     */
    private int h5Height = 0;
    /**
     * Bridge object that the page reaches as "member"; each of its setters below routes one page
     * action to a native handler.
     */
    private X3AndroidJAInteface jsInterface;
    private Gson gson;

    private X3BottomGiftBalanceDialog giftBalanceDialog;
    /**
     * Parsed from the page's string in iOClickGiftBalance. It is sent to the presenter, and reused
     * when showGiftBalance fills the dialog, so both sides use the same type.
     */
    private int giftBalanceType;

    /**
     * 拜访
     */
    private String carListId;
    /**
     * Last visit payload parsed in startVisit; carListId below is copied out of it.
     */
    private GroundPushBean groundPushBean;

    /**
     * 选择预约接口标识
     */
    private boolean awaitingServiceAppoint;

    /**
     * 预约
     */
    private X3BottomServiceAppointDialog serviceAppointDialog;
    /**
     * Kept from the appointment payload so iOnClickTimeAppoint can put it on the clue, which the
     * time dialog builds without a mobile number.
     */
    private String appointMobile;
    private X3BottomTimeAppointDialog timeAppointDialog;

    /**
     * Argument waiting to be passed to window.reloadPage. It is set by a 3333 result or a CarCut
     * event. onResume uses it after a one-second delay, and reloadSavedPath clears it; while it is
     * empty, reloads pass "0".
     */
    private String reloadPath;
    /**
     * Path of the last CarCut image handled; the same path arriving again is ignored so it is not
     * uploaded twice.
     */
    private String lastCarCutImage;

    /***
     * 软键盘相关
     */
    private int communIndex = 0;
    /**
     * Field-edit request from the page. iOnSendContent overwrites its value and sends the whole
     * bean back, so it must be set before the popup's send fires.
     */
    private InputBean inputBean;
    /**
     * Bound to the thread that constructs the activity, which is the main thread. It is used to
     * run showLoading and hideLoading from network callbacks.
     */
    private Handler handler = new Handler();

    /***
     * 首页车辆信息
     */
    private X3BottomHomeCarDialog homeCarDialog;
    /**
     * Copied from each HomeMainCarBean in showHomeCar.
     */
    private boolean detectionFirst;
    /**
     * Last vehicle-field request from the page. Its type is echoed as the first argument of every
     * showVehicleInfoSuccess call, so pickers opened before it is set do nothing.
     */
    private VehicleInfoBean vehicleInfo;
    private List<CarBrandBean> brandList;
    private X3HomeBrandSelectDialog brandSelectDialog;
    private X3HomeStyleSelectDialog styleSelectDialog;
    private List<CarBrandBean> carModelList;
    private String carNum;
    /**
     * Car picture and colour entries from the last showCarPicColors call. That call may pad this
     * list with a blank entry.
     */
    private List<CarPicAndColorBean> carPicList;
    /**
     * Created and loaded only on the first showCarPicDialog, then reused. Upload results and
     * handler refreshes check it for null.
     */
    private X3BottomHomeCarPicAndColorDialog carPicDialog;


    /**
     * Static reference to the most recently initialised instance, assigned in initView.
     */
    public static X3GroundPushActivity activeInstance;
    /**
     * Text result of measuring the page's screen-id element. The screenshot task stops early when
     * it is empty.
     */
    private String screenHeight;
    private boolean hasLoaded;
    private String webUrl;
    /**
     * Main-thread message switch: what 0 loads car properties for a numeric id, 1 counts a
     * finished file save, 2 starts a screenshot share, and 3 reports a saved capture to the page.
     */
    public Handler messageHandler;
    private X3InputPopWindow inputPopWindow;
    /**
     * Read from the intent extra that openPushReport sets to true on child pages.
     */
    private boolean isDark;
    /**
     * Asset image written as img_6.png into every car folder that saveCarPics prepares.
     */
    private Bitmap defaultBitmap;

    /**
     * Runs on ThreadPoolManager, off the UI thread, and posts its view work back to the WebView.
     * It is removed from the pool when it ends and again in onDestroy.
     */
    private Runnable screenshotTask;
    /**
     * True from initView until onStop. While it is false, showHomeCar still records data but does
     * not touch the dialog.
     */
    private boolean isActive;

    private X3TaskInputPopWindow taskInputPopWindow;
    /**
     * Intent title used as the analytics page name; onResume starts timing it and onPause ends it.
     */
    private String pageTitle;


    private X3BottomChangePlanDialog changePlanDialog;
    /**
     * Intent "type" extra, default 0, forwarded unchanged to X3WorkFinishActivity.
     */
    private int pageType;
    private X3TipsDialog shareTipsDialog;
    /**
     * Count of car templates whose five downloads were queued in the current saveCarPics batch.
     */
    private int pendingPicCount;
    /**
     * Number of onFileSaved completions in the current batch. It is compared against five times
     * pendingPicCount.
     */
    private int loadedPicCount;
    /**
     * When true, the next showCarPicDialog calls changeNoToast once and then clears the flag.
     */
    private boolean pendingNoToast;
    /**
     * Set together with the swipe-back gesture state from the page. While true, onBackPressed does
     * nothing, so the back key and the swipe stay consistent.
     */
    private boolean gestureDisabled;


    /**
     * Lives in a separately inflated overlay added above the WebView, not in the main layout.
     */
    ProgressBar progressBar;
    /*绑定Xml文件中的控件*/
    @BindView(R.id.layout_2)
    RelativeLayout layout_2;

    /**
     * Builds the handler and the screenshot runnable here, so both exist before any lifecycle
     * callback can post to them.
     */
    public X3GroundPushActivity() {
        // A Handler made with no Looper argument binds to the constructing thread's looper, which
        // is the main thread for an activity. That lets every branch below touch views directly.
        this.messageHandler = new Handler() {
            @Override
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Sent by sendShowCarMessage with the page's id string. For example, "1024" leads
                // to loadCarProperties(1024), while an empty or non-numeric string is dropped.
                if (msg.what == 0) {
                    String phoneNum = (String) msg.obj;
                    if (X3StringUtils.isEmpty(phoneNum)) {
                        return;
                    }
                    if (!X3StringUtils.isNum(phoneNum)) {
                        return;
                    }
                    int userId = Integer.parseInt(phoneNum);
                    if (mPresenter != null) {
                        ((CarInfoPresenter) mPresenter).loadCarProperties(userId);
                    }
                } else if (msg.what == 1) {
                    // Counts the completion even when no dialog exists, so the total stays right
                    // if the dialog is opened later in the batch.
                    loadedPicCount++;
                    if (carPicDialog == null) {
                        return;
                    }
                    // Each queued template issues five presenter downloads in saveCarPics, hence
                    // the factor of five. For example, two templates refresh the adapter once ten
                    // completions have been counted.
                    if (loadedPicCount >= pendingPicCount * 5) {
                        X3BottomHomeCarAndColorAdapter adapter = carPicDialog.getBottomHomeCarAndColorAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (msg.what == 2) {

                    shareScreen();

                } else if (msg.what == 3) {
                    // Success toast, loading hidden, and the page told the capture finished so it
                    // can restore its own state.
                    X3ToastUtils.showMessage(getString(R.string.x3_keep_success));
                    viewProxy.hideLoading();
                    webView.evaluateJavascript("window.screenComplete()", result -> {
                    });
                }
            }
        };
        // Runs on a worker thread, which is why it can sleep; every view access is posted back to
        // the WebView.
        this.screenshotTask = new Runnable() {
            @Override
            public void run() {
                // No measured height means nothing to capture, so the task removes itself and
                // stops.
                if (X3StringUtils.isEmpty(screenHeight)) {
                    ThreadPoolManager.getInstance().remove(screenshotTask);
                    return;
                }
                // Scrolls to the top first, then waits one second so the scroll and repaint settle
                // before the page is drawn into a bitmap.
                webView.post(() -> webView.scrollTo(0, 0));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The activity may have finished or been destroyed during the sleep, and onDestroy
                // nulls webView, so both are checked before posting.
                if (isFinishing()) {
                    return;
                }
                if (webView == null) {
                    return;
                }
                webView.post(() -> {
                    // Drawing happens on the UI thread. The measured height decides how much of
                    // the page goes into the bitmap.
                    Bitmap bitmap = X3BitmapUtils.getWebViewBitmap(screenHeight, X3GroundPushActivity.this, webView);
                    String photoPath = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.MECHANIC_SCREEN_SHOT_STORAGE_PATH);
                    // The file is named by the current time in milliseconds, for example
                    // "<millis>.png", so successive shares never overwrite each other.
                    photoPath = X3FileUtils.saveBitmap(photoPath, System.currentTimeMillis() + ".png", bitmap);
                    final String finalPhotoPath = photoPath;
                    if (shareTipsDialog != null) {
                        shareTipsDialog.dismiss();
                    }
                    // Tells the page the capture is done, then opens X3ReportActivity with the
                    // saved file path.
                    webView.evaluateJavascript("window.screenComplete()", value -> {
                    });
                    Intent intent = new Intent(X3GroundPushActivity.this, X3ReportActivity.class);
                    intent.putExtra("path", finalPhotoPath);
                    startActivity(intent);
                });
                // Removes the task from the pool once the capture is posted, so later shares queue
                // a fresh run.
                ThreadPoolManager.getInstance().remove(screenshotTask);
            }
        };
    }

    /**
     * WebViewPool.init runs before super.onCreate, ahead of any WebView request made during
     * base-class setup. startTime records the creation moment and is reset again in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WebViewPool.init(this);
        super.onCreate(savedInstanceState);
        WebViewPool.startTime = System.currentTimeMillis();
        Log.e("MyBrowserViewClient!@#", "onCreate" + WebViewPool.startTime);
    }


    /**
     * Besides returning the layout, this registers for EventBus, takes a pooled WebView, syncs
     * cookies and starts the load, then wires the bridge. A non-empty "path" extra wins over
     * "webUrl": for example, path "/order" loads getServiceH5Url() + "/order".
     */
    @Override
    protected int getLayoutId() {
        /*获取EventBus的单例模式*/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hasLoaded = true;
        webView = WebViewPool.getInstance().getWebView(X3GroundPushActivity.this);
        String path = getIntent().getStringExtra("path");
        webUrl = getIntent().getStringExtra("webUrl");
        Log.e("qqqq", "加载:" + path + "::" + webUrl);
        // Cookies for the H5 host are synced before loadUrl, so the first request already carries
        // them.
        WebViewPool.getInstance().synchronousWebCookies(X3GroundPushActivity.this, AppConfig.getServiceH5Url());
        if (X3StringUtils.isEmpty(path)) {
            webView.loadUrl(webUrl);
        } else {
            String url = AppConfig.getServiceH5Url() + path;
            webView.loadUrl(url);
        }
        setupJsInterface();

        return R.layout.x3_activity_ground_push;
    }

    @Override
    protected X3BasePresenter createPresenter() {
        return createCarInfoPresenter();
    }

    protected CarInfoPresenter createCarInfoPresenter() {
        return new CarInfoPresenter();
    }

    /**
     * Held in a field so onDestroy can remove exactly the listener instance that initView added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> onGlobalLayoutChanged();

    /**
     * Visible window height recorded on the first layout pass. It is never updated afterwards, so
     * it stays the keyboard-closed baseline.
     */
    private int lastWindowHeight = 0;

    // 窗口高度回到初始值(软键盘收起)时关闭输入弹窗
    private void onGlobalLayoutChanged() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int currentWindowHeight = r.height();
        if (lastWindowHeight == 0) {
            lastWindowHeight = currentWindowHeight;
            if (inputPopWindow != null) {
                inputPopWindow.dismiss();
            }
        } else if (lastWindowHeight == currentWindowHeight) {
            if (inputPopWindow != null) {
                inputPopWindow.dismiss();
            }
        }
    }

    @Override
    protected void initView() {
        WebViewPool.getInstance();
        WebViewPool.startTime = System.currentTimeMillis();
        // Marks the page active until onStop, so presenter results that update dialogs take
        // effect.
        isActive = true;
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        isDark = getIntent().getBooleanExtra("isDark", false);
        // Sets the default status-bar mode; the page can switch it later through the header-colour
        // callback.
        X3StatusBarUtil.darkMode(this);
        defaultBitmap = X3ImgDownload.getImageFromAssetsFile("img_6.png", this);
        gson = new Gson();
        // The WebView was created in getLayoutId before the layout existed, so it is attached
        // here. Its params are then forced to MATCH_PARENT after layout_2 assigns them.
        layout_2.addView(webView);
        ViewGroup.LayoutParams vGroup = (ViewGroup.LayoutParams) webView.getLayoutParams();
        vGroup.width = ViewGroup.LayoutParams.MATCH_PARENT;
        vGroup.height = ViewGroup.LayoutParams.MATCH_PARENT;
        webView.setLayoutParams(vGroup);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout mRootView = (RelativeLayout) inflater.inflate(R.layout.x3_activity_ground_push_progresbar, null);
        progressBar = (ProgressBar) mRootView.findViewById(R.id.psb);
        //进度条到顶部的距离 为 顶部状态栏的高度 + 5dp
        int paddTop = X3StatusBarUtil.getStatusBarHeight(this) + X3ScreenUtils.dipToPx(5, this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        layoutParams.topMargin = paddTop;
        progressBar.setLayoutParams(layoutParams);
        progressBar.setProgress(0);
        layout_2.addView(mRootView);
        // The pooled clients are hooked to this activity only when they are the pool's own types.
        // Progress and page-start events then reach onProgressChange and onPageStarted.
        if (webView.getWebChromeClient() instanceof WebViewPool.MyBrowserChromeClient) {
            ((WebViewPool.MyBrowserChromeClient) webView.getWebChromeClient()).webViewSettingListener = this;
        }
        if (webView.getWebViewClient() instanceof WebViewPool.MyBrowserViewClient) {
            ((WebViewPool.MyBrowserViewClient) webView.getWebViewClient()).webViewSettingListener = this;
        }
        X3WebViewBugUtil.assistActivity(this);
        setDrawDuringWindowsAnimating(layout_2);
        // Set after the WebView and listeners are in place.
        activeInstance = X3GroundPushActivity.this;
        // Defaults to 0 when the caller sets no "type" extra.
        pageType = getIntent().getIntExtra("type", 0);

        pageTitle = getIntent().getStringExtra("title");


    }


    /**
     * 添加js接口
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setupJsInterface() {
        // The bridge gets both the activity and the WebView.
        jsInterface = new X3AndroidJAInteface(X3GroundPushActivity.this, webView);
        // "member" is the global name the page uses to reach the bridge. Bridge calls arrive on a
        // WebView background thread, which is why most handlers below post to the WebView before
        // touching views.
        webView.addJavascriptInterface(jsInterface, "member");
        /**
         * 状态栏颜色
         */
        jsInterface.setiOnShowHeaderColor(isDark -> {
            postHeaderColor(isDark);
        });
        jsInterface.setiOnRefreshLoad(() -> {
            postRefreshLoad();
        });
        // Loading is shown and hidden through the main-thread handler because the callbacks are
        // not on the UI thread. Only the first camera of the room is played back, and an empty
        // camera list ends silently.
        jsInterface.setIOnLivePlayBack((int id) -> {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading("");
                }
            });
            NetWorkHttp.getApi().getHistoryLiveRoomDetail(id)
                    .compose(RxSchedulersHelper.defaultComposeRequest())
                    .subscribe(new HttpCallBack<LiveRoomDetailBean>() {
                        @Override
                        protected String LoadingMessage() {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                            return null;
                        }

                        @Override
                        protected void onDone(LiveRoomDetailBean bean) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                            List<LiveRoomDetailBean.CameraListBean> vsNetworkUrlVOS = bean.cameraList;
                            if (X3StringUtils.isListEmpty(vsNetworkUrlVOS)) {
                                return;
                            }

                            LiveRoomDetailBean.CameraListBean vsNetworkUrlVO = vsNetworkUrlVOS.get(0);
                            //打开 视频回放
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("info", vsNetworkUrlVO);
                            bundle.putBoolean("isPlayBack", true);
                            Router.navigate("/main/X3LiveVideoPlayActivity", bundle);
                        }

                        @Override
                        protected void showError(String msg) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                        }
                    });
        });

        /**
         * 分享报告
         */
        jsInterface.setiOnShareWork(value -> {
            postShareWork(value);
        });
        /**
         * 更换计划
         */
        jsInterface.setiOnEditPlan(this::postEditPlan);
        /**
         * 修改首页信息
         */
        jsInterface.setiOnUpdateVehicleInfo(() -> {
            postUpdateVehicleInfo();
        });
        /**
         * 更新首页工单
         */
        jsInterface.setiOnUpdateWorkList(() -> {
            postUpdateWorkList();
        });
        /***
         * 禁止返回手势
         */
        jsInterface.setiOnDisable(new X3AndroidJAInteface.IOnDisable() {
            @Override
            public void iOnDisableGestures() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeBackLayout.setEnableGesture(false);
                        gestureDisabled = true;
                    }
                });
            }

            @Override
            public void iOnEnableGestures() {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        swipeBackLayout.setEnableGesture(true);
                        gestureDisabled = false;
                    }
                });
            }
        });
        /**
         * 分享
         */
        jsInterface.setiOnShareScreen(value -> {
            postShareScreen(value);
        });
        /***
         * 软键盘
         */
        jsInterface.setiOnInputContent(bean -> {
            postInputContent(bean);
        });
        /**
         * 留言
         */
        jsInterface.setiOnShowSaveCommun(index -> {
            postSaveCommun(index);
        });

        /**
         * 任务开单
         */
        jsInterface.setiOnShowAlone(value -> {
            postShowAlone(value);
        });

        /**
         * 车辆照片
         */
        jsInterface.setiOnShowCarPicCut(bean -> {
            postShowCarPic(bean);
        });
        /**
         * 车辆绑定
         */
        jsInterface.setiOnShowCarBind(bean -> {
            openCarBind(bean);
        });
        /**
         * 更新到期时间
         */
        jsInterface.setiOnShowToDueDate(bean -> {
            postShowDueDate(bean);
        });
        /**
         * 更新车辆基本信息
         */
        jsInterface.setiOnShowVehicleInfo(bean -> {
            showVehicleInfo(bean);
        });
        jsInterface.setiOnShowVehicleInfo(bean -> {
            postVehicleInfo(bean);
        });
        /**
         * 更换车辆类型
         */
        jsInterface.setiOnClickUpdateCar(bean -> {
            postUpdateCarType(bean);
        });
        /**
         * 工单中开单
         */
        jsInterface.setiOnClickAlone(bean -> {
            postClickAlone(bean);
        });

        /**
         * 车辆详情
         */
        jsInterface.setiOnShowCar(value -> {
            sendShowCarMessage(value);
        });
        /**
         * 扫码
         */
        jsInterface.setiOnRequest(value -> {
            requestCamera(value);
        });
        /**
         * 返回
         */
        jsInterface.setiOnBackWebview(index -> {
            postBackWebview(index);
        });
        /**
         * 进入CRMvp
         */
        jsInterface.setiOnClickCRM(() -> {
            sendCrmEvent();
        });

        /**
         * 创建任务/查询任务
         */
        jsInterface.setiOnClickCreateTask(new X3AndroidJAInteface.IOnClickCreateTask() {
            @Override
            public void iOnClickCreateTask(String info) {
                webView.post(() -> showCreateTask(info));
            }

            private void showCreateTask(String info) {
                // An empty payload is ignored before parsing, so the popup is never shown without
                // data.
                if (X3StringUtils.isEmpty(info)) {
                    return;
                }
                ServiceCreateTask task = gson.fromJson(info, ServiceCreateTask.class);
                if (taskInputPopWindow == null) {
                    taskInputPopWindow = new X3TaskInputPopWindow(X3GroundPushActivity.this);
                }
                taskInputPopWindow.show();
                taskInputPopWindow.showTaskInput(false, false, false, true, 0, task);
            }

            @Override
            public void iOnClickCheckTask(String info) {
                webView.post(() -> showCheckTask(info));
            }

            private void showCheckTask(String info) {
                if (X3StringUtils.isEmpty(info)) {
                    return;
                }
                CheckTaskBean task = gson.fromJson(info, CheckTaskBean.class);
                if (taskInputPopWindow == null) {
                    taskInputPopWindow = new X3TaskInputPopWindow(X3GroundPushActivity.this);
                }
                taskInputPopWindow.show();
                taskInputPopWindow.showTaskInput(true, false, false, true, task.getTaskId(), null);
            }
        });

        /**
         * 退出
         */
        jsInterface.setiOnBackReload(value -> {
            handleBackReload(value);
        });
        /**
         * 跳转报告
         */
        jsInterface.setiOnCLickPushReport(value -> {
            openPushReport(value);
        });
        /**
         * 取消返回
         */
        jsInterface.setiOnClickUpdatePage(value -> {
            handleUpdatePage(value);
        });
        /**
         * 跳转完成
         */
        jsInterface.setiOnClickJumpToSuccess(value -> {
            openWorkFinish(value);
        });
        /**
         * 高度
         */
        jsInterface.setiOnH5Height(height -> {
            setH5Height(height);
        });
        /**
         * 首页更换里程时间
         */
        jsInterface.setiOnShowHomeChangeDialog((fromServer, totalMiles, fromCar, time) -> {
            postHomeChangeMile(fromServer, totalMiles, fromCar, time);
        });
        /**
         * 首页添加计划
         */
        jsInterface.setiOnAddPlan(value -> {
            openAloneService(value);
        });
        /**
         * 下载文件
         */
        jsInterface.setiOnDownFile(this);
        /**
         * 拜访
         */
        jsInterface.setiOnClickVisit(this);
        /**
         * 预约
         */
        jsInterface.setiOnClickAppoint(this);

        /**
         * 开单
         */
        jsInterface.setiOnClickCreate(this);
        /**
         * 留言
         */
        jsInterface.setiOnClickMessage(this);
        /**
         * 跳转工单
         */
        jsInterface.setiOnClickJumpWork(this);
        /**
         * 赠送余额
         */
        jsInterface.setiOnClickGiftBalance(this);
        Log.e("QQQ", "webview加载：" + webView.getUrl());
    }

    private void postHeaderColor(String isDark) {
        // The page sends a text value that is applied on the UI thread.
        webView.post(() -> applyHeaderColor(isDark));
    }

    /**
     * "white" selects darkMode(false), "black" selects darkMode(true), and any other value leaves
     * the status bar unchanged.
     */
    private void applyHeaderColor(String isDark) {
        if ("white".equals(isDark)) {
            X3StatusBarUtil.darkMode(this, false);
        } else if ("black".equals(isDark)) {
            X3StatusBarUtil.darkMode(this, true);
        }
    }

    private void postRefreshLoad() {
        webView.post(() -> sendRefreshEvent());
    }

    /**
     * Broadcasts a "refresh" DeleteFriends event to every subscriber; this class's own
     * onGetMessage has no case for it.
     */
    private static void sendRefreshEvent() {
        DeleteFriends deleteFriends = new DeleteFriends("refresh");
        EventBus.getDefault().post(deleteFriends);
    }

    /**
     * An empty payload is dropped before posting.
     */
    private void postShareWork(String value) {
        if (X3StringUtils.isEmpty(value)) {
            return;
        }
        webView.post(() -> openWorkShare(value));
    }

    private void openWorkShare(String info) {
        // Parses the share payload and routes it to the work-capture screen as a Serializable; a
        // null parse result is ignored.
        ShareWorkBean bean = gson.fromJson(info, ShareWorkBean.class);
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("workShare", bean);
        Router.navigate("/capture/work/WorkCaptureActivity", bundle);
    }


    private void postEditPlan(String value) {
        webView.post(() -> showChangePlan(value));
    }

    /**
     * The dialog is created once and reused; each call shows it, loads the parsed plan, and sets
     * this activity as the refresh listener.
     */
    private void showChangePlan(String value) {
        PlanListBean maintenanceVO = new Gson().fromJson(value, PlanListBean.class);
        if (changePlanDialog == null) {
            changePlanDialog = new X3BottomChangePlanDialog(this);
        }
        changePlanDialog.show();
        changePlanDialog.showChangePlan(maintenanceVO);
        changePlanDialog.setiOnRefreshPlan(X3GroundPushActivity.this);
    }


    private void postUpdateVehicleInfo() {
        webView.post(() -> {
        });
    }

    private void postUpdateWorkList() {
        webView.post(() -> sendRefreshHome());
    }

    /**
     * A plain String event, separate from the DeleteFriends events, for subscribers that listen
     * for String payloads.
     */
    private static void sendRefreshHome() {
        EventBus.getDefault().post("Refresh_Home");
    }


    private void postShareScreen(String value) {
        // The page's value is not used; the share always captures the whole screen-id element.
        webView.post(() -> shareScreen());
    }

    private void shareScreen() {
        showShareTips();
    }

    private void postInputContent(InputBean bean) {
        webView.post(() -> showInputContent(bean));
    }

    /**
     * Stores the request so iOnSendContent can send the edited value back. The shared popup is
     * reconfigured on every show: the keyboard aligns to the root, the IME opens on ed_input, and
     * type, value and limit come from the page.
     */
    private void showInputContent(InputBean bean) {
        if (bean == null) {
            return;
        }
        this.inputBean = bean;
        if (inputPopWindow == null) {
            inputPopWindow = new X3InputPopWindow(X3GroundPushActivity.this);
        }
        inputPopWindow.setAdjustInputMethod(true)
                .setBackPressEnable(true)
                .setAutoShowInputMethod((EditText) inputPopWindow.findViewById(R.id.ed_input), true)
                .setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
                .showPopupWindow();
        inputPopWindow.showType(bean.type, bean.value, bean.limit);
        inputPopWindow.setiOnSendContent(X3GroundPushActivity.this);
    }

    private void postSaveCommun(int index) {
        webView.post(() -> showSaveCommun(index));
    }

    /**
     * Opens the same popup in message mode with type "0", empty text and limit 0. Because "0"
     * matches none of the field names in iOnSendContent, the text goes to sendCommunicationMsg
     * with the index stored here.
     */
    private void showSaveCommun(int index) {
        this.communIndex = index;
        if (inputPopWindow == null) {
            inputPopWindow = new X3InputPopWindow(X3GroundPushActivity.this);
        }
        inputPopWindow.setAdjustInputMethod(true)
                .setBackPressEnable(true)
                .setAutoShowInputMethod((EditText) inputPopWindow.findViewById(R.id.ed_input), true)
                .setAdjustInputMode(R.id.ed_input, BasePopupWindow.FLAG_KEYBOARD_ALIGN_TO_ROOT | BasePopupWindow.FLAG_KEYBOARD_ANIMATE_ALIGN)
                .showPopupWindow();
        inputPopWindow.showType("0", "", 0L);
        inputPopWindow.setiOnSendContent(X3GroundPushActivity.this);
    }

    private void postShowAlone(String value) {
        webView.post(() -> openFirstAlone(value));
    }

    /**
     * @param value InitialnspectionBean
     */

    private void openFirstAlone(String value) {
        // Only receiveBaseId from the parsed payload is forwarded to X3FirstAloneActivity.
        InitialnspectionBean initialnspectionBean = gson.fromJson(value, InitialnspectionBean.class);
        Intent intent = new Intent(this, X3FirstAloneActivity.class);
        intent.putExtra("receiveBaseId", initialnspectionBean.receiveBaseId);
        startActivity(intent);
    }


    private void postShowCarPic(GroundPushBean bean) {
        webView.post(() -> showCarPicDialog(bean));
    }


    /**
     * Needs a numeric carId string; an empty one ends the call. The dialog is created and its data
     * requested only the first time. Later calls reshow it and re-apply the colour, template, car
     * id and listeners.
     */
    private void showCarPicDialog(GroundPushBean bean) {
        if (bean == null) {
            return;
        }
        String carId = bean.getCarId();
        String carStyleId = bean.getCarStyleId();
        String carNum = bean.getCarNum();
        long colorId = bean.getColorId();
        long carPicTempletId = bean.getCarPicTempletId();
        if (X3StringUtils.isEmpty(carId)) {
            return;
        }
        if (carPicDialog == null) {
            carPicDialog = new X3BottomHomeCarPicAndColorDialog(X3GroundPushActivity.this);
            // An empty carStyleId becomes 0, which requestCarPicColors then leaves out of the
            // request parameters.
            requestCarPicColors(Long.parseLong(carId), X3StringUtils.isEmpty(carStyleId) ? 0 : Long.parseLong(carStyleId), carNum, colorId, carPicTempletId);
        }
        carPicDialog.show();
        // The dismiss listener is set on every show, so the page is told to refresh however the
        // dialog is closed.
        carPicDialog.setOnDismissListener(dialog -> {
            onCarPicDialogDismiss(dialog);
        });
        if (pendingNoToast) {
            carPicDialog.changeNoToast();
            pendingNoToast = false;
        }
        carPicDialog.changeSelectColor(colorId, carPicTempletId);
        carPicDialog.sendCarId(Integer.parseInt(carId));
        carPicDialog.setNextCarPic(new X3BottomHomeCarPicAndColorDialog.IOnNextCarPic() {
            @Override
            public void iOnNextGetCarPic(CarPicAndColorBean bean, String carNum, int carId) {
                if (bean == null) {
                    return;
                }
                // Double quotes become single quotes because the value is placed inside a
                // double-quoted JS string literal. For example, {"id":1} is sent as "{'id':1}".
                String carValue = bean.toString().replace("\"", "'");
                Log.e("replace_", "replace1_ = " + carValue);
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        //调用js方法返回数据
                        webView.evaluateJavascript("window.setCarPic(" + "\"" + carValue + "\")", result -> {
                            //接收js中return的返回值
                            Log.e("调用setCarPic", result + "-----");
                        });
                    }
                });
            }

            @Override
            public void iOnNextSelectPic(CarPicAndColorBean bean) {
                if (bean == null) {
                    return;
                }


                String carValue = bean.toString().replace("\"", "'");

                Log.e("replace_", "replace2_ = " + carValue);

                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        //调用js方法返回数据
                        webView.evaluateJavascript("window.setCarPic(" + "\"" + carValue + "\")", result -> {
                            //接收js中return的返回值
                            Log.e("调用setCarPic", result + "-----");
                        });
                    }
                });
            }
        });

    }

    /**
     * Closing the car-picture dialog tells the page to reload its first-inspection data.
     */
    private void onCarPicDialogDismiss(DialogInterface dialog) {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
            //接收js中return的返回值
        });
    }

    /**
     * Needs a numeric carId string, which is passed as a long to the bind-code screen.
     */
    private static void openCarBind(GroundPushBean bean) {
        if (bean == null) {
            return;
        }
        String carId = bean.getCarId();
        if (X3StringUtils.isEmpty(carId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("carId", Long.parseLong(carId));
        Router.navigate("/carbind/CarBindCodeActivity", bundle);
    }

    /**
     * A null bean is dropped before posting.
     */
    private void postShowDueDate(MileOrTimeBean bean) {
        if (bean == null) {
            return;
        }
        webView.post(() -> showDueDateDialog(bean));
    }

    /**
     * A new dialog is built on every call. The current, per-cycle and next-replacement miles, the
     * reduction type and the date all come from the page's bean.
     */
    private void showDueDateDialog(MileOrTimeBean bean) {
        X3NewBottomMileOrTimeDialog mileOrTimeDialog = new X3NewBottomMileOrTimeDialog(X3GroundPushActivity.this, 1);
        mileOrTimeDialog.show();
        mileOrTimeDialog.modifyCurrentMiles(bean.currentMiles, bean.perMiles, bean.nextReplaceCycleKm, bean.reductionType, bean.date);
        mileOrTimeDialog.setiOnAffirmMile((date, nextMile, type) -> {
            sendDueDate(bean, date, nextMile, type);
        });
    }

    /**
     * Writes the chosen date and mile into the page's own bean and sends its toString back as an
     * unquoted JS argument through a javascript: URL. A yearIndex of 0 gives "MILE"; any other
     * value gives "TIME".
     */
    private void sendDueDate(MileOrTimeBean bean, String date, String nextMile, int yearIndex) {
        bean.date = date;
        bean.nextMile = nextMile;
        /**
         * 0 = mile
         * 其他 = time
         */
        String reduction = yearIndex == 0 ? "MILE" : "TIME";
        bean.reductionType = reduction;
        String json = bean.toString();
        String value = "javascript:nativeToGetDueDateBack(" + json + ")";
        webView.loadUrl(value);
    }

    /**
     * Handles only "carBrand" and "manufactureDate"; other types only record vehicleInfo.
     */
    private void showVehicleInfo(VehicleInfoBean w) {
        if (w == null) {
            return;
        }
        String type = w.type;
        if (X3StringUtils.isEmpty(type)) {
            return;
        }
        this.vehicleInfo = w;
        //carAge  牌照时间
        switch (type) {
            case "carBrand":
                showBrandSelect();
                break;
            case "manufactureDate":
                X3HomeTimeSelectDialog timeSelectDialog = new X3HomeTimeSelectDialog(X3GroundPushActivity.this);
                timeSelectDialog.show();
                String value = w.value;
                if (!X3StringUtils.isEmpty(value)) {
                    // A value like "2015-06" preselects (2015, "06"). "undefined-undefined" falls
                    // back to (2012, "01"). A value without a dash, or an empty value, leaves the
                    // dialog's own default.
                    String[] strings = value.split("-");
                    if (strings != null && strings.length >= 2) {
                        if (!"undefined".equals(strings[0]) && !"undefined".equals(strings[1])) {
                            timeSelectDialog.setNewSelect(Integer.parseInt(strings[0]), strings[1]);
                        } else {
                            timeSelectDialog.setNewSelect(2012, "01");
                        }
                    }
                }
                timeSelectDialog.setiOnClick(X3GroundPushActivity.this);
                break;
        }
    }


    private void postVehicleInfo(VehicleInfoBean bean) {
        webView.post(() -> showVehicleInfoSelect(bean));
    }

    /**
     * Same dispatch as showVehicleInfo, but "carAge" also opens the date picker. Selections come
     * back through iOnClickSelect, which reads the type stored here.
     */
    private void showVehicleInfoSelect(VehicleInfoBean w) {
        if (w == null) {
            return;
        }
        String type = w.type;
        if (X3StringUtils.isEmpty(type)) {
            return;
        }
        this.vehicleInfo = w;
        //carAge  牌照时间
        switch (type) {
            case "carBrand":
                showBrandSelect();
                break;
            case "manufactureDate":
            case "carAge":
                X3HomeTimeSelectDialog timeSelectDialog = new X3HomeTimeSelectDialog(X3GroundPushActivity.this);
                timeSelectDialog.show();
                String value = w.value;
                if (!X3StringUtils.isEmpty(value)) {
                    String[] strings = value.split("-");
                    if (strings != null && strings.length >= 2) {
                        if (!"undefined".equals(strings[0]) && !"undefined".equals(strings[1])) {
                            timeSelectDialog.setNewSelect(Integer.parseInt(strings[0]), strings[1]);
                        } else {
                            timeSelectDialog.setNewSelect(2012, "01");
                        }
                    }
                }
                timeSelectDialog.setiOnClick(X3GroundPushActivity.this);
                break;
        }
    }

    private void postUpdateCarType(UpdateCarTypeBean bean) {
        webView.post(() -> showUpdateCarType(bean));
    }

    /**
     * Stores carNum for iOnClickCarBtnNext. A call that arrives while the dialog is showing is
     * ignored; otherwise a new dialog is built, and the presenter loads the receive record, whose
     * result arrives through showHomeCar.
     */
    private void showUpdateCarType(UpdateCarTypeBean bean) {
        if (bean == null) {
            return;
        }
        carNum = bean.carNum;
        if (homeCarDialog != null && homeCarDialog.isShowing()) {
            return;
        }
        homeCarDialog = new X3BottomHomeCarDialog(X3GroundPushActivity.this);
        homeCarDialog.show();
        homeCarDialog.setReceiveId(bean.id, bean.carNum);
        homeCarDialog.setChangeCarType();
        homeCarDialog.setiOnClick(X3GroundPushActivity.this);
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).loadReceiveBase(bean.id);
        }
    }


    private void postClickAlone(GroundAloneBean bean) {
        webView.post(() -> showAloneDialog(bean));
    }

    /**
     * Picks a dialog from the system code in bean.sn; unknown codes do nothing. Each dialog's
     * refresh callback tells the page to reload its first-inspection data.
     */
    private void showAloneDialog(GroundAloneBean bean) {
        if (bean == null) {
            return;
        }
        if ("sys_oil_001".equals(bean.sn)) {
            // Builds the 11 choices "0", "10", through "100" in steps of ten.
            List<String> fuels = new ArrayList<>();
            for (int start = 0; start <= 10; start++) {
                fuels.add(start * 10 + "");
            }
            String oil = bean.oil;
            // An empty oil value defaults to "100".
            if (X3StringUtils.isEmpty(oil)) {
                oil = "100";
            }
            X3BottomPrecentPickerDialog bottomPrecentPickerDialog = new X3BottomPrecentPickerDialog(X3GroundPushActivity.this);
            bottomPrecentPickerDialog.show();
            bottomPrecentPickerDialog.showContent(oil, fuels, bean.toSystem);
            bottomPrecentPickerDialog.setiOnItemCameraClick(new X3BottomPrecentPickerDialog.IOpenNumberClick() {
                @Override
                public void iOpenAffirmListener(String content) {
                    // The chosen percentage is saved against receiveBaseId, and onOilSaved then
                    // refreshes the page.
                    if (mPresenter != null) {
                        ((CarInfoPresenter) mPresenter).saveOil(content, bean.receiveBaseId);
                    }
                }

                @Override
                public void iOpenCancelListener() {

                }
            });
        } else if ("sys_tyre_001".equals(bean.sn)) {
            X3BottomHomeTyreDialog homeTyreDialog = new X3BottomHomeTyreDialog(X3GroundPushActivity.this);
            homeTyreDialog.show();
            homeTyreDialog.setQuestionSystemSn(bean.sn, bean.receiveBaseId);
            homeTyreDialog.setiOnRefresh(() -> notifyTyreRefresh());
        } else if ("sys_paint_001".equals(bean.sn)) {
            X3BottomHomeCarPaintDialog homeCarPaintDialog = new X3BottomHomeCarPaintDialog(X3GroundPushActivity.this);
            homeCarPaintDialog.show();
            homeCarPaintDialog.setQuestionSystemSn(bean.sn, bean.receiveBaseId);
            homeCarPaintDialog.setiOnRefresh(() -> notifyPaintRefresh());
        } else if ("sys_remark_001".equals(bean.sn)) {
            X3BottomHomeCarOwnerTextDialog carOwnerTextDialog = new X3BottomHomeCarOwnerTextDialog(X3GroundPushActivity.this);
            carOwnerTextDialog.show();
            // The remark dialog always opens with empty text.
            carOwnerTextDialog.setContentText("");
            carOwnerTextDialog.showReceiveBaseId(bean.receiveBaseId, bean.toSystem);
            carOwnerTextDialog.setiOnRefresh(() -> notifyRemarkRefresh());
        } else if ("sys_thing_001".equals(bean.sn)) {
            // This local variable shadows the homeCarDialog field, so the field is left untouched
            // here.
            X3BottomAloneThingDialog homeCarDialog = new X3BottomAloneThingDialog(X3GroundPushActivity.this);
            homeCarDialog.show();
            homeCarDialog.setQuestionSystemSn("", bean.receiveBaseId);
            homeCarDialog.setiOnRefresh(() -> notifyThingRefresh());
        } else if ("sys_light_001".equals(bean.sn)) {
            X3DashboardWarningLightsDialog wsDialog = new X3DashboardWarningLightsDialog(X3GroundPushActivity.this);
            wsDialog.setDialogTitle(bean.toSystem);
            wsDialog.show();
            // Both inspection dialogs get from(0) after show and receive the car id along with the
            // receive record.
            wsDialog.from(0);
            wsDialog.setDetailSystemSn(bean.sn, bean.receiveBaseId, bean.carId);
            wsDialog.setiOnRefresh(() -> notifyLightRefresh());
        } else if ("sys_feature_001".equals(bean.sn)) {
            X3AppearanceamageDialog damageDialog = new X3AppearanceamageDialog(X3GroundPushActivity.this);
            damageDialog.setDialogTitle(bean.toSystem);
            damageDialog.show();
            damageDialog.from(0);
            damageDialog.setDetailSystemSn(bean.sn, bean.receiveBaseId, bean.carId);
            damageDialog.setiOnRefresh(() -> notifyFeatureRefresh());
        }
    }

    private void notifyTyreRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    private void notifyPaintRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    private void notifyRemarkRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    private void notifyThingRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    private void notifyLightRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    private void notifyFeatureRefresh() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
        });
    }

    /**
     * Hands the id to the main-thread handler (what 0), which validates it and loads car
     * properties.
     */
    private void sendShowCarMessage(String countyId) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = countyId;
        messageHandler.sendMessage(message);
    }

    private static void openAloneService(long carId) {
        Bundle bundle = new Bundle();
        bundle.putLong("carId", carId);
        Router.navigate("/newalone/X3WebAloneServiceActivity", bundle);
    }

    /**
     * The camera opens only when storage and camera are all granted. A partial grant or a denial
     * sends the user to the permission settings page.
     */
    private void requestCamera(final String path) {
        XXPermissions.with(this).permission(com.hjq.permissions.Permission.Group.STORAGE).permission("android.permission.CAMERA").request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                if (isAll) {
                    openRecognizeCamera(path);
                } else {
                    XXPermissions.startPermissionActivity(X3GroundPushActivity.this, granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean quick) {
                XXPermissions.startPermissionActivity(X3GroundPushActivity.this, denied);
            }
        });
    }


    private void postBackWebview(int index) {
        // The index argument is not used; every call refreshes the ground pages.
        webView.post(() -> refreshGroundPages());
    }

    // 只保留第一个工单页面并刷新, 其余的关闭
    private static void refreshGroundPages() {
        if (X3StringUtils.isListEmpty(AppManager.activityStack)) {
            return;
        }
        int count = 0;
        for (int i = 0; i < AppManager.activityStack.size(); i++) {
            if (AppManager.activityStack.get(i) instanceof X3GroundPushActivity) {
                count++;
                if (count > 1) {
                    AppManager.activityStack.get(i).finish();
                } else {
                    X3GroundPushActivity activity = (X3GroundPushActivity) AppManager.activityStack.get(i);
                    activity.reloadPage();
                }
            }
        }
    }

    private static void sendCrmEvent() {
        EventBus.getDefault().post(new CrmVpSumEvenBus());
    }


    /**
     * "0" steps back in page history or closes the page. "1" closes it and posts
     * UPDATE_START_ORDER. Any other value is returned as the "path" extra on the result, which a
     * parent that opened this page through openPushReport receives under 3333.
     */
    private void handleBackReload(String path) {
        if ("0".equals(path)) {
            webView.post(() -> goBackOrFinish());
        } else if ("1".equals(path)) {
            webView.post(() -> finishAndUpdate());
        } else {
            Intent intent = getIntent();
            intent.putExtra("path", path);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void goBackOrFinish() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            EventBus.getDefault().post("UPDATE_START_ORDER");
            finish();
        }

    }

    /**
     * Posts UPDATE_START_ORDER before closing, so the order lists are updated while this page goes
     * away.
     */
    private void finishAndUpdate() {
        EventBus.getDefault().post("UPDATE_START_ORDER");
        finish();
    }


    /**
     * "0" steps back in history, or closes with an order update. Any other value opens a new
     * instance of this screen with that URL and dark status bar, waiting for result 3333 with a
     * right-to-left slide.
     */
    private void openPushReport(String path) {
        if ("0".equals(path)) {
            webView.post(() -> goBackFromReport());
        } else {
            Intent intent = new Intent(X3GroundPushActivity.this, X3GroundPushActivity.class);
            intent.putExtra("webUrl", path);
            intent.putExtra("isDark", true);
            startActivityForResult(intent, 3333);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private void goBackFromReport() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            EventBus.getDefault().post("UPDATE_START_ORDER");
            finish();
        }
    }


    /**
     * Only a parsed page of "work" closes the screen, after posting UPDATE_START_ORDER. Other
     * pages and unparsable payloads are ignored.
     */
    private void handleUpdatePage(String value) {
        if (X3StringUtils.isEmpty(value)) {
            return;
        }
        CancelBean cancelBean = gson.fromJson(value, CancelBean.class);
        if (cancelBean == null) {
            return;
        }
        if ("work".equals(cancelBean.page)) {
            EventBus.getDefault().post("UPDATE_START_ORDER");
            finish();
        }
    }

    /**
     * An empty payload shows the server-error toast. Otherwise the work id, car id, car number and
     * this page's type are forwarded to X3WorkFinishActivity.
     */
    private void openWorkFinish(String value) {
        if (X3StringUtils.isEmpty(value)) {
            X3ToastUtils.showMessage(getString(R.string.x3_server_http_error));
            return;
        }
        MainSuccessBean successBean = gson.fromJson(value, MainSuccessBean.class);
        if (successBean == null) {
            return;
        }
        Intent intent = new Intent(X3GroundPushActivity.this, X3WorkFinishActivity.class);
        intent.putExtra("workBaseId", successBean.getId());
        intent.putExtra("carId", successBean.getCarId());
        intent.putExtra("type", pageType);
        intent.putExtra("carNum", successBean.getCarNum());
        startActivity(intent);
    }

    private void setH5Height(int height) {
        h5Height = height;
    }


    private void postHomeChangeMile(int fromServer, String totalMiles, boolean fromCar, String time) {
        webView.post(() -> showHomeChangeMile(fromServer, totalMiles, fromCar, time));
    }

    /**
     * The dialog's save callback is wired before showTotalAndTime fills in the current values.
     */
    private void showHomeChangeMile(int fromServer, String totalMiles, boolean fromCar, String time) {
        X3HomeChangeMileDialog homeChangeMileDialog = new X3HomeChangeMileDialog(X3GroundPushActivity.this);
        homeChangeMileDialog.show();
        homeChangeMileDialog.setOnSaveChangeMiles((fromMile, dayMile, dayTime) -> {
            sendDayMiles(fromMile, dayMile, dayTime);
        });
        homeChangeMileDialog.showTotalAndTime(fromServer, totalMiles, fromCar, time);
    }


    /**
     * Both strings go into the call unquoted, so the page receives them as number literals. For
     * example, "35" and "12000" produce updataCarDayMilesBack(35,12000).
     */
    private void sendDayMiles(String dayMiles, String totalMile, boolean isKM) {
        final String url = "javascript:updataCarDayMilesBack(" + dayMiles + "," + totalMile + ")";
        webView.loadUrl(url);
    }


    /**
     * Creates an empty target file named work_tain<millis>.jpg for the camera to write. "carNum"
     * opens the plate camera with result 161. Anything else opens VIN capture with result 307: the
     * VIN screen inside mainland China, the generic camera elsewhere.
     */
    private void openRecognizeCamera(String path) {
        String reportPath = X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH;
        reportPath = X3FileUtils.getStoragePath(this, reportPath);
        reportPath = reportPath + "work_tain" + System.currentTimeMillis() + ".jpg";
        final File tempFile = new File(reportPath);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if ("carNum".equals(path)) {
            Bundle bundle = new Bundle();
            bundle.putString("path", reportPath);
            bundle.putString("title", getString(R.string.x3_recognize_car_number));
            bundle.putBoolean("type", true);
            Router.navigateForResult(X3GroundPushActivity.this, "/homecamera/HomeCameraActivity", bundle, 161);
        } else {
            if (AppConfig.isChinaMainland()) {
                Bundle bundle = new Bundle();
                bundle.putString("path", reportPath);
                bundle.putString("title", getString(R.string.x3_recognize_vin));
                Router.navigateForResult(X3GroundPushActivity.this, "/homevin/X3HomeVinActivity", bundle, 307);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("path", reportPath);
                bundle.putString("title", getString(R.string.x3_recognize_vin));
                Router.navigateForResult(X3GroundPushActivity.this, "/homecamera/HomeCameraActivity", bundle, 307);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        setResult(1, new Intent());
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    @Override
    protected void onDestroy() {
        WebViewPool.init(this);
        if (screenshotTask != null)
            ThreadPoolManager.getInstance().remove(screenshotTask);
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        EventBus.getDefault().unregister(this);
        // The view is detached from layout_2 before destroy.
        layout_2.removeView(webView);
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        if (giftBalanceDialog != null) {
            giftBalanceDialog.dismiss();
        }
    }

    @Override
    public void showCarProperties(CarPropertiesBean bean, long visitUserId) {

    }

    /**
     * Acts only while an appointment request is pending. It opens or reuses the service dialog,
     * gives it the owner's cars, then clears the flag so later car lists are ignored.
     */
    @Override
    public void showUserCars(List<UserCarInfoBean> info, long receiveId) {
        if (awaitingServiceAppoint) {
            if (serviceAppointDialog == null) {
                serviceAppointDialog = new X3BottomServiceAppointDialog(X3GroundPushActivity.this);
            }
            serviceAppointDialog.show();
            serviceAppointDialog.setiOnClickSelect(X3GroundPushActivity.this);
            if (serviceAppointDialog != null) {
                serviceAppointDialog.setCarInfo(info, receiveId);
            }
            awaitingServiceAppoint = false;
        }
    }

    /**
     * Called after saveAppointClue succeeds. It reloads the page, posts the order-update event
     * both as a String and as a DeleteFriends, and closes both appointment dialogs.
     */
    @Override
    public void onClueSaved() {
        reloadPage();

        X3ToastUtils.showMessage("" + getString(R.string.x3_appoint_success));
        EventBus.getDefault().post("UPDATE_START_ORDER");
        //更新工单列表
        DeleteFriends deleteFriends = new DeleteFriends("UPDATE_START_ORDER");
        EventBus.getDefault().post(deleteFriends);
        if (serviceAppointDialog != null) {
            serviceAppointDialog.dismiss();
        }
        if (timeAppointDialog != null) {
            timeAppointDialog.dismiss();
        }
    }


    @Override
    public void showGiftBalance(GiftBalanceBean giftBalanceBean) {
        giftBalanceDialog = new X3BottomGiftBalanceDialog(this);
        giftBalanceDialog.show();
        giftBalanceDialog.setData(giftBalanceBean, giftBalanceType);
    }

    @Override
    public void showCarNum(String carNum) {
        String carInfo = "window.responseCarNumVin(" + "\"carNum\",\"" + carNum + "\")";
        webView.evaluateJavascript(carInfo, result -> {
            //接收js中return的返回值
        });
    }

    @Override
    public void showVin(String carVin) {
        if (X3StringUtils.isEmpty(carVin)) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_no_recognize_vin));
            return;
        }
        String vin = "window.responseCarNumVin(" + "\"carVin\",\"" + carVin + "\")";
        webView.evaluateJavascript(vin, result -> {
            //接收js中return的返回值
        });
        if (homeCarDialog != null) {
            homeCarDialog.setVin(carVin);
        }
    }

    /**
     * 拜访
     *
     * @param groundJson GroundPushBean
     */
    @Override
    public void iOnClickVisit(String groundJson) {
        // Bridge calls arrive off the UI thread, so the visit flow runs on it.
        runOnUiThread(() -> startVisit(groundJson));
    }

    private void startVisit(String groundJson) {
        // X3Utils.isFastClick returns true when the click may proceed; a false result ends the
        // call.
        boolean fastClick = X3Utils.isFastClick();
        if (!fastClick) {
            return;
        }
        groundPushBean = gson.fromJson(groundJson, GroundPushBean.class);
        final GroundPushBean pushBean = groundPushBean;
        if (pushBean == null) {
            return;
        }
        carListId = pushBean.getCarListId();
        if (X3StringUtils.isEmpty(carListId)) {
            return;
        }
        final CarOwnerDaoBean detailBean = new CarOwnerDaoBean();
        // carListId must parse as an int, because it becomes the car owner's user id on the visit
        // record.
        detailBean.setCarOwnerUserId(Integer.parseInt(groundPushBean.getCarListId()));
        detailBean.setMobile(groundPushBean.getMobile());
        detailBean.setAreaCode(groundPushBean.getAreaCode());
        XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                // Needs the overlay permission. An existing "Visit" float window means a visit is
                // still running, so only a toast is shown.
                if (isAll) {
                    // 判断拜访模块有没有在运行
                    if (FloatWindow.get("Visit") != null) {
                        X3ToastUtils.showMessage(getString(R.string.x3_current_mobile_not_end));
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("visit", detailBean);
                    Router.navigate("/visit/VisitActivity", bundle);
                } else {
                    XXPermissions.startPermissionActivity(X3GroundPushActivity.this, granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean quick) {
                XXPermissions.startPermissionActivity(X3GroundPushActivity.this, denied);
            }
        });

    }

    /**
     * 留言
     *
     * @param mechanicRefreshId 用户id
     * @param headerPic         名称
     */
    @Override
    public void iOnJumpToMessage(String mechanicRefreshId, String headerPic) {
        if (!X3Utils.isFastClick()) {
            return;
        }
        if ("0".equals(mechanicRefreshId)) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_user_no_exist));
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("id", mechanicRefreshId);
            bundle.putString("name", headerPic);
            Router.navigate("/immessage/IMMessageActivity", bundle);
        } catch (Exception e) {
        }
    }


    @Override
    public void onBackPressed() {
        // While the page has disabled gestures, back is consumed with no effect. Otherwise back
        // goes through page history before closing.
        if (gestureDisabled) {
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 预约接口
     *
     * @param carJson AppointBean
     */
    @Override
    public void iOnClickJumpAppoint(String carJson) {
        if (X3StringUtils.isEmpty(carJson)) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_user_info_notall));
            return;
        }
        boolean isFastClick = X3Utils.isFastClick();
        if (!isFastClick) {
            return;
        }
        final AppointBean appointBean = gson.fromJson(carJson, AppointBean.class);
        if (appointBean == null) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_user_info_notall));
            return;
        }
        appointMobile = appointBean.getMobile();
        awaitingServiceAppoint = true;
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).loadUserCars(Integer.parseInt(appointBean.getCarOwnerUserId()));
        }
    }


    @Override
    public void iOnClickSelectCar(AppointClueBean info) {
        if (info == null) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_no_get_car_info));
            return;
        }
        timeAppointDialog = new X3BottomTimeAppointDialog(X3GroundPushActivity.this);
        timeAppointDialog.show();
        timeAppointDialog.setAppointClue(info);
        timeAppointDialog.setiOnClickTime(X3GroundPushActivity.this);
    }


    @Override
    public void iOnClickTimeAppoint(AppointClueBean info) {
        info.setMobile(appointMobile);
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).saveAppointClue(info);
        }
    }

    /**
     * @param path JumpToWorkBase
     */
    @Override
    public void iOnClickJumpToWork(String path) {
        if (X3StringUtils.isEmpty(path)) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_no_work_id));
            return;
        }
        JumpToWorkBase base = new Gson().fromJson(path, JumpToWorkBase.class);
        if (X3StringUtils.isEmpty(base.getId())) {
            X3ToastUtils.showMessage("" + getString(R.string.x3_no_work_id));
            return;
        }
        EventBus.getDefault().post("UPDATE_START_ORDER");
        if ("DETECTION".equals(base.getServiceCategoryName())) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", Long.parseLong(base.getId()));
            bundle.putLong("receiveBaseId", Long.parseLong(base.getReceiveBaseId()));
            Router.navigate("/newtain/alone/MainNewTainActivity", bundle);
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("id", Long.parseLong(base.getId()));
            bundle.putLong("receiveBaseId", Long.parseLong(base.getReceiveBaseId()));
            Router.navigate("/mechanic/alone/MainNewSiveTainActivity", bundle);
        }
        try {
            if (X3StringUtils.isListEmpty(AppManager.activityStack)) {
                return;
            }
            webView.post(() -> refreshGroundPagesAfterJump());
        } catch (Exception e) {
        }
    }

    // 只保留第一个工单页面并刷新, 其余的关闭
    private static void refreshGroundPagesAfterJump() {
        int count = 0;
        for (int i = 0; i < AppManager.activityStack.size(); i++) {
            if (AppManager.activityStack.get(i) instanceof X3GroundPushActivity) {
                count++;
                if (count > 1) {
                    AppManager.activityStack.get(i).finish();
                } else {
                    X3GroundPushActivity activity = (X3GroundPushActivity) AppManager.activityStack.get(i);
                    activity.reloadPage();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled camera, is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // Tells the page the next creation step finished.
                webView.evaluateJavascript("window.creatNextComplete()", result -> {
                });
                break;
            case 161:
                String path = data.getStringExtra("path");

                // Compresses the plate photo into the photo folder. ignoreBy(100) leaves images
                // under 100 KB uncompressed, and the filter skips empty paths and GIFs. The
                // compressed file is uploaded for recognition, and the plate returns through
                // showCarNum.
                top.zibin.luban.Luban.with(X3GroundPushActivity.this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                        .filter(path1 -> shouldCompressCarNum(path, path1))
                        .setCompressListener(new top.zibin.luban.OnCompressListener() {
                            @Override
                            public void onStart() {
                                // 压缩开始前调用
                            }

                            @Override
                            public void onSuccess(File file) {
                                // 压缩成功后调用，返回压缩后的图片文件
                                if (mPresenter != null) {
                                    ((CarInfoPresenter) mPresenter).uploadCarNum(file);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // 当压缩过程出现问题时调用
                            }
                        }).launch();
                break;
            case 307:
                // Inside mainland China the VIN screen returns the recognised text directly in
                // "vinResult". Elsewhere the photo path is compressed and sent to recognizeVin,
                // which answers through showVin.
                if (AppConfig.isChinaMainland()) {
                    String carVin = data.getStringExtra("vinResult");
                    System.out.println("识别vin码" + carVin);
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            //调用js方法返回数据
                            webView.evaluateJavascript("window.responseCarNumVin(" + "\"carVin\",\"" + carVin + "\")", result -> {
                                //接收js中return的返回值
                            });
                        }
                    });

                } else {
                    String pathVin = data.getStringExtra("path");
                    top.zibin.luban.Luban.with(X3GroundPushActivity.this)
                            .load(pathVin)
                            .ignoreBy(100)
                            .setTargetDir(X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH))
                            .filter(path1 -> shouldCompressVin(pathVin, path1))
                            .setCompressListener(new top.zibin.luban.OnCompressListener() {
                                @Override
                                public void onStart() {
                                    // 压缩开始前调用
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // 压缩成功后调用，返回压缩后的图片文件
                                    if (mPresenter != null) {
                                        ((CarInfoPresenter) mPresenter).recognizeVin(file);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用
                                }
                            }).launch();
                }
                break;
            case 3333:
                // The path a child page returned through handleBackReload. Quotes are swapped so
                // it fits inside the JS string. onActivityResult runs before onResume, so onResume
                // also sees reloadPath and reloads with it again after a second before clearing
                // it.
                String value = data.getStringExtra("path");
                try {
                    if (X3StringUtils.isEmpty(value)) {
                        return;
                    }
                    value = value.replace("\"", "'");
                    reloadPath = value;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            //调用js方法返回数据
                            webView.evaluateJavascript("window.reloadPage(" + "\"" + reloadPath + "\")", result -> {
                                //接收js中return的返回值
                                Log.e("调用reloadPagevalue", result + "-----");
                            });

                        }
                    });
                } catch (Exception e) {
                }
                break;
        }
    }


    /**
     * The target path is not used. The result is true unless the source path is empty or ends in
     * ".gif" in any case; for example, "a.GIF" gives false.
     */
    private static boolean shouldCompressVin(String filePath, String newPath) {
        return !TextUtils.isEmpty(filePath) && !filePath.toLowerCase().endsWith(".gif");
    }

    private static boolean shouldCompressCarNum(String filePath, String newPath) {
        return !TextUtils.isEmpty(filePath) && !filePath.toLowerCase().endsWith(".gif");
    }


    /**
     * Runs on the main thread. Most types simply call a page function; "UPDATE_CNACEL_ORDER" and
     * "EVENBUSTIPS" close this screen, and "REFRESH_GROUND" reloads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(DeleteFriends friends) {
        String type = friends.getType();
        switch (type) {
            //关闭取消弹窗
            case "UPDATE_CNACEL_ORDER":
                finish();
                break;
            case "EVENBUSTIPS":
                finish();
                break;
            case "EVENBUSRES":
                webView.evaluateJavascript("window.markAfterAskComplete()", result -> {
                    //接收js中return的返回值
                });
                break;
            case "REFRESH_TASK":
                webView.evaluateJavascript("window.creatNextComplete()", result -> {
                });
                break;
            case "CAR_BIND":
                webView.evaluateJavascript("window.reloadPage(" + "\"0\")", result -> {
                });
                break;
            case "CREATE_TASK_START":
                webView.evaluateJavascript("window.creatNextComplete()", result -> {
                });
                break;
            case "CarCut":
                String path = friends.getImgPath();
                long carId = friends.getCarId();
                String carNum = friends.getCarNum();
                // An empty path, or the same path as the last one handled, is ignored. Otherwise
                // it becomes the next reload argument, and each open picture dialog shows it and
                // requests its own upload.
                if (X3StringUtils.isEmpty(path)) {
                    return;
                }
                if (path.equals(lastCarCutImage)) {
                    return;
                }
                lastCarCutImage = path;
                reloadPath = path;
                X3ToastUtils.showMessage(getString(R.string.x3_upload_car_cut_notice));
                if (carPicDialog != null) {
                    carPicDialog.changeCarCutImage(path + "");
                    if (mPresenter != null) {
                        ((CarInfoPresenter) mPresenter).uploadCarPic(carId, path, carNum);
                    }
                }
                if (homeCarDialog != null) {
                    homeCarDialog.changeLastCarCut(path + "");
                    if (mPresenter != null) {
                        ((CarInfoPresenter) mPresenter).uploadCarPic(carId, path, carNum);
                    }
                }
                break;
            case "REFRESH_GROUND":
                reloadPage();
                break;
        }
    }


    @Override
    public void iOClickGiftBalance(String type) {
        boolean fastClick = X3Utils.isFastClick();
        if (!fastClick) {
            return;
        }
        giftBalanceType = Integer.parseInt(type);
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).loadGiftBalance(giftBalanceType);
        }
    }

    @Override
    public void iOnDownLoadFile(final String url) {
        Log.e("SSSS", "下载文件:" + url);
        X3FileUtils.saveImageUrlToGallery(X3GroundPushActivity.this, url, new X3FileUtils.OnListener() {
            @Override
            public void onSuccess() {
                X3ToastUtils.showMessage(getString(R.string.x3_download_success));
            }

            @Override
            public void onFail() {
                X3ToastUtils.showMessage(getString(R.string.x3_download_fail));
            }
        });

    }


    /**
     * Reloads with a 200 ms delay. evaluateReloadPage checks that the screen is not finishing and
     * that webView still exists before calling window.reloadPage("0").
     */
    public void reloadPage() {
        try {
            webView.postDelayed(() -> evaluateReloadPage(), 200);
        } catch (Exception e) {
        }
    }

    private void evaluateReloadPage() {
        if (isFinishing()) {
            return;
        }
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.reloadPage(" + "\"0\")", result -> {
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!X3StringUtils.isEmpty(pageTitle)) {
            MobclickAgent.onPageStart(pageTitle);
        }

        //用于刷新列表
        DeleteFriends deleteFriends = new DeleteFriends("Refresh_Service");
        EventBus.getDefault().post(deleteFriends);
        if (X3StringUtils.isEmpty(reloadPath)) {
            reloadPage();
        } else {
            try {
                webView.postDelayed(() -> reloadSavedPath(), 1000);
            } catch (Exception e) {
            }
        }
        if (webView != null && webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // Images load automatically on KitKat and later; older releases defer them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
            webView.getSettings().setAppCacheEnabled(true);
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The WebView uses a hardware layer on Honeycomb and later.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
        if (taskInputPopWindow != null) {
            taskInputPopWindow.hideRlInputBottom();
        }

    }

    /**
     * Clears the path after use, so later resumes fall back to reloading with "0".
     */
    private void reloadSavedPath() {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("window.reloadPage(" + "\"" + reloadPath + "\")", result -> {
        });
        reloadPath = "";
    }

    @Override
    public void onFileSaved() {
        Message message = Message.obtain();
        message.what = 1;
        messageHandler.sendMessage(message);
    }

    @Override
    public void onOilSaved() {
        webView.evaluateJavascript("window.nativeEditFirstVOBack()", result -> {
            //接收js中return的返回值
        });
    }

    @Override
    public void showHomeCar(HomeMainCarBean info) {
        if (info == null) {
            return;
        }
        detectionFirst = info.isDetectionFirstOrNot();
        if (homeCarDialog == null || !isActive) {
            return;
        }
        homeCarDialog.changeHomeMainData(info);
    }

    @Override
    public void onReceiveUpdated() {
        DeleteFriends deleteFriends = new DeleteFriends("REFRESH_GROUND");
        EventBus.getDefault().post(deleteFriends);
        webView.evaluateJavascript("window.updateCarType()", result -> {
            //接收js中return的返回值
        });
    }

    @Override
    public void showCarPicColors(List<CarPicAndColorBean> info, String carNum, long receiveBaseId, long carPicTempletId) {
        this.carPicList = info;
        if (X3StringUtils.isListEmpty(carPicList)) {
            CarPicAndColorBean colorBean = new CarPicAndColorBean();
            colorBean.setWaitingForCarPicTemplet(false);
            final String value = colorBean.toString().replace("\"", "'");
            webView.evaluateJavascript("window.setCarPic(" + "\"" + value + "\")", result -> {
                //接收js中return的返回值
                Log.e("调用setCarPic", result + "-----");
            });
            carPicList = new ArrayList<>();
            carPicList.add(new CarPicAndColorBean());
            if (carPicDialog != null) {
                carPicDialog.changeCarAndPic(carPicList, carNum, 0, 0);
            }
        } else if (carPicList.size() == 1) {
            final CarPicAndColorBean bean = carPicList.get(0);
            if (X3StringUtils.isEmpty(bean.getCarNum())) {
                final String carValue = bean.toString().replace("\"", "'");
                webView.evaluateJavascript("window.setCarPic(" + "\"" + carValue + "\")", result -> {
                    //接收js中return的返回值
                    Log.e("调用setCarPic", result + "-----");
                });
            } else {
                carPicList.add(0, new CarPicAndColorBean());
            }

            if (carPicDialog != null) {
                carPicDialog.changeCarAndPic(carPicList, carNum, receiveBaseId, carPicTempletId);
            }
        } else {
            //保存车辆图片前请求权限
            XXPermissions.with(this).permission(com.hjq.permissions.Permission.Group.STORAGE).request(new com.hjq.permissions.OnPermissionCallback() {
                @Override
                public void onGranted(List<String> granted, boolean isAll) {
                    if (isAll) {
                        saveCarPics(info, carNum, receiveBaseId, carPicTempletId);
                    } else {
                        XXPermissions.startPermissionActivity(X3GroundPushActivity.this, granted);
                    }
                }

                @Override
                public void onDenied(List<String> denied, boolean quick) {
                    XXPermissions.startPermissionActivity(X3GroundPushActivity.this, denied);
                }
            });
        }
    }

    @Override
    public void showCarPic(CarPicAndColorBean bean) {
        if (bean == null) {
            X3ToastUtils.showMessage(getString(R.string.x3_car_cut_fail));
            if (carPicDialog != null) {
                carPicDialog.changeLastCarAndPic(null);
            }
            if (homeCarDialog != null) {
                homeCarDialog.changeLastCarCut(null);
            }
        } else {
            if (carPicDialog != null) {
                carPicDialog.changeLastCarAndPic(bean);
            } else if (homeCarDialog != null) {
                homeCarDialog.uploadCarCutSuccess(bean);
            } else {
                X3ToastUtils.showMessage(getString(R.string.x3_car_cut_success));
            }
        }
    }

    @Override
    public void onMsgSent() {
        X3ToastUtils.showMessage(getString(R.string.x3_commun_success));
        DeleteFriends deleteFriends = new DeleteFriends("REFRESH_GROUND");
        EventBus.getDefault().post(deleteFriends);
        webView.evaluateJavascript("window.nativeLeaveMsgBack()", result -> {
            //接收js中return的返回值
        });
    }


    /**
     * Shows a reused tips dialog, then measures the page's screen-id element. evaluateJavascript
     * returns the height as JSON text, for example "2400", which onScreenHeight uses to start the
     * capture.
     */
    private void showShareTips() {
        if (shareTipsDialog == null) {
            shareTipsDialog = new X3TipsDialog(X3GroundPushActivity.this, getString(R.string.share_report));
        }
        shareTipsDialog.show();
        webView.evaluateJavascript("document.getElementById('screen-id').offsetHeight", result -> {
            onScreenHeight(result);
        });
    }

    /**
     * A non-empty height starts the screenshot task on the pool. An empty one closes the tips
     * dialog and nothing is captured.
     */
    private void onScreenHeight(String value) {
        this.screenHeight = value;
        if (!X3StringUtils.isEmpty(screenHeight)) {
            ThreadPoolManager.getInstance().execute(screenshotTask);
        } else {
            if (shareTipsDialog != null) {
                shareTipsDialog.dismiss();
            }
        }
    }


    @Override
    public void iOnClikCameraVin() {
        XXPermissions.with(this).permission("android.permission.CAMERA").permission(com.hjq.permissions.Permission.Group.STORAGE).request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                if (isAll) {
                    String reportPath = X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH;
                    reportPath = X3FileUtils.getStoragePath(X3GroundPushActivity.this, reportPath);
                    reportPath = reportPath + "work_tain" + System.currentTimeMillis() + ".jpg";
                    if (AppConfig.isChinaMainland()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", reportPath);
                        bundle.putString("title", getString(R.string.x3_recognize_vin));
                        Router.navigateForResult(X3GroundPushActivity.this, "/homevin/X3HomeVinActivity", bundle, 307);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", reportPath);
                        bundle.putString("title", getString(R.string.x3_recognize_vin));
                        Router.navigateForResult(X3GroundPushActivity.this, "/homecamera/HomeCameraActivity", bundle, 307);
                    }
                } else {
                    XXPermissions.startPermissionActivity(X3GroundPushActivity.this, granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean quick) {
                XXPermissions.startPermissionActivity(X3GroundPushActivity.this, denied);
            }
        });
    }

    @Override
    public void iOnClickCarBtnNext(CarSelectBean bean) {
        if (homeCarDialog != null) {
            homeCarDialog.dismiss();
        }
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).updateReceiveCar4(bean, carNum);
        }
    }

    @Override
    public void iOnClickDismiss(long id) {

    }

    @Override
    public void iOnCancelCurrentPage() {
        finish();
    }

    @Override
    public void iOnClickCeateTask(String s) {

    }


    /**
     * Builds a new brand dialog on every call, then fetches brands and common brands and fills the
     * dialog if it still exists. An empty answer shows the no-selection toast and leaves the
     * dialog empty.
     */
    private void showBrandSelect() {
        brandSelectDialog = new X3HomeBrandSelectDialog(X3GroundPushActivity.this);
        brandSelectDialog.show();
        brandSelectDialog.setiOnClick(new X3HomeBrandSelectDialog.IOnClickCar() {
            @Override
            public void iOnClickSelect(CarBrandBean bean, boolean isHand) {
                if (vehicleInfo == null) {
                    return;
                }
                // When the brand and style are picked together, the brand goes to the page and its
                // style is sent right away. Otherwise the style picker opens for that brand.
                // Either way the brand dialog closes.
                if (isHand) {
                    // Sends (field, label, value); for example, type "carBrand" with brand "X" and
                    // id "7" gives showVehicleInfoSuccess("carBrand","X","7").
                    String json = "window.showVehicleInfoSuccess(" + "\"" + vehicleInfo.type + "\"" + "," + "\"" + bean.getLabel() + "\"" + "," + "\"" + bean.getValue() + "\")";
                    webView.evaluateJavascript(json, result -> {
                        //接收js中return的返回值
                    });

                    CarBrandBean brandBean = new CarBrandBean();
                    brandBean.setLabel(bean.getStyleName());
                    brandBean.setValue(bean.getCarStyleId());
                    sendCarStyle(brandBean);
                } else {
                    showStyleSelect(bean);
                    String json = "window.showVehicleInfoSuccess(" + "\"" + vehicleInfo.type + "\"" + "," + "\"" + bean.getLabel() + "\"" + "," + "\"" + bean.getValue() + "\")";
                    webView.evaluateJavascript(json, result -> {
                        //接收js中return的返回值
                    });
                }
                brandSelectDialog.dismiss();
            }
        });

        NetWorkHttp.getApi().showCarBrandAndCommonUse()
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<CarBrandAndCommonBean>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(CarBrandAndCommonBean info) {
                        if (info == null) {
                            X3ToastUtils.showMessage(getString(R.string.x3_home_no_select));
                            return;
                        }
                        brandList = info.list;
                        if (X3StringUtils.isListEmpty(brandList)) {
                            X3ToastUtils.showMessage(getString(R.string.x3_home_no_select));
                            return;
                        }
                        if (brandSelectDialog != null) {
                            List<CarModelSelectBean> list = new ArrayList<>();
                            brandSelectDialog.changeData("" + getString(R.string.x3_brand), brandList, info.commonList, list);
                        }
                    }

                    @Override
                    protected void showError(String msg) {

                    }
                });
    }

    /**
     * Reuses one dialog. The brand value must parse as an int for the style request, which
     * bindToLife ties to this screen's lifecycle. An empty result is replaced by a single
     * placeholder entry with value "0".
     */
    private void showStyleSelect(CarBrandBean carBrandBean) {
        if (styleSelectDialog == null) {
            styleSelectDialog = new X3HomeStyleSelectDialog(X3GroundPushActivity.this);
        }
        styleSelectDialog.show();
        styleSelectDialog.setiOnClick(bean -> {
            onStyleSelected(bean);
        });
        NetWorkHttp.getApi().receiveShowCarStyle(Integer.parseInt(carBrandBean.getValue()))
                .compose(bindToLife())
                .compose(RxSchedulersHelper.defaultComposeRequest())
                .subscribe(new HttpCallBack<List<CarBrandBean>>() {
                    @Override
                    protected String LoadingMessage() {
                        return null;
                    }

                    @Override
                    protected void onDone(List<CarBrandBean> result) {
                        carModelList = result;
                        if (X3StringUtils.isListEmpty(carModelList)) {
                            carModelList = new ArrayList<>();
                            carModelList.add(new CarBrandBean("" + getString(R.string.x3_home_no_select), "0"));
                        }
                        if (styleSelectDialog != null) {
                            styleSelectDialog.changeData("" + getString(R.string.x3_models), carModelList, "", carBrandBean.getLabel());
                        }
                    }

                    @Override
                    protected void showError(String msg) {
                    }
                });
    }

    /**
     * Ignores a null bean and the placeholder entry, so choosing the placeholder sends nothing to
     * the page.
     */
    private void onStyleSelected(CarBrandBean bean) {
        if (bean == null) {
            return;
        }
        if (getString(R.string.x3_home_no_select).equals(bean.getLabel())) {
            return;
        }
        if (bean == null) {
            return;
        }
        sendCarStyle(bean);
    }

    /**
     * The placeholder label is sent as empty strings. Other choices are sent as ("carStyle",
     * label, value), the same argument order as the brand call, and the style dialog closes first.
     */
    private void sendCarStyle(CarBrandBean bean) {
        String value = "";
        String showName = "";
        if (getString(R.string.x3_home_no_select).equals(bean.getLabel())) {
            value = "";
            showName = "";
        } else {
            value = bean.getLabel();
            showName = bean.getValue();
        }
        if (styleSelectDialog != null) {
            styleSelectDialog.dismiss();
        }
        String json = "window.showVehicleInfoSuccess(" + "\"carStyle\"" + "," + "\"" + value + "\"" + "," + "\"" + showName + "\")";
        webView.evaluateJavascript(json, result -> {
            //接收js中return的返回值
        });
    }

    @Override
    public void iOnClickSelect(String sn, String value, String id) {
        if (vehicleInfo == null) {
            return;
        }
        String showValue;
        if (LanguageUtiles.isZhRCN()) {
            showValue = sn + "-" + value;
        } else {
            showValue = value + ", " + sn;
        }
        String json = "window.showVehicleInfoSuccess(" + "\"" + vehicleInfo.type + "\"" + "," + "\"" + showValue + "\"" + "," + "\"" + sn + "-" + id + "\")";
        webView.evaluateJavascript(json, result -> {
            //接收js中return的返回值
        });
    }

    /**
     * Only positive ids and a non-empty car number become request parameters. For example, (12, 0,
     * "") sends only {carId=12}; the first argument is stored under "carId".
     */
    private void requestCarPicColors(long currentUserId, final long carStyleId, String carNum, long receiveBaseId, long carPicTempletId) {
        HashMap<String, Object> carParams = new HashMap<>();
        if (currentUserId > 0) {
            carParams.put("carId", currentUserId);
        }
        if (!X3StringUtils.isEmpty(carNum)) {
            carParams.put("carNum", carNum);
        }
        if (carStyleId > 0) {
            carParams.put("carStyleId", carStyleId);
        }
        if (mPresenter != null) {
            ((CarInfoPresenter) mPresenter).loadCarPicColors(carParams, carNum, receiveBaseId, carPicTempletId);
        }
    }


    /**
     * Resets both counters so the handler's threshold covers only this batch. Only "T_JSON"
     * entries are processed. Each gets the default image first and then, if its four URLs are all
     * present, five background saves into carStorage + carNum + colourRgb. The dialog is filled at
     * once, and the handler refreshes its adapter when the saves complete.
     */
    private void saveCarPics(List<CarPicAndColorBean> info, String carNum, long receiveBaseId, long carPicTempletId) {
        this.pendingPicCount = 0;
        loadedPicCount = 0;
        for (int i = 0; i < info.size(); i++) {
            String type = info.get(i).getType();
            String typeName = info.get(i).getColourRgb();
            if ("T_JSON".equals(type)) {
                String defaultPath = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName + "/images";
                X3FileUtils.saveBitmap(defaultPath, "img_6.png", defaultBitmap);
                String resource = info.get(i).getMoveJsonResourceUrl();
                String jsonUrl = info.get(i).getTyreResourceUrl();
                String jpgUrl = info.get(i).getBrakeResourceUrl();
                String brakeUrl = info.get(i).getPicUrl();
                jsonUrl = X3StringUtils.getImageUrl(jsonUrl);
                jpgUrl = X3StringUtils.getImageUrl(jpgUrl);
                String picUrl = X3StringUtils.getImageUrl(brakeUrl);
                // The raw URLs are checked, not the converted ones. An entry missing any of them
                // keeps only the default image and adds nothing to pendingPicCount.
                if (X3StringUtils.isEmpty(resource) ||
                        X3StringUtils.isEmpty(info.get(i).getTyreResourceUrl()) ||
                        X3StringUtils.isEmpty(info.get(i).getBrakeResourceUrl()) ||
                        X3StringUtils.isEmpty(info.get(i).getPicUrl())) {
                    continue;
                }
                if (mPresenter != null) {
                    pendingPicCount++;
                    String savePath = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName;
                    ((CarInfoPresenter) mPresenter).downloadCarMove(resource, savePath);
                    String savePathTure = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName + "/images";
                    ((CarInfoPresenter) mPresenter).saveImageInBackground("img_2.png", jsonUrl, savePathTure);
                    String savePathFront = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName + "/images";
                    ((CarInfoPresenter) mPresenter).saveFileInBackground("img_4.png", picUrl, savePathFront);
                    String savePathFo = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName + "/images";
                    ((CarInfoPresenter) mPresenter).saveFileInBackground("img_3.png", jpgUrl, savePathFo);
                    String savePathThree = X3FileUtils.getStoragePath(X3GroundPushActivity.this, X3FileUtils.CAR_STORAGE_PATH) + carNum + typeName + "/images";
                    ((CarInfoPresenter) mPresenter).saveFileInBackground("img_5.png", picUrl, savePathThree);
                }
            }
        }
        if (carPicDialog != null) {
            carPicDialog.hidePrograssBar();
            carPicDialog.changeCarAndPic(info, carNum, receiveBaseId, carPicTempletId);
        }
    }

    @Override
    public void iOnSendContent(String value, String type) {
        switch (type) {
            case "lastName":
            case "nickname":
            case "home":
            case "workPlace":
                if (inputBean == null) {
                    return;
                }
                inputBean.value = value;
                // The bean's toString is placed unquoted, so the page receives it as an object
                // literal.
                String infoChange = "window.inputContentChangeBack(" + inputBean.toString() + ")";
                webView.evaluateJavascript(infoChange, result -> {
                    //接收js中return的返回值
                });
                break;
            default:
                if (mPresenter != null) {
                    ((CarInfoPresenter) mPresenter).sendCommunicationMsg(communIndex, value);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!X3StringUtils.isEmpty(pageTitle)) {
            MobclickAgent.onPageEnd(pageTitle);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
        }
        isActive = false;
    }

    @Override
    public void iOnRefreshPlan() {
        DeleteFriends friends = new DeleteFriends("REFRESH_GROUND");
        EventBus.getDefault().post(friends);
        webView.evaluateJavascript("window.showChangePlanBack()", result -> {
            //接收js中return的返回值
        });
    }


    /**
     * 关闭自身页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColseSelf(CloseWebviewAcivityBean bean) {
        finish();
    }


    @Override
    public void onProgressChange(int newProgress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            //加载完成，直接隐藏进度圈
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted() {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }


}
