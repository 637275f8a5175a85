/*
 * Paints its whole area as a filled rounded rectangle in a fixed colour, with 6 dp corners. The
 * corner radius is converted to pixels once at construction and reused on every draw.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3AppUpdateView extends View {
    private Paint mPaint;
    private int radius;

    private Context mContext;

    public X3AppUpdateView(Context context){
        this(context,null);
    }
    public X3AppUpdateView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public X3AppUpdateView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        radius = X3ScreenUtils.dipToPx(6,mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.parseColor("#E6E6EB"));
        // The rectangle is built from the current view size on each draw, so it follows layout
        // changes without storing any dimensions.
        RectF rect = new RectF(0,0,getWidth(),getHeight());
        canvas.drawRoundRect(rect,radius,radius,mPaint);
    }
}
