/*
 * Binds X3ServiceListFragment's sl_view and rlv_item fields to views in the given root view, and
 * unbind clears them again. The constructor throws if either view is missing or has the wrong
 * type. Because unbind drops its target reference, calling it a second time throws
 * IllegalStateException instead of clearing the fields twice.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class X3ServiceListFragment_ViewBinding implements Unbinder {
  private X3ServiceListFragment target;

  public X3ServiceListFragment_ViewBinding(X3ServiceListFragment target, View source) {
    this.target = target;

    target.sl_view = Utils.findRequiredViewAsType(source, R.id.sl_view, "field 'sl_view'", SmartRefreshLayout.class);
    target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    X3ServiceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first lets the check above detect a repeated unbind.
    this.target = null;

    target.sl_view = null;
    target.rlv_item = null;
  }
}
