/*
 * Binds the crop activity's image view and its three buttons by id, and routes clicks on cancel,
 * reset and ok to the activity's onViewClick, which tells them apart by view id. It keeps the
 * three button views so unbind can remove their listeners after clearing the activity's fields.
 * Calling unbind twice throws.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3CropImageView;

public class X3CropActivity_ViewBinding implements Unbinder {
  private X3CropActivity target;

  private View cancelClickView;

  private View resetClickView;

  private View okClickView;

  public X3CropActivity_ViewBinding(X3CropActivity target) {
    // The one-argument form searches the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public X3CropActivity_ViewBinding(final X3CropActivity target, View source) {
    this.target = target;

    View view;
    target.cv_view = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cv_view'", X3CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    cancelClickView = view;
    // Debounced: a second click in the same main-thread frame, such as a double tap on ok, is
    // dropped, so the save and finish run once for that tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onViewClick'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", TextView.class);
    resetClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onViewClick'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3CropActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cv_view = null;
    target.tv_cancel = null;
    target.tv_reset = null;
    target.tv_ok = null;

    // Detaching the listeners releases their captured reference to the activity.
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    resetClickView.setOnClickListener(null);
    resetClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
