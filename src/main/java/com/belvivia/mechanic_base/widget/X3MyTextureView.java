/*
 * TextureView that rescales its video to fill one view dimension while keeping the video's aspect
 * ratio, centered in the view.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

public class X3MyTextureView extends TextureView {
    public X3MyTextureView(Context context) {
        super(context);
    }

    public X3MyTextureView( Context context, AttributeSet attrs ) {
        super(context,attrs);
    }

    public X3MyTextureView( Context context, AttributeSet attrs, int defStyle ) {
        super(context,attrs,defStyle);
    }

    /**
     * 设置视频比例
     */
    public void updateTextureViewSizeCenter(int videoWidth, int videoHeight) {//视频宽高

        // Needs a laid-out view: before layout getWidth and getHeight are 0, the scale factors
        // here become 0, and the matrix below degenerates.
        float sx = (float) getWidth() / videoWidth;
        float sy = (float) getHeight() / videoHeight;

        Matrix matrix = new Matrix();

        // Pre-operations apply in reverse order. The scale undoes the default stretch of the frame
        // to the view size, and the translation then centers the frame at its native size. A
        // 1920x1080 video in a 1080x1920 view is first placed at 1920x1080, offset by (-420, 420).
        matrix.preTranslate((getWidth() - videoWidth) / 2, (getHeight() - videoHeight) / 2);
        // 第一步把视频区移动到View区,使两者中心点重合.
        matrix.preScale(videoWidth / (float) getWidth(), videoHeight / (float) getHeight());

        // Portrait video is scaled to match the view height, anything else to match the view
        // width. In the example, sx = 0.5625 about the center gives 1080 x 607.5, spanning the
        // full width.
        if (videoHeight > videoWidth) {
            matrix.postScale(sy, sy, getWidth() / 2, getHeight() / 2);
            // 第二步把视频区适当压缩或拉伸到与View一样大小
        } else {
            matrix.postScale(sx, sx, getWidth() / 2, getHeight() / 2);
            // 第二步把视频区适当压缩或拉伸到与View一样大小
        }


        setTransform(matrix);
        postInvalidate();
    }
}
