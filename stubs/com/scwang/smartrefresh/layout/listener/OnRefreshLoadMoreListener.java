/*
 * Stand-in for SmartRefreshLayout v1's listener.OnRefreshLoadMoreListener: one listener for both
 * the refresh and the load-more gesture.
 */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
