/*
 * Holds one push token in a process-wide singleton and forwards it to IM's offline push manager,
 * under a business id chosen by device brand. Registration callbacks call setThirdPushToken and
 * then setPushTokenToTIM, in that order. The send is asynchronous, and its result is only logged.
 */
package com.belvivia.mechanic_main.thirdpush;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.utils.IMFunc;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Keeps the token a phone maker's push service (vivo, OPPO) gave this device and hands it to IM,
 * so offline IM messages arrive as that maker's notifications.
 */
public class ThirdPushTokenMgr {

    private static final String TAG = "ThirdPushTokenMgr";

    /**
     * Certificate ids the IM console assigns to each maker's push channel, as the OPPO app key
     * and secret in X3MainActivity.
     */
    private static final long VIVO_PUSH_BUZID = 0;
    private static final long OPPO_PUSH_BUZID = 0;

    /**
     * Created when the class loads, so every caller gets the same instance.
     */
    private static final ThirdPushTokenMgr instance = new ThirdPushTokenMgr();

    /**
     * Null until a registration callback stores a token; each later call replaces it.
     */
    private String mThirdPushToken;

    public static ThirdPushTokenMgr getInstance() {
        return instance;
    }

    public String getThirdPushToken() {
        return mThirdPushToken;
    }

    public void setThirdPushToken(String token) {
        this.mThirdPushToken = token;
    }

    /**
     * Sends the stored token to IM; without a token (no maker push registered yet) nothing is sent.
     */
    public void setPushTokenToTIM() {
        String token = getThirdPushToken();
        // TextUtils.isEmpty treats null and the empty string alike.
        if (TextUtils.isEmpty(token)) {
            Log.i(TAG, "setPushTokenToTIM third token is empty");
            return;
        }
        long businessID;
        // The brand picks the business id; on any other brand the method returns without calling
        // IM, even when a token is stored.
        if (IMFunc.isBrandVivo()) {
            businessID = VIVO_PUSH_BUZID;
        } else if (IMFunc.isBrandOppo()) {
            businessID = OPPO_PUSH_BUZID;
        } else {
            return;
        }
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(businessID, token);
        // The callback runs later; a failure is logged with its code only and is not retried.
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.d(TAG, "setOfflinePushToken err code = " + code);
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "setOfflinePushToken success");
            }
        });
    }
}
