/*
 * Binds the registration fragment's views and click handlers, and later releases them. The
 * constructor looks up each view by its resource id in the source view and assigns it to the
 * matching field on the target fragment. Nine clickable views get a debounced listener that
 * forwards the clicked view to the fragment's onViewCllick. unbind() reverses this: it nulls the
 * fragment's fields, detaches every listener and can run only once per binding.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3UserRegisterFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(). Null afterwards, which is how a second unbind() is
   * detected.
   */
  private X3UserRegisterFragment target;

  /**
   * Each clickable view is kept here so unbind() can remove its listener, even where the fragment
   * has no field for it.
   */
  private View btnGetCodeView;

  private View tvAreaView;

  private View ivPwdShowView;

  private View ivAgainPwdShowView;

  private View ivEmptyView;

  private View ivIdEmptyView;

  private View ivCodeEmptyView;

  private View ivBackView;

  /**
   * Every lookup throws an IllegalStateException if the id is missing from source, quoting the
   * description string. A cast also fails if the view is not the expected class, so the layout
   * must match every id and type here.
   */
  public X3UserRegisterFragment_ViewBinding(final X3UserRegisterFragment target, View source) {
    this.target = target;

    View view;
    target.et_register_id = Utils.findRequiredViewAsType(source, R.id.et_register_id, "field 'et_register_id'", EditText.class);
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_code = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'et_register_code'", EditText.class);
    // A view that is both a field and a click target is found once, then cast, stored and given
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'onViewCllick'");
    target.btn_get_code = Utils.castView(view, R.id.btn_get_code, "field 'btn_get_code'", TextView.class);
    btnGetCodeView = view;
    // The ButterKnife debouncing listener ignores a further click that arrives before the previous
    // one has been handled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler with itself as the argument. The fragment
        // must tell them apart from the view it receives.
        target.onViewCllick(p0);
      }
    });
    target.et_register_password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_register_password'", EditText.class);
    target.et_again_register_password = Utils.findRequiredViewAsType(source, R.id.et_again_register_password, "field 'et_again_register_password'", EditText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
    target.ll_next_id = Utils.findRequiredViewAsType(source, R.id.ll_next_id, "field 'll_next_id'", LinearLayout.class);
    target.ll_next_register = Utils.findRequiredViewAsType(source, R.id.ll_next_register, "field 'll_next_register'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewCllick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'iv_pwd_show' and method 'onViewCllick'");
    target.iv_pwd_show = Utils.castView(view, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    ivPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show' and method 'onViewCllick'");
    target.iv_again_pwd_show = Utils.castView(view, R.id.iv_again_pwd_show, "field 'iv_again_pwd_show'", ImageView.class);
    ivAgainPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty' and method 'onViewCllick'");
    target.iv_empty = Utils.castView(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    ivEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_next_pwd = Utils.findRequiredViewAsType(source, R.id.ll_next_pwd, "field 'll_next_pwd'", LinearLayout.class);
    target.tv_theme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tv_theme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_id_empty, "field 'iv_id_empty' and method 'onViewCllick'");
    target.iv_id_empty = Utils.castView(view, R.id.iv_id_empty, "field 'iv_id_empty'", ImageView.class);
    ivIdEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_code_empty, "field 'iv_code_empty' and method 'onViewCllick'");
    target.iv_code_empty = Utils.castView(view, R.id.iv_code_empty, "field 'iv_code_empty'", ImageView.class);
    ivCodeEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    // iv_back is bound only for clicks. The fragment gets no field for it, so ivBackView is this
    // binding's only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewCllick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCllick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3UserRegisterFragment target = this.target;
    // Calling unbind() twice fails loudly instead of silently touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views past their lifetime. After this,
    // any access through these fields throws a NullPointerException.
    target.et_register_id = null;
    target.et_register_phone = null;
    target.et_register_code = null;
    target.btn_get_code = null;
    target.et_register_password = null;
    target.et_again_register_password = null;
    target.btn_submit = null;
    target.ll_next_id = null;
    target.ll_next_register = null;
    target.tv_area = null;
    target.iv_pwd_show = null;
    target.iv_again_pwd_show = null;
    target.iv_empty = null;
    target.tv_title = null;
    target.ll_next_pwd = null;
    target.tv_theme = null;
    target.iv_id_empty = null;
    target.iv_code_empty = null;
    target.ll_header = null;

    // Each anonymous listener captured the fragment, so removing it breaks the link from the view
    // back to the fragment.
    btnGetCodeView.setOnClickListener(null);
    btnGetCodeView = null;
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivPwdShowView.setOnClickListener(null);
    ivPwdShowView = null;
    ivAgainPwdShowView.setOnClickListener(null);
    ivAgainPwdShowView = null;
    ivEmptyView.setOnClickListener(null);
    ivEmptyView = null;
    ivIdEmptyView.setOnClickListener(null);
    ivIdEmptyView = null;
    ivCodeEmptyView.setOnClickListener(null);
    ivCodeEmptyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
