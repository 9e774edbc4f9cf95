// Stand-in for SmartRefreshLayout 1.x (not served: 2.x renamed the package): both listeners in one.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
