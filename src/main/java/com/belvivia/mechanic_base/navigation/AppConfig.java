/*
 * Chooses regional server endpoints and region indexes from a phone area code. Nearly every getter
 * reads the persisted AREA_CODE setting through SpHelper. When no code is stored, most of them
 * fall back to the code derived from the app locale by getAreaCode. saveBaseUrls and
 * initAreaCodeByLocale write the BASE_SERVICE_URL setting, which the H5 getters prefer over the
 * area-based defaults. Debug URL overrides take effect only when AppFlags.DEBUG_ENABLED is true
 * and the matching Debug_Base setting is non-empty.
 */
package com.belvivia.mechanic_base.navigation;

import com.belvivia.mechanic_base.AppFlags;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;
import com.belvivia.mechanic_base.utils.SpHelper;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.Locale;

public class AppConfig {
    public static String cachedAreaCode = "";
    public static String OPEN_SDK_KEY = "IS_OPEN_SDK";
    public static String MECHANIC_CONFIG_KEY = "BRAND_MECHANIC_CONFIG";
    public static String WORK_FIRST_SHOW_NOTICE_KEY = "WORK_FIRST_SHOW_NOTICE";
    public static String WORK_FIRST_SUBMIT_NOTICE_KEY = "WORK_FIRST_SUBMIT_NOTICE";
    public static String BRAND_ICON_KEY = "BRAND_ICON";
    public static String LIVE_PHONE_NAME_KEY = "LIVE_PHONE_NAME";
    public static String WORK_MODEL_KEY = "WORK_MODEL";
    public static String TENCENT_IM_CLOSE_LOGIN_KEY = "TENCENT_IM_CLOSE_LOGIN";
    public static String QUICK_CAMERA_MODE_KEY = "QUICK_CAMERA_MODE";
    public static String ALONE_CAMERA_ORDER_KEY = "ALONE_CAMERA_ORDER";
    public static String LIVE_AES_KEY = "LIVE_AES";
    /**
     * getBaseUrl returns this for "+44" and for any area code it does not recognise.
     */
    public static String DEFAULT_BASE_URL = "https://uk.service.example/mechanic/api-v1/";
    /**
     * getH5BaseUrlForArea returns this for unrecognised area codes, and initAreaCodeByLocale
     * stores it in its default branch.
     */
    public static String DEFAULT_H5_BASE_URL = "https://h5uk.service.example/mechanic/";

    /**
     * Saves nothing unless both URLs are non-empty, so the two settings are never updated one
     * without the other. The API URL is also copied into AppManager.baseUrl for use without
     * another settings read.
     */
    public static void saveBaseUrls(String baseUrl, String h5BaseUrl) {
        if (X3StringUtils.isEmpty(baseUrl) || X3StringUtils.isEmpty(h5BaseUrl)) {
            return;
        }
        SpHelper.saveData("BASE_SERVICE_URL", h5BaseUrl);
        SpHelper.saveData("BASE_URL", baseUrl);
        AppManager.baseUrl = baseUrl;
    }

    // Derives the phone area code from the app's locale, defaulting to the UK
    public static String getAreaCode() {
        // Language and country must both match, and the comparison ignores case, so "ie" and "IE"
        // behave the same. For example, en_GB or zh_HK finds no match and falls through to "+44".
        LocaleBean appLocale = LanguageUtiles.getAppLocale(LanguageUtiles.appContext);
        if (appLocale.locale.getLanguage().equalsIgnoreCase("en") && appLocale.locale.getCountry().equalsIgnoreCase("US")) {
            return "+1";
        }
        if (appLocale.locale.getLanguage().equalsIgnoreCase("zh") && appLocale.locale.getCountry().equalsIgnoreCase("CN")) {
            return "+86";
        }
        if (appLocale.locale.getLanguage().equalsIgnoreCase("zh") && appLocale.locale.getCountry().equalsIgnoreCase("TW")) {
            return "+886";
        }
        if (appLocale.locale.getLanguage().equalsIgnoreCase("en") && appLocale.locale.getCountry().equalsIgnoreCase("ie")) {
            return "+353";
        }
        if (appLocale.locale.getLanguage().equalsIgnoreCase("de") && appLocale.locale.getCountry().equalsIgnoreCase("de")) {
            return "+49";
        }
        if (appLocale.locale.getLanguage().equalsIgnoreCase("en") && appLocale.locale.getCountry().equalsIgnoreCase("my")) {
            return "+60";
        }
        return "+44";
    }

