// Stand-in for Tencent SuperPlayer (the LiteAV demo player module, never published): modes and states.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {

    public enum PlayerMode {
        WINDOW, FULLSCREEN, FLOAT
    }

    public enum PlayerState {
        PLAYING, PAUSE, LOADING, END
    }
}
