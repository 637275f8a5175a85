/*
 * Builds the OkHttp clients and Retrofit instances behind the ApiService interface for four
 * targets: main, general, live and language. Every client comes from genericClient, which adds
 * body logging and an interceptor that stamps each request with the token, locale, device, app
 * version, time zone and unit settings read at send time. Clients are created lazily and cached in
 * static fields. The main and language Retrofits are rebuilt on each call, so a changed stored
 * base URL applies to the next API object, while the general and live Retrofits are built once and
 * keep the address they first read.
 */
package com.belvivia.mechanic_base.mapi.api;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3LogUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetWorkHttp {
    /**
     * All three timeouts are 3600 seconds, so a stalled read, write or connect can hold a request
     * for up to an hour.
     */
    public static final int READ_TIMEOUT = 3600;//读取超时 时间 秒
    public static final int WRITE_TIMEOUT = 3600;//写操作 超时时间 秒
    public static final int CONNECT_TIMEOUT = 3600;//连接 超时时间 秒
    /**
     * Each client and Retrofit field starts null, is filled on first use by its matching getter,
     * and is then shared by every later caller.
     */
    private static OkHttpClient mOkHttpClient;//主OkHttpClient
    private static OkHttpClient mGeneralOkHttpClient;//通用OkHttpClient
    private static OkHttpClient mLiveOkHttpClient;
    private static OkHttpClient mLanguageOkHttpClient;//多语言OkHttpClient

    private static Retrofit mRetrofit;//主Retrofit
    private static Retrofit mGeneralRetrofit;//通用Retrofit
    private static Retrofit mLiveRetrofit;
    private static Retrofit mLanguageRetrofit;
    /**
     * 创建OKHttpClient
     */
    public static OkHttpClient genericClient() {
        // When the SDK flag is on, every client built here logs full request and response bodies,
        // including the Authorization header value.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                message -> {
                    // Logging happens only when the SDK flag is set.
                    if (Boolean.TRUE.equals(SpHelper.getData(AppConfig.OPEN_SDK_KEY, false))) {
                        X3LogUtils.i(message);
                    }
                });
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);//请求信息全部输出
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before the header interceptor below adds its headers.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Everything here is read per request, so a new token, language or unit
                    // setting takes effect on the next call without rebuilding the client.
                    LocaleBean appLocale = LanguageUtiles.getAppLocale(LanguageUtiles.appContext);
                    // These start empty, so if a lookup below throws, the header is still sent,
                    // just with an empty value.
                    String mobileType = "";
                    String osVersion = "";
                    String AutoX3AppVersion = "";
                    try {
                        osVersion = Build.VERSION.RELEASE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Joined with a pipe in the order MANUFACTURER|MODEL|BRAND|DEVICE.
                        mobileType = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BRAND + "|" + Build.DEVICE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Reads the version name of the host package through AppManager's
                        // Application; if any step throws, the version header goes out empty.
                        PackageManager packageManager = AppManager.getInstance().getApplication().getPackageManager();
                        PackageInfo packInfo = packageManager.getPackageInfo(AppManager.getInstance().getApplication().getPackageName(), 0);
                        AutoX3AppVersion = packInfo.versionName;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Authorization is the stored token concatenated with an empty string, which
                    // makes the stored object a String. Accept-Language is language-country, so en
                    // and GB give en-GB. MileageUnit and CurrencyCode fall back to km and GBP when
                    // nothing is stored.
                    return chain.proceed(chain.request().newBuilder()
                            .addHeader("Content-Type", "application/json;charset=utf-8")
                            .addHeader("Authorization", SpHelper.getData("token", "") + "")
                            .addHeader("device-model", Build.MODEL)
                            .addHeader("Accept-Language", appLocale.locale.getLanguage()+"-"+appLocale.locale.getCountry())
                            .addHeader("os-version", Build.VERSION.RELEASE)
                            .addHeader("Autox3AppVersion",AutoX3AppVersion)
                            .addHeader("Autox3MobileType",mobileType)
                            .addHeader("Autox3OSVersion",osVersion)
                            .addHeader("timezone", TimeZone.getDefault().getID())
                            .addHeader("MileageUnit",((String)SpHelper.getData("MileageUnit","km")))
                            .addHeader("CurrencyCode",((String)SpHelper.getData("MoneyUnit","GBP")))
                            .build());
                });
        "abbbb".indexOf("b");
        // Each call returns a new client with its own interceptors; the getters below cache one
        // per target.
        return clientBuilder.build();
    }

    public static ApiService getApi() {
        // Returns a new ApiService proxy on each call, on a Retrofit rebuilt for the currently
        // stored BASE_URL.
        return getRetrofit().create(ApiService.class);
    }

    public static ApiService getLiveApi() {
        // Live and general calls reuse their cached Retrofit, so they do not pick up later address
        // changes.
        return getLiveRetrofit().create(ApiService.class);
    }

    public static ApiService getGeneralApi() {
        return getGeneralRetrofit().create(ApiService.class);
    }

    /**
     * 获取主Retrofit，每次按当前地址重新创建
     */
    protected static Retrofit getRetrofit() {
        // The client is kept across calls; only the Retrofit wrapper around it is rebuilt.
        if (mOkHttpClient == null) {
            mOkHttpClient = genericClient();
        }
        System.out.println("现在的地址"+SpHelper.getData("BASE_URL",AppConfig.getBaseUrl()));
        // The base URL is the stored BASE_URL, falling back to AppConfig.getBaseUrl(); Retrofit
        // rejects a base URL that does not end in a slash.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(((String)SpHelper.getData("BASE_URL",AppConfig.getBaseUrl())))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mOkHttpClient)
                .build();

        return mRetrofit;
    }

    /**
     * 获取通用Retrofit
     */
    protected static Retrofit getGeneralRetrofit() {
        // Built once; the router URL is read only on this first build.
        if (mGeneralRetrofit == null) {
            if (mGeneralOkHttpClient == null) {
                mGeneralOkHttpClient = genericClient();
            }
            mGeneralRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getRouterUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mGeneralOkHttpClient)
                    .build();
        }


        return mGeneralRetrofit;
    }

    /**
     * 获取Live Retrofit
     */
    protected static Retrofit getLiveRetrofit() {
        if (mLiveRetrofit == null) {
            if (mLiveOkHttpClient == null) {
                mLiveOkHttpClient = genericClient();
            }
            // BASE_URL_LIVE is read only when this Retrofit is first built, so later changes to it
            // do not reach this cached instance.
            mLiveRetrofit = new Retrofit.Builder()
                    .baseUrl((String)SpHelper.getData("BASE_URL_LIVE",AppConfig.getBaseUrl()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(mLiveOkHttpClient)
                    .build();
        }


        return mLiveRetrofit;
    }

    public static ApiService getLanguageApi() {
        return getLanguageRetrofit().create(ApiService.class);
    }

    /**
     * Rebuilt on every call, like the main Retrofit, at the address of the LANGUAGE_BASE_URL setting.
     */
    protected static Retrofit getLanguageRetrofit() {
        if (mLanguageOkHttpClient == null) {
            mLanguageOkHttpClient = genericClient();
        }
        mLanguageRetrofit = new Retrofit.Builder()
                .baseUrl((String) SpHelper.getData("LANGUAGE_BASE_URL", "https://translate.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(mLanguageOkHttpClient)
                .build();
        return mLanguageRetrofit;
    }
}
