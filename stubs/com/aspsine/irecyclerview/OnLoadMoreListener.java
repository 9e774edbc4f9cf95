// Stand-in for IRecyclerView (not served): load-more listener, called when the list reaches its end.
package com.aspsine.irecyclerview;

public interface OnLoadMoreListener {
    void onLoadMore();
}
