/*
 * Wires the main activity's tab icons, labels, marker views and header to its fields. It attaches
 * debounced click listeners to the task icon and the four tab containers. All clicks go to
 * onViewClick with the clicked view. unbind() clears those fields and listeners and may be called
 * only once.
 */
package com.belvivia.mechanic_main.mvp.view.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belvivia.mechanic_base.R;

/**
 * Binds the bottom tab bar and header views of X3MainActivity, using ids from
 * com.belvivia.mechanic_base.R, and sends clicks to onViewClick. The layout must define every id here,
 * or the constructor throws.
 */
public class X3MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value marks the binding as cleared.
   */
  private X3MainActivity target;

  /**
   * Click targets are kept separately because the four rl_* containers are not assigned to any
   * activity field. unbind() has no other way to reach them.
   */
  private View rlMineView;

  private View rlHomeView;

  private View ivTabTaskView;

  private View rlNewsView;

  private View rlCrmView;

  /**
   * Each required lookup throws an IllegalStateException naming the field or method if source
   * lacks the id. Typed lookups also fail on a class mismatch.
   */
  public X3MainActivity_ViewBinding(final X3MainActivity target, View source) {
    this.target = target;

    View view;
    // The tab icons are fetched as LottieAnimationView, so the layout must declare that type for
    // each of these ids.
    target.iv_tab_home = Utils.findRequiredViewAsType(source, R.id.iv_tab_home, "field 'iv_tab_home'", LottieAnimationView.class);
    target.iv_tab_crm = Utils.findRequiredViewAsType(source, R.id.iv_tab_crm, "field 'iv_tab_crm'", LottieAnimationView.class);
    target.iv_tab_news = Utils.findRequiredViewAsType(source, R.id.iv_tab_news, "field 'iv_tab_news'", LottieAnimationView.class);
    target.iv_tab_mines = Utils.findRequiredViewAsType(source, R.id.iv_tab_mines, "field 'iv_tab_mines'", LottieAnimationView.class);
    // iv_tab_task is both a field and a click target. It is looked up once and then cast, so the
    // same view instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_tab_task, "field 'iv_tab_task' and method 'onViewClick'");
    target.iv_tab_task = Utils.castView(view, R.id.iv_tab_task, "field 'iv_tab_task'", ImageView.class);
    ivTabTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // These views are found without a cast and stay plain View fields, so any view class in the
    // layout is accepted.
    target.v_home = Utils.findRequiredView(source, R.id.v_home, "field 'v_home'");
    target.v_message = Utils.findRequiredViewAsType(source, R.id.v_message, "field 'v_message'", TextView.class);
    target.v_opportunity = Utils.findRequiredView(source, R.id.v_opportunity, "field 'v_opportunity'");
    target.v_opportunity1 = Utils.findRequiredView(source, R.id.v_opportunity1, "field 'v_opportunity1'");
    target.v_mine = Utils.findRequiredView(source, R.id.v_mine, "field 'v_mine'");
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    target.tv_crm = Utils.findRequiredViewAsType(source, R.id.tv_crm, "field 'tv_crm'", TextView.class);
    target.tv_news = Utils.findRequiredViewAsType(source, R.id.tv_news, "field 'tv_news'", TextView.class);
    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    // The tab containers exist here only to receive clicks. The activity never gets a reference to
    // them.
    view = Utils.findRequiredView(source, R.id.rl_home, "method 'onViewClick'");
    rlHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_crm, "method 'onViewClick'");
    rlCrmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_news, "method 'onViewClick'");
    rlNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onViewClick'");
    rlMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3MainActivity target = this.target;
    // A second call throws instead of acting on a binding that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that runs after unbind() must not
    // use them.
    target.iv_tab_home = null;
    target.iv_tab_crm = null;
    target.iv_tab_news = null;
    target.iv_tab_mines = null;
    target.iv_tab_task = null;
    target.v_home = null;
    target.v_message = null;
    target.v_opportunity = null;
    target.v_opportunity1 = null;
    target.v_mine = null;
    target.rl_header = null;
    target.tv_home = null;
    target.tv_crm = null;
    target.tv_news = null;
    target.tv_mine = null;

    // Removing the listeners drops their captured reference to the activity before the stored
    // views are forgotten.
    ivTabTaskView.setOnClickListener(null);
    ivTabTaskView = null;
    rlHomeView.setOnClickListener(null);
    rlHomeView = null;
    rlCrmView.setOnClickListener(null);
    rlCrmView = null;
    rlNewsView.setOnClickListener(null);
    rlNewsView = null;
    rlMineView.setOnClickListener(null);
    rlMineView = null;
  }
}
