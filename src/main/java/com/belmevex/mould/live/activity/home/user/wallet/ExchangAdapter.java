/*
 * Outer list adapter that always shows a single row: a nested RecyclerView that lists every
 * exchange record through ExchangRecordAdapter. The nested adapter wraps the same list passed in
 * here, so notifying this adapter refreshes the inner list. Item clicks from the inner adapter are
 * passed on to the listener set through setOnItemClickListener.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.ExchangeItemBean;

import java.util.List;

public class ExchangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ExchangeItemBean> withdrawItemBeans;
    private ExchangRecordAdapter exchangRecordAdapter;
    private LayoutInflater inflater;

    public ExchangAdapter(Context context, List<ExchangeItemBean> withdrawItemBeans) {
        this.withdrawItemBeans = withdrawItemBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * May stay null; clicks are forwarded only when it is set.
     */
    private CashAdapter.OnItemClickListener<ExchangeItemBean> onClickListener;

    public void setOnItemClickListener(CashAdapter.OnItemClickListener<ExchangeItemBean> onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room, null, false);
        return new TwoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        showTwoLayout((TwoViewHolder) holder, position);
    }

    private void showTwoLayout(TwoViewHolder holder, int position) {
        // The nested adapter is created and attached on the first bind only. Later binds just
        // notify it, which works because there is only ever one row to bind.
        if (exchangRecordAdapter == null) {
            exchangRecordAdapter = new ExchangRecordAdapter(context, withdrawItemBeans);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(false);
            holder.recyclerView.setAdapter(exchangRecordAdapter);
            // Wraps the outer listener in a lambda, so a listener set after the first bind is
            // still used.
            exchangRecordAdapter.setOnItemClickListener((position1, item, view) -> {
                if (onClickListener != null) {
                    onClickListener.onItemClick(position1, item, view);
                }
            });
            exchangRecordAdapter.notifyDataSetChanged();
        } else {
            exchangRecordAdapter.notifyDataSetChanged();
        }

    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // Always one row; the actual record count comes from the nested adapter.
        return 1;
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    static class TwoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        private TwoViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.room_recyclerView);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t, View view);
    }

}
