/*
 * Builds a placeholder avatar from a person's initials. setName picks one or two characters, and
 * getDefaultHeader paints them centered on a square of a randomly chosen palette color, then
 * returns whatever string X3FileUtils.saveBitmap gives back for the bitmap. The square's side is
 * kept in a static field that only setName sets, so getDefaultHeader depends on setName running
 * first.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.navigation.AppConfig;
import com.belvivia.mechanic_base.utils.X3FileUtils;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;
import com.belvivia.mechanic_base.utils.X3StringUtils;

import java.util.Random;

public class X3ModifyHeaderView {
    private static int mWidth;

    public static String setName(String firstname, String lastname, Context context) {
        // 88 dp in pixels, used as both the width and the height of the bitmap.
        mWidth = X3ScreenUtils.dipToPx(88, context);
        if (X3StringUtils.isEmpty(firstname)) {
            return getDefaultHeader("", context);
        }

        // In the China region only the first character of firstname is used, so "Wei" gives "W".
        if (AppConfig.isChinaRegion()) {
            if (firstname.length() > 0)
                return getDefaultHeader(firstname.substring(0, 1), context);
            return getDefaultHeader("", context);
        }

        // Elsewhere the initials are lastname then firstname: "Ann" with "Lee" gives "LA". Without
        // a lastname the first two letters are used, so "Ann" gives "An" and "A" gives "A".
        if (!X3StringUtils.isEmpty(lastname)) {
            return getDefaultHeader(lastname.substring(0, 1) + firstname.substring(0, 1), context);
        }
        if (firstname.length() > 1) {
            return getDefaultHeader(firstname.substring(0, 2), context);
        } else {
            return getDefaultHeader(firstname.substring(0, 1), context);
        }
    }


    private static String getDefaultHeader(String str, Context context) {

        String[] defaultHeaderArr = new String[]{"#0077FF", "#5FADF3",
                "#5952BB", "#843952", "#ea4c89", "#F2292B", "#FFC89B", "#4C09C1",
                "#FEA701", "#9f7563", "#00CB00", "#A2CB00", "#50E3C2", "#9FA6C7"};

        Bitmap output = Bitmap.createBitmap(mWidth, mWidth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Rect rectF = new Rect(0, 0, output.getWidth(), output.getHeight());
        RectF rect = new RectF(rectF);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The background color is drawn at random on each call, so the same name can produce
        // differently colored avatars.
        paint.setColor(Color.parseColor(defaultHeaderArr[new Random().nextInt(defaultHeaderArr.length - 1)]));
        canvas.drawRect(rect, paint);
        // The initials are drawn in the R.color.cff resource color at 30 sp, centered horizontally
        // on the x coordinate passed to drawText.
        paint.setColor(ContextCompat.getColor(context, R.color.cff));

        paint.setTextSize(X3ScreenUtils.sp2px(30.0F, context));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Offset from the vertical center to the baseline that centers the glyph box. Top -30 and
        // bottom 8 give 19 - 8 = 11, so the baseline sits 11 px below center.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float baseline = rect.centerY() + distance;
        canvas.drawText(str, rect.centerX(), baseline, paint);

        return X3FileUtils.saveBitmap(context, output);
    }
}
