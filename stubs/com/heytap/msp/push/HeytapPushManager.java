// Stand-in for the OPPO/Heytap push SDK (vendor aar, not published): an outside push service that only
// OPPO-family phones carry; no phone here supports it, so nothing registers.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {

    /**
     * Always false here, unlike the Heytap SDK, which checks whether the phone can take its push.
     */
    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback != null) {
            callback.onError(-1, "push is not supported on this device");
        }
    }
}
