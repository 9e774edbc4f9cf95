/*
 * Lists exchange records, showing for each row a label chosen from its type, its creation time and
 * the amount spent in points. Rows are stretched to the window width. A tap on a row calls the
 * listener with its position, record and view.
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
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.SystemUtils;

import java.util.List;

public class ExchangRecordAdapter extends RecyclerView.Adapter<ExchangRecordAdapter.MyViewHolder> {
    private List<ExchangeItemBean> exchangeItemBeans;
    private Context context;
    private LayoutInflater inflater;

    public ExchangRecordAdapter(Context context, List<ExchangeItemBean> exchangeItemBeans) {
        this.exchangeItemBeans = exchangeItemBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called without a null check in onBindViewHolder's click handler, so it must be set before
     * any row is tapped; ExchangAdapter sets it right after creating this adapter.
     */
    private CashRecordAdapter.OnItemClickListener<ExchangeItemBean> onClickListener;

    public void setOnItemClickListener(CashRecordAdapter.OnItemClickListener<ExchangeItemBean> onClickListener) {
        this.onClickListener = onClickListener;
    }

    class MyViewHolder extends BaseViewHolder {
        ConstraintLayout conss;
        TextView payChannel;
        TextView payTime;
        TextView payCount;

        MyViewHolder(View view) {
            super(view);
            payChannel = (TextView) view.findViewById(R.id.payChannel);
            payTime = (TextView) view.findViewById(R.id.payTime);
            payCount = (TextView) view.findViewById(R.id.payCount);
            conss = (ConstraintLayout) view.findViewById(R.id.conss);

            ViewGroup.LayoutParams layoutParams = conss.getLayoutParams();
            // The cast requires the context given to the constructor to be an Activity, or a
            // ClassCastException is thrown.
            layoutParams.width = SystemUtils.getWindowWidth((Activity) context);
            conss.setLayoutParams(layoutParams);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pay_item_layout,  parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ExchangeItemBean exchangeItemBean = exchangeItemBeans.get(position);
        // "exchange_freeze" and "exchange_available" have their own labels, and any other type
        // falls back to the diamond label. getType() must not be null, or equals throws.
        if (exchangeItemBean.getType().equals("exchange_freeze")) {
            holder.payChannel.setText("兑换冻结扶持");
        } else {
            if (exchangeItemBean.getType().equals("exchange_available")) {
                holder.payChannel.setText("兑换可用扶持");
            } else {
                holder.payChannel.setText("兑换钻石");
            }
        }
            holder.payTime.setText(BaseUtils.getTime(exchangeItemBean.getCreated_at()));
            // The amount is shown with a leading minus because it is spent, so an amount of 50
            // displays as "-50积分".
            holder.payCount.setText("-" + exchangeItemBean.getAmount() + "积分");
            // The position is captured at bind time, so it reflects the row's position as of that
            // bind.
            holder.conss.setOnClickListener(v -> {
                onClickListener.onItemClick(position, exchangeItemBean, v);
            });
        }

    //获取数据的数量
    @Override
    public int getItemCount() {
        return exchangeItemBeans.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t, View view);
    }
}
