/*
 * ListView that measures every item and takes their total height instead of the height its parent
 * offers, so the whole list shows at once inside an enclosing scroll container.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class X3MyListView extends ListView {

    public X3MyListView(Context context) {
        super(context);
    }

    public X3MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X3MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public X3MyListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored, and a huge AT_MOST bound makes the list measure all
        // rows: three 100 px rows give 300 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
