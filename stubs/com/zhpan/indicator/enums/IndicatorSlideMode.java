// Stand-in for ViewPagerIndicator (zhpan, com.github.zhpanvip:viewpagerindicator, not served here): how the checked slider moves.
package com.zhpan.indicator.enums;

public final class IndicatorSlideMode {
    /** jumps to the new page */
    public static final int NORMAL = 0;
    /** follows the pager's scroll */
    public static final int SMOOTH = 2;
    public static final int WORM = 3;
    public static final int SCALE = 4;
    public static final int COLOR = 5;

    private IndicatorSlideMode() {
    }
}
