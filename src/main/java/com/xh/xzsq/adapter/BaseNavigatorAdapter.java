/*
 * Base for the MagicIndicator title adapters: holds the tab titles and the ViewPager the tabs
 * switch, and reports one tab per title. Subclasses build the title views and the indicator.
 */
package com.xh.xzsq.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseNavigatorAdapter extends CommonNavigatorAdapter {

    protected ViewPager viewPager;
    protected List<String> titles = new ArrayList<>();

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<>() : titles;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        setTitles(titles == null ? null : new ArrayList<>(Arrays.asList(titles)));
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
