package com.belvivia.mechanic_base.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Small animations of the camera screen.
 */
public class X3AnimationUtils {

    /**
     * A flash: the view fades in and out again over duration milliseconds.
     */
    public static ObjectAnimator alphaXY(View view, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The view grows from nothing to its full size.
     */
    public static ObjectAnimator scaleXY(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        animator.setDuration(300);
        return animator;
    }

    /**
     * The view shrinks from its full size to nothing.
     */
    public static ObjectAnimator scaleCloseXY(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        animator.setDuration(300);
        return animator;
    }
}
