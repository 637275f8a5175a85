/*
 * Draws the hint itself, right-aligned against the right padding and vertically centred, instead
 * of using the built-in hint. The constructor takes the hint text and clears the normal one.
 * onDraw then paints it only while the field is empty, in the colour the hint colour list gives
 * for the current drawable state.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.belvivia.mechanic_base.R;

public class X3FixedCursorEditText extends androidx.appcompat.widget.AppCompatEditText {

    private CharSequence mHint;
    private Paint mHintPaint;
    private int mCurHintTextColor;

    public X3FixedCursorEditText(Context context) {
        this(context,null);
    }

    public X3FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public X3FixedCursorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The hint text and the text size are read only once, here.
        mHint = getHint();
        setHint("");
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mHintPaint.setTextSize(getTextSize());
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mHint) || !TextUtils.isEmpty(getText())) {
            return;
        }
        canvas.save();
        ColorStateList textColors = getHintTextColors();
        if (textColors != null) {
            int newHintTextColor = textColors.getColorForState(getDrawableState(), 0);
            if (newHintTextColor != mCurHintTextColor) {
                mCurHintTextColor = newHintTextColor;
                mHintPaint.setColor(newHintTextColor);
            }
        }
        Paint.FontMetricsInt metricsInt = mHintPaint.getFontMetricsInt();
        // Adding the scroll offset keeps the hint at the visible right edge when the content is
        // scrolled.
        int x = getWidth() - getPaddingRight() + getScrollX();
        // The baseline that centres the font box. Example: height 100, top -30 and bottom 8 give
        // (100 - 38) / 2 + 30 = 61.
        int y = (getHeight() - metricsInt.bottom + metricsInt.top) / 2 - metricsInt.top;
        canvas.drawText(mHint,0,mHint.length(),x,y,mHintPaint);
        canvas.restore();
    }
}
