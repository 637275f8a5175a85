/*
 * Binds the three views of X3ServiceListItemFragment by id in its constructor and clears them
 * again in unbind, which may run only once per binding object.
 */
package com.belvivia.mechanic_base.mvp.view.create.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.widget.X3SlideBar;

public class X3ServiceListItemFragment_ViewBinding implements Unbinder {
  private X3ServiceListItemFragment target;

  public X3ServiceListItemFragment_ViewBinding(X3ServiceListItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
    // naming the field in the message.
    target.rlv_item = Utils.findRequiredViewAsType(source, R.id.rlv_item, "field 'rlv_item'", RecyclerView.class);
    target.sb_bar = Utils.findRequiredViewAsType(source, R.id.sb_bar, "field 'sb_bar'", X3SlideBar.class);
    target.ll_sbar = Utils.findRequiredViewAsType(source, R.id.ll_sbar, "field 'll_sbar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    X3ServiceListItemFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlv_item = null;
    target.sb_bar = null;
    target.ll_sbar = null;
  }
}