    public static String getBaseUrl() {
        // A stored AREA_CODE takes priority. getAreaCode is still evaluated on every call, because
        // it is passed as the default argument.
        String areaCode = (String) SpHelper.getData("AREA_CODE", getAreaCode());
        if ("+1".equals(areaCode)) {
            return "https://us.service.example/mechanic/api-v1/";
        }
        if ("+86".equals(areaCode)) {
            return "https://cn.service.example/mechanic/api-v1/";
        }
        if ("+886".equals(areaCode)) {
            return "https://tw.service.example/mechanic/api-v1/";
        }
        if ("+49".equals(areaCode)) {
            return "https://de.service.example/mechanic/api-v1/";
        }
        if ("+60".equals(areaCode)) {
            return "https://my.service.example/mechanic/api-v1/";
        }
        if ("+353".equals(areaCode)) {
            return "https://ie.service.example/mechanic/api-v1/";
        }
        return DEFAULT_BASE_URL;
    }

    /**
     * Uses the same area-code branches as getBaseUrl but returns the H5 hosts, so adding a region
     * means extending both methods.
     */
    public static String getH5BaseUrlForArea() {
        String areaCode = (String) SpHelper.getData("AREA_CODE", getAreaCode());
        if ("+1".equals(areaCode)) {
            return "https://h5us.service.example/mechanic/";
        }
        if ("+86".equals(areaCode)) {
            return "https://h5cn.service.example/mechanic/";
        }
        if ("+886".equals(areaCode)) {
            return "https://h5tw.service.example/mechanic/";
        }
        if ("+49".equals(areaCode)) {
            return "https://h5de.service.example/mechanic/";
        }
        if ("+60".equals(areaCode)) {
            return "https://h5my.service.example/mechanic/";
        }
        if ("+353".equals(areaCode)) {
            return "https://h5ie.service.example/mechanic/";
        }
        return DEFAULT_H5_BASE_URL;
    }

    // Stores the H5 base URL matching the system locale and returns its area code
    public static String initAreaCodeByLocale() {
        // Reads the system locale, unlike getAreaCode, which reads the app locale, so the two can
        // give different codes. Only BASE_SERVICE_URL is written, and the area code is returned
        // without being stored.
        Locale systemLocale = LanguageUtiles.getSystemLocale();
        if (systemLocale.getLanguage().equalsIgnoreCase("en") && systemLocale.getCountry().equalsIgnoreCase("US")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5us.service.example/mechanic/");
            return "+1";
        } else if (systemLocale.getLanguage().equalsIgnoreCase("zh") && systemLocale.getCountry().equalsIgnoreCase("CN")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5cn.service.example/mechanic/");
            return "+86";
        } else if (systemLocale.getLanguage().equalsIgnoreCase("zh") && systemLocale.getCountry().equalsIgnoreCase("TW")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5tw.service.example/mechanic/");
            return "+886";
        } else if (systemLocale.getLanguage().equalsIgnoreCase("en") && systemLocale.getCountry().equalsIgnoreCase("ie")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5ie.service.example/mechanic/");
            return "+353";
        } else if (systemLocale.getLanguage().equalsIgnoreCase("de") && systemLocale.getCountry().equalsIgnoreCase("de")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5de.service.example/mechanic/");
            return "+49";
        } else if (systemLocale.getLanguage().equalsIgnoreCase("en") && systemLocale.getCountry().equalsIgnoreCase("my")) {
            SpHelper.saveData("BASE_SERVICE_URL", "https://h5my.service.example/mechanic/");
            return "+60";
        } else {
            SpHelper.saveData("BASE_SERVICE_URL", DEFAULT_H5_BASE_URL);
            return "+44";
        }
    }

    public static boolean isChinaMainland() {
        // True only for "+86". isChinaRegion also accepts "+886".
        if ("+86".equals((String) SpHelper.getData("AREA_CODE", getAreaCode()))) {
            return true;
        }
        return false;
    }

