// Stand-in for RoundCorners' RoundButton (com.github.KuangGang:RoundCorners, not served here): a Button clipped to rounded corners, with an optional border.
package com.kproduce.roundcorners;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    private final RoundHelper mHelper;

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RoundHelper(this, attrs, false);
    }

    @Override
    public void draw(Canvas canvas) {
        mHelper.draw(canvas, super::draw);
    }
}
