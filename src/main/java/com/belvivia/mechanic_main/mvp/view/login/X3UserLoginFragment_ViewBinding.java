/*
 * Connects the login fragment's fields to their layout views and sends clicks on eight views to
 * onViewClick through debouncing listeners. It keeps its own references to each clickable view so
 * that unbind can remove the listeners. It also nulls the fragment's fields, after which a second
 * unbind throws. The forgot-password, register and down-arrow views get only click handlers and no
 * field.
 */
package com.belvivia.mechanic_main.mvp.view.login;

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

public class X3UserLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the binding as already
   * released.
   */
  private X3UserLoginFragment target;

  /**
   * These references exist only so unbind can detach each click listener; they are separate from
   * the fragment's fields.
   */
  private View tvAreaView;

  private View ivPwdShowView;

  private View ivEmptyView;

  private View tvLiveView;

  private View ivBrandIconView;

  private View tvForgetPwdView;

  private View tvRegisterView;

  private View ivDownView;

  /**
   * The target is final because every anonymous listener below captures it to call onViewClick.
   */
  public X3UserLoginFragment_ViewBinding(final X3UserLoginFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given field description if the layout lacks the id; the
    // casting variants also check the view type.
    target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tv_area' and method 'onViewClick'");
    target.tv_area = Utils.castView(view, R.id.tv_area, "field 'tv_area'", TextView.class);
    tvAreaView = view;
    // The debouncing listener drops a repeat click delivered before the previous one has been
    // handled, then passes the view on, so onViewClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.et_register_phone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'et_register_phone'", EditText.class);
    target.et_register_password = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'et_register_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_pwd_show, "field 'iv_pwd_show' and method 'onViewClick'");
    target.iv_pwd_show = Utils.castView(view, R.id.iv_pwd_show, "field 'iv_pwd_show'", ImageView.class);
    ivPwdShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty' and method 'onViewClick'");
    target.iv_empty = Utils.castView(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    ivEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tv_live' and method 'onViewClick'");
    target.tv_live = Utils.castView(view, R.id.tv_live, "field 'tv_live'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_brand_icon, "field 'iv_brand_icon' and method 'onViewClick'");
    target.iv_brand_icon = Utils.castView(view, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    ivBrandIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This view is only a click source for the fragment, so it is kept here for unbind but not
    // assigned to a field.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClick'");
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_down, "method 'onViewClick'");
    ivDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Releases the fragment's views and listeners so neither keeps the other alive after the view is
   * gone.
   */
  @Override
  public void unbind() {
    X3UserLoginFragment target = this.target;
    // Calling unbind twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled field by field, so any use of these fields by the fragment after unbind hits null.
    target.mv_view = null;
    target.tv_area = null;
    target.et_register_phone = null;
    target.et_register_password = null;
    target.iv_pwd_show = null;
    target.iv_empty = null;
    target.rl_area = null;
    target.tv_live = null;
    target.iv_brand_icon = null;

    // Each stored view loses its listener before its reference is dropped, which removes the
    // listeners' hold on the fragment.
    tvAreaView.setOnClickListener(null);
    tvAreaView = null;
    ivPwdShowView.setOnClickListener(null);
    ivPwdShowView = null;
    ivEmptyView.setOnClickListener(null);
    ivEmptyView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    ivBrandIconView.setOnClickListener(null);
    ivBrandIconView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    ivDownView.setOnClickListener(null);
    ivDownView = null;
  }
}
