/*
 * Connects the password activity's view fields to views found in the inflated layout and routes
 * clicks to it. The constructor looks up each required id, casts it to the field's type and
 * assigns it into the target. The three eye icons and the back button get listeners that forward
 * to onViewClick, and those four views are kept so unbind can detach their listeners. unbind
 * clears every field and listener, and it works only once.
 */
package com.belvivia.mechanic_main.mvp.view.alterphone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

/**
 * Function: 修改密码页面
 */

public class X3ModifyPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that null is how a second unbind call is detected.
     */
    private X3ModifyPasswordActivity target;
    /**
     * Kept only so unbind can remove the click listeners from these views.
     */
    private View beforePwdShowView;
    private View pwdShowView;
    private View againPwdShowView;
    private View backView;

    public X3ModifyPasswordActivity_ViewBinding(X3ModifyPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing from the layout or the view has a
        // different type. The quoted text names the field in that error.
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        target.et_before_password = Utils.findRequiredViewAsType(source, R.id.et_before_password, "field 'et_before_password'", EditText.class);
        target.et_register_password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_register_password'", EditText.class);
        target.et_again_register_password = Utils.findRequiredViewAsType(source, R.id.et_again_register_password, "field 'et_again_register_password'", EditText.class);
        // Uses findRequiredView and castView separately, because the same view is needed both as a
        // typed field and as a click source.
        View view = Utils.findRequiredView(source, R.id.iv_before_pwd_show, "field 'iv_before_pwd_show' and method 'onViewClick'");
        target.iv_before_pwd_show = Utils.castView(view, R.id.iv_before_pwd_show, "field 'iv_before_pwd_show'", ImageView.class);
        beforePwdShowView = view;
        // The debouncing listener drops a click that arrives right after another, so a rapid
        // double tap toggles visibility only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View pwdShow = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'iv_pwd_show' and method 'onViewClick'");
        target.iv_pwd_show = Utils.castView(pwdShow, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
        pwdShowView = pwdShow;
        pwdShow.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        View againPwdView = Utils.findRequiredView(source, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show' and method 'onViewClick'");
        target.iv_again_pwd_show = Utils.castView(againPwdView, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show'", ImageView.class);
        againPwdShowView = againPwdView;
        againPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // Bound as a field only; its presses reach the activity through setiOnClickAffirm in
        // initView.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
        target.tv_before_notice = Utils.findRequiredViewAsType(source, R.id.tv_before_notice, "field 'tv_before_notice'", TextView.class);
        target.tv_new_notice = Utils.findRequiredViewAsType(source, R.id.tv_new_notice, "field 'tv_new_notice'", TextView.class);
        target.tv_again_notice = Utils.findRequiredViewAsType(source, R.id.tv_again_notice, "field 'tv_again_notice'", TextView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.tv_current_pwd = Utils.findRequiredViewAsType(source, R.id.tv_current_pwd, "field 'tv_current_pwd'", TextView.class);
        target.tv_new_pwd = Utils.findRequiredViewAsType(source, R.id.tv_new_pwd, "field 'tv_new_pwd'", TextView.class);
        target.tv_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.tv_confirm_pwd, "field 'tv_confirm_pwd'", TextView.class);

        // The back button has no field in the activity, only a click binding, so it is kept just
        // in backView.
        View view_backRl = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        backView = view_backRl;
        view_backRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Nulls every field the constructor set on the target and detaches the four click listeners.
     */
    @Override
    public void unbind() {
        X3ModifyPasswordActivity target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_header = null;
        target.et_before_password = null;
        target.et_register_password = null;
        target.et_again_register_password = null;
        target.iv_before_pwd_show = null;
        target.iv_pwd_show = null;
        target.iv_again_pwd_show = null;
        target.btn_submit = null;
        target.tv_before_notice = null;
        target.tv_new_notice = null;
        target.tv_again_notice = null;
        target.tv_notice = null;
        target.tv_current_pwd = null;
        target.tv_new_pwd = null;
        target.tv_confirm_pwd = null;

        // The views are still reachable here through these fields even though the activity's
        // fields were cleared above.
        beforePwdShowView.setOnClickListener(null);
        beforePwdShowView = null;
        pwdShowView.setOnClickListener(null);
        pwdShowView = null;
        againPwdShowView.setOnClickListener(null);
        againPwdShowView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
