/*
 * Binds assistant messages to a RecyclerView, each row showing the message text and a formatted
 * time label. setGlobalMessageBeans swaps the list and redraws everything. A row's time label is
 * hidden when its time minus the next row's time is under two minutes, so a burst of close
 * messages shares one visible time. The last row always shows its time.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.dao.GlobalMessageBean;

import java.util.List;

public class AssistantAdapter extends RecyclerView.Adapter<AssistantAdapter.MyViewHolder> {
    Context context;
    LayoutInflater inflater;
    private List<GlobalMessageBean> globalMessageBeans;

    public AssistantAdapter(List<GlobalMessageBean> globalMessageBeans, Context context) {
        this.globalMessageBeans = globalMessageBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return globalMessageBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.assistant_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    public List<GlobalMessageBean> getGlobalMessageBeans() {
        return globalMessageBeans;
    }

    /**
     * Replaces the list reference rather than copying into it, and asks for a full rebind because
     * both the row count and the time grouping may change.
     */
    public void setGlobalMessageBeans(List<GlobalMessageBean> globalMessageBeans) {
        this.globalMessageBeans = globalMessageBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        GlobalMessageBean globalMessageBean = globalMessageBeans.get(position);
        // The last position has no successor, so it falls through to always showing the time;
        // every branch sets visibility because recycled holders would otherwise keep another row's
        // state.
        if (position < globalMessageBeans.size() - 1) {
            GlobalMessageBean nextBean = globalMessageBeans.get(position + 1);
            // 超过2分钟显示时间
            long msg_time = globalMessageBean.getMsg_time();
            long nextTime = nextBean.getMsg_time();
            // Both times are in milliseconds; e.g. 10:05:00 minus 10:04:00 gives 60000, below
            // 120000, so this row's time is hidden, while a 3 minute gap (180000) shows it; a
            // negative difference also hides it.
            if (msg_time - nextTime < 2 * 60 * 1000) { // 毫秒
                // 不显示时间
                holder.messageTime.setVisibility(View.GONE);
            } else {
                // 要显示时间
                holder.messageTime.setVisibility(View.VISIBLE);
            }
        } else {
            holder.messageTime.setVisibility(View.VISIBLE);
        }
        String message;
        message = globalMessageBean.getMsg();
        holder.messageContent.setText(message);
        String timeShowString = TimeUtil.getTimeShowString(globalMessageBean.getMsg_time(), false);
        holder.messageTime.setText(timeShowString);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView assistantImg;
        TextView messageTime;
        TextView messageContent;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            assistantImg = itemView.findViewById(R.id.assistantImg);
            messageTime = itemView.findViewById(R.id.messageTime);
            messageContent = itemView.findViewById(R.id.messageContent);
        }
    }


}
