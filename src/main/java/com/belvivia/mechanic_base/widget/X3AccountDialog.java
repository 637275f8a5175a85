/*
 * Shows a centred confirmation dialog whose title, description, preview line and two buttons
 * appear or hide depending on which constructor filled its fields. Constructors only store strings
 * and flags. onCreate inflates the layout, sizes the window to 85% of the screen width, and
 * initView binds the views, sets their visibility and installs the button listeners. Both default
 * listeners dismiss the dialog and then call the optional IBtnClick. onStart and onStop open and
 * close a MobclickAgent page record.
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
 * 多种确定框
 */

public class X3AccountDialog extends Dialog {
    private Button mLeftBtnView;
    private Button mRightBtnView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private String mTitle;
    private String mDescription;
    private String mCancelText;
    private String mOkText;
    private ImageView iv_icon;
    private View v_line;
    private View v_cancel;
    private TextView tv_preview;
    private String previewStr;
    private Point mScreenPoint = new Point();
    private Context mRootActivity = null;
    /**
     * Checked for null before each call, so it may be set at any time before a button is clicked.
     */
    IBtnClick iBtnClick;
    /**
     * Set only by the constructor that takes a title, content and a boolean.
     */
    private boolean isForce = false;
    /**
     * When true, initView hides both buttons and the divider and shows the icon, leaving a
     * text-only dialog.
     */
    private boolean isFlag = false;


    /**
     * @param context
     * @param mTitle
     * @param mPreviewStr
     */

    public X3AccountDialog(Context context, String mTitle, String mPreviewStr) {
        // With no cancel or OK text, the left button is hidden and the right button keeps the text
        // from the layout.
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.mTitle = mTitle;
        this.previewStr = mPreviewStr;

    }

    /**
     * 按键不能关闭的对话框
     *
     * @param context
     * @param mTitle
     * @param mContent
     * @param boo
     */

    public X3AccountDialog(Context context, String mTitle, String mContent, boolean boo) {
        // Without button texts, only the right button shows; it dismisses the dialog and keeps its
        // layout text.
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.mTitle = mTitle;
        this.mDescription = mContent;
        isForce = boo;

    }

    /**
     * 只有文字对话框
     *
     * @param context
     * @param mContent
     */

    public X3AccountDialog(Context context, String mContent, boolean boo) {
        // boo becomes isFlag: true gives a dialog with the icon and description and no buttons.
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.mDescription = mContent;
        isFlag = boo;

    }


    /**
     * Returns null until onCreate has run initView.
     */
    public TextView getTv_preview() {
        return tv_preview;
    }

    /**
     * @param context
     * @param mDescription
     * @param mCancelText
     * @param mOkText
     */

