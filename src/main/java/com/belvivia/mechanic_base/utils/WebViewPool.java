/*
 * Keeps a small pool of preconfigured X3NewWebView instances so pages can open without paying the
 * construction cost each time. init fills the available list up to maxSize. getWebView hands out
 * the first pooled view after pointing its MutableContextWrapper at the caller's context, or
 * builds a fresh view, and removeWebView resets a view and returns it to the pool while there is
 * room. Every view created here gets the same settings and clients from initWebSeting, and
 * synchronousWebCookies writes auth, language and unit cookies for a URL from values kept in
 * SpHelper.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.widget.X3NewWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class WebViewPool {

    /**
     * Context last passed to initWebSeting; it is overwritten each time a new view is configured.
     */
    private static Context mContext;
    public static long startTime;
    /**
     * Idle views ready to hand out; getWebView takes from it and removeWebView adds to it under
     * lock, and maxSize limits its size only at the moment views are added.
     */
    private static List<X3NewWebView> available = new ArrayList<>();
    private static final Stack<WebView> mCachedWebViewStack = new Stack<WebView>();
    private static List<X3NewWebView> inUse = new ArrayList<>();

    /**
     * A zero-length array used only as the monitor for the pool lists and maxSize.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Upper bound on idle views kept; a view returned while the pool is full is not kept.
     */
    private static int maxSize = 2;

    /**
     * Declared volatile so that the double-checked creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile WebViewPool instance = null;


    private static final String APP_CACAHE_DIRNAME = "webCache";

    public WebViewSettingListener webViewSettingListener;

    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;

    }

    /**
     * Counting starts at the current pool size, so a repeat call only tops the pool up to maxSize;
     * with one idle view and maxSize 2 it builds one more. A view that fails to build is logged
     * and skipped, leaving the pool short.
     */
    public static void init(Context mContext) {

        WebView webView;

        for (int i = available.size(); i < maxSize; i++) {
            try {
                long start = System.currentTimeMillis();
                // The MutableContextWrapper lets getWebView later swap the base context to the
                // caller's, so the pooled view is not tied to the context used here; the build
                // time in milliseconds is logged.
                webView = new X3NewWebView(new MutableContextWrapper(mContext));
                initWebSeting(mContext, webView);
                Log.e("init-X3NewWebView", "" + (System.currentTimeMillis() - start));
                available.add((X3NewWebView) webView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public X3NewWebView getWebView(Context context) {

        synchronized (lock) {
            X3NewWebView webView = null;
            // Taking index 0 reuses the oldest idle view first.
            if (available.size() > 0) {
                Log.e("getWebView---", "available.size() > 0");

                webView = available.get(0);
                available.remove(0);
                if (webView == null) {
                    Log.e("getWebView---", "webView == null");
                } else {
                    Log.e("getWebView---", "webView != null");
                    // Repoints the wrapper at the caller's context so the view resolves resources
                    // and services through it rather than through the context it was built with.
                    if (webView.getContext() instanceof MutableContextWrapper) {
                        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
                    }
                }
            } else {
                // With the pool empty, a fresh view is built and configured here; it joins the
                // pool only if it is later passed to removeWebView.
                webView = new X3NewWebView(new MutableContextWrapper(context));
                initWebSeting(context, webView);
                Log.e("getWebView---", "new webView");
            }
            return webView;
        }

    }


    public void removeWebView(X3NewWebView x3NewWebView) {
        // Loading an empty URL and then stopping blanks the current page, and detaching the
        // clients and clearing cache and history removes state from the previous use before the
        // view is pooled again.
        x3NewWebView.loadUrl("");
        x3NewWebView.stopLoading();
        x3NewWebView.setNewWebChromeClient(null);
        x3NewWebView.setNewWebViewClient(null);
        x3NewWebView.clearCache(true);
        x3NewWebView.clearHistory();

        synchronized (lock) {
            inUse.remove(x3NewWebView);
            // Views beyond maxSize are not kept, so the pool never grows past the cap through
            // returns.
            if (available.size() < maxSize) {
                available.add(x3NewWebView);
            }
        }
    }

    public void removeWebView(ViewGroup parentView, X3NewWebView x3NewWebView) {
        // Same reset as the single-argument overload, but the view is first detached from
        // parentView, because an Android view cannot be added to a new parent while it still has
        // one.
        parentView.removeView(x3NewWebView);
        x3NewWebView.loadUrl("");
        x3NewWebView.stopLoading();
        x3NewWebView.setNewWebChromeClient(null);
        x3NewWebView.setNewWebViewClient(null);
        x3NewWebView.clearCache(true);
        x3NewWebView.clearHistory();
        synchronized (lock) {
            inUse.remove(x3NewWebView);
            if (available.size() < maxSize) {
                available.add(x3NewWebView);
            }
        }
    }

    /**
     * Only changes the cap: idle views already above a smaller cap stay until they are taken, and
     * init and removeWebView use the new value.
     */
    public void setMaxPoolSize(int maxSize) {
        synchronized (lock) {
            this.maxSize = maxSize;
        }
    }

    private static void initWebSeting(Context context, WebView webView) {
        mContext = context;

        // Each view gets its own client instances, whose listener fields start out null.
        webView.setWebChromeClient(new MyBrowserChromeClient(webView));
        webView.setWebViewClient(new MyBrowserViewClient());

        WebSettings webSetting = webView.getSettings();

        //是否支持JS
        webSetting.setJavaScriptEnabled(true);
        // With wide viewport and overview mode off, pages lay out at device width instead of
        // zooming out to fit.
        webSetting.setUseWideViewPort(false);
        webSetting.setLoadWithOverviewMode(false);

        //硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSetting.setGeolocationEnabled(true);//地理定位
        webSetting.setDomStorageEnabled(true);//DOM Storage


        // Network loads stay allowed, and with LOAD_NO_CACHE set below, each page is fetched from
        // the network rather than the HTTP cache.
        webSetting.setBlockNetworkLoads(false);
        webSetting.setSupportZoom(true);//支持放大缩小

        //是否显示右下角的放大和缩小
        webSetting.setBuiltInZoomControls(true);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webSetting.setDisplayZoomControls(false);

        //缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //是否允许访问文件
        webSetting.setAllowFileAccess(true);
        //是否允许通过JavaScript开启窗口，默认值false
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setLoadsImagesAutomatically(true);


        webSetting.setDefaultTextEncodingName("utf-8");

        // Mixed content mode exists only from API 21; compatibility mode lets an HTTPS page load
        // some HTTP content, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

    }


    /**
     * webView 跟cookie
     */
    public void synchronousWebCookies(Context context, String url) {
        // Clears every cookie, both session and persistent and for all sites, before writing fresh
        // ones, so afterwards only the values set below are present.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookies(null);
        cookieManager.removeAllCookie();

        // Each cookie is a plain name=value string (the %s prefix is filled with nothing), with
        // values read from SpHelper; with no stored language, for example, the cookie becomes
        // lang=en-GB.
        String auth = String.format("%sAuthorization=%s", "", SpHelper.getData("token", ""));

        LanguageUtiles.getAppLocale(LanguageUtiles.appContext);
        String lang = String.format("%slang=%s", "", SpHelper.getData("language", "en-GB"));

        String unit = String.format("%smileageUnit=%s", "", SpHelper.getData("MileageUnit", "km"));

        String currencyCode = String.format("%scurrencyCode=%s", "", SpHelper.getData("MoneyUnit", "GBP"));

        String currencyValue = String.format("%scurrencyValue=%s", "", SpHelper.getData("MoneyCode", "£"));

        // getData with a Boolean default always returns a Boolean, so the cast holds; when the
        // value is true, an extra projectSource=SDK cookie is set.
        if ((boolean) (SpHelper.getData(AppConfig.OPEN_SDK_KEY, false))) {
            String tempUnit = String.format("%sprojectSource=%s", "", "SDK");
            cookieManager.setCookie(url, tempUnit);
        }

        cookieManager.setCookie(url, auth);
        cookieManager.setCookie(url, lang);
        cookieManager.setCookie(url, unit);
        cookieManager.setCookie(url, currencyCode);
        cookieManager.setCookie(url, currencyValue);

        // Before API 21, cookies are persisted through CookieSyncManager; from API 21 on, through
        // CookieManager.flush.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }

    /**
     * Callbacks the two client classes forward to: onPageStarted from MyBrowserViewClient, and
     * onProgressChange from MyBrowserChromeClient with progress from 0 to 100.
     */
    public interface WebViewSettingListener {
        void onPageStarted();

        void onProgressChange(int progress);
    }

    /**
     * WebViewPool ViewClient
     */
    public static class MyBrowserViewClient extends X3NewWebView.NewWebViewClient {

        /**
         * A public field that initWebSeting leaves null; a caller must assign it on the view's
         * client to receive page-start events, and any exception the listener throws is caught and
         * printed.
         */
        public WebViewSettingListener webViewSettingListener;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            try {
                if (webViewSettingListener != null) {
                    webViewSettingListener.onPageStarted();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Callback when the page has been loaded
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on after a page finishes if it had been switched off;
            // initWebSeting starts it on, so this matters only when something else changes it.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onLoadResource(WebView view, String s) {
            super.onLoadResource(view, s);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String s) {
            return super.shouldInterceptRequest(view, s);
        }
        /**
         * An empty override, so load errors stop here and do not reach the superclass handler.
         */
        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
        }
    }


    /**
     * WebViewPool ChromeClient
     */
    public static class MyBrowserChromeClient extends X3NewWebView.BrowserChromeClient {
        /**
         * Progress listener, null until a caller sets it; exceptions from it are caught and
         * printed so they do not escape the WebView callback.
         */
        public WebViewSettingListener webViewSettingListener;

        public MyBrowserChromeClient(WebView webView) {
            super(webView);
        }

        /**
         * Icon and title callbacks are overridden with empty bodies, so the superclass handling of
         * them is skipped.
         */
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView webView, int progress) {
            try {
                if (webViewSettingListener != null) {
                    webViewSettingListener.onProgressChange(progress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }
}
