// Stand-in for Tencent LiteAV / TRTC (com.tencent.liteavsdk, not served here): live video, a device and
// cloud service that is not available here.
package com.tencent.trtc;

import android.graphics.Bitmap;

public class TRTCCloudListener {

    public interface TRTCSnapshotListener {
        void onSnapshotComplete(Bitmap bmp);
    }
}
