/*
 * Draws a 240-degree gauge starting at -210 degrees, with a faint remainder track, a solid
 * progress arc and a white-ringed dot at the progress end. Progress is a percentage mapped to an
 * angle of progress × 240 / 100. changeAngle animates that angle from 0 after a one-second delay
 * and sets the colour status from a threshold of 60, while changeOneAngle sets it at once unless
 * that animation is still running. Status 0 selects the red colours and any other value the green
 * ones.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3TainNewTimeView extends View {

    private int startX;
    private int angle = 0;
    private int status;

    private Context mContext;
    private Paint mPaint;

    private String angelColor = "#20FFFFFF";
    private ValueAnimator valueAnimator;

    public X3TainNewTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public X3TainNewTimeView(Context context) {
        this(context, null);
    }

    public X3TainNewTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 10 dp serves as both the stroke width and the inset of the arc's bounds, so the
        // round-capped stroke stays inside the view.
        startX = X3ScreenUtils.dipToPx(10, mContext);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(startX);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        //背景
        if (status == 0) {
            mPaint.setColor(Color.parseColor("#20F34343"));
        } else {
            mPaint.setColor(Color.parseColor("#2018be6b"));
        }

        RectF rectF = new RectF(startX * 1, startX * 1, (getWidth() - startX) * 1, (getHeight() - startX) * 1);


        // The track starts 7 degrees past the progress end and runs to the gauge end at 30
        // degrees; angle 120 gives startAngle -83 and sweep 113. The progress arc is 7 degrees
        // short, leaving a gap on both sides of the dot.
        int a = angle + 7;
        int rightAngle = 240 - a <= 0 ? 0 : 240 - angle - 7;
        int startAngle = (a - 210) >= 30 ? 30 : (a - 210);
        canvas.drawArc(rectF, startAngle, rightAngle, false, mPaint);//小圆弧


        //绘制进度
        if (status == 0) {
            mPaint.setColor(Color.parseColor("#F34343"));
        } else {
            mPaint.setColor(Color.parseColor("#18be6b"));
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(startX);
        RectF rectF1 = new RectF(startX * 1, startX * 1, (getWidth() - startX) * 1, (getHeight() - startX) * 1);
        canvas.drawArc(rectF1, -210, angle - 7 <= 0 ? 0 : angle - 7, false, mPaint);


        //画点
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        int cr = (getWidth() - startX * 2) / 2;
        // Both coordinates are centred on getWidth()/2, so the dot lands on the arc only when the
        // view is square.
        float x = (float) ((getWidth() / 2) + cr * Math.cos((float) Math.toRadians(angle - 210)));
        float y = (float) ((getWidth() / 2) + cr * Math.sin((float) Math.toRadians(angle - 210)));
        canvas.drawCircle(x, y, X3ScreenUtils.dipToPx(10, mContext), mPaint);
        if (status == 0) {
            mPaint.setColor(Color.parseColor("#F34343"));
        } else {
            mPaint.setColor(Color.parseColor("#18be6b"));
        }
        canvas.drawCircle(x, y, X3ScreenUtils.dipToPx(5, mContext), mPaint);

    }


    public void changeStatus(int status) {
        this.status = status;
        invalidate();
    }

    public void changeOneAngle(int progress) {

        if (valueAnimator != null && valueAnimator.isRunning()) {
            return;
        }

        // Progress 50 gives angle 120, and progress 100 gives the full 240.
        angle = (int) (progress * 240 * 0.01);
        invalidate();
    }

    public void changeAngle(int progress) {

        // Below 60 shows the red scheme (status 0), and 60 or above shows green.
        if (progress < 60) {
            status = 0;
        } else {
            status = 1;
        }

        // Always animates up from 0, applying the same percent-to-degrees mapping as
        // changeOneAngle on each frame.
        valueAnimator = ValueAnimator.ofInt(0, progress);
        valueAnimator.setDuration(1000);
        valueAnimator.setStartDelay(1000);
        valueAnimator.addUpdateListener(animation -> {
            angle = (int) (((int) animation.getAnimatedValue()) * 240 * 0.01);
            invalidate();
        });
        valueAnimator.start();
    }
}
