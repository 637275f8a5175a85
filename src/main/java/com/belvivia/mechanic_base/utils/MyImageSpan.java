/*
 * Draws a drawable inline with text as a square of X3ScreenUtils.dipToPx(21, context) pixels,
 * centred vertically in the line instead of sitting on the baseline. getSize sets that size and
 * the line metrics, and draw uses the same bounds.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 调整图片与文字的垂直对齐，避免ImageSpan文字偏移
 **/
public class MyImageSpan extends ImageSpan{

    private Context mContext;

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
        mContext = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int marginMedium = X3ScreenUtils.dipToPx(21,mContext);
        d.setBounds(0, 0, marginMedium, marginMedium);
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // With a size of 42, paint top/bottom of -30/8 (height 38) and dipToPx(1) as 2: top =
            // 21 - 9 - 2 = 10 and bottom = 21 + 9 = 30, giving ascent -30 and descent 10.
            int top = drHeight / 2 - fontHeight / 4 - X3ScreenUtils.dipToPx(1,mContext);
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;

        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        int marginMedium = X3ScreenUtils.dipToPx(21,mContext);
        b.setBounds(0, 0, marginMedium, marginMedium);
        canvas.save();
        // Centres within the line box: line top 0, bottom 60 and size 42 give transY = 9; the
        // baseline y is not used.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
