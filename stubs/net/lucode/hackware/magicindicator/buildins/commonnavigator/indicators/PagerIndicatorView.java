// Part of the MagicIndicator stand-in (com.github.hackware1993:MagicIndicator, not served here), not a class of
// the library: what its indicators share. It keeps the titles' positions and the pager's place, redraws as the
// pager scrolls, and takes no height of its own, so a strip sized by its content is as tall as its titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

abstract class PagerIndicatorView extends View implements IPagerIndicator {

    protected List<PositionData> mPositionDataList = new ArrayList<>();
    protected int mPosition;
    protected float mOffset;

    PagerIndicatorView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    /** The index of the title the pager is at, among the titles laid out. */
    protected int currentIndex() {
        return Math.min(mPosition, mPositionDataList.size() - 1);
    }

    /** The position of the title the pager is at, or null before the titles are laid out. */
    protected PositionData current() {
        return mPositionDataList.isEmpty() ? null : mPositionDataList.get(currentIndex());
    }

    /** The position of the title the pager is scrolling towards. */
    protected PositionData next() {
        return mPositionDataList.get(Math.min(currentIndex() + 1, mPositionDataList.size() - 1));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // The library's line and wrap indicators do nothing on selection and move only with
        // onPageScrolled; here a selection also moves the mark when the pager is at rest.
        if (mOffset == 0f) {
            mPosition = position;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositionDataList = dataList;
        invalidate();
    }
}
