/*
 * Stand-in for SmartRefreshLayout v1's listener.OnLoadMoreListener: told when the user pulls up at
 * the end of the list; it ends the load with finishLoadMore.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
