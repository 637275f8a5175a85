/*
 * Shows a centered prompt dialog with a title, a message, an optional preview line and up to two
 * buttons, using text passed to the constructors or to the setters. onCreate sets the layout,
 * sizes the window to 70% of the screen width, and then initView binds the views and picks what is
 * visible. When isFlag is set, both buttons and the divider are hidden and an icon is shown. An
 * empty title hides the title view, and empty cancel text hides the left button. Both default
 * button listeners dismiss the dialog first and then notify IBtnClick. onStart and onStop report
 * page start and end to Umeng analytics.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 简单的提示dialog
 * 1.自定义提示信息等
 */

public class X3PointDialog extends Dialog {
    /**
     * Filled by initDialogWindow. Only x is read, to set the window width.
     */
    private Point mScreenPoint = new Point();      //屏幕宽高的点
    private Context mRootActivity = null;

    //-- 标题  描述 确定 取消
    private String mTitle;
    private String mDescription;
    private String mCancelText;
    private String mOkText;
    private String previewStr;
    /**
     * Returned by the key listener. When true, every key event is consumed, so the back key cannot
     * close the dialog.
     */
    private boolean isForce = false; //设置提示框是否能取消
    /**
     * Picks the icon-only layout in initView, with no buttons and no divider.
     */
    private boolean isFlag = false;  //是否是报告查看单页：

    private TextView mTitleView, tv_preview;
    private TextView mDescriptionView;
    private Button mLeftBtnView;
    private Button mRightBtnView;
    private View v_line,v_cancel;

