// Stand-in for the vivo push SDK (vendor aar, not published): an outside push service that only vivo
// phones carry. Turning push on reports 101 (the system does not support push) on other devices, and
// there is no registration id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    /** the phone does not support vivo push */
    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient sInstance;

    private PushClient() {
    }

    /**
     * The context is ignored here, while the vivo SDK uses it to reach its service.
     */
    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }

    public String getRegId() {
        return null;
    }
}
