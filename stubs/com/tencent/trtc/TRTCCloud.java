// Stand-in for Tencent LiteAV / TRTC (com.tencent.liteavsdk, not served here): live video, a device and
// cloud service that is not available here. Settings are kept; with no camera
// a snapshot of the local video is a blank frame.
package com.tencent.trtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

public class TRTCCloud {

    private static TRTCCloud sInstance;
    private TRTCCloudDef.TRTCVideoEncParam mEncParam = new TRTCCloudDef.TRTCVideoEncParam();

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TRTCCloud();
        }
        return sInstance;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        mEncParam = param;
    }

    public void snapshotVideo(String userId, int streamType, TRTCCloudListener.TRTCSnapshotListener listener) {
        // Here userId and streamType are ignored, while TRTC uses them to pick whose stream is
        // captured.
        new Handler(Looper.getMainLooper()).post(() -> listener.onSnapshotComplete(Bitmap.createBitmap(640, 360, Bitmap.Config.RGB_565)));
    }
}
