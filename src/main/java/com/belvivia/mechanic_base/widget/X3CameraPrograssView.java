/*
 * Draws a circular recording-progress button that fills over 15 seconds. A linear ValueAnimator
 * runs from 0 to 100; each update sets mProgress for the arc in onDraw and reports the elapsed
 * seconds. A click while the animator runs pauses it: stopAnim stores the play time in timeList,
 * cancels, and hides the view. changePrograss resumes from the last stored time, and delTime drops
 * that stored time so the next resume goes back a segment. If the animation ends without a cancel,
 * the view hides and iShowEnd is called.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class X3CameraPrograssView extends View implements View.OnClickListener {
    private Paint mPaint;
    private float mProgress = 0;
    private float mTotalProgress = 100;
    private int mWidth;
    private int mHeight;
    private Context mContext;
    private int radius;

    private ValueAnimator valueAnimator;
    /**
     * Stack of play times (ms) recorded at each pause; the last entry is the resume point.
     */
    private List<Long> timeList = new ArrayList<>();
    IOnShowTime iOnShowTime;
    private DecimalFormat decimalFormat;
    private long lastClickTime = 0L;
    public static final int MIN_CLICK_DELAY_TIME = 500;
    public long lastStartClickTime = 0L;

    public X3CameraPrograssView(Context context) {
        this(context, null);
    }

    public X3CameraPrograssView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3CameraPrograssView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // The pattern has no required integer digit, so 0.5 prints as ".5"; the fixed locale keeps
        // '.' as the decimal separator.
        decimalFormat = new DecimalFormat("###.0", DecimalFormatSymbols.getInstance(Locale.CHINA));
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(X3ScreenUtils.dipToPx(4, mContext));
        setOnClickListener(this);
        initAnim();
    }

    private void initAnim() {
        valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(15000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            postInvalidate();
            // The fraction times 15 turns progress into seconds over the 15000 ms duration, for
            // example 0.5 gives "7.5".
            float fraction = animation.getAnimatedFraction();
            if (iOnShowTime != null) iOnShowTime.iShowTime(decimalFormat.format(fraction * 15));
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // cancel() on an Android animator also fires onAnimationEnd, so this flag keeps a
            // pause from being treated as a finished recording.
            private boolean mCanceled;

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mCanceled = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (mCanceled) return;
                X3CameraPrograssView.this.setVisibility(INVISIBLE);
                iOnShowTime.iShowEnd();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background ring and the centre square use half the drawn width as their centre,
        // while the arc uses the mWidth and mHeight stored by onMeasure.
        radius = getWidth() / 2;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#50ffffff"));
        canvas.drawCircle(radius, radius, radius - X3ScreenUtils.dipToPx(3, mContext), mPaint);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // A white 20dp square with 4dp rounded corners sits at the centre.
        canvas.drawRoundRect(new RectF(radius - X3ScreenUtils.dipToPx(10, mContext), radius - X3ScreenUtils.dipToPx(10, mContext), radius + X3ScreenUtils.dipToPx(10, mContext), radius + X3ScreenUtils.dipToPx(10, mContext)), X3ScreenUtils.dipToPx(4, mContext), X3ScreenUtils.dipToPx(4, mContext), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The arc starts at the top (-90°) and sweeps in proportion to progress, so 25 of 100
        // gives 90°; the 3dp inset keeps the 4dp stroke inside the bounds.
        canvas.drawArc(new RectF(X3ScreenUtils.dipToPx(3, mContext), X3ScreenUtils.dipToPx(3, mContext), mWidth - X3ScreenUtils.dipToPx(3, mContext), mHeight - X3ScreenUtils.dipToPx(3, mContext)), -90, mProgress / mTotalProgress * 360, false, mPaint);
    }

    /**
     * Seeks to the last pause point, if any, before starting, so progress continues from there
     * instead of restarting at 0.
     */
    public void changePrograss() {
        if (valueAnimator != null) {
            if (!X3StringUtils.isListEmpty(timeList)) {
                valueAnimator.setCurrentPlayTime(timeList.get(timeList.size() - 1));
            }
            valueAnimator.start();
        }
    }

    public ValueAnimator getValueAnimator() {
        return valueAnimator;
    }

    /**
     * After removing the last pause point, the next resume starts from the previous one, or from 0
     * if none is left.
     */
    public void delTime() {
        if (!X3StringUtils.isListEmpty(timeList)) timeList.remove(timeList.size() - 1);
    }

    /**
     * The play time is read before cancel(), and that value becomes the resume point.
     */
    public void stopAnim() {
        if (valueAnimator != null) {
            long currentPlayTime = valueAnimator.getCurrentPlayTime();
            timeList.add(currentPlayTime);
            valueAnimator.cancel();
        }
    }

    public void resetPrograss() {
        mProgress = 0;
        invalidate();
    }

    public void setiOnShowTime(IOnShowTime iOnShowTime) {
        this.iOnShowTime = iOnShowTime;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int rwidth = MeasureSpec.getSize(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int rheight = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode other than EXACTLY falls back to 62dp.
        if (wmode == MeasureSpec.EXACTLY) {
            mWidth = rwidth;
        } else {
            mWidth = X3ScreenUtils.dipToPx(62, mContext);
        }
        if (hmode == MeasureSpec.EXACTLY) {
            mHeight = rheight;
        } else {
            mHeight = X3ScreenUtils.dipToPx(62, mContext);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void stopVideo() {
        stopAnim();
        this.setVisibility(INVISIBLE);
        if (iOnShowTime != null) {
            iOnShowTime.iShowTakeOrStop(true);
        }
    }

    /**
     * Cancels without recording a pause point, unlike stopAnim.
     */
    public void onDestory() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * Two 500 ms debounce checks: one against this view's last accepted click, and one against
     * lastStartClickTime, a public timestamp this class never updates itself.
     */
    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) return;

        if (currentTime - lastStartClickTime < MIN_CLICK_DELAY_TIME) return;

        lastClickTime = currentTime;
        boolean isVideoPause = false;
        // A running animator means recording is in progress, so the click pauses it; otherwise the
        // listener receives false.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            stopAnim();
            isVideoPause = true;
            this.setVisibility(INVISIBLE);
        }
        if (iOnShowTime != null) iOnShowTime.iShowTakeOrStop(isVideoPause);
    }

    public interface IOnShowTime {
        void iShowTime(String time);

        void iShowEnd();

        void iShowTakeOrStop(boolean isPause);
    }
}
