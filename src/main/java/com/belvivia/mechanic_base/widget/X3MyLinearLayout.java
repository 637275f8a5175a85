/*
 * LinearLayout subclass that adds nothing: its three constructors only pass their arguments to the
 * matching LinearLayout constructors.
 */
package com.belvivia.mechanic_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class X3MyLinearLayout extends LinearLayout {
    public X3MyLinearLayout(Context context) {
        super(context);
    }

    public X3MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public X3MyLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
