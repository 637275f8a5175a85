/*
 * Binds the fragment's annotated fields to views in the inflated layout and connects the three
 * filter buttons to onViewClick. The constructor fills every field from source and keeps each
 * clickable view, so that unbind can later remove the listeners. unbind then clears the fields and
 * may run only once per binding.
 */
package com.belvivia.mechanic_main.mvp.view.rank.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class X3RankFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks a binding that has already been cleared.
   */
  private X3RankFragment target;

  /**
   * Kept only so unbind can detach its listener; the month and all fields serve the same purpose.
   */
  private View rlDayView;

  private View rlMonthView;

  private View rlAllView;

  @UiThread
  public X3RankFragment_ViewBinding(final X3RankFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field name when the id is missing or the view has another
    // type, so a layout mismatch shows up here instead of as a later null.
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_month = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tv_month'", TextView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.ll_three = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SmartRefreshLayout.class);
    target.iv_one_header = Utils.findRequiredViewAsType(source, R.id.iv_one_header, "field 'iv_one_header'", ImageView.class);
    target.tv_one_name = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'tv_one_name'", TextView.class);
    target.tv_one_num = Utils.findRequiredViewAsType(source, R.id.tv_one_num, "field 'tv_one_num'", TextView.class);
    target.iv_two_header = Utils.findRequiredViewAsType(source, R.id.iv_two_header, "field 'iv_two_header'", ImageView.class);
    target.tv_two_name = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'tv_two_name'", TextView.class);
    target.tv_two_num = Utils.findRequiredViewAsType(source, R.id.tv_two_num, "field 'tv_two_num'", TextView.class);
    target.iv_three_header = Utils.findRequiredViewAsType(source, R.id.iv_three_header, "field 'iv_three_header'", ImageView.class);
    target.tv_three_name = Utils.findRequiredViewAsType(source, R.id.tv_three_name, "field 'tv_three_name'", TextView.class);
    target.tv_three_num = Utils.findRequiredViewAsType(source, R.id.tv_three_num, "field 'tv_three_num'", TextView.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.rl_three = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
    target.rlv_rank = Utils.findRequiredViewAsType(source, R.id.rlv_rank, "field 'rlv_rank'", RecyclerView.class);
    // The quoted method name goes into the error message if the clickable view is missing.
    view = Utils.findRequiredView(source, R.id.rl_day, "method 'onViewClick'");
    rlDayView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on a filter
    // triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month, "method 'onViewClick'");
    rlMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClick'");
    rlAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target locally before clearing it, so a second call hits the null check and throws.
    X3RankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment no longer holds its views, and any code that touches them sees
    // null.
    target.tv_day = null;
    target.tv_month = null;
    target.tv_all = null;
    target.ll_three = null;
    target.ll_empty = null;
    target.srl_view = null;
    target.iv_one_header = null;
    target.tv_one_name = null;
    target.tv_one_num = null;
    target.iv_two_header = null;
    target.tv_two_name = null;
    target.tv_two_num = null;
    target.iv_three_header = null;
    target.tv_three_name = null;
    target.tv_three_num = null;
    target.rl_two = null;
    target.rl_three = null;
    target.rlv_rank = null;

    // Removing the listeners stops the button views from holding the anonymous classes that refer
    // to the fragment.
    rlDayView.setOnClickListener(null);
    rlDayView = null;
    rlMonthView.setOnClickListener(null);
    rlMonthView = null;
    rlAllView.setOnClickListener(null);
    rlAllView = null;
  }
}
