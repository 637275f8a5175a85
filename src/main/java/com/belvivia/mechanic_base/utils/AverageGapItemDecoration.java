/*
 * Spreads offsets so that every cell in a row gives up the same width, which keeps all columns the
 * same size while setting gaps between them and padding at the grid edges. Sizes are given in dp
 * and turned into pixels on each call.
 */
package com.belvivia.mechanic_base.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps (in dp) between the cells of a grid: gapHorizontal between columns, gapVertical
 * between rows, edgePadding before the first and after the last column.
 */
public class AverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final float gapHorizontalDp;
    private final float gapVerticalDp;
    private final float edgePaddingDp;

    public AverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgePaddingDp) {
        this.gapHorizontalDp = gapHorizontalDp;
        this.gapVerticalDp = gapVerticalDp;
        this.edgePaddingDp = edgePaddingDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position; they get no offsets.
        if (position == RecyclerView.NO_POSITION) return;
        // Any layout manager other than GridLayoutManager is treated as one column.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        int gapH = X3ScreenUtils.dipToPx(gapHorizontalDp, parent.getContext());
        int gapV = X3ScreenUtils.dipToPx(gapVerticalDp, parent.getContext());
        int edge = X3ScreenUtils.dipToPx(edgePaddingDp, parent.getContext());
        // The column comes from position % spanCount, so this holds when every item takes exactly
        // one span.
        int column = position % spanCount;
        // Each cell gives up the same total width: the edges plus the gaps, shared out evenly.
        int eachWidth = (2 * edge + (spanCount - 1) * gapH) / spanCount;
        // Example with 3 columns, edge 10 px and gap 10 px: eachWidth is 40 / 3 = 13, giving
        // left/right of 10/3, 7/6 and 4/9, so each inner gap is 10 and the right edge 9, one pixel
        // lost to integer division.
        outRect.left = edge + column * gapH - column * eachWidth;
        outRect.right = eachWidth - outRect.left;
        // The first row has no top offset; every later row gets gapV above it, and no row gets a
        // bottom offset.
        outRect.top = position >= spanCount ? gapV : 0;
    }
}
