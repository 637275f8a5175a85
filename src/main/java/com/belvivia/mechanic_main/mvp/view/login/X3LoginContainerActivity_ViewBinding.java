/*
 * Binds the container activity's pager and two labels to their layout views by id, and clears
 * those fields again on unbind.
 */
package com.belvivia.mechanic_main.mvp.view.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.widget.X3CustomViewPager;
import com.belvivia.mechanic_main.R;

public class X3LoginContainerActivity_ViewBinding implements Unbinder {
  private X3LoginContainerActivity target;

  public X3LoginContainerActivity_ViewBinding(X3LoginContainerActivity target, View source) {
    this.target = target;

    target.vp_login = Utils.findRequiredViewAsType(source, R.id.vp_login, "field 'vp_login'", X3CustomViewPager.class);
    target.tv_show = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tv_show'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    X3LoginContainerActivity target = this.target;
    // A second unbind fails fast; the target is copied into a local first so its fields can be
    // nulled after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_login = null;
    target.tv_show = null;
    target.tv_version = null;
  }
}
