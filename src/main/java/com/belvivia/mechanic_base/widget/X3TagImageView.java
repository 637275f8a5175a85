/*
 * Draws a tag label: a translucent rounded rectangle with a white outline around a text string, a
 * three-ring marker dot and an optional bitmap, laid out in mirrored form according to a
 * Direction. changeTag sets the text, direction and bitmap, and refreshTag(scale, …) rebuilds the
 * dp size fields that onDraw converts to pixels on each draw. The text must be set before the
 * first draw, because onDraw reads its length directly. As a touch listener, two-finger moves
 * scale the view between SCALE_MIN and SCALE_MAX through scaleX/scaleY and shift its pivot by the
 * fingers' travel; setInitScale resets both.
 */
package com.belvivia.mechanic_base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;
import com.belvivia.mechanic_base.utils.X3ScreenUtils;

/**
 * 描述：可双指缩放的标签控件
 */
public class X3TagImageView extends View implements View.OnTouchListener {

    public enum Direction {
        Left, Right;
    }

    /**
     * Bounds that onTouch applies to the view's own scaleX and scaleY.
     */
    public static final float SCALE_MAX = 5.0f;
    private static final float SCALE_MIN = 1.0f;
    public static final String TAG = "ScaleImageView";

    //触电范围距离箭头
    public static int offSetX = 10;
    //触电范围距离箭头
    public static int offSetY = 10;

    /**
     * Null until changeTag is called; onDraw treats any value other than Right, null included, as
     * the Left layout.
     */
    public Direction direction;

    /**
     * When true, onDraw skips the bitmap in both layouts.
     */
    public boolean isHindBitmap;

    private boolean flag;

    private int mWidth; // 宽度
    private int mHeight; // 高度

    private String text;
    private PathMeasure mPathMeasure;

    private Paint mPaintText;
    private ValueAnimator mAnimatorCircle;
    private Bitmap mBitmap;

    private int mRadius = 10;
    private Paint bPaint;
    private Paint mPaint;
    private Paint mPaint1;
    private Paint mPaint2;
    private Float animatedValue = 0f;

    private Context mContext;

    /**
     * Size fields in dp, rebuilt by configScale. The r fields size the marker rings, r16 becomes
     * viewH, and d24, d25, d36, d40, d47 and d48 place the Left layout's rectangle, outline, text
     * and bitmap; y5 lifts the text baseline in both layouts.
     */
    private int r10 = 10;
    private int r5 = 5;
    private int y5 = 5;
    private int r3 = 3;
    /**
     * Vertical centre of the marker. The Left layout converts it from dp, while the Right layout
     * multiplies it and uses the result directly as a pixel y.
     */
    private int viewH;
    private int r16 = 16;

    private int d38 = 38;
    private int d24 = 24;
    private int d25 = 25;
    private int d36 = 36;
    private int d48 = 48;
    private int d47 = 47;
    private int d40 = 40;

    private int textSize14 = 14;

    private boolean isCanTouch = false;

    public void setText(String text) {
        this.text = text;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public X3TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        viewH = X3ScreenUtils.dipToPx(52, mContext);
        // Starts at 16, the same value configScale gives at scale 1 through r16.
        viewH = 16;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);

        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint1.setStyle(Paint.Style.FILL);
        mPaint1.setColor(Color.WHITE);
        mPaint1.setStrokeWidth(2);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setColor(Color.WHITE);
        mPaint2.setStrokeWidth(2);

