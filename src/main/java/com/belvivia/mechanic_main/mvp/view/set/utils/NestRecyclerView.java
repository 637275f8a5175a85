/*
 * A RecyclerView that declines to intercept a move once its horizontal travel since the down point
 * exceeds its vertical travel, so that horizontally scrolling children keep the gesture. Every
 * other event goes through the default interception.
 */
package com.belvivia.mechanic_main.mvp.view.set.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView
        extends RecyclerView {
    private float downX, downY;

    public NestRecyclerView(Context context) {
        super(context);
    }

    public NestRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down point stored here is the reference for every later move in the same gesture.
        // For example, a down at (100,100) and a move to (140,120) give 40 > 20, so the child
        // keeps the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                //横向滑动时不拦截，交给子View处理
                if (Math.abs(curX - downX) > Math.abs(curY - downY)) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}
