/*
 * RecyclerView that never scrolls on its own, because it replaces the parent's height spec with a
 * practically unlimited AT_MOST bound and so measures to the full height of its content.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 不支持滚动
 */
public class X3MyRecyclerview extends RecyclerView {
    public X3MyRecyclerview(Context context) {
        super(context);
    }

    public X3MyRecyclerview( Context context, AttributeSet attrs ) {
        super(context,attrs);
    }

    public X3MyRecyclerview( Context context, AttributeSet attrs, int defStyle ){
        super(context,attrs, defStyle);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
          // The bound 536870911 stays inside the size field of a measure spec, so content of any
          // realistic height is measured in full and nothing is left to scroll.
          super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST));
    }
}
