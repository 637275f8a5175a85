/*
 * Butter Knife binding for X3ReportActivity. The constructor finds three required views and stores
 * them in the activity's fields, then wires the back arrow to onViewClick through a debouncing
 * listener. unbind clears the fields and detaches that listener, and it may run only once.
 */
package com.belvivia.mechanic_webview.view.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;

public class X3ReportActivity_ViewBinding implements Unbinder {
  private X3ReportActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View backView;

  public X3ReportActivity_ViewBinding(final X3ReportActivity target, View source) {
    this.target = target;

    View view;
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.mv_btn = Utils.findRequiredViewAsType(source, R.id.mv_btn, "field 'mv_btn'", X3MemberButtonView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    // This id is bound for its click only, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // The debouncing listener drops rapid repeat taps, so finish is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3ReportActivity target = this.target;
    // A second unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header = null;
    target.mv_btn = null;
    target.iv_icon = null;

    // Detaching the listener drops its reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
