/*
 * Frame layout that hosts the audience fragment and follows the anchor layout's pattern. The
 * attribute constructor inflates the container and creates the fragment. showAudienceFragment
 * packs the room id, anchor id, CDN flag and CDN URL into the fragment's arguments and adds it by
 * tag. exitAudience asks the fragment to leave the room and notify.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tim.tuikit.live.R;

public class TUINewLiveRoomAudienceLayout extends FrameLayout {
    private X3LiveNewRoomAudienceFragment audienceFragment;
    private FragmentManager fragmentManager;
    private AudienceLayoutDelegate delegate;

    public TUINewLiveRoomAudienceLayout(Context context) {
        super(context);
    }

    public TUINewLiveRoomAudienceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout and container ids come from the live library's R class, not from the app's
        // own.
        inflate(context, R.layout.live_layout_live_room_audience, this);
        audienceFragment = new X3LiveNewRoomAudienceFragment();
    }

    public void showAudienceFragment(FragmentManager manager, long roomId, String anchorId, boolean isAutoPlay, String cdnUrl) {
        Bundle bundle = new Bundle();
        bundle.putLong("room_id", roomId);
        bundle.putString("anchor_id", anchorId);
        // The isAutoPlay argument is stored under the "use_cdn" key.
        bundle.putBoolean("use_cdn", isAutoPlay);
        bundle.putString("cdn_url", cdnUrl);
        audienceFragment.setArguments(bundle);
        fragmentManager = manager;
        fragmentManager.beginTransaction().add(R.id.live_audience_container, audienceFragment, "tuikit-live-audience-fragment").commit();
    }

    public void setLiveRoomAudienceDelegate(AudienceLayoutDelegate delegate) {
        this.delegate = delegate;
        // The delegate is registered as the fragment's exit listener.
        audienceFragment.setExitListener(this.delegate);
    }

    public void exitAudience() {
        if (audienceFragment != null) {
            audienceFragment.exitRoomAndNotify();
        }
    }

    public interface AudienceLayoutDelegate {
        /**
         * 退出房间
         */
        void onExit();

        /**
         * 失败回调
         *
         * @param code 错误码
         * @param msg  错误信息
         */
        void onError(int code, String msg);
    }
}
