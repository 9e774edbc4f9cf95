/*
 * Binds a list of WithdrawItemBean records into rows inflated from pay_item_layout, filling
 * status, time and amount text for each position. The constructor stores the list, a
 * LayoutInflater built from the context and a click callback. getView reads the item at a position
 * and wires that row's conss layout to pass the item to the callback. The list is kept by
 * reference, so changes to it appear after the host calls notifyDataSetChanged.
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
import com.belmevex.mould.live.bean.WithdrawItemBean;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.List;

public class WithdrawListAdapter extends BaseAdapter {
    private Context context;

    public WithdrawListAdapter(Context context, List<WithdrawItemBean> withdrawItemBeans,OnClickListener onClickListener) {
        this.context = context;
        this.withdrawItemBeans = withdrawItemBeans;
        inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }
    /**
     * Invoked when a row is tapped. If null was passed in, nothing fails until a tap, and then the
     * lambda's call throws.
     */
    private  OnClickListener onClickListener;

    public interface OnClickListener{
        void onClick(WithdrawItemBean item);
    }

    private List<WithdrawItemBean> withdrawItemBeans;
    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return withdrawItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return withdrawItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The inflate call passes attachToRoot false because the
        // AdapterView adds the row itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_item_layout, parent, false);
        }
        final WithdrawItemBean item = withdrawItemBeans.get(position);

        TextView payChannel =  ((TextView) convertView.findViewById(R.id.payChannel));
        TextView payTime =  ((TextView) convertView.findViewById(R.id.payTime));
       TextView payCount =  ((TextView) convertView.findViewById(R.id.payCount));
        ConstraintLayout conss =  ((ConstraintLayout) convertView.findViewById(R.id.conss));
        // The payChannel view shows the item's status, not a channel field.
        payChannel.setText(item.getStatus());

        payTime.setText(BaseUtils.getTime(item.getCreated_at()));
        // The amount is shown as a deduction with a 积分 suffix; for example, an amount of 50
        // becomes "-50积分".
        payCount.setText( "-"+item.getAmount() + "积分");

        // The listener is set again on every bind, so a recycled row reports the item now at its
        // position, not the one it first showed.
        conss.setOnClickListener(v->onClickListener.onClick(item));

        return convertView;
    }
}
