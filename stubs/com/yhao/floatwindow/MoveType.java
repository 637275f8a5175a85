// Stand-in for FloatWindow's MoveType (com.github.yhaolpz:FloatWindow, not served here).
package com.yhao.floatwindow;

public final class MoveType {
    /** never moves */
    public static final int fixed = 0;
    /** placed by the app, not dragged */
    public static final int inactive = 1;
    /** dragged freely */
    public static final int active = 2;
    /** dragged, then slides to the nearer side edge */
    public static final int slide = 3;

    private MoveType() {
    }
}
