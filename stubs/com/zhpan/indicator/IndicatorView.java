// Stand-in for ViewPagerIndicator (zhpan, com.github.zhpanvip:viewpagerindicator, not served here): one slider per page of
// a ViewPager or ViewPager2, the current page's drawn in the checked colour and width.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;
import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private IndicatorOptions mOptions = new IndicatorOptions();
    private int mPageSize;
    private int mCurrentPosition;
    private float mSlideProgress;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        mOptions.setSliderWidth(8 * dp, 8 * dp);
        mOptions.setSliderGap(8 * dp);
        mOptions.setSliderHeight(8 * dp / 2);
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        mOptions = options;
        requestLayout();
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        mOptions.setSliderColor(normalColor, checkedColor);
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        mOptions.setSliderWidth(normalWidth, checkedWidth);
    }

    public void setSliderHeight(float sliderHeight) {
        mOptions.setSliderHeight(sliderHeight);
    }

    public void setIndicatorGap(float gap) {
        mOptions.setSliderGap(gap);
    }

    public void setSlideMode(int slideMode) {
        mOptions.setSlideMode(slideMode);
    }

    public void setIndicatorStyle(int indicatorStyle) {
        mOptions.setIndicatorStyle(indicatorStyle);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mPageSize = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mCurrentPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                onSelected(position);
            }
        });
        requestLayout();
        invalidate();
    }

    public void setupWithViewPager(ViewPager2 viewPager2) {
        mPageSize = viewPager2.getAdapter() == null ? 0 : viewPager2.getAdapter().getItemCount();
        mCurrentPosition = viewPager2.getCurrentItem();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                onSelected(position);
            }
        });
        requestLayout();
        invalidate();
    }

    private void onScrolled(int position, float offset) {
        // Only NORMAL ignores scrolling here. WORM, SCALE and COLOR are drawn the same way as
        // SMOOTH, as a width-and-colour blend between two neighbouring sliders, whereas the
        // library gives each of those modes its own effect.
        if (mOptions.getSlideMode() != IndicatorSlideMode.NORMAL) {
            mCurrentPosition = position;
            mSlideProgress = offset;
            invalidate();
        }
    }

    private void onSelected(int position) {
        mCurrentPosition = position;
        mSlideProgress = 0;
        invalidate();
    }

    private float maxWidth() {
        return Math.max(mOptions.getNormalSliderWidth(), mOptions.getCheckedSliderWidth());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float gap = mOptions.getSliderGap();
        float width = mPageSize <= 0 ? 0 : (mPageSize - 1) * (mOptions.getNormalSliderWidth() + gap) + maxWidth();
        float height = mOptions.getIndicatorStyle() == IndicatorStyle.CIRCLE ? maxWidth() : mOptions.getSliderHeight();
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (mPageSize <= 1) {
            return;
        }
        float normal = mOptions.getNormalSliderWidth();
        float checked = mOptions.getCheckedSliderWidth();
        float gap = mOptions.getSliderGap();
        boolean circle = mOptions.getIndicatorStyle() == IndicatorStyle.CIRCLE;
        float height = circle ? maxWidth() : mOptions.getSliderHeight();
        float top = (getHeight() - height) / 2f;
        float x = getPaddingLeft();
        for (int i = 0; i < mPageSize; i++) {
            float share = i == mCurrentPosition ? 1 - mSlideProgress : i == mCurrentPosition + 1 ? mSlideProgress : 0;
            float w = normal + (checked - normal) * share;
            mPaint.setColor(share >= 0.5f ? mOptions.getCheckedSliderColor() : mOptions.getNormalSliderColor());
            if (circle) {
                canvas.drawCircle(x + w / 2, getHeight() / 2f, w / 2, mPaint);
            } else {
                mRect.set(x, top, x + w, top + height);
                float r = mOptions.getIndicatorStyle() == IndicatorStyle.ROUND_RECT ? height / 2 : 0;
                canvas.drawRoundRect(mRect, r, r, mPaint);
            }
            x += w + gap;
        }
    }
}
