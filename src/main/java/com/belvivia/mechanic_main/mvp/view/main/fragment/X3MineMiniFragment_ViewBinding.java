/*
 * Connects a fragment's layout to its fields and click handling. The constructor looks up each
 * required view in `source` by id, stores it in a field of `target`, and gives twelve clickable
 * views a debounced listener that passes the clicked view to `target.onViewClick`. Click targets
 * are also kept in private fields of this class, so `unbind` can detach their listeners after it
 * clears the fragment's fields. The constructor must run before `unbind`, and `unbind` works only
 * once.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3MineMiniFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set to null by `unbind`, and that null marks the bindings as
   * cleared.
   */
  private X3MineMiniFragment target;

  /**
   * Each view with a click listener is kept here, including those with no matching fragment field,
   * so that `unbind` can remove its listener.
   */
  private View viewLlAlone;

  private View viewIvCode;

  private View viewLlOne;

  private View viewLlTwo;

  private View viewLlThree;

  private View viewLlFive;

  private View viewLlSix;

  private View viewLlRecord;

  private View viewLlUse;

  private View viewRlAlone;

  private View viewRlRank;

  private View viewRlPlan;

  /**
   * Every lookup below is required: Butter Knife's `Utils` throws when an id is missing from
   * `source`, and the quoted text names the field or method in that error.
   */
  public X3MineMiniFragment_ViewBinding(final X3MineMiniFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup and a listener, before it is copied into its
    // own `view…` field.
    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.sdv_menu_header = Utils.findRequiredViewAsType(source, R.id.sdv_menu_header, "field 'sdv_menu_header'", ImageView.class);
    // The field name and the layout id are spelled differently here. The description string
    // follows the field.
    target.tv_apponint_content = Utils.findRequiredViewAsType(source, R.id.tv_appoint_content, "field 'tv_apponint_content'", TextView.class);
    target.tv_work_content = Utils.findRequiredViewAsType(source, R.id.tv_work_content, "field 'tv_work_content'", TextView.class);
    target.tv_task_content = Utils.findRequiredViewAsType(source, R.id.tv_task_content, "field 'tv_task_content'", TextView.class);
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SwipeRefreshLayout.class);
    target.tv_five = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'tv_five'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.tv_record_content = Utils.findRequiredViewAsType(source, R.id.tv_record_content, "field 'tv_record_content'", TextView.class);
    target.pb_bar = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'pb_bar'", ProgressBar.class);
    // Found as a plain `View`, with no cast, because the field's type needs none.
    target.v_set = Utils.findRequiredView(source, R.id.v_set, "field 'v_set'");
    // The view is looked up once and then cast, so the same instance gets both the `ll_alone`
    // field and the click listener.
    view = Utils.findRequiredView(source, R.id.ll_alone, "field 'll_alone' and method 'onViewClick'");
    target.ll_alone = Utils.castView(view, R.id.ll_alone, "field 'll_alone'", LinearLayout.class);
    viewLlAlone = view;
    // Debouncing drops rapid repeat clicks. Every listener in this constructor calls the same
    // `onViewClick` and passes it the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_alone_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_num, "field 'tv_alone_num'", TextView.class);
    target.tv_alone_car = Utils.findRequiredViewAsType(source, R.id.tv_alone_car, "field 'tv_alone_car'", TextView.class);
    target.tv_alone_car_num = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_num, "field 'tv_alone_car_num'", TextView.class);
    target.tv_alone_car_question = Utils.findRequiredViewAsType(source, R.id.tv_alone_car_question, "field 'tv_alone_car_question'", TextView.class);
    target.tv_earth_rank = Utils.findRequiredViewAsType(source, R.id.tv_earth_rank, "field 'tv_earth_rank'", TextView.class);
    target.tv_plan_num = Utils.findRequiredViewAsType(source, R.id.tv_plan_num, "field 'tv_plan_num'", TextView.class);
    // `iv_code` has no fragment field. It is bound only for its click, so `viewIvCode` is its only
    // reference.
    view = Utils.findRequiredView(source, R.id.iv_code, "method 'onViewClick'");
    viewIvCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'onViewClick'");
    viewLlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'onViewClick'");
    viewLlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "method 'onViewClick'");
    viewLlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_five, "method 'onViewClick'");
    viewLlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_six, "method 'onViewClick'");
    viewLlSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record, "method 'onViewClick'");
    viewLlRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use, "method 'onViewClick'");
    viewLlUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alone, "method 'onViewClick'");
    viewRlAlone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rank, "method 'onViewClick'");
    viewRlRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plan, "method 'onViewClick'");
    viewRlPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the view fields of the fragment and detaches every listener this binding added. A
   * second call throws instead of running twice.
   */
  @Override
  public void unbind() {
    X3MineMiniFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other work, so a repeated call fails the null check above.
    this.target = null;

    // The fragment keeps no references to views after unbinding.
    target.tv_name = null;
    target.tv_rank = null;
    target.sdv_menu_header = null;
    target.tv_apponint_content = null;
    target.tv_work_content = null;
    target.tv_task_content = null;
    target.sl_view = null;
    target.tv_five = null;
    target.tv_record = null;
    target.tv_record_content = null;
    target.pb_bar = null;
    target.v_set = null;
    target.ll_alone = null;
    target.tv_alone_num = null;
    target.tv_alone_car = null;
    target.tv_alone_car_num = null;
    target.tv_alone_car_question = null;
    target.tv_earth_rank = null;
    target.tv_plan_num = null;

    // Each listener holds the fragment, so removing it stops the views from keeping the fragment
    // alive.
    viewLlAlone.setOnClickListener(null);
    viewLlAlone = null;
    viewIvCode.setOnClickListener(null);
    viewIvCode = null;
    viewLlOne.setOnClickListener(null);
    viewLlOne = null;
    viewLlTwo.setOnClickListener(null);
    viewLlTwo = null;
    viewLlThree.setOnClickListener(null);
    viewLlThree = null;
    viewLlFive.setOnClickListener(null);
    viewLlFive = null;
    viewLlSix.setOnClickListener(null);
    viewLlSix = null;
    viewLlRecord.setOnClickListener(null);
    viewLlRecord = null;
    viewLlUse.setOnClickListener(null);
    viewLlUse = null;
    viewRlAlone.setOnClickListener(null);
    viewRlAlone = null;
    viewRlRank.setOnClickListener(null);
    viewRlRank = null;
    viewRlPlan.setOnClickListener(null);
    viewRlPlan = null;
  }
}
