/*
 * Draws an ImageSpan's drawable centred vertically on the text's glyph box, instead of resting it
 * on the baseline.
 */
package com.belvivia.mechanic_base.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class X3CenterImageSpan extends ImageSpan {
    public X3CenterImageSpan(Drawable drawable) {
        super(drawable);
    }
    public X3CenterImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The midpoint between ascent and descent around baseline y, minus half the drawable
        // height, gives the top edge. For example, with y=40, ascent=-30, descent=8 and a drawable
        // bottom of 20: (40+8+40-30)/2 = 29, and 29-10 = 19, so the drawable spans 19..39 with its
        // centre at 29.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save/restore undoes the translate, so text drawn after this span is not shifted.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
