// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView, not served here): shows a list of
// values around the picked one; dragging up or down picks the neighbouring value.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    private static final int SHOWN_COUNT = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mDisplayedValues = new String[0];
    private int mValue;
    private float mDownY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    /** Shows these values instead of the current ones; the picked index is kept when it still fits. */
    public void refreshByNewDisplayedValues(String[] display) {
        mDisplayedValues = display == null ? new String[0] : display;
        if (mValue >= mDisplayedValues.length) {
            mValue = 0;
        }
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (fm.bottom - fm.top) * 1.8f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (String v : mDisplayedValues) {
            width = Math.max(width, mPaint.measureText(v));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * SHOWN_COUNT) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int offset = -(SHOWN_COUNT / 2); offset <= SHOWN_COUNT / 2; offset++) {
            int index = mValue + offset;
            if (index < 0 || index >= mDisplayedValues.length) {
                continue;
            }
            mPaint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(mDisplayedValues[index], getWidth() / 2f, baseline + offset * row, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float row = rowHeight();
                int steps = (int) ((mDownY - event.getY()) / row);
                if (steps != 0 && mDisplayedValues.length > 0) {
                    // The value jumps a whole row at a time and stops at the ends, unlike the
                    // library, which scrolls smoothly and can fling.
                    mValue = Math.max(0, Math.min(mDisplayedValues.length - 1, mValue + steps));
                    mDownY -= steps * row;
                    invalidate();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
