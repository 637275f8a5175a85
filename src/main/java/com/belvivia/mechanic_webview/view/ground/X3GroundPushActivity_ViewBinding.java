/*
 * Butter Knife binding that looks up the required layout_2 RelativeLayout in the source view and
 * stores it in the activity's field; unbind clears that field.
 */
package com.belvivia.mechanic_webview.view.ground;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_base.R;

public class X3GroundPushActivity_ViewBinding implements Unbinder {
  private X3GroundPushActivity target;

  public X3GroundPushActivity_ViewBinding(X3GroundPushActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a RelativeLayout.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout_2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    X3GroundPushActivity target = this.target;
    // Nulling target first makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_2 = null;
  }
}
