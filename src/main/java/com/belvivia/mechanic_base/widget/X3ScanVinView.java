/*
 * Draws a full-screen VIN-scan overlay. It dims everything outside a central scan rectangle, draws
 * the scan_line bitmap near the rectangle's top-left corner, centers a bold title above it, and
 * animates a gradient sweep across the rectangle (horizontal mode) or down it (vertical mode).
 * onDraw requests another frame each time, so the sweep moves SPEED px per frame and restarts at
 * the far edge. changeScanRect swaps the rectangle's width and height and rotates the bitmap, and
 * getCenter exposes the current rectangle to callers.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

/**
 * @Description vin 扫描
 */
public class X3ScanVinView extends View {
    private static final int SPEED = 5;// 移动速度,每次刷新View时移动的像素
    private Paint area, tPaint, tpPaint;      //画边缘暗部 字体
    /**
     * changeScanRect replaces this with a rotated copy of the current bitmap, so rotations add up.
     * For example, two calls with true give -180 degrees in total.
     */
    private Bitmap scan_line;
    /**
     * Taken from X3ScreenUtils, not from the view's size, so all drawing assumes the view covers
     * the screen.
     */
    private int screenWidth, screenHeight;            // 屏幕宽高
    private Rect center;                  // 扫描线中间区域
    private int centerLeft, centerTop;              // 扫描线中间区域
    private Paint line;                 //画扫描线
    /**
     * The current length of the sweep in px from the rectangle's leading edge, not a position.
     */
    private int lineX = 0;                 // 扫描横线宽度
    private Context mContext;
    private String textStr;
    private String textTops;
    /**
     * The baseline y of the bold title, set by getCenterRect.
     */
    private int textTopTips;
    private int textTop;
    private boolean isHorizontal = true;//是否是横向
    private Matrix matrix;

    public X3ScanVinView(Context context) {
        super(context);
        init(context);
    }

    public X3ScanVinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        textStr = mContext.getString(R.string.scan_vin_tips);
        textTops = mContext.getString(R.string.scan_vin);
        //画边缘暗区域
        area = new Paint(Paint.ANTI_ALIAS_FLAG);
        area.setStyle(Paint.Style.FILL);
        area.setColor(Color.parseColor("#000000"));
        // An alpha of 100 out of 255 lets the camera show through the dimmed area.
        area.setAlpha(100);             // 设置边缘区域透明度
        //画扫描器下面的提示
        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setColor(Color.WHITE);
        tPaint.setTextSize(X3ScreenUtils.dipToPx(14, context));

