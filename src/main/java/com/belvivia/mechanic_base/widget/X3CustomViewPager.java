/*
 * While paging is off, both touch entry points return false and skip the pager's own handling, so
 * a touch is neither intercepted nor consumed.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by finger can be turned off with setScanScroll(false); pages then change
 * only through setCurrentItem.
 */
public class X3CustomViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public X3CustomViewPager(@NonNull Context context) {
        super(context);
    }

    public X3CustomViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so the superclass never sees the event while paging is off and child
        // views keep their touches.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
