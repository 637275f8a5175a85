// Stand-in for RoundCorners' RoundTextView (com.github.KuangGang:RoundCorners, not served here): a TextView clipped to rounded corners, with an optional border.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {

    private final RoundHelper mHelper;

    public RoundTextView(Context context, AttributeSet attrs) {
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
