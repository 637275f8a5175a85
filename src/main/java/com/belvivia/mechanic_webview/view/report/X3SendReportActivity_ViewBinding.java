/*
 * Butter Knife binding for X3SendReportActivity. The constructor stores five required views in the
 * activity's fields and wires iv_empty and iv_back to onViewClick through debouncing listeners;
 * iv_empty is both a field and a click target, and iv_back is a click target only. unbind nulls
 * the fields and detaches both listeners. unbind may run only once.
 */
package com.belvivia.mechanic_webview.view.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;

public class X3SendReportActivity_ViewBinding implements Unbinder {
  private X3SendReportActivity target;

  /**
   * Both click views are held so unbind can remove their listeners.
   */
  private View emptyView;
  private View backView;

  public X3SendReportActivity_ViewBinding(final X3SendReportActivity target, View source) {
    this.target = target;

    View view;
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty' and method 'onViewClick'");
    target.iv_empty = Utils.castView(view, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // iv_back is needed only for its click, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3SendReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.rl_parent = null;
    target.et_name = null;
    target.mv_view = null;
    target.tv_notice = null;
    target.iv_empty = null;

    // Removing the listeners drops their references to the activity.
    emptyView.setOnClickListener(null);
    emptyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
