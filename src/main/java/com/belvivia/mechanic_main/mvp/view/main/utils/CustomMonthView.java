/*
 * Draws each day cell of the month grid for the haibin CalendarView. The library calls
 * `onPreviewHook` before drawing, and this sets the selection radius and the solar-term text size.
 * For each cell it then calls `onDrawSelected`, `onDrawScheme` and `onDrawText` with the cell's
 * top-left `x`, `y`. Pixel sizes are fixed in the constructor from dp values. Paint colours are
 * shared by every cell, so `onDrawText` sets them again for each cell before it draws.
 */
package com.belvivia.mechanic_main.mvp.view.main.utils;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;

import com.belvivia.mechanic_main.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.CalendarUtil;

/**
 * 月视图：选中日期画圆形背景，带标记的日期在右上角画圆形标记
 */

public class CustomMonthView extends MonthView {

    /**
     * Radius of the selection circle. It is set to 15 dp in `onPreviewHook`, not in the
     * constructor.
     */
    private int mRadius;
    /**
     * This field hides the library's paint of the same name. Code below writes
     * `super.mSchemeTextPaint` to reach the library's paint for day numbers.
     */
    private Paint mSchemeTextPaint =  new Paint();
    /**
     * Blue paint for a day whose solar term is not empty. Its text size is copied from the lunar
     * paint in `onPreviewHook`.
     */
    private Paint mSolarTermPaint = new Paint();
    /**
     * Its colour is switched on each `onDrawScheme` call, depending on whether the cell is
     * selected.
     */
    private Paint mDotPaint = new Paint();
    private Paint mGrayDotPaint = new Paint();


    /**
     * A white fill with a solid blur, used for the round mark in the top-right corner.
     */
    private Paint mSchemeCirclePaint =  new Paint();
    private float mSchemeRadius;
    private int mSpacing;
    private float mDotRadius;

    /**
     * 圆形标记的baseline
     */
    private float mTextBaseline;

    private Context mContext ;

