package com.belmevex.mould.live.utils.refreshUtils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用ViewHolder: 缓存子View, 供 BaseRecyclerAdapter.convert 使用
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    // Child views already looked up, by id. A holder serves one item layout, so each id is
    // searched once.
    private final SparseArray<View> mViews;
    private final View mRootView;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        mRootView = itemView;
        mViews = new SparseArray<>();
    }

    /**
     * Inflates layoutId into parent's layout params without attaching it.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * 通过viewId获取控件. Returns null when the layout has no view with that id.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mRootView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    /**
     * 整个条目的根布局
     */
    public View getRootView() {
        return mRootView;
    }

    /**
     * 条目点击
     */
    public void setOnRootClickListener(View.OnClickListener listener) {
        mRootView.setOnClickListener(listener);
    }
}
