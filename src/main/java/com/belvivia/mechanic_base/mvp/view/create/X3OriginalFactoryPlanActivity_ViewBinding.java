/*
 * Connects the activity's view fields to views found under a source view and routes taps on the
 * cancel, affirm and back views to onViewClick through debouncing listeners. unbind reverses this
 * by clearing the fields and listeners, and it may run only once.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.kproduce.roundcorners.RoundTextView;

public class X3OriginalFactoryPlanActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind then sees null and throws.
   */
  private X3OriginalFactoryPlanActivity target;

  /**
   * The clickable views are kept only so unbind can detach their listeners, which capture the
   * activity.
   */
  private View rvCancelClickView;

  private View rvAffirmClickView;

  private View ivBackClickView;

  /**
   * Searches the whole window's decor view for the ids.
   */
  public X3OriginalFactoryPlanActivity_ViewBinding(X3OriginalFactoryPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public X3OriginalFactoryPlanActivity_ViewBinding(final X3OriginalFactoryPlanActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target.rlv_plan = Utils.findRequiredViewAsType(source, R.id.rlv_plan, "field 'rlv_plan'", RecyclerView.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rv_cancel, "field 'rv_cancel' and method 'onViewClick'");
    target.rv_cancel = Utils.castView(view, R.id.rv_cancel, "field 'rv_cancel'", RoundTextView.class);
    rvCancelClickView = view;
    // The debouncing listener filters rapid repeat taps before passing the tapped view to
    // onViewClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_affirm, "field 'rv_affirm' and method 'onViewClick'");
    target.rv_affirm = Utils.castView(view, R.id.rv_affirm, "field 'rv_affirm'", RoundTextView.class);
    rvAffirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_top_tip = Utils.findRequiredViewAsType(source, R.id.tv_top_tip, "field 'tv_top_tip'", TextView.class);
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    // iv_back has no field on the activity; it is wired only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3OriginalFactoryPlanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_plan = null;
    target.rl_header = null;
    target.rv_cancel = null;
    target.rv_affirm = null;
    target.tv_title = null;
    target.tv_top_tip = null;
    target.v_bottom = null;

    // Clearing the listeners means the views no longer reference the activity through them.
    rvCancelClickView.setOnClickListener(null);
    rvCancelClickView = null;
    rvAffirmClickView.setOnClickListener(null);
    rvAffirmClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
