/*
 * The app's MagicIndicator navigator: a CommonNavigator whose tab titles come from a
 * BaseNavigatorAdapter (setSkimOver and setAdapter are CommonNavigator's).
 */
package com.xh.xzsq.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCommonNavigator extends CommonNavigator {

    public MyCommonNavigator(Context context) {
        super(context);
    }
}
