// Stand-in for the VIN recognition SDK (a device SDK with a native recognition engine, not published;
// its classes ship obfuscated under com.minovel): ties the engine to the screen that
// scans with it.
package com.minovel;

import android.app.Activity;

public final class VinSdk {

    private static Activity sActivity;
    private static VinApi sApi;

    private VinSdk() {
    }

    public static void bind(Activity activity, VinApi api) {
        sActivity = activity;
        sApi = api;
    }
}
