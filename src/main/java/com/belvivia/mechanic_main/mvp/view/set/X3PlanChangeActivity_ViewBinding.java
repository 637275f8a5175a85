/*
 * Binds an X3PlanChangeActivity's layout to its fields and clicks. The constructor looks up four
 * views by id from the source view and stores them on the activity. It then attaches debounced
 * click listeners to three more views, each of which forwards to the activity's onViewClick. Those
 * three views are kept in this object so that unbind can detach their listeners. unbind may run
 * only once, because it clears the target reference first.
 */
package com.belvivia.mechanic_main.mvp.view.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3PlanChangeActivity_ViewBinding implements Unbinder {
  private X3PlanChangeActivity target;

  private View viewIvBack;

  private View viewRlHighMost;

  private View viewRlHigh;

  public X3PlanChangeActivity_ViewBinding(final X3PlanChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so a layout that lacks any of these ids fails here during
    // binding rather than later on first use.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.iv_icon_one = Utils.findRequiredViewAsType(source, R.id.iv_icon_one, "field 'iv_icon_one'", ImageView.class);
    target.iv_icon_us = Utils.findRequiredViewAsType(source, R.id.iv_icon_us, "field 'iv_icon_us'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high_most, "method 'onViewClick'");
    viewRlHighMost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high, "method 'onViewClick'");
    viewRlHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3PlanChangeActivity target = this.target;
    // A second call to unbind finds target already null and throws, so callers must unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_header = null;
    target.iv_icon_one = null;
    target.iv_icon_us = null;
    target.tv_title = null;

    // Removing the listeners drops the anonymous classes that captured the activity, so the views
    // no longer hold a reference to it.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlHighMost.setOnClickListener(null);
    viewRlHighMost = null;
    viewRlHigh.setOnClickListener(null);
    viewRlHigh = null;
  }
}
