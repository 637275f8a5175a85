// Stand-in for FloatWindow (com.github.yhaolpz:FloatWindow, not served here): with(context) builds a view
// that floats in its own window over the app's activities, kept under a tag; get(tag) finds it and
// destroy(tag) removes it.
package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class FloatWindow {

    private static final String DEFAULT_TAG = "default_float_window_tag";
    private static final Map<String, IFloatWindow> sWindows = new HashMap<>();

    private FloatWindow() {
    }

    public static B with(Context applicationContext) {
        return new B(applicationContext);
    }

    public static IFloatWindow get(String tag) {
        return sWindows.get(tag);
    }

    public static void destroy(String tag) {
        IFloatWindow window = sWindows.remove(tag);
        if (window != null) {
            window.dismiss();
        }
    }

    public static final class B {

        final Context mApplicationContext;
        View mView;
        int mWidth = -2;
        int mHeight = -2;
        int xOffset;
        int yOffset;
        int mScreenHeight;
        int mMoveType = MoveType.slide;
        int mSlideLeftMargin;
        int mSlideRightMargin;
        boolean mShow = true;
        Class<?>[] mActivities;
        boolean mDesktopShow;
        String mTag = DEFAULT_TAG;

        B(Context applicationContext) {
            mApplicationContext = applicationContext.getApplicationContext();
        }

        public B setView(View view) {
            mView = view;
            return this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return this;
        }

        public B setX(int x) {
            xOffset = x;
            return this;
        }

        public B setY(int y) {
            yOffset = y;
            return this;
        }

        /** Height of the area the window may be dragged in (the screen); 0 = not limited. */
        public B setScreenHeight(int screenHeight) {
            mScreenHeight = screenHeight;
            return this;
        }

        public B setMoveType(int moveType) {
            return setMoveType(moveType, 0, 0);
        }

        public B setMoveType(int moveType, int slideLeftMargin, int slideRightMargin) {
            mMoveType = moveType;
            mSlideLeftMargin = slideLeftMargin;
            mSlideRightMargin = slideRightMargin;
            return this;
        }

        /** show = true: shown only over these activities; false: shown over all but these. */
        public B setFilter(boolean show, Class<?>... activities) {
            mShow = show;
            mActivities = activities;
            return this;
        }

        public B setDesktopShow(boolean show) {
            mDesktopShow = show;
            return this;
        }

        public B setTag(String tag) {
            mTag = tag;
            return this;
        }

        public void build() {
            if (sWindows.containsKey(mTag)) {
                throw new IllegalArgumentException("FloatWindow of this tag has been added, Please set a new tag for the new FloatWindow");
            }
            if (mView == null) {
                throw new IllegalArgumentException("View has not been set!");
            }
            sWindows.put(mTag, new IFloatWindowImpl(this));
        }
    }
}
