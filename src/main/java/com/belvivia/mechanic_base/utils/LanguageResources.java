/*
 * Wraps a Resources instance so that text lookups are answered first from the string map in
 * AppManager.extraParams, keyed by resource entry name. A lookup falls back to the wrapped
 * resources when the map has no entry. When the map itself is null, every call goes straight to
 * the wrapped instance, and id 0 always yields an empty string.
 */
package com.belvivia.mechanic_base.utils;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belvivia.mechanic_base.navigation.AppManager;

/**
 * 自定义资源加载类，按照自定义的国际化语言配置文件，来加载显示内容
 **/
public class LanguageResources extends Resources {

    private Resources resources;

    /**
     * Only this constructor sets the wrapped instance; with the other one it stays null, and
     * updateConfiguration then falls back to the superclass.
     */
    public LanguageResources(Resources res) {
        super(res.getAssets(),res.getDisplayMetrics(), res.getConfiguration());
        resources = res;
    }

    public LanguageResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
        super(assets, metrics, config);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        if (id == 0) return "";
        if (AppManager.extraParams == null) return resources.getText(id);//若没有新的配置文件，使用原来的资源
        String name = resources.getResourceEntryName(id);
        if (AppManager.extraParams.get(name) != null) return getStringByMap(name);//若配置文件中有该资源，使用配置文件的内容
        return resources.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        if (id == 0) return "";
        if (AppManager.extraParams == null) return resources.getText(id, def);//若没有新的配置文件，使用原来的资源
        String name = resources.getResourceEntryName(id);
        Object value = AppManager.extraParams.get(name);
        // This branch formats the raw map value with def as its argument and skips the unescaping
        // that getStringByMap does.
        if (value != null) return String.format((String) value, def);//若配置文件中有该资源，使用配置文件的内容
        return resources.getText(id, def);//若新的配置文件中没有查到，使用原来的资源
    }

    private String getStringByMap(String name) {
        if (AppManager.extraParams.get(name) == null) return null;
        // Order matters: a literal backslash-n pair becomes a newline before the last step strips
        // every remaining backslash; reversed, a stored a\nb would come out as anb. "&#160;"
        // becomes a plain space and "&amp;" becomes "&".
        return ((String) AppManager.extraParams.get(name)).replaceAll("&#160;", " ").replaceAll("\\\\n", "\n").replaceAll("&amp;", "&").replaceAll("\\\\", "");
    }

    @Override
    public String getString(int id) throws NotFoundException {
        if (id == 0) return "";
        if (AppManager.extraParams == null) return resources.getString(id);
        String name = resources.getResourceEntryName(id);
        Object value = getStringByMap(name);
        if (value != null) return (String) value;
        // The second try removes every "x3_" in the entry name, so "x3_title_ok" also matches a
        // map key "title_ok".
        value = getStringByMap(name.replaceAll("x3_", ""));
        if (value != null) return (String) value;
        return resources.getString(id);
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        if (id == 0) return "";
        if (AppManager.extraParams == null) return resources.getString(id, formatArgs);
        String name = resources.getResourceEntryName(id);
        Object value = getStringByMap(name);
        if (value != null) return String.format((String) value, formatArgs);
        value = getStringByMap(name.replaceAll("x3_", ""));
        if (value != null) return String.format((String) value, formatArgs);
        return resources.getString(id, formatArgs);
    }

    @Override
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        if (resources == null) super.updateConfiguration(config, metrics);
        else resources.updateConfiguration(config, metrics);
    }
}
