/*
 * Thin wrapper over android.util.Log with a fixed tag.
 */
package com.belvivia.mechanic_base.utils;

import android.util.Log;

/**
 * App log under one tag.
 */
public class X3LogUtils {
    private static final String TAG = "X3Mechanic";

    public static void e(String message) {
        // Appending "" turns a null message into the text "null".
        Log.e(TAG, message + "");
    }

    public static void i(String message) {
        Log.i(TAG, message + "");
    }
}
