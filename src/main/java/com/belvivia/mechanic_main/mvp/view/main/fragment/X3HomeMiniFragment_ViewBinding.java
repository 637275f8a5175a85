/*
 * Connects X3HomeMiniFragment's annotated fields to views found under the given root view, failing
 * if a required view is missing, and routes taps on the notice text and the close button to its
 * onViewClick. The constructor fills the fields and listeners; unbind clears them and may be
 * called only once.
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
import com.google.android.material.tabs.TabLayout;

public class X3HomeMiniFragment_ViewBinding implements Unbinder {
  private X3HomeMiniFragment target;

  /**
   * Held so unbind can detach the click listener from this view.
   */
  private View noticeView;

  private View closeView;

  public X3HomeMiniFragment_ViewBinding(final X3HomeMiniFragment target, View source) {
    this.target = target;

    View view;
    target.tb_layout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tb_layout'", TabLayout.class);
    target.vp_view = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", ViewPager.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.ll_notice = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
    // tv_notice is both a bound field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_notice, "field 'tv_notice' and method 'onViewClick'");
    target.tv_notice = Utils.castView(view, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    noticeView = view;
    // The debouncing listener filters rapid repeated taps before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // tv_close has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3HomeMiniFragment target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tb_layout = null;
    target.vp_view = null;
    target.ll_header = null;
    target.ll_notice = null;
    target.tv_notice = null;

    noticeView.setOnClickListener(null);
    noticeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
