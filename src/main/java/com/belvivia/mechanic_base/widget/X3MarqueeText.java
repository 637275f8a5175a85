/*
 * TextView whose isFocused always reports true, so a marquee ellipsize set in the layout keeps
 * scrolling even when the view never holds real focus.
 */
package com.belvivia.mechanic_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class X3MarqueeText extends TextView {
    public X3MarqueeText(Context context) {
        super(context);
    }

    public X3MarqueeText(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public X3MarqueeText(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
