/*
 * Assigns X3HomeMiniOrderFragment's refresh layout and list fields from views under the given
 * root, failing if either is missing, and clears both fields on unbind.
 */
package com.belvivia.mechanic_main.mvp.view.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3HomeMiniOrderFragment_ViewBinding implements Unbinder {
  private X3HomeMiniOrderFragment target;

  public X3HomeMiniOrderFragment_ViewBinding(X3HomeMiniOrderFragment target, View source) {
    this.target = target;

    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SwipeRefreshLayout.class);
    target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    X3HomeMiniOrderFragment target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_view = null;
    target.rlv_item = null;
  }
}
