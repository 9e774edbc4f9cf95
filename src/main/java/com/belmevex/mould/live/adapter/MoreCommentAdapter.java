/*
 * Shows one parent comment as a header row, followed by one row per reply. getItemViewType returns
 * TYPE_HEADER for position 0 and ITEM_CONTENT for every other position. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder picks showHeaderLayout or showContentLayout
 * by the holder's class. Reply rows are offset by one, so adapter position p shows reply p-1.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CommentBean;
import com.belmevex.mould.live.bean.SubCommentBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

public class MoreCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced through setType, which also rebinds every visible row.
     */
    private   String                                             type                = "";
    private   List<SubCommentBean>                               commentBeanList;
    private   CommentBean commentBean;
    private   Context                                            context;
    private   final LayoutInflater                               mLayoutInflater;
    /**
     * View type for reply rows. It is checked in onCreateViewHolder and returned by
     * getItemViewType for every position after 0.
     */
    private static final int                                               ITEM_CONTENT         = 1;
    public    OnItemClickListener                                mOnItemClickListener;
    public static final int                                                TYPE_HEADER          = 0;          // 说明是带有Header的

    /**
     * Both the reply list and the parent comment are held by reference. The header reads the reply
     * list's size, so the header's reply count changes whenever the list does.
     */
    public MoreCommentAdapter ( List<SubCommentBean> commentBeanList , CommentBean commentBean , Context context ) {
        this.commentBeanList = commentBeanList;
        this.commentBean = commentBean;
        this.context = context;
        mLayoutInflater = LayoutInflater.from ( context );
    }
    /**
     * notifyDataSetChanged makes the RecyclerView rebind the header and all reply rows after the
     * value changes.
     */
    public void setType(String type){
        this.type = type;
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onSubCommentClick ( int position , CommentBean commentBean );

    }

    public void setOnItemClickListener ( OnItemClickListener mOnItemClickListener ) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder ( ViewGroup parent , int viewType ) {
        if ( viewType == TYPE_HEADER ) {// 此处进行判断，如果是header类型，则new一个View返回。
            View view = mLayoutInflater.inflate ( R.layout.view_dynamics_details_top , parent , false );
            return new HeaderViewHolder( view );
        } else if ( viewType == ITEM_CONTENT ) {
            View view = mLayoutInflater.inflate ( R.layout.item_sub_comment , parent , false );
            return new ContentViewHolder(view );

        }
        return null;
    }

    @Override
    public void onBindViewHolder ( RecyclerView.ViewHolder holder , int position ) {
        // Dispatch goes by holder class. The holder types come from getItemViewType, so position 0
        // always reaches the header binder.
        if ( holder instanceof HeaderViewHolder) {
            showHeaderLayout ( (HeaderViewHolder)holder , position );
        } else if ( holder instanceof ContentViewHolder) {
            showContentLayout ( (ContentViewHolder)holder , position );

        }

    }

    /**
     * header布局
     *
     * @param holder
     * @param position
     */
    private void showHeaderLayout ( HeaderViewHolder holder , int position ) {
        // If the parent comment is empty, the header views keep whatever the inflated layout
        // shows.
        if(EmptyUtils.isNotEmpty(commentBean)){
            GlideUtils.getGlideUtils ().glideLoadToImg(context,commentBean.getAvatar(),holder.avatarIv);
            // A gender of "F" selects the girl icon, and any other value selects the boy icon.
            holder.ivGender.setBackgroundResource(commentBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
            holder.nickTv.setText(commentBean.getName());
            String time = TimeUtils.getDayNum(commentBean.getCreate_time() );
            holder.timeTv.setText(time);
            holder.contentTv.setText(commentBean.getComment_content());
            // Shows the number of replies held, not a count from the parent comment. For example,
            // 3 replies show "3".
            holder.allCommentNumTv.setText(String.valueOf(commentBeanList.size()));
        }
    }

    /**
     * content布局
     *
     * @param holder
     * @param position
     */
    private void showContentLayout ( ContentViewHolder holder , int position ) {
        // Content rows exist only at positions 1 and up. Subtracting one maps them to list
        // indexes, so position 1 reads index 0 and position 3 reads index 2.
        if(commentBeanList.size()>0){
            SubCommentBean bean = commentBeanList.get(position-1);
            if(EmptyUtils.isNotEmpty(bean)){
                GlideUtils.getGlideUtils ().glideLoadToImg(context,bean.getFrom_avatar(),holder.avatarIv);
                // The gender icon is cleared when the sub-comment has no gender. "F" gives the
                // girl icon.
                if(EmptyUtils.isNotEmpty(bean.getFrom_gender())){
                    holder.genderIv.setBackgroundResource(bean.getFrom_gender().equals("F") ? R.drawable.icon_item_girl:R.drawable.icon_item_boy);
                } else {
                    holder.genderIv.setBackgroundResource(0);
                }
                holder.toNameTv.setText(bean.getTo_name());
                holder.fromNameTv.setText(bean.getFrom_name());
                holder.replyContentTv.setText(bean.getContent());
                String time = TimeUtils.getDayNum(bean.getCreate_time());
                holder.replyTimeTv.setText(time);

            }
        }
    }

    //content布局
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        ImageView genderIv;
        TextView toNameTv;
        TextView fromNameTv;
        TextView replyContentTv;
        TextView replyTimeTv;

        private ContentViewHolder(View itemView) {
            super(itemView);
            avatarIv  = (ImageView) itemView.findViewById(R.id.avatarIv);
            genderIv  = (ImageView) itemView.findViewById(R.id.iv_gender);
            toNameTv  = (TextView) itemView.findViewById(R.id.toNameTv);
            fromNameTv  = (TextView) itemView.findViewById(R.id.fromNameTv);
            replyContentTv  = (TextView) itemView.findViewById(R.id.replyContentTv);
            replyTimeTv  = (TextView) itemView.findViewById(R.id.replyTimeTv);
        }
    }


    //header布局
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv;
        ImageView ivGender;
        TextView nickTv;
        TextView timeTv;
        ImageView lookRoomIv;
        TextView contentTv;
        LinearLayout imageListLayout;
        ImageView forwardIv;
        TextView allCommentNumTv;

        private HeaderViewHolder(View itemView) {
            super(itemView);
            avatarIv  = (ImageView) itemView.findViewById(R.id.avatarIv);
            ivGender  = (ImageView) itemView.findViewById(R.id.iv_gender);
            nickTv  = (TextView) itemView.findViewById(R.id.nickTv);
            timeTv  = (TextView) itemView.findViewById(R.id.timeTv);
            lookRoomIv  = (ImageView) itemView.findViewById(R.id.lookRoomIv);
            contentTv  = (TextView) itemView.findViewById(R.id.contentTv);
            imageListLayout  = (LinearLayout) itemView.findViewById(R.id.imageListLayout);
            forwardIv  = (ImageView) itemView.findViewById(R.id.forwardIv);
            allCommentNumTv  = (TextView) itemView.findViewById(R.id.allCommentNumTv);

        }
    }


    @Override
    public int getItemCount ( ) {
        // One extra row for the header, so an empty reply list still gives a count of 1, and only
        // the header is shown.
        return commentBeanList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every later position is a reply row.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return ITEM_CONTENT;
    }
}
