/*
 * Draws a camera scan overlay: a translucent mask around a centered scan rectangle, a frame bitmap
 * at its corner, one or two centered hint lines above it, and a gradient bar that grows across the
 * rectangle. getCenterRect builds the rectangle and also stores the corner and text baselines that
 * onDraw reads, so the mode flags must be set before it runs. changeScanRect picks the vertical or
 * horizontal plate layout and changeDriLicScanRect picks the larger license layout. onDraw ends
 * with postInvalidate, so the view keeps redrawing and the bar advances every frame.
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
 * 扫描框自定义view
 */
public class X3ViewFinderView extends View {
    // 画笔对象
    private Paint area, tPaint, line, tPaint2;
    // 扫描框的矩形
    private Rect center;
    private Matrix matrix;
    //绘制的文字
    private String textStr;
    private String textStr2;
    //上下文对象
    private Context mContext;
    //中间线显示滑动的初始位置
    private int lineX = 0;
    ////中间线每次刷新界面，移动的距离
    private static final int SPEED = 5;
    private Bitmap scan_line;
    //屏幕的宽和高
    private int screenWidth, screenHeight;

    private boolean isVertical = false;
    private boolean isDrivingLicense = false;
    /**
     * Written by getCenterRect as side effects: the rectangle's top-left corner and the baselines
     * of the first and second hint lines, all read by onDraw.
     */
    private int centerLeft, centerTop;
    private int textTop, textTop2;

    public X3ViewFinderView(Context context){
        this(context, null);
    }

    public X3ViewFinderView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        textStr=context.getString(R.string.x3_recognize_car_number);

        // setAlpha below replaces the alpha of the parsed color, so the mask ends up with alpha
        // 100 of 255.
        area = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 填充模式
        area.setStyle(Paint.Style.FILL);
        // 设置颜色为半透明黑色
        area.setColor(Color.parseColor("#99000000"));
        // 设置背景透明度为40%
        area.setAlpha(100);

        tPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint.setColor(Color.WHITE);
        tPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tPaint.setTextSize(X3ScreenUtils.dipToPx(18, context));

        tPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        tPaint2.setColor(Color.parseColor("#ffffff"));
        tPaint2.setTextSize(X3ScreenUtils.dipToPx(14, context));

