/*
 * Lists payment records in a RecyclerView with a single row layout, showing each record's channel,
 * a formatted creation time and the credited amount. A tap on a row's container passes that record
 * to the listener supplied at construction.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.PayItemBean;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private LayoutInflater inflater;
   private List<PayItemBean> payItemBeans;
   private onClickListener onClickListener;

    public RecordListAdapter(Context mContext, List<PayItemBean> payItemBeans, onClickListener onClickListener) {
       this.inflater = LayoutInflater.from(mContext);
       this.payItemBeans=payItemBeans;
       this.onClickListener=onClickListener;
    }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.pay_item_layout, parent,false);
        return new RecordViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates RecordViewHolder.
            RecordViewHolder holder0 = (RecordViewHolder) holder;
            final PayItemBean bean = payItemBeans.get(position);

            holder0.payChannel.setText(bean.getRecharge_channel());
            // created_at is passed through BaseUtils.getTime for display; the raw value is never
            // shown.
            holder0.payTime.setText(BaseUtils.getTime(bean.getCreated_at()));
            // Shows the credit with a leading plus sign and unit suffix, e.g. credit 100 becomes
            // "+100钻石".
            holder0.payCount.setText("+"+bean.getCredit()+"钻石");

            // The listener is reassigned on each bind, so a recycled row reports its current
            // record.
            holder0.conss.setOnClickListener(v -> {
                onClickListener.onClick(bean);
            });

    }
    @Override
    public int getItemViewType(int position) {
      // Delegates to RecyclerView's default, which returns 0 for every position, so all rows share
      // one type and one layout.
      return super.getItemViewType(position);
    }
    @Override
   public int getItemCount() {
      return payItemBeans.size();
   }
   public interface onClickListener{
      void onClick(PayItemBean payItemBean);
   }
   public interface OnItemClickListener<T> {
      void onItemClick(int position, T item, View view);
   }
  class RecordViewHolder extends RecyclerView.ViewHolder {
      TextView payChannel,payTime,payCount;
      ConstraintLayout conss;
     private RecordViewHolder(View itemView) {
         super(itemView);
         payChannel = itemView.findViewById(R.id.payChannel);
         payTime = itemView.findViewById(R.id.payTime);
         payCount = itemView.findViewById(R.id.payCount);
         conss = itemView.findViewById(R.id.conss);
     }
  }
}
