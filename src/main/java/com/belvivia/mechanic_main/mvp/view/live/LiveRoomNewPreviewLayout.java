/*
 * Relative layout that inflates the live preview layout into itself, keeps the code image and
 * passes taps on the back image to an optional PreviewCallback. All three constructors end in the
 * three-argument one, so initView runs exactly once whichever is used.
 */
package com.belvivia.mechanic_main.mvp.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvivia.mechanic_main.R;

public class LiveRoomNewPreviewLayout extends RelativeLayout {
    private PreviewCallback previewCallback;
    private ImageView codeImage;

    public LiveRoomNewPreviewLayout(Context context) {
        this(context, null);
    }

    public LiveRoomNewPreviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveRoomNewPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the children here, which is why the following
        // findViewById calls can find them.
        inflate(context, R.layout.live_room_new_preview_layout, this);

        codeImage = findViewById(R.id.iv_code);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClicked(v));
    }

    private void onBackClicked(View v) {
        // With no callback set, a back tap does nothing.
        if (previewCallback != null) {
            previewCallback.onPreviewBack();
        }
    }


    public void setPreviewCallback(PreviewCallback previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setBottomViewVisibility(int visibility) {
    }

    public interface PreviewCallback {
        void onPreviewBack();
    }
}
