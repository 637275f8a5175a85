// Stand-in for FloatWindow's IFloatWindow (com.github.yhaolpz:FloatWindow, not served here).
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract View getView();

    abstract void dismiss();
}
