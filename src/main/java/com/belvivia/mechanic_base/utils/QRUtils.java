/*
 * Encodes text as a QR code, draws it black on white into a bitmap and, if given, paints an icon
 * in the centre.
 */
package com.belvivia.mechanic_base.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes with an icon in the middle.
 */
public class QRUtils {
    /**
     * The requested width and height in pixels.
     */
    private static final int SIZE = 500;

    public static Bitmap createCode(String content, Bitmap icon) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // H is the highest error correction level, which the icon in the middle depends on.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A one-module quiet zone around the code instead of the writer's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The matrix is row-major here: index y * width + x, one pixel per matrix cell.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (icon != null) {
            // The icon covers a fifth of the code, which the high error correction still reads.
            int iconSize = width / 5;
            // With a 500-pixel code the icon is 100 pixels square, from 200 to 300 on both axes.
            int left = (width - iconSize) / 2;
            int top = (height - iconSize) / 2;
            // A null source rect draws the whole icon, scaled to fill the destination square
            // whatever its own size.
            new Canvas(bitmap).drawBitmap(icon, null, new Rect(left, top, left + iconSize, top + iconSize), null);
        }
        return bitmap;
    }
}
