/*
 * Makes a ViewPager's page animations run for a fixed time. Both startScroll overloads discard the
 * duration they are given and use mScrollDuration instead. initViewPagerScroll puts this instance
 * into the pager's private scroller field by reflection. The duration is read on each scroll, so
 * setScrollDuration can be called before or after the instance is installed.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Scroller that makes a ViewPager's page changes take setScrollDuration milliseconds.
 */
public class ViewPagerScroller extends Scroller {
    /**
     * Applies to every scroll until setScrollDuration changes it.
     */
    private int mScrollDuration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.mScrollDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored, so even the short settle scrolls the pager computes
        // last the full mScrollDuration.
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mScrollDuration);
    }

    /**
     * Puts this scroller into the pager.
     */
    public void initViewPagerScroll(ViewPager viewPager) {
        try {
            // Reaches a private field by name; if the field cannot be found or set, the exception
            // is only printed and the pager keeps its own scroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
