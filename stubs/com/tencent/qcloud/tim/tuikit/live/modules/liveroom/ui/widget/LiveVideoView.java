// Stand-in for Tencent TUIKitLive (the live-room kit, a source module never published): live video needs
// TRTC and Tencent's cloud, which are not available here: one video tile (blank here), with
// a loading mark and a kick-out button.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveVideoView extends FrameLayout {

    private final TXCloudVideoView mPlayerVideo;
    private final ProgressBar mLoading;
    private final Button mKickout;
    public String userId;

    public LiveVideoView(Context context) {
        this(context, null);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPlayerVideo = new TXCloudVideoView(context);
        addView(mPlayerVideo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(View.GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mKickout = new Button(context);
        mKickout.setText("×");
        mKickout.setVisibility(View.GONE);
        addView(mKickout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public TXCloudVideoView getPlayerVideo() {
        return mPlayerVideo;
    }

    public void startLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mKickout.setVisibility(View.GONE);
    }

    public void stopLoading(boolean showKickoutBtn) {
        mLoading.setVisibility(View.GONE);
        mKickout.setVisibility(showKickoutBtn ? View.VISIBLE : View.GONE);
    }

    public void showKickoutBtn(boolean show) {
        mKickout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
