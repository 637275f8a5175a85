/*
 * Connects X3PreviewPhotoActivity's annotated fields to the views in its layout and routes clicks
 * on back, update, cancel and confirm to onViewClick. The constructor binds each view and its
 * listener, and unbind undoes both.
 */
package com.belvivia.mechanic_main.mvp.view.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3PreviewPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private X3PreviewPhotoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View imgBackView;

  private View tvUpdateView;

  private View tvCancelView;

  private View tvSureView;

  /**
   * findRequiredView fails when a view id is missing from the source layout, and castView fails
   * when the view has the wrong type, so a layout mismatch shows up when the screen is created.
   * DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
   * confirm does not start two uploads.
   */
  public X3PreviewPhotoActivity_ViewBinding(final X3PreviewPhotoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClick'");
    target.img_back = Utils.castView(view, R.id.img_back, "field 'img_back'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "field 'tv_update' and method 'onViewClick'");
    target.tv_update = Utils.castView(view, R.id.tv_update, "field 'tv_update'", TextView.class);
    tvUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The image and the parent layout are only looked up; they get no click listener.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onViewClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3PreviewPhotoActivity target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.tv_update = null;
    target.img = null;
    target.rl_parent = null;
    target.tv_cancel = null;
    target.tv_sure = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvUpdateView.setOnClickListener(null);
    tvUpdateView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
