/*
 * Customises the JZ standard video player so that its top and bottom control bars stay hidden. The
 * overridden UI steps (init, setUp, tap toggle, progress-dialog dismissal and completion) set both
 * containers to GONE, and all of them except onCompletion run the parent version first. The start
 * button is hidden while playing and shown again after auto-completion, and it always shows the
 * same play icon. The start button and the loading spinner are both forced to a 40dp square.
 * hostContext is kept from the constructor and is used for the dp conversion and for the
 * orientation call on completion.
 */
package com.belvivia.mechanic_main.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_main.R;

public class MyJCVideoPlayer extends JZVideoPlayerStandard {

    /**
     * Stored after super() returns and read by changeStartButtonSize and onCompletion.
     */
    private Context hostContext;

    /**
     * Delegates with null attributes, so both constructors end up storing hostContext the same
     * way.
     */
    public MyJCVideoPlayer(Context context) {
        this(context, null);
    }

    public MyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hostContext = context;
    }

    /**
     * Runs after super.onVideoSizeChanged() and forwards textureViewContainer's current width and
     * height to JZMediaManager.textureView, only when it is non-null.
     */
    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (JZMediaManager.textureView != null) {
            JZMediaManager.textureView.setVideoSize(textureViewContainer.getWidth(), textureViewContainer.getHeight());

        }
    }

    /**
     * bottomContainer and topContainer are set to GONE again after each of these inherited steps, so they stay hidden
     * whichever step ran last.
     */
    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    /**
     * The parent toggle may show the bars on a tap, so they are hidden again right after it and a
     * tap never reveals them.
     */
    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    @Override
    public void init(Context context) {
        // The parent sets up startButton, mRetryBtn and the containers first, so those views are
        // available for the overrides that follow.
        super.init(context);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        // Clicks on startButton and on mRetryBtn both hide bottomContainer and topContainer before calling startVideo().
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                startVideo();
            }
        });
        mRetryBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomContainer.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                startVideo();
            }
        });

    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        // Both branches make the same two calls, so whatever currentScreen is, both bars end up
        // GONE after setUp.
        if (currentScreen == 2) {
            bottomContainer.setVisibility(GONE);
            topContainer.setVisibility(GONE);
        } else {
            bottomContainer.setVisibility(GONE);
            topContainer.setVisibility(GONE);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Hiding the button once playback starts leaves only the video visible; onAutoCompletion
        // makes it visible again.
        startButton.setVisibility(View.GONE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Bringing the button back after the video ends naturally lets the user tap it to replay.
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * startButton and loadingProgressBar are reset to 40dp square, overriding whatever size
     * super.changeStartButtonSize(size) applied.
     */
    @Override
    public void changeStartButtonSize(int state) {
        super.changeStartButtonSize(state);
        // The existing LayoutParams are edited in place and then passed back through
        // setLayoutParams, which makes the view lay itself out again at the new size.
        ViewGroup.LayoutParams params1 = startButton.getLayoutParams();
        params1.width = X3ScreenUtils.dipToPx(40,this.hostContext);
        params1.height = X3ScreenUtils.dipToPx(40,this.hostContext);
        startButton.setLayoutParams(params1);
        ViewGroup.LayoutParams params2 = loadingProgressBar.getLayoutParams();
        params2.width = X3ScreenUtils.dipToPx(40,this.hostContext);
        params2.height = X3ScreenUtils.dipToPx(40,this.hostContext);
        loadingProgressBar.setLayoutParams(params2);
    }

    /**
     * super.onCompletion() is not called, so only this body runs for onCompletion().
     */
    @Override
    public void onCompletion() {
        JZUtils.setRequestedOrientation(hostContext, -1);
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }


    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // Whatever image the parent picked for the current state is replaced, so the start button
        // shows the same icon in every state.
        startButton.setImageResource(R.mipmap.x3_video_play_icon);
    }
}
