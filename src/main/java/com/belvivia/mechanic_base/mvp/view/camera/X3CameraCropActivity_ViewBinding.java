/*
 * Binds X3CameraCropActivity's views by id, either from the activity's decor view or from a given
 * root. It stores each view in the activity's fields and sends clicks on six views to onViewClick
 * through debouncing listeners. unbind clears those fields and listeners, and a second call throws
 * because the target is already null.
 */
package com.belvivia.mechanic_base.mvp.view.camera;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3PictureNewTagLayout;

public class X3CameraCropActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as cleared.
   */
  private X3CameraCropActivity target;

  /**
   * Clickable views kept so unbind can remove their listeners.
   */
  private View btnOkView;
  private View tvTagView;
  private View tvRotaView;
  private View ivLastView;
  private View tvTailorView;
  private View rlBottomView;

  /**
   * Uses the activity's decor view as the root for every lookup.
   */
  public X3CameraCropActivity_ViewBinding(X3CameraCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X3CameraCropActivity_ViewBinding(final X3CameraCropActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw with the given description when the id is missing or
    // the view has a different type.
    target.rlv_camera = Utils.findRequiredViewAsType(source, R.id.rlv_camera, "field 'rlv_camera'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClick'");
    target.btn_ok = Utils.castView(view, R.id.btn_ok, "field 'btn_ok'", Button.class);
    btnOkView = view;
    // Each listener forwards the clicked view itself, so onViewClick tells the sources apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.pl_tag = Utils.findRequiredViewAsType(source, R.id.pl_tag, "field 'pl_tag'", X3PictureNewTagLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_tag, "field 'tv_tag' and method 'onViewClick'");
    target.tv_tag = Utils.castView(view, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    tvTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rota, "field 'tv_rota' and method 'onViewClick'");
    target.tv_rota = Utils.castView(view, R.id.tv_rota, "field 'tv_rota'", TextView.class);
    tvRotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_last, "field 'iv_last' and method 'onViewClick'");
    target.iv_last = Utils.castView(view, R.id.iv_last, "field 'iv_last'", ImageView.class);
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tailor, "field 'tv_tailor' and method 'onViewClick'");
    target.tv_tailor = Utils.castView(view, R.id.tv_tailor, "field 'tv_tailor'", TextView.class);
    tvTailorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // rl_bottom has no field; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onViewClick'");
    rlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and nulled first, so a second call hits the check and throws.
    X3CameraCropActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_camera = null;
    target.btn_ok = null;
    target.iv_image = null;
    target.pl_tag = null;
    target.tv_tag = null;
    target.tv_rota = null;
    target.rl_parent = null;
    target.ll_bottom = null;
    target.iv_last = null;
    target.tv_tailor = null;

    // Detaching the listeners and dropping the stored views ends their hold on the activity.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    tvTagView.setOnClickListener(null);
    tvTagView = null;
    tvRotaView.setOnClickListener(null);
    tvRotaView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    tvTailorView.setOnClickListener(null);
    tvTailorView = null;
    rlBottomView.setOnClickListener(null);
    rlBottomView = null;
  }
}
