package com.belmevex.mould.live.view.marqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * XMarqueeView 的数据适配器
 * <p>
 * The marquee asks onCreateView for one item view per data row and binds it with onBindView.
 * After the data list changes, notifyDataChanged makes the marquee rebuild its items.
 */
public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    private OnDataChangedListener onDataChangedListener;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * 替换数据
     */
    public void setData(List<T> datas) {
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataChanged();
    }

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 创建条目视图
     */
    public abstract View onCreateView(XMarqueeView parent);

    /**
     * 绑定条目数据
     *
     * @param parent   跑马灯控件
     * @param view     onCreateView 创建的条目视图
     * @param position 数据下标
     */
    public abstract void onBindView(View parent, View view, int position);

    /**
     * 数据变化后调用, 跑马灯重新生成条目
     */
    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener onDataChangedListener) {
        this.onDataChangedListener = onDataChangedListener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
