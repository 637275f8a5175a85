/*
 * Connects the X3CameraChangeActivity icon and title fields and its click handler to the layout
 * and releases them on unbind. The constructor stores the title bar, the four icons and the title
 * text in the activity's fields. It then attaches a debouncing listener that calls onViewClick to
 * each of the four quality rows and to the back button. The activity has no fields for those five
 * clickable views, so they are held here only for unbind to detach. unbind clears the six activity
 * fields, then removes and forgets the five listeners.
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

/**
 * Functional description: 相机拍照清晰度设置
 */
public class X3CameraChangeActivity_ViewBinding implements Unbinder {
  private X3CameraChangeActivity target;

  private View rlHighMostView;

  private View rlHighView;

  private View rlMiddleView;

  private View rlLowView;

  private View ivBackView;

  public X3CameraChangeActivity_ViewBinding(final X3CameraChangeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the layout lacks the id, and names the field in the error
    // message.
    target.include_title = Utils.findRequiredViewAsType(source, R.id.include_title, "field 'include_title'", RelativeLayout.class);
    target.iv_icon_one = Utils.findRequiredViewAsType(source, R.id.iv_icon_one, "field 'iv_icon_one'", ImageView.class);
    target.iv_icon_two = Utils.findRequiredViewAsType(source, R.id.iv_icon_two, "field 'iv_icon_two'", ImageView.class);
    target.iv_icon_us = Utils.findRequiredViewAsType(source, R.id.iv_icon_us, "field 'iv_icon_us'", ImageView.class);
    target.iv_icon_three = Utils.findRequiredViewAsType(source, R.id.iv_icon_three, "field 'iv_icon_three'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The quality rows are bound only for clicks; onViewClick tells which one was tapped by its
    // id.
    view = Utils.findRequiredView(source, R.id.rl_high_most, "method 'onViewClick'");
    rlHighMostView = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap saves one
    // value.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_high, "method 'onViewClick'");
    rlHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_middle, "method 'onViewClick'");
    rlMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_low, "method 'onViewClick'");
    rlLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3CameraChangeActivity target = this.target;
    // Throws if the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.include_title = null;
    target.iv_icon_one = null;
    target.iv_icon_two = null;
    target.iv_icon_us = null;
    target.iv_icon_three = null;
    target.tv_title = null;

    // Listeners are removed before the references are dropped, so the rows and back button no
    // longer call into the finished activity.
    rlHighMostView.setOnClickListener(null);
    rlHighMostView = null;
    rlHighView.setOnClickListener(null);
    rlHighView = null;
    rlMiddleView.setOnClickListener(null);
    rlMiddleView = null;
    rlLowView.setOnClickListener(null);
    rlLowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
