// Stand-in for the NIM UI kit item binder: one kind of item, bound into a BaseViewHolder by its adapter.
package com.netease.nim.uikit.common.ui.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @param <T> the adapter type
 * @param <V> the view holder type
 * @param <K> the item type
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {
    private final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * @param isScrolling true while the list is being scrolled (a binder may skip heavy work then)
     */
    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
