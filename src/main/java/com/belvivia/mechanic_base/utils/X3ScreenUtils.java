/*
 * Static helpers that read display metrics from the context's resources, plus a screenshot saved
 * to the shared picture album.
 */
package com.belvivia.mechanic_base.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.OutputStream;

/**
 * Screen size and unit conversions.
 */
public class X3ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dipToPx(float dip, Context context) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dip, Context context) {
        return dipToPx(dip, context);
    }

    public static int px2dip(Context context, float px) {
        // Example: 100 px at density 2.75 is 36.36, plus 0.5 gives 36 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(float sp, Context context) {
        // scaledDensity includes the user's font scale, so this grows with the system text size.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Saves what the activity shows to the picture album.
     *
     * @return true when the picture was saved
     */
    public static boolean shotScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view has no size, and nothing is saved.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        // The whole window, status bar area included, is drawn into a full-size ARGB bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "shot_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // Creates a new album entry named with the current time. A null URI means no row was made,
        // and false is returned.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // True only when a stream was opened and JPEG compression at quality 100 succeeded.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
