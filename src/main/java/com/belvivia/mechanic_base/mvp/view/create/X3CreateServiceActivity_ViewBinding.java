/*
 * Binds views from an X3CreateServiceActivity layout to that activity's fields and wires ten of
 * them to its onClick, using ButterKnife's Utils lookups and debounced listeners. The constructor
 * does all the work: it finds each id under the source view, casts it to the field's declared type
 * and assigns it. It also keeps each clickable view in a private field. unbind may run only once;
 * it nulls the activity's fields, then uses those kept references to remove the listeners, so the
 * views stop holding callbacks into the activity.
 */
package com.belvivia.mechanic_base.mvp.view.create;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3CreateServiceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first; that null is how a second
   * unbind call is detected.
   */
  private X3CreateServiceActivity target;

  /**
   * Each bound* field holds the same view its listener was set on, so unbind can detach it even
   * after the matching activity field has been nulled.
   */
  private View boundEtCarNum;

  private View boundBtnCreat;

  private View boundTvCancel;

  private View boundIvCheck;

  private View boundRlHeader;

  private View boundTvClear;

  private View boundTvCheck;

  private View boundRlCar;

  private View boundIvTake;

  private View boundTvSearch;

  /**
   * Searches the window's decor view, so the activity's layout must already be set when this runs;
   * otherwise the first required lookup throws.
   */
  public X3CreateServiceActivity_ViewBinding(X3CreateServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in source order and stop at the first failure. findRequiredView throws
   * IllegalStateException with the description string when an id is absent, and castView throws
   * when the view is not of the requested class. The fields assigned before that point stay set,
   * and the caller gets no binder to unbind them.
   */
  public X3CreateServiceActivity_ViewBinding(final X3CreateServiceActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and onClick, so a missing-view error says what needed
    // the view.
    view = Utils.findRequiredView(source, R.id.et_car_num, "field 'et_car_num' and method 'onClick'");
    target.et_car_num = Utils.castView(view, R.id.et_car_num, "field 'et_car_num'", EditText.class);
    boundEtCarNum = view;
    // ButterKnife's DebouncingOnClickListener keeps its enabled flag static and re-enables it in a
    // posted task. A tap on one bound view can therefore swallow an immediate tap on any other.
    // Each listener passes the clicked view itself, so one onClick serves all ten views by
    // checking which view it got.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click method are fetched with a type check in a single call and get no entry
    // in unbind's listener cleanup.
    target.rl_load = Utils.findRequiredViewAsType(source, R.id.rl_load, "field 'rl_load'", RelativeLayout.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_creat, "field 'btn_creat' and method 'onClick'");
    target.btn_creat = Utils.castView(view, R.id.btn_creat, "field 'btn_creat'", Button.class);
    boundBtnCreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    boundTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onClick'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    boundIvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_header, "field 'rl_header' and method 'onClick'");
    target.rl_header = Utils.castView(view, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    boundRlHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // v_bg and v_bottom are kept as plain View, so no cast or type check happens for them.
    target.v_bg = Utils.findRequiredView(source, R.id.v_bg, "field 'v_bg'");
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    boundTvClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tv_check' and method 'onClick'");
    target.tv_check = Utils.castView(view, R.id.tv_check, "field 'tv_check'", TextView.class);
    boundTvCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car, "field 'rl_car' and method 'onClick'");
    target.rl_car = Utils.castView(view, R.id.rl_car, "field 'rl_car'", RelativeLayout.class);
    boundRlCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout element with id sl_view must be a RelativeLayout or a subclass, or castView
    // inside this call throws.
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_take, "field 'iv_take' and method 'onClick'");
    target.iv_take = Utils.castView(view, R.id.iv_take, "field 'iv_take'", ImageView.class);
    boundIvTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_recent = Utils.findRequiredViewAsType(source, R.id.tv_recent, "field 'tv_recent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tv_search' and method 'onClick'");
    target.tv_search = Utils.castView(view, R.id.tv_search, "field 'tv_search'", TextView.class);
    boundTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_recent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'll_recent'", LinearLayout.class);
    target.rlv_number = Utils.findRequiredViewAsType(source, R.id.rlv_number, "field 'rlv_number'", RecyclerView.class);
    target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
  }

  @Override
  public void unbind() {
    X3CreateServiceActivity target = this.target;
    // A second call fails here with a clear message instead of dereferencing the bound views after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not use these view fields until it binds again; each one is
    // null.
    target.et_car_num = null;
    target.rl_load = null;
    target.tv_notice = null;
    target.btn_creat = null;
    target.tv_cancel = null;
    target.iv_check = null;
    target.rl_header = null;
    target.v_bg = null;
    target.tv_clear = null;
    target.rl_content = null;
    target.tv_check = null;
    target.rl_car = null;
    target.sl_view = null;
    target.iv_take = null;
    target.tv_recent = null;
    target.tv_search = null;
    target.ll_recent = null;
    target.rlv_number = null;
    target.v_bottom = null;

    // Listeners are cleared through the kept references because the activity fields above are
    // already null. Without this step each view would keep a listener that still references the
    // activity.
    boundEtCarNum.setOnClickListener(null);
    boundEtCarNum = null;
    boundBtnCreat.setOnClickListener(null);
    boundBtnCreat = null;
    boundTvCancel.setOnClickListener(null);
    boundTvCancel = null;
    boundIvCheck.setOnClickListener(null);
    boundIvCheck = null;
    boundRlHeader.setOnClickListener(null);
    boundRlHeader = null;
    boundTvClear.setOnClickListener(null);
    boundTvClear = null;
    boundTvCheck.setOnClickListener(null);
    boundTvCheck = null;
    boundRlCar.setOnClickListener(null);
    boundRlCar = null;
    boundIvTake.setOnClickListener(null);
    boundIvTake = null;
    boundTvSearch.setOnClickListener(null);
    boundTvSearch = null;
  }
}
