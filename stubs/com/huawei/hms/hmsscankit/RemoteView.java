// Stand-in for Huawei HMS Scan Kit (com.huawei.hms:scan, vendor repository only): the camera scanning view. There is
// no camera scanner here: the view follows its host's lifecycle and reports no codes.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

public class RemoteView extends FrameLayout {

    private final Rect mBoundingBox;
    private final int mFormat;
    private OnResultCallback mCallback;

    private RemoteView(Builder builder) {
        super(builder.context);
        mBoundingBox = builder.boundingBox;
        mFormat = builder.format;
        setBackgroundColor(Color.BLACK);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        mCallback = callback;
    }

    /**
     * Empty here, as are the other lifecycle calls; Scan Kit's RemoteView opens the camera on
     * these calls and hands decoded codes to the result callback.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mCallback = null;
    }

    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int format;

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setBoundingBox(Rect boundingBox) {
            this.boundingBox = boundingBox;
            return this;
        }

        public Builder setFormat(int format, int... otherFormats) {
            this.format = format;
            return this;
        }

        public RemoteView build() {
            return new RemoteView(this);
        }
    }
}
