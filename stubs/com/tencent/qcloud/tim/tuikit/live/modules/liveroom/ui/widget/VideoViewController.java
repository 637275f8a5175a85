// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: hands out video tiles to the users
// who show video and takes them back.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VideoViewController {

    private final List<LiveVideoView> mVideoViews;

    public VideoViewController(List<LiveVideoView> videoViews) {
        mVideoViews = new ArrayList<>(videoViews);
    }

    /** A free tile for the user (the one already theirs, if any); null when all are in use. */
    public LiveVideoView applyVideoView(String userId) {
        for (LiveVideoView v : mVideoViews) {
            if (userId.equals(v.userId)) {
                return v;
            }
        }
        for (LiveVideoView v : mVideoViews) {
            if (v.userId == null) {
                v.userId = userId;
                v.setVisibility(View.VISIBLE);
                return v;
            }
        }
        return null;
    }

    public void recycleVideoView(String userId) {
        for (LiveVideoView v : mVideoViews) {
            if (userId.equals(v.userId)) {
                v.userId = null;
                v.stopLoading(false);
                v.setVisibility(View.GONE);
            }
        }
    }

    /** The tile of the other anchor in a PK (the first one in use). */
    public LiveVideoView getPKUserView() {
        for (LiveVideoView v : mVideoViews) {
            if (v.userId != null) {
                return v;
            }
        }
        return mVideoViews.isEmpty() ? null : mVideoViews.get(0);
    }
}
