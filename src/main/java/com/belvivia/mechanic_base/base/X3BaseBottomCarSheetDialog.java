/*
 * Base for bottom-sheet dialogs that open at full height. A subclass supplies the layout, the
 * cancel policy and initView. onCreate sets the content, sizes the window to match its parent,
 * applies the cancel policy, and then calls initView. Each onStart expands the sheet and sets the
 * peek height to the screen height, so it always opens fully. Keyboard and view-lookup helpers are
 * provided for subclasses.
 */
package com.belvivia.mechanic_base.base;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public abstract class X3BaseBottomCarSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {

    protected Context mContext;

    public X3BaseBottomCarSheetDialog(Context context) {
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
            window.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The flag is inverted: getDialogCancel returning true blocks both outside touches and the
        // back key.
        setCanceledOnTouchOutside(!getDialogCancel());
        setCancelable(!getDialogCancel());
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The material library's sheet container is looked up on every start, so a dialog shown
        // again also opens expanded.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((FrameLayout) findViewById(com.belvivia.mechanic_base.R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);//设置默认状态展开
        behavior.setPeekHeight(X3ScreenUtils.getScreenHeight(mContext));//设置最大展开
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            // Requires mContext to provide the input method service.
            InputMethodManager  im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Unlike the activity's version, this accepts any view and returns true when the touch is
     * inside it. For example, a view at (0, 500) sized 200×100 with a tap at (50, 550) returns
     * true.
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom;
        }
        return false;
    }

    public <T extends View> T getView(int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) findViewById(id);
    }

}
