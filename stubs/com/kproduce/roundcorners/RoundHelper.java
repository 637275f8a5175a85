// Part of the RoundCorners stand-in (com.github.KuangGang:RoundCorners, not served here): clips a view
// to rounded corners (or a circle) and draws its border. Attributes: rRadius, rStrokeWidth, rStrokeColor.
package com.kproduce.roundcorners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belvivia.mechanic_main.R;

final class RoundHelper {

    private final View mView;
    private final boolean mCircle;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mStrokeWidth;
    private int mStrokeColor;
    private int mSave;

    RoundHelper(View view, Context context, AttributeSet attrs, boolean circle) {
        mView = view;
        mCircle = circle;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCorners);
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

    void beforeDraw(Canvas canvas) {
        mSave = canvas.save();
        mRect.set(0, 0, mView.getWidth(), mView.getHeight());
        mPath.reset();
        float r = radius();
        mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        canvas.clipPath(mPath);
    }

    void afterDraw(Canvas canvas) {
        canvas.restoreToCount(mSave);
        if (mStrokeWidth > 0 && mStrokeColor != 0) {
            float half = mStrokeWidth / 2f;
            mRect.set(half, half, mView.getWidth() - half, mView.getHeight() - half);
            float r = Math.max(0, radius() - half);
            mStrokePaint.setStrokeWidth(mStrokeWidth);
            mStrokePaint.setColor(mStrokeColor);
            canvas.drawRoundRect(mRect, r, r, mStrokePaint);
        }
    }
}
