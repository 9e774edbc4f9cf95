/*
 * Builds a list whose row 0 is a header for one topic post and whose later rows are its comments,
 * each with a short preview of its replies. Position 0 maps to the header type, and position p
 * maps to commentBeans[p - 1], so the item count is one more than the comment count. When the
 * header is bound, its holder is remembered so that the like row, which is filled from a
 * separately supplied like list, can be drawn into it. Clicks are not handled here; they go to an
 * optional OnItemClickListener, which is read at click time and so may be set after binding.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CommentBean;
import com.belmevex.mould.live.bean.GiveLikeBean;
import com.belmevex.mould.live.bean.SubCommentBean;
import com.belmevex.mould.live.bean.TopicBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.TopicUtil;
import com.belmevex.mould.live.utils.refreshUtils.BaseRecyclerAdapter;
import com.belmevex.mould.live.utils.refreshUtils.LayoutManagerTool;
import com.belmevex.mould.live.utils.refreshUtils.ViewHolder;
import com.belmevex.mould.live.view.NoScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicsCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Doubles as the header's position: getItemViewType compares the position itself with this
     * value.
     */
    public static final int TYPE_HEADER = 0;
    /**
     * Every position other than 0 gets this type, so it must differ from TYPE_HEADER.
     */
    private static final int ITEM_CONTENT = TYPE_HEADER + 1;
    private final LayoutInflater mLayoutInflater;
    /**
     * Held as passed in, not copied; the caller's later changes reach the screen only after it
     * notifies the adapter.
     */
    private List<CommentBean> commentBeans;
    private TopicBean topicBean;
    private String type = "";
    private Context context;
    /**
     * Null until the header is first bound; showLikeLayout() dereferences it, so that method only
     * runs from showHeaderLayout after this is set.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * The last like list given; while null, header binds skip the like row.
     */
    private GiveLikeBean giveLikeBean;

    public DynamicsCommentAdapter(List<CommentBean> commentBeans, TopicBean topicBean, Context context) {
        this.commentBeans = commentBeans;
        this.topicBean = topicBean;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * notifyDataSetChanged rebinds every row, header included, after the value changes.
     */
    public void setType(String type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Unlike setType, this does not notify, so the header keeps showing the old topic until the
     * caller notifies or the header is rebound. The avatar click reads the field when clicked, so
     * it already passes the new topic.
     */
    public void notifyTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    /**
     * Public and possibly null; every click handler checks it before calling, so clicks made
     * before it is set are dropped.
     */
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which only yields TYPE_HEADER or ITEM_CONTENT.
        if (viewType == TYPE_HEADER) {
            View view = mLayoutInflater.inflate(R.layout.view_dynamics_details_top, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = mLayoutInflater.inflate(R.layout.item_dynamics_info_comment, parent, false);
            return new ContentViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; the two agree because
        // onCreateViewHolder builds one holder class per type.
        if (holder instanceof HeaderViewHolder) {
            showHeaderLayout((HeaderViewHolder) holder, position);
        } else if (holder instanceof ContentViewHolder) {
            showContentLayout((ContentViewHolder) holder, position);
        }
    }

    /**
     * Looks up every header view once per inflated header, so that binds only set values.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarIv,ivGender, lookRoomIv, oneImageIv, likeNumIv, commentNumIv,
                fineMoreIv, like1Iv, like2Iv, like3Iv, like4Iv, likeMoreIv;
        TextView nickTv, timeTv, contentTv, likeNumTv, commentNumTv, likeNameTv, allCommentNumTv;
        LinearLayout imageListLayout;
        NoScrollRecyclerView imagerecyclerView;
        ConstraintLayout likeNumLayout;

        private HeaderViewHolder(View view) {
            super(view);
            avatarIv = (ImageView) view.findViewById(R.id.avatarIv);
            ivGender = (ImageView) view.findViewById(R.id.iv_gender);
            nickTv = (TextView) view.findViewById(R.id.nickTv);
            timeTv = (TextView) view.findViewById(R.id.timeTv);
            lookRoomIv = (ImageView) view.findViewById(R.id.lookRoomIv);
            contentTv = (TextView) view.findViewById(R.id.contentTv);
            imageListLayout = (LinearLayout) view.findViewById(R.id.imageListLayout);
            imagerecyclerView = (NoScrollRecyclerView) view.findViewById(R.id.imagerecyclerView);
            oneImageIv = (ImageView) view.findViewById(R.id.iv_one_image);
            likeNumIv = (ImageView) view.findViewById(R.id.likeNumIv);
            likeNumTv = (TextView) view.findViewById(R.id.likeNumTv);
            commentNumIv = (ImageView) view.findViewById(R.id.commentNumIv);
            commentNumTv = (TextView) view.findViewById(R.id.commentNumTv);
            fineMoreIv = (ImageView) view.findViewById(R.id.fineMoreIv);
            likeNumLayout = (ConstraintLayout) view.findViewById(R.id.likeNumLayout);
            likeMoreIv = (ImageView) view.findViewById(R.id.likeMoreIv);
            like4Iv = (ImageView) view.findViewById(R.id.like4Iv);
            like3Iv = (ImageView) view.findViewById(R.id.like3Iv);
            like2Iv = (ImageView) view.findViewById(R.id.like2Iv);
            like1Iv = (ImageView) view.findViewById(R.id.like1Iv);
            likeNameTv = (TextView) view.findViewById(R.id.likeNameTv);
            allCommentNumTv = (TextView) view.findViewById(R.id.allCommentNumTv);
        }
    }


    /**
     * Holds one comment row's views, including the nested list used for the reply preview.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView headIv,genderIv;
        TextView nickTv, commentContentTv, commentTime;
        LinearLayout contentLayout;
        TextView allReplyTv, itemCommentTv;
        RecyclerView recyclerView;

        private ContentViewHolder(View view) {
            super(view);
            headIv = (ImageView) view.findViewById(R.id.iv_head);
            genderIv = (ImageView) view.findViewById(R.id.iv_gender);
            nickTv = (TextView) view.findViewById(R.id.tv_nick);
            commentContentTv = (TextView) view.findViewById(R.id.commentContentTv);
            commentTime = (TextView) view.findViewById(R.id.commentTime);
            contentLayout = (LinearLayout) view.findViewById(R.id.contentLayout);
            allReplyTv = (TextView) view.findViewById(R.id.allReplyTv);
            itemCommentTv = (TextView) view.findViewById(R.id.itemCommentTv);
            recyclerView = (RecyclerView) view.findViewById(R.id.itemCommentRecyclerView);
        }
    }

    private void showHeaderLayout(HeaderViewHolder holder, int i) {
        // Kept for the like row, which is drawn from the last like list on every bind.
        headerViewHolder = holder;
        // A like list that arrived before this bind is drawn now; without one, the like row keeps
        // its current visibility.
        if (giveLikeBean != null) {
            showLikeLayout();
        }
        // When EmptyUtils reports the topic empty, only the like row is drawn, and the text,
        // images and click handlers stay unbound.
        if (EmptyUtils.isNotEmpty(topicBean)) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, topicBean.getAvatar(), holder.avatarIv);
            //性别
            if (!TextUtils.isEmpty(topicBean.getGender()))
                holder.ivGender.setBackgroundResource(topicBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);

            // The gender icon above is set only for a non-empty value, with "F" giving the girl
            // icon; an empty value leaves the previous background, whereas comment rows clear
            // theirs.
            holder.nickTv.setText(topicBean.getName());
            // Relative day text from TimeUtils.getDayNum, applied to the raw create time.
            String time = TimeUtils.getDayNum(topicBean.getCreate_time());
            holder.timeTv.setText(time);
            holder.contentTv.setText(topicBean.getContent());

            //发现详情显示点赞
            holder.likeNumTv.setVisibility(View.VISIBLE);
            holder.likeNumIv.setVisibility(View.VISIBLE);
            // Totals are shown with String.valueOf, so 0 displays as "0"; give_status 0 selects
            // the unliked icon and any other value the liked one.
            holder.likeNumTv.setText(String.valueOf(topicBean.getGive_total()));
            holder.likeNumIv.setBackgroundResource(topicBean.getGive_status() == 0 ? R.drawable.icon_fine_like : R.drawable.icon_fine_like_s);
            holder.commentNumTv.setVisibility(View.VISIBLE);
            holder.commentNumIv.setVisibility(View.VISIBLE);
            holder.commentNumTv.setText(String.valueOf(topicBean.getComments_total()));
            // This count comes from the sub-comment total, not from the comments_total shown
            // beside the comment icon.
            holder.allCommentNumTv.setText(String.valueOf(topicBean.getSub_comments_total()));

            String createTime = TimeUtils.getDayNum(topicBean.getCreate_time());
            holder.fineMoreIv.setVisibility(View.VISIBLE);
            //图片列表
            List<String> imageList = new ArrayList<>();
            imageList.clear();
            // The comma-separated URLs become one list, so "a.jpg,b.jpg" gives two entries, which
            // are handed to TopicUtil together with the single-image view; an empty string hides
            // the whole image area.
            if (!TextUtils.isEmpty(topicBean.getImage_url_array())) {
                holder.imageListLayout.setVisibility(View.VISIBLE);
                List<String> imgs = Arrays.asList(topicBean.getImage_url_array().split(","));
                TopicUtil.initChildRecycler(context, holder.imagerecyclerView, imgs, holder.oneImageIv);
            } else {
                holder.imageListLayout.setVisibility(View.GONE);
            }
            // The like area and the like count report different events: the area calls onGiveLike,
            // while the count text and icon below call onDownLike.
            holder.likeNumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onGiveLike();
                    }
                }
            });
            holder.fineMoreIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onUserReport();
                    }
                }
            });
            holder.likeNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onDownLike();
                    }
                }
            });
            holder.likeNumIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onDownLike();
                    }
                }
            });
            // topicBean is read from the field at click time, so the handler passes the topic that
            // is current at that moment.
            holder.avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        mOnItemClickListener.onHeadClick(topicBean);
                    }
                }
            });
        }
    }

    /**
     * Keeps the like list for the header, which shows it when it is next bound (the caller notifies
     * the adapter), so the list may come back before the header was first bound. Needs a non-null
     * giveLikeBean.getData(). A null or empty list hides the whole like row.
     */
    public void showLikeLayout(GiveLikeBean giveLikeBean) {
        this.giveLikeBean = giveLikeBean;
    }

    /**
     * Shows the row and fills in names and avatars for a non-empty list.
     */
    private void showLikeLayout() {
        if (giveLikeBean.getData().getData() != null && giveLikeBean.getData().getData().size() > 0) {
            headerViewHolder.likeNumLayout.setVisibility(View.VISIBLE);
            giveLikeLayout(giveLikeBean.getData().getData(), headerViewHolder.likeNameTv);
        } else {
            headerViewHolder.likeNumLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the names with 、, drops the last separator, then appends the count, so A and B give
     * "A、B共2人觉得很赞". The caller only passes non-empty lists, so there is always a separator to
     * delete. Lists longer than four leave the text and avatars as they were.
     */
    private void giveLikeLayout(List<GiveLikeBean.DataBean.ItemDataBean> data, TextView view) {
        int listSize = data.size();
        if (listSize <= 4) {
            StringBuffer likeNameStr = new StringBuffer();
            for (int i = 0; i < listSize; i++) {
                GiveLikeBean.DataBean.ItemDataBean itemDataBean = data.get(i);
                likeNameStr.append(itemDataBean.getName()).append("、");
                giveLikeLayout(i, itemDataBean);
            }
            likeNameStr.deleteCharAt(likeNameStr.length() - 1).append("共").append(data.size()).append("人觉得很赞");
            view.setText(likeNameStr.toString());
        }
    }

    /**
     * Each call hides all five slots, then shows slots 1 to i + 1 and loads this item's avatar
     * into slot i + 1. Called for i = 0 to n - 1 in order, the last call leaves the first n slots
     * visible, each holding the avatar loaded when its index came up: for three likes, the calls
     * show slot 1, then slots 1–2, then slots 1–3.
     */
    private void giveLikeLayout(int i, GiveLikeBean.DataBean.ItemDataBean data) {
        headerViewHolder.like1Iv.setVisibility(View.GONE);
        headerViewHolder.like2Iv.setVisibility(View.GONE);
        headerViewHolder.like3Iv.setVisibility(View.GONE);
        headerViewHolder.like4Iv.setVisibility(View.GONE);
        headerViewHolder.likeMoreIv.setVisibility(View.GONE);
        switch (i) {
            case 0:
                headerViewHolder.like1Iv.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, data.getAvatar(), headerViewHolder.like1Iv);
                break;
            case 1:
                headerViewHolder.like1Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like2Iv.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, data.getAvatar(), headerViewHolder.like2Iv);
                break;
            case 2:
                headerViewHolder.like1Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like2Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like3Iv.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, data.getAvatar(), headerViewHolder.like3Iv);
                break;
            case 3:
                headerViewHolder.like1Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like2Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like3Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like4Iv.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToImg(context, data.getAvatar(), headerViewHolder.like4Iv);
                break;
            case 4:
                headerViewHolder.like1Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like2Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like3Iv.setVisibility(View.VISIBLE);
                headerViewHolder.like4Iv.setVisibility(View.VISIBLE);
                headerViewHolder.likeMoreIv.setVisibility(View.VISIBLE);
                break;
        }
    }

    //评论列表内容
    private void showContentLayout(ContentViewHolder holder, int position) {
        // Row p shows commentBeans[p - 1] because row 0 is the header; for example, position 3
        // reads index 2.
        CommentBean commentBean = commentBeans.get(position - 1);
        // "F" gets the girl icon, other non-empty values the boy icon, and empty clears the
        // background.
        GlideUtils.getGlideUtils().glideLoadToImg(context, commentBean.getAvatar(), holder.headIv);
        //性别
        if (!TextUtils.isEmpty(commentBean.getGender()))
            holder.genderIv.setBackgroundResource(commentBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
        else
            holder.genderIv.setBackgroundResource(0);

        holder.nickTv.setText(commentBean.getName());
        holder.commentContentTv.setText(commentBean.getComment_content());
        String time = TimeUtils.getDayNum(commentBean.getCreate_time());
        holder.commentTime.setText(time);

        // The adapter position (one higher than the index in commentBeans) is read at click time,
        // since rows shifted by an insert keep their bind-time position. commentBean is captured at bind time.
        holder.itemCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onSubCommentClick(holder.getAdapterPosition(),commentBean);
                }
            }
        });

        // Tapping the reply preview area asks for the full replies of this comment, which was
        // captured at bind time.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onMoreComment(commentBean);
                }
            }
        });
        // getSub_comments() must be non-null; an empty list hides the preview, including its
        // all-replies text.
        if (commentBean.getSub_comments().size() > 0) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            loadItemRecycler(holder, commentBean,position);
        } else {
            holder.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilt on every bind with a non-scrolling linear layout manager and a new adapter, so a
     * recycled holder never shows the previous comment's replies.
     */
    private void loadItemRecycler(ContentViewHolder holder,CommentBean commentBean,int position) {
        new LayoutManagerTool.Builder(context, holder.recyclerView)
                .canScroll(false)
                .build()
                .linearLayoutMgr();
        List<SubCommentBean> beans = new ArrayList<>();
        // At most two replies are previewed. A single reply is copied and the all-replies text is
        // hidden; two or more replies contribute their first two and show that text. So 5 replies
        // show 2 plus the text, and exactly 2 also show it.
        if (commentBean.getSub_comments().size() < 2) {
            beans.addAll(commentBean.getSub_comments());
            holder.allReplyTv.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < commentBean.getSub_comments().size(); i++) {
                if(i<2) {
                    beans.add(commentBean.getSub_comments().get(i));
                }
            }
            holder.allReplyTv.setVisibility(View.VISIBLE);
        }
        BaseRecyclerAdapter<SubCommentBean> adapter = new BaseRecyclerAdapter<SubCommentBean>(
                context, R.layout.item_comment, beans) {
            @Override
            public void convert(ViewHolder helper, SubCommentBean item, int position) {
                TextView toNameTv = (TextView) helper.getView(R.id.toNameTv);
                TextView fromNameTv = (TextView) helper.getView(R.id.fromNameTv);
                TextView replyContentTv = (TextView) helper.getView(R.id.replyContentTv);
                toNameTv.setText(item.getTo_name());
                fromNameTv.setText(item.getFrom_name());
                replyContentTv.setText(item.getContent());
            }
        };
        holder.recyclerView.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty comment list still shows the header.
        return commentBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 获取item的类型，根据position去判断，
         * 如果position=0返回类型为TYPE_HEADER，返回头部布局
         * 反之返回ITEM_CONTENT，返回评论item布局
         */
        int type;
        if (position == TYPE_HEADER) {
            type = TYPE_HEADER;
        } else {
            type = ITEM_CONTENT;
        }
        return type;
    }

    //item 的点击事件
    public interface OnItemClickListener {
        //评论列表回复点击
        void onSubCommentClick(int position, CommentBean commentBean);
        //点赞
        void onGiveLike();
        /**
         * Receives the topic field's value at the moment of the click.
         */
        void onHeadClick(TopicBean topicBean);
        //回复评论列表
        void onMoreComment(CommentBean commentBean);
        //用户动态举报
        void onUserReport();
        //顶赞
        void onDownLike();
    }
}