        bPaint = new Paint();
        bPaint.setStyle(Paint.Style.FILL);
        bPaint.setColor(Color.parseColor("#30000000"));

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.WHITE);

    }

    public X3TagImageView(Context context) {
        this(context, null);
    }

    public X3TagImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Left decodes x3_pic_scale and Right decodes x3_pic_scale_left, each call decoding a fresh
     * bitmap. Sizes keep whatever scale configScale last applied.
     */
    public void changeTag(String text, Direction direction) {

        this.text = text;
        this.direction = direction;
        if (direction == Direction.Left) {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_pic_scale);
        } else {
            mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.x3_pic_scale_left);
        }
        invalidate();
    }


    public void refreshTag() {
        invalidate();
    }

    public void refreshTag(float scale) {
        refreshTag(scale, false);
    }

    /**
     * Without isView the new sizes appear only at the next redraw triggered elsewhere.
     */
    public void refreshTag(float scale, boolean isView) {
        configScale(scale);

        if (isView) {
            invalidate();
        }

    }

    /**
     * Linear fields multiply by scale and truncate: scale 1.5 gives r10 = 15, r5 = 7, r3 = 4, r16
     * = 24 and textSize14 = 21, while 0.5 shrinks r3 to 1.
     */
    private void configScale(float scale) {

        r10 = (int) (10 * scale);
        r5 = (int) (5 * scale);
        r3 = (int) (3 * scale);

        r16 = (int) (16 * scale);

        d24 = (int) (24 * scale);
        d25 = (int) (25 * scale);

        // For scale above 1 these grow more slowly than scale, e.g. scale 2 gives d36 = 36 + 24 =
        // 60 and d48 = 48 + 24 = 72; at scale 1 or below they return to their base values.
        d36 = 36;
        d47 = 47;
        d40 = 40;
        d48 = 48;
        d38 = 38;
        y5 = 5;
        if (scale > 1) {
            d36 = 36 + ((int) (((scale - 1) * 36) / 1.5));
        }

        if (scale > 1) {
            d47 = 47 + ((int) (((scale - 1) * 47) / 2));
        }

        if (scale > 1) {
            d40 = 40 + ((int) (((scale - 1) * 40) / 2));
        }

        if (scale > 1) {
            d48 = 48 + ((int) (((scale - 1) * 48) / 2));
        }

        if (scale > 1) {
            d38 = 38 + ((int) (((scale - 1) * 38) / 2));
        }

        if (scale > 1) {
            y5 = 5 + ((int) (((scale - 1) * 5) / 1.5));
        }

        textSize14 = (int) (14 * scale);

        viewH = (int) (X3ScreenUtils.dipToPx(52, mContext) * scale);
        viewH = viewH / 2;

        // viewH ends equal to r16, so the Left marker centre sits at 16 × scale dp.
        viewH = r16;

    }


    public String getShare() {
        return text;
    }

    public Direction getDirection() {
        return direction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The outline step of the previous draw leaves mPaint2 in STROKE, so its style is reset to
        // FILL before the filled rectangle is drawn.
        mPaint2.setStyle(Paint.Style.FILL);
        if (direction == Direction.Right) {
            Log.e("Direction.", Direction.Right + "");

            Rect rect = new Rect();
            mPaintText.setTextSize(X3ScreenUtils.dipToPx(textSize14, mContext));
            // Measuring the text at the current size gives rect.width(), which sets where the
            // rectangle ends and, in this layout, how far right the marker sits.
            mPaintText.getTextBounds(text, 0, text.length(), rect);

            String model = Build.BRAND;
            int mid = viewH;
            // When Build.BRAND is HUAWEI or HONOR in any letter case, the marker y is three times
            // viewH in raw pixels; on other devices it is twice viewH, so viewH 16 gives 48 or 32
            // px.
            if ("HUAWEI".equalsIgnoreCase(model)
                    || "HONOR".equalsIgnoreCase(model)
            ) {
                mid = viewH * 3;
            } else {
                mid = viewH * 2;
            }
            mPaint1.setColor(Color.parseColor("#30000000"));
            // The marker is three concentric circles drawn largest first so that each smaller one
            // covers the centre: translucent black of radius r10, then white r5, then a colour
            // resource r3. Its x is the text width plus r10 + 38 dp.
            canvas.drawCircle(rect.width() + X3ScreenUtils.dipToPx(r10 + 38, mContext) * 1, mid, X3ScreenUtils.dipToPx(r10, mContext) * 1, mPaint1);

            mPaint1.setColor(Color.WHITE);
            canvas.drawCircle(rect.width() + X3ScreenUtils.dipToPx(r10 + 38, mContext) * 1, mid, X3ScreenUtils.dipToPx(r5, mContext) * 1, mPaint1);
            mPaint1.setColor(ContextCompat.getColor(mContext, R.color.cc0077ff));
            canvas.drawCircle(rect.width() + X3ScreenUtils.dipToPx(r10 + 38, mContext) * 1, mid, X3ScreenUtils.dipToPx(r3, mContext) * 1, mPaint1);

            mPaint2.setColor(Color.parseColor("#30000000"));
            // The filled rectangle spans 5 dp to text width + 24 dp and stops offSetY dp above the
            // view's bottom, with 16 dp corners; the white outline after it is inset 1 dp on every
            // side.
            canvas.drawRoundRect(X3ScreenUtils.dipToPx(5, mContext) * 1, 0, rect.width() + X3ScreenUtils.dipToPx(24, mContext) * 1 - 0, getHeight() - X3ScreenUtils.dipToPx(offSetY, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, mPaint2);

            mPaint2.setStyle(Paint.Style.STROKE);
            mPaint2.setStrokeWidth(X3ScreenUtils.dipToPx(1, mContext) * 1);
            mPaint2.setColor(Color.WHITE);
            canvas.drawRoundRect(X3ScreenUtils.dipToPx(6, mContext) * 1, X3ScreenUtils.dipToPx(1, mContext) * 1, rect.width() + X3ScreenUtils.dipToPx(23, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(offSetY + 1, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, mPaint2);

            // The baseline sits half the text height plus y5 dp above the rectangle's bottom edge.
            canvas.drawText(text, X3ScreenUtils.dipToPx(17, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(offSetY, mContext) * 1 - rect.height() / 2 - X3ScreenUtils.dipToPx(y5, mContext) * 1, mPaintText);

            if (mBitmap != null && !isHindBitmap) {
                Rect rect1 = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                // The bitmap is scaled into a fixed 20 dp square at the left, from 25 dp to 5 dp
                // above the view's bottom.
                Rect rect2 = new Rect(0, getHeight() - X3ScreenUtils.dipToPx(25, mContext) * 1, X3ScreenUtils.dipToPx(20, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(5, mContext) * 1);
                canvas.drawBitmap(mBitmap, rect1, rect2, null);
            }

        } else {
            Log.e("Direction.", Direction.Left + "");

            mPaint1.setColor(Color.parseColor("#30000000"));
            // The marker centre is (r10, viewH) dp, so its outer ring touches the left edge of the
            // view.
            canvas.drawCircle(X3ScreenUtils.dipToPx(r10, mContext) * 1, X3ScreenUtils.dipToPx(viewH, mContext) * 1, X3ScreenUtils.dipToPx(r10, mContext) * 1, mPaint1);

            mPaint1.setColor(Color.WHITE);
            canvas.drawCircle(X3ScreenUtils.dipToPx(r10, mContext) * 1, X3ScreenUtils.dipToPx(viewH, mContext) * 1, X3ScreenUtils.dipToPx(r5, mContext) * 1, mPaint1);

            mPaint1.setColor(ContextCompat.getColor(mContext, R.color.cc0077ff));
            canvas.drawCircle(X3ScreenUtils.dipToPx(r10, mContext) * 1, X3ScreenUtils.dipToPx(viewH, mContext) * 1, X3ScreenUtils.dipToPx(r3, mContext) * 1, mPaint1);

            Rect rect = new Rect();
            mPaintText.setTextSize(X3ScreenUtils.dipToPx(textSize14, mContext));
            mPaintText.getTextBounds(text, 0, text.length(), rect);

            mPaint2.setColor(Color.parseColor("#30000000"));
            // The rectangle starts at d24 dp, clear of the marker, and ends d48 dp past the text
            // width.
            canvas.drawRoundRect(X3ScreenUtils.dipToPx(d24, mContext) * 1, 0, rect.width() + X3ScreenUtils.dipToPx(d48, mContext) * 1 - 0, getHeight() - X3ScreenUtils.dipToPx(offSetY, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, mPaint2);

            mPaint2.setStyle(Paint.Style.STROKE);
            mPaint2.setStrokeWidth(X3ScreenUtils.dipToPx(1, mContext) * 1);
            mPaint2.setColor(Color.WHITE);

            canvas.drawRoundRect(X3ScreenUtils.dipToPx(d25, mContext) * 1, X3ScreenUtils.dipToPx(1, mContext) * 1, rect.width() + X3ScreenUtils.dipToPx(d47, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(offSetY, mContext) * 1 - X3ScreenUtils.dipToPx(1, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, X3ScreenUtils.dipToPx(16, mContext) * 1, mPaint2);
            canvas.drawText(text, X3ScreenUtils.dipToPx(d36, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(offSetY, mContext) * 1 - rect.height() / 2 - X3ScreenUtils.dipToPx(y5, mContext) * 1, mPaintText);

            if (mBitmap != null && !isHindBitmap) {
                Rect rect1 = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                // The bitmap is scaled into a 20 dp square that starts d40 dp past the text width
                // and spans from 30 dp to 10 dp above the bottom.
                Rect rect2 = new Rect(rect.width() + X3ScreenUtils.dipToPx(d40, mContext), getHeight() - X3ScreenUtils.dipToPx(30, mContext), rect.width() + X3ScreenUtils.dipToPx(d40, mContext) + X3ScreenUtils.dipToPx(20, mContext) * 1, getHeight() - X3ScreenUtils.dipToPx(10, mContext));
                canvas.drawBitmap(mBitmap, rect1, rect2, null);
            }

        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorCircle != null) {
            mAnimatorCircle.cancel();
        }
    }

    public int totalW = 0;

    /**
     * oldDist holds the finger spread from the previous two-finger event; it is reseeded at each
     * second-finger down so that scaling starts from the new spread.
     */
    private double oldDist;
    private double moveDist;
    private float downX1, downX2, downY1, downY2;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d(TAG, "onTouch isCanTouch= " + isCanTouch);

        // 选择主次按键
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            // 次要按键按下
            case MotionEvent.ACTION_POINTER_DOWN:
                // Positions and spread are seeded only when this down makes exactly two fingers; a
                // third finger gives a count of 3 and is ignored, and MOVE handling also needs
                // exactly two.
                if (event.getPointerCount() == 2) {
                    downX1 = event.getX(0);
                    downX2 = event.getX(1);
                    downY1 = event.getY(0);
                    downY2 = event.getY(1);
                    oldDist = spacing(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                if (event.getPointerCount() == 2) {
                    //当手指移动的时候，获取到两根手指的中心点。判断设置偏移位置。
                    float x1 = event.getX(0);
                    float x2 = event.getX(1);
                    float y1 = event.getY(0);
                    float y2 = event.getY(1);
                    //分别获或两指在X与Y轴上的差值，用于拖动的时候设置偏移位置。
                    double tempXdis1 = x1 - downX1;
                    double tempXdis2 = x2 - downX2;
                    double tempYdis1 = y1 - downY1;
                    double tempYdis2 = y2 - downY2;
                    // Panning applies only while zoomed in. The pivot moves opposite the fingers'
                    // average travel, so both fingers moving 10 px right shift the pivot 10 px
                    // left.
                    if (getScaleX() > SCALE_MIN) {
                        setSelfPivot(-(float) (tempXdis1 / 2 + tempXdis2 / 2), -(float) (tempYdis1 / 2 + tempYdis2 / 2));
                    }
                    // Saving the current positions makes the next MOVE use only the travel since
                    // this one.
                    downX1 = x1;
                    downX2 = x2;
                    downY1 = y1;
                    downY2 = y2;
                    moveDist = spacing(event);

                    // The scale change is the spread gained since the previous move,
                    // divided by the view width. For example 200 px on a 400 px view adds 0.5 to
                    // the current scale.
                    double disScale = (moveDist - oldDist) / v.getWidth();
                    // oldDist follows the current spread, so each MOVE adds only the change since
                    // the previous one.
                    oldDist = moveDist;
                    float newScale = (float) (getScaleX() + (disScale));
                    // Out-of-range results are pinned, so 4.8 plus 0.5 gives 5.3, which is set as
                    // 5.
                    if (newScale < SCALE_MIN) {//极小值
                        setScale(SCALE_MIN);
                    } else if (newScale > SCALE_MAX) {//极大值
                        setScale(SCALE_MAX);
                    } else {//正常缩放
                        setScale(newScale);
                    }
                }
                break;
            // 主要按键放开
            case MotionEvent.ACTION_UP:
                //当手指离开屏幕时，将中心点重新设置成0.
                if (event.getPointerCount() == 2) {
                    downX1 = 0;
                    downY1 = 0;
                    downX2 = 0;
                    downY2 = 0;
                }
                break;
            default:
                break;
        }
        // Returning true consumes every event passed to this listener.
        return true;
    }

    /**
     * Branches on the signs of the shifted pivot to pull it back toward the view's width × height
     * box; on a 200×100 view, a pivot moved to (250, -20) becomes (200, 0).
     */
    private void setSelfPivot(float xdis, float ydis) {
        float newX = getPivotX() + xdis;
        float newY = getPivotY() + ydis;
        if (newX < 0 && newY < 0) {
            newX = 0;
            newY = 0;
        } else if (newX > 0 && newY < 0) {
            if (newX > getWidth()) {
                newX = getWidth();
                newY = 0;
            } else {
                newY = 0;
            }
        } else if (newX < 0 && newY > 0) {
            if (newY > getHeight()) {
                newX = 0;
                newY = getHeight();
            } else {
                newX = 0;
            }
        } else {

            if (newX > getWidth()) {
                newX = getWidth();
            }

            if (newY > getHeight()) {
                newY = getHeight();
            }

        }

        setPivot(newX, newY);
    }

    /**
     * 计算两点之间的距离
     *
     * @param event 二个点的事件
     * @return 两点间的距离
     */
    private double spacing(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    /**
     * 设置中心点位置
     *
     * @param px 中心点X
     * @param py 中心点Y
     */
    public void setPivot(float px, float py) {
        setPivotX(px);
        setPivotY(py);
    }

    /**
     * 设置缩放比例
     *
     * @param scale 缩放大小
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    /**
     * 设置初始化的比例
     */
    public void setInitScale() {
        setScaleX(1.0f);
        setScaleY(1.0f);
        // Integer division truncates the centre, so width 201 gives pivot x 100.
        setPivot(getWidth() / 2, getHeight() / 2);
    }

    public boolean isCanTouch() {
        return isCanTouch;
    }

    public void setCanTouch(boolean canTouch) {
        isCanTouch = canTouch;
    }

    InnerMoveEvent innerMoveEvent;

    public interface InnerMoveEvent {
        void onInnerMoveEVent(MotionEvent event);
    }

    public void setInnerMoveEvent(InnerMoveEvent innerMoveEvent) {
        this.innerMoveEvent = innerMoveEvent;
    }

    public boolean isHindBitmap() {
        return isHindBitmap;
    }

    public void setHindBitmap(boolean hindBitmap) {
        isHindBitmap = hindBitmap;
    }
}
