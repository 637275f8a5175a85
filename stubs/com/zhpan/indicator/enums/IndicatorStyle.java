// Stand-in for ViewPagerIndicator (zhpan, com.github.zhpanvip:viewpagerindicator, not served here): slider shapes.
package com.zhpan.indicator.enums;

public final class IndicatorStyle {
    public static final int CIRCLE = 0;
    public static final int DASH = 2;
    public static final int ROUND_RECT = 4;

    private IndicatorStyle() {
    }
}
