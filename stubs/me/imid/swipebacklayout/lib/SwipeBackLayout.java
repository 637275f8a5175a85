// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib:library, not served here): wraps an activity's
// content; a drag that starts at the tracked edge moves the content aside, and letting go past the
// threshold (or flinging) slides it off and finishes the activity.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int STATE_IDLE = ViewDragHelper.STATE_IDLE;
    public static final int STATE_DRAGGING = ViewDragHelper.STATE_DRAGGING;
    public static final int STATE_SETTLING = ViewDragHelper.STATE_SETTLING;

    private static final float SCROLL_THRESHOLD = 0.3f;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mListeners = new ArrayList<>();
    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlag = EDGE_LEFT;
    private int mEdgeSize;
    private boolean mEdgeTouched;
    private boolean mOverThreshold;
    private float mScrollPercent;
    private int mContentLeft;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mEdgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlag = edgeFlags;
        mDragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEdgeSize(int size) {
        mEdgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // the window's own background was cleared for the slide: the content keeps the theme's one
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        decorChild.setBackground(a.getDrawable(0));
        a.recycle();
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content off to the side; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        if (mContentView == null) {
            return;
        }
        int width = mContentView.getWidth();
        int left = (mEdgeFlag & EDGE_RIGHT) != 0 ? -width : width;
        mOverThreshold = true;
        mDragHelper.smoothSlideViewTo(mContentView, left, 0);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mEdgeTouched = atEdge(event.getX());
            if (mEdgeTouched) {
                for (SwipeListener l : mListeners) {
                    l.onEdgeTouch(mEdgeFlag);
                }
            }
        }
        return mEdgeTouched && mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || !mEdgeTouched) {
            return false;
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    private boolean atEdge(float x) {
        return ((mEdgeFlag & EDGE_LEFT) != 0 && x <= mEdgeSize)
                || ((mEdgeFlag & EDGE_RIGHT) != 0 && x >= getWidth() - mEdgeSize);
    }

    /**
     * No scrim over the activity behind and no edge shadow is drawn in this stub, unlike the
     * library, which paints both while the content is being dragged.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mContentView != null && mContentLeft != 0) {
            mContentView.offsetLeftAndRight(mContentLeft - mContentView.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (child == mContentView && mEdgeTouched) {
                mOverThreshold = false;
                return true;
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return child.getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            if ((mEdgeFlag & EDGE_LEFT) != 0) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            return Math.min(0, Math.max(left, -child.getWidth()));
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            mContentLeft = left;
            mScrollPercent = Math.abs((float) left / changedView.getWidth());
            invalidate();
            if (mDragHelper.getViewDragState() == STATE_DRAGGING && mScrollPercent >= SCROLL_THRESHOLD && !mOverThreshold) {
                mOverThreshold = true;
                for (SwipeListener l : mListeners) {
                    l.onScrollOverThreshold();
                }
            }
            for (SwipeListener l : mListeners) {
                l.onScrollStateChange(mDragHelper.getViewDragState(), mScrollPercent);
            }
            if (mScrollPercent >= 1 && mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int target = 0;
            if ((mEdgeFlag & EDGE_LEFT) != 0) {
                target = xvel > 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? width : 0;
            } else if ((mEdgeFlag & EDGE_RIGHT) != 0) {
                target = xvel < 0 || (xvel == 0 && mScrollPercent > SCROLL_THRESHOLD) ? -width : 0;
            }
            mDragHelper.settleCapturedViewAt(target, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : mListeners) {
                l.onScrollStateChange(state, mScrollPercent);
            }
        }
    }
}
