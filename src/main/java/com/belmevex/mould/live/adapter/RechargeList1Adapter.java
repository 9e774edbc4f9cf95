/*
 * Feeds a ListView-style widget from a list of recharge packages. Each call reuses the row view
 * the widget passes back and rebinds its two labels and the pay button. Tapping the price label
 * hands that row's package to the listener given at construction.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.PayGoldMoneyItemBean;

import java.util.List;

public class RechargeList1Adapter extends BaseAdapter {
   private LayoutInflater inflater;
   private List<PayGoldMoneyItemBean> payItemBeans;
   private onClickListener onClickListener;
   public RechargeList1Adapter(Context mContext, List<PayGoldMoneyItemBean> payItemBeans,onClickListener onClickListener) {

       this.payItemBeans=payItemBeans;
       this.inflater = LayoutInflater.from(mContext);

       this.onClickListener=onClickListener;
   }
   @Override
   public int getCount() {
      return payItemBeans.size();
   }

   @Override
   public Object getItem(int position) {
      return payItemBeans.get(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // A fresh row is inflated only when no recycled view is passed in; otherwise the old view is
      // rebound in place.
      if (convertView == null) {
         convertView = inflater.inflate(R.layout.item_pay_list, parent, false);
      }
      final PayGoldMoneyItemBean bean = payItemBeans.get(position);
      TextView goldValue=convertView.findViewById(R.id.goldValue);
      TextView pay_tv=convertView.findViewById(R.id.pay_tv);
      goldValue.setText(bean.getCredit()+"钻石");
      pay_tv.setText("￥"+bean.getCash());

      // The listener is reset on every bind, so a recycled row reports its current package rather
      // than the one it showed before.
      pay_tv.setOnClickListener(v -> {
         onClickListener.onClick(bean);
      });
      return convertView;
   }
   public interface onClickListener{
      void onClick(PayGoldMoneyItemBean payGoldMoneyItemBean);
   }
}
