/*
 * Wires the activity's annotated fields and back-button click to the inflated views, and clears
 * them again in unbind.
 */
package com.belvivia.mechanic_main.mvp.view.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class X3HomeSearchMoreActivity_ViewBinding implements Unbinder {
  private X3HomeSearchMoreActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View backView;

  public X3HomeSearchMoreActivity_ViewBinding(final X3HomeSearchMoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all five views.
    target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    // Butter Knife's debouncing listener swallows a second tap that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3HomeSearchMoreActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rl_header = null;
    target.tv_title = null;
    target.tv_num = null;
    target.rlv_data = null;
    target.sl_view = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
