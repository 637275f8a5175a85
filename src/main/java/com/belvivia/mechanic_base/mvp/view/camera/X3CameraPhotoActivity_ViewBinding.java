/*
 * Binds the activity's view pager, bottom tab bar and header frame by id from a root view, and
 * nulls those fields again in unbind.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class X3CameraPhotoActivity_ViewBinding implements Unbinder {
  private X3CameraPhotoActivity target;

  public X3CameraPhotoActivity_ViewBinding(X3CameraPhotoActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public X3CameraPhotoActivity_ViewBinding(X3CameraPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the error names
    // the field.
    target.vp_view = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vp_view'", X3CustomViewPager.class);
    target.tb_bottom = Utils.findRequiredViewAsType(source, R.id.tb_bottom, "field 'tb_bottom'", TabLayout.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    X3CameraPhotoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vp_view = null;
    target.tb_bottom = null;
    target.rl_header = null;
  }
}
