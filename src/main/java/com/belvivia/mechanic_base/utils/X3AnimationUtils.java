/*
 * Builds unstarted ObjectAnimators on a view's alpha or scale properties, and the caller starts
 * them. The closing variant also owns cleanup: it removes the view from its parent once the
 * animation ends.
 */
package com.belvivia.mechanic_base.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small animations of the camera screen.
 */
public class X3AnimationUtils {

    /**
     * A flash: the view fades in and out again over duration milliseconds.
     */
    public static ObjectAnimator alphaXY(View view, long duration) {
        // Three keyframes, 0 to 1 to 0: the view is fully opaque at half the duration and ends
        // fully transparent, staying that way afterwards.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 0f);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * The view grows from nothing to its full size.
     */
    public static ObjectAnimator scaleXY(View view) {
        // One animator with two holders scales both axes in step around the view's pivot.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f));
        animator.setDuration(300);
        return animator;
    }

    /**
     * The view shrinks from its full size to nothing and then leaves its parent (also when the
     * animation is cancelled, which ends it at once).
     */
    public static ObjectAnimator scaleCloseXY(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f));
        animator.setDuration(300);
        // onAnimationEnd also fires after cancel, so the view is removed either way; a view whose
        // parent is not a ViewGroup, or that has no parent, is left alone.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        });
        return animator;
    }
}
