/*
 * Draws a wide arc whose lowest point sits at the view's vertical centre, five dots 12 degrees
 * apart around that point, a label under each dot and a marker bitmap, and lets a tap on a dot
 * slide the marker along the arc to it. onDraw recomputes the circle and every dot position on
 * each pass and stores them in fields. onTouchEvent hit-tests those stored positions, reports an
 * index from 0 to 4 to the registered listener and calls startAnim. The animator in startAnim
 * rewrites the marker position and invalidates, so onDraw repaints. startAnimAngel holds the angle
 * the marker last finished at and changes only when an animation ends.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

public class X3CarPaintView extends View {
    /**
     * Dot centres and marker position in pixels, written by onDraw and read by onTouchEvent;
     * bitmapX and bitmapY both at 0 means the marker has no position yet.
     */
    private float middleX, middleY, backX, backY, leftX, leftY, rightX, rightY, frontX, frontY, bitmapX, bitmapY;
    /**
     * Angle in degrees of the middle dot; with the y axis pointing down, 90 is straight below the
     * circle centre, and no code in this class changes it.
     */
    private int startAngel = 90;
    /**
     * Angle the next animation starts from; onAnimationEnd sets it to the angle for the chosen
     * index.
     */
    private int startAnimAngel = 90;
    private Paint mPaint, cPaint, tPaint;
    private Bitmap noticeBitmap;
    private int centerX, centerY, radius;
    private String car_back, car_left, car_middle, car_right, car_front;
    private Context mContext;
    /**
     * Half the side, in pixels, of the square hit area tested around each dot (30dp).
     */
    private int clickWidth;
    /**
     * Receives the index of a tapped dot; when it is null, taps only move the marker.
     */
    IOnClickChangeCar iOnClickChangeCar;

    public X3CarPaintView(Context context) {
        this(context, null);
    }

    public X3CarPaintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3CarPaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Sets up the three paints: mPaint strokes the arc and draws the marker, cPaint fills the dots
     * and has its colour changed per dot in onDraw, and tPaint draws the labels. The marker bitmap
     * and label strings are loaded once here, so onDraw does no resource lookups.
     */
    private void initView() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(X3ScreenUtils.dipToPx(1, mContext));

        cPaint = new Paint();
        cPaint.setStyle(Paint.Style.FILL);
        cPaint.setAntiAlias(true);
        cPaint.setColor(Color.parseColor("#0077ff"));
        cPaint.setDither(true);

        tPaint = new Paint();
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(X3ScreenUtils.dip2px(12.0F, mContext));
        tPaint.setColor(Color.parseColor("#B1B3BD"));
        tPaint.setDither(true);
        noticeBitmap = BitmapFactory.decodeResource(getResources(),
                R.mipmap.x3_car_alone_select_icon, null);
        car_back = mContext.getString(R.string.x3_car_back);
        car_left = mContext.getString(R.string.x3_car_left);
        car_middle = mContext.getString(R.string.x3_car_middle);
        car_right = mContext.getString(R.string.x3_car_right);
        car_front = mContext.getString(R.string.x3_car_front);
        clickWidth = X3ScreenUtils.dipToPx(30, mContext);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is wider than the view: with radius r = (width + 300dp) / 2 and centerY =
        // height/2 - r, the bottom of the circle (centerY + r) lands on height/2. For example,
        // width 1080, 300dp = 900 px and height 600 give r = 990 and centerY = -690, so the middle
        // dot sits at (540, 300).
        centerX = getWidth() / 2;
        centerY = -(((getWidth() + X3ScreenUtils.dipToPx(300, mContext)) / 2) - getHeight() / 2);
        radius = ((getWidth() + X3ScreenUtils.dipToPx(300, mContext)) / 2);
        // 创建颜色渐变
        SweepGradient sweepGradient = new SweepGradient(centerX, centerY,
                new int[]{
                        Color.parseColor("#000077ff"),   //色值+透明度
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#0077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                        Color.parseColor("#000077ff"),
                }, null);
        // With null positions the eleven colours are spread evenly around the sweep, which starts
        // in the 3 o'clock direction, so the sixth colour, the only one given without an alpha
        // byte, falls at 180 degrees. Rotating by -90 moves it to 90 degrees, the bottom of the
        // circle under the middle dot, and the stroke fades out on both sides.
        Matrix matrix = new Matrix();
        matrix.setRotate(-90, centerX, centerY);
        sweepGradient.setLocalMatrix(matrix);
        mPaint.setShader(sweepGradient);
        canvas.drawCircle(centerX, centerY, radius, mPaint);
        // Dot size steps down with distance from the middle: 4dp at 90 degrees, 3dp at ±12 and 2dp
        // at ±24, each ring with a lower alpha. Because cos decreases past 90, startAngel - 12
        // (78) lies right of the middle and startAngel + 12 (102) lies left of it.
        cPaint.setColor(Color.parseColor("#0077ff"));
        middleX = (float) (centerX + radius * Math.cos(startAngel * Math.PI / 180));
        middleY = (float) (centerY + radius * Math.sin(startAngel * Math.PI / 180));
        canvas.drawCircle(middleX, middleY, X3ScreenUtils.dipToPx(4, mContext), cPaint);
        cPaint.setColor(Color.parseColor("#800077ff"));
        rightX = (float) (centerX + radius * Math.cos((startAngel - 12) * Math.PI / 180));
        rightY = (float) (centerY + radius * Math.sin((startAngel - 12) * Math.PI / 180));
        canvas.drawCircle(rightX, rightY, X3ScreenUtils.dipToPx(3, mContext), cPaint);
        leftX = (float) (centerX + radius * Math.cos((startAngel + 12) * Math.PI / 180));
        leftY = (float) (centerY + radius * Math.sin((startAngel + 12) * Math.PI / 180));
        canvas.drawCircle(leftX, leftY, X3ScreenUtils.dipToPx(3, mContext), cPaint);
        cPaint.setColor(Color.parseColor("#600077ff"));
        frontX = (float) (centerX + radius * Math.cos((startAngel - 24) * Math.PI / 180));
        frontY = (float) (centerY + radius * Math.sin((startAngel - 24) * Math.PI / 180));
        canvas.drawCircle(frontX, frontY, X3ScreenUtils.dipToPx(2, mContext), cPaint);
        backX = (float) (centerX + radius * Math.cos((startAngel + 24) * Math.PI / 180));
        backY = (float) (centerY + radius * Math.sin((startAngel + 24) * Math.PI / 180));
        canvas.drawCircle(backX, backY, X3ScreenUtils.dipToPx(2, mContext), cPaint);
        // On the first draw the marker has no position, so it is placed on the dot at startAngel +
        // 24; later draws keep whatever startAnim last wrote.
        if(bitmapY==0&&bitmapX==0){
            bitmapY = backY;
            bitmapX = backX;
        }
        canvas.drawBitmap(noticeBitmap, bitmapX - noticeBitmap.getWidth() / 2,
                bitmapY - noticeBitmap.getWidth() / 2, mPaint);
        // One Rect is reused for every label; each getTextBounds call overwrites it, so each label
        // is centred horizontally on its own dot and drawn 36dp below it.
        Rect rect = new Rect();
        tPaint.getTextBounds(car_back, 0, car_back.length(), rect);
        canvas.drawText(car_back, middleX - rect.width() / 2, middleY + X3ScreenUtils.dipToPx(36,
                mContext), tPaint);
        tPaint.getTextBounds(car_front, 0, car_front.length(), rect);
        canvas.drawText(car_front, backX - rect.width() / 2, backY + X3ScreenUtils.dipToPx(36,
                mContext), tPaint);
        tPaint.getTextBounds(car_left, 0, car_left.length(), rect);
        canvas.drawText(car_left, leftX - rect.width() / 2, leftY + X3ScreenUtils.dipToPx(36,
                mContext), tPaint);
        tPaint.getTextBounds(car_right, 0, car_right.length(), rect);
        canvas.drawText(car_right, rightX - rect.width() / 2, rightY + X3ScreenUtils.dipToPx(36,
                mContext), tPaint);
        tPaint.getTextBounds(car_middle, 0, car_middle.length(), rect);
        canvas.drawText(car_middle, frontX - rect.width() / 2, frontY + X3ScreenUtils.dipToPx(36,
                mContext), tPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. Each dot has a square hit area of ±clickWidth around its
        // last drawn centre, tested in the order middle, back, left, right, front, so where
        // squares overlap the earlier dot wins. Returning false for a tap on the dot the marker
        // already sits on declines the rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float pointX = event.getX();
            float pointY = event.getY();
            //点击正中
            if(pointX<=(middleX+clickWidth)&&pointX>=(middleX-clickWidth)){
                if(pointY<=(middleY+clickWidth)&&pointY>=(middleY-clickWidth)){
                    // The listener is told about every tap on a dot, including a tap on the dot
                    // already selected, before the early return below.
                    if(iOnClickChangeCar!=null){
                        iOnClickChangeCar.iOnClickChange(0);
                    }
                    // Exact float comparison can match because the animator's final frame computes
                    // the marker from the same integer angle with the same formula as the dot
                    // position.
                    if(bitmapX==middleX&&bitmapY==middleY){
                        return false;
                    }
                    // Each target angle equals the angle the dot was drawn at: 90 middle, 114
                    // back, 102 left, 78 right, 66 front; the second argument is the index that
                    // onAnimationEnd maps back to that angle.
                    startAnim(90,0);
                    return  super.onTouchEvent(event);
                }
            }
            //点击back
            if(pointX<=(backX+clickWidth)&&pointX>=(backX-clickWidth)){
                if(pointY<=(backY+clickWidth)&&pointY>=(backY-clickWidth)){
                    if(iOnClickChangeCar!=null){
                        iOnClickChangeCar.iOnClickChange(1);
                    }
                    if(bitmapX==backX&&bitmapY==backY){
                        return false;
                    }
                    startAnim(114,1);
                    return  super.onTouchEvent(event);
                }
            }
            //点击left
            if(pointX<=(leftX+clickWidth)&&pointX>=(leftX-clickWidth)){
                if(pointY<=(leftY+clickWidth)&&pointY>=(leftY-clickWidth)){
                    if(iOnClickChangeCar!=null){
                        iOnClickChangeCar.iOnClickChange(2);
                    }
                    if(bitmapX==leftX&&bitmapY==leftY){
                        return false;
                    }
                    startAnim(102,2);
                    return  super.onTouchEvent(event);
                }
            }
            //点击right
            if(pointX<=(rightX+clickWidth)&&pointX>=(rightX-clickWidth)){
                if(pointY<=(rightY+clickWidth)&&pointY>=(rightY-clickWidth)){
                    if(iOnClickChangeCar!=null){
                        iOnClickChangeCar.iOnClickChange(3);
                    }
                    if(bitmapX==rightX&&bitmapY==rightY){
                        return false;
                    }
                    startAnim(78,3);
                    return  super.onTouchEvent(event);
                }
            }
            //点击front
            if(pointX<=(frontX+clickWidth)&&pointX>=(frontX-clickWidth)){
                if(pointY<=(frontY+clickWidth)&&pointY>=(frontY-clickWidth)){
                    if(iOnClickChangeCar!=null){
                        iOnClickChangeCar.iOnClickChange(4);
                    }
                    if(bitmapX==frontX&&bitmapY==frontY){
                        return false;
                    }
                    startAnim(66,4);
                    return  super.onTouchEvent(event);
                }
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Duration scales with the angular distance from startAnimAngel: up to 12 degrees takes 150
     * ms, up to 24 takes 180 ms, and more takes 300 ms. For example, moving from 90 to 114 covers
     * 24 degrees and takes 180 ms, while 66 to 114 covers 48 degrees and takes 300 ms.
     */
    public void startAnim(int newAngel,int type){
        int duration;
        int dataAnim = Math.abs(newAngel-startAnimAngel);
        if(dataAnim<=12){
            duration = 150;
        }else if(dataAnim<=24){
            duration = 180;
        }else{
            duration = 300;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startAnimAngel,newAngel);
        valueAnimator.setDuration(duration);
        // Each frame places the marker on the circle at the animated angle, using the centerX,
        // centerY and radius from the last onDraw, then requests a redraw.
        valueAnimator.addUpdateListener(valueAnimator1 -> {
            int pos = (int)valueAnimator1.getAnimatedValue();
            bitmapX = (float) (centerX + radius * Math.cos(pos * Math.PI / 180));
            bitmapY = (float) (centerY + radius * Math.sin(pos * Math.PI / 180));
            invalidate();
        });
        // startAnimAngel changes only here, so an animation started while another is running
        // begins from the last finished angle, not from where the marker currently is. An index
        // outside 0 to 4 leaves it unchanged.
        valueAnimator.addListener(new AnimatorListenerAdapter(){
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                switch (type){
                    case 0:
                        startAnimAngel = 90;
                        break;
                    case 1:
                        startAnimAngel = 114;
                        break;
                    case 2:
                        startAnimAngel = 102;
                        break;
                    case 3:
                        startAnimAngel = 78;
                        break;
                    case 4:
                        startAnimAngel = 66;
                        break;
                }
            }
        });
        valueAnimator.start();
    }
    public void setiOnClickChangeCar(IOnClickChangeCar iOnClickChangeCar) {
        this.iOnClickChangeCar = iOnClickChangeCar;
    }
/**
 * Callback for dot taps; the index is 0 for middle, 1 back, 2 left, 3 right and 4 front, matching
 * the hit tests in onTouchEvent.
 */
public interface IOnClickChangeCar{
        void iOnClickChange(int type);
}
}
