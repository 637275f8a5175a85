/*
 * Receives the push SDK's results. A successful registration stores the returned id in
 * ThirdPushTokenMgr and sends it to IM at once; every other callback is only logged.
 * createNotificationChannel is separate, and on Android O and later it must run before
 * notifications are shown on this channel.
 */
package com.belvivia.mechanic_main.thirdpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;

/**
 * OPPO (Heytap) push registration: the channel its notifications use, and the register callback
 * that hands the registration id to IM as the offline push token.
 */
public class OPPOPushImpl implements ICallBackResultService {

    private static final String TAG = "OPPOPushImpl";
    /**
     * Creating a channel with this id again does not make a second channel.
     */
    private static final String CHANNEL_ID = "oppo_push";

    public void createNotificationChannel(Context context) {
        // Notification channels exist from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_DEFAULT gives notifications a sound but no heads-up pop-up.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "OPPO push", NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onRegister(int responseCode, String registerID) {
        Log.i(TAG, "onRegister responseCode: " + responseCode + " registerID: " + registerID);
        // 0 is success; only then is the id stored and sent to IM.
        if (responseCode == 0) {
            // Storing comes first because setPushTokenToTIM reads the token back from the manager.
            ThirdPushTokenMgr.getInstance().setThirdPushToken(registerID);
            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
        }
    }

    @Override
    public void onUnRegister(int responseCode) {
        // This and the callbacks below change no state; they only log.
        Log.i(TAG, "onUnRegister responseCode: " + responseCode);
    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {
        Log.i(TAG, "onSetPushTime responseCode: " + responseCode + " pushTime: " + pushTime);
    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        Log.i(TAG, "onGetPushStatus responseCode: " + responseCode + " status: " + status);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        Log.i(TAG, "onGetNotificationStatus responseCode: " + responseCode + " status: " + status);
    }

    @Override
    public void onError(int code, String message) {
        Log.i(TAG, "onError code: " + code + " message: " + message);
    }
}
