// Stand-in for ViewPagerIndicator (zhpan, com.github.zhpanvip:viewpagerindicator, not served here): the look of the sliders.
package com.zhpan.indicator.option;

import com.zhpan.indicator.enums.IndicatorSlideMode;
import com.zhpan.indicator.enums.IndicatorStyle;

public class IndicatorOptions {

    int indicatorStyle = IndicatorStyle.CIRCLE;
    int slideMode = IndicatorSlideMode.NORMAL;
    int normalSliderColor = 0xFF8C18FF;
    int checkedSliderColor = 0xFF8C6C8D;
    /**
     * The slider widths and gap stay 0 in this stub until a setter is called, whereas the
     * library's options start them at a non-zero default measured in dp.
     */
    float sliderGap;
    float sliderHeight;
    float normalSliderWidth;
    float checkedSliderWidth;

    public void setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
    }

    public void setSlideMode(int slideMode) {
        this.slideMode = slideMode;
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        normalSliderColor = normalColor;
        checkedSliderColor = checkedColor;
    }

    public void setSliderWidth(float normalWidth, float checkedWidth) {
        normalSliderWidth = normalWidth;
        checkedSliderWidth = checkedWidth;
    }

    public void setNormalSliderWidth(float normalSliderWidth) {
        this.normalSliderWidth = normalSliderWidth;
    }

    public void setCheckedSliderWidth(float checkedSliderWidth) {
        this.checkedSliderWidth = checkedSliderWidth;
    }

    public void setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
    }

    public void setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public int getNormalSliderColor() {
        return normalSliderColor;
    }

    public int getCheckedSliderColor() {
        return checkedSliderColor;
    }

    public float getSliderGap() {
        return sliderGap;
    }

    public float getSliderHeight() {
        return sliderHeight;
    }

    public float getNormalSliderWidth() {
        return normalSliderWidth;
    }

    public float getCheckedSliderWidth() {
        return checkedSliderWidth;
    }
}
