/*
 * Connects X3GiftDonationSuccessActivity to its layout. The constructor fills the activity's two
 * view fields and wires both buttons to its onClick, and unbind reverses this. Every lookup is
 * required, so a layout that lacks one of the four ids, or holds a view of another type there,
 * makes binding throw.
 */
package com.belvivia.mechanic_main.mvp.view.groundpush;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3GiftDonationSuccessActivity_ViewBinding implements Unbinder {
  private X3GiftDonationSuccessActivity target;

  private View gotoVpGroupView;

  private View gotoHomeView;

  public X3GiftDonationSuccessActivity_ViewBinding(final X3GiftDonationSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.brand_name_tv = Utils.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brand_name_tv'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_zy, "field 'linearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_goto_vp_group, "method 'onClick'");
    gotoVpGroupView = view;
    // The debounced listener passes the clicked view itself, so onClick can tell the buttons apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goto_home, "method 'onClick'");
    gotoHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    X3GiftDonationSuccessActivity target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brand_name_tv = null;
    target.linearLayout = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    gotoVpGroupView.setOnClickListener(null);
    gotoVpGroupView = null;
    gotoHomeView.setOnClickListener(null);
    gotoHomeView = null;
  }
}
