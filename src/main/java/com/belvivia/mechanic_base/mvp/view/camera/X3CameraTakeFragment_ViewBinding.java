/*
 * Wires the capture fragment's views. It looks up each view by id from the given root, assigns the
 * typed ones to the fragment's fields, and routes clicks on seven of them to the fragment's single
 * onViewClick, which tells them apart by view id. The views carrying listeners are also kept in
 * this class's own fields, so unbind can detach those listeners after nulling the fragment's view
 * fields. The root must contain every listed id, and unbind works once per binding.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3CameraPrograssView;
import com.belvivia.mechanic_base.widget.X3CameraTakeView;
import com.kproduce.roundcorners.RoundImageView;
import com.otaliastudios.cameraview.CameraView;

public class X3CameraTakeFragment_ViewBinding implements Unbinder {
  private X3CameraTakeFragment target;

  /**
   * Views carrying click listeners, held only so unbind can remove the listeners.
   */
  private View flashClickView;

  private View finishClickView;

  private View backClickView;

  private View lastClickView;

  private View noticeClickView;

  /**
   * iv_small and iv_big are bound for clicks only, with no field in the fragment, so these two
   * fields are the only references kept to them.
   */
  private View smallClickView;

  private View bigClickView;

  /**
   * Only a root-view constructor exists, unlike the activity bindings, since a fragment has no
   * window of its own to search; the caller supplies the fragment's root.
   */
  public X3CameraTakeFragment_ViewBinding(final X3CameraTakeFragment target, View source) {
    this.target = target;

    target.cv_view = Utils.findRequiredViewAsType(source, R.id.cv_view, "field 'cv_view'", CameraView.class);
    target.cv_take = Utils.findRequiredViewAsType(source, R.id.cv_take, "field 'cv_take'", X3CameraTakeView.class);
    View view;
    // findRequiredView followed by castView keeps the untyped View so it can also take the
    // listener. Either call throws if the id is absent or the type is wrong.
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'iv_flash' and method 'onViewClick'");
    target.iv_flash = Utils.castView(view, R.id.iv_flash, "field 'iv_flash'", ImageView.class);
    flashClickView = view;
    // A DebouncingOnClickListener drops a click if another debounced click was already handled in
    // the same main-thread frame. So a double tap, or two buttons pressed together, reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.cv_prograss = Utils.findRequiredViewAsType(source, R.id.cv_prograss, "field 'cv_prograss'", X3CameraPrograssView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'onViewClick'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_img = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rl_img'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'iv_last' and method 'onViewClick'");
    target.iv_last = Utils.castView(view, R.id.iv_last, "field 'iv_last'", ImageView.class);
    lastClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.rlv_camera = Utils.findRequiredViewAsType(source, R.id.rlv_camera, "field 'rlv_camera'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_notice, "field 'iv_camera_notice' and method 'onViewClick'");
    target.iv_camera_notice = Utils.castView(view, R.id.iv_camera_notice, "field 'iv_camera_notice'", RoundImageView.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_ai = Utils.findRequiredViewAsType(source, R.id.rl_ai, "field 'rl_ai'", RelativeLayout.class);
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
    target.sb_bar = Utils.findRequiredViewAsType(source, R.id.sb_bar, "field 'sb_bar'", SeekBar.class);
    target.iv_ai = Utils.findRequiredViewAsType(source, R.id.iv_ai, "field 'iv_ai'", ImageView.class);
    // The description names only the method, so a missing id produces an error without a field
    // name.
    view = Utils.findRequiredView(source, R.id.iv_small, "method 'onViewClick'");
    smallClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_big, "method 'onViewClick'");
    bigClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3CameraTakeFragment target = this.target;
    // Throws on a second call; the target field is cleared right after this check.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fragment's view fields are nulled first, so the fragment no longer holds these views.
    target.cv_view = null;
    target.cv_take = null;
    target.iv_flash = null;
    target.cv_prograss = null;
    target.tv_min = null;
    target.tv_finish = null;
    target.rl_bottom = null;
    target.rl_img = null;
    target.iv_back = null;
    target.iv_last = null;
    target.iv_image = null;
    target.rlv_camera = null;
    target.iv_camera_notice = null;
    target.rl_ai = null;
    target.tv_text = null;
    target.sb_bar = null;
    target.iv_ai = null;

    // Removing the listeners drops each anonymous listener's captured reference to the fragment;
    // the views are then released here as well.
    flashClickView.setOnClickListener(null);
    flashClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    lastClickView.setOnClickListener(null);
    lastClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    smallClickView.setOnClickListener(null);
    smallClickView = null;
    bigClickView.setOnClickListener(null);
    bigClickView = null;
  }
}
