/*
 * Draws a two-thumb range bar and turns touches into thumb positions. The pixel positions
 * slideLowX and slideBigX are the real state, and valueAt maps them onto smallValue..bigValue only
 * when they are reported. onSizeChanged works out the track from the width. It then parks the
 * thumbs at both ends, or finishes a host's earlier updateRange. Drags only redraw, and the
 * listener hears one report per release and per updateRange on a laid-out view.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belvivia.mechanic_base.R;

/**
 * Seek bar with two thumbs on one track, for a range from smallValue to bigValue. The thumbs sit
 * at x positions slideLowX and slideBigX, between the track start (paddingLeft plus half a thumb)
 * and the track end (lineLength further on). After a drag, or after a host sets the positions and
 * calls updateRange, the listener hears both values and both positions, so a host can store the
 * positions and put the thumbs back later.
 */
public class X3DoubleSlideSeekBar extends View {

    /** Left margin of the track, before half a thumb. */
    public int paddingLeft;
    /** Track length in pixels between the two end positions of a thumb's centre. */
    public int lineLength;
    /** Centre x of the low and the high thumb. */
    public int slideLowX;
    public int slideBigX;
    /**
     * Both thumb bitmaps are thumbSize squares, so trackStart can use the low one's width for
     * either thumb.
     */
    public Bitmap bitmapLow;
    public Bitmap bitmapBig;

    private int smallValue;
    private int bigValue;
    private int lineHeight;
    private int inColor;
    private int outColor;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 0 none, 1 low thumb, 2 high thumb. */
    private int dragging;
    /**
     * Set once the thumbs have a position, from the first layout or from a host's updateRange; it
     * stops onSizeChanged from moving them back to the ends.
     */
    private boolean positioned;
    private onRangeListener onRangeListener;

    public X3DoubleSlideSeekBar(Context context) {
        this(context, null);
    }

