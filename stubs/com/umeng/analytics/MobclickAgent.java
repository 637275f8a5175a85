// Stand-in for Umeng analytics (com.umeng.umsdk:common 9.4.4 is served, but its old class files fail
// verification once Robolectric instruments them: java.lang.VerifyError "Expecting a stackmap frame").
// An outside reporting service: page and session events are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
