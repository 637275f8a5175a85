// Stand-in for XXPermissions' OnPermissionCallback (com.github.getActivity:XXPermissions, not served here).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the asked permissions are granted; all = every one of them. */
    void onGranted(List<String> permissions, boolean all);

    /** Some permissions were refused; never = refused for good (Android will not ask again). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
