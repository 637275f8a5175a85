// Stand-in for Tencent TPNS push (com.tencent.tpns:tpns, not served here): an outside push service.
// The receiver the app extends for push results: it takes the service's broadcasts (the app's
// manifest filter) and hands them to the app's callbacks; a shown notification is posted first.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public static final int SUCCESS = 0;

    /** A pass-through message: extras "title", "content", "custom_content". */
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.xg.vip.action.PUSH_MESSAGE";
    /** What became of a notification: extra "TPUSH.FEEDBACK" (below) and the notification's extras. */
    public static final String ACTION_FEEDBACK = "com.tencent.android.xg.vip.action.FEEDBACK";
    public static final int FEEDBACK_SHOWED = 1;
    public static final int FEEDBACK_CLICKED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int feedback = intent.getIntExtra("TPUSH.FEEDBACK", 0);
            if (feedback == FEEDBACK_SHOWED) {
                XGPushShowedResult shown = new XGPushShowedResult(intent);
                // This stub posts the notification itself on a "tpns" channel before the callback;
                // in TPNS the SDK shows the notification and the receiver is only told of it.
                show(context, shown);
                onNotificationShowedResult(context, shown);
            } else if (feedback == FEEDBACK_CLICKED) {
                onNotificationClickedResult(context, new XGPushClickedResult(intent));
            }
        }
    }

    private static void show(Context context, XGPushShowedResult shown) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("tpns", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify((int) shown.getMsgId(), new Notification.Builder(context, "tpns")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(shown.getTitle())
                .setContentText(shown.getContent())
                .build());
    }

    /**
     * This stub's onReceive never calls this or the other register, tag, account and attribute
     * callbacks below, while TPNS reports those results through them.
     */
    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onSetAccountResult(Context context, int errorCode, String accountName);

    public abstract void onDeleteAccountResult(Context context, int errorCode, String accountName);

    public abstract void onSetAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onDeleteAttributeResult(Context context, int errorCode, String attributeName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotificationClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt);
}
