/*
 * Stand-in for SmartRefreshLayout v1's listener.OnRefreshListener: told when the user pulls the
 * list down far enough (or autoRefresh is called); it ends the refresh with finishRefresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
