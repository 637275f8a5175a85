/*
 * RecyclerView that caps its measured height at a maxHeight attribute read from XML, while still
 * shrinking to fit shorter content.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.R;

public class X3MaxHeightRecyclerView extends RecyclerView {
    /**
     * Stays 0 when the view is built without attributes, and 0 leaves measurement unchanged.
     */
    private int mMaxHeight;

    public X3MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public X3MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }
 
    public X3MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attibutes) {
        TypedArray attr = context.obtainStyledAttributes(attibutes, R.styleable.MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent or wrap_content, which give negative values
        // and so turn off the cap below.
        mMaxHeight = attr.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, mMaxHeight);
        attr.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightSpec2 = heightSpec;
        // AT_MOST lets the list take its content height up to the cap. With maxHeight 300 px, 10
        // rows of 50 px measure 300 and scroll, while 4 rows measure 200. The incoming height spec
        // is discarded whenever the cap applies.
        if(mMaxHeight > 0)
            heightSpec2 = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec2);
    }
}
