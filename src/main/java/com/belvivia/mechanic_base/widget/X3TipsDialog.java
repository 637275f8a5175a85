/*
 * Centred tip dialog showing a single title line, sized to 80% of the screen width and tracked as
 * a Umeng page between onStart and onStop. The cancel flag and title are stored in fields and
 * applied when onCreate builds the window. So setTouchCancel must be called before the dialog is
 * first shown, whereas setTitle also works afterwards.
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
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.umeng.analytics.MobclickAgent;

public class X3TipsDialog extends Dialog {

    private Activity mRootActivity = null;
    private Point mScreenPoint = new Point();
    private TextView tv_title;
    private boolean isTouchCancel;
    private String title;

    public X3TipsDialog(Activity context, String title) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.title = title;
    }

    /**
     * Before onCreate tv_title is still null, so the text is only stored, and initView reapplies
     * it later.
     */
    public void setTitle(String title) {
        this.title = title;
        if (tv_title != null) {
            tv_title.setText(this.title);
        }
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_tips_dialog);
        // isTouchCancel governs both the back key and outside taps; it defaults to false, so
        // neither can dismiss the dialog unless it was set earlier.
        setCancelable(isTouchCancel);
        setCanceledOnTouchOutside(isTouchCancel);
        initDialogWindow();
        initView();
    }

    public void setTouchCancel(boolean touchCancel) {
        isTouchCancel = touchCancel;
    }

    void initView() {
        tv_title = findViewById(R.id.tv_title);
        setTitle(title);
    }

    private void initDialogWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置为居中
        Display defaultDisplay = mRootActivity.getWindowManager().getDefaultDisplay();
        try {
            // Display.getSize is tried first, and the older getWidth/getHeight are used when that
            // method is missing at run time.
            defaultDisplay.getSize(mScreenPoint);
        } catch (NoSuchMethodError error) {
            mScreenPoint.x = defaultDisplay.getWidth();
            mScreenPoint.y = defaultDisplay.getHeight();
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080-pixel-wide screen gives a dialog width of 864 pixels; the height is
        // left as the layout defines it.
        lp.width = (int) (mScreenPoint.x * 0.8); // 宽度
        window.setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.onPageStart("提示弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("提示弹窗");
    }
}
