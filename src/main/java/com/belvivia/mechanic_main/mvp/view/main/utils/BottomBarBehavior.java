/*
 * A CoordinatorLayout behavior that slides its child view off the bottom edge while the user
 * scrolls down by touch, and brings it back on scroll up. The slide distance `offsetY` is measured
 * once, on the first nested scroll start while the child is visible and not moved.
 * `onNestedPreScroll` picks `hideBar` or `showBar` from the sign and size of `dy`. The shared
 * `animating` flag blocks a new slide while one is running.
 */
package com.belvivia.mechanic_main.mvp.view.main.utils;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Hides the bottom bar when scrolling down and shows it again when scrolling up.
 */

public class BottomBarBehavior extends BottomSheetBehavior {

    /**
     * Distance from the child's top to the bottom of the coordinator. Zero means it has not been
     * measured yet. Example: a coordinator height of 1920 and a child Y of 1776 give 144.
     */
    private float offsetY;
    private boolean animating;
    private static final Interpolator interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        // `getY` includes the translation, so measuring only while visible and unmeasured keeps
        // the hidden position out of the result.
        if (child.getVisibility() == View.VISIBLE && offsetY == 0) {
            offsetY = coordinatorLayout.getHeight() - child.getY();
        }

        // Only vertical nested scrolls are accepted. For any other axis the pre-scroll callbacks
        // do not arrive.
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Only finger-driven scrolls count. Fling steps of other types leave the bar alone.
        if (type == ViewCompat.TYPE_TOUCH) {
            // A step must be more than 25 px, in either direction, to act, so small jitters do
            // nothing.
            if (dy > 25 && !animating && child.getVisibility() == View.VISIBLE) {
                hideBar(child);
            } else if (dy < -25 && !animating && child.getVisibility() == View.INVISIBLE) {
                showBar(child);
            }
        }
    }

    public void hideBar(final View view) {
        // Already at the hidden offset, so no animation starts.
        if (view.getTranslationY() == offsetY) {
            return;
        }

        ViewPropertyAnimator animator = view.animate().translationY(offsetY).setInterpolator(interpolator).setDuration(500);
        animator.setListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Made invisible after the slide, so `onNestedPreScroll`'s `INVISIBLE` check can
                // later allow `showBar`.
                view.setVisibility(View.INVISIBLE);
                animating = false;
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                // A cancelled hide turns into a show, so the bar does not stay partly off screen.
                showBar(view);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        animator.start();
    }

    public void showBar(final View view) {
        // Already at rest, so no animation starts.
        if (view.getTranslationY() == 0) {
            return;
        }

        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(interpolator).setDuration(500);
        animator.setListener(new android.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {
                // Made visible at the start, so the bar can be seen while it slides back.
                view.setVisibility(View.VISIBLE);
                animating = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                // A cancelled show turns into a hide.
                hideBar(view);
            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        animator.start();
    }
}
