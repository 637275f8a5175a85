// Stand-in for the VIN recognition SDK (a device SDK with a native recognition engine, not published;
// its classes ship obfuscated under com.minovel): judges a camera frame's exposure
// from the brightness (Y plane) of an NV21 frame.
package com.minovel;

public class ExposureHelper {

    private static final int DARK = 60;
    private static final int BRIGHT = 200;

    /** 1 = too dark (raise exposure), -1 = too bright (lower it), 0 = fine, 2 = not a frame. */
    public int checkExposure(byte[] nv21, int width, int height) {
        int pixels = width * height;
        if (nv21 == null || pixels <= 0 || nv21.length < pixels) {
            return 2;
        }
        long sum = 0;
        int step = Math.max(1, pixels / 4096);
        int count = 0;
        for (int i = 0; i < pixels; i += step) {
            sum += nv21[i] & 0xff;
            count++;
        }
        long mean = sum / count;
        if (mean < DARK) {
            return 1;
        }
        if (mean > BRIGHT) {
            return -1;
        }
        return 0;
    }
}
