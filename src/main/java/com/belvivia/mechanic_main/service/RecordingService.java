/*
 * Runs as a started foreground service that does nothing beyond posting an ongoing, low-visibility
 * notification with an activity tap target. START_STICKY asks the system to restart it after it is
 * killed, and a restart delivers a null intent. Binding is not supported because onBind returns
 * null.
 */
package com.belvivia.mechanic_main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_main.R;

public class RecordingService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        // The start intent, when present, is reused as the tap target, so tapping the notification
        // opens whatever activity started the service.
        Intent nfIntent = intent != null ? intent : new Intent();
        // With request code 0 and no flags, an existing PendingIntent that matches the intent is
        // reused rather than a new one being created.
        builder.setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, 0)) //设置PendingIntent
                .setSmallIcon(R.mipmap.x3_ic_launcher)
                .setContentTitle(AppManager.getInstance().getMetaData(this, "app_name"))
                .setContentText(getResources().getString(R.string.x3_app_recording))
                .setWhen(System.currentTimeMillis());
        // The package name is the channel id; the channel's display name is that name plus
        // "RECORD".
        String pksName = getPackageName();
        String channelName = getPackageName() + "RECORD";
        // Notification channels exist only from API 26, so on older devices the builder posts
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(pksName,
                    channelName,
                    NotificationManager.IMPORTANCE_MIN);
            channel.enableLights(false);
            channel.setShowBadge(false);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs on every start; re-creating a channel that already exists keeps that
            // channel's existing importance.
            manager.createNotificationChannel(channel);
            builder.setChannelId(pksName);
        }
        Notification notification = builder.build(); // 获取构建好的Notification
        // Reusing id 1 on every start replaces the same notification instead of adding a new one.
        startForeground(1, notification);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
