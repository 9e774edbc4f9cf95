/*
 * Shows cash top-up choices, each row with a "￥" amount and its points in brackets, and highlights
 * one selected row. The selection is kept in selPosition and changes only through setPostion,
 * which redraws every row so the old highlight is cleared. A tap on a row passes its bean and
 * position to the listener set with setOnClickListener. The adapter does not move the highlight
 * itself, so setPostion has to be called from outside after a tap.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.WithdrawBean;

import java.util.List;

public class ChargeMoneyAdapter extends RecyclerView.Adapter<ChargeMoneyAdapter.MyViewHolder> {
    private List<WithdrawBean> payItemBeans;

    private onClickListener onClickListener;
    /**
     * -1 matches no position, so no row is highlighted until setPostion is called.
     */
    private int selPosition = -1;

    public void setPostion(int selPosition) {
        this.selPosition = selPosition;

        notifyDataSetChanged();
    }

    private LayoutInflater inflater;

    public ChargeMoneyAdapter(Context mContext, List<WithdrawBean> payItemBeans) {
        this.mContext = mContext;
        this.payItemBeans = payItemBeans;
        this.inflater = LayoutInflater.from(mContext);
    }

    private Context mContext;

    @NonNull
    @Override
    public ChargeMoneyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.charge_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeMoneyAdapter.MyViewHolder holder, int position) {
        WithdrawBean bean = payItemBeans.get(position);

        // E.g. a cash value of 30 and a point value of 300 show "￥30" and "(300积分)".
        holder.imgGold.setText("￥" + bean.getCash());
        holder.goldTv.setText("(" + bean.getPoint() + "积分)");
        // The listener is read when the row is tapped, so it must have been set before the first
        // tap; the lambda keeps the position from bind time.
        holder.conss.setOnClickListener(view -> {
            onClickListener.onClick(bean, position);
        });
        // Both branches set the background and both text colours, since recycled holders otherwise
        // keep the last row's highlight.
        if (selPosition == position) {
            holder.conss.setBackgroundResource(R.drawable.ic_charge_list_sel_bg);
            holder.imgGold.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.goldTv.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.conss.setBackgroundResource(R.drawable.ic_charge_list_bg);
            holder.imgGold.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.goldTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

    }

    @Override
    public int getItemCount() {
        return payItemBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView imgGold, goldTv;
        ConstraintLayout conss;

        public MyViewHolder(@NonNull View view) {
            super(view);
            imgGold = view.findViewById(R.id.imgGold);
            goldTv = view.findViewById(R.id.goldValue);
            conss = view.findViewById(R.id.conss);
        }
    }

    public void setOnClickListener(ChargeMoneyAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick(WithdrawBean bean, int position);
    }
}
