/*
 * Binds X3LiveNewRoomAnchorFragment to its layout. It finds eleven views in source and assigns
 * them to the fragment's fields. v_green and v_click stay plain View, and the others are cast to
 * their widget types. tv_end and iv_switch both send their clicks to the one method OnViewClick,
 * which receives the clicked view. Each click goes through DebouncingOnClickListener, so repeated
 * rapid taps are dropped. unbind clears every field and both listeners and can run only once.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveNewRoomAnchorFragment_ViewBinding implements Unbinder {
  private X3LiveNewRoomAnchorFragment target;

  /**
   * References to the two clickable views are kept because the fragment has no fields for them,
   * and unbind needs them to detach the listeners.
   */
  private View endView;

  private View switchView;

  public X3LiveNewRoomAnchorFragment_ViewBinding(final X3LiveNewRoomAnchorFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_wifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'iv_wifi'", ImageView.class);
    // Found without a type, so the field receives a plain View.
    target.v_green = Utils.findRequiredView(source, R.id.v_green, "field 'v_green'");
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_car_style = Utils.findRequiredViewAsType(source, R.id.tv_car_style, "field 'tv_car_style'", TextView.class);
    target.v_click = Utils.findRequiredView(source, R.id.v_click, "field 'v_click'");
    target.rl_car = Utils.findRequiredViewAsType(source, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    // The same local variable is reused for each clickable view after it has been stored in its
    // own field.
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'OnViewClick'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    // Routed to the same handler as tv_end; OnViewClick gets the clicked view to tell which one
    // was pressed.
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'OnViewClick'");
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3LiveNewRoomAnchorFragment target = this.target;
    // Throws on a repeat call rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.iv_wifi = null;
    target.v_green = null;
    target.rl_top = null;
    target.iv_header = null;
    target.tv_name = null;
    target.iv_car = null;
    target.tv_car = null;
    target.tv_car_style = null;
    target.v_click = null;
    target.rl_car = null;

    // Removing both listeners drops the anonymous classes' references to the fragment.
    endView.setOnClickListener(null);
    endView = null;
    switchView.setOnClickListener(null);
    switchView = null;
  }
}
