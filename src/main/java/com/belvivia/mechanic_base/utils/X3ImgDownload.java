/*
 * Loads bitmaps from the APK's asset folder.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Pictures shipped in the app's assets.
 */
public class X3ImgDownload {

    /**
     * The picture of that name in assets, or null when there is none.
     */
    public static Bitmap getImageFromAssetsFile(String fileName, Context context) {
        // Any failure is logged and gives null, for example a missing file or an asset that is not
        // an image. The stream is closed in every case.
        try (InputStream in = context.getResources().getAssets().open(fileName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
