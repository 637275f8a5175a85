/*
 * Binds the audience fragment's views by id and routes clicks on the more icon and the end text to
 * onViewClick. Every lookup is a required-view check, so an id missing from the inflated layout
 * fails at bind time; unbind later clears the fields and both click listeners.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.belvivia.mechanic_main.mvp.view.live.widget.ChatNewLayout;
import com.belvivia.mechanic_main.widget.BottomNewToolBarLayout;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget.LiveVideoManagerLayout;

/**
 * Keeps the target and the two clicked views so that unbind can detach their listeners.
 */
public class X3LiveNewRoomAudienceFragment_ViewBinding implements Unbinder {
  private X3LiveNewRoomAudienceFragment target;

  private View viewIvMore;

  private View viewTvEnd;

  /**
   * source is the root view searched for each id; each view is cast to its field's declared type,
   * and both click targets get debouncing listeners.
   */
  public X3LiveNewRoomAudienceFragment_ViewBinding(final X3LiveNewRoomAudienceFragment target,
      View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_car = Utils.findRequiredViewAsType(source, R.id.iv_car, "field 'iv_car'", ImageView.class);
    target.tv_car = Utils.findRequiredViewAsType(source, R.id.tv_car, "field 'tv_car'", TextView.class);
    target.tv_car_style = Utils.findRequiredViewAsType(source, R.id.tv_car_style, "field 'tv_car_style'", TextView.class);
    target.tv_staff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tv_staff'", TextView.class);
    // iv_more is both a field and a click target, so it is found once, cast, then given the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'iv_more' and method 'onViewClick'");
    target.iv_more = Utils.castView(view, R.id.iv_more, "field 'iv_more'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mLayoutBottomToolBar = Utils.findRequiredViewAsType(source, R.id.layout_bottom_toolbar, "field 'mLayoutBottomToolBar'", BottomNewToolBarLayout.class);
    target.mLayoutChatMessage = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'mLayoutChatMessage'", ChatNewLayout.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", ConstraintLayout.class);
    target.mLayoutVideoManager = Utils.findRequiredViewAsType(source, R.id.ll_video_view, "field 'mLayoutVideoManager'", LiveVideoManagerLayout.class);
    // tv_end has no field in the fragment; only its view is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClick'");
    viewTvEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3LiveNewRoomAudienceFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv_icon = null;
    target.tv_name = null;
    target.iv_car = null;
    target.tv_car = null;
    target.tv_car_style = null;
    target.tv_staff = null;
    target.iv_more = null;
    target.mLayoutBottomToolBar = null;
    target.mLayoutChatMessage = null;
    target.mRootView = null;
    target.mLayoutVideoManager = null;

    // Removing the listeners stops these views from calling the fragment after unbind.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvEnd.setOnClickListener(null);
    viewTvEnd = null;
  }
}
