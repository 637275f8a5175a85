/*
 * Connects X3RecordRelateActivity to its layout. The constructor finds the receive list, affirm
 * button, date label, search box and header in the root view and stores them in the activity's
 * fields. It sends clicks on affirm, date and back to onViewClick. Each clickable view is also
 * kept in a field here so unbind can remove its listener. unbind clears target first, so calling
 * it a second time throws IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.record;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3RecordRelateActivity_ViewBinding implements Unbinder {
  private X3RecordRelateActivity target;

  private View viewTvAffirm;

  private View viewTvDate;

  private View viewIvBack;

  public X3RecordRelateActivity_ViewBinding(final X3RecordRelateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // type, and the quoted text names the field in that message.
    target.rlv_work = Utils.findRequiredViewAsType(source, R.id.rlv_work, "field 'rlv_work'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tv_affirm' and method 'onViewClick'");
    target.tv_affirm = Utils.castView(view, R.id.tv_affirm, "field 'tv_affirm'", TextView.class);
    viewTvAffirm = view;
    // Setting a listener makes tv_affirm clickable at bind time; the activity only turns that off
    // once a list loads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    viewTvDate = view;
    // A debounced listener forwards one click from a rapid burst, so a quick double tap opens the
    // date picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    // Back has no activity field and is kept here only for listener cleanup.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3RecordRelateActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_work = null;
    target.tv_affirm = null;
    target.tv_date = null;
    target.edt_search = null;
    target.rl_header = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
