// Stand-in for SmartRefreshLayout 1.x (not served: 2.x renamed the package): the layout's states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    Refreshing,
    Loading;

    public boolean isOpening() {
        return this == Refreshing || this == Loading;
    }
}
