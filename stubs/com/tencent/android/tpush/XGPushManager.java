// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// Tags are kept per device in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class XGPushManager {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("tpns_tags", Context.MODE_PRIVATE);
    }

    public static void setTag(Context context, String tagName, XGIOperateCallback callback) {
        if (tagName == null || tagName.isEmpty()) {
            if (callback != null) {
                callback.onFail(tagName, -1, "tag is empty");
            }
            return;
        }
        Set<String> tags = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
        tags.add(tagName);
        prefs(context).edit().putStringSet("tags", tags).apply();
        if (callback != null) {
            callback.onSuccess(tagName, 0);
        }
    }

    public static void cleanTags(Context context, String operateName) {
        prefs(context).edit().remove("tags").apply();
    }
}
