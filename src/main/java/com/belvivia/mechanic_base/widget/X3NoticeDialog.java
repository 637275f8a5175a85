/*
 * Shows a centred notice dialog with a title and a content button, and tapping that button closes
 * the dialog. The constructor and setters store the texts. onCreate inflates the layout, applies
 * the cancel flag, sizes the window to 80% of the screen width, and then pushes the stored texts
 * into the views through initView. onStart and onStop report the dialog as an analytics page to
 * MobclickAgent.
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
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能：重要信息弹窗
 */
public class X3NoticeDialog extends Dialog {

    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    private TextView tv_title;
    private Button btn_content;
    private String title, content;
    /**
     * Read only in onCreate, so setTouchCancel must be called before the dialog is first shown to
     * affect back-key and outside-touch cancelling.
     */
    private boolean isTouchCancel;

    public X3NoticeDialog(Activity context, String title, String content) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.title = title;
        this.content = content;
    }

    /**
     * Before onCreate only the field is stored and initView applies it later; after that the text
     * view is updated at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(this.title);
        }
    }

    /**
     * Empty content hides both the divider line and the button, leaving only the title; otherwise
     * the text is shown on the button.
     */
    public void setDescription(String description) {
        this.content = description;
        if (!X3StringUtils.isEmpty(this.content)) {
            btn_content.setText(this.content);
        } else {
            getView(R.id.v_line).setVisibility(View.GONE);
            btn_content.setVisibility(View.GONE);
        }
    }

    /**
     * 获取控件
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast: the type is inferred from the caller's assignment, so a mismatch
        // surfaces as a ClassCastException there.
        return (T) findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_notice_dialog);
        setCancelable(isTouchCancel);
        setCanceledOnTouchOutside(isTouchCancel);
        initDialogWindow();
        initView();
    }

    public void setTouchCancel(boolean touchCancel) {
        isTouchCancel = touchCancel;
    }

    public Button getBtn_content() {
        return btn_content;
    }

    void initView() {
        tv_title = findViewById(R.id.tv_title);
        btn_content = findViewById(R.id.btn_content);
        setTitle(title);
        setDescription(content);
        btn_content.setOnClickListener(v -> {
            dismiss();
        });
    }



    private void initDialogWindow() {
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        //获取屏幕尺寸
        Display display = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            display.getSize(mScreenPoint);
        } catch (NoSuchMethodError ignore) {
            //getSize 不可用时的回退
            mScreenPoint.x = display.getWidth();
            mScreenPoint.y = display.getHeight();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the screen width, truncated; for example x = 1080 gives 864 px. Height
        // keeps whatever the window attributes already hold.
        lp.width = (int) (mScreenPoint.x * 0.8);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Start and end are reported under the same fixed name in onStart and onStop, so the
        // analytics page brackets the time the dialog is visible.
        MobclickAgent.onPageStart("验证码发送成功弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("验证码发送成功弹窗");
    }
}
