// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib:library, not served here): window helpers.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public final class Utils {

    private Utils() {
    }

    /** Makes the activity's window translucent, so the activity below shows while it slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        // Calls the public setTranslucent, which exists from API 30; the library calls a hidden
        // method through reflection instead.
        activity.setTranslucent(true);
    }
}
