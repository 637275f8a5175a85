// Stand-in for FloatWindow's window (com.github.yhaolpz:FloatWindow, not served here): puts the view in an
// overlay window of the application, shows or hides it as the app's activities come up (the builder's
// filter) and, for the movable types, lets the user drag it; a tap calls the click listener.
package com.yhao.floatwindow;

import android.app.Activity;
import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class IFloatWindowImpl extends IFloatWindow {

    public interface OnClickListener {
        void onClick();
    }

    private final FloatWindow.B mB;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final Application.ActivityLifecycleCallbacks mLifecycle;
    private OnClickListener mClickListener;
    private boolean mAdded;
    private boolean mShowing;
    private int mStartedActivities;

    IFloatWindowImpl(FloatWindow.B b) {
        mB = b;
        mWindowManager = (WindowManager) b.mApplicationContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mParams.gravity = Gravity.START | Gravity.TOP;
        mParams.width = b.mWidth;
        mParams.height = b.mHeight;
        mParams.x = b.xOffset;
        mParams.y = b.yOffset;
        if (b.mMoveType != MoveType.fixed && b.mMoveType != MoveType.inactive) {
            b.mView.setOnTouchListener(new DragListener());
        }
        mLifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (needShow(activity)) {
                    show();
                } else {
                    hide();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivities--;
                if (mStartedActivities <= 0 && !mB.mDesktopShow) {
                    hide();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) b.mApplicationContext).registerActivityLifecycleCallbacks(mLifecycle);
    }

    private boolean needShow(Activity activity) {
        if (mB.mActivities == null) {
            return true;
        }
        for (Class<?> c : mB.mActivities) {
            if (c.isInstance(activity)) {
                return mB.mShow;
            }
        }
        return !mB.mShow;
    }

    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void show() {
        if (!mAdded) {
            // The view goes into the overlay without any check for the overlay permission; the
            // FloatWindow library checks for it first and asks the user for it when it is missing.
            mWindowManager.addView(mB.mView, mParams);
            mAdded = true;
        }
        mB.mView.setVisibility(View.VISIBLE);
        mShowing = true;
    }

    @Override
    public void hide() {
        mB.mView.setVisibility(View.INVISIBLE);
        mShowing = false;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public View getView() {
        return mB.mView;
    }

    @Override
    void dismiss() {
        ((Application) mB.mApplicationContext).unregisterActivityLifecycleCallbacks(mLifecycle);
        if (mAdded) {
            mWindowManager.removeView(mB.mView);
            mAdded = false;
        }
        mShowing = false;
    }

    private class DragListener implements View.OnTouchListener {
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragged;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = mParams.x;
                    startY = mParams.y;
                    dragged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (dragged || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        dragged = true;
                        mParams.x = startX + (int) dx;
                        mParams.y = clampY(startY + (int) dy, v);
                        update(v);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragged) {
                        if (event.getAction() == MotionEvent.ACTION_UP && mClickListener != null) {
                            mClickListener.onClick();
                        }
                    } else if (mB.mMoveType == MoveType.slide) {
                        int screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                        int left = mB.mSlideLeftMargin;
                        int right = screenWidth - v.getWidth() - mB.mSlideRightMargin;
                        // Here the window jumps straight to the nearer edge, while the FloatWindow
                        // library animates the slide.
                        mParams.x = mParams.x + v.getWidth() / 2 < screenWidth / 2 ? left : right;
                        update(v);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }

        private int clampY(int y, View v) {
            int max = mB.mScreenHeight > 0 ? mB.mScreenHeight - v.getHeight() : Integer.MAX_VALUE;
            return Math.max(0, Math.min(y, max));
        }

        private void update(View v) {
            if (mAdded) {
                mWindowManager.updateViewLayout(v, mParams);
            }
        }
    }
}
