// Stand-in for CalendarView (com.haibin:calendarview, not served here): what a month or week
// page has in common: its paints, cell size and days; a tap on a day selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    CalendarViewDelegate mDelegate;
    List<Calendar> mItems = new ArrayList<>();

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected int mItemHeight;
    protected int mItemWidth;
    protected float mTextBaseLine;

    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        Paint[] texts = {mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint, mSelectTextPaint, mCurDayTextPaint};
        for (Paint p : texts) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(16 * sp);
            p.setFakeBoldText(true);
        }
        Paint[] lunars = {mCurMonthLunarTextPaint, mSelectedLunarTextPaint, mOtherMonthLunarTextPaint, mSchemeLunarTextPaint, mCurDayLunarTextPaint};
        for (Paint p : lunars) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(10 * sp);
        }
        // Colors and text sizes are fixed in this stub, while the library reads them from the
        // CalendarView's XML attributes.
        mCurMonthTextPaint.setColor(0xFF111111);
        mOtherMonthTextPaint.setColor(0xFFe1e1e1);
        mSchemeTextPaint.setColor(0xFF111111);
        mSelectTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(Color.RED);
        mCurMonthLunarTextPaint.setColor(0xFF999999);
        mSelectedLunarTextPaint.setColor(Color.WHITE);
        mOtherMonthLunarTextPaint.setColor(0xFFe1e1e1);
        mSchemeLunarTextPaint.setColor(0xFF999999);
        mCurDayLunarTextPaint.setColor(Color.RED);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFFefefef);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF0077FF);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        mItemHeight = delegate.itemHeight;
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - fm.descent + (fm.bottom - fm.top) / 2;
        onPreviewHook();
    }

    /** Called once the paints and sizes are set, before the first drawing. */
    protected void onPreviewHook() {
    }

    protected boolean isSelected(Calendar calendar) {
        return mDelegate != null && mDelegate.selected.getYear() == calendar.getYear()
                && mDelegate.selected.getMonthValue() == calendar.getMonth()
                && mDelegate.selected.getDayOfMonth() == calendar.getDay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / 7;
    }

    /** The day under a point, or null. */
    abstract Calendar calendarAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a short tap selects a day here, while the library also reports a long press on a
        // day to its long-click listener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = getResources().getDisplayMetrics().density * 8;
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop && mItemWidth > 0) {
                    Calendar c = calendarAt(event.getX(), event.getY());
                    if (c != null && mDelegate != null && mDelegate.calendarView != null) {
                        mDelegate.calendarView.select(LocalDate.of(c.getYear(), c.getMonth(), c.getDay()), true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
