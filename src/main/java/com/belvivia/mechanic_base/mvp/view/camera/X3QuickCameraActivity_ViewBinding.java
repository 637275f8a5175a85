/*
 * Wires the quick-camera activity's layout to its fields and its click handler. It looks up eight
 * views into the activity's fields. It attaches one listener to each of six clickable views, all
 * forwarding to onViewClick, which tells them apart by id. Those six are bound by method only, so
 * the activity holds no field for them. This class keeps them solely so unbind can detach their
 * listeners.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3QuickCameraActivity_ViewBinding implements Unbinder {
  private X3QuickCameraActivity target;

  private View viewRlHighMost;

  private View viewRlHigh;

  private View viewRlMiddle;

  private View viewIvBack;

  private View viewRlHighMost2;

  private View viewRlHigh2;

  /**
   * Form used for an activity: binds against its window's decor view, so the content view must
   * already be set or the required lookups fail.
   */
  public X3QuickCameraActivity_ViewBinding(X3QuickCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id makes findRequiredView or findRequiredViewAsType throw, with the field or
   * method named in the message, so the layout must contain all fourteen ids.
   */
  public X3QuickCameraActivity_ViewBinding(final X3QuickCameraActivity target, View source) {
    this.target = target;

    View view;
    target.include_title = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'include_title'", RelativeLayout.class);
    target.iv_icon_one = Utils.findRequiredViewAsType(source, R.id.iv_icon_one, "field 'iv_icon_one'", ImageView.class);
    target.iv_icon_two = Utils.findRequiredViewAsType(source, R.id.iv_icon_two, "field 'iv_icon_two'", ImageView.class);
    target.iv_icon_us = Utils.findRequiredViewAsType(source, R.id.iv_icon_us, "field 'iv_icon_us'", ImageView.class);
    target.iv_icon_one2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_one2, "field 'iv_icon_one2'", ImageView.class);
    target.iv_icon_us2 = Utils.findRequiredViewAsType(source, R.id.iv_icon_us2, "field 'iv_icon_us2'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_set = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tv_set'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_high_most, "method 'onViewClick'");
    viewRlHighMost = view;
    // Debouncing drops a fast second tap, which matters here because a mode row saves and finishes
    // on its first click.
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
    view = Utils.findRequiredView(source, R.id.rl_middle, "method 'onViewClick'");
    viewRlMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high_most2, "method 'onViewClick'");
    viewRlHighMost2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high2, "method 'onViewClick'");
    viewRlHigh2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3QuickCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_title = null;
    target.iv_icon_one = null;
    target.iv_icon_two = null;
    target.iv_icon_us = null;
    target.iv_icon_one2 = null;
    target.iv_icon_us2 = null;
    target.tv_title = null;
    target.tv_set = null;

    viewRlHighMost.setOnClickListener(null);
    viewRlHighMost = null;
    viewRlHigh.setOnClickListener(null);
    viewRlHigh = null;
    viewRlMiddle.setOnClickListener(null);
    viewRlMiddle = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlHighMost2.setOnClickListener(null);
    viewRlHighMost2 = null;
    viewRlHigh2.setOnClickListener(null);
    viewRlHigh2 = null;
  }
}
