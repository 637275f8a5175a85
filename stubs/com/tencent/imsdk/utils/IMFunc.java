// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk): the real SDK needs its Android-only native
// library and Tencent's cloud service. This one keeps logins, conversations, messages, profiles and the
// block list in the app process: which phone maker the device comes from.
package com.tencent.imsdk.utils;

import android.os.Build;

public final class IMFunc {

    private IMFunc() {
    }

    private static boolean brand(String name) {
        return name.equalsIgnoreCase(Build.BRAND) || name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandVivo() {
        return brand("vivo");
    }

    public static boolean isBrandOppo() {
        return brand("oppo") || brand("realme") || brand("oneplus");
    }
}
