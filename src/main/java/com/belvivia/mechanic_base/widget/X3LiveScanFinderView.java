/*
 * Full-screen scanner overlay that dims everything outside a centred 234 dp square and sweeps a
 * gradient band down inside it. The constructor reads the screen size once and computes the square
 * from it, so the drawing assumes the view covers the whole screen. onDraw paints four dim strips
 * around the square and advances the band. It then calls postInvalidate, so the view redraws
 * continuously.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3LiveScanFinderView  extends View {
    private Paint area;
    private Rect center;
    private Paint line;
    /**
     * Current band height in pixels below the square's top edge; grows by SPEED each frame.
     */
    private  int lineX=0;
    private Context mContext;
    private int centerLeft;
    private int centerTop;
    private int screenHeight;
    private int screenWidth;
    private int textTop;
    private static final int SPEED = 5;

    public X3LiveScanFinderView(Context context) {
        this(context, null);
    }

    /**
     * Sets up the paints and the square; the other two constructors hand on to this one.
     */
    public X3LiveScanFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        area = new Paint(Paint.ANTI_ALIAS_FLAG);
        area.setStyle(Paint.Style.FILL);
        area.setColor(Color.parseColor("#000000"));
        // An alpha of 40 out of 255 keeps the dimming light.
        area.setAlpha(40);
        screenHeight = X3ScreenUtils.getScreenHeight(context);
        screenWidth = X3ScreenUtils.getScreenWidth(context);
        center = getCenterRect(context, 234, 234);
        line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.FILL);
    }
    public X3LiveScanFinderView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }
    /**
     * 获取中间位置矩形
     *
     * @param context
     * @param height  矩形的高
     * @param width   矩形的宽
     * @return
     */
    private Rect getCenterRect(Context context, int height, int width) {
        height = X3ScreenUtils.dipToPx(height, context);
        width = X3ScreenUtils.dipToPx(width, context);
        Rect rec = new Rect();
        // 计算正方形左侧X坐标
        centerLeft = (screenWidth - width) / 2;
        // 计算正方形顶部Y坐标
        centerTop = (screenHeight - height) / 2;
        rec.set(centerLeft, centerTop, centerLeft + width, centerTop + height);
        return rec;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制4个区域
        canvas.drawRect(0, 0, screenWidth, center.top -1, area);
        canvas.drawRect(0, center.bottom+1, screenWidth, screenHeight, area);
        canvas.drawRect(0, center.top -1, center.left -1, center.bottom+1, area);
        canvas.drawRect(center.right+1, center.top -1, screenWidth, center.bottom+1, area);
        lineX += SPEED;
        // With a 702 px square the band grows 5, 10, and so on up to 700. The next frame reaches
        // 705, which meets the bottom, so the band restarts at 5 rather than 0 and never has zero
        // height.
        if (center.top+lineX >= center.bottom) {
            lineX =SPEED;
        }
        // The gradient spans only the band's current height, so its colour ramp stretches as the
        // band grows.
        LinearGradient lg = new LinearGradient(
                center.left,
                center.top,
                center.left,
                center.top + lineX,
                new int[]{Color.parseColor("#10ffffff"), Color.parseColor("#8086FFE1")},
                new float[]{0.5f, 1f},
                Shader.TileMode.MIRROR);
        // 设置渐变
        line.setShader(lg);
        // The band fills the square's full width, from its top edge down to the current lineX.
        canvas.drawRect(center.left, center.top, center.right, center.top + lineX, line);
        // 持续重绘以产生扫描动画
        postInvalidate();
    }
}
