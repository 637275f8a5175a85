/*
 * A reusable Dialog that inflates whatever layout resource the caller passes, centers it at 80% of
 * the screen width with a small upward shift, and reports page start and end to MobclickAgent
 * analytics. The static showDialog factories differ only in theme, and the gravity variant also
 * overrides the position after creation. Views in the layout are reached through getView and
 * setText once the dialog has been created, and an optional IOnDismiss callback runs after each
 * dismiss.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class X3BaseDialogUtil extends Dialog {

    private List<View> list;
    private int itemLayoutId;
    private Activity context;
    private Point mScreenPoint = new Point();

    public X3BaseDialogUtil(Activity context, int itemLayoutId) {
        super(context);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public X3BaseDialogUtil(Activity context, int theme, int itemLayoutId) {
        super(context, theme);
        this.context = context;
        this.itemLayoutId = itemLayoutId;
    }

    public static X3BaseDialogUtil showDialog(Activity context, int itemLayoutId) {

        X3BaseDialogUtil dialog = new X3BaseDialogUtil(context, R.style.pointDialog, itemLayoutId);
        dialog.show();

        return dialog;
    }

    public static X3BaseDialogUtil showDialog(Activity context, int itemLayoutId,String url) {

        X3BaseDialogUtil dialog = new X3BaseDialogUtil(context, R.style.PhotoDialog, itemLayoutId);
        dialog.show();

        return dialog;
    }

    public static X3BaseDialogUtil showDialog(Activity context, int itemLayoutId, boolean flag) {

        X3BaseDialogUtil dialog = new X3BaseDialogUtil(context, itemLayoutId);
        dialog.show();
        return dialog;
    }

    /**
     * Gravity and y are set after create, whose onCreate sets center gravity and its own y, so
     * these values take their place.
     */
    public static X3BaseDialogUtil showDialog(Activity context, int itemLayoutId, int gravity, int y) {

        X3BaseDialogUtil dialog = new X3BaseDialogUtil(context, R.style.PhotoDialog, itemLayoutId);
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
        // Replaces the theme's window background with an empty BitmapDrawable before the caller's
        // layout is set.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // The layout is set here, so getView and setText only find views after show or create has
        // run onCreate.
        this.setContentView(itemLayoutId);
        setCanceledOnTouchOutside(false);
        initDialogWindow();
    }

    public <T extends View> T getView(int viewId) {
        // Unchecked cast: the type is inferred from the caller's variable, so an id of the wrong
        // view class throws ClassCastException at the call site.
        return (T) findViewById(viewId);

    }

    public X3BaseDialogUtil setText(int viewId, String text) {
        // A missing id yields null and a NullPointerException here; returning this lets calls be
        // chained.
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
        // getSize is tried first; if the running platform lacks it, the NoSuchMethodError falls
        // back to getWidth and getHeight.
        try {
            d.getSize(mScreenPoint);
        }catch (NoSuchMethodError e){
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // For a 1080 x 1920 screen, width is (int)(1080 * 0.8) = 864 and y is -(int)(1920 * 0.007)
        // = -(int)13.44 = -13.
        lp.width = (int) (mScreenPoint.x * 0.8); // 宽度设置为屏幕的80%
        lp.y = -(int) (mScreenPoint.y * 0.007); // 稍微向上偏移
        win.setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("取消服务项目弹窗");
    }

    @Override
    public void dismiss() {
        // The base dismiss runs first, then the analytics page opened in onStart is closed, then
        // IOnDismiss fires; a listener set through setOnDismissListener is handled separately by
        // the base Dialog.
        super.dismiss();
        MobclickAgent.onPageEnd("取消服务项目弹窗");
        if (iOnDismiss != null){
            iOnDismiss.iOnDismiss();
        }
    }

    IOnDismiss iOnDismiss;

    public void setiOnDismiss(IOnDismiss iOnDismiss) {
        this.iOnDismiss = iOnDismiss;
    }

    public interface IOnDismiss{

        void iOnDismiss();

    }

}
