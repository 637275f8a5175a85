/*
 * Shows a centered dialog 80% of the screen wide with two buttons: one only closes it, and the
 * other runs the registered IBtnClick callback and then closes it. The window is sized in onCreate
 * before the views are bound. Each show and each dismiss is reported to MobclickAgent as the start
 * and end of a page under one fixed page name.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 相机说明弹框
 *
 */
public class X3AloneCameraInstructionDialog extends Dialog {
    private Button btn_affirm, btn_affirm_1;
    IBtnClick iBtnClick;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;

    public X3AloneCameraInstructionDialog(Activity context) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty BitmapDrawable has no bitmap and draws nothing, so the theme's window
        // background is replaced and only the layout's own background shows around the content.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_alone_camera_instruction_dialog);
        initDialogWindow();
        initView();
    }

    void initView() {
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        btn_affirm_1 = (Button) findViewById(R.id.btn_affirm_1);

        // This button never calls back; it only closes the dialog.
        btn_affirm.setOnClickListener(v -> {
            dismiss();
        });

        // The callback runs before the dismiss. With no listener set, the button just closes the
        // dialog.
        btn_affirm_1.setOnClickListener(v -> {
            if (iBtnClick != null) {
                iBtnClick.iBtnAffirmClick();
            }
            dismiss();
        });
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }

    public interface IBtnClick {
        void iBtnAffirmClick();
    }

    /**
     * 初始化对话框窗口
     */
    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The size comes from the owning activity's default display, so the width follows that
        // activity's screen.
        Display d = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            // Display.getSize can be missing on older platforms, so the catch falls back to the
            // deprecated getWidth and getHeight.
            d.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The cast truncates toward zero, so a screen 1080 pixels wide gives a dialog 864 pixels
        // wide.
        p.width = (int) (mScreenPoint.x * 0.8);
        dialogWindow.setAttributes(p);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in dismiss, so each time the dialog is visible counts as one page
        // view.
        MobclickAgent.onPageStart("是否全部通过弹窗");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        MobclickAgent.onPageEnd("是否全部通过弹窗");
    }
}
