/*
 * Records a finger stroke as a smoothed Path and draws it with an anti-aliased black stroke whose
 * width comes from X3ScreenUtils.dip2px(3, context). A down event starts a new subpath at the
 * touch point. Each move of at least 3 pixels on either axis adds a quadratic curve: the last
 * recorded point is its control point and the midpoint to the new point is its end. Every touch
 * event triggers a redraw, and onDraw paints the whole accumulated path.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class PathPointView extends View {
    private Paint mGesturePaint = null;
    private Path mPath = null;
    private float mX;
    private float mY;
    /**
     * Set to true by every move event and never cleared in this class, so it stays true until a
     * caller writes false.
     */
    public boolean modify;
    OnToucheDraw onToucheDraw;

    public PathPointView(Context context, AttributeSet attrs) {
        super(context, attrs);


        mPath = new Path();

        mGesturePaint = new Paint();
        mGesturePaint.setAntiAlias(true);
        mGesturePaint.setStyle(Paint.Style.STROKE);
        // 绘制线宽
        mGesturePaint.setStrokeWidth(X3ScreenUtils.dip2px(3, context));
        mGesturePaint.setColor(0xff000000);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Up, cancel and any other action fall to default and add nothing, so the stroke ends at
        // the last midpoint added by a move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
            default:

                break;
        }
        invalidate();
        // Returning true claims the gesture, which keeps move events arriving after the down
        // event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = mGesturePaint;
        canvas.drawPath(mPath, paint);
    }

    private void touchDown(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        mX = x;
        mY = y;
        // 移动path到 x，y点
        mPath.moveTo(x, y);
    }

    private void touchMove(MotionEvent event) {
        modify = true;
        // The listener fires on every move event, including ones below the 3-pixel threshold that
        // add nothing to the path.
        if (onToucheDraw != null) {
            onToucheDraw.onToucheDraw();
        }
        float x = event.getX();
        float y = event.getY();

        float preX = mX;
        float preY = mY;

        float dx = Math.abs(x - preX);
        float dy = Math.abs(y - preY);
        // Example: previous point (10,10), new point (20,14): dx is 10, so quadTo(10, 10, 15, 12)
        // is added and (20,14) becomes the previous point; a jitter to (11,12) adds nothing and
        // (10,10) stays.
        if (dx >= 3 || dy >= 3) {
            float cX = (x + preX) / 2;
            float cY = (y + preY) / 2;


            mPath.quadTo(preX, preY, cX, cY);
            mX = x;
            mY = y;
        }
    }

    /**
     * 清除画布
     */
    public void reset() {
        // The next down event begins a fresh subpath on the emptied path.
        mPath.reset();
        invalidate();
    }

    public interface OnToucheDraw {
        void onToucheDraw();
    }
    public void setOnToucheDraw(OnToucheDraw onToucheDraw) {
        this.onToucheDraw = onToucheDraw;
    }
}
