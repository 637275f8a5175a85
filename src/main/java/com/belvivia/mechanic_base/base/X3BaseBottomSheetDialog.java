/*
 * Base for full-screen bottom sheets. onCreate sets the subclass layout, stretches the window,
 * applies the cancel rule and then calls initView, and onStart forces the expanded state. Each
 * touch passes through dispatchTouchEvent, which checks the focused field with
 * isShouldHideKeyboard before handing the event on, so a subclass can change the hit test without
 * touching the dispatch.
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
import android.widget.EditText;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet opened fully expanded; a touch outside the focused input hides the keyboard and
 * tells the IOnHideKey listener.
 */
public abstract class X3BaseBottomSheetDialog extends BottomSheetDialog {

    protected Context mContext;
    private IOnHideKey iOnHideKey;

    public X3BaseBottomSheetDialog(Context context) {
        super(context, com.belvivia.mechanic_base.R.style.MatchBottomSheetDialog);
        this.mContext = context;
    }

    public X3BaseBottomSheetDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Returning true makes the dialog cancellable neither by the back key nor by a touch outside,
     * because onCreate applies the negation to both.
     */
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
        // Expands first, then sets the peek height to the height X3ScreenUtils reports for the
        // screen, so even the collapsed state shows the whole sheet.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        getBehavior().setPeekHeight(X3ScreenUtils.getScreenHeight(mContext));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press starts the check, so a drag or lift never hides the keyboard. The listener
        // fires only when the focused view is an EditText and the press lands outside it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText && isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
                if (iOnHideKey != null) {
                    iOnHideKey.iOnHideKeyBoard();
                }
            }
        }
        // The event is always passed on, so the press still reaches the view under it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 隐藏键盘
     *
     * @param token
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * true when the touch is outside the view
     */
    protected boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares the press with the view's window bounds, and the strict comparisons count a
        // press exactly on an edge as outside. For example, a field at (100, 200) sized 300×80
        // spans x 100–400 and y 200–280, so a press at (150, 250) returns false and one at (50,
        // 250) returns true. A null view returns false.
        if (v != null) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void setiOnHideKey(IOnHideKey iOnHideKey) {
        this.iOnHideKey = iOnHideKey;
    }

    /**
     * The cast is unchecked, so the caller's declared type must match the view, or a
     * ClassCastException is thrown where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public interface IOnHideKey {
        void iOnHideKeyBoard();
    }
}
