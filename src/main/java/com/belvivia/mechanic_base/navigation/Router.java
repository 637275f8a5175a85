/*
 * Static helpers that start routed screens through ARouter: each builds a Bundle of extras under
 * the key names the target screen reads and navigates by path. openCameraForVin first asks for the
 * camera permission, then picks one of two screens by region; both return their result under
 * request code 307.
 */
package com.belvivia.mechanic_base.navigation;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens by their route path (@Route), handing the extras on in a Bundle.
 */
public class Router {

    /**
     * With no context ARouter starts the screen from its own application context; only
     * navigateForResult can deliver a result back.
     */
    public static void navigate(String path, Bundle bundle) {
        ARouter.getInstance().build(path).with(bundle).navigation();
    }

    public static void navigateForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        // The result comes back to this activity's onActivityResult under requestCode.
        ARouter.getInstance().build(path).with(bundle).navigation(activity, requestCode);
    }

    /**
     * 打开工单详情
     */
    public static void openServiceInfo(long receiveBaseId, long carId, boolean detectionFirstOrNot, boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putLong("receiveBaseId", receiveBaseId);
        bundle.putLong("carId", carId);
        bundle.putBoolean("detectionFirstOrNot", detectionFirstOrNot);
        bundle.putBoolean("isCreate", isCreate);
        navigate("/serviceinfo/service/X3ServiceInfoActivity", bundle);
    }

    /**
     * 打开原厂保养计划
     */
    public static void openOriginalFactoryPlane(long carId, ArrayList<? extends Parcelable> beanList) {
        Bundle bundle = new Bundle();
        bundle.putLong("carId", carId);
        bundle.putParcelableArrayList("beanList", beanList);
        navigate("/serviceinfo/service/X3OriginalFactoryPlaneActivity", bundle);
    }

    /**
     * Takes a photo of the VIN after the camera permission is granted; the result comes back to
     * the activity with request code 307 (the VIN recogniser in mainland China, the plain camera
     * elsewhere).
     */
    public static void openCameraForVin(Activity activity) {
        // The callback runs after the user answers the permission dialog, so the photo screen
        // never opens before the camera is allowed.
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean isAll) {
                // isAll is false when only part of the request was granted; then the system
                // settings page for the app opens instead.
                if (isAll) {
                    String reportPath = X3FileUtils.getStoragePath(activity, X3FileUtils.MECHANIC_PHOTO_STORAGE_PATH);
                    // The file name ends in the current time in milliseconds, so each photo gets a
                    // new file, for example "work_tain1700000000000.jpg".
                    reportPath = reportPath + "work_tain" + System.currentTimeMillis() + ".jpg";
                    Bundle bundle = new Bundle();
                    bundle.putString("path", reportPath);
                    bundle.putString("title", activity.getString(R.string.x3_recognize_vin));
                    // Both branches pass the same path and title, so the caller's handling of 307
                    // does not depend on which screen ran.
                    if (AppConfig.isChinaMainland()) {
                        navigateForResult(activity, "/homevin/X3HomeVinActivity", bundle, 307);
                    } else {
                        navigateForResult(activity, "/homecamera/HomeCameraActivity", bundle, 307);
                    }
                } else {
                    XXPermissions.startPermissionActivity(activity, granted);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Only a permanent denial opens the settings page; an ordinary denial just
                // returns.
                if (never) {
                    XXPermissions.startPermissionActivity(activity, denied);
                }
            }
        });
    }
}
