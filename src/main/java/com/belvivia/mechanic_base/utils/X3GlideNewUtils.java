/*
 * Static helpers that load an image into an ImageView with Glide, each with its own placeholder,
 * error and transformation options. Every method first returns without loading if the context is
 * null or is an X3BaseActivity that is already destroyed. It then builds RequestOptions and starts
 * a Glide request bound to that context. The nested GlideCircleWithBorder transformation crops a
 * bitmap to a circle and can stroke a coloured ring on it; loadCircleBorderImage is the method
 * here that uses it.
 */
package com.belvivia.mechanic_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belvivia.mechanic_base.base.X3BaseActivity;

import java.security.MessageDigest;

public class X3GlideNewUtils {
    public static void loadNormalImage(Context mContext, Object pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }

        // Glide throws when a load is started for a destroyed activity, so the request is skipped
        // for a destroyed X3BaseActivity; other context types pass through unchecked.
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // The same resource id is shown while loading and on failure, and centerCrop fills the
        // view, cutting off whatever falls outside its aspect ratio.
        RequestOptions options = new RequestOptions()
                .placeholder(id)
                .error(id)
                .centerCrop();
        // thumbnail(0.1f) first shows a copy decoded at a tenth of the target size while the full
        // image loads.
        Glide.with(mContext)
                .load(pic)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    public static void loadNormalImage2(Context mContext, Object pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }

        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // Same as loadNormalImage but with no crop transformation, so scaling follows Glide's
        // default for the ImageView's scale type.
        RequestOptions options = new RequestOptions()
                .placeholder(id)
                .error(id);
        Glide.with(mContext)
                .load(pic)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    public static void loadNormalFitXyImage(Context mContext, Object pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // Only a placeholder is set here, with no error drawable and no transformation.
        RequestOptions options = new RequestOptions()
                .placeholder(id);
        Glide.with(mContext)
                .load(pic)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }

    public static void loadNormalNoCropImage(Context mContext, Object pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // These options match loadNormalFitXyImage exactly.
        RequestOptions options = new RequestOptions()
                .placeholder(id);
        Glide.with(mContext)
                .load(pic)
                .thumbnail(0.1f)
                .apply(options)
                .into(imageView);
    }


    public static void loadCircleImage(Context mContext, String pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // circleCrop clips to a circle; unlike loadFixCircleImage below, this variant sets no
        // error drawable.
        RequestOptions options = new RequestOptions()
                .placeholder(id)
                .circleCrop();
        Glide.with(mContext)
                .load(pic)
                .apply(options)
                .into(imageView);
    }

    public static void loadFixCircleImage(Context mContext, String pic, ImageView imageView, int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        RequestOptions options = new RequestOptions()
                .placeholder(id)
                .error(id)
                .circleCrop();
        Glide.with(mContext)
                .load(pic)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundCornerImage(Context mContext, String pic, ImageView imageView,
                                            int roundCorner,
                                            int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // transforms applies CenterCrop first and then RoundedCorners, so the corners are rounded
        // on the cropped bitmap; roundCorner is a radius in pixels.
        RequestOptions options = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(roundCorner))
                .placeholder(id)
                .error(id);
        Glide.with(mContext)
                .load(pic)
                .apply(options)
                .into(imageView);
    }

    public static void loadRoundOriginCornerImage(Context mContext, String pic, ImageView imageView,
                                                  int roundCorner,
                                                  int id) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // Rounds the corners without cropping first, so the picture keeps its own proportions; no
        // error drawable is set.
        RequestOptions options = new RequestOptions()
                .transform(new RoundedCorners(roundCorner))
                .placeholder(id);
        Glide.with(mContext)
                .load(pic)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircleBorderImage(Context mContext, String pic, ImageView imageView, int borderSize, int borderColor) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof X3BaseActivity) {
            if (((X3BaseActivity) mContext).isDestroyed()) {
                return;
            }
        }
        // Disk and memory caches are both skipped, so every call fetches and decodes the image
        // again; a black drawable fills the view until it arrives.
        RequestOptions options = new RequestOptions()
                .placeholder(new ColorDrawable(Color.BLACK))
                .transform(new GlideCircleWithBorder(mContext, borderSize, borderColor))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);
        Glide.with(mContext)
                .load(pic)
                .apply(options)
                .into(imageView);
    }


    /**
     * Circle crop with an optional ring: the one-argument constructor leaves mBorderPaint null and
     * the width at 0, so only the circle is drawn.
     */
    static class GlideCircleWithBorder extends BitmapTransformation {
        private Paint mBorderPaint;
        private float mBorderWidth;

        public GlideCircleWithBorder(Context context) {
        }

        /**
         * 带收边的构造函数
         *
         * @param context     上下文
         * @param borderWidth 边框宽度
         * @param borderColor 边框颜色
         */
        public GlideCircleWithBorder(Context context, int borderWidth, int borderColor) {
            mBorderWidth = borderWidth;

            mBorderPaint = new Paint();
            mBorderPaint.setDither(true);
            mBorderPaint.setAntiAlias(true);
            mBorderPaint.setColor(borderColor);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderWidth);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                   int outWidth, int outHeight) {
            // outWidth and outHeight are not used; the circle size comes from the source bitmap
            // alone.
            return circleCrop(pool, toTransform);
        }

        /**
         * 裁剪成圆形图片
         *
         * @param pool        BitmapPool
         * @param source Bitmap
         * @return Bitmap
         */
        private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) return null;
            // A 200x300 source with border 4 gives size 200 - 2 = 198, then x = 1 and y = 51, so
            // the square is taken from the centre; mBorderWidth is a float, so border 5 gives
            // 197.5, cut to 197.
            int size = (int) (Math.min(source.getWidth(), source.getHeight()) - mBorderWidth / 2);

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the squared bitmap inside a filled circle of radius size/2,
            // and the corners of result are left transparent.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            //绘制边框

            if (mBorderPaint != null) {
                // The ring is centred half a stroke inside the edge, so with size 198 and width 4
                // it has radius 97 and spans 95 to 99, staying within the bitmap.
                canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
            }
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

        }
    }
}
