/*
 * PopupWindow whose content comes from a layout id given to its Builder. The content is measured
 * at once, so its size is known before the first show. That lets showVerticalAutomatic choose to
 * open below or above the anchor. When dimming is requested, showing lowers the host activity
 * window's alpha, and every dismissal sets it back to 1.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Popup built from a layout, optionally dimming the screen behind it while shown.
 */
public class X3MyPopupWindow extends PopupWindow {
    private final Context context;
    private final boolean isShowBg;
    private final float backGroundLevel;

    private X3MyPopupWindow(Builder builder) {
        // The layout is inflated with no parent, so it takes the width and height from the
        // Builder. Both default to 0 when setParams is never called.
        super(LayoutInflater.from(builder.context).inflate(builder.layoutId, null), builder.width, builder.height);
        this.context = builder.context;
        this.isShowBg = builder.isShowBg;
        this.backGroundLevel = builder.backGroundLevel;
        // The outSideCancel flag sets both outside-touch and focus, so a touch outside or Back
        // dismisses the popup only when it is true.
        setOutsideTouchable(builder.outSideCancel);
        setFocusable(builder.outSideCancel);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Measured unconstrained so getMeasuredWidth and getMeasuredHeight are valid before the
        // popup is ever shown.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Restores full opacity on every dismissal, whoever triggers it.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    /**
     * The popup's width, measured before it is first shown.
     */
    @Override
    public int getWidth() {
        int width = super.getWidth();
        // Falls back to the measured width when the given width is not positive, such as 0 or
        // WRAP_CONTENT (-2).
        return width > 0 ? width : getContentView().getMeasuredWidth();
    }

    /**
     * Shows the popup below the anchor, or above it when there is no room below.
     */
    public void showVerticalAutomatic(View anchor, int xOff, int yOff) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int popupHeight = getContentView().getMeasuredHeight();
        int screenHeight = X3ScreenUtils.getScreenHeight(context);
        // Example: anchor top 1500, anchor height 100, popup 400, screen 1920. Since 1500 + 100 +
        // 400 = 2000 > 1920, the y offset becomes -500 - yOff, putting the popup's bottom at the
        // anchor's top. yOff is subtracted above, so it still moves the popup away from the
        // anchor.
        if (location[1] + anchor.getHeight() + popupHeight > screenHeight) {
            showAsDropDown(anchor, xOff, -(anchor.getHeight() + popupHeight) - yOff);
        } else {
            showAsDropDown(anchor, xOff, yOff);
        }
        if (isShowBg) {
            setBackgroundAlpha(backGroundLevel);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        // Dimming applies only when the context is an Activity; otherwise nothing changes.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private final Context context;
        private boolean isShowBg;
        private int width;
        private int height;
        private int layoutId;
        private boolean outSideCancel;
        /**
         * The default of 1 means no dimming even with isShowBg true. Something like 0.5f dims the
         * screen to half.
         */
        private float backGroundLevel = 1f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIsShowBg(boolean isShowBg) {
            this.isShowBg = isShowBg;
            return this;
        }

        public Builder setParams(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOutSideCancel(boolean outSideCancel) {
            this.outSideCancel = outSideCancel;
            return this;
        }

        public Builder setBackGroundLevel(float backGroundLevel) {
            this.backGroundLevel = backGroundLevel;
            return this;
        }

        public X3MyPopupWindow build() {
            return new X3MyPopupWindow(this);
        }
    }
}
