package com.belvivia.mechanic_base.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.a_2;

/**
 * Activity with swipe-to-go-back support; the helper is created in onCreate and used in the later
 * lifecycle steps.
 */
public class X3SwipeBackActivity extends com.trello.rxlifecycle2.components.a.a {

    private me.imid.swipebacklayout.lib.a.a mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new me.imid.swipebacklayout.lib.a.a(this);
        mHelper.a();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper's second step needs the content view, so it runs after onCreate has finished.
        mHelper.b();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the content are looked up through the helper; before onCreate the
        // helper is null, so plain null is returned.
        if (v == null && mHelper != null)
            return mHelper.a(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Throws a NullPointerException if called before onCreate.
        return mHelper.c();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Calls a_2.a on this activity, then a() on the swipe layout.
     */
    public void scrollToFinishActivity() {
        a_2.a(this);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.a();
    }
}
