/*
 * Renders a WebView's whole scrollable page into one white-backed bitmap, sized from a page height
 * reported by JavaScript.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.webkit.WebView;

/**
 * Bitmap helpers for screenshots.
 */
public class X3BitmapUtils {

    /**
     * Draws the whole page of webView, not just the visible part, into one bitmap. pageHeight is
     * the page's height in CSS pixels as the page reports it (a number in a string, as
     * evaluateJavascript returns it); it is scaled by the screen density. An unreadable height
     * falls back to the view's own height.
     */
    public static Bitmap getWebViewBitmap(String pageHeight, Activity activity, WebView webView) {
        float density = activity.getResources().getDisplayMetrics().density;
        int height;
        try {
            // evaluateJavascript returns JSON, so a string result arrives quoted: "\"1200.5\"" at
            // density 3 gives 3601. Only a NumberFormatException falls back, so a null pageHeight
            // is not caught.
            height = (int) (Float.parseFloat(pageHeight.replace("\"", "").trim()) * density);
        } catch (NumberFormatException e) {
            height = webView.getHeight();
        }
        int width = webView.getWidth();
        if (width <= 0) {
            width = activity.getResources().getDisplayMetrics().widthPixels;
        }
        if (height <= 0) {
            height = activity.getResources().getDisplayMetrics().heightPixels;
        }
        // RGB_565 has no alpha, so the white fill gives the parts the page does not paint a solid
        // background.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        webView.draw(canvas);
        return bitmap;
    }
}