    public CustomMonthView(Context context) {
        super(context);

        mContext = context;
        // `toDp` returns whole pixels. At density 3, 8 dp gives 24 px.
        mSchemeTextPaint.setTextSize(toDp(context,8));
        mSchemeTextPaint.setColor(0xFFFFFFFF);
        mSchemeTextPaint.setAntiAlias(true);
        mSchemeTextPaint.setFakeBoldText(true);


        mSolarTermPaint.setColor(0xff489DFF);
        mSolarTermPaint.setAntiAlias(true);
        mSolarTermPaint.setTextAlign(Paint.Align.CENTER);

        mSchemeCirclePaint.setAntiAlias(true);
        mSchemeCirclePaint.setStyle(Paint.Style.FILL);
        mSchemeCirclePaint.setTextAlign(Paint.Align.CENTER);
        mSchemeCirclePaint.setFakeBoldText(true);
        mSchemeCirclePaint.setColor(0xffffffff);

        mGrayDotPaint.setAntiAlias(true);
        mGrayDotPaint.setStyle(Paint.Style.FILL);
        mGrayDotPaint.setColor(0xffeaeaea);

        mDotPaint.setAntiAlias(true);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setTextAlign(Paint.Align.CENTER);
        mDotPaint.setColor(0xffff0000);

        // At density 3 these are 21, 9 and 6 px, the figures used in the drawing comments below.
        mSchemeRadius = toDp(getContext(), 7);
        mSpacing = toDp(getContext(), 3);
        mDotRadius = toDp(context, 2);

        // The metrics come from `mSchemeCirclePaint`, which keeps the default text size.
        Paint.FontMetrics fontMetrics = mSchemeCirclePaint.getFontMetrics();
        // Baseline offset below `mSpacing`: the mark radius, minus the descent, plus half the line
        // height, plus 1 dp.
        mTextBaseline = mSchemeRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2 + toDp(getContext(), 1f);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeCirclePaint);  //禁用硬件加速,防止阴影无效
        mSchemeCirclePaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID)); //SOLID 内实体阴影

    }

    @Override
    protected void onPreviewHook() {
        // Solar-term text uses the same size as the current-month lunar text, so the two line up
        // in the cell.
        mSolarTermPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Recomputed on each preview, from the stored context.
        mRadius = CalendarUtil.dipToPx(mContext, 15);
    }

    /**
     * 绘制选中的日期
     */
    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // A circle of radius `mRadius` centred in the cell, using the library's selected paint.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight / 2, mRadius, mSelectedPaint);
        return true;
    }


    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        // Uses a white dot on a selected cell, which has the coloured background, and a gray dot
        // elsewhere.
        if (isSelected(calendar)) {
            mDotPaint.setColor(Color.WHITE);
        } else {
            mDotPaint.setColor(Color.GRAY);
        }
        // The dot sits three spacings above the cell bottom: with 9 px spacing and mItemHeight of 150, it is
        // 123 px below the cell top.
        canvas.drawCircle(x + mItemWidth / 2, y + mItemHeight - 3 * mSpacing, mDotRadius, mDotPaint);

    }




    /**
     * 绘制日期文字，带标记的日期另画圆形标记
     */
    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        int top = mItemHeight / 6;
        if (hasScheme) {
            // With mItemWidth of 150, spacing 9 and mark radius 21, the circle centre is 130.5 px from the
            // cell's left edge. The text starts at 120, since mSchemeTextPaint keeps its default
            // alignment.
            canvas.drawCircle(x + mItemWidth - mSpacing - (mSchemeRadius/2), y + mSpacing + mSchemeRadius, mSchemeRadius, mSchemeCirclePaint);
            // Only the mark's text takes the day's scheme colour. The circle under it stays white.
            mSchemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + mItemWidth - mSpacing - mSchemeRadius, y + mSpacing + mTextBaseline, mSchemeTextPaint);
        }

        // These paints are shared across cells, so colours are reset on every call. The weekend
        // branch leaves mCurMonthTextPaint and mCurMonthLunarTextPaint at their last colours.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            // `super.` is required here because the local `mSchemeTextPaint` hides the library's
            // paint.
            super.mSchemeTextPaint.setColor(0xff489DFF);
            mSchemeLunarTextPaint.setColor(0xff489DFF);
            mOtherMonthLunarTextPaint.setColor(0xff489DFF);
            mOtherMonthTextPaint.setColor(0xff489DFF);

        } else {
            mCurMonthTextPaint.setColor(0xff333333);
            mCurMonthLunarTextPaint.setColor(0xffcfcfcf);
            super.mSchemeTextPaint.setColor(0xff333333);
            mSchemeLunarTextPaint.setColor(0xffcfcfcf);
            mOtherMonthTextPaint.setColor(0xffe1e1e1);
            mOtherMonthLunarTextPaint.setColor(0xffe1e1e1);
        }

        // On the current day, a string resource replaces the number.
        if (isSelected) {
            String text = calendar.isCurrentDay() ?  mContext.getString(R.string.x3_week_tokay): String.valueOf(calendar.getDay());


            // The day text sits 5 dp below the cell centre. The lunar line uses the library's
            // `mTextBaseLine`, which is not this class's `mTextBaseline`, plus a tenth of the cell
            // height.
            canvas.drawText(text, cx, cy + CalendarUtil.dipToPx(mContext, 5), mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, y + this.mTextBaseLine + mItemHeight / 10, mSelectedLunarTextPaint);
        } else if (hasScheme) {
            // Days outside the current month use the other-month paint even when they have a
            // scheme.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + CalendarUtil.dipToPx(mContext, 5), calendar.isCurrentMonth() ? super.mSchemeTextPaint : mOtherMonthTextPaint);
            // A non-empty solar term switches the lower line to the blue solar-term paint.
            canvas.drawText(calendar.getLunar(), cx, y + this.mTextBaseLine + mItemHeight / 10, !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermPaint : mSchemeLunarTextPaint);



        } else {

            String text = calendar.isCurrentDay() ? mContext.getString(R.string.x3_week_tokay): String.valueOf(calendar.getDay());

            // Paint choice: today first, then a day in the current month, otherwise the
            // other-month paint.
            canvas.drawText(text, cx, cy + CalendarUtil.dipToPx(mContext, 5), calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // In this grid the solar-term paint is used only for current-month days. Other-month
            // days keep the other-month lunar paint.
            canvas.drawText(calendar.getLunar(), cx, y + this.mTextBaseLine + mItemHeight / 10, calendar.isCurrentDay() ?
                    mCurDayLunarTextPaint :
                    calendar.isCurrentMonth() ?
                            (!TextUtils.isEmpty(calendar.getSolarTerm())? mSolarTermPaint :mCurMonthLunarTextPaint):
                            mOtherMonthLunarTextPaint);

        }
    }

    /**
     * Converts dp to whole pixels, rounding to nearest. Example: 7 dp at density 2.75 gives 19.25
     * + 0.5 = 19.75, which becomes 19.
     */
    private static int toDp(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

}
