/*
 * Checks one special permission and, when it is missing, sends the user to the system page where
 * it can be granted. The overlay permission uses the dedicated overlay check and settings page.
 * Any other operation number is checked through AppOpsManager, falling back to the app's details
 * page. A false return comes at once, before the user has acted, so the caller must check again
 * later.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Special permissions granted on a system settings page.
 */
public class X3Permission {
    /**
     * The system's operation number of drawing over other apps (floating windows).
     */
    public static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * @return true when the permission (an AppOpsManager operation number, 24 for floating
     * windows) is granted; otherwise the settings page to grant it is opened and false returned
     */
    public static boolean requestPermission(Activity activity, int op) {
        if (op == OP_SYSTEM_ALERT_WINDOW) {
            if (Settings.canDrawOverlays(activity)) {
                return true;
            }
            // The package URI opens the overlay page for this app directly.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return false;
        }
        AppOpsManager manager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The method is looked up by reflection. If that fails or throws, the exception is
            // logged and the settings page is opened.
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, op, android.os.Process.myUid(), activity.getPackageName());
            // Only MODE_ALLOWED counts as granted; ignored, errored or default modes all lead to
            // the settings page.
            if (mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
        return false;
    }
}
