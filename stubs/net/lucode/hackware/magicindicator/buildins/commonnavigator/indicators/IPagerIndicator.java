/*
 * Stand-in for MagicIndicator's IPagerIndicator: an optional selection marker view that a
 * CommonNavigatorAdapter may supply; it follows the pager's events.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