        screenHeight = X3ScreenUtils.getScreenHeight(context);
        screenWidth = X3ScreenUtils.getScreenWidth(context);
        // Both flags still hold their false defaults here, so the constructor always builds the
        // horizontal 80 x 280 dp rectangle and loads the plate frame bitmap.
        if(isDrivingLicense){
            center = getCenterRect(context, 200, 300);
        }else {
            center = isVertical ? getCenterRect(context, 280, 80) : getCenterRect(context, 80, 280);
        }
        line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.FILL);

        if(isDrivingLicense){
            scan_line = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_home_camera_line_drilic);
        }else {
            scan_line = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_home_camera_line);
        }

        matrix =new Matrix();
    }
    public X3ViewFinderView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public void changeText(String text){
        textStr = text;
        invalidate();
    }

    /**
     * Arguments are height first, then width. The rectangle is centered horizontally, e.g. if
     * screen width is 1080 and scan width is 840, left is 120. License and vertical modes also
     * center it vertically, while horizontal mode lifts it one rectangle height above center, e.g.
     * height 1920 and scan height 240 give top 840 - 240 = 600. The hint baselines sit 55 and 25
     * dp above the top, or 88 and 46 dp in license mode.
     */
    private Rect getCenterRect(Context context, int height, int width) {
        int scanHeight = X3ScreenUtils.dipToPx(height, context);
        int scanWidth = X3ScreenUtils.dipToPx(width, context);
        Rect rect = new Rect();
        centerLeft = (screenWidth - scanWidth) / 2;

        if(isDrivingLicense){
            centerTop = (screenHeight - scanHeight) / 2;
            textTop = centerTop - X3ScreenUtils.dipToPx(88, context);
            textTop2 = centerTop - X3ScreenUtils.dipToPx(46, context);
        }else {
            centerTop = isVertical ? (screenHeight - scanHeight) / 2 : (screenHeight - scanHeight) / 2 - scanHeight;
            textTop = centerTop - X3ScreenUtils.dipToPx(55, context);
            textTop2 = centerTop - X3ScreenUtils.dipToPx(25, context);
        }

        rect.set(centerLeft, centerTop, centerLeft + scanWidth, centerTop + scanHeight);
        return rect;
    }

    /**
     * 横竖屏改变适配
     */
    public void changeScanRect(boolean isVertical, boolean adtorEnum){
        // Both flags are set before getCenterRect, which reads them to pick the layout.
        this.isVertical = isVertical;
        this.isDrivingLicense = false;
        // Reloaded from the resource each call so the rotations below start from the unrotated
        // image rather than stacking on the last result.
        scan_line = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_home_camera_line);
        textStr=mContext.getString(R.string.x3_recognize_car_number);
        textStr2="";
        // Horizontal uses an 80 dp high, 280 dp wide rectangle and turns the frame 180 degrees
        // unless adtorEnum is true; vertical swaps the sides and turns it 90 degrees.
        if (!isVertical) {
            center = getCenterRect(getContext(), 80, 280);
            if (!adtorEnum) {
                scan_line = adjustPhotoRotation(scan_line, -180);
            }
        } else {
            center = getCenterRect(getContext(), 280, 80);
            scan_line = adjustPhotoRotation(scan_line, 90);
        }

        invalidate();
    }

    /**
     * 驾驶证
     */
    public void changeDriLicScanRect(boolean isDrivingLicense){
        // Passing false only clears the flag; the rectangle, bitmap and texts keep their values
        // until changeScanRect rebuilds them.
        this.isDrivingLicense = isDrivingLicense;
        if(isDrivingLicense){
            center = getCenterRect(getContext(), 200, 300);
            scan_line = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_home_camera_line_drilic);
            textStr=mContext.getString(R.string.x3_car_dri_tips1);
            textStr2=mContext.getString(R.string.x3_car_dri_tips2);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both branches tile the screen with four mask bands around the rectangle; the license
        // branch pulls the bands a few pixels inside its edges and adds a second hint line.
        if(isDrivingLicense) {
            // Draw top block
            canvas.drawRect(0, 0, screenWidth, center.top + 4, area);
            // Draw bottom block
            canvas.drawRect(0, center.bottom + 2, screenWidth, screenHeight, area);
            // Draw left block
            canvas.drawRect(0, center.top + 4, center.left + 0,
                    center.bottom + 2, area);
            // Draw right block
            canvas.drawRect(center.right - 2, center.top + 4, screenWidth,
                    center.bottom + 2, area);

            // Shifts the frame bitmap from the stored corner (3 dp left here, 7 dp left and 10 dp
            // up in the plate layout) so its border lines up with the mask edge.
            matrix.setTranslate(centerLeft-X3ScreenUtils.dipToPx(3,mContext),centerTop-X3ScreenUtils.dipToPx(0,mContext));
            canvas.drawBitmap(scan_line,matrix,tPaint);

            Rect screenRect = new Rect();
            tPaint.getTextBounds(textStr, 0, textStr.length(), screenRect);
            int screenTextWidth = screenRect.width();
            // Centered from the measured bounds, e.g. screen 1080 and text 400 wide start at x
            // 340; textTop is the baseline.
            canvas.drawText(textStr, (screenWidth - screenTextWidth) / 2, textTop, tPaint);

            Rect screenRect2 = new Rect();
            tPaint2.getTextBounds(textStr2, 0, textStr2.length(), screenRect2);
            int screenTextWidth2 = screenRect2.width();
            canvas.drawText(textStr2, (screenWidth - screenTextWidth2) / 2, textTop2, tPaint2);

            //中间线
            lineX = lineX + SPEED;
            // The bar grows SPEED pixels per frame and restarts at SPEED once it would reach the
            // right edge, e.g. in an 840 px wide rectangle it spans 5, 10 ... 835, then 5 again.
            if (lineX + center.left >= center.right) {
                lineX = SPEED;
            }
            //渐变色
            LinearGradient linearGradient = new LinearGradient(center.left + X3ScreenUtils.dipToPx(2, mContext), center.top + X3ScreenUtils.dipToPx(2, mContext),
                    center.left + lineX, center.top,
                    new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")},
                    new float[]{0.5f, 1.0f}, Shader.TileMode.MIRROR);
            // The gradient ends at the bar's moving edge, so its second color stays at the front;
            // MIRROR reflects it beyond that point.
            line.setShader(linearGradient);
            canvas.drawRect(center.left + X3ScreenUtils.dipToPx(8, mContext), center.top + X3ScreenUtils.dipToPx(2, mContext), center.left + lineX - X3ScreenUtils.dipToPx(5, mContext), center.bottom, line);

        }else {
            // Draw top block
            canvas.drawRect(0, 0, screenWidth, center.top - 1, area);
            // Draw bottom block
            canvas.drawRect(0, center.bottom + 1, screenWidth, screenHeight, area);
            // Draw left block
            canvas.drawRect(0, center.top - 1, center.left - 1,
                    center.bottom + 1, area);
            // Draw right block
            canvas.drawRect(center.right + 1, center.top - 1, screenWidth,
                    center.bottom + 1, area);

            matrix.setTranslate(centerLeft-X3ScreenUtils.dipToPx(7,mContext),centerTop-X3ScreenUtils.dipToPx(10,mContext));
            canvas.drawBitmap(scan_line,matrix,tPaint);

            Rect screenRect = new Rect();
            tPaint.getTextBounds(textStr, 0, textStr.length(), screenRect);
            int screenTextWidth = screenRect.width();
            canvas.drawText(textStr, (screenWidth - screenTextWidth) / 2, textTop, tPaint);

            //中间线
            lineX = lineX + SPEED;
            //渐变色
            if (isVertical) {
                // Vertical mode grows the bar downward and wraps at the bottom edge instead of the
                // right.
                if (lineX + center.top >= center.bottom) {
                    lineX = SPEED;
                }
                LinearGradient linearGradient = new LinearGradient(center.left, center.top, center.left, center.top + lineX, new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")}, new float[]{0.5f, 1.0f}, Shader.TileMode.MIRROR);
                line.setShader(linearGradient);
                canvas.drawRect(center.left, center.top, center.right, center.top + lineX, line);
            } else {
                if (lineX + center.left >= center.right) {
                    lineX = SPEED;
                }
                LinearGradient linearGradient = new LinearGradient(center.left, center.top, center.left + lineX, center.top, new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")}, new float[]{0.5f, 1.0f}, Shader.TileMode.MIRROR);
                line.setShader(linearGradient);
                canvas.drawRect(center.left, center.top, center.left + lineX, center.bottom, line);
            }

        }
        // Requests another draw after every frame, which is what animates the bar.
        postInvalidate();
    }


    /**
     * 旋转照片角度
     *
     */
    private Bitmap adjustPhotoRotation(Bitmap bm, final int orietationDegree) {
        Matrix m = new Matrix();
        // Rotates about the bitmap's center; createBitmap sizes the result to the rotated bounds,
        // so a 90-degree turn swaps width and height. On OutOfMemoryError it returns null, which
        // the caller stores in scan_line.
        m.setRotate(orietationDegree, (float) bm.getWidth() / 2,
                (float) bm.getHeight() / 2);
        try {
            Bitmap bm1 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
                    bm.getHeight(), m, true);
            return bm1;

        } catch (java.lang.OutOfMemoryError ex) {

        }
        return null;
    }


    public boolean isDrivingLicense() {
        return isDrivingLicense;
    }

    /**
     * Only sets the flag; it neither recomputes the rectangle, swaps the bitmap or texts, nor
     * invalidates.
     */
    public void setDrivingLicense(boolean drivingLicense) {
        isDrivingLicense = drivingLicense;
    }
}
