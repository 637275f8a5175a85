/*
 * Adds two settings after the parent's onStart has expanded the sheet, so the sheet can be neither
 * hidden nor dragged.
 */
package com.belvivia.mechanic_base.base;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bottom sheet for the selection dialogs that resize themselves around the soft keyboard: it opens
 * expanded, and cannot be dragged down so the lists inside scroll freely; a touch outside the
 * search box keeps the keyboard.
 */
public abstract class X3BaseBottomSheetDialog2 extends X3BaseBottomSheetDialog {

    public X3BaseBottomSheetDialog2(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getBehavior().setHideable(false);
        getBehavior().setDraggable(false);
    }

    /**
     * Always false, so dispatchTouchEvent never hides the keyboard and never calls the IOnHideKey
     * listener.
     */
    @Override
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        return false;
    }
}