    public static boolean isChinaRegion() {
        String areaCode = (String) SpHelper.getData("AREA_CODE", getAreaCode());
        return "+86".equals(areaCode) || "+886".equals(areaCode);
    }

    public static String getRouterUrl() {
        // The debug router override applies only when DEBUG_ENABLED is true and Debug_Base_Url is
        // non-empty; otherwise the router of the ROUTER_URL setting is returned.
        return (!AppFlags.DEBUG_ENABLED || X3StringUtils.isEmpty((String) SpHelper.getData("Debug_Base_Url", ""))) ? (String) SpHelper.getData("ROUTER_URL", "https://router.service.example/router/api-v1/") : (String) SpHelper.getData("Debug_Base_Url", "");
    }

    public static String getServiceH5Url() {
        // Uses the same debug gate as getRouterUrl, but checks the H5 override key. Without an
        // override it prefers the saved BASE_SERVICE_URL and then falls back to the area's H5
        // host.
        if (AppFlags.DEBUG_ENABLED && !X3StringUtils.isEmpty((String) SpHelper.getData("Debug_Base_H5_Url", ""))) {
            return (String) SpHelper.getData("Debug_Base_H5_Url", "");
        }
        return (String) SpHelper.getData("BASE_SERVICE_URL", getH5BaseUrlForArea());
    }

    public static String getStepPageUrl() {
        if (AppFlags.DEBUG_ENABLED && !X3StringUtils.isEmpty((String) SpHelper.getData("Debug_Base_H5_Url", ""))) {
            String debugH5Url = (String) SpHelper.getData("Debug_Base_H5_Url", "");
            return debugH5Url.substring(0, debugH5Url.indexOf("mechanic/")) + "wxh5/step/index.html?id=";
        }
        String h5BaseUrl = (String) SpHelper.getData("BASE_SERVICE_URL", getH5BaseUrlForArea());
        return h5BaseUrl.substring(0, h5BaseUrl.indexOf("mechanic/")) + "wxh5/step/index.html?id=";
    }

    // 0 for mainland China and Taiwan, 2 for Germany, 1 otherwise
    public static int getRegionType() {
        // Any code that is not Chinese or German gives 1. For example, "+60" and "+44" both give
        // 1.
        String areaCode = (String) SpHelper.getData("AREA_CODE", getAreaCode());
        if ("+86".equals(areaCode) || "+886".equals(areaCode)) {
            return 0;
        }
        return "+49".equals(areaCode) ? 2 : 1;
    }

    public static int getDefaultRegionIndex() {
        // Unlike the other getters, this one falls back to "+44" rather than the locale code, so
        // it returns 2 when no code is stored. "+886" also maps to 2.
        String areaCode = (String) SpHelper.getData("AREA_CODE", "+44");
        if ("+86".equals(areaCode)) {
            return 0;
        }
        return "+49".equals(areaCode) ? 1 : 2;
    }

    public static int getAreaIndex() {
        // Each known code has a fixed position from 0 to 6. Unknown codes share index 3 with
        // "+44".
        switch ((String) SpHelper.getData("AREA_CODE", getAreaCode())) {
            case "+86":
                return 0;
            case "+886":
                return 1;
            case "+60":
                return 2;
            case "+44":
                return 3;
            case "+49":
                return 4;
            case "+1":
                return 5;
            case "+353":
                return 6;
            default:
                return 3;
        }
    }

    // The app-wide switch for the guide shown above the camera when it reads a plate
    public static boolean isShowTopIndicator() {
        // Always true, because it returns the constant ALWAYS_ENABLED unboxed.
        return AppFlags.ALWAYS_ENABLED;
    }

    public static int getRequestTimeout() {
        // A fixed value that does not depend on region or debug settings.
        return 300;
    }

    // 3 for a LAN debug server, 1 for the production router, 2 for any other debug URL
    public static int getDebugEnvType() {
        // Returns 1 whenever no debug override is active.
        if (!AppFlags.DEBUG_ENABLED || X3StringUtils.isEmpty((String) SpHelper.getData("Debug_Base_Url", ""))) {
            return 1;
        }
        String debugUrl = (String) SpHelper.getData("Debug_Base_Url", "");
        if (debugUrl.contains("192.168.")) {
            return 3;
        }
        return debugUrl.startsWith("https://router.service.example") ? 1 : 2;
    }
}
