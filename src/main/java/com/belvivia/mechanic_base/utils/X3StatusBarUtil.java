/*
 * Static helpers that set the status bar colour, icon tone and content layout of an activity's
 * window, read the bar's height, and open the app's notification settings.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar: drawn over by the content (transparent), with dark or light icons.
 */
public class X3StatusBarUtil {

    /**
     * Transparent status bar with dark icons.
     */
    public static void darkMode(Activity activity) {
        darkMode(activity, true);
    }

    /**
     * Transparent status bar; dark = dark icons (for light pages), otherwise light icons.
     */
    public static void darkMode(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        // Translucent status is cleared, and drawing of system bar backgrounds is required for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // Content is laid out under the status bar, so the page must add its own top space, for
        // example getStatusBarHeight.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Dark icons exist only from API 23. Below that the icons stay light whatever dark says.
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces all earlier system UI flags on the decor view.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Status bar of the given colour.
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the colour changes; layout flags set earlier by darkMode stay in force.
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's dimension by name and returns 0 when it is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void startNotification(Activity activity) {
        Intent intent = new Intent();
        // API 26 and later have a notification settings page per app; older systems open the app
        // details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivity(intent);
    }
}
