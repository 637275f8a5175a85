/*
 * Drives the first child with a ViewDragHelper along the one axis chosen by directionMode. The
 * drag is measured from the padded top-left corner. DragCallback clamps each position, reports the
 * fraction and decides on release where the child settles. That outcome waits in settleResult and
 * reaches the listener from computeScroll only when the settle animation has ended.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.belvivia.mechanic_base.R;

/**
 * Layout whose first child can be dragged away, by default downwards (a bottom popup or a page
 * pulled down to close it). The listener hears every move as a fraction of the drag range and the
 * factor past which a release counts as a swipe. On such a release the child either slides out and
 * onViewSwipeFinished(view, true) follows, or, with setIsBackToEnd(true), springs back and
 * onViewBack() lets the host decide. A shorter drag springs back with onViewSwipeFinished(view,
 * false).
 */
public class X3SwipeBackLayout extends FrameLayout {

    /**
     * directionMode is compared with each value for equality, so a combined value matches none of
     * them.
     */
    public static final int FROM_LEFT = 1;
    public static final int FROM_TOP = 2;
    public static final int FROM_RIGHT = 4;
    public static final int FROM_BOTTOM = 8;

    /**
     * A release at or past half the drag range counts as a swipe.
     */
    private static final float SWIPE_BACK_FACTOR = 0.5f;

    private final ViewDragHelper dragHelper;
    private int directionMode = FROM_TOP;
    private boolean isBackToEnd;
    private View dragView;
    private float swipeBackFraction;
    /** Where a release ended up: 1 slid out, 2 sprang back after a swipe, 0 sprang back short. */
    private int settleResult = -1;
    private OnSwipeBackListener swipeBackListener;

    public X3SwipeBackLayout(@NonNull Context context) {
        this(context, null);
    }

    public X3SwipeBackLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3SwipeBackLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.X3SwipeBackLayout);
            directionMode = a.getInt(R.styleable.X3SwipeBackLayout_directionMode, FROM_TOP);
            isBackToEnd = a.getBoolean(R.styleable.X3SwipeBackLayout_isBackToEnd, false);
            a.recycle();
        }
        // Sensitivity 1 keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
    }

    /**
     * true: a completed swipe springs back and calls onViewBack instead of sliding out.
     */
    public void setIsBackToEnd(boolean isBackToEnd) {
        this.isBackToEnd = isBackToEnd;
    }

    public void setSwipeBackListener(OnSwipeBackListener swipeBackListener) {
        this.swipeBackListener = swipeBackListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for an inflated layout, so without a child there dragView
        // stays null and the layout acts as a plain FrameLayout.
        if (getChildCount() > 0) {
            dragView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // true keeps the rest of the gesture coming here, so the helper sees the whole drag.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the child one step of the settle animation and asks for another frame
        // while it runs.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (settleResult != -1 && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            int result = settleResult;
            settleResult = -1;
            if (swipeBackListener != null && dragView != null) {
                if (result == 1) {
                    swipeBackListener.onViewSwipeFinished(dragView, true);
                } else if (result == 2) {
                    swipeBackListener.onViewBack();
                } else if (result == 0) {
                    swipeBackListener.onViewSwipeFinished(dragView, false);
                }
            }
        }
    }

    private boolean horizontal() {
        return directionMode == FROM_LEFT || directionMode == FROM_RIGHT;
    }

    private int range() {
        return horizontal() ? getWidth() : getHeight();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == dragView;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if (directionMode == FROM_LEFT) {
                // FROM_LEFT lets the child move right only, from the left padding to the full
                // width; FROM_RIGHT mirrors this leftwards, down to -width.
                return Math.min(Math.max(left, getPaddingLeft()), getWidth());
            } else if (directionMode == FROM_RIGHT) {
                return Math.max(Math.min(left, getPaddingLeft()), -getWidth());
            }
            // In a vertical mode the child keeps its x.
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (directionMode == FROM_TOP) {
                // FROM_TOP lets the child move down only, from the top padding to the full height;
                // FROM_BOTTOM moves it up, down to -height.
                return Math.min(Math.max(top, getPaddingTop()), getHeight());
            } else if (directionMode == FROM_BOTTOM) {
                return Math.max(Math.min(top, getPaddingTop()), -getHeight());
            }
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A non-zero range on the drag axis lets ViewDragHelper pass its touch-slop check even
            // over a clickable child; zero keeps the other axis out.
            return horizontal() ? getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return horizontal() ? 0 : getHeight();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Distance from rest, positive whichever way the mode moves. Example: height 1000, top
            // padding 0, child top at 600 gives 0.6.
            int offset = horizontal() ? Math.abs(left - getPaddingLeft()) : Math.abs(top - getPaddingTop());
            int range = range();
            swipeBackFraction = range == 0 ? 0f : offset * 1f / range;
            if (swipeBackListener != null) {
                swipeBackListener.onViewPositionChanged(changedView, swipeBackFraction, SWIPE_BACK_FACTOR);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int startLeft = getPaddingLeft();
            int startTop = getPaddingTop();
            // Only the fraction decides, as xvel and yvel are not read. At 0.6 with isBackToEnd
            // false the child slides out; at 0.6 with it true it springs back with result 2; at
            // 0.3 it springs back with result 0.
            if (swipeBackFraction >= SWIPE_BACK_FACTOR && !isBackToEnd) {
                int endLeft = startLeft, endTop = startTop;
                if (directionMode == FROM_LEFT) endLeft = getWidth();
                else if (directionMode == FROM_RIGHT) endLeft = -getWidth();
                else if (directionMode == FROM_TOP) endTop = getHeight();
                else endTop = -getHeight();
                // Set before settling, because computeScroll reports it when the helper next goes
                // idle.
                settleResult = 1;
                dragHelper.settleCapturedViewAt(endLeft, endTop);
            } else {
                settleResult = swipeBackFraction >= SWIPE_BACK_FACTOR ? 2 : 0;
                dragHelper.settleCapturedViewAt(startLeft, startTop);
            }
            // Forces a draw so computeScroll runs and reports even when the child already sits at
            // its target and nothing animates.
            invalidate();
        }
    }

    public interface OnSwipeBackListener {

        /**
         * @param swipeBackFraction how far the child has moved, 0..1 of the layout's size
         * @param swipeBackFactor   the fraction past which a release counts as a swipe
         */
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);

        /**
         * A completed swipe sprang back because setIsBackToEnd(true) was set.
         */
        void onViewBack();
    }
}
