package com.belvivia.mechanic_base.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet for the selection dialogs that resize themselves around the soft keyboard: it opens
 * expanded, and cannot be dragged down so the lists inside scroll freely.
 */
public abstract class X3BaseBottomSheetDialog2 extends BottomSheetDialog {

    protected Context mContext;

    public X3BaseBottomSheetDialog2(Context context) {
        super(context, com.belvivia.mechanic_base.R.style.MatchBottomSheetDialog);
        this.mContext = context;
    }

    protected abstract boolean getDialogCancel();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCanceledOnTouchOutside(!getDialogCancel());
        setCancelable(!getDialogCancel());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) sheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setPeekHeight(X3ScreenUtils.getScreenHeight(mContext));
            behavior.setHideable(false);
            behavior.setDraggable(false);
        }
    }

    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
