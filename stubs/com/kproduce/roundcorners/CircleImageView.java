// Stand-in for RoundCorners' CircleImageView (com.github.KuangGang:RoundCorners, not served here): an ImageView clipped to a circle, with an optional border.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class CircleImageView extends AppCompatImageView {

    private final RoundHelper mHelper;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, attrs, true);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.draw(canvas, super::draw);
    }
}
