/*
 * Draws a view into a new ARGB_8888 bitmap of its current size.
 */
package com.belvivia.mechanic_base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Picture of a view.
 */
public class ImageDataUtils {

    public static Bitmap getViewBitmap(View view) {
        // Bitmap.createBitmap rejects a zero size, so a view not yet laid out yields a 1x1 bitmap
        // instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
