// Stand-in for Tencent SuperPlayer (the LiteAV demo player module, never published): plays a model's URL with the
// platform VideoView and tracks the player state; a snapshot of the video is not available (null).
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.liteav.demo.superplayer.model.SuperPlayerImpl;
import com.tencent.rtmp.TXLivePlayer;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();
    }

    public SuperPlayerImpl mSuperPlayer = new SuperPlayerImpl();

    private final VideoView mVideoView;
    private OnSuperPlayerViewCallback mCallback;
    private SuperPlayerDef.PlayerMode mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState mPlayerState = SuperPlayerDef.PlayerState.END;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideoView.setOnCompletionListener(mp -> mPlayerState = SuperPlayerDef.PlayerState.END);
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            mPlayerState = SuperPlayerDef.PlayerState.END;
            return true;
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    /**
     * Only the stored mode and the callbacks change in this stub; the view keeps its size and
     * window. The real player lays itself out full screen or in a floating window.
     */
    public void switchPlayMode(SuperPlayerDef.PlayerMode playerMode) {
        if (playerMode == mPlayerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = mPlayerMode;
        mPlayerMode = playerMode;
        if (mCallback != null) {
            if (playerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                mCallback.onStartFullScreenPlay();
            } else if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
                mCallback.onStopFullScreenPlay();
            }
        }
    }

    public void playWithModel(SuperPlayerModel model) {
        String url = model.url;
        if ((url == null || url.isEmpty()) && model.multiURLs != null && !model.multiURLs.isEmpty()) {
            url = model.multiURLs.get(0).url;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        mPlayerState = SuperPlayerDef.PlayerState.LOADING;
        mVideoView.setVideoURI(Uri.parse(url));
        mVideoView.setOnPreparedListener(mp -> mPlayerState = SuperPlayerDef.PlayerState.PLAYING);
        mVideoView.start();
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mPlayerState;
    }

    public void onPause() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PLAYING) {
            mVideoView.pause();
            mPlayerState = SuperPlayerDef.PlayerState.PAUSE;
        }
    }

    public void onResume() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PAUSE) {
            mVideoView.start();
            mPlayerState = SuperPlayerDef.PlayerState.PLAYING;
        }
    }

    public void release() {
        mVideoView.stopPlayback();
        mPlayerState = SuperPlayerDef.PlayerState.END;
    }

    public void resetPlayer() {
        release();
        mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    }

    public void goSnapPicture(TXLivePlayer.ITXSnapshotListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSnapshot(null));
    }
}
