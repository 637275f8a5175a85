// Stand-in for RoundCorners' RoundFrameLayout (com.github.KuangGang:RoundCorners, not served here): a FrameLayout clipped to rounded corners, with an optional border.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundFrameLayout extends FrameLayout {

    private final RoundHelper mHelper;

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, attrs, false);
    }

    public void setStrokeColor(int color) {
        mHelper.setStrokeColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.draw(canvas, super::draw);
    }
}
