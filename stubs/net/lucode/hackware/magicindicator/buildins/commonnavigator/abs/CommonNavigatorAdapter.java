/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter: supplies a CommonNavigator with its tab
 * count, one title view per tab and an optional indicator (null for none).
 * notifyDataSetChanged makes the navigator build its tabs again.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.IPagerTitleView;

public abstract class CommonNavigatorAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
