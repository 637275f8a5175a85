// Stand-in for the VIN recognition SDK (a device SDK with a native recognition engine, not published;
// its classes ship obfuscated under com.minovel): the engine's calls. There is no
// recognition engine here: the region and parameters are kept, and recognition reports failure (-1),
// so the scanning screen keeps scanning and a picked photo gives no VIN.
package com.minovel;

import android.content.Context;

public class VinApi {

    /** no recognition engine */
    public static final int ERROR_NO_ENGINE = -1;

    private boolean initialized;
    private int[] roi;
    private int recogParam;
    private String result = "";

    public int VinInit(Context context) {
        initialized = true;
        return 0;
    }

    public void VinRelease() {
        initialized = false;
    }

    public int VinSetROI(int[] roi, int width, int height) {
        this.roi = roi;
        return initialized ? 0 : ERROR_NO_ENGINE;
    }

    public int VinSetRecogParam(int param) {
        recogParam = param;
        return initialized ? 0 : ERROR_NO_ENGINE;
    }

    public int VinRecognizeNV21Android(byte[] nv21, int width, int height, char[] resultChars, int resultCharsSize, int[] resultBuffer, int orientation) {
        result = "";
        return ERROR_NO_ENGINE;
    }

    public int VinRecognizeImageFile(String imagePath) {
        result = "";
        return ERROR_NO_ENGINE;
    }

    public String VinGetResult() {
        return result;
    }
}
