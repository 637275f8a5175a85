/*
 * RecyclerView decoration that puts a fixed gap after each item.
 */
package com.belvivia.mechanic_base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/*****************
 * 间距设置
 *
 *****************/
public class X3SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public X3SpaceItemDecoration(int space) {
        this.space = space;
    }





    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Only right and bottom get the gap, so e.g. space 8 leaves 8px to the right of and below
        // every item, the last one included.
        outRect.right = outRect.bottom = space;
    }
}
