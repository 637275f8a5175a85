/*
 * Subclasses supply the layout, the view setup and a width fraction. onCreate drops the title,
 * sets the content and fixes only the window width, leaving the height to the layout, before
 * initView runs.
 */
package com.belvivia.mechanic_base.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

/**
 * Centred dialog whose width is getWindowWidth() (a fraction) of the screen width.
 */
public abstract class X3BaseDialog extends Dialog {

    protected Context mContext;

    public X3BaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public X3BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    protected abstract float getWindowWidth();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The result is truncated to int, so a 1080-pixel screen with a fraction of 0.8 gives
            // 864 pixels.
            params.width = (int) (X3ScreenUtils.getScreenWidth(mContext) * getWindowWidth());
            window.setAttributes(params);
        }
        initView();
    }

    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
