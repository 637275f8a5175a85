// Part of the RoundCorners stand-in (com.github.KuangGang:RoundCorners, not served here): what the eight
// views share: clips a view to rounded corners (or a circle) and draws its border. Attributes: rRadius,
// rStrokeWidth, rStrokeColor.
package com.kproduce.roundcorners;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_main.R;

import java.util.function.Consumer;

final class RoundHelper {

    private final View mView;
    private final boolean mCircle;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private final float mStrokeWidth;
    private int mStrokeColor;

    RoundHelper(View view, AttributeSet attrs, boolean circle) {
        mView = view;
        mCircle = circle;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundCorners);
        // This stub reads one radius for all four corners and ignores the per-corner radius
        // attributes that RoundCorners also supports.
        mRadius = a.getDimension(R.styleable.RoundCorners_rRadius, 0);
        mStrokeWidth = a.getDimension(R.styleable.RoundCorners_rStrokeWidth, 0);
        mStrokeColor = a.getColor(R.styleable.RoundCorners_rStrokeColor, 0);
        a.recycle();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        view.setWillNotDraw(false);
    }

    void setRadius(float radiusDp) {
        mRadius = radiusDp * mView.getResources().getDisplayMetrics().density;
        mView.invalidate();
    }

    void setStrokeColor(int color) {
        mStrokeColor = color;
        mView.invalidate();
    }

    private float radius() {
        return mCircle ? Math.min(mView.getWidth(), mView.getHeight()) / 2f : mRadius;
    }

    /** Draws the view (drawView: its own draw) clipped to the corners, then the border over it. */
    void draw(Canvas canvas, Consumer<Canvas> drawView) {
        int save = canvas.save();
        mRect.set(0, 0, mView.getWidth(), mView.getHeight());
        mPath.reset();
        float r = radius();
        mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawView.accept(canvas);
        canvas.restoreToCount(save);
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            float half = mStrokeWidth / 2f;
            mRect.set(half, half, mView.getWidth() - half, mView.getHeight() - half);
            r = Math.max(0, radius() - half);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawRoundRect(mRect, r, r, mStrokePaint);
        }
    }
}
