/*
 * RecyclerView meant to sit inside another scrolling parent, deciding on each move event whether
 * the parent may take over the gesture. dispatchTouchEvent stores the touch-down point, compares
 * horizontal and vertical travel from it on each move, and calls
 * requestDisallowInterceptTouchEvent on the parent before normal dispatch.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class X3ChildRecyclerview extends RecyclerView {
    private float downX;
    private float downY;

    public X3ChildRecyclerview(Context context) {
        super(context);
    }

    public X3ChildRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public X3ChildRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                float moveX = event.getX();
                boolean isTop = !canScrollVertically(-1);

                // For a move from (100,100) to (105,140), vertical travel 40 beats horizontal 5:
                // at the list's top the parent may intercept; otherwise the last branch keeps the
                // gesture here so the list scrolls.
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX) && isTop) {
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else if (Math.abs(moveX - downX) > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);

                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);

                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
