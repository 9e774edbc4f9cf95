/*
 * Renders each WithdrawItemBean as one row with a label, a formatted time and a negative amount.
 * Taps on a row are reported to the listener set through setOnItemClickListener. The list is read
 * directly at bind time, so its owner must call a notify method after changing it.
 */
package com.belmevex.mould.live.activity.home.user.wallet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.WithdrawItemBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.SystemUtils;

import java.util.List;

public class CashRecordAdapter extends RecyclerView.Adapter<CashRecordAdapter.MyViewHolder> {
    private List<WithdrawItemBean> withdrawItemBeans;
    private Context context;
    private OnItemClickListener<WithdrawItemBean> onClickListener;
    private LayoutInflater inflater;

    /**
     * Declared separately from CashAdapter's interface of the same shape, so CashAdapter wraps it
     * instead of passing its own listener through.
     */
    public  interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);

    }
    public CashRecordAdapter(Context context, List<WithdrawItemBean> withdrawItemBeans) {
        this.withdrawItemBeans = withdrawItemBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<WithdrawItemBean> onClickListener) {
        this.onClickListener=onClickListener;
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with the parent and false gives the item the parent's layout params without
        // attaching it; the holder relies on those params existing.
        View view = inflater.inflate(R.layout.pay_item_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CashRecordAdapter.MyViewHolder holder, int position) {
        WithdrawItemBean withdrawItemBean = withdrawItemBeans.get(position);
        // Only type "withdraw_available" gets the fixed prefix before the status text; any other
        // type shows the status alone.
        if(withdrawItemBean.getType().equals("withdraw_available")){
            holder.payChannel.setText("扶持奖励-" + withdrawItemBean.getStatus());
        }else {
            holder.payChannel.setText(withdrawItemBean.getStatus());

        }
        holder.payTime.setText(BaseUtils.getTime(withdrawItemBean.getCreated_at()));
        // Example: an amount of 50 displays as "-50" followed by the unit suffix.
        holder.payCount.setText("-" + withdrawItemBean.getAmount() + "积分");
        // The lambda captures position at bind time, so the reported index is the one the row had
        // when it was last bound.
        holder.conss.setOnClickListener(v->onClickListener.onItemClick(position,withdrawItemBean,v));
    }

    @Override
    public int getItemCount() {
        return withdrawItemBeans.size();
    }

    class MyViewHolder extends BaseViewHolder {
        TextView payChannel, payTime, payCount;
        ConstraintLayout conss;
        MyViewHolder(View itemView) {
            super(itemView);

            payChannel = itemView.findViewById(R.id.payChannel);
            payTime = itemView.findViewById(R.id.payTime);
            payCount = itemView.findViewById(R.id.payCount);


            conss=itemView.findViewById(R.id.conss);
            ViewGroup.LayoutParams param = conss.getLayoutParams();
            param.width=SystemUtils.getWindowWidth((Activity)context);// 控件的宽强制设成屏幕宽度
            conss.setLayoutParams(param);
        }
    }



}
