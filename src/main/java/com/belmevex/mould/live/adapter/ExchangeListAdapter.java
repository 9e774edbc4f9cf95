/*
 * Adapts a list of exchange records to rows showing a label chosen by record type, the formatted
 * creation time, and the amount deducted in points. Rows are recycled through convertView, and a
 * tap on a row hands its record to the listener given at construction.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.ExchangeItemBean;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.List;

/**
 * 兑换记录列表adapter
 */
public class ExchangeListAdapter extends BaseAdapter {
    private Context context;
    private List<ExchangeItemBean> exchangeItemBeans;
    private OnClickListener onClickListener;
    private LayoutInflater inflater;

    /**
     * The list is held, not copied. The listener is called without a null check, so it must be
     * non-null before any row is tapped.
     */
    public ExchangeListAdapter(Context context, List<ExchangeItemBean> exchangeItemBeans, OnClickListener onClickListener) {
        this.context = context;
        this.exchangeItemBeans = exchangeItemBeans;
        inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return exchangeItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return exchangeItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; the child views are looked up again on
        // every call.
        if(null == convertView) {
            convertView = inflater.inflate(R.layout.pay_item_layout,parent,false);
        }
        ExchangeItemBean itemBean = exchangeItemBeans.get(position);
        TextView payChannel = convertView.findViewById(R.id.payChannel);
        TextView payTime = convertView.findViewById(R.id.payTime);
        TextView payCount = convertView.findViewById(R.id.payCount);
        ConstraintLayout conss = convertView.findViewById(R.id.conss);
        // getType() must be non-null; "exchange_freeze" and "exchange_available" get their own
        // labels, and every other type gets the diamond label.
        if(itemBean.getType().equals("exchange_freeze")) {
            payChannel.setText("兑换冻结扶持");
        } else if(itemBean.getType().equals("exchange_available")) {
            payChannel.setText("兑换可用扶持");
        } else {
            payChannel.setText("兑换钻石");
        }
        payTime.setText(BaseUtils.getTime(itemBean.getCreated_at()));
        // Shown as a deduction, so an amount of 50 becomes "-50积分".
        payCount.setText("-"+itemBean.getAmount() + "积分");
        // The record is captured per bind, so a recycled row reports the item it was last bound
        // to.
        conss.setOnClickListener(v -> {
            onClickListener.onClick(itemBean);
        });

        return convertView;
    }

    public interface OnClickListener {
        void onClick(ExchangeItemBean bean);
    }
}
