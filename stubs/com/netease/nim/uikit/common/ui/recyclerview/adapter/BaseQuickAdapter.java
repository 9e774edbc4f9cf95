// Stand-in for the NIM UI kit recycler adapter: a list of items, one layout per view type, each item bound by
// convert(holder, item, position, isScrolling).
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses give the item layout (the constructor's, or getLayoutId(viewType) for several view types
 * with getDefItemViewType(position)) and bind items in convert. A subclass that binds through
 * RecyclerViewHolder objects creates them with itself as adapter and calls their convert from its own.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected final int mLayoutResId;
    protected List<T> mData;
    private boolean scrolling;

    public BaseQuickAdapter(RecyclerView recyclerView, int layoutResId, List<T> data) {
        this.mRecyclerView = recyclerView;
        this.mContext = recyclerView != null ? recyclerView.getContext() : null;
        this.mLayoutResId = layoutResId;
        this.mData = data != null ? data : new ArrayList<>();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    protected abstract void convert(K holder, T item, int position, boolean isScrolling);

    /** The view type of the item at this position; 0 unless overridden. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The layout of a view type; the constructor's layout unless overridden. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    /** Makes the holder of an inflated item view; a subclass with its own holder type overrides this. */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        convert(holder, mData.get(position), position, scrolling);
    }

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the items and redraws the list. */
    public void setNewData(List<T> data) {
        mData = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public boolean isScrolling() {
        return scrolling;
    }
}
