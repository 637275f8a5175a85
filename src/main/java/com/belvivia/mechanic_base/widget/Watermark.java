/*
 * Draws a repeated, rotated text watermark, either over an activity or as a Drawable for callers
 * to place. One shared instance holds the text, colour, text size and rotation that the chaining
 * setters change. show copies these into a new WatermarkDrawable and sets it as the background of
 * a full-size FrameLayout added to the activity's content view. The getDrawable overloads build
 * the same drawable from passed text and size. The drawable rotates the canvas and draws two
 * diagonal runs of ten copies.
 */
package com.belvivia.mechanic_base.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvivia.mechanic_base.navigation.AppManager;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class Watermark {

    private static Watermark sInstance;

    private String mText;
    private int mTextColor;
    private float mTextSize;
    private float mRotation;

    private Watermark() {
        mText = "";
        mTextColor = 0xaeaeaeae;
        mTextSize = 10;
        mRotation = -45;
    }

    public static Watermark getInstance() {
        if (sInstance == null) {
            synchronized (Watermark.class) {
                sInstance = new Watermark();
            }
        }
        return sInstance;
    }

    /**
     * Each setter returns the shared instance for chaining; the values only reach drawables
     * created afterwards, because show and getDrawable copy them.
     */
    public Watermark setText(String text) {
        mText = text;
        return sInstance;
    }

    public Watermark setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    public Watermark setTextSize(float sizeDp) {
        mTextSize = sizeDp;
        return sInstance;
    }

    public Watermark setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    public void show(Activity activity) {
        show(activity, mText);
    }

    /**
     * mtext overrides the stored text for this call only; colour, size and rotation come from the
     * instance.
     */
    public void show(Activity activity, String mtext) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.mText = mtext;
        watermarkDrawable.mTextColor = mTextColor;
        watermarkDrawable.mTextSize = mTextSize;
        watermarkDrawable.mRotation = mRotation;
        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);
        frameLayout.setBackground(watermarkDrawable);
        // Added as the last child, the layer is drawn after the content view's existing children,
        // and each call adds one more layer.
        content.addView(frameLayout);
    }

    /**
     * The int textSize lands in a float field and still passes through sp2px at draw time;
     * rotation always comes from the instance.
     */
    public Drawable getDrawable(String text, int color, int textSize) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.mText = text;
        watermarkDrawable.mTextColor = color;
        watermarkDrawable.mTextSize = textSize;
        watermarkDrawable.mRotation = mRotation;
        return watermarkDrawable;
    }
    public Drawable getDrawable(String text, int textSize) {
        WatermarkDrawable watermarkDrawable = new WatermarkDrawable();
        watermarkDrawable.mText = text;
        watermarkDrawable.mTextColor = mTextColor;
        watermarkDrawable.mTextSize = textSize;
        watermarkDrawable.mRotation = mRotation;
        return watermarkDrawable;
    }


    /**
     * Holds its own copy of the settings; the single Paint is reconfigured from them on each draw.
     */
    private class WatermarkDrawable extends Drawable {

        private Paint mPaint;
        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        public WatermarkDrawable() {
            mPaint = new Paint();
        }

        @Override
        public void draw(Canvas canvas) {
            // Width and height are taken from the right and bottom edges of the bounds.
            int width = this.getBounds().right;
            int height = this.getBounds().bottom;
            double diagonal = Math.sqrt(width * width + height * height);
            mPaint.setColor(mTextColor);
            mPaint.setTextSize(X3ScreenUtils.sp2px(mTextSize, AppManager.getInstance().getApplication()));
            mPaint.setAntiAlias(true);
            float textWidth = mPaint.measureText(mText);

            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            // Rotates about the canvas origin, the top-left corner, so every position below is in
            // the turned coordinate system.
            canvas.rotate(mRotation);
            // Example: for a view 1000 tall, the first pass starts at y 300 and each copy steps y
            // by 360, so the tenth copy sits at y 3540.
            int offsetY = (int) (0.3 * height);
            for (int index = 0; index < 2; index++) {
                float offsetX;
                // The second pass starts at fixed negative offsets taken from dip2px(50) on y and
                // dip2px(200) on x.
                if (index == 1) {
                    offsetY = -X3ScreenUtils.dip2px(50, AppManager.getInstance().getApplication());
                    offsetX = -X3ScreenUtils.dip2px(200, AppManager.getInstance().getApplication());
                } else {
                    offsetX = -X3ScreenUtils.dip2px(250, AppManager.getInstance().getApplication());
                }
                float posX = offsetX;
                int posY = offsetY;
                for (int i = 0; i < 10; i++) {
                    canvas.drawText(mText, posX, posY, mPaint);
                    // posY is an int, so the compound += truncates each step: with height 1001 the
                    // step 360.36 adds 360.
                    posX += width * 0.12;
                    posY += height * 0.36;
                }
                // 下一行从本行结束处继续
                offsetY = posY;
            }
            // Undoes the rotate, so what the view draws after its background is not turned.
            canvas.restore();
        }


        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT tells the framework that what lies behind the drawable can show through.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
