/*
 * Wraps a MediaPlayer in a small state machine, with each call guarded by state. The usual order
 * is setTextureView, setDataSource, then prepare. Preparation ends asynchronously, and the
 * prepared callback then starts playback and the progress loop on its own. Pause, stop, completion
 * and errors end the loop, which refreshProgress restarts. reset returns to IDLE for a new source,
 * and release ends the player.
 */
package com.belvivia.mechanic_base.widget;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * One MediaPlayer drawing into an X3MyTextureView. The owner sets a source, prepares, and hears
 * state changes and, every 100 ms while playing, the position (refreshProgress starts those
 * updates).
 */
public class X3VideoPlayer implements TextureView.SurfaceTextureListener {

    public enum State {
        IDLE, PREPARING, PLAYING, PAUSE, STOP, COMPLETE, ERROR
    }

    private static final int PROGRESS_INTERVAL = 100;

    /**
     * Created once and reused across sources through reset.
     */
    private MediaPlayer mediaPlayer;
    private X3MyTextureView textureView;
    private Surface surface;
    private State state = State.IDLE;
    private OnStateChangeListener onStateChangeListener;
    /**
     * On the main looper, so progress reaches the listener on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The task re-posts itself only while PLAYING; once the state changes, the next run
            // posts nothing.
            if (mediaPlayer != null && state == State.PLAYING) {
                if (onStateChangeListener != null) {
                    onStateChangeListener.onProgressUpdate(mediaPlayer.getCurrentPosition(), getMaxDuration());
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public X3VideoPlayer() {
        mediaPlayer = new MediaPlayer();
        initListeners();
    }

    private void initListeners() {
        mediaPlayer.setOnPreparedListener(mp -> {
            // The size goes to the texture view only when known; a source without video reports 0
            // and the view is left alone.
            if (textureView != null && mp.getVideoWidth() > 0 && mp.getVideoHeight() > 0) {
                textureView.updateTextureViewSizeCenter(mp.getVideoWidth(), mp.getVideoHeight());
            }
            // state is still PREPARING here, which passes start's guard, so a prepared source
            // always plays at once.
            start();
            refreshProgress();
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Fires when the first video frame has been drawn; other info codes are ignored.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && onStateChangeListener != null) {
                onStateChangeListener.onRenderingStart();
            }
            return false;
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            state = State.COMPLETE;
            if (onStateChangeListener != null) {
                onStateChangeListener.onComplete();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            if (onStateChangeListener != null) {
                onStateChangeListener.onError();
            }
            // true marks the error as handled, so MediaPlayer does not also call the completion
            // listener.
            return true;
        });
    }

    public void setTextureView(X3MyTextureView textureView) {
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this);
        // A texture that already exists will not fire onSurfaceTextureAvailable again, so its
        // surface is attached here.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public void setDataSource(String url) {
        try {
            // MediaPlayer takes a source only when idle, so after a previous video reset must come
            // first; either failure moves to ERROR and is reported.
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalStateException e) {
            state = State.ERROR;
            if (onStateChangeListener != null) {
                onStateChangeListener.onError();
            }
        }
    }

    public void prepare() {
        // After ERROR only reset clears the state.
        if (state == State.ERROR) {
            return;
        }
        state = State.PREPARING;
        try {
            // Returns at once; the prepared or error listener continues from here.
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            state = State.ERROR;
            if (onStateChangeListener != null) {
                onStateChangeListener.onError();
            }
        }
    }

    public void start() {
        if (state == State.IDLE || state == State.ERROR) {
            return;
        }
        mediaPlayer.start();
        state = State.PLAYING;
    }

    public void pause() {
        if (state != State.PLAYING) {
            return;
        }
        mediaPlayer.pause();
        state = State.PAUSE;
        if (onStateChangeListener != null) {
            onStateChangeListener.onPause();
        }
    }

    public void stop() {
        if (state == State.IDLE || state == State.ERROR) {
            return;
        }
        mediaPlayer.stop();
        state = State.STOP;
        if (onStateChangeListener != null) {
            onStateChangeListener.onStop();
        }
    }

    /**
     * Back to a fresh player, ready for setDataSource.
     */
    public void reset() {
        handler.removeCallbacks(progressTask);
        mediaPlayer.reset();
        state = State.IDLE;
        if (onStateChangeListener != null) {
            onStateChangeListener.onReset();
        }
    }

    public void release() {
        // A released MediaPlayer cannot be used again, so this ends the object; the surface goes
        // with it.
        handler.removeCallbacks(progressTask);
        mediaPlayer.release();
        state = State.IDLE;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Starts the periodic position updates again (they stop whenever playback stops).
     */
    public void refreshProgress() {
        // Removing first keeps a single loop even if one is running. start does not restart
        // updates, so this follows a resume.
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    /**
     * Seeks to a position in milliseconds.
     */
    public void setPrograss(int position) {
        if (state == State.IDLE || state == State.PREPARING || state == State.ERROR) {
            return;
        }
        // Ignored until preparation has finished.
        mediaPlayer.seekTo(position);
    }

    public State getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == State.PLAYING;
    }

    /**
     * Length of the video in milliseconds, 0 before it is prepared.
     */
    public int getMaxDuration() {
        // Same guard as seeking, because MediaPlayer has no duration before it is prepared.
        if (state == State.IDLE || state == State.PREPARING || state == State.ERROR) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Each new texture gets a new Surface, which becomes the player's output.
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    /**
     * false tells TextureView not to release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The view moves between pages; the player keeps its surface until the next one comes.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    public interface OnStateChangeListener {
        void onReset();

        void onRenderingStart();

        void onProgressUpdate(int pos, int duration);

        void onPause();

        void onStop();

        void onComplete();

        void onError();
    }
}
