// Stand-in for Tencent LiteAV's TXVodPlayer (com.tencent.liteavsdk, not served here): how video fills its
// view (0 = fill the view, cropping; 1 = fit the whole picture).
package com.tencent.rtmp;

public class TXVodPlayer {

    private int renderMode;

    public void setRenderMode(int mode) {
        // The mode is only stored here, while the real player uses it to rescale its video.
        renderMode = mode;
    }

}
