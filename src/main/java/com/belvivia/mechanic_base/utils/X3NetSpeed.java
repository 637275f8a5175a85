/*
 * Computes a per-app download rate from the kernel's receive-byte counter. It compares each call
 * with the previous one, so the object keeps state between calls.
 */
package com.belvivia.mechanic_base.utils;

import android.net.TrafficStats;

/**
 * Download speed of this app, measured between two calls.
 */
public class X3NetSpeed {
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    /**
     * Speed since the last call, as "12.3 KB/s".
     */
    public String getNetSpeed(int uid) {
        // A device without per-uid counters reads as 0 bytes.
        long nowTotalRxBytes = TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0 : TrafficStats.getUidRxBytes(uid);
        long nowTimeStamp = System.currentTimeMillis();
        long elapsed = nowTimeStamp - lastTimeStamp;
        // The first call, or a call with no time passed, reports 0. Example: 51200 bytes over 500
        // ms gives 51200 × 1000 / 500 / 1024 = 100 KB/s.
        double speed = lastTimeStamp == 0 || elapsed <= 0 ? 0 : (nowTotalRxBytes - lastTotalRxBytes) * 1000.0 / elapsed / 1024;
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;
        // Rates of 1024 KB/s and above are shown in MB/s with one decimal.
        if (speed >= 1024) {
            return String.format(java.util.Locale.US, "%.1f MB/s", speed / 1024);
        }
        return String.format(java.util.Locale.US, "%.1f KB/s", speed);
    }
}
