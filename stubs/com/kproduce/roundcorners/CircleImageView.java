// Stand-in for RoundCorners' CircleImageView (com.github.KuangGang:RoundCorners, not served here): an ImageView clipped to a circle, with an optional border.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private final RoundHelper mHelper;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, context, attrs, true);
    }

    public void setRadius(float radiusDp) {
        mHelper.setRadius(radiusDp);
    }

    public void setStrokeColor(int color) {
        mHelper.setStrokeColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.beforeDraw(canvas);
        super.draw(canvas);
        mHelper.afterDraw(canvas);
    }
}