        //画中间提示
        tpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tpPaint.setColor(Color.WHITE);
        tpPaint.setTextSize(X3ScreenUtils.dipToPx(24, context));
        tpPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));

        // Must be set before getCenterRect, which centers the rectangle using these sizes.
        screenHeight = X3ScreenUtils.getScreenHeight(context);
        screenWidth = X3ScreenUtils.getScreenWidth(context);
        // Starts horizontal: 280 dp wide by 80 dp high.
        center = getCenterRect(context, 80, 280, true);
        //画扫描线
        line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.FILL);
        scan_line = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_home_vin_line);
        matrix = new Matrix();
    }

    /**
     * Paints, text and the bitmap are set up in init, which every constructor calls.
     */
    public X3ScanVinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void changeText(String s) {
        textStr = s;
        invalidate();
    }

    public Rect getCenter() {
        return center;
    }

    /**
     * true gives a 280x80 dp rectangle and rotates the bitmap by -90 degrees. false gives 80x280
     * dp and rotates it by +90 degrees.
     */
    public void changeScanRect(boolean b) {
        isHorizontal = b;
        if (b) {
            center = getCenterRect(getContext(), 80, 280, b);
            scan_line = adjustPhotoRotation(scan_line, -90);
        } else {
            center = getCenterRect(getContext(), 280, 80, b);
            scan_line = adjustPhotoRotation(scan_line, 90);
        }
        invalidate();
    }

    /**
     * Also updates centerLeft, centerTop, textTop and textTopTips as a side effect. For example, a
     * 840x240 px rectangle on a 1080x1920 screen in horizontal mode gets left (1080-840)/2=120 and
     * top (1920-240)/2-240=600, giving the rectangle 120,600 to 960,840.
     */
    private Rect getCenterRect(Context context, int scanHeight, int scanWidth, boolean isHorizontal) {
        int scanHeigts = X3ScreenUtils.dipToPx(scanHeight, context);
        int scanWidths = X3ScreenUtils.dipToPx(scanWidth, context);
        Rect center = new Rect();
        centerLeft = (screenWidth - scanWidths) / 2;
        // Horizontal mode lifts the rectangle by its own height above the true vertical center.
        // Vertical mode centers it.
        centerTop = isHorizontal ? (screenHeight - scanHeigts) / 2 - scanHeigts : (screenHeight - scanHeigts) / 2;
        textTop = centerTop - X3ScreenUtils.dipToPx(63, context);
        // The title sits 93 dp above the rectangle in horizontal mode and 73 dp above it in
        // vertical mode.
        textTopTips = isHorizontal ? centerTop - X3ScreenUtils.dipToPx(93, context) : centerTop - X3ScreenUtils.dipToPx(73, context);
        center.set(centerLeft, centerTop, centerLeft + scanWidths, centerTop + scanHeigts);
        return center;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画扫描框边上四边的黑色区域
        canvas.drawRect(0, 0, screenWidth, center.top - 1, area);
        canvas.drawRect(0, center.bottom + 1, screenWidth, screenHeight, area);
        canvas.drawRect(0, center.top - 1, center.left - 1, center.bottom + 1, area);
        canvas.drawRect(center.right + 1, center.top - 1, screenWidth, center.bottom + 1, area);
        if (isHorizontal) {
            // The bitmap is nudged up and left of the rectangle's corner: 7 and 10 dp when
            // horizontal, 10 and 8 dp when vertical.
            matrix.setTranslate(centerLeft - X3ScreenUtils.dipToPx(7, mContext), centerTop - X3ScreenUtils.dipToPx(10, mContext));
            canvas.drawBitmap(scan_line, matrix, tPaint);
        } else {
            matrix.setTranslate(centerLeft - X3ScreenUtils.dipToPx(10, mContext), centerTop - X3ScreenUtils.dipToPx(8, mContext));
            canvas.drawBitmap(scan_line, matrix, tPaint);
        }
        Rect bounds = new Rect();
        // The measured text width centers the title horizontally. The text y is the baseline from
        // getCenterRect.
        tpPaint.getTextBounds(textTops, 0, textTops.length(), bounds);
        int width = bounds.width();
        canvas.drawText(textTops, (screenWidth - width) / 2, textTopTips, tpPaint);
        //画移动的条
        lineX += SPEED;
        if (isHorizontal) {
            // When the sweep reaches the far edge it restarts at SPEED. For an 840 px wide
            // rectangle, lineX goes 5, 10, … 835, then 840 triggers the reset to 5.
            if (center.left + lineX >= center.right) {
                lineX = SPEED;
            }
            // Rebuilt each frame so the gradient spans only the swept length. The first color
            // holds up to the midpoint and then blends into the second color at the leading edge.
            LinearGradient shader_bg = new LinearGradient(center.left, center.top, center.left + lineX, center.top, new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")}, new float[]{0.5f, 1}, Shader.TileMode.MIRROR);
            line.setShader(shader_bg);
            canvas.drawRect(center.left, center.top, center.left + lineX, center.bottom, line);
        } else {
            if (center.top + lineX >= center.bottom) {
                lineX = SPEED;
            }
            LinearGradient shader_bg = new LinearGradient(center.left, center.top, center.left, center.top + lineX, new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")}, new float[]{0.5f, 1}, Shader.TileMode.MIRROR);
            line.setShader(shader_bg);
            canvas.drawRect(center.left, center.top, center.right, center.top + lineX, line);
        }
        // Schedules the next frame right away, so the overlay keeps redrawing for as long as it is
        // drawn.
        postInvalidate();
    }

    private Bitmap adjustPhotoRotation(Bitmap bm, final int orientationDegree) {
        try {
            Matrix m = new Matrix();
            // Rotates about the bitmap's center. createBitmap then returns a new bitmap sized to
            // the rotated bounds.
            m.setRotate(orientationDegree, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
            Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
            return bitmap;
        } catch (java.lang.OutOfMemoryError e) {
            // Returns null instead of throwing when memory runs out.
            return null;
        }
    }
}