    public X3AccountDialog(Context context, String mDescription, String mCancelText, String mOkText) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;

    }


    /**
     * @param context
     * @param mTitle
     * @param mDescription
     * @param mCancelText
     * @param mOkText
     */

    public X3AccountDialog(Context context, String mTitle, String mDescription, String mCancelText, String mOkText) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.mTitle = mTitle;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;

    }


    /**
     * @param context
     * @param mTitle
     * @param  mDescription
     * @param mPreviewStr
     * @param mCancelText
     * @param mOkText
     */

    public X3AccountDialog(Context context, String mTitle, String mDescription,String mPreviewStr, String mCancelText, String mOkText) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
        this.previewStr = mPreviewStr;
        this.mTitle = mTitle;
        this.mCancelText = mCancelText;
        this.mOkText = mOkText;
        this.mDescription = mDescription;

    }


    /**
     * Before onCreate the view is null, so only the field changes and initView applies it later;
     * the other text setters behave the same way.
     */
    public void setTitle(String title) {
        this.mTitle = title;
        if (mTitleView != null) {
            mTitleView.setText(mTitle);
        }
    }

    public void setDescription(String description) {
        this.mDescription = description;
        if (mDescriptionView != null) {
            mDescriptionView.setText(mDescription);
        }
    }

    public void setLeftBtnText(String text) {
        this.mCancelText = text;
        if (null != mLeftBtnView) {
            mLeftBtnView.setText(text);
        }
    }

    public void setRightBtnText(String text) {
        this.mOkText = text;
        if (null != mRightBtnView) {
            mRightBtnView.setText(text);
        }
    }

    /**
     * Does nothing before onCreate because the button is still null; afterwards the listener
     * replaces the default one, so this button no longer dismisses the dialog or calls IBtnClick.
     * setRightClick works the same way for the right button.
     */
    public void setLeftClick(View.OnClickListener listener) {
        if (null != mLeftBtnView) {
            mLeftBtnView.setOnClickListener(listener);
        }
    }

    public void setRightClick(View.OnClickListener listener) {
        if (null != mRightBtnView) {
            mRightBtnView.setOnClickListener(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A BitmapDrawable with no bitmap draws nothing, replacing the window's themed background
        // so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_point_dialog);
        initDialogWindow();
        initView();
        // Returning isForce marks every key event as handled when true, so the default back-key
        // dismissal never runs.
        setOnKeyListener((dialog, keyCode, event) -> isForce);
    }

    void initView() {

        mRightBtnView = findViewById(R.id.btn_affirm);
        mLeftBtnView = findViewById(R.id.btn_cancel);
        mTitleView = findViewById(R.id.tv_title);
        mDescriptionView = findViewById(R.id.tv_content);
        iv_icon = findViewById(R.id.iv_icon);
        v_line = findViewById(R.id.v_line);
        v_cancel = findViewById(R.id.v_cancel);
        tv_preview = findViewById(R.id.tv_preview);

        // This branch runs first; the cancel-text check below can only hide the left button
        // further, never show it again.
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

        // Concatenating with "" keeps a null reference out of setText, turning null into the text
        // "null"; the next line decides whether it is visible.
        tv_preview.setText(previewStr + "");
        tv_preview.setVisibility(X3StringUtils.isEmpty(previewStr) ? View.GONE : View.VISIBLE);

        mTitleView.setVisibility(View.VISIBLE);
        // A null or empty title hides the title row.
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        } else {
            mTitleView.setVisibility(View.GONE);
        }

        mDescriptionView.setVisibility(X3StringUtils.isEmpty(mDescription) ? View.GONE : View.VISIBLE);
        mDescriptionView.setText(mDescription);

        // Without OK text the right button keeps its layout text; it stays visible unless isFlag
        // hid it.
        if (!TextUtils.isEmpty(mOkText)) {
            mRightBtnView.setText(mOkText);
        }

        // Cancel text is what enables the left button: without it, the button and its divider
        // v_cancel are hidden and no listener is set.
        if (!TextUtils.isEmpty(mCancelText)) {
            mLeftBtnView.setText(mCancelText);
            // dismiss runs before the callback, so the callback runs after the dialog has been
            // asked to close.
            mLeftBtnView.setOnClickListener(view -> {
                dismiss();
                if (null != iBtnClick) iBtnClick.iBtnCancelClick();
            });
        } else {
            mLeftBtnView.setVisibility(View.GONE);
            v_cancel.setVisibility(View.GONE);
        }
        mRightBtnView.setOnClickListener(view -> {
            dismiss();
            if (null != iBtnClick) iBtnClick.iBtnAffirmClick();
        });
    }

    public interface IBtnClick {
        void iBtnAffirmClick();

        void iBtnCancelClick();
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }

    /**
     * Sizes the window to 85% of the display width: on a display 1080 pixels wide, lp.width is
     * 918. The NoSuchMethodError fallback uses getWidth and getHeight on platforms without
     * Display.getSize.
     */
    private void initDialogWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        try {
            display.getSize(mScreenPoint);
        } catch (NoSuchMethodError error) {
            mScreenPoint.x = display.getWidth();
            mScreenPoint.y = display.getHeight();
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (mScreenPoint.x * 0.85);
        dialogWindow.setAttributes(lp);
    }

    /**
     * Opens an analytics page record; onStop closes the same page name, so both names must match.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //页面开始,包含于类轨迹
        MobclickAgent.onPageStart("提示信息弹窗");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onPageEnd("提示信息弹窗");
    }
}
