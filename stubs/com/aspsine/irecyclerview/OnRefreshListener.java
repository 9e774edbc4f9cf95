// Stand-in for IRecyclerView (not served): pull-to-refresh listener.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
