/*
 * Static helpers that start a one-shot or patterned vibration through the system Vibrator and
 * cancel it. Each start call stores the service in a static field so that stop can cancel it, and
 * stop does nothing before any start.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {
    private static Vibrator vibrator;

    public static void vSimple(Context context, int miliSecond) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(miliSecond);
    }
    public static void vComplicated(Context context, long[] times, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // repeat is the index in times to loop from, or -1 to play the pattern once.
        vibrator.vibrate(times, repeat);
    }
    public static void stop() {
        if (vibrator != null)
            vibrator.cancel();
    }
}
