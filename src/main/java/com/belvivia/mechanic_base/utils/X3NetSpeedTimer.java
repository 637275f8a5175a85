/*
 * Runs an X3NetSpeed measurement on a java.util.Timer thread and posts each result to a Handler,
 * so the receiver reads it on the handler's thread. Set the delay and period before
 * startSpeedTimer; later changes apply only to the next start. Call stopSpeedTimer when done,
 * because the Timer thread otherwise keeps running.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the app's download speed every period and sends it to the handler as a message
 * (what NET_SPEED_TIMER_DEFAULT, obj the speed text).
 */
public class X3NetSpeedTimer {
    public static final int NET_SPEED_TIMER_DEFAULT = 101010;

    private final Context mContext;
    private final X3NetSpeed mNetSpeed;
    private final Handler mHandler;
    /**
     * Delays are in milliseconds: first tick immediately, then every second.
     */
    private long delayTime = 0;
    private long periodTime = 1000;
    private Timer mSpeedTimer;

    public X3NetSpeedTimer(Context context, X3NetSpeed netSpeed, Handler handler) {
        this.mContext = context;
        this.mNetSpeed = netSpeed;
        this.mHandler = handler;
    }

    public X3NetSpeedTimer setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public X3NetSpeedTimer setPeriodTime(long periodTime) {
        this.periodTime = periodTime;
        return this;
    }

    public void startSpeedTimer() {
        // Cancels any earlier timer so only one ever posts.
        stopSpeedTimer();
        mSpeedTimer = new Timer();
        mSpeedTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = NET_SPEED_TIMER_DEFAULT;
                // Measured for this app's own uid. Each value covers the time since the previous
                // tick, so the first tick reports 0.
                message.obj = mNetSpeed.getNetSpeed(mContext.getApplicationInfo().uid);
                mHandler.sendMessage(message);
            }
        }, delayTime, periodTime);
    }

    public void stopSpeedTimer() {
        // A second call does nothing, because the timer is set to null after cancelling.
        if (mSpeedTimer != null) {
            mSpeedTimer.cancel();
            mSpeedTimer = null;
        }
    }
}
