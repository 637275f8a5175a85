/*
 * The constructor does the setup a subclass would normally do in onCreate, so getLayoutId,
 * getDialogCancel and initView run before the subclass's own constructor body, while fields set
 * there are still unassigned. onStart resizes the material sheet container to getDialogHeight and
 * uses the same value as the peek height, so the collapsed and expanded states show the same
 * height.
 */
package com.belvivia.mechanic_base.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of its own height: getDialogHeight() pixels, opened expanded to that height.
 */
public abstract class X3BaseSelfBottomSheetDialog extends BottomSheetDialog {

    protected Context mContext;

    public X3BaseSelfBottomSheetDialog(Context context) {
        super(context, com.belvivia.mechanic_base.R.style.MatchBottomSheetDialog);
        this.mContext = context;
        // bound here, so a dialog's views can be filled before it is shown
        setContentView(getLayoutId());
        // A true getDialogCancel makes the dialog cancellable neither by the back key nor by a
        // touch outside.
        setCanceledOnTouchOutside(!getDialogCancel());
        setCancelable(!getDialogCancel());
        initView();
    }

    protected abstract int getDialogHeight();

    protected abstract boolean getDialogCancel();

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onStart() {
        super.onStart();
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // If the material layout's sheet is not found, no sizing is done and the default height
        // stays.
        if (sheet != null) {
            ViewGroup.LayoutParams params = sheet.getLayoutParams();
            params.height = getDialogHeight();
            sheet.setLayoutParams(params);
            BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) sheet);
            behavior.setPeekHeight(getDialogHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }
}
