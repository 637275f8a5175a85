/*
 * Bundles one RecordBean with the View showing it, the MediaPlayer for it and a play flag, so
 * callers can keep all four together. The class only stores references and never starts, stops or
 * releases the player. isPlay changes only through setPlay or the constructor, so whoever toggles
 * playback must keep the flag in step.
 */
package com.belvivia.mechanic_base.bean.alone;

import android.media.MediaPlayer;
import android.view.View;

public class RecordAllBean {


    private RecordBean recordBeans;
    private View recordView;
    private MediaPlayer mediaPlayer;
    /**
     * Starts false, but the only constructor overwrites it with the value passed in.
     */
    private boolean isPlay = false;

    public RecordBean getRecordBeans() {
        return recordBeans;
    }

    public void setRecordBeans(RecordBean recordBeans) {
        this.recordBeans = recordBeans;
    }

    public View getRecordView() {
        return recordView;
    }

    public void setRecordView(View recordView) {
        this.recordView = recordView;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public RecordAllBean(RecordBean recordBeans, View recordView, MediaPlayer mediaPlayer, boolean isPlay) {

        this.recordBeans = recordBeans;
        this.recordView = recordView;
        this.mediaPlayer = mediaPlayer;
        this.isPlay = isPlay;
    }
}
