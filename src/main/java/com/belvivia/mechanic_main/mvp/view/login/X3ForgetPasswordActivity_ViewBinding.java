/*
 * Binds the forget-password activity to its layout. The constructor finds each view by id in the
 * source view, failing if a view is missing or has the wrong type, and stores it in the activity's
 * field. Clickable views get a listener that ignores rapid repeat taps and forwards to
 * onViewClick. Every clickable view is kept so unbind can clear the activity's fields and detach
 * each listener, and the fields stay null until the constructor has run.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3ForgetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * A null value here marks the bindings as already released.
   */
  private X3ForgetPasswordActivity target;

  /**
   * Each clickable view is kept only so unbind can remove its listener.
   */
  private View areaView;

  private View getCodeView;

  private View pwdShowView;

  private View againPwdShowView;

  private View emptyView;

  private View codeEmptyView;

  private View backView;

  private View downView;

  public X3ForgetPasswordActivity_ViewBinding(final X3ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast to the field type and
    // then given the listener. The description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewClick'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.et_register_password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_register_password'", EditText.class);
    target.et_again_register_password = Utils.findRequiredViewAsType(source, R.id.et_again_register_password, "field 'et_again_register_password'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'iv_pwd_show' and method 'onViewClick'");
    target.iv_pwd_show = Utils.castView(view, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    pwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show' and method 'onViewClick'");
    target.iv_again_pwd_show = Utils.castView(view, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show'", ImageView.class);
    againPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty' and method 'onViewClick'");
    target.iv_empty = Utils.castView(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_mobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_code_empty, "field 'iv_code_empty' and method 'onViewClick'");
    target.iv_code_empty = Utils.castView(view, R.id.iv_code_empty, "field 'iv_code_empty'", ImageView.class);
    codeEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // iv_back and iv_down have no fields in the activity, so only their listener references are
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClick'");
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the rest of unbind use it after the field is cleared. A
    // second call throws because the field is already null.
    X3ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree.
    target.tv_area = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.btn_get_code = null;
    target.et_register_password = null;
    target.et_again_register_password = null;
    target.btn_submit = null;
    target.iv_pwd_show = null;
    target.iv_again_pwd_show = null;
    target.iv_empty = null;
    target.rl_area = null;
    target.tv_title = null;
    target.ll_mobile = null;
    target.ll_pwd = null;
    target.tv_notice = null;
    target.iv_code_empty = null;
    target.ll_header = null;

    // Each listener is detached so the views no longer reach the activity through it.
    areaView.setOnClickListener(null);
    areaView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    pwdShowView.setOnClickListener(null);
    pwdShowView = null;
    againPwdShowView.setOnClickListener(null);
    againPwdShowView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
    codeEmptyView.setOnClickListener(null);
    codeEmptyView = null;
    backView.setOnClickListener(null);
    backView = null;
    downView.setOnClickListener(null);
    downView = null;
  }
}
