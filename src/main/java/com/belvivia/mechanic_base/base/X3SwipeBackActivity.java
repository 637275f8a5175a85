/*
 * Activity base that adds swipe-to-go-back through the swipe-back library's helper, which is
 * created in onCreate and completed in onPostCreate. View lookups fall back to the helper's
 * layout, and the swipe layout can be switched on or off, or scrolled away to close the activity.
 */
package com.belvivia.mechanic_base.base;

import android.os.Bundle;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

public class X3SwipeBackActivity extends com.trello.rxlifecycle3.components.support.RxAppCompatActivity {

    private me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is null before onCreate, so a lookup at that point returns only what the
        // activity itself finds.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, since mHelper is set there.
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * Makes this activity translucent, then scrolls the swipe layout off to finish.
     */
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.scrollToFinishActivity();
    }
}
