/*
 * Shows a centered confirmation dialog half the screen wide. Its content text is recoloured in
 * three runs when the app locale is simplified or traditional Chinese. Callers can then call
 * changePassDialog to replace the title and content and to switch between a two-button confirm
 * layout and a single acknowledge button. Affirm always dismisses the dialog, and it calls the
 * IBtnClick callback only in the two-button mode.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.bean.common.LocaleBean;
import com.belvivia.mechanic_base.utils.LanguageUtiles;

import java.util.Locale;

/**
 * 无固定点弹框提示框定制弹框（通用）
 *
 */
public class X3AloneCommitSignDialog extends Dialog {
    private Button btn_affirm, btn_cancel;
    IBtnClick iBtnClick;
    private Point mScreenPoint = new Point();
    private Activity mRootActivity = null;
    /**
     * Set only by changePassDialog. True means single-button mode, where affirm just closes the
     * dialog; it stays false until that method is called.
     */
    private boolean isCancel;
    private TextView tv_title, tv_content;
    private View v_middle;

    public X3AloneCommitSignDialog(Activity context) {
        super(context, R.style.pointDialog);
        mRootActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        setContentView(R.layout.x3_alone_commit_sign_dialog);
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
            // The dialog closes before the callback runs, and isCancel then decides whether the
            // callback runs at all.
            dismiss();
            if (isCancel) return;
            if (iBtnClick != null) {
                iBtnClick.iBtnAffirmClick();
            }
        });


        String content = getContext().getString(R.string.x3_alone_commit_tips);
        // The colouring depends on the app locale returned by LanguageUtiles, not on the display
        // text itself.
        LocaleBean localeBean = LanguageUtiles.getAppLocale(getContext());
        SpannableString spannableString = new SpannableString(content);

        // && binds tighter than ||, so the test reads (zh language and CN country) or (zh language
        // and TW country). Any other locale leaves the whole text in the TextView's default
        // colour.
        if (localeBean.locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) && localeBean.locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())
                || localeBean.locale.getLanguage().equals(Locale.TRADITIONAL_CHINESE.getLanguage()) && localeBean.locale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())) {
            // Splits the text into three runs: characters 0 to 8 grey, 9 to 13 darker, and 14 to
            // the end grey. The localized string must be at least 14 characters long, or setSpan
            // throws IndexOutOfBoundsException.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#707380")), 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#313340")), 9, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#707380")), 14, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Runs in every locale. Outside the Chinese locales the SpannableString carries no spans
        // and shows as plain text.
        tv_content.setText(spannableString);
    }

    public void setiBtnClick(IBtnClick iBtnClick) {
        this.iBtnClick = iBtnClick;
    }

    public interface IBtnClick {
        void iBtnAffirmClick();
    }

    /**
     * Uses views bound in onCreate, so it must run after the dialog has been created, for example
     * after show(); before that the fields are null. With isCancel true, the divider and cancel
     * button are removed and affirm shows the acknowledge label. With false, both buttons show and
     * affirm shows the confirm label. The content is set as plain text, which replaces the
     * coloured text from initView.
     */
    public void changePassDialog(String title, String content, boolean isCancel) {
        this.isCancel = isCancel;
        // The string concatenation turns a null title into the text "null" instead of throwing.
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
        // Half the screen width, truncated: a screen 1080 pixels wide gives 540.
        p.width = (int) (mScreenPoint.x * 0.5);
        dialogWindow.setAttributes(p);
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
