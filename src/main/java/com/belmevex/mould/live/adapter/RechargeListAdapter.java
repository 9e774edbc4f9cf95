/*
 * Shows recharge packages in a RecyclerView and highlights at most one row, the one whose position
 * equals the stored selection. A tap anywhere on a row passes its package and position to the
 * listener. The adapter never changes the selection itself, so the caller must call setPostion for
 * the highlight to move, and that call redraws every row.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.PayGoldMoneyItemBean;

import java.util.List;

public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.MyViewHolder> {
   private LayoutInflater inflater;
   private Context context;
   private List<PayGoldMoneyItemBean> payItemBeans;
   private onClickListener onClickListener;
   /**
    * -1 matches no row, so nothing is highlighted until setPostion is called.
    */
   private int selPosition=-1;

   public RechargeListAdapter(Context context, List<PayGoldMoneyItemBean> payItemBeans, onClickListener onClickListener) {

       this.context=context;
       this.payItemBeans=payItemBeans;
       this.inflater = LayoutInflater.from(context);
       this.onClickListener=onClickListener;
   }
    /**
     * A full refresh repaints both the previously highlighted row and the new one, at the cost of
     * rebinding every row.
     */
    public void setPostion(int position){
        this.selPosition=position;
        notifyDataSetChanged();
    }
   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.item_pay_list, parent, false);
    return new MyViewHolder(itemView);
     }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    final PayGoldMoneyItemBean bean = payItemBeans.get(position);
    holder.goldValue.setText(String.valueOf(bean.getCredit())+"钻石");
    holder.pay_tv.setText("￥"+bean.getCash());
    // Reports the position captured when this row was bound.
    holder.payListRootView.setOnClickListener(v -> {
        onClickListener.onClick(bean,position);
    });
// 状态的切换
        ViewGroup.LayoutParams layoutParams = holder.diamondBg_iv.getLayoutParams();
// Both branches set the background and both text colours, so a recycled holder never keeps the
// look of its previous row. Example: after setPostion(2), row 2 gets the selected background with
// white text, and every other row gets the normal background with the main and grey colours.
if (selPosition == position){
    holder.diamondBg_iv.setBackgroundResource(R.drawable.ic_pay_list_sel_bg);
    holder.goldValue.setTextColor(Color.WHITE);
    holder.pay_tv.setTextColor(Color.WHITE);
}else {
    holder.diamondBg_iv.setBackgroundResource(R.drawable.ic_pay_list_bg);
    holder.goldValue.setTextColor(context.getResources().getColor(R.color.color_main));
    holder.pay_tv.setTextColor(context.getResources().getColor(R.color.color_666666));
}

}

    @Override
    public int getItemCount() {
        return payItemBeans.size();
    }

    public interface onClickListener{
      void onClick(PayGoldMoneyItemBean payGoldMoneyItemBean, int position);
   }
   class MyViewHolder extends RecyclerView.ViewHolder{
      TextView goldValue,pay_tv;
      ConstraintLayout payListRootView;
      ImageView diamondBg_iv;
      public MyViewHolder(View itemView) {
          super(itemView);
          goldValue=itemView.findViewById(R.id.goldValue);
          pay_tv=itemView.findViewById(R.id.pay_tv);
          payListRootView = itemView.findViewById(R.id.payListRootView);
          diamondBg_iv = itemView.findViewById(R.id.diamondBg_iv);
        // The application-wide typeface is applied once per holder, so rebinding does not repeat
        // it.
        Typeface typeface = MyApplication.getInstance().getTypeface();
          pay_tv.setTypeface(typeface);
      }
   }
}
