/*
 * Shows a centered dialog 80% of the screen wide with a title, content text, a cancel button and
 * an affirm button. Affirm always dismisses the dialog and then calls the IBtnClick callback if
 * one is set. changePassDialog replaces the texts and can hide the cancel button and divider, but
 * it changes only the layout here. Each show and each dismiss is logged to MobclickAgent as a page
 * start and end under one fixed page name.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 无固定点弹框拖动说明弹框（通用）
 *
 */
public class X3AlonePassInstructionDialog extends Dialog {
    private Button btn_affirm, btn_cancel;
    IBtnClick iBtnClick;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    /**
     * Written only by changePassDialog. No click handler here reads it, so it affects only what
     * the layout shows.
     */
    private boolean isCancel;
    private TextView tv_title, tv_content;
    private View v_middle;

    public X3AlonePassInstructionDialog(Activity context) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_alone_pass_instruction_dialog);
        initDialogWindow();
        initView();
    }

    void initView() {
        btn_affirm = (Button) findViewById(R.id.btn_affirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        v_middle = findViewById(R.id.v_middle);

        btn_cancel.setOnClickListener(v -> {
            dismiss();
        });

        btn_affirm.setOnClickListener(v -> {
            // There is no isCancel check, so the callback runs after the dismiss in both button
            // modes.
            dismiss();
            if (iBtnClick != null) {
                iBtnClick.iBtnAffirmClick();
            }
        });
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }

    public interface IBtnClick {
        void iBtnAffirmClick();
    }

    /**
     * Uses views bound in onCreate, so call it only after the dialog has been created, for example
     * after show(); before that the fields are null. A null title shows as the text "null". With
     * isCancel true, only the affirm button remains, and it shows the acknowledge label.
     */
    public void changePassDialog(String title, String content, boolean isCancel) {
        this.isCancel = isCancel;
        tv_title.setText("" + title); // 这里的tv_title是一个成员变量了
        tv_content.setText(content);
        v_middle.setVisibility(isCancel ? View.GONE : View.VISIBLE);
        btn_cancel.setVisibility(isCancel ? View.GONE : View.VISIBLE);
        btn_affirm.setText(isCancel ? mRootActivity.getString(R.string.x3_already_know) : mRootActivity.getString(R.string.x3_affirm_info));
    }

    /**
     * 初始化对话框窗口
     */
    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display d = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            d.getSize(mScreenPoint);
        } catch (NoSuchMethodError e) {
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // 80% of the screen width, truncated: a screen 1080 pixels wide gives 864.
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
