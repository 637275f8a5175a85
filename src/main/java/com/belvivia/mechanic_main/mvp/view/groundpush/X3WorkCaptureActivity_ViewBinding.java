/*
 * Connects X3WorkCaptureActivity to its layout. The constructor assigns ten view fields and routes
 * the back, select and save views to onViewClick, and unbind undoes every assignment. Each lookup
 * is required, so a layout that lacks any of these ids, or holds a view of another type there,
 * throws at bind time.
 */
package com.belvivia.mechanic_main.mvp.view.groundpush;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3WorkCaptureActivity_ViewBinding implements Unbinder {
  private X3WorkCaptureActivity target;

  private View backView;

  private View selectView;

  private View saveView;

  public X3WorkCaptureActivity_ViewBinding(final X3WorkCaptureActivity target, View source) {
    this.target = target;

    View view;
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    // sl_view must be a ScrollView because the save action renders it into the saved bitmap.
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", ScrollView.class);
    target.iv_brand = Utils.findRequiredViewAsType(source, R.id.iv_brand, "field 'iv_brand'", ImageView.class);
    // rl_parent is bound here and then padded for the status bar in initView.
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // All three listeners forward to the same onViewClick, which branches on the view id;
    // debouncing drops repeated taps that arrive before the first is handled, which also guards
    // against a double save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'onViewClick'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3WorkCaptureActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_car = null;
    target.tv_car = null;
    target.tv_style = null;
    target.iv_img = null;
    target.tv_service_name = null;
    target.tv_content = null;
    target.iv_code = null;
    target.sl_view = null;
    target.iv_brand = null;
    target.rl_parent = null;

    // Removing the listeners releases the activity references held by the anonymous listener
    // classes.
    backView.setOnClickListener(null);
    backView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
