/*
 * Hands the message straight to the ToastUtils library, which shows it as a toast.
 */
package com.belvivia.mechanic_base.utils;

import com.hjq.toast.ToastUtils;

/**
 * Shows a short message to the user.
 */
public class X3ToastUtils {

    public static void showMessage(String message) {
        ToastUtils.show(message);
    }
}
