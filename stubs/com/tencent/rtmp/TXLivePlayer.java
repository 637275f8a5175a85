// Stand-in for Tencent LiteAV / TRTC (com.tencent.liteavsdk, not served here): live video, a device and
// cloud service that is not available here.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    /** Gets a picture of the video (null when there is none). */
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }
}
