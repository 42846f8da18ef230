/*
 * Stand-in for MagicIndicator's IPagerTitleView: one tab title of a CommonNavigator, told when it
 * becomes the selected tab, stops being it, and while a swipe enters or leaves it.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
