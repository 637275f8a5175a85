// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator, not served here): what MagicIndicator
// drives: a navigator that follows the pager's scrolling and selection.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