    public X3DoubleSlideSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public X3DoubleSlideSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.X3DoubleSlideSeekBar);
        smallValue = a.getInt(R.styleable.X3DoubleSlideSeekBar_smallValue, 0);
        bigValue = a.getInt(R.styleable.X3DoubleSlideSeekBar_bigValue, 100);
        lineHeight = a.getDimensionPixelSize(R.styleable.X3DoubleSlideSeekBar_lineHeight, (int) (4 * density));
        // The colours are read before the thumbs are built, because the fallback thumb drawn by
        // toBitmap uses inColor for its ring.
        inColor = a.getColor(R.styleable.X3DoubleSlideSeekBar_inColor, ContextCompat.getColor(context, R.color.x3_slide_in));
        outColor = a.getColor(R.styleable.X3DoubleSlideSeekBar_outColor, ContextCompat.getColor(context, R.color.x3_slide_out));
        int thumbSize = a.getDimensionPixelSize(R.styleable.X3DoubleSlideSeekBar_imageSize, (int) (24 * density));
        bitmapLow = toBitmap(a.getDrawable(R.styleable.X3DoubleSlideSeekBar_imageLow), thumbSize);
        bitmapBig = toBitmap(a.getDrawable(R.styleable.X3DoubleSlideSeekBar_imageBig), thumbSize);
        a.recycle();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * With no drawable, draws a white disc with an inColor ring whose radius is cut by half the
     * ring width, so the stroke stays inside the bitmap.
     */
    private Bitmap toBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            drawable.draw(canvas);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size / 12f);
            paint.setColor(inColor);
            canvas.drawCircle(size / 2f, size / 2f, size / 2f - size / 24f, paint);
        }
        return bitmap;
    }

    public void setOnRangeListener(onRangeListener onRangeListener) {
        this.onRangeListener = onRangeListener;
    }

    private int trackStart() {
        return paddingLeft + bitmapLow.getWidth() / 2;
    }

    private int trackEnd() {
        return trackStart() + lineLength;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is whatever the parent offers in any mode; height fits the taller thumb plus
        // vertical padding, within the parent's limit.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = Math.max(bitmapLow.getHeight(), bitmapBig.getHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paddingLeft = getPaddingLeft();
        // Room for thumb centres once padding and one thumb width are taken off. Example: width
        // 400, padding 16 each side, thumb 24 gives 400 - 16 - 16 - 24 = 344.
        lineLength = Math.max(0, w - getPaddingLeft() - getPaddingRight() - bitmapLow.getWidth());
        // A host that called updateRange before layout has already set positioned, so its
        // positions are kept and its clamp and report run here once the width is known.
        if (!positioned) {
            slideLowX = trackStart();
            slideBigX = trackEnd();
            positioned = true;
        } else if (oldw == 0) {
            updateRange();
        }
    }

    /**
     * Value at a thumb position, on the smallValue..bigValue scale.
     */
    public float valueAt(int x) {
        // With no track yet, every position reads as smallValue, which also avoids dividing by
        // zero.
        if (lineLength <= 0) {
            return smallValue;
        }
        // Linear map. With trackStart 28, lineLength 344 and a 0..100 scale, x = 200 gives 172 *
        // 100 / 344 = 50.
        return smallValue + (x - trackStart()) * (bigValue - smallValue) / (float) lineLength;
    }

    /**
     * Keeps both thumbs on the track and in order, then tells the listener the values and the
     * positions.
     */
    public void updateRange() {
        positioned = true;
        if (getWidth() == 0) {
            // Not laid out yet; onSizeChanged finishes this once the track is known.
            return;
        }
        // Low is clamped into the track first, then high between low and the end, so crossed
        // positions come out ordered: low 500 and high 100 on a 28..372 track both become 372.
        slideLowX = Math.max(trackStart(), Math.min(slideLowX, trackEnd()));
        slideBigX = Math.max(slideLowX, Math.min(slideBigX, trackEnd()));
        if (onRangeListener != null) {
            onRangeListener.onRange(valueAt(slideLowX), valueAt(slideBigX), slideLowX, slideBigX);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setColor(outColor);
        canvas.drawLine(trackStart(), cy, trackEnd(), cy, linePaint);
        linePaint.setColor(inColor);
        canvas.drawLine(slideLowX, cy, slideBigX, cy, linePaint);
        canvas.drawBitmap(bitmapLow, slideLowX - bitmapLow.getWidth() / 2f, cy - bitmapLow.getHeight() / 2f, null);
        canvas.drawBitmap(bitmapBig, slideBigX - bitmapBig.getWidth() / 2f, cy - bitmapBig.getHeight() / 2f, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie the one that can still move that way.
                int toLow = Math.abs(x - slideLowX), toBig = Math.abs(x - slideBigX);
                // Example: both thumbs at 100; a touch at 90 gives toLow = toBig = 10 and x < 100,
                // so the low thumb is taken, while a touch at 110 takes the high one.
                if (toLow < toBig || (toLow == toBig && x < slideLowX)) {
                    dragging = 1;
                } else {
                    dragging = 2;
                }
                // Keeps a scrolling parent from taking the gesture over mid-drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // Each thumb stops at the other one and at its own end of the track, so they
                    // can meet but never cross.
                    slideLowX = Math.max(trackStart(), Math.min(x, slideBigX));
                } else if (dragging == 2) {
                    slideBigX = Math.min(trackEnd(), Math.max(x, slideLowX));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // dragging is cleared so a later gesture needs a fresh down to pick a thumb;
                // updateRange sends a single report for the whole drag.
                if (dragging != 0) {
                    dragging = 0;
                    updateRange();
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }

    public interface onRangeListener {
        /**
         * @param lValue value of the low thumb, bValue of the high one, on the bar's scale
         * @param lPices x position of the low thumb, bPices of the high one, in pixels
         */
        void onRange(float lValue, float bValue, float lPices, float bPices);
    }
}
