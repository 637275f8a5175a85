// Stand-in for VoiceWaveView (com.github.xfans:VoiceWaveView, not served here): a row of vertical bars
// (fixed header bars, animated body bars, fixed footer bars), their heights given as percentages of the
// view's height; start() sets the body bars moving, stop() holds them.
package me.xfans.lib.voicewaveview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mHeader = new ArrayList<>();
    private final List<Integer> mBody = new ArrayList<>();
    private final List<Integer> mFooter = new ArrayList<>();
    private float mLineWidth;
    /**
     * Line space and paint colour are fixed in this stub, with no setter, while the library's view
     * lets both be set.
     */
    private float mLineSpace;
    private long mDuration = 200;
    private ValueAnimator mAnimator;
    private float mPhase;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        // This stub passes attrs only to View and reads none of the view's own XML attributes,
        // unlike the library, which takes its line and animation settings from them.
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        mLineWidth = 2 * dp;
        mLineSpace = 2 * dp;
        mPaint.setColor(Color.BLUE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void addHeader(int percent) {
        mHeader.add(percent);
        invalidate();
    }

    public void addBody(int percent) {
        mBody.add(percent);
        invalidate();
    }

    public void addFooter(int percent) {
        mFooter.add(percent);
        invalidate();
    }

    public void start() {
        if (mAnimator != null && mAnimator.isRunning()) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mPhase = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // each round moves the body's heights one bar along
                if (!mBody.isEmpty()) {
                    mBody.add(mBody.remove(0));
                }
            }
        });
        mAnimator.start();
    }

    public void stop() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mPhase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mHeader.size() + mBody.size() + mFooter.size();
        if (count == 0) {
            return;
        }
        mPaint.setStrokeWidth(mLineWidth);
        float total = count * mLineWidth + (count - 1) * mLineSpace;
        float x = (getWidth() - total) / 2f + mLineWidth / 2f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float percent;
            if (i < mHeader.size()) {
                percent = mHeader.get(i);
            } else if (i < mHeader.size() + mBody.size()) {
                int b = i - mHeader.size();
                float next = mBody.get((b + 1) % mBody.size());
                percent = mBody.get(b) + (next - mBody.get(b)) * mPhase;
            } else {
                percent = mFooter.get(i - mHeader.size() - mBody.size());
            }
            float half = Math.max(mLineWidth / 2f, getHeight() * percent / 100f / 2f);
            canvas.drawLine(x, centerY - half, x, centerY + half, mPaint);
            x += mLineWidth + mLineSpace;
        }
    }
}
