/*
 * A variant of the reusable layout dialog that shows the caller's layout centered at 70% of the
 * screen width, with no title bar and without resizing for the soft keyboard. Besides the same
 * showDialog factories, getView and setText, it can close itself. showMinuteDismiss schedules
 * dismiss on a Handler after 2500 ms, and dismiss cancels that pending task.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;

import java.util.List;

public class X3BaseDialogUtil1 extends Dialog {

    private List<View> list;
    private int itemLayoutId;
    private Activity context;
    private Point mScreenPoint = new Point();

    public X3BaseDialogUtil1(Activity context, int itemLayoutId) {
        super(context);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public X3BaseDialogUtil1(Activity context, int theme, int itemLayoutId) {
        super(context, theme);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so the
     * delayed dismiss runs on that thread.
     */
    private Handler mHandler = new Handler();
    Runnable runnable = () -> {
      dismiss();
    };
    public void showMinuteDismiss(){
        // The dialog closes 2.5 seconds after this call unless it is dismissed earlier. Calling it
        // twice posts the same runnable twice.
        mHandler.postDelayed(runnable,2500);
    }
    @Override
    public void dismiss() {
        if (mHandler != null){
            // Removing the pending runnable on any dismiss keeps the timer from calling dismiss
            // again after a manual close.
            mHandler.removeCallbacks(runnable);
        }
        super.dismiss();
    }

    public static X3BaseDialogUtil1 showDialog(Activity context, int itemLayoutId) {

        X3BaseDialogUtil1 dialog = new X3BaseDialogUtil1(context, R.style.PhotoDialog, itemLayoutId);
        dialog.show();

        return dialog;
    }

    public static X3BaseDialogUtil1 showDialog(Activity context, int itemLayoutId,String url) {

        X3BaseDialogUtil1 dialog = new X3BaseDialogUtil1(context, R.style.PhotoDialog, itemLayoutId);
        dialog.show();

        return dialog;
    }

    public static X3BaseDialogUtil1 showDialog(Activity context, int itemLayoutId, boolean flag) {

        X3BaseDialogUtil1 dialog = new X3BaseDialogUtil1(context, itemLayoutId);
        dialog.show();
        return dialog;
    }

    /**
     * Creates the dialog first so onCreate's centering runs, then applies the given gravity and y
     * over it before showing.
     */
    public static X3BaseDialogUtil1 showDialog(Activity context, int itemLayoutId, int gravity, int y) {

        X3BaseDialogUtil1 dialog = new X3BaseDialogUtil1(context, R.style.PhotoDialog, itemLayoutId);
        dialog.create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(gravity);
        lp.y = y;
        window.setAttributes(lp);
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // requestWindowFeature must come before setContentView, so the title is dropped before the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(itemLayoutId);
        setCanceledOnTouchOutside(false);
        initDialogWindow();
    }

    public <T extends View> T getView(int viewId) {
        // Unchecked cast inferred from the caller's variable; a wrong view class fails with
        // ClassCastException where the result is assigned.
        return (T) findViewById(viewId);

    }

    public X3BaseDialogUtil1 setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    private void initDialogWindow() {
        Window win = getWindow();
        try {
            win.setGravity(Gravity.CENTER);//让dialog显示在中间
        } catch (Exception e) {
            e.printStackTrace();
        }
        Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕
        try {
            // Falls back to getWidth and getHeight where getSize is not available at run time.
            d.getSize(mScreenPoint);
        }catch (NoSuchMethodError e){
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // A screen 1080 pixels wide gives a dialog (int)(1080 * 0.7) = 756 pixels wide; unlike the
        // 80% dialog, y is not shifted.
        lp.width = (int) (mScreenPoint.x * 0.7); // 宽度设置为屏幕的70%
        win.setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

}
