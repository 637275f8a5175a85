/*
 * Binds the anchor layout field of X3LiveActivity by id from the given root view. The lookup fails
 * when the view is missing or of another type. unbind clears the field and throws if the bindings
 * were already cleared.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveActivity_ViewBinding implements Unbinder {
  private X3LiveActivity target;

  public X3LiveActivity_ViewBinding(X3LiveActivity target, View source) {
    this.target = target;

    target.mLayoutTuiLiverRomAnchor = Utils.findRequiredViewAsType(source, R.id.tui_liveroom_anchor_layout, "field 'mLayoutTuiLiverRomAnchor'", TUINewLiveRoomAnchorLayout.class);
  }

  @Override
  public void unbind() {
    X3LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTuiLiverRomAnchor = null;
  }
}
