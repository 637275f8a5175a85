/*
 * Draws a camera shutter button as two concentric circles and switches it between video mode
 * (modeIndex 0) and picture mode (modeIndex 1). videoToPicture and pictureToVideo set the colours
 * and animate the outer radius oRadius and the inner radius mRadius. onDraw paints both circles
 * around a fixed 31dp centre. A click calls the video or the picture callback, depending on the
 * current mode.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3CameraTakeView extends View implements View.OnClickListener {
    private Context mContext;
    private Paint mPaint;
    private Paint tPaint;
    private int radius;
    private int startColor;
    private int endColor;
    /**
     * Both radii start at 0, so nothing is drawn until one of the transition methods runs.
     */
    private int mRadius = 0;
    private int oRadius = 0;
    IOnClickTake iOnClickTake;
    private int modeIndex = 0;

    public X3CameraTakeView(Context context) {
        this(context, null);
    }

    public X3CameraTakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        tPaint = new Paint();
        tPaint.setAntiAlias(true);
        tPaint.setStyle(Paint.Style.FILL);
        startColor = Color.WHITE;
        endColor = ContextCompat.getColor(mContext, R.color._999999);
        // This value serves both as the centre coordinate and as the full circle radius.
        radius = X3ScreenUtils.dipToPx(31, mContext);
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(startColor);
        canvas.drawCircle(radius, radius, oRadius, mPaint);
        tPaint.setColor(endColor);
        canvas.drawCircle(radius, radius, mRadius, tPaint);
    }

    /**
     * The outer circle becomes grey at full size while the white inner circle shrinks by 5dp over
     * 400 ms, leaving a grey rim.
     */
    public void videoToPicture() {
        modeIndex = 1;
        startColor = ContextCompat.getColor(mContext, R.color._999999);
        endColor = Color.WHITE;
        oRadius = radius;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(radius, radius - X3ScreenUtils.dipToPx(5, mContext));
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(animation -> {
            mRadius = (int) animation.getAnimatedValue();
            invalidate();
        });
        valueAnimator.start();
    }

    /**
     * The white outer circle grows back from 3dp short to full size while the grey inner circle
     * grows from 5dp short to 3dp short, leaving a white rim.
     */
    public void pictureToVideo() {
        modeIndex = 0;
        startColor = Color.WHITE;
        endColor = ContextCompat.getColor(mContext, R.color._999999);
        ValueAnimator oValueAnimator = ValueAnimator.ofInt(radius - X3ScreenUtils.dipToPx(3, mContext), radius);
        oValueAnimator.setDuration(400);
        oValueAnimator.addUpdateListener(animation -> {
            oRadius = (int) animation.getAnimatedValue();
            invalidate();
        });
        oValueAnimator.start();
        ValueAnimator mValueAnimator = ValueAnimator.ofInt(radius - X3ScreenUtils.dipToPx(5, mContext), radius - X3ScreenUtils.dipToPx(3, mContext));
        mValueAnimator.setDuration(200);
        // This animator does not invalidate; its new radius appears on redraws triggered by the
        // outer animator.
        mValueAnimator.addUpdateListener(animation -> mRadius = (int) animation.getAnimatedValue());
        mValueAnimator.start();
    }

    @Override
    public void onClick(View v) {
        if (iOnClickTake == null) return;
        // Clicks are ignored when no listener is set.
        if (modeIndex == 0) {
            iOnClickTake.iOnClickVideo();
        } else {
            iOnClickTake.iOnClickPicture();
        }
    }

    public void setiOnClickTake(IOnClickTake iOnClickTake) {
        this.iOnClickTake = iOnClickTake;
    }

    public interface IOnClickTake {
        void iOnClickPicture();

        void iOnClickVideo();
    }
}
