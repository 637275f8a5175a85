/*
 * Shows a centered work notice dialog, 70% of the screen wide, whose confirm button stays locked
 * for four seconds. showWorkNotice sets title and content, locks the button and cancelation and
 * starts the countdown; it uses the views found in onCreate, so it must run after show(). The
 * timer relabels the button each second and on finish unlocks it and cancelation. A button click
 * notifies the listener and dismisses, and dismiss cancels the timer.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.kproduce.roundcorners.RoundTextView;

public class X3WorkNoticeDialog extends Dialog {
    public interface IOnWorkNotice {
        /**
         * 工作通知反馈
         */
        void iOnWorkNoticeDismiss();
    }

    IOnWorkNotice iOnWorkNotice;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    private TextView tv_title,tv_content;
    private RoundTextView rv_btn;

    /**
     * Unchecked cast to whatever view type the caller assigns the result to.
     */
    public <T extends View> T getView(int viewId) {
        return ((T) findViewById(viewId));
    }

    public X3WorkNoticeDialog(Activity activity) {
        super(activity, R.style.pointDialog);
        mRootActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());//设置窗口背景为透明色
        setContentView(R.layout.x3_work_notice_dialog);
        initDialogWindow();
        initView();
    }


    void initView() {
        tv_title= getView(R.id.tv_title);
        tv_content= getView(R.id.tv_content);
        rv_btn= getView(R.id.rv_btn);
        rv_btn.setOnClickListener((View v) -> {
            // The listener is optional; without one the button only dismisses.
            if(iOnWorkNotice!=null){
                iOnWorkNotice.iOnWorkNoticeDismiss();
            }
            dismiss();
        });
    }

    /**
     * 设置弹窗标题和内容
     *
     * @param isBeforeWork 是否为工作前的通知
     * @param techText     通知内容
     */
    public void showWorkNotice(boolean isBeforeWork, String techText) {
        if(timer!=null) timer.start();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // This background and setClickable(false) mark the button inactive until the timer's
        // onFinish restores both.
        rv_btn.setBackgroundColor(ContextCompat.getColor(mRootActivity, R.color.bg_F0F0F5));
        rv_btn.setClickable(false);
        if(isBeforeWork){
            tv_title.setText(mRootActivity.getString(R.string.x3_work_before_title));
        }else {
            tv_title.setText(mRootActivity.getString(R.string.x3_work_after_title));
        }
        tv_content.setText(techText);
    }

    /**
     * Returns this so the setter can be chained.
     */
    public X3WorkNoticeDialog setiOnWorkNotice(IOnWorkNotice iOnWorkNotice) {
        this.iOnWorkNotice = iOnWorkNotice;
        return this;
    }

    /**
     * 4s倒数计时器
     */
    private final CountDownTimer timer = new CountDownTimer(4 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated, e.g. 2500 ms remaining shows 2s.
            int second = (int) (millisUntilFinished / 1000);
            rv_btn.setText(mRootActivity.getString(R.string.x3_already_know)+"(" + second + "s)");
        }

        @Override
        public void onFinish() {
            // Does nothing once the dialog is no longer showing, so a hidden dialog is not
            // restyled or made cancelable.
            if (!isShowing()) {
                return;
            }
            rv_btn.setText(mRootActivity.getString(R.string.x3_already_know));
            rv_btn.setClickable(true);
            rv_btn.setBackgroundColor(ContextCompat.getColor(mRootActivity, R.color.bg_0077FF));
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    };

    @Override
    public void dismiss() {
        // Stops the countdown so no tick or finish callback touches the views after the dialog
        // closes.
        if(timer!=null) timer.cancel();
        super.dismiss();
    }

    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Display disPlay;
        disPlay = mRootActivity.getWindowManager().getDefaultDisplay();

        // getSize is tried first; on NoSuchMethodError the older getWidth and getHeight supply the
        // size.
        try {
            disPlay.getSize(mScreenPoint);
        } catch (NoSuchMethodError error) {
            mScreenPoint.x = disPlay.getWidth();
            mScreenPoint.y = disPlay.getHeight();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set, e.g. a 1080 px screen gives 756 px; the height keeps its existing
        // layout value.
        lp.width = (int) (mScreenPoint.x * 0.7);

        dialogWindow.setAttributes(lp);
    }
}
