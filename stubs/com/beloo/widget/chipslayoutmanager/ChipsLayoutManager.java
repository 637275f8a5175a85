// Stand-in for ChipsLayoutManager (com.beloo.widget:ChipsLayoutManager, not served here): a RecyclerView
// layout manager that lays items out left to right in rows, starting a new row when the width or the
// row's item limit is reached; the rows scroll vertically when scrolling is enabled.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private int mChildGravity = Gravity.CENTER_VERTICAL;
    private boolean mScrollingEnabled = true;
    private int mOrientation = HORIZONTAL;
    private int mMaxViewsInRow = Integer.MAX_VALUE;
    private int mScrollOffset;
    private int mContentHeight;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    public class Builder {

        public Builder setChildGravity(int gravity) {
            mChildGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean isScrollingEnabled) {
            mScrollingEnabled = isScrollingEnabled;
            return this;
        }

        /** HORIZONTAL: items fill rows (the only order this stand-in lays out). */
        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setMaxViewsInRow(int maxViewsInRow) {
            if (maxViewsInRow < 1) {
                throw new IllegalArgumentException("maxViewsInRow should be positive, but is = " + maxViewsInRow);
            }
            mMaxViewsInRow = maxViewsInRow;
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        int rowStart = 0;
        int inRow = 0;
        // Every item is created and laid out on each pass and none is recycled, whereas the
        // library lays out only the rows in view and recycles the rest.
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child) + margins(child, true);
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            if (inRow > 0 && (x + w > right || inRow >= mMaxViewsInRow)) {
                alignRow(rowStart, i, rowHeight);
                x = left;
                y += rowHeight;
                rowHeight = 0;
                rowStart = i;
                inRow = 0;
            }
            layoutDecoratedWithMargins(child, x, y - mScrollOffset, x + w, y + h - mScrollOffset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
            inRow++;
        }
        alignRow(rowStart, count, rowHeight);
        mContentHeight = y + rowHeight + getPaddingBottom();
        int max = Math.max(0, mContentHeight - getHeight());
        if (mScrollOffset > max) {
            offsetChildrenVertical(mScrollOffset - max);
            mScrollOffset = max;
        }
    }

    private int margins(View child, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    /** Places the row's shorter items by the child gravity (centred unless TOP or BOTTOM). */
    private void alignRow(int from, int to, int rowHeight) {
        int vertical = mChildGravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            return;
        }
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            int h = getDecoratedMeasuredHeight(child) + margins(child, false);
            int shift = vertical == Gravity.BOTTOM ? rowHeight - h : (rowHeight - h) / 2;
            child.offsetTopAndBottom(shift);
        }
    }

    @Override
    public boolean canScrollVertically() {
        return mScrollingEnabled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(mScrollOffset + dy, max));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
