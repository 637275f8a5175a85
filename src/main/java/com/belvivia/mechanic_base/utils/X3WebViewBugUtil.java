/*
 * A global-layout listener on the first child of the activity's content frame reads the visible
 * window frame after each layout pass. It changes that child's height only when the visible bottom
 * has moved since the last pass. usableHeightPrevious starts at 0, so the first pass always sets a
 * height.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Works around full-screen pages not resizing for the soft keyboard (the window flag makes
 * adjustResize ignored): the content is given the height left above the keyboard.
 */
public class X3WebViewBugUtil {
    private final View mChildOfContent;
    private int usableHeightPrevious;
    private final FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        new X3WebViewBugUtil(activity);
    }

    private X3WebViewBugUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // The listener holds this instance, so it stays alive although assistActivity drops its
        // reference.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A gap over a quarter of the root height is taken as the keyboard: a root of 2000
            // with a visible bottom of 1200 gives 800 > 500, so the height becomes 1200. Smaller
            // gaps, such as system bars, restore the full height.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
