/*
 * Links an X3MainNewSiveTainActivity to the views of its layout: a list, a title and two action
 * buttons, an app bar with a two-part header, a Lottie animation and a completion panel. Five
 * views, iv_cancel, tv_live, iv_preview, iv_back and tv_one, get debouncing click listeners that
 * all call the same onMainNewViewClick, so that method must tell them apart by view id. unbind
 * nulls every bound field, removes all five listeners and may run only once.
 */
package com.belvivia.mechanic_base.mvp.view.sivetain;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3MarqueeText;
import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.google.android.material.appbar.AppBarLayout;

public class X3MainNewSiveTainActivity_ViewBinding implements Unbinder {
  private X3MainNewSiveTainActivity target;

  /**
   * One reference per clickable view, held so unbind can detach its listener; ivBackView and
   * tvOneView are the only references to their views, as the activity has no fields for them.
   */
  private View ivCancelView;

  private View tvLiveView;

  private View ivPreviewView;

  private View ivBackView;

  private View tvOneView;

  public X3MainNewSiveTainActivity_ViewBinding(X3MainNewSiveTainActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public X3MainNewSiveTainActivity_ViewBinding(final X3MainNewSiveTainActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes ButterKnife throw, naming the field in its
    // message.
    target.rlv_main_tain = Utils.findRequiredViewAsType(source, R.id.rlv_main_tain, "field 'rlv_main_tain'", RecyclerView.class);
    // Views that are both fields and click sources are fetched once as a View, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onMainNewViewClick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    ivCancelView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly on an earlier one, so a
    // fast double tap triggers a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainNewViewClick(v);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", X3MarqueeText.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", X3MemberButtonView.class);
    target.btn_before = Utils.findRequiredViewAsType(source, R.id.btn_before, "field 'btn_before'", X3MemberButtonView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.cl_header = Utils.findRequiredViewAsType(source, R.id.cl_header, "field 'cl_header'", CoordinatorLayout.class);
    target.iv_header_one = Utils.findRequiredViewAsType(source, R.id.iv_header_one, "field 'iv_header_one'", ImageView.class);
    target.iv_header_two = Utils.findRequiredViewAsType(source, R.id.iv_header_two, "field 'iv_header_two'", ImageView.class);
    target.tv_header_one = Utils.findRequiredViewAsType(source, R.id.tv_header_one, "field 'tv_header_one'", TextView.class);
    target.tv_header_two = Utils.findRequiredViewAsType(source, R.id.tv_header_two, "field 'tv_header_two'", TextView.class);
    // Kept as a plain View, so no cast or type check is done for this field.
    target.v_header_two = Utils.findRequiredView(source, R.id.v_header_two, "field 'v_header_two'");
    view = Utils.findRequiredView(source, R.id.tv_live, "field 'tv_live' and method 'onMainNewViewClick'");
    target.tv_live = Utils.castView(view, R.id.tv_live, "field 'tv_live'", TextView.class);
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainNewViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_preview, "field 'iv_preview' and method 'onMainNewViewClick'");
    target.iv_preview = Utils.castView(view, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
    ivPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainNewViewClick(v);
      }
    });
    target.lav = Utils.findRequiredViewAsType(source, R.id.lav, "field 'lav'", LottieAnimationView.class);
    target.rl_complete = Utils.findRequiredViewAsType(source, R.id.rl_complete, "field 'rl_complete'", RelativeLayout.class);
    // iv_back and tv_one are bound for clicks only; the text mentions just the method because no
    // field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onMainNewViewClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainNewViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onMainNewViewClick'");
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMainNewViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    X3MainNewSiveTainActivity target = this.target;
    // target doubles as the bound flag: it is nulled just after this check, so a second unbind
    // throws instead of clearing views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_main_tain = null;
    target.iv_cancel = null;
    target.tv_title = null;
    target.btn_submit = null;
    target.btn_before = null;
    target.app_bar = null;
    target.cl_header = null;
    target.iv_header_one = null;
    target.iv_header_two = null;
    target.tv_header_one = null;
    target.tv_header_two = null;
    target.v_header_two = null;
    target.tv_live = null;
    target.iv_preview = null;
    target.lav = null;
    target.rl_complete = null;

    // Clearing each listener drops the anonymous listener's reference to the activity through
    // target.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    ivPreviewView.setOnClickListener(null);
    ivPreviewView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
  }
}
