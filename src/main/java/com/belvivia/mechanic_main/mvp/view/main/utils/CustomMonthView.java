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
import com.haibin.calendarview.g;

/**
 * 月视图：选中日期画圆形背景，带标记的日期在右上角画圆形标记
 */

public class CustomMonthView extends MonthView {

    /**
     * Radius of the selected-day circle, set in a() from 15 passed through g.a.
     */
    private int mRadius;
    private Paint mSchemeTextPaint =  new Paint();
    private Paint mSolarTermPaint = new Paint();
    private Paint mDotPaint = new Paint();
    private Paint mGrayDotPaint = new Paint();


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

        // dp to px: with density 3, 7 dp gives 21 px, 3 dp gives 9 px and 2 dp gives 6 px.
        mSchemeRadius = toDp(getContext(), 7);
        mSpacing = toDp(getContext(), 3);
        mDotRadius = toDp(context, 2);

        Paint.FontMetrics fontMetrics = mSchemeCirclePaint.getFontMetrics();
        // Baseline of the mark text below the cell top plus spacing, from mSchemeCirclePaint's
        // font metrics plus 1 dp.
        mTextBaseline = mSchemeRadius - fontMetrics.descent +
                (fontMetrics.bottom - fontMetrics.top) / 2 + toDp(getContext(), 1f);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemeCirclePaint);  //禁用硬件加速,防止阴影无效
        mSchemeCirclePaint.setMaskFilter(new BlurMaskFilter(28, BlurMaskFilter.Blur.SOLID)); //SOLID 内实体阴影

    }

    @Override
    protected void a() {
        // Solar-term labels take j's text size, so they match the other lunar labels.
        mSolarTermPaint.setTextSize(j.getTextSize());
        mRadius = g.a(15, mContext);
    }

    /**
     * 绘制选中的日期
     */
    @Override
    protected boolean a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + w / 2, y + v / 2, mRadius, o);
        return true;
    }


    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y) {

        // The dot paint is shared by all cells, so its colour is set again before every draw.
        if (b(calendar)) {
            mDotPaint.setColor(Color.WHITE);
        } else {
            mDotPaint.setColor(Color.GRAY);
        }
        // The dot sits three spacings above the cell bottom: with 9 px spacing and v of 150, it is
        // 123 px below the cell top.
        canvas.drawCircle(x + w / 2, y + v - 3 * mSpacing, mDotRadius, mDotPaint);

    }




    /**
     * 绘制日期文字，带标记的日期另画圆形标记
     */
    @Override
    protected void a(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + w / 2;
        int cy = y + v / 2;

        int top = v / 6;
        if (hasScheme) {
            // With w of 150, spacing 9 and mark radius 21, the circle centre is 130.5 px from the
            // cell's left edge. The text starts at 120, since mSchemeTextPaint keeps its default
            // alignment.
            canvas.drawCircle(x + w - mSpacing - (mSchemeRadius/2), y + mSpacing + mSchemeRadius, mSchemeRadius, mSchemeCirclePaint);
            // Each day's mark text takes that day's own scheme colour.
            mSchemeTextPaint.setColor(calendar.getSchemeColor());
            canvas.drawText(calendar.getScheme(), x + w - mSpacing - mSchemeRadius, y + mSpacing + mTextBaseline, mSchemeTextPaint);
        }

        // These paints are shared across cells, so colours are reset on every call. The weekend
        // branch leaves h and j at their last colours.
        if (calendar.isWeekend() && calendar.isCurrentMonth()) {
            p.setColor(0xff489DFF);
            m.setColor(0xff489DFF);
            l.setColor(0xff489DFF);
            i.setColor(0xff489DFF);

        } else {
            h.setColor(0xff333333);
            j.setColor(0xffcfcfcf);
            p.setColor(0xff333333);
            m.setColor(0xffcfcfcf);
            i.setColor(0xffe1e1e1);
            l.setColor(0xffe1e1e1);
        }

        if (isSelected) {
            // Today shows the localized string instead of the day number.
            String text = calendar.isCurrentDay() ?  mContext.getString(R.string.x3_week_tokay): String.valueOf(calendar.getDay());


            canvas.drawText(text, cx, cy + g.a(5, mContext), q);
            canvas.drawText(calendar.getLunar(), cx, y + this.x + v / 10, k);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, cy + g.a(5, mContext), calendar.isCurrentMonth() ? p : i);
            // On marked days the lunar line is drawn with mSolarTermPaint whenever a solar term is
            // present.
            canvas.drawText(calendar.getLunar(), cx, y + this.x + v / 10, !TextUtils.isEmpty(calendar.getSolarTerm()) ? mSolarTermPaint : m);



        } else {

            String text = calendar.isCurrentDay() ? mContext.getString(R.string.x3_week_tokay): String.valueOf(calendar.getDay());

            // Paint choice order: today first, then current month, then other months.
            canvas.drawText(text, cx, cy + g.a(5, mContext), calendar.isCurrentDay() ? r : calendar.isCurrentMonth() ? h : i);
            // Solar terms get mSolarTermPaint only on current-month days that are not today.
            canvas.drawText(calendar.getLunar(), cx, y + this.x + v / 10, calendar.isCurrentDay() ?
                    s :
                    calendar.isCurrentMonth() ?
                            (!TextUtils.isEmpty(calendar.getSolarTerm())? mSolarTermPaint :j):
                            l);

        }
    }

    private static int toDp(Context context, float value) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

}
