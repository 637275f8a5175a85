/*
 * Draws a circular progress ring: a full background circle, with an arc over it that starts at 12
 * o'clock and sweeps the stored percentage of a full turn. Stroke width and arc colour come from
 * XML attributes, defaulting to 5 dp and a fixed colour. setCurrentPrograss stores a new value and
 * requests a redraw.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3AppPrograssView extends View {
    private Paint mPaint;
    private double prograss;
    private float stoke_width;
    private int stoke_color;
    private Context mContext;

    public X3AppPrograssView(Context context) {
        this(context, null);
    }

    public X3AppPrograssView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public X3AppPrograssView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.prograss = 0;

        this.mContext = context;
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.AppPrograssView, 0, 0);
        stoke_width = a.getDimension(R.styleable.AppPrograssView_stoke_width, X3ScreenUtils.dipToPx(5,mContext));
        stoke_color = a.getColor(R.styleable.AppPrograssView_stoke_color, Color.parseColor("#0077ff"));

        initView();

    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stoke_width);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius leaves a full stroke width of margin inside the view's half-width and is
        // truncated to int; for example, width 100 px with a 15 px stroke gives 35.
        int raidus = (int) (getWidth() / 2 - stoke_width);
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;
        //背景圆
        mPaint.setColor(Color.parseColor("#20ffffff"));
        canvas.drawCircle(centerX, centerY, raidus, mPaint);

        //进度弧线
        mPaint.setColor(stoke_color);

        // The arc bounds sit 1 px inside the background circle on every side.
        RectF rectF = new RectF(centerX - raidus + 1, centerY - raidus + 1, centerX + raidus - 1, centerY + raidus - 1);   //用于定义的圆弧的形状和大小的界限
        // The arc starts at 270°, the top, and prograss is read as a percentage, so 25 sweeps 90°
        // clockwise.
        canvas.drawArc(rectF, 270, (float) (prograss * 0.01) * 360, false, mPaint);
    }

    public void setCurrentPrograss(double prograss){
        this.prograss = prograss;
        invalidate();
    }
}
