/*
 * Shows a list of withdrawal records inside a single outer row. The outer adapter always reports
 * one item, and binding that row creates a CashRecordAdapter over the same list on first use. That
 * inner adapter is attached with a one-column vertical grid, and its item clicks are forwarded to
 * the listener set here. Later binds only tell the inner adapter to refresh, so changes to the
 * list appear when this row is rebound.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.WithdrawItemBean;

import java.util.List;

public class CashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WithdrawItemBean> withdrawItemBeans;
    /**
     * Created lazily in showTwoLayout and kept for the adapter's lifetime, so only the first bound
     * holder gets the layout manager and adapter.
     */
    private CashRecordAdapter cashRecordAdapter;
    private Context context;
    /**
     * May be null; inner-list clicks are forwarded only when it is set.
     */
    private OnItemClickListener<WithdrawItemBean> onClickListener;
    private LayoutInflater inflater;

    public  interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);

    }
    public CashAdapter(Context context, List<WithdrawItemBean> withdrawItemBeans) {
        this.withdrawItemBeans = withdrawItemBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<WithdrawItemBean> onClickListener) {
        this.onClickListener=onClickListener;
    }






    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_room, null, false);
        return new TwoViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        showTwoLayout((TwoViewHolder) holder,position);
    }
    private void showTwoLayout(TwoViewHolder holder,int position){
        // Setting a listener after the first bind still works, because the anonymous forwarder
        // reads onClickListener at click time rather than capturing it here.
        if(cashRecordAdapter==null){
            cashRecordAdapter =new CashRecordAdapter(context,withdrawItemBeans);
            // A span count of 1 makes the grid lay items out as a plain vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setHasFixedSize(false);
            holder.recyclerView.setAdapter(cashRecordAdapter);
            cashRecordAdapter.setOnItemClickListener(new CashRecordAdapter.OnItemClickListener<WithdrawItemBean>() {
                @Override
                public void onItemClick(int position, WithdrawItemBean homeMultiItem, View view) {
                if(onClickListener!=null){
                    onClickListener.onItemClick(position,homeMultiItem,view);
                }
                }
            });
            cashRecordAdapter.notifyDataSetChanged();
        }else{
            cashRecordAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount(){
        // Fixed at one, so the outer list holds only the row hosting the nested record list,
        // whatever the size of withdrawItemBeans.
        return 1;
    }
    static class TwoViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        private TwoViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.room_recyclerView);

        }
    }

}
