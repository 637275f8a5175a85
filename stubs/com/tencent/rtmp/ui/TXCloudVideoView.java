// Stand-in for Tencent LiteAV / TRTC (com.tencent.liteavsdk, not served here): live video, a device and
// cloud service that is not available here: the view video is drawn into (it stays
// blank here).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
