// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served here): with(context)
// .permission(..).request(callback) asks Android for the permissions that are not granted yet (through the
// activity's result registry; the overlay permission through its settings page) and reports the granted
// and the denied ones to the callback; startPermissionActivity opens the system settings page where the
// user can grant them by hand.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) {
                mPermissions.add(permission);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) {
            throw new IllegalArgumentException("The requested permission cannot be empty");
        }
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("The context must belong to a ComponentActivity to ask for permissions");
        }
        // Asks through the activity's result registry here; XXPermissions asks through a hidden
        // fragment it adds to the activity.
        new Request((ComponentActivity) activity, new ArrayList<>(mPermissions), callback).start();
    }

    public static void startPermissionActivity(Context context) {
        startPermissionActivity(context, new ArrayList<>());
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent;
        // Only the overlay permission gets its own settings page here; XXPermissions also sends
        // its other special permissions to their matching pages, and falls back to the app details
        // page for the rest.
        if (permissions != null && permissions.size() == 1 && Permission.SYSTEM_ALERT_WINDOW.equals(permissions.get(0))) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        }
        if (findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static boolean isGranted(Context context, String permission) {
        // Only the overlay permission is checked apart here; XXPermissions also checks its other
        // special permissions, such as all-files access or notifications, through their own system
        // calls rather than checkSelfPermission.
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            return Settings.canDrawOverlays(context);
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** One request: the overlay settings page first when asked for, then the runtime permissions. */
    private static final class Request {
        private final ComponentActivity mActivity;
        private final List<String> mAsked;
        private final OnPermissionCallback mCallback;
        private ActivityResultLauncher<Intent> mOverlayLauncher;
        private ActivityResultLauncher<String[]> mRuntimeLauncher;

        Request(ComponentActivity activity, List<String> asked, OnPermissionCallback callback) {
            mActivity = activity;
            mAsked = asked;
            mCallback = callback;
        }

        void start() {
            String key = "XXPermissions#" + KEYS.incrementAndGet();
            mOverlayLauncher = mActivity.getActivityResultRegistry().register(key + "/overlay",
                    new ActivityResultContracts.StartActivityForResult(), result -> requestRuntime());
            mRuntimeLauncher = mActivity.getActivityResultRegistry().register(key + "/runtime",
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> finish());
            if (mAsked.contains(Permission.SYSTEM_ALERT_WINDOW) && !isGranted(mActivity, Permission.SYSTEM_ALERT_WINDOW)) {
                mOverlayLauncher.launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + mActivity.getPackageName())));
            } else {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            List<String> runtime = new ArrayList<>();
            for (String permission : mAsked) {
                if (!Permission.SYSTEM_ALERT_WINDOW.equals(permission) && !isGranted(mActivity, permission)) {
                    runtime.add(permission);
                }
            }
            if (runtime.isEmpty()) {
                finish();
            } else {
                mRuntimeLauncher.launch(runtime.toArray(new String[0]));
            }
        }

        private void finish() {
            mOverlayLauncher.unregister();
            mRuntimeLauncher.unregister();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mAsked) {
                (isGranted(mActivity, permission) ? granted : denied).add(permission);
            }
            boolean never = false;
            for (String permission : denied) {
                if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)
                        || !mActivity.shouldShowRequestPermissionRationale(permission)) {
                    never = true;
                }
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                mCallback.onDenied(denied, never);
            }
        }
    }
}
