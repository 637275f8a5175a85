/*
 * GridView that measures to the full height of all its rows instead of the height it is offered,
 * so it can sit inside a scrolling parent without scrolling itself.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class X3MyGridView extends GridView {

    public X3MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X3MyGridView(Context context) {
        super(context);
    }

    public X3MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits within the 30 size bits of a measure
        // spec, so AT_MOST with it sets no practical limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
