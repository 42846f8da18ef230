/*
 * Stand-in for MagicIndicator's abs.IPagerNavigator: what a MagicIndicator shows (CommonNavigator);
 * the indicator passes the pager's scroll and selection events on to it.
 */
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
