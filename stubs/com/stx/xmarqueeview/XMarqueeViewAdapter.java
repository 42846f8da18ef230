/*
 * Stand-in for XMarqueeView's XMarqueeViewAdapter: holds the items (mDatas), makes an item view for
 * an XMarqueeView and fills it for a position.
 */
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);
}
