/*
 * Binds the audience layout field of X3LiveRoomAudienceActivity to its view in a given root and
 * clears it in unbind. The lookup throws if layout_room_audience is missing, and a second unbind
 * throws too.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvivia.mechanic_main.R;

public class X3LiveRoomAudienceActivity_ViewBinding implements Unbinder {
    private X3LiveRoomAudienceActivity target;

    public X3LiveRoomAudienceActivity_ViewBinding(X3LiveRoomAudienceActivity target, View source) {
        this.target = target;

        target.mTUILiveRoomAudienceLayout = Utils.findRequiredViewAsType(source, R.id.layout_room_audience, "field 'mTUILiveRoomAudienceLayout'", TUINewLiveRoomAudienceLayout.class);
    }

    @Override
    public void unbind() {
        X3LiveRoomAudienceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTUILiveRoomAudienceLayout = null;
    }
}
