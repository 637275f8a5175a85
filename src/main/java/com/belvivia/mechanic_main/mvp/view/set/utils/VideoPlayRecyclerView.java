/*
 * A black full-size frame that stacks a hint text under a paging NestRecyclerView and adds an
 * elastic pull at both ends of the list. setAdapter makes the adapter both the data source and the
 * page-selected listener of the PagerLayoutManager. onInterceptTouchEvent takes a mostly vertical
 * drag only when the list cannot scroll further that way. onTouchEvent then shifts the list by a
 * fraction of the drag, shows a toast and the hint, and on release animates both back. The raw
 * coordinate fields are shared by the two touch methods.
 */
package com.belvivia.mechanic_main.mvp.view.set.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvivia.mechanic_base.utils.X3ToastUtils;
import com.belvivia.mechanic_main.R;

/**
 * 可上下滑动切换视频的RecyclerView，依赖Adapter发出切换视频事件
 */
public class VideoPlayRecyclerView extends FrameLayout {

    private Context context;
    private RecyclerView recyclerView;
    private PagerLayoutManager layoutManager;
    /**
     * The value -1 means no point is recorded. onTouchEvent fills missing values from the current
     * event and sets both Y fields back to -1 on any action other than a move.
     */
    private float downRawX = -1, downRawY = -1, lastRawY = -1;
    private TextView hintView;//上滑或下滑切换视频的提示
    /**
     * True while the list is dragged past an end. It tells the release branch whether a
     * spring-back animation is needed.
     */
    private boolean pulling;

    public VideoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setBackgroundColor(0xFF000000);
        hintView = new TextView(getContext());
        hintView.setTextSize(12);
        hintView.setTextColor(0xFF999999);
        hintView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The hint is added before the RecyclerView, so the list draws on top of it and the hint
        // shows only in the gap left when the list is translated.
        addView(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//切换视频提示

        recyclerView = new NestRecyclerView(getContext());
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//RV

        layoutManager = new PagerLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The layout manager sends page changes to the adapter, which is why the parameter is a
     * PageAdapter.
     */
    public void setAdapter(PageAdapter adapter) {
        recyclerView.setAdapter(adapter);
        layoutManager.setPageSelectedListener(adapter);
    }

    /**
     * An offset of 0 puts the item's top at the list's top, so the list lands exactly on a page.
     */
    public void scrollToPosition(int position) {
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                lastRawY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = ev.getRawX() - downRawX;
                float offsetY = ev.getRawY() - downRawY;
                // Example: a down at y=500 and a move to y=600 with x unchanged give offsetY=100.
                // If the list cannot scroll up any further, the gesture is taken so onTouchEvent
                // can pull the list down.
                if (Math.abs(offsetY) > Math.abs(offsetX)) {
                    if (offsetY > 0 && !recyclerView.canScrollVertically(-1)) {
                        return true;
                    } else if (offsetY < 0 && !recyclerView.canScrollVertically(1)) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (downRawY == -1) {
            downRawY = event.getRawY();
        }
        if (lastRawY == -1) {
            lastRawY = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float offsetY = event.getRawY() - downRawY;
            // The touch slop stops small jitters from starting a pull. A 100 px drag moves the
            // list 40 px (100 / 2.5) and puts the hint at -110 (40 - 150).
            if (offsetY > ViewConfiguration.get(context).getScaledTouchSlop() && !recyclerView.canScrollVertically(-1)) {
                X3ToastUtils.showMessage(context.getString(R.string.x3_scroll_top));
                hintView.setY(offsetY / 2.5f - 150);
                recyclerView.setY(offsetY / 2.5f);
                pulling = true;
            } else if (offsetY < -ViewConfiguration.get(context).getScaledTouchSlop() && !recyclerView.canScrollVertically(1)) {
                X3ToastUtils.showMessage(context.getString(R.string.x3_scroll_down));
                // At the bottom end, with a height of 1000 and offsetY of -100, the list moves to
                // -40 and the hint to 1110 (1000 - 40 + 150).
                hintView.setY(getHeight() + offsetY / 2.5f + 150);
                recyclerView.setY(offsetY / 2.5f);
                pulling = true;
            } else {
                // When there is no pull, the event is left unconsumed and lastRawY keeps its old
                // value.
                return false;
            }
            lastRawY = event.getRawY();
        } else {
            // Any action other than a move ends the gesture and clears the recorded points.
            downRawY = -1;
            lastRawY = -1;
            if (pulling) {
                TranslateAnimation animation;
                // A positive list Y means the list was pulled down from the top, so the hint
                // slides up out of view. Otherwise it slides below the bottom edge.
                if (recyclerView.getY() > 0) {
                    animation = new TranslateAnimation(0, 0, hintView.getY(), -150 - hintView.getHeight());
                } else {
                    animation = new TranslateAnimation(0, 0, hintView.getY(), getHeight() + 150);
                }
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        hintView.setY(-150 - hintView.getHeight());
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // A TranslateAnimation offsets the view from its current position. Y is zeroed
                // first so the animation starts at the old Y and looks continuous, and
                // onAnimationEnd then sets the end position for real.
                hintView.setY(0);
                hintView.startAnimation(animation);

                TranslateAnimation animation1 = new TranslateAnimation(0, 0, recyclerView.getY(), 0);
                animation1.setDuration(300);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        recyclerView.setY(0);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The same method applies to the list: reset Y to 0, then animate from the old
                // offset down to 0.
                recyclerView.setY(0);
                recyclerView.startAnimation(animation1);

                pulling = false;
            }
        }
        return super.onTouchEvent(event);
    }
}
