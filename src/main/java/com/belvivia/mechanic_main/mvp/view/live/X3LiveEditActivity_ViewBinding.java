/*
 * Binds X3LiveEditActivity to its layout. It finds rl_parent, et_name and mv_view in source, casts
 * each one and assigns it, and sends iv_back clicks to onViewClick through a debouncing listener.
 * unbind clears those fields and the listener, and throws if it is called again.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3MemberButtonView;
import com.belvivia.mechanic_main.R;

public class X3LiveEditActivity_ViewBinding implements Unbinder {
  private X3LiveEditActivity target;

  /**
   * Kept so unbind can detach the back button's listener.
   */
  private View backView;

  public X3LiveEditActivity_ViewBinding(final X3LiveEditActivity target, View source) {
    this.target = target;

    View view;
    target.rl_parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.mv_view = Utils.findRequiredViewAsType(source, R.id.mv_view, "field 'mv_view'", X3MemberButtonView.class);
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
    X3LiveEditActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_parent = null;
    target.et_name = null;
    target.mv_view = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
