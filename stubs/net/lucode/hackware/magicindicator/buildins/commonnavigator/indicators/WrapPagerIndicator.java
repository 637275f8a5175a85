// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served here): a filled rounded box
// behind the selected title's text that slides to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class WrapPagerIndicator extends PagerIndicatorView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Both paddings start at 0 in this stub, while the library's indicator starts with some
     * padding around the text.
     */
    private int mVerticalPadding;
    private int mHorizontalPadding;
    private int mFillColor;
    private float mRoundRadius;
    private boolean mRoundRadiusSet;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PositionData a = current();
        if (a == null) {
            return;
        }
        PositionData b = next();
        // The box slides linearly here; the library's indicator shapes the slide with start and
        // end interpolators.
        mRect.left = a.mContentLeft - mHorizontalPadding + (b.mContentLeft - a.mContentLeft) * mOffset;
        mRect.top = a.mContentTop - mVerticalPadding;
        mRect.right = a.mContentRight + mHorizontalPadding + (b.mContentRight - a.mContentRight) * mOffset;
        mRect.bottom = a.mContentBottom + mVerticalPadding;
        float radius = mRoundRadiusSet ? mRoundRadius : mRect.height() / 2;
        mPaint.setColor(mFillColor);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        mHorizontalPadding = horizontalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        mVerticalPadding = verticalPadding;
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        mRoundRadiusSet = true;
    }
}
