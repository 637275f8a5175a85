/*
 * A VideoView that takes the size its parent offers instead of sizing itself to the video.
 */
package com.belvivia.mechanic_main.mvp.view.preview.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomerVideoView extends VideoView {
    public CustomerVideoView(Context context) {
        super(context);
    }

    public CustomerVideoView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public CustomerVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
       // for UNSPECIFIED, so the video's aspect ratio is not applied.
       setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),
                getDefaultSize(0,heightMeasureSpec));


    }
 }
