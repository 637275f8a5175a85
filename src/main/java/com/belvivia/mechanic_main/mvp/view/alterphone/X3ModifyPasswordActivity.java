/*
 * Provides a change-password screen with three masked fields for the current, new and confirmation
 * passwords, each with an eye icon that toggles plain-text display. Three text watchers record
 * whether each field is non-empty and enable the submit button only when all three are. Pressing
 * submit sends the current and new text to the presenter's checkOldPassword. The View2 callbacks
 * then drive what follows: hideLoading2 shows the current-password notice, and showSuccess2 runs
 * the local checks on the new password before calling updatePassword. finishPage closes the
 * screen.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvivia.mechanic_base.base.X3BaseActivity;
import com.belvivia.mechanic_base.base.X3BasePresenter;
import com.belvivia.mechanic_base.utils.X3EdittextWatcher;
import com.belvivia.mechanic_base.utils.X3StatusBarUtil;
import com.belvivia.mechanic_base.utils.X3StringUtils;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.region.PasswordContract;
import com.belvivia.mechanic_main.mvp.register2.PasswordPresenter;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码页面
 */
public class X3ModifyPasswordActivity extends X3BaseActivity implements X3MemberButtonView.IOnClickAffirm, PasswordContract.View2 {
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;
    @BindView(R.id.et_before_password)
    EditText et_before_password;
    @BindView(R.id.et_register_password)
    EditText et_register_password;
    @BindView(R.id.et_again_register_password)
    EditText et_again_register_password;
    @BindView(R.id.iv_before_pwd_show)
    ImageView iv_before_pwd_show;
    @BindView(R.id.iv_pwd_show)
    ImageView iv_pwd_show;
    @BindView(R.id.iv_again_pwd_show)
    ImageView iv_again_pwd_show;
    @BindView(R.id.btn_submit)
    X3MemberButtonView btn_submit;
    @BindView(R.id.tv_before_notice)
    TextView tv_before_notice;
    @BindView(R.id.tv_new_notice)
    TextView tv_new_notice;
    @BindView(R.id.tv_again_notice)
    TextView tv_again_notice;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_current_pwd)
    TextView tv_current_pwd;
    @BindView(R.id.tv_new_pwd)
    TextView tv_new_pwd;
    @BindView(R.id.tv_confirm_pwd)
    TextView tv_confirm_pwd;

    /**
     * Visibility flags for the three fields; false means masked, which matches the default
     * transformation. Each one is flipped in onViewClick only after the transformation and icon
     * have been switched from its old value.
     */
    private boolean beforePwdVisible;
    private boolean pwdVisible;
    private boolean againPwdVisible;

    //旧密码
    private boolean hasOldPassword;
    //新密码
    private boolean hasNewPassword;
    //确认密码
    private boolean hasConfirmPassword = false;

    @Override
    protected X3BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView() {
        // Pushes the header's content down by the status bar height so it is not drawn under the
        // status bar.
        rl_header.setPadding(0, X3StatusBarUtil.getStatusBarHeight(this), 0, 0);
        X3StatusBarUtil.darkMode(this);
        // Each watcher hides its own field's notice as soon as that field is edited, so a notice
        // shown after a failed check disappears on the next keystroke.
        et_before_password.addTextChangedListener(beforePasswordWatch);
        et_register_password.addTextChangedListener(newPasswordWatch);
        et_again_register_password.addTextChangedListener(againPasswordWatch);
        // The submit button reports presses through iOnClickAffirm rather than a click listener;
        // the binding class attaches none to it.
        btn_submit.setiOnClickAffirm(this);
    }

    /**
     * Protected factory that createPresenter delegates to; whatever it returns must be a
     * PasswordPresenter, because iOnClickAffirm and showSuccess2 cast mPresenter to that type.
     */
    protected PasswordPresenter newPresenter() {
        return new PasswordPresenter();
    }

    /**
     * No ids are listed here; the binding class wires the back button and the three eye icons to
     * this method.
     */
    @OnClick
    protected void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_before_pwd_show) {
            String pwd = et_before_password.getText().toString();
            // Example: while the flag is false, a tap switches to HideReturnsTransformationMethod
            // so the text shows in plain form, sets the show icon and makes the flag true. The
            // next tap restores the password mask and the hide icon.
            if (!beforePwdVisible) {
                et_before_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_before_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            iv_before_pwd_show.setImageResource(!beforePwdVisible ? R.mipmap.x3_show_pwd : R.mipmap.x3_hide_pwd);
            beforePwdVisible = !beforePwdVisible;
            // Puts the cursor after the last character once the display mode has changed. Empty
            // text is skipped.
            if (!X3StringUtils.isEmpty(pwd)) {
                et_before_password.setSelection(pwd.length());
            }
        } else if (id == R.id.iv_pwd_show) {
            String pwd = et_register_password.getText().toString();
            if (!pwdVisible) {
                et_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            iv_pwd_show.setImageResource(!pwdVisible ? R.mipmap.x3_show_pwd : R.mipmap.x3_hide_pwd);
            pwdVisible = !pwdVisible;
            if (!X3StringUtils.isEmpty(pwd)) {
                et_register_password.setSelection(pwd.length());
            }
        } else if (id == R.id.iv_again_pwd_show) {
            String pwd = et_again_register_password.getText().toString();
            if (!againPwdVisible) {
                et_again_register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                et_again_register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            iv_again_pwd_show.setImageResource(!againPwdVisible ? R.mipmap.x3_show_pwd : R.mipmap.x3_hide_pwd);
            againPwdVisible = !againPwdVisible;
            if (!X3StringUtils.isEmpty(pwd)) {
                et_again_register_password.setSelection(pwd.length());
            }
        }
    }

    TextWatcher beforePasswordWatch = new X3EdittextWatcher() {
        @Override
        protected void textInputAfter(String inputText) {
            tv_before_notice.setVisibility(View.GONE);
            // Records only whether the field holds text; length and matching are checked later in
            // showSuccess2.
            hasOldPassword = !X3StringUtils.isEmpty(inputText);
            updateSubmitButton();
        }
    };


    TextWatcher newPasswordWatch = new X3EdittextWatcher() {
        @Override
        protected void textInputAfter(String inputText) {
            tv_new_notice.setVisibility(View.GONE);
            hasNewPassword = !X3StringUtils.isEmpty(inputText);
            updateSubmitButton();
        }
    };

    TextWatcher againPasswordWatch = new X3EdittextWatcher() {
        @Override
        protected void textInputAfter(String inputText) {
            tv_again_notice.setVisibility(View.GONE);
            hasConfirmPassword = !X3StringUtils.isEmpty(inputText);
            updateSubmitButton();
        }
    };

    /**
     * Enables the button only when all three flags are true. Example: current and new filled but
     * confirmation empty gives false, so the button stays disabled.
     */
    private void updateSubmitButton() {
        btn_submit.changeBtnStatus(hasOldPassword && hasNewPassword && hasConfirmPassword);
    }


    /**
     * Reads the new password at press time and sends it together with the current one; the
     * confirmation field is not sent and is checked only in showSuccess2.
     */
    @Override
    public void iOnClickAffirm() {
        String newPwd = et_register_password.getText().toString();
        if (mPresenter != null) {
            ((PasswordPresenter) mPresenter).checkOldPassword(et_before_password.getText().toString(), newPwd);
        }
    }

    /**
     * Shows the notice under the current-password field and resets the button so it can be pressed
     * again.
     */
    @Override
    public void hideLoading2() {
        tv_before_notice.setVisibility(View.VISIBLE);
        btn_submit.reset();
    }

    /**
     * Checks run in order, and each failing check resets the button and returns early. An empty
     * new password resets without a notice. A password shorter than 6 characters, such as "12345",
     * shows the new-password notice. A confirmation that differs shows the confirmation notice.
     * Only when all checks pass does updatePassword receive the current and new passwords.
     */
    @Override
    public void showSuccess2() {
        String newPwd = et_register_password.getText().toString();
        String againPwd = et_again_register_password.getText().toString();
        if (X3StringUtils.isEmpty(newPwd)) {
            btn_submit.reset();
            return;
        }
        if (newPwd.length() < 6) {
            tv_new_notice.setVisibility(View.VISIBLE);
            btn_submit.reset();
            return;
        }
        if (!newPwd.equals(againPwd)) {
            tv_again_notice.setVisibility(View.VISIBLE);
            btn_submit.reset();
            return;
        }
        if (mPresenter != null) {
            ((PasswordPresenter) mPresenter).updatePassword(et_before_password.getText().toString(), newPwd);
        }
    }

    /**
     * Closes the screen when the presenter asks for it.
     */
    @Override
    public void finishPage() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking under this name; onPause ends it under the same string, so the two
        // names must stay identical.
        MobclickAgent.onPageStart("修改密码页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("修改密码页");
    }

}
