/*
 * Shows a centred dialog with a title, content text and affirm and cancel buttons, sized to 80% of
 * the screen width. The constructor only stores the activity; onCreate inflates the layout, sizes
 * the window and binds the views. changePassDialog then fills the text and chooses between a
 * two-button confirm form and a one-button notice. Cancel only dismisses; affirm dismisses and, in
 * the two-button form, calls the optional IBtnClick.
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

/**
 * 单独分开的签署合同
 */

public class X3AloneBeforeSignDialog extends Dialog {
    private Button btn_affirm;
    private Button btn_cancel;
    private TextView tv_title;
    private TextView tv_content;
    private View v_middle;
    IBtnClick iBtnClick;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    /**
     * Set by changePassDialog; true turns the affirm button into a plain close button that skips
     * the callback.
     */
    private boolean isCancel;

    public X3AloneBeforeSignDialog(Activity context) {
        super(context, R.style.pointDialog);
        mRootActivity = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_alone_before_sign_dialog);
        initDialogWindow();
        initView();
    }

    void initView() {

        btn_affirm = findViewById(R.id.btn_affirm);
        btn_cancel = findViewById(R.id.btn_cancel);
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        v_middle = findViewById(R.id.v_middle);


        btn_cancel.setOnClickListener(view ->
                X3AloneBeforeSignDialog.this.dismiss()
        );
        btn_affirm.setOnClickListener(view -> {
            X3AloneBeforeSignDialog.this.dismiss();
            // In the one-button form the callback is skipped, so IBtnClick only hears
            // confirmations from the two-button form.
            if (isCancel) return;
            if (null != iBtnClick) iBtnClick.iBtnAffirmClick();
        });
    }

    public interface IBtnClick {
        void iBtnAffirmClick();
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }


    /**
     * 修改签署合同对话框
     *
     * @param title
     * @param content
     * @param cancel  只显示一个按钮
     */
    public void changePassDialog(String title, String content, boolean cancel) {
        // Must be called after show has run onCreate, because the views are null before that.
        // Example: cancel true hides v_middle and the cancel button and labels the affirm button
        // with x3_already_know.
        this.isCancel = cancel;
        // Concatenating with "" turns a null title into the text "null".
        tv_title.setText(title + "");
        tv_content.setText(content);
        v_middle.setVisibility(cancel ? View.GONE : View.VISIBLE);
        btn_cancel.setVisibility(cancel ? View.GONE : View.VISIBLE);
        btn_affirm.setText(cancel ? mRootActivity.getString(R.string.x3_already_know) : mRootActivity.getString(R.string.x3_affirm_info));

    }


    /**
     * Reads the display from the activity's WindowManager: on a display 1080 pixels wide, the
     * window gets width 864.
     */
    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = mRootActivity.getWindowManager();
        Display display = m.getDefaultDisplay();
        try {
            display.getSize(mScreenPoint);
        } catch (NoSuchMethodError error) {
            mScreenPoint.x = display.getWidth();
            mScreenPoint.y = display.getHeight();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (mScreenPoint.x * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
