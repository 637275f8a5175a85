/*
 * Connects X3HomeCameraActivity's annotated fields to views found by id in the given root, and
 * routes each clickable view's clicks to onViewClick. Views that only have a click binding are
 * still kept in fields, so unbind can detach their listeners. unbind clears every field and
 * listener exactly once.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3ViewFinderView;
import com.otaliastudios.cameraview.CameraView;

public class X3HomeCameraActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private X3HomeCameraActivity target;

  /**
   * These references exist only so that unbind can remove the listeners it attached.
   */
  private View btnTakeView;
  private View ivImgView;
  private View ivChangeView;
  private View idLlCarDriAlbumView;
  private View ivCarDriSplashLightView;
  private View ivBackView;
  private View flCarNumView;
  private View flDriLicView;

  /**
   * For an activity, the window's decor view is the root that all ids are searched under.
   */
  public X3HomeCameraActivity_ViewBinding(X3HomeCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X3HomeCameraActivity_ViewBinding(final X3HomeCameraActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the field when the id is missing from the
    // layout, so a layout without any of these ids cannot be bound.
    target.cv_view = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cv_view'", CameraView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_take, "field 'btn_take' and method 'onViewClick'");
    target.btn_take = Utils.castView(view, R.id.btn_take, "field 'btn_take'", Button.class);
    btnTakeView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the first has been
    // handled, which keeps a double tap from triggering two captures.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClick'");
    target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
    ivImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.vf_view = Utils.findRequiredViewAsType(source, R.id.vf_view, "field 'vf_view'", X3ViewFinderView.class);
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'iv_change' and method 'onViewClick'");
    target.iv_change = Utils.castView(view, R.id.iv_change, "field 'iv_change'", ImageView.class);
    ivChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ll_top_indicator = Utils.findRequiredViewAsType(source, R.id.ll_top_indicator, "field 'll_top_indicator'", LinearLayout.class);
    target.tv_car_num = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tv_car_num'", TextView.class);
    target.tv_dri_lic = Utils.findRequiredViewAsType(source, R.id.tv_dri_lic, "field 'tv_dri_lic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_ll_car_dri_album, "field 'id_ll_car_dri_album' and method 'onViewClick'");
    target.id_ll_car_dri_album = Utils.castView(view, R.id.id_ll_car_dri_album, "field 'id_ll_car_dri_album'", LinearLayout.class);
    idLlCarDriAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.id_ll_car_dri_splash = Utils.findRequiredViewAsType(source, R.id.id_ll_car_dri_splash, "field 'id_ll_car_dri_splash'", LinearLayout.class);
    target.id_rl_album = Utils.findRequiredViewAsType(source, R.id.id_rl_album, "field 'id_rl_album'", RelativeLayout.class);
    target.id_rl_change = Utils.findRequiredViewAsType(source, R.id.id_rl_change, "field 'id_rl_change'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_car_dri_splash_light, "field 'iv_car_dri_splash_light' and method 'onViewClick'");
    target.iv_car_dri_splash_light = Utils.castView(view, R.id.iv_car_dri_splash_light, "field 'iv_car_dri_splash_light'", ImageView.class);
    ivCarDriSplashLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // iv_back, fl_car_num and fl_dri_lic have no field in the activity, so only their listeners
    // are bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_car_num, "method 'onViewClick'");
    flCarNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_dri_lic, "method 'onViewClick'");
    flDriLicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3HomeCameraActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so they stop referencing the view tree.
    target.cv_view = null;
    target.btn_take = null;
    target.iv_img = null;
    target.vf_view = null;
    target.iv_change = null;
    target.ll_top_indicator = null;
    target.tv_car_num = null;
    target.tv_dri_lic = null;
    target.id_ll_car_dri_album = null;
    target.id_ll_car_dri_splash = null;
    target.id_rl_album = null;
    target.id_rl_change = null;
    target.iv_car_dri_splash_light = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through them.
    btnTakeView.setOnClickListener(null);
    btnTakeView = null;
    ivImgView.setOnClickListener(null);
    ivImgView = null;
    ivChangeView.setOnClickListener(null);
    ivChangeView = null;
    idLlCarDriAlbumView.setOnClickListener(null);
    idLlCarDriAlbumView = null;
    ivCarDriSplashLightView.setOnClickListener(null);
    ivCarDriSplashLightView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    flCarNumView.setOnClickListener(null);
    flCarNumView = null;
    flDriLicView.setOnClickListener(null);
    flDriLicView = null;
  }
}
