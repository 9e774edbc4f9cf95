/*
 * Shows one list mixing conversations, system messages and assistant messages. getItemViewType
 * returns the bean's own type code. onCreateViewHolder maps that code to a layout and holder, and
 * onBindViewHolder branches on the holder class and casts the bean. So each bean's subclass must
 * match its type code: SystemMessageBean for 13 and 14, MessageBean for everything else. Every row
 * tap goes to the OnClickListener with the row's bean.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.message.message.MessageBaseBean;
import com.belmevex.mould.live.activity.home.message.message.MessageBean;
import com.belmevex.mould.live.activity.home.message.message.SystemMessageBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

/**
 * 消息列表适配器
 *
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageBaseBean> messageBeans;
    private Context context;
    private LayoutInflater inflater;
    private OnClickListener onClickListener;

    public MessageAdapter(List<MessageBaseBean> messageBeans, Context context) {
        this.messageBeans = messageBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only codes 12, 13 and 14 have their own layouts; any other code gets the conversation
        // layout.
        return messageBeans.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 12: //消息
                view = inflater.inflate(R.layout.message_message_layout, parent, false);
                return new MessageViewHolder(view);
            case 13: //系统消息
                view = inflater.inflate(R.layout.system_message_layout, parent, false);
                return new SystemMessageViewHolder(view);
            case 14: //小助手消息
                view = inflater.inflate(R.layout.assistant_message_layout, parent, false);
                return new AssistantViewHolder(view);
            // Unknown codes get a MessageViewHolder, so binding will cast the bean to MessageBean.
            default:
                view = inflater.inflate(R.layout.message_message_layout, parent, false);
                return new MessageViewHolder(view);

        }
    }

    @Override
    public int getItemCount() {
        return messageBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int adapterPosition = holder.getAdapterPosition();

        MessageBaseBean messageBaseBean = messageBeans.get(adapterPosition);
        // The listener is called without a null check, so setOnClickListener must be called before
        // rows can be tapped.
        holder.itemView.setOnClickListener(v -> onClickListener.OnClick(messageBaseBean));
        // Assistant and system rows both use SystemMessageBean, but only assistant rows show its
        // msg text.
        if (holder instanceof AssistantViewHolder) {
            AssistantViewHolder assistantViewHolder = (AssistantViewHolder) holder;
            SystemMessageBean systemMessageBean = (SystemMessageBean) messageBaseBean;
            assistantViewHolder.systemCustomTv.setText(systemMessageBean.getMsg());
            if (systemMessageBean.isShow_red_point()){
                assistantViewHolder.assistantRedPoing.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the dot's space, so the row layout does not shift when the dot
                // hides.
                assistantViewHolder.assistantRedPoing.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof SystemMessageViewHolder) {
            SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) holder;
            SystemMessageBean systemMessageBean = (SystemMessageBean) messageBaseBean;
            if (systemMessageBean.isShow_red_point()){
                systemMessageViewHolder.systemRedPoing.setVisibility(View.VISIBLE);
            }else{
                systemMessageViewHolder.systemRedPoing.setVisibility(View.INVISIBLE);
            }

        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder msgViewHolder = (MessageViewHolder) holder;
            MessageBean messageBean = (MessageBean) messageBaseBean;

            GlideUtils.getGlideUtils().glideLoadToImg(context, messageBean.getImgUrl(), msgViewHolder.user_img);
            String time = TimeUtils.getTimeShowString(messageBean.getTime(), false);
            msgViewHolder.tv_date_time.setText(time);
            msgViewHolder.tv_nickname.setText(messageBean.getFromNick());
            msgViewHolder.tv_message.setText(BaseUtils.getDefaultDigest(messageBean.getMsgType(), messageBean.getContent()));

            // A count of 0 hides the badge; a count of 3 shows it reading "3". The text is set in
            // both cases, so a hidden badge still holds "0".
            if(messageBean.getUnreadCount() == 0){
                msgViewHolder.unreadCount.setVisibility(View.INVISIBLE);
            }else{
                msgViewHolder.unreadCount.setVisibility(View.VISIBLE);
            }
            
            msgViewHolder.unreadCount.setText(String.valueOf(messageBean.getUnreadCount()));

        }
    }

    /**
     * 消息
     */
    class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView user_img, img_msg_status;
        TextView tv_nickname, tv_message, tv_date_time, unreadCount;

        MessageViewHolder(View view) {
            super(view);
            tv_nickname = view.findViewById(R.id.tv_nickname);
            tv_message = view.findViewById(R.id.tv_message);
            tv_date_time = view.findViewById(R.id.tv_date_time);
            unreadCount = view.findViewById(R.id.unreadCount);
            user_img = view.findViewById(R.id.user_img);
            img_msg_status = view.findViewById(R.id.img_msg_status);

        }
    }

    /**
     * 系统消息
     */
    class SystemMessageViewHolder extends RecyclerView.ViewHolder{
        TextView system;
        ImageView systemRedPoing;
        SystemMessageViewHolder(View view) {
            super(view);
            system = view.findViewById(R.id.system);
            systemRedPoing = view.findViewById(R.id.systemRedPoing);
        }
    }

    /**
     * 小助手
     */
    class AssistantViewHolder extends RecyclerView.ViewHolder{
        TextView systemCustomTv;
        ImageView assistantRedPoing;
        AssistantViewHolder(View view) {
            super(view);
            systemCustomTv = view.findViewById(R.id.systemCustomTv);
            assistantRedPoing = view.findViewById(R.id.assistantRedPoing);
        }
    }

    public interface OnClickListener {
        void OnClick(MessageBaseBean messageBaseBean);
    }

}
