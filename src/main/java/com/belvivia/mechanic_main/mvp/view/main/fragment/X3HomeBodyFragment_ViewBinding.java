/*
 * Butter Knife view binding for X3HomeBodyFragment. The constructor finds each view in the source
 * view, stores it in the fragment's fields, and routes clicks on tv_notice and tv_close to
 * onViewClick. unbind reverses all of this and may be called once.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class X3HomeBodyFragment_ViewBinding implements Unbinder {
  private X3HomeBodyFragment target;

  /**
   * These views are kept so that unbind can detach their click listeners.
   */
  private View viewTvNotice;

  private View viewTvClose;

  public X3HomeBodyFragment_ViewBinding(final X3HomeBodyFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type raises an exception that names the field.
    target.tb_home = Utils.findRequiredViewAsType(source, R.id.tb_home, "field 'tb_home'", MagicIndicator.class);
    target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onViewClick'");
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    viewTvNotice = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before calling onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tv_close' and method 'onViewClick'");
    target.tv_close = Utils.castView(view, R.id.tv_close, "field 'tv_close'", TextView.class);
    viewTvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3HomeBodyFragment target = this.target;
    // target is cleared first, so a second unbind is detected and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the fragment object lives on.
    target.tb_home = null;
    target.vp_main = null;
    target.ll_notice = null;
    target.tv_notice = null;
    target.tv_close = null;

    // Removing the listeners stops the views from holding the fragment through the click
    // callbacks.
    viewTvNotice.setOnClickListener(null);
    viewTvNotice = null;
    viewTvClose.setOnClickListener(null);
    viewTvClose = null;
  }
}
