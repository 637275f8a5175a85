/*
 * Lays out a list row as a content view at full width with its button children placed beyond its
 * right edge, and slides it sideways through the view's own scroll offset, clamped between 0 and
 * the buttons' total width. The nested touch listener decides per gesture whether the RecyclerView
 * takes the touch. It then feeds drag steps to dragBy and, on release, calls open or close, which
 * animate through the Scroller that computeScroll reads each frame. Across gestures the listener
 * remembers only the one row left open, so that a touch anywhere else closes it first.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row whose first child is the content and whose other children are buttons laid out to its
 * right; a swipe to the left slides the buttons in. The swipes come from OnSwipeItemTouchListener
 * added to the list.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Shared by open, close and computeScroll: startScroll only records the target, and the view
     * moves when computeScroll reads the position frame by frame.
     */
    private final Scroller scroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row always takes the full offered width; its height comes from the content child, so
        // a row with no children measures 0 tall.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            }
        }
        // Buttons are measured after the content so they can be given exactly its height, while
        // their width stays their own; for example, content 48px tall makes every button 48px
        // tall.
        for (int i = 1; i < getChildCount(); i++) {
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children sit side by side from x=0, so the content fills the visible width and the
        // buttons start at the right edge, off screen. With a 1080px row and buttons of 200 and
        // 150, they sit at 1080 and 1280, and scrollX 350 shows both.
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Width of the buttons, the farthest the row slides.
     */
    int getMenuWidth() {
        // Relies on measured widths, so it is 0 before the first measure and when the row has only
        // its content child.
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isOpen() {
        // Any positive offset counts, including a row left partly dragged.
        return getScrollX() > 0;
    }

    void open() {
        // The distance is relative to the current offset, so a row dragged partway finishes the
        // remaining distance in 250 ms; invalidate triggers the computeScroll frames.
        scroller.startScroll(getScrollX(), 0, getMenuWidth() - getScrollX(), 0, 250);
        invalidate();
    }

    void close() {
        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 250);
        invalidate();
    }

    void dragBy(int dx) {
        // Clamped to [0, menu width]: with a menu of 350, scrollX 300 and dx 100 give 350, and dx
        // -400 gives 0.
        int x = Math.max(0, Math.min(getMenuWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until
        // computeScrollOffset reports the animation finished.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Drives the SwipeItemLayout rows of a RecyclerView: a sideways drag slides the touched row,
     * which then settles open or closed; touching elsewhere closes the open row.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Distance in pixels a finger must travel before a move counts as a drag rather than a
         * tap.
         */
        private final int touchSlop;
        /**
         * Row under the current gesture; it is reset on every ACTION_DOWN and may be null.
         */
        private SwipeItemLayout captured;
        /**
         * The one row left open by the last release; only it is closed by a touch elsewhere.
         */
        private SwipeItemLayout opened;
        /**
         * Down position, used only for the slop test in ACTION_MOVE.
         */
        private float downX;
        private float downY;
        /**
         * Previous x, so each move applies only the step since the last event.
         */
        private float lastX;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = e.getX();
                    downY = e.getY();
                    dragging = false;
                    // findChildViewUnder gives the item's root view, so the row is searched for
                    // inside it.
                    captured = findSwipeItem(rv.findChildViewUnder(e.getX(), e.getY()));
                    // A touch on another row or on empty space (captured null) closes the open
                    // row. Returning true takes over the gesture so the touch does not also reach
                    // a row, and later events of this gesture go to onTouchEvent. A touch on the
                    // open row itself returns false so its buttons stay clickable.
                    if (opened != null && opened != captured) {
                        opened.close();
                        opened = null;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (captured != null && !dragging) {
                        float dx = e.getX() - downX;
                        float dy = e.getY() - downY;
                        // Dragging starts only when the horizontal move passes the slop and beats
                        // the vertical one, so vertical list scrolling is untouched. With a slop
                        // of 8, dx 20 and dy 5 start a drag, while dx 20 and dy 30 do not.
                        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                            dragging = true;
                            // Keeps the RecyclerView's own parents from taking the horizontal
                            // gesture away.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                            // lastX still equals downX here, so the first move handled in
                            // onTouchEvent applies the whole distance covered since the down.
                            return true;
                        }
                    }
                    return false;
                default:
                    // For up, cancel and other actions the gesture stays taken only while a drag
                    // is in progress.
                    return dragging;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (captured == null) return;
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // lastX minus x is positive when the finger moves left, which raises scrollX
                    // and reveals the buttons.
                    captured.dragBy((int) (lastX - e.getX()));
                    lastX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The row settles by the halfway point: with a menu of 350, scrollX 180 opens
                    // it and 175 closes it.
                    if (captured.getScrollX() > captured.getMenuWidth() / 2) {
                        captured.open();
                        opened = captured;
                    } else {
                        captured.close();
                        opened = null;
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
            // Runs for every action that reaches here, so lastX always holds the most recent x.
            lastX = e.getX();
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first in child order; returns the first SwipeItemLayout found, or null when the
         * subtree has none.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view == null) return null;
            if (view instanceof SwipeItemLayout) return (SwipeItemLayout) view;
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) return found;
                }
            }
            return null;
        }
    }
}