    public X3PointDialog(Context mRootActivity, String mTitle, String mDescription) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
    }

    /**
     * No title is set, so initView hides the title view.
     */
    public X3PointDialog(Context mRootActivity, String mDescription,String mCancelText, String mOkText) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;
    }

    public X3PointDialog(Context mRootActivity, String mTitle, String mDescription,String mCancelText,String mOkText) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.mTitle = mTitle;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;
    }

    public X3PointDialog(Context mRootActivity, String mTitle, String mDescription,String previewStr,String mCancelText,String mOkText) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.previewStr = previewStr;
        this.mTitle = mTitle;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;
    }

    /**
     * The only constructor that sets isForce. It leaves the button texts null, so the left button
     * is hidden.
     */
    public X3PointDialog(Context mRootActivity, String mTitle, String mDescription, boolean isForce) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.mTitle = mTitle;
        this.mDescription = mDescription;
        this.isForce = isForce;
    }

    /**
     * The only constructor that sets isFlag. Title and button texts stay null.
     */
    public X3PointDialog(Context mRootActivity, String mDescription, boolean isFlag) {
        super(mRootActivity, R.style.pointDialog);
        this.mRootActivity = mRootActivity;
        this.mDescription = mDescription;
        this.isFlag = isFlag;
    }

    /**
     * Before onCreate the view is still null, so only the field is stored, and initView applies it
     * later. After that, the view is updated straight away.
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
        if (mTitleView != null)
            mTitleView.setText(mTitle);
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
        if (mDescriptionView != null) {
            mDescriptionView.setText(mDescription);
        }
    }

    public void setLeftBtnText(String mCancelText) {
        this.mCancelText = mCancelText;
        if (mLeftBtnView != null)
            mLeftBtnView.setText(mCancelText);
    }

    public void setRightBtnText(String mOkText) {
        this.mOkText = mOkText;
        if (mRightBtnView != null)
            mRightBtnView.setText(mOkText);
    }

    /**
     * Does nothing until initView has bound the buttons, so call it after show(). It replaces the
     * default listener, which drops the automatic dismiss and the IBtnClick callback.
     */
    public void setLeftClick(View.OnClickListener onClickListener){
        if (mLeftBtnView != null)
            mLeftBtnView.setOnClickListener(onClickListener);
    }

    public void setRightClick(View.OnClickListener onClickListener){
        if (mRightBtnView != null)
            mRightBtnView.setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A BitmapDrawable with no bitmap draws nothing, so the window's default background is
        // replaced and only the layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_point_dialog);
        // Must follow setContentView, because initView looks up views in that layout.
        initDialogWindow();
        initView();
        setOnKeyListener((dialogInterface, i, keyEvent) -> isForce);
    }
    /**
     * Read when a button is clicked, so it may be set before or after the dialog is shown.
     */
    IBtnClick iBtnClick;

    void initView() {
        mRightBtnView = findViewById(R.id.btn_affirm);
        mLeftBtnView = findViewById(R.id.btn_cancel);
        mTitleView = findViewById(R.id.tv_title);
        mDescriptionView = findViewById(R.id.tv_content);
        iv_icon = findViewById(R.id.iv_icon);
        v_line = findViewById(R.id.v_line);
        v_cancel = findViewById(R.id.v_cancel);
        tv_preview = findViewById(R.id.tv_preview);
        // Both branches set every toggled view explicitly, so the visibility does not depend on
        // the layout defaults.
        if (isFlag) {
            v_line.setVisibility(View.GONE);
            mLeftBtnView.setVisibility(View.GONE);
            mRightBtnView.setVisibility(View.GONE);
            iv_icon.setVisibility(View.VISIBLE);
        } else {
            mLeftBtnView.setVisibility(View.VISIBLE);
            mRightBtnView.setVisibility(View.VISIBLE);
            iv_icon.setVisibility(View.GONE);
            v_line.setVisibility(View.VISIBLE);
        }
        // The concatenation always gives non-null text. Whether the line shows is decided from
        // previewStr itself on the next line.
        tv_preview.setText(previewStr + "");
        tv_preview.setVisibility(X3StringUtils.isEmpty(previewStr) ? View.GONE : View.VISIBLE);
        // Reset to visible first, so the title shows whenever it has text and is hidden only when
        // it is empty.
        mTitleView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(mTitle))
            mTitleView.setText(mTitle);
        else
            mTitleView.setVisibility(View.GONE);
        mDescriptionView.setText(mDescription);

        // With empty OK text, the button keeps the label from the layout.
        if (!TextUtils.isEmpty(mOkText)) {
            mRightBtnView.setText(mOkText);
        }

        // The left button gets a listener only when it has text. Otherwise it and v_cancel are
        // hidden, which leaves a single button.
        if (!TextUtils.isEmpty(mCancelText)) {
            mLeftBtnView.setText(mCancelText);
            mLeftBtnView.setOnClickListener(view -> {
                    dismiss();
                    if (iBtnClick != null)
                        iBtnClick.iBtnCancelClick();
                });
        }else{
            mLeftBtnView.setVisibility(View.GONE);
            v_cancel.setVisibility(View.GONE);
        }
        // Always installed. It dismisses first, so the callback runs after the dialog has begun
        // closing.
        mRightBtnView.setOnClickListener(view -> {
                dismiss();
                if (iBtnClick != null)
                    iBtnClick.iBtnAffirmClick();
            });
    }

    public void setiBtnClick(IBtnClick iBtnClick){
        this.iBtnClick = iBtnClick;
    }
    private ImageView iv_icon;//用于单页面时做的显示，一些有关信息
    /**
     * 初始化dialog的宽高
     */
    private void initDialogWindow() {
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        Display d = dialogWindow.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // On devices where Display.getSize is not available, the NoSuchMethodError falls back to
        // the older getWidth and getHeight.
        try {
            d.getSize(mScreenPoint);
        } catch (NoSuchMethodError ignore) { //Older device
            mScreenPoint.x = d.getWidth();
            mScreenPoint.y = d.getHeight();
        }

        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is forced. For example, a 1080 px wide screen gives a window 756 px wide,
        // while the height follows the layout.
        lp.width = (int) (mScreenPoint.x * 0.7); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public interface IBtnClick{
        void iBtnAffirmClick();
        void iBtnCancelClick();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onPageEnd in onStop under the same label, so each showing is counted as one
        // page view.
        MobclickAgent.onPageStart("提示信息弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("提示信息弹窗");
    }
}
