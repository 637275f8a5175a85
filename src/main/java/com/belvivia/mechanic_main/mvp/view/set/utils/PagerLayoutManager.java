/*
 * A vertical linear layout manager that snaps one page at a time with a PagerSnapHelper and
 * reports page changes to a PageSelectedListener. When the RecyclerView attaches, it registers
 * itself for child attach events and installs the snap helper. The first child to attach is
 * reported as the initial page. Each time scrolling goes idle, the snapped view is reported if its
 * position differs from the stored one. setPageSelectedListener has to be called before the first
 * child attaches.
 */
package com.belvivia.mechanic_main.mvp.view.set.utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

public class PagerLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private PageSelectedListener listener;
    private int currentPosition;

    /**
     * Set by the first child attach and never cleared, so the initial page is reported at most
     * once per manager.
     */
    private boolean firstAttached;

    private PagerSnapHelper snapHelper = new PagerSnapHelper();

    PagerLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        view.addOnChildAttachStateChangeListener(this);
        snapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (!firstAttached) {
            firstAttached = true;
            currentPosition = getPosition(view);
            listener.onPageSelected(currentPosition, view);//选中变化回调
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {

    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
            View view = snapHelper.findSnapView(this);//获取当前中间页
            if (view != null && listener != null) {
                int position = getPosition(view);//获取正中间位置
                // Comparing with the stored position prevents a repeat callback when a fling
                // settles back on the same page.
                if (currentPosition != position) {
                    currentPosition = position;
                    listener.onPageSelected(currentPosition, view);//选中变化回调
                }
            }
        }
        super.onScrollStateChanged(state);
    }

    void setPageSelectedListener(PageSelectedListener listener) {
        this.listener = listener;
    }
}
