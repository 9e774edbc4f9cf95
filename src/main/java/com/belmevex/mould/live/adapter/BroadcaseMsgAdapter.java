/*
 * Binds broadcast messages to a RecyclerView, reusing the assistant row layout. The type given to
 * the constructor picks the row icon: "system" gives the news icon and any other value the app
 * logo. Message times are stored in seconds and turned into milliseconds both for the two-minute
 * grouping and for the shown time. The grouping hides a row's time when it is under two minutes
 * after the next row's. Text holding links goes through CommUtils instead of a plain setText.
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
import com.belmevex.mould.live.bean.BroadcaseMsgBean;
import com.belmevex.mould.live.utils.CommUtils;

import java.util.List;

public class BroadcaseMsgAdapter extends RecyclerView.Adapter<BroadcaseMsgAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<BroadcaseMsgBean> globalMessageBeans;

    /**
     * Compared with equals on every bind, so it must not be null.
     */
    private String type;

    public BroadcaseMsgAdapter(List<BroadcaseMsgBean> globalMessageBeans, Context context, String type) {
        this.globalMessageBeans = globalMessageBeans;
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return globalMessageBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.assistant_item_layout,null);
        return new MyViewHolder(view);
    }

    public List<BroadcaseMsgBean> getGlobalMessageBeans() {
        return globalMessageBeans;
    }

    public void setGlobalMessageBeans(List<BroadcaseMsgBean> globalMessageBeans) {
        this.globalMessageBeans = globalMessageBeans;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BroadcaseMsgBean globalMessageBean = globalMessageBeans.get(position);
        // The last row has no successor and always shows its time; every branch sets visibility
        // because holders are recycled.
        if (position < globalMessageBeans.size() - 1) {
            BroadcaseMsgBean nextBean = globalMessageBeans.get(position + 1);
            // 超过2分钟显示时间
            long msg_time = globalMessageBean.getTime_stamp()*1000L;
            long nextTime = nextBean.getTime_stamp()*1000L;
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
        if(type.equals("system")){
            holder.assistantImg.setBackgroundResource(R.drawable.ic_news);
        }else {
            holder.assistantImg.setBackgroundResource(R.drawable.ic_login_logo);
        }
        message = globalMessageBean.getContent();
        // Any text containing "http", which includes "https", is handed to CommUtils.initTextView;
        // other text is set directly.
        if (!message.contains("http") && !message.contains("https")) {
            holder.messageContent.setText(message);
        } else {
            CommUtils.initTextView(message,holder.messageContent);
        }
        long msg_time = globalMessageBean.getTime_stamp()*1000L;
        String timeShowString = TimeUtil.getTimeShowString(msg_time, false);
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
