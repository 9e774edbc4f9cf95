package com.belmevex.mould.live.utils.refreshUtils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 / 上拉加载 分页工具
 * <p>
 * Pages are 0-based and PAGE_SIZE rows long. startRefresh asks for page 0 at once (with autoRefresh
 * true through the layout's refresh, so the header shows while it loads); a pull asks for page 0
 * again and a load-more for the page after the last one received. A page shorter than PAGE_SIZE
 * is the last one: load-more then stops until the next refresh. The caller fetches
 * through RefreshLoadCallBack.httpListRecord(page, pageSize), hands the rows back with
 * refreshListData / refreshModleListData (page 0 replaces the list, later pages append) and calls
 * stopRefreshLoad when the request is over.
 */
public class RefreshLoadUtil<T> {
    /**
     * 每页条数
     */
    public static final int PAGE_SIZE = 20;

    private final Context context;
    private final SmartRefreshLayout refreshLayout;
    // true: the first page is loaded through the layout's refresh, so its header shows meanwhile
    private final boolean autoRefresh;

    private List<T> list;
    private BaseRecyclerAdapter<T> adapter;
    private RefreshLoadCallBack callBack;

    // Page asked for by the request in flight, and the last page whose rows arrived.
    private int requestPage = 0;
    private int currentPage = -1;
    // Cleared when a page comes back shorter than PAGE_SIZE; load-more then stops asking.
    private boolean hasMore = true;

    private final Gson gson = new Gson();

    /**
     * @param context       上下文
     * @param refreshLayout 刷新控件
     * @param autoRefresh   首次加载是否显示下拉刷新动画
     */
    public RefreshLoadUtil(Context context, SmartRefreshLayout refreshLayout, boolean autoRefresh) {
        this.context = context;
        this.refreshLayout = refreshLayout;
        this.autoRefresh = autoRefresh;
    }

    /**
     * 开始: 绑定列表和回调, 并请求第一页
     *
     * @param list     adapter 使用的同一个列表
     * @param adapter  列表adapter
     * @param callBack 请求每一页的回调
     */
    public void startRefresh(List<T> list, BaseRecyclerAdapter<T> adapter, RefreshLoadCallBack callBack) {
        this.list = list;
        this.adapter = adapter;
        this.callBack = callBack;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(listener);
            refreshLayout.setOnLoadMoreListener(listener);
        }
        // autoRefresh() runs the refresh listener set just above, which asks for page 0. When the
        // layout cannot refresh now (it is busy or refreshing is off), the page is asked for here.
        if (!(autoRefresh && refreshLayout != null && refreshLayout.autoRefresh())) {
            loadPage(0);
        }
    }

    private final OnRefreshLoadMoreListener listener = new OnRefreshLoadMoreListener() {
        @Override
        public void onRefresh(@NonNull RefreshLayout layout) {
            loadPage(0);
        }

        @Override
        public void onLoadMore(@NonNull RefreshLayout layout) {
            if (!hasMore) {
                layout.finishLoadMore();
                return;
            }
            loadPage(currentPage + 1);
        }
    };

    private void loadPage(int page) {
        if (callBack == null) {
            stopRefreshLoad();
            return;
        }
        requestPage = page;
        if (page == 0) {
            hasMore = true;
        }
        callBack.httpListRecord(page, PAGE_SIZE);
    }

    /**
     * 重新加载第一页. Without a callback (the caller drives the layout's listeners itself), the
     * layout is asked to refresh, which runs the caller's own OnRefreshListener.
     */
    public void reloadListData() {
        if (callBack != null) {
            loadPage(0);
        } else if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    /**
     * 解析一页 json 数据并刷新列表
     */
    public void refreshListData(JsonArray jsonArray, Class<T> clazz) {
        List<T> page = new ArrayList<>();
        if (jsonArray != null) {
            for (JsonElement element : jsonArray) {
                T item = gson.fromJson(element, clazz);
                if (item != null) {
                    page.add(item);
                }
            }
        }
        refreshModleListData(page, clazz);
    }

    /**
     * 用已解析的一页数据刷新列表. The rows are copied, so the caller may reuse its list.
     */
    public void refreshModleListData(List<T> data, Class<T> clazz) {
        if (list == null) {
            return;
        }
        if (requestPage == 0) {
            list.clear();
        }
        int size = data == null ? 0 : data.size();
        if (size > 0) {
            list.addAll(data);
        }
        currentPage = requestPage;
        hasMore = size >= PAGE_SIZE;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 结束刷新和加载动画
     */
    public void stopRefreshLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // After the last page the layout stops offering load-more; a refresh resets it.
            refreshLayout.setNoMoreData(!hasMore);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * 请求一页数据
     */
    public interface RefreshLoadCallBack {
        /**
         * @param page     页码, 从0开始
         * @param pageSize 每页条数
         */
        void httpListRecord(int page, int pageSize);
    }
}
