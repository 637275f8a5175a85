/*
 * Chooses and applies the app locale. getAppLocale prefers a language-country string saved under
 * the "language" preference and otherwise falls back to the system locale. setApplicationLanguage
 * applies that choice to the application resources, while changeAppLanguage applies a given locale
 * and can save it for later getAppLocale calls. Each variant also sets the JVM default locale, and
 * the static appContext holds the last context passed in. isZhRCN and isDe re-read the saved
 * setting on every call.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.bean.common.LocaleBean;

import java.util.Locale;

/**
 * 当前app的语言设置环境
 *
 **/
public class LanguageUtiles {

    /**
     * Set when the class loads, from AppManager's application; later replaced by the context given
     * to changeAppLanguage or setApplicationLanguage.
     */
    public static Context appContext = AppManager.getInstance().getApplication();

    /**
     * 更换app语言
     *
     * @param locale 语言本地化
     * @param isSave true保存语言到磁盘，false语言设置仅当前app有效
     */
    public static Context changeAppLanguage(Locale locale, boolean isSave, Context context) {
        // With a null context nothing changes and the application is returned.
        if (context == null) return AppManager.getInstance().getApplication();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // This is the live configuration object of the resources and is changed in place. The
        // context made by createConfigurationContext below is not kept, so the change takes effect
        // through updateConfiguration.
        Configuration config = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.createConfigurationContext(config);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                context.createConfigurationContext(config);
            } else {
                config.locale = locale;
            }
        }
        appContext = context;

        Locale.setDefault(locale);
        resources.updateConfiguration(config, dm);
        // Saved as language-country: Locale("de","DE") stores "de-DE", and a locale with no
        // country stores "zh-", which getAppLocale splits back to just "zh".
        if (isSave) SpHelper.saveData("language", locale.getLanguage() + "-" + locale.getCountry());
        return appContext;
    }

    /**
     * 更换app语言
     *
     * @param context 当前app的上下文
     * @param locale  语言本地化
     */
    public static Context updateResources(Context context, Locale locale) {
        Locale.setDefault(locale);

        Resources resources = context.getResources();
        // Unlike changeAppLanguage, this works on a copy, saves nothing and leaves the default
        // LocaleList alone. On API 17 and up the returned context is the new configuration
        // context; below that it is the one passed in.
        Configuration configuration = new Configuration(resources.getConfiguration());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(configuration);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.locale = locale;
            }
        }
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * 设置语言
     */
    public static void setApplicationLanguage(Context context) {
        if (context == null) return;
        Resources resources = context.getApplicationContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        Locale newLocale = getAppLocale(context.getApplicationContext()).locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(newLocale);
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(config);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(newLocale);
                context.getApplicationContext().createConfigurationContext(config);
            } else {
                config.locale = newLocale;
            }
        }
        // Stores the caller's context, not its application context, although the changes above go
        // to the application resources.
        appContext = context;

        Locale.setDefault(newLocale);
        resources.updateConfiguration(config, dm);
    }

    /**
     * 获取系统语言或获取(app内设置的语言-保存在app磁盘里)
     */
    public static LocaleBean getAppLocale(Context context) {
        LocaleBean localeBean = new LocaleBean();
        String language = (String) SpHelper.getData("language", "");
        Locale locale = null;
        if (!X3StringUtils.isEmpty(language)) {
            localeBean.isSave = true;
            // Split drops a trailing empty part, so "zh-" gives one part. Three parts such as
            // "zh-Hans-CN" match neither branch, so the system locale is used and isSave ends up
            // false although a value was stored.
            String[] lanArr = language.split("-");
            if (lanArr != null) {
                if (lanArr.length == 1) {
                    locale = new Locale(lanArr[0], "");
                } else if (lanArr.length == 2) {
                    locale = new Locale(lanArr[0], lanArr[1]);
                }
            }
        }
        if (locale == null) {
            locale = getSystemLocale();
            localeBean.isSave = false;
        }
        localeBean.locale = locale;
        return localeBean;
    }

    /**
     * 获取系统的locale
     */
    public static Locale getSystemLocale() {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem() reflects the device setting, not any locale applied to the
            // app; on API 24 and up the first entry of the list is used.
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }
        return locale;
    }

    public static boolean isZhRCN() {
        // True for language zh with any country, e.g. zh-TW as well as zh-CN.
        if (getAppLocale(AppManager.getInstance().getApplication()).locale.getLanguage().equalsIgnoreCase("zh")) return true;
        return false;
    }

    /**
     * 是否为德语
     */
    public static boolean isDe() {
        if (getAppLocale(AppManager.getInstance().getApplication()).locale.getLanguage().equalsIgnoreCase("de")) return true;
        return false;
    }
}
