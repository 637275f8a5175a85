/*
 * Wires X3HomeVinActivity's bound fields to views found in a source view, and sends clicks on the
 * back, light, photo and change views to onViewClick through debouncing click listeners. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.belvivia.mechanic_main.mvp.view.camera;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3ScanVinView;

public class X3HomeVinActivity_ViewBinding implements Unbinder {
  private X3HomeVinActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View viewIvLight;

  private View viewIvPhoto;

  private View viewLlChange;

  private View viewIvBack;

  public X3HomeVinActivity_ViewBinding(X3HomeVinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted text
    // names the field in that message.
    target.vf_view = Utils.findRequiredViewAsType(source, R.id.vf_view, "field 'vf_view'", X3ScanVinView.class);
    target.fl_container = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_container'", FrameLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.etop_vin_root_layout, "field 'mRootLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'iv_light' and method 'onViewClick'");
    target.iv_light = Utils.castView(view, R.id.iv_light, "field 'iv_light'", ImageView.class);
    viewIvLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'iv_photo' and method 'onViewClick'");
    target.iv_photo = Utils.castView(view, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    viewIvPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change, "field 'll_change' and method 'onViewClick'");
    target.ll_change = Utils.castView(view, R.id.ll_change, "field 'll_change'", LinearLayout.class);
    viewLlChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_change = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tv_change'", TextView.class);
    // The back view is bound for clicks only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  public void unbind() {
    X3HomeVinActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vf_view = null;
    target.fl_container = null;
    target.mRootLayout = null;
    target.iv_light = null;
    target.iv_photo = null;
    target.ll_change = null;
    target.tv_change = null;

    // Removing the listeners stops them calling onViewClick on the released activity.
    viewIvLight.setOnClickListener(null);
    viewIvLight = null;
    viewIvPhoto.setOnClickListener(null);
    viewIvPhoto = null;
    viewLlChange.setOnClickListener(null);
    viewLlChange = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
