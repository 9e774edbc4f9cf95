/*
 * Shows wallet history in a ListView whose single list mixes four record kinds: exchanges,
 * recharges, withdrawals and transfers. getView picks the kind with instanceof and fills the same
 * three texts, channel, time and signed amount, with wording per kind. The sign and the points or
 * diamonds unit come from the kind. Tapping a row passes its raw object to the OnClickListener,
 * which must cast it itself.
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
import com.belmevex.mould.live.bean.PayItemBean;
import com.belmevex.mould.live.bean.TurnGiveItemBean;
import com.belmevex.mould.live.bean.WithdrawItemBean;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.List;

/**
 * 功能：  钱包记录列表
 */
public class WalletLogAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds ExchangeItemBean, PayItemBean, WithdrawItemBean or TurnGiveItemBean objects. Any other
     * type matches no branch and leaves a recycled row's previous texts in place.
     */
    private List<Object> list;
    private LayoutInflater inflater;
    private WalletLogAdapter.OnClickListener onClickListener;

    public WalletLogAdapter(Context context, List<Object> list, WalletLogAdapter.OnClickListener onClickListener) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; the matching branch below overwrites all
        // three texts.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_item_layout, parent, false);
        }
        Object object = list.get(position);
        ConstraintLayout conss = convertView.findViewById(R.id.conss);
        TextView payChannel = convertView.findViewById(R.id.payChannel);
        TextView payTime = convertView.findViewById(R.id.payTime);
        TextView payCount = convertView.findViewById(R.id.payCount);
        // The exchange type must be non-null. exchange_available and exchange_freeze get their own
        // labels, and any other value is labelled a diamond exchange. The amount shows as points
        // spent; 50 gives "-50积分".
        if (object instanceof ExchangeItemBean) {
            ExchangeItemBean exchangeItemBean = (ExchangeItemBean) object;
            String type = exchangeItemBean.getType();
            if (type.equals("exchange_available")) {
                payChannel.setText("兑换可用扶持");
            } else if (type.equals("exchange_freeze")) {
                payChannel.setText("兑换冻结扶持");
            } else {
                payChannel.setText("兑换钻石");
            }
            payTime.setText(BaseUtils.getTime(exchangeItemBean.getCreated_at()));
            payCount.setText("-" + exchangeItemBean.getAmount() + "积分");
        } else if (object instanceof PayItemBean) {
            PayItemBean payItemBean = (PayItemBean) object;
            payChannel.setText(payItemBean.getRecharge_channel());
            payTime.setText(BaseUtils.getTime(payItemBean.getCreated_at()));
            payCount.setText("+" + payItemBean.getCredit() + "钻石");
        } else if (object instanceof WithdrawItemBean) {
            WithdrawItemBean withdrawItemBean = (WithdrawItemBean) object;
            // withdraw_available withdrawals prefix the status with the "扶持奖励-" label; other types
            // show the raw status. getType() must be non-null.
            if (withdrawItemBean.getType().equals("withdraw_available")){
                payChannel.setText("扶持奖励-" + withdrawItemBean.getStatus());
            } else {
                payChannel.setText(withdrawItemBean.getStatus());
            }
            payTime.setText(BaseUtils.getTime(withdrawItemBean.getCreated_at()));
            payCount.setText("-" + withdrawItemBean.getAmount() + "积分");
        } else if (object instanceof TurnGiveItemBean) {
            TurnGiveItemBean turnGiveItemBean = (TurnGiveItemBean) object;
            // Shows the recipient's name and account id; name "abc" and id 7 give "转赠abc(7)". The
            // amount is a diamond debit.
            payChannel.setText("转赠" + turnGiveItemBean.getTo_account_user() + "(" + turnGiveItemBean.getTo_account_id() + ")");
            payTime.setText(BaseUtils.getTime(turnGiveItemBean.getCreated_at()));
            payCount.setText("-" + turnGiveItemBean.getAmount() + "钻石");
        }
        // Set on every bind with this row's object; the listener must be non-null, since it is
        // called without a check.
        conss.setOnClickListener(v -> onClickListener.onClick(object));
        return convertView;
    }

    public interface OnClickListener {
        void onClick(Object object);
    }
}
