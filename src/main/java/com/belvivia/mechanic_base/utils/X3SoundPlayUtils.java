/*
 * Holds one shared SoundPool that plays short sound effects on the system stream. init must run
 * before play: each call builds a new pool that replaces the previous one and loads two raw sounds
 * into it. play then starts a sound by its pool ID.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.belvivia.mechanic_base.R;

public class X3SoundPlayUtils {
    public static X3SoundPlayUtils soundPlayUtils;
    static Context mContext;
    @Deprecated
    public static SoundPool mSoundPlayer;

    public static X3SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new X3SoundPlayUtils();
        }
        // API 21 and later configure the pool through AudioAttributes with at most two
        // simultaneous streams, while older versions use the constructor with five.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            mSoundPlayer = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(builder.build()).build();
        } else {
            mSoundPlayer = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        }
        mContext = context;
        try {
            //载入音频流，返回一个soundID(int类型)
            mSoundPlayer.load(mContext, R.raw.x3_new_work, 1);
            mSoundPlayer.load(mContext, R.raw.x3_del_tag, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soundPlayUtils;
    }

    public static void play(int soundID) {
        // Plays once at full volume on both channels, at lowest priority, with no loop and at
        // normal speed. Calling this before init throws because the pool is still null.
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }


}
