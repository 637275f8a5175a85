// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: the audience's video area: the
// anchor's tile, an "anchor offline" cover, and a close control that tells its delegate.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoom;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.TRTCLiveRoomCallback;
import com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.TRTCLiveRoomImpl;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

public class LiveVideoManagerLayout extends FrameLayout {

    public interface VideoManagerLayoutDelegate {
        void onClose();
    }

    private final LiveVideoView mAnchorView;
    private final ImageView mOfflineView;
    private VideoManagerLayoutDelegate mDelegate;

    public LiveVideoManagerLayout(Context context) {
        this(context, null);
    }

    public LiveVideoManagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnchorView = new LiveVideoView(context);
        addView(mAnchorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mOfflineView = new ImageView(context);
        mOfflineView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mOfflineView.setBackgroundColor(Color.DKGRAY);
        mOfflineView.setVisibility(View.GONE);
        addView(mOfflineView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Button close = new Button(context);
        close.setText("×");
        close.setOnClickListener(v -> {
            if (mDelegate != null) {
                mDelegate.onClose();
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setVideoManagerLayoutDelegate(VideoManagerLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void updateVideoLayoutByWindowStatus() {
        requestLayout();
    }

    public void setAnchorOfflineViewVisibility(int visibility) {
        mOfflineView.setVisibility(visibility);
    }

    public void updateAnchorOfflineViewBackground(String url) {
        if (url != null && !url.isEmpty()) {
            GlideEngine.loadImage(mOfflineView, android.net.Uri.parse(url));
        }
    }

    public void startAnchorVideo(String userId, boolean isPKMode, TRTCLiveRoomCallback.ActionCallback callback) {
        mAnchorView.userId = userId;
        mAnchorView.startLoading();
        TRTCLiveRoom room = TRTCLiveRoom.sharedInstance(getContext());
        ((TRTCLiveRoomImpl) room).startPlay(userId, mAnchorView.getPlayerVideo(), (code, msg) -> {
            mAnchorView.stopLoading(false);
            if (callback != null) {
                callback.onCallback(code, msg);
            }
        });
    }

    public void stopAnchorVideo(String userId, boolean isPKMode, TRTCLiveRoomCallback.ActionCallback callback) {
        ((TRTCLiveRoomImpl) TRTCLiveRoom.sharedInstance(getContext())).stopPlay(userId, callback);
        mAnchorView.userId = null;
        mAnchorView.stopLoading(false);
    }

    public void recycleVideoView(String userId) {
        if (userId != null && userId.equals(mAnchorView.userId)) {
            mAnchorView.userId = null;
            mAnchorView.stopLoading(false);
        }
    }
}
