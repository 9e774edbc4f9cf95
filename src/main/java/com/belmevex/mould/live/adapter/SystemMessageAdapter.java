/*
 * Renders a RecyclerView of points and diamond account messages, each item a text block under a
 * time header. Items with an empty status read as balance changes, showing diamond and points
 * balances. Items with a status read as withdrawals, showing an order id and an amount in yuan.
 * Neighbouring timestamps are compared so that a header appears only where this message is at
 * least two minutes later than the one after it. setPointsBeans swaps in a whole new list.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.points.PointsBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

/**
 * 功能：  系统消息
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MyViewHolder> {

    private List<PointsBean> pointsBeans;
    Context context;
    LayoutInflater inflater;

    public SystemMessageAdapter(List<PointsBean> pointsBeans, Context context) {
        this.pointsBeans = pointsBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return pointsBeans.size();
    }

    /**
     * Returns 0 for an empty status and 1 otherwise. Both types inflate the same layout, but
     * RecyclerView keeps a separate pool per type, so holders stay with one message kind.
     */
    @Override
    public int getItemViewType(int position) {
        if (EmptyUtils.isEmpty(pointsBeans.get(position).getStatus())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Replaces the list reference and redraws, so later edits to the old list no longer show.
     */
    public void setPointsBeans(List<PointsBean> pointsBeans) {
        this.pointsBeans = pointsBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.system_gold_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        PointsBean pointsBean = pointsBeans.get(position);
        //当前item和后一个item对比
        boolean b;
        // Timestamps are in milliseconds, and 2 * 60 * 1000 is two minutes. The header is hidden
        // when this item's time minus the next item's is below that; 10:05:00 followed by 10:04:00
        // gives 60000 and hides it. A negative gap, where the next item is later, also hides it.
        // The last item has no neighbour and always shows its header. Both branches set
        // visibility, because a recycled holder keeps its old state.
        if (position < pointsBeans.size() - 1) {
            PointsBean pointsBeanNext = pointsBeans.get(position + 1);
            b = (pointsBean.getTimestamp() - pointsBeanNext.getTimestamp()) < 2 * 60 * 1000;
            //这两条消息时间差小于2分中,不显示当前item时间
            if (b) {
                holder.messageTime.setVisibility(View.GONE);
            } else {
                holder.messageTime.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messageTime.setVisibility(View.VISIBLE);
        }

        String msg = pointsBean.getMsg();
        // The points balance is floored, turned into a string and passed through
        // BaseUtils.trimZero. For example, 12.7 floors to 12.0, and the ".0" comes from
        // String.valueOf on a double.
        String point_balance = BaseUtils.trimZero(String.valueOf(Math.floor(pointsBean.getPoint_balance())));
        // Uses the same status test as getItemViewType. An empty status lists the time, diamond
        // balance and points balance; otherwise the transaction id, time, withdrawn money in yuan
        // and points balance.
        if (EmptyUtils.isEmpty(pointsBean.getStatus())){
            holder.messageContent.setText(msg + "\n时间 : " + TimeUtils.getDateTimeString(pointsBean.getTimestamp(),"yyyy-MM-dd HH:mm:ss") + "\n钻石余额 : " + pointsBean.getCredit_balance() + "\n积分余额 : " + point_balance);
        } else {
            holder.messageContent.setText(msg + "\n交易订单 : " + pointsBean.getTransaction_id() +"\n时间 : " + TimeUtils.getDateTimeString(pointsBean.getTimestamp(),"yyyy-MM-dd HH:mm:ss") + "\n提现金额 : " + pointsBean.getMoney() + "元" +"\n积分余额 : " + point_balance);
        }
        // The header text is a display string from NIM's TimeUtil. It is set whether or not the
        // header is visible.
        holder.messageTime.setText(TimeUtil.getTimeShowString(pointsBean.getTimestamp(), false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView messageTime, messageContent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            messageTime = itemView.findViewById(R.id.messageTime);
            messageContent = itemView.findViewById(R.id.messageContent);
        }
    }
}
