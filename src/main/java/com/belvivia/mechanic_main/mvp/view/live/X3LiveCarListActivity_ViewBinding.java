/*
 * Binds X3LiveCarListActivity to its layout. It finds each required view in source, casts it and
 * assigns it to the matching field, and wires iv_back to onViewClick. DebouncingOnClickListener
 * ignores further clicks until the current one has been handled. unbind reverses this and can run
 * only once.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveCarListActivity_ViewBinding implements Unbinder {
  private X3LiveCarListActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View backView;

  public X3LiveCarListActivity_ViewBinding(final X3LiveCarListActivity target, View source) {
    this.target = target;

    View view;
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.rlv_car = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'rlv_car'", RecyclerView.class);
    target.srl_view = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srl_view'", SwipeRefreshLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    // The description string names the method in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3LiveCarListActivity target = this.target;
    // A second call to unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_parent = null;
    target.rlv_car = null;
    target.srl_view = null;
    target.iv_empty = null;
    target.tv_empty = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
