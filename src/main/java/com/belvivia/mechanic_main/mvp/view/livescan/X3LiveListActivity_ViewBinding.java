/*
 * Binds X3LiveListActivity's views. The constructor fills the four header and grid fields from the
 * source view and attaches a debouncing click listener to the end button that calls onViewClick.
 * unbind clears those fields and the listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.belvivia.mechanic_main.mvp.view.livescan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveListActivity_ViewBinding implements Unbinder {
  private X3LiveListActivity target;

  private View endView;

  public X3LiveListActivity_ViewBinding(final X3LiveListActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or belongs to another view
    // type.
    target.ll_live = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'll_live'", LinearLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_staff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tv_staff'", TextView.class);
    View view;
    endView = view = Utils.findRequiredView(source, R.id.tv_end, "method 'onViewClick'");
    view. setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    X3LiveListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_live = null;
    target.iv_icon = null;
    target.tv_name = null;
    target.tv_staff = null;

    // Removing the listener stops the end view from holding a reference to this target.
    endView.setOnClickListener(null);
    endView = null;
  }
}
