/*
 * Draws a 270-degree white arc, and on each draw while visible it turns the arc 12 degrees and
 * asks for the next animation frame, so the redraw loop itself is the animation.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinning arc shown while a video loads; it turns only while visible.
 */
public class X3VideoLoadingProgressbar extends View {

    /**
     * One full turn every 360 / 12 = 30 frames.
     */
    private static final int STEP_DEGREES = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int startAngle;

    public X3VideoLoadingProgressbar(Context context) {
        this(context, null);
    }

    public X3VideoLoadingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Inset by a stroke width, so the stroke, which is centred on the arc, is not cut off at
        // the view's edges.
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, startAngle, 270, false, paint);
        // Once the view is not VISIBLE no frame is posted, and the spin stops until something
        // draws the view again.
        if (getVisibility() == VISIBLE) {
            startAngle = (startAngle + STEP_DEGREES) % 360;
            postInvalidateOnAnimation();
        }
    }
}
