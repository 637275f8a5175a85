// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served here): where a title sits
// in the strip, and where its text sits inside it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

/**
 * The library's class also offers height, content-size and vertical-centre helpers.
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int horizontalCenter() {
        return mLeft + width() / 2;
    }
}
