// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served here): a line under the
// selected title that slides to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends PagerIndicatorView {

    /** line as wide as the title */
    public static final int MODE_MATCH_EDGE = 0;
    /** line as wide as the title's text */
    public static final int MODE_WRAP_CONTENT = 1;
    /** line of the given width, centred under the title */
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private int mMode;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private List<Integer> mColors = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mLineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData a = current();
        if (a == null) {
            return;
        }
        PositionData b = next();
        float aLeft = left(a);
        float aRight = right(a);
        float bLeft = left(b);
        float bRight = right(b);
        float start = aLeft + (bLeft - aLeft) * mStartInterpolator.getInterpolation(mOffset);
        float end = aRight + (bRight - aRight) * mEndInterpolator.getInterpolation(mOffset);
        // The line always sits flush with the bottom and starts at the title's edge; the library's
        // indicator also takes x and y offsets that shift it, which this stub lacks.
        mLineRect.set(start, getHeight() - mLineHeight, end, getHeight());
        if (!mColors.isEmpty()) {
            // Each title gets one colour here; the library blends the current and next colours by
            // the scroll offset, so the line fades between them as it slides.
            mPaint.setColor(mColors.get(currentIndex() % mColors.size()));
        }
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }

    private float left(PositionData d) {
        if (mMode == MODE_EXACTLY) {
            return d.mLeft + (d.width() - mLineWidth) / 2;
        }
        return mMode == MODE_WRAP_CONTENT ? d.mContentLeft : d.mLeft;
    }

    private float right(PositionData d) {
        if (mMode == MODE_EXACTLY) {
            return d.mLeft + (d.width() + mLineWidth) / 2;
        }
        return mMode == MODE_WRAP_CONTENT ? d.mContentRight : d.mRight;
    }

    public void setMode(int mode) {
        if (mode != MODE_MATCH_EDGE && mode != MODE_WRAP_CONTENT && mode != MODE_EXACTLY) {
            throw new IllegalArgumentException("mode " + mode + " not supported.");
        }
        mMode = mode;
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
