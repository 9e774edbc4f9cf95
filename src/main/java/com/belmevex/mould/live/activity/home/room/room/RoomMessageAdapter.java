/*
 * Shows a room's chat feed in a RecyclerView, turning each CommentShowBean into one of several row
 * layouts chosen by the number the bean returns from getMESSAGE_TYPE. getItemViewType hands that
 * number to onCreateViewHolder, which inflates a layout and wraps it in a holder class.
 * onBindViewHolder then branches on the holder's class and casts the bean to the subclass that
 * goes with it. Clicks on names, avatars and buttons go to the OnNameClickListener the owner sets,
 * and the end of each text row's entry animation is reported through animEndListener. The bean
 * list is shared with the caller and read again on every bind.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CommTextMsgBean;
import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.EmojiMsgBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.SmashMsgBean;
import com.belmevex.mould.live.bean.TarotPushBean;
import com.belmevex.mould.live.bean.TipBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.AttentionCommentBean;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.bean.comment.EmojiCommentBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.bean.comment.MessageCommentBean;
import com.belmevex.mould.live.bean.comment.MsgCommentBean;
import com.belmevex.mould.live.bean.comment.NetBeokenCommentBean;
import com.belmevex.mould.live.bean.comment.NoticeCommentBean;
import com.belmevex.mould.live.bean.comment.SmashEggCommentBean;
import com.belmevex.mould.live.bean.comment.TipCommentBean;
import com.belmevex.mould.live.bean.comment.UserInCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.SpanTextView;
import com.belmevex.mould.live.view.SpanUtil;

import java.util.List;

/**
 * 评论显示适配器
 */

public class RoomMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied: items the caller adds or removes appear once it calls the
     * matching notify method, and both getItemCount and every bind read this same list.
     */
    private List<CommentShowBean> messageBeans;
    private Context context;
    /**
     * Built once from the constructor's context and reused for every inflate in
     * onCreateViewHolder.
     */
    private LayoutInflater inflater;

    /**
     * The click lambdas bound below read this field when the click happens, not at bind time, so a
     * listener set after rows are already bound still gets their clicks.
     */
    private RoomMessageAdapter.OnNameClickListener onNameClickListener;


    /**
     * Besides the list, the context is kept because binding uses it for color resources, Glide
     * loads into the avatar and the BitmapDrawables built for inline gift and prize icons.
     */
    public RoomMessageAdapter(List<CommentShowBean> messageBeans, Context context) {
        this.messageBeans = messageBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置监听
     *
     * @param onNameItemClickListener
     */
    public void setOnNameClickListener(RoomMessageAdapter.OnNameClickListener onNameItemClickListener) {
        // There is a single slot, so each call replaces the previous listener and only the last
        // one set receives clicks from any row, bound before or after.
        this.onNameClickListener = onNameItemClickListener;
    }

    /**
     * The bean's number is returned unchanged as the view type, so the numbers the bean classes
     * report must match the cases in onCreateViewHolder; a number with no case falls to the
     * default layout there.
     */
    @Override
    public int getItemViewType(int position) {
        //通过传入当前消息集合中对应的位置，返回当前类型，这样就能根据类型加载不同的显示布局
        //根据当前消息中的类型来返回加载不同的布局
        return messageBeans.get(position).getMESSAGE_TYPE();
    }

    /**
     * Each view type maps to one inflated layout and holder. 8, 9 and 10 share one layout and
     * holder, and 6 and 16 inflate the same msg_msg_item layout but get different holders, so that
     * XML is bound by MsgViewHolder or SmashViewHolder depending on the number. Any number without
     * a case, 12 for example, gets msg_message_item wrapped in a TextViewHolder, which binding
     * then treats as a MessageCommentBean.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //根据不同类型加载不同的布局
        View view;
        switch (viewType) {
            case 1://表情/礼物布局
                Log.e("RoomMessageAdapter","CommentType.EMOJI_LAYOUT-----11111111");
                view = inflater.inflate(R.layout.message_emoji_layout, parent, false);
                return new EmojiViewHolder(view);
            case 2://礼物布局
                Log.e("RoomMessageAdapter","CommentType.GIFT_LAYOUT-----2222222222");
                view = inflater.inflate(R.layout.message_gift_layout, parent, false);
                return new GiftViewHolder(view);
            case 3://公告布局
                Log.e("RoomMessageAdapter","CommentType.NOTICE_LAYOUT-----333333333");
                view = inflater.inflate(R.layout.msg_notice_item, parent, false);
                return new NoticeViewHolder(view);
            case 4://提示布局
                Log.e("RoomMessageAdapter","CommentType.TIP_LAYOUT-----44444444");
                view = inflater.inflate(R.layout.msg_tip_item, parent, false);
                return new TipViewHolder(view);
            case 5://网络中断布局
                Log.e("RoomMessageAdapter","CommentType.NET_NROKEN_LAYOUT-----5555555");
                view = inflater.inflate(R.layout.msg_net_broken_item, parent, false);
                return new NetBrokenViewHolder(view);
            case 6://自定义消息布局
                Log.e("RoomMessageAdapter","CommentType.MSG_LAYOUT-----66666666");
                view = inflater.inflate(R.layout.msg_msg_item, parent, false);
                return new MsgViewHolder(view);
            case 7://用户进入直播间布局
                Log.e("RoomMessageAdapter","CommentType.USER_IN_LAYOUT-----77777777");
                view = inflater.inflate(R.layout.msg_user_in_item, parent, false);
                return new UserInViewHolder(view);
            // Three numbers fall through to one holder; the rows differ only by the text carried
            // in the bean's NameMsgBean, which binding shows as is.
            case 8:
            case 9:
            case 10://禁言、解除禁言、设置/取消管理员布局
                Log.e("RoomMessageAdapter","CommentType.ADD_MANAGER_LAYOUT-----88888888");
                view = inflater.inflate(R.layout.msg_cooment_mute_item, parent, false);
                return new CommentMuteViewHolder(view);
            case 11://文本布局
                Log.e("RoomMessageAdapter","CommentType.TEXT_LAYOUT-----99999999");
                view = inflater.inflate(R.layout.msg_text_item, parent, false);
                return new TextViewHolder(view);
            case 16://砸蛋布局
                Log.e("RoomMessageAdapter","CommentType.MSG_LAYOUT-----砸蛋布局66666666");
                // Same layout as type 6; SmashViewHolder also looks up longMsgContent in it, the
                // view that carries a prize row's scrolling text and the bind tag.
                view = inflater.inflate(R.layout.msg_msg_item, parent, false);
                return new SmashViewHolder(view);
            case 17://关注消息布局
                view = inflater.inflate(R.layout.message_attention_layout, parent, false);
                return new AttentionViewHolder(view);
            case 18://通用布局
                view = inflater.inflate(R.layout.message_tarot_layout, parent, false);
                return new CommTextViewHolder(view);
            default:
                Log.e("RoomMessageAdapter","CommentType.default-----1010101010");
                // Default row: a different layout from type 11 but the same holder class, so both
                // are bound by the TextViewHolder branch.
                view = inflater.inflate(R.layout.msg_message_item, parent, false);
                return new TextViewHolder(view);
        }
    }


    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the count and the rows stay in step only if the
        // caller notifies the adapter after each change to that list.
        return messageBeans.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The bean is read at the holder's current adapter position rather than at the passed
        // index. Each branch below casts it to the class paired with that holder, e.g.
        // EmojiCommentBean for EmojiViewHolder; a bean whose type number points at a different
        // holder makes that cast throw ClassCastException.
        CommentShowBean bean = messageBeans.get(viewHolder.getAdapterPosition());
        // Branches test the holder's class, not the type number; every holder here extends
        // RecyclerView.ViewHolder directly, so no two checks can both match and their order does
        // not change which branch runs.
        if (viewHolder instanceof EmojiViewHolder) {//表情/礼物显示
            EmojiViewHolder holder = (EmojiViewHolder) viewHolder;
            EmojiCommentBean emojiCommentBean = (EmojiCommentBean) bean;
            EmojiMsgBean emojiMsgBean = emojiCommentBean.getEmojiMsgBean();
            holder.msgName.setText(emojiMsgBean.getFrom_user().getName());
            EmojiBean emojiBean = emojiMsgBean.getEmojiBean();
            // The sender's level picks the wealth image drawn into userWealth; the level comes
            // from the comment bean, not from the emoji message.
            GlideUtils.getGlideUtils().glideLoadToWealth(emojiCommentBean.getLevel(), holder.userWealth);
            // A new lambda is set on every bind and captures this message, so a recycled holder
            // never reports an earlier sender's id.
            holder.msgName.setOnClickListener(v -> {
                onNameClickListener.onNameClick(String.valueOf(emojiMsgBean.getFrom_user().getId()));
            });
            // The id is looked up in the shared emoji map from Common. An id missing from it goes
            // to the else branch, which hides the image and shows a fixed text in its place.
            if (Common.getEmojiBeansMap().containsKey(emojiBean.getId())) {
                holder.msgContent.setVisibility(View.VISIBLE);
                holder.msgImg.setVisibility(View.VISIBLE);
                // Name and image id come from the local map entry b, not from the message; the
                // message supplies only id, type, value and extra.
                EmojiBean b = Common.getEmojiBeansMap().get(emojiBean.getId());
                // A non-empty extra takes this path: the id "chouqian" sets neither text nor image
                // here, and any other id gets the map entry's name and image.
                if (EmptyUtils.isNotEmpty(emojiBean.getExtra())) {
                    switch (emojiBean.getId()){
                        case "chouqian"://抽签
                            break;
                        default:
                            holder.msgContent.setText(b.getName());
                            GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(b.getImgId(), holder.msgImg);
                            break;
                    }
                }else{
                    holder.msgContent.setText(b.getName());
                    // With no extra, the type picks the image: 0 loads the map entry's image, 7
                    // and 8 turn the message's value into a drawable through the two helpers at
                    // the end of this class, and any other type sets only the name.
                    if(emojiBean.getType() == 0){//普通表情
                        GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(b.getImgId(), holder.msgImg);
                    }else if(emojiBean.getType() == 7){//表情骰子
                        withValueShowShaiZiIcon(emojiBean.getValue(), holder.msgImg);
                    }else if(emojiBean.getType() == 8){//猜拳
                        withValueShowGussIcon(emojiBean.getValue(), holder.msgImg);
                    }
                }
            } else {
                //本地没有该表情时显示提示
                holder.msgImg.setVisibility(View.GONE);
                holder.msgContent.setVisibility(View.VISIBLE);
                holder.msgContent.setText("该版本不支持该表情");

            }
        } else if (viewHolder instanceof GiftViewHolder) {//礼物显示
            GiftViewHolder holder = (GiftViewHolder) viewHolder;
            GiftCommentBean giftCommentBean = (GiftCommentBean) bean;
            GiftBean giftBean = giftCommentBean.getGift();
            UserBean fromUser = giftCommentBean.getFrom_user();
            List<UserBean> toUsers = giftCommentBean.getTo_users();
            // Each recipient name gets a trailing space, so recipients A and B give "A B " and an
            // empty list gives an empty string; all three gift texts embed this string as built.
            StringBuilder to_users = new StringBuilder();
            for (UserBean useBean : toUsers) {
                to_users.append(useBean.getName());
                to_users.append(" ");

            }

            // The count is shown as "x" plus the number in the span texts, e.g. 3 becomes "x3"
            // after the gift name.
            int number = giftCommentBean.getNumber();

            String pushType = giftCommentBean.getPushType();
            // An empty pushType goes to the outer else, the plain gift row. A non-empty value is
            // matched against the box types below, and a value matching none of them also gets the
            // plain gift row.
            if(EmptyUtils.isNotEmpty(pushType)){
                if (giftCommentBean.getPushType().equals("gift_blindbox")){//gift_blindbox 神奇礼物  big_gift_blindbox 神奇大礼物  little_gift_blindbox 神奇小礼物
                    // Plain box text: giftLayout is hidden, the box layout and boxMsgContent
                    // shown, and the whole sentence is set as plain text before GlideUtils is
                    // handed the gift icon URL, the same view and the marker text "个 " that
                    // appears in the sentence.
                    holder.giftLayout.setVisibility(View.GONE);
                    holder.boxGiftLayout.setVisibility(View.VISIBLE);
                    holder.boxMsgContent.setVisibility(View.VISIBLE);
                    holder.bigBoxMsgContent.setVisibility(View.GONE);
                    // Width cap for the box text is the screen width minus DpUtils.dip2px(120);
                    // the plain gift row uses 94 and the big box text the same 120.
                    holder.boxMsgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(120));
                    holder.boxGiftLayout.setBackgroundResource(R.drawable.msg_border_bg);
                    StringBuffer sb = new StringBuffer();
                    sb.append("恭喜").append(fromUser.getName()).append("打开神奇礼盒，为").append(to_users).append("开出").append(String.valueOf(number)).append("个 ").append(" ").append(giftCommentBean.getGift().getName());
                    holder.boxMsgContent.setText(sb.toString());
                    GlideUtils.getGlideUtils().loadBitmapDrawable(context, giftBean.getIcon(),holder.boxMsgContent,"个 ");
                }else if(pushType.equals("big_gift_blindbox")||pushType.equals("ittle_gift_blindbox")||pushType.equals("big_gift_blindbox")||pushType.equals("little_gift_blindbox")){//big_gift_blindbox 神奇大礼物  little_gift_blindbox 神奇小礼物
                    // Big box variant: hides the plain box text and shows bigBoxMsgContent, built
                    // from colored spans with white for the fixed words and accent colors for the
                    // names and the gift, whose part reads name, " x" and the count, e.g. "Rose
                    // x3".
                    holder.giftLayout.setVisibility(View.GONE);
                    holder.boxGiftLayout.setVisibility(View.VISIBLE);
                    holder.boxMsgContent.setVisibility(View.GONE);
                    holder.bigBoxMsgContent.setVisibility(View.VISIBLE);
                    holder.bigBoxMsgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(120));
                    holder.boxGiftLayout.setBackgroundResource(R.drawable.ic_room_box_gift_bg);
                    SpanUtil.create()
                            .addForeColorSection("恭喜", context.getResources().getColor(R.color.white))
                            .addForeColorSection(fromUser.getName(), context.getResources().getColor(R.color.color_86FBD5))
                            .addForeColorSection("打开", context.getResources().getColor(R.color.white))
                            .addForeColorSection("神奇礼盒", context.getResources().getColor(R.color.color_86FBD5))
                            .addForeColorSection("为", context.getResources().getColor(R.color.white))
                            .addForeColorSection(to_users.toString(), context.getResources().getColor(R.color.color_86FBD5))
                            .addForeColorSection("开出", context.getResources().getColor(R.color.white))
                            .addForeColorSection(giftBean.getName()+" x"+number, context.getResources().getColor(R.color.color_ffec84))
                            .showIn(holder.bigBoxMsgContent);
                    // Only the two box texts here are set to marquee; the plain gift row below
                    // does not call setMarquee.
                    holder.bigBoxMsgContent.setMarquee(true);
                }else{
                    // Plain gift row reached with a non-empty pushType that matches no box type;
                    // its steps match the outer else used when pushType is empty.
                    holder.giftLayout.setVisibility(View.VISIBLE);
                    holder.boxGiftLayout.setVisibility(View.GONE);
                    holder.msgName.setText(fromUser.getName());
                    GlideUtils.getGlideUtils().glideLoadToImg(context, fromUser.getAvatar(), holder.userAvatarIv);
                    GlideUtils.getGlideUtils().glideLoadToWealth(giftCommentBean.getLevel(), holder.userWealth);
                    holder.giftLayout.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(94));
                    // The bean is stored on fromName under the R.id.fromName key before the
                    // asynchronous load starts, so the callback can tell whether the holder has
                    // since been rebound to another message.
                    holder.fromName.setTag(R.id.fromName, giftCommentBean);
                    /**
                     * 加载网络图片资源
                     */
                    Glide.with(MyApplication.getInstance().getApplicationContext())
                            .asBitmap()
                            .load(giftBean.getIcon())
                            .apply(new com.bumptech.glide.request.RequestOptions()
                                    .fitCenter())
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Reference comparison: only the exact bean tagged in this
                                    // bind passes, and any later bind of this holder has replaced
                                    // the tag, so the late result is dropped.
                                    if (holder.fromName.getTag(R.id.fromName) != giftCommentBean) {
                                        return;
                                    }
                                    Bitmap b = resource;
                                    int bW = b.getWidth();
                                    int bH = b.getHeight();
                                    // The icon is shrunk only when a side is over 50 px. The
                                    // factor comes from the longer side: a 200x100 bitmap gives s
                                    // = 0.25 and becomes 50x25.
                                    if (bW > 50 || bH > 50) {
                                        // 计算缩放比例
                                        Matrix matrix = new Matrix();
                                        // Both sides use the same factor, so the aspect ratio is
                                        // kept; a bitmap with both sides at 50 px or less, such as
                                        // 40x40, skips this block and is drawn at its own size.
                                        double s = 50d / Math.max(bW, bH);
                                        matrix.postScale((float) s, (float) s);
                                        b = Bitmap.createBitmap(b, 0, 0, bW, bH, matrix, true);
                                    }
                                    // Bounds set to the drawable's minimum size give it the
                                    // dimensions of the possibly scaled bitmap, which an inline
                                    // image needs to have a size when drawn inside text.
                                    BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), b);

                                    bmpDraw.setBounds(0, 0, bmpDraw.getMinimumWidth(), bmpDraw.getMinimumHeight());
                                    // sb holds only the text ahead of the gift name; its length is
                                    // the offset given to insertImage. Sender "Ann" (3 chars), the
                                    // 4-character separator and recipients "Bo " (3) give 10, so
                                    // the icon sits right before the gift name.
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(fromUser.getName()).append(" 送给 ").append(to_users.toString());
                                    SpanUtil.create()
                                            .addForeColorSection(fromUser.getName(), context.getResources().getColor(R.color.color_fefefe))
                                            .addForeColorSection(" 送给 ", context.getResources().getColor(R.color.color_883bff))
                                            .addForeColorSection(to_users.toString(), context.getResources().getColor(R.color.color_fefefe))
                                            .addForeColorSection(giftBean.getName() + " x" + giftCommentBean.getNumber(), context.getResources().getColor(R.color.color_ffe258))
                                            .insertImage(context, bmpDraw, sb.length())
                                            .showIn(holder.fromName);
                                }
                            });
                    // Only the avatar is clickable in this row, and this handler checks for a null
                    // listener before forwarding the sender's id.
                    holder.userAvatarIv.setOnClickListener(v -> {
                        if (onNameClickListener != null) {
                            onNameClickListener.onNameClick(String.valueOf(fromUser.getId()));
                        }
                    });
                }

            }else{
                // Reached when pushType is empty: builds the same plain gift row as the inner
                // else, with the same tag, load, scaling and span steps.
                holder.giftLayout.setVisibility(View.VISIBLE);
                holder.boxGiftLayout.setVisibility(View.GONE);
                holder.msgName.setText(fromUser.getName());
                GlideUtils.getGlideUtils().glideLoadToImg(context, fromUser.getAvatar(), holder.userAvatarIv);
                GlideUtils.getGlideUtils().glideLoadToWealth(giftCommentBean.getLevel(), holder.userWealth);
                holder.giftLayout.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(94));
                holder.fromName.setTag(R.id.fromName, giftCommentBean);
                /**
                 * 加载网络图片资源
                 */
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .asBitmap()
                        .load(giftBean.getIcon())
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .fitCenter())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Same reference check as in the inner branch: a holder rebound
                                // while the icon loads keeps the newer message's text.
                                if (holder.fromName.getTag(R.id.fromName) != giftCommentBean) {
                                    return;
                                }
                                Bitmap b = resource;
                                int bW = b.getWidth();
                                int bH = b.getHeight();
                                // The icon is shrunk only when a side is over 50 px, using a
                                // factor taken from the longer side. A 200x100 bitmap gives s = 0.25 and
                                // becomes 50x25.
                                if (bW > 50 || bH > 50) {
                                    // 计算缩放比例
                                    Matrix matrix = new Matrix();
                                    double s = 50d / Math.max(bW, bH);
                                    matrix.postScale((float) s, (float) s);
                                    b = Bitmap.createBitmap(b, 0, 0, bW, bH, matrix, true);
                                }
                                BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), b);

                                bmpDraw.setBounds(0, 0, bmpDraw.getMinimumWidth(), bmpDraw.getMinimumHeight());
                                // As above, the length of sender, separator and recipients is the
                                // offset where the icon is inserted, just before the gift name
                                // section.
                                StringBuffer sb = new StringBuffer();
                                sb.append(fromUser.getName()).append(" 送给 ").append(to_users.toString());
                                SpanUtil.create()
                                        .addForeColorSection(fromUser.getName(), context.getResources().getColor(R.color.color_fefefe))
                                        .addForeColorSection(" 送给 ", context.getResources().getColor(R.color.color_883bff))
                                        .addForeColorSection(to_users.toString(), context.getResources().getColor(R.color.color_fefefe))
                                        .addForeColorSection(giftBean.getName() + " x" + giftCommentBean.getNumber(), context.getResources().getColor(R.color.color_ffe258))
                                        .insertImage(context, bmpDraw, sb.length())
                                        .showIn(holder.fromName);
                            }
                        });
                holder.userAvatarIv.setOnClickListener(v -> {
                    if (onNameClickListener != null) {
                        onNameClickListener.onNameClick(String.valueOf(fromUser.getId()));
                    }
                });
            }

        } else if (viewHolder instanceof NoticeViewHolder) {//房间公告显示
            NoticeViewHolder holder = (NoticeViewHolder) viewHolder;
            NoticeCommentBean noticeCommentBean = (NoticeCommentBean) bean;
            // Width cap is the screen width minus DpUtils.dip2px(124), a wider margin than the tip
            // row's 94.
            holder.msgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(124));
            RoomNoticeBean roomNoticeBean = noticeCommentBean.getRoomNoticeBean();
            String content = "";
            // A content that is non-empty after trimming is shown after a colored label; otherwise
            // the title alone is shown in a second color. Both are HTML strings, so Html.fromHtml
            // turns the font tags into colored spans and any markup inside the content or title is
            // parsed as well.
            if (!StringUtil.isEmpty(roomNoticeBean.getContent().trim())) {
                content = "<font color='#FFED85'>房间公告：</font>" + roomNoticeBean.getContent().trim();
            } else {
                content = "<font color='#FFE897'>" + roomNoticeBean.getTitle() +
                        "</font>";
            }
            holder.msgContent.setText(Html.fromHtml(content));
        } else if (viewHolder instanceof TipViewHolder) {//房间提示显示
            TipViewHolder holder = (TipViewHolder) viewHolder;
            holder.msgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(94));
            TipCommentBean noticeCommentBean = (TipCommentBean) bean;
            TipBean tipBean = noticeCommentBean.getTipBean();
            holder.msgContent.setText(tipBean.getTip());
            // The color is set on every bind, so a tip row's text color never depends on what the
            // recycled view showed before.
            holder.msgContent.setTextColor(context.getResources().getColor(R.color.color_3efff4));
        } else if (viewHolder instanceof NetBrokenViewHolder) {//房间中断显示
            NetBrokenViewHolder holder = (NetBrokenViewHolder) viewHolder;
            holder.msgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(124));
            // Reads its TipBean from a NetBeokenCommentBean; unlike the tip row, no text color is
            // set here.
            NetBeokenCommentBean noticeCommentBean = (NetBeokenCommentBean) bean;
            TipBean tipBean = noticeCommentBean.getTipBean();
            holder.msgContent.setText(tipBean.getTip());
        } else if (viewHolder instanceof MsgViewHolder) {//自定义显示
            MsgViewHolder holder = (MsgViewHolder) viewHolder;
            MsgCommentBean msgCommentBean = (MsgCommentBean) bean;
            SmashMsgBean smashMsgBean = msgCommentBean.getSmashMsgBean();
            CustomLuckyBean customLuckyBean = msgCommentBean.getCustomLuckyBean();
            // A null CustomLuckyBean means a plain text message: the same text goes to the small
            // and big content views, both of which forward smashMsgBean's user id on click, and
            // the name, wealth and amount views are hidden. Otherwise the prize branch shows those
            // views and picks a frame from the prize value.
            if (customLuckyBean == null) {
                holder.msgContent.setText(smashMsgBean.getText());
                holder.msgBigContent.setText(smashMsgBean.getText());
                holder.msgContent.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                });
                holder.msgBigContent.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                });
                holder.msgName.setVisibility(View.GONE);
                holder.userWealth.setVisibility(View.GONE);
                holder.gift_info.setVisibility(View.GONE);
            } else {
                holder.msgName.setVisibility(View.VISIBLE);
                holder.userWealth.setVisibility(View.VISIBLE);
                holder.gift_info.setVisibility(View.VISIBLE);
                // The small frame's prize name and user name are set only when non-empty, while
                // the big frame's copies are set on every bind.
                if (!TextUtils.isEmpty(customLuckyBean.getPrize_info().getPrize_name())) {
                    holder.msgContent.setText(customLuckyBean.getPrize_info().getPrize_name());
                }
                holder.msgBigContent.setText(customLuckyBean.getPrize_info().getPrize_name());
                if (!TextUtils.isEmpty(customLuckyBean.getUser_info().getName())) {
                    holder.msgName.setText(customLuckyBean.getUser_info().getName());
                }
                holder.msgBigName.setText(customLuckyBean.getUser_info().getName());

                // Both name clicks report the user id from smashMsgBean, not the id of
                // customLuckyBean's user info.
                holder.msgName.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                });
                holder.msgBigName.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                });

                // The value string gets + "" and the count is shown after " x", e.g. count 3
                // becomes " x3" in both frames.
                holder.gift_info.setText(customLuckyBean.getPrize_info().getPrize_value() + "");
                holder.giftNum.setText(" x" + customLuckyBean.getPrize_info().getPrize_count());
                holder.giftBigNum.setText(" x" + customLuckyBean.getPrize_info().getPrize_count());
                GlideUtils.getGlideUtils().glideLoadToUrlNormal(customLuckyBean.getPrize_info().getPrize_img(), holder.msg_big_img);
                if (!TextUtils.isEmpty(customLuckyBean.getPrize_info().getPrize_value())) {
                    // The value string is parsed as an int, so a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException. 10000 or more shows the big
                    // frame with msg_bg_5200, 1888 to 9999 the big frame with msg_bg_1888, and
                    // anything lower the small frame; "2000" gives the 1888 background and "500"
                    // the small frame. An empty value leaves both frames' visibility as it was.
                    int prize_value = Integer.valueOf(customLuckyBean.getPrize_info().getPrize_value());
                    if (prize_value >= 10000) {
                        holder.smashLayout.setVisibility(View.GONE);
                        holder.smashBigLayout.setVisibility(View.VISIBLE);
                        holder.smashBigLayout.setBackgroundResource(R.drawable.msg_bg_5200);
                    } else if (prize_value >= 1888 && prize_value < 10000) {
                        holder.smashLayout.setVisibility(View.GONE);
                        holder.smashBigLayout.setVisibility(View.VISIBLE);
                        holder.smashBigLayout.setBackgroundResource(R.drawable.msg_bg_1888);
                    } else {
                        holder.smashLayout.setVisibility(View.VISIBLE);
                        holder.smashBigLayout.setVisibility(View.GONE);
                    }

                }
            }


        } else if (viewHolder instanceof SmashViewHolder) {//砸蛋显示
            SmashViewHolder holder = (SmashViewHolder) viewHolder;
            SmashEggCommentBean smashEggCommentBean = (SmashEggCommentBean) bean;
            // The tag is set before any branch, so even text-only rows replace it and a pending
            // prize image load for this holder is dropped when it returns.
            holder.longMsgContent.setTag(R.id.longMsgContent, smashEggCommentBean);
            SmashMsgBean smashMsgBean = smashEggCommentBean.getSmashMsgBean();
            PrizeInfo customLuckyBean = smashEggCommentBean.getCustomLuckyBean();
            UserBean userBean = smashEggCommentBean.getUserBean();
            // "smash" means the event is from this room and name clicks go to onNameClick; any
            // other type, such as "pushSmash", goes to onPushNameClick with the cute_id of the
            // bean's RoomBean.
            String type = smashEggCommentBean.getType();//砸蛋获取公屏显示类型  smash 当前房间  pushSmash 推送房间
            if (customLuckyBean == null) {
                holder.msgContent.setText(smashMsgBean.getText());
                holder.msgBigContent.setText(smashMsgBean.getText());
                if (type.equals("smash")) {
                    holder.msgName.setOnClickListener(view -> {
                        onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                    });
                    holder.msgBigName.setOnClickListener(view -> {
                        onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                    });
                } else {
                    RoomBean roomBean = smashEggCommentBean.getRoomBean();
                    if (EmptyUtils.isNotEmpty(roomBean)) {
                        holder.msgName.setOnClickListener(view -> {
                            onNameClickListener.onPushNameClick(smashMsgBean.getUser_id(), roomBean.getCute_id());
                        });
                        holder.msgBigName.setOnClickListener(view -> {
                            onNameClickListener.onPushNameClick(smashMsgBean.getUser_id(), roomBean.getCute_id());
                        });
                    } else {
                        // Listeners are cleared when there is no RoomBean so a recycled holder
                        // does not keep a click handler pointing at an earlier message's user or
                        // room.
                        holder.msgName.setOnClickListener(null);
                        holder.msgBigName.setOnClickListener(null);
                    }
                }

                // The name and wealth views are hidden after their listeners are set, so in a
                // text-only row those clicks cannot be reached.
                holder.msgName.setVisibility(View.GONE);
                holder.userWealth.setVisibility(View.GONE);
            } else {
                holder.msgName.setVisibility(View.VISIBLE);
                holder.userWealth.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(customLuckyBean.getPrize_name())) {
                    holder.msgContent.setText(customLuckyBean.getPrize_name());
                }
                // No leading space here, unlike MsgViewHolder: count 2 becomes "x2".
                holder.giftNum.setText("x" + customLuckyBean.getPrize_count());
                GlideUtils.getGlideUtils().glideLoadToUrlNormal(customLuckyBean.getPrize_img(), holder.msg_img);
                if (!TextUtils.isEmpty(userBean.getName())) {
                    holder.msgName.setText(userBean.getName());
                }
                // Width cap is the screen width minus DpUtils.dip2px(120), the same margin later
                // used for longMsgContent.
                holder.msgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(120));

                if (type.equals("smash")) {
                    holder.msgName.setOnClickListener(view -> {
                        onNameClickListener.onNameClick(smashMsgBean.getUser_id());
                    });
                }else{
                    RoomBean roomBean = smashEggCommentBean.getRoomBean();
                    if (EmptyUtils.isNotEmpty(roomBean)) {
                        holder.msgName.setOnClickListener(view -> {
                            onNameClickListener.onPushNameClick(smashMsgBean.getUser_id(), roomBean.getCute_id());
                        });
                    } else {
                        holder.msgName.setOnClickListener(null);
                    }
                }

                String content = "";
                // "diamond" and "common" each get their own phrase and every other value the
                // third; the phrase goes into userWealth as is and, padded with a space on each
                // side, into the span text built when the image arrives.
                if (customLuckyBean.getHammer_type().equals("diamond")) {//彩虹蛋
                    holder.userWealth.setText("真幸运！在彩虹蛋中砸到");
                    content = " 真幸运！在彩虹蛋中砸到 ";
                } else if (customLuckyBean.getHammer_type().equals("common")) {//普通蛋
                    holder.userWealth.setText("真幸运！在砸蛋中砸到");
                    content = " 真幸运！在砸蛋中砸到 ";
                } else {//黄金蛋
                    holder.userWealth.setText("真幸运！在黄金蛋中砸到");
                    content = " 真幸运！在黄金蛋中砸到 ";
                }
                // For "pushSmash" with a non-empty value, each of the three ranges shows the big
                // frame with msg_bg_1888, so the parsed number changes nothing visible; it is
                // still parsed, so a non-numeric value throws NumberFormatException here too.
                if (type.equals("pushSmash")) {//来自推送
                    //背景
                    if (!TextUtils.isEmpty(customLuckyBean.getPrize_value())) {
                        int prize_value = Integer.valueOf(customLuckyBean.getPrize_value());
                        if (prize_value >= 10000) {
                            holder.smashLayout.setVisibility(View.GONE);
                            holder.smashBigLayout.setVisibility(View.VISIBLE);
                            holder.smashBigLayout.setBackgroundResource(R.drawable.msg_bg_1888);
                        } else if (prize_value >= 1888 && prize_value < 10000) {
                            holder.smashLayout.setVisibility(View.GONE);
                            holder.smashBigLayout.setVisibility(View.VISIBLE);
                            holder.smashBigLayout.setBackgroundResource(R.drawable.msg_bg_1888);
                        } else {
                            holder.smashLayout.setVisibility(View.GONE);
                            holder.smashBigLayout.setVisibility(View.VISIBLE);
                            holder.smashBigLayout.setBackgroundResource(R.drawable.msg_bg_1888);
                        }
                    }

                }


                /**
                 * 加载网络图片资源
                 */
                String finalContent = content;
                // finalContent exists because the anonymous callback can only capture effectively
                // final locals and content is reassigned above. The image is loaded through the
                // application context, so the tag check in the callback is what keeps results off
                // rebound rows.
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .asBitmap()
                        .load(customLuckyBean.getPrize_img())
                        .apply(new RequestOptions()
                                .fitCenter())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Reference check against the bean tagged at the top of this bind;
                                // a holder rebound to any other message, prize or text-only, fails
                                // it and the bitmap is ignored.
                                if (holder.longMsgContent.getTag(R.id.longMsgContent) != smashEggCommentBean) {
                                    return;
                                }
                                Bitmap b = bitmap;
                                int bW = b.getWidth();
                                int bH = b.getHeight();
                                // The prize image is shrunk only when a side is over 50 px, with
                                // the factor taken from the longer side. A 200x100 bitmap gives s = 0.25
                                // and becomes 50x25.
                                if (bW > 50 || bH > 50) {
                                    // 计算缩放比例
                                    Matrix matrix = new Matrix();
                                    double s = 50d / Math.max(bW, bH);
                                    matrix.postScale((float) s, (float) s);
                                    b = Bitmap.createBitmap(b, 0, 0, bW, bH, matrix, true);
                                }
                                BitmapDrawable bmpDraw = new BitmapDrawable(context.getResources(), b);

                                bmpDraw.setBounds(0, 0, bmpDraw.getMinimumWidth(), bmpDraw.getMinimumHeight());
                                // sb is the user name plus the padded phrase, and its length
                                // places the image after the phrase and before the prize name:
                                // name "Li" (2) plus " 真幸运！在砸蛋中砸到 " (12) gives offset 14.
                                StringBuffer sb = new StringBuffer();
                                sb.append(userBean.getName());
                                sb.append(finalContent);
                                SpanUtil.create()
                                        .addForeColorSection(userBean.getName(), context.getResources().getColor(R.color.color_86fbd6))
                                        .addForeColorSection(finalContent, context.getResources().getColor(R.color.white))
                                        .addForeColorSection(customLuckyBean.getPrize_name() + "x" + customLuckyBean.getPrize_count() + " ", context.getResources().getColor(R.color.color_86fbd6))
                                        .insertImage(context, bmpDraw, sb.length())
                                        .showIn(holder.longMsgContent);
                            }
                        });
                // Marquee and width are set right after the load is started, so both are in place
                // before the callback later sets the span text.
                holder.longMsgContent.setMarquee(true);
                holder.longMsgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(120));

            }


        } else if (viewHolder instanceof UserInViewHolder) {//用户进入房间显示
            UserInViewHolder holder = (UserInViewHolder) viewHolder;
            UserInCommentBean userInCommentBean = (UserInCommentBean) bean;
            NameMsgBean msg = userInCommentBean.getMsg();
            // When EmptyUtils reports msg as empty, none of this row's views are touched, and a
            // recycled holder keeps what it showed before.
            if (EmptyUtils.isNotEmpty(msg)) {
                // The sender's level image is drawn into msgContent, a TextView that in this
                // layout holds the wealth badge rather than message text.
                GlideUtils.getGlideUtils().glideLoadToWealth(bean.getLevel(), holder.msgContent);
                holder.msgName.setText(msg.getName());
                // dayNum is written only when non-empty; an empty one leaves info with its
                // previous text.
                if (!TextUtils.isEmpty(msg.getDayNum())) {
                    holder.info.setText(msg.getDayNum());
                }
                holder.msgName.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(msg.getUserId());
                });
            }
        } else if (viewHolder instanceof CommentMuteViewHolder) {//禁言、管理员变动显示
            CommentMuteViewHolder holder = (CommentMuteViewHolder) viewHolder;
            // Types 8, 9 and 10 all arrive as UserInCommentBean; only msgContent is bound, with
            // the bean's ready-made text, and a click on it reports that bean's user id.
            UserInCommentBean userInCommentBean = (UserInCommentBean) bean;
            NameMsgBean msg = userInCommentBean.getMsg();
            if (EmptyUtils.isNotEmpty(msg)) {
                holder.msgContent.setOnClickListener(view -> {
                    onNameClickListener.onNameClick(msg.getUserId());
                });
                holder.msgContent.setText(msg.getMsg());
            }
        } else if (viewHolder instanceof AttentionViewHolder) {//关注/分享显示
            AttentionViewHolder holder = (AttentionViewHolder) viewHolder;
            AttentionCommentBean msgCommentBean = (AttentionCommentBean) bean;
            String type = msgCommentBean.getType();
            // Any type other than "attention" shows the share layout, so an unexpected value is
            // treated as share.
            if (type.equals("attention")) {
                holder.attentionLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setVisibility(View.GONE);
                holder.attentionTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNameClickListener != null) {
                            // The button itself is handed to the listener so the caller can change
                            // it, e.g. after a follow succeeds; the share path passes null as
                            // there is no view to change.
                            onNameClickListener.onAttention("attention", holder.attentionTv);
                        }
                    }
                });
            } else {
                holder.shareLayout.setVisibility(View.VISIBLE);
                holder.attentionLayout.setVisibility(View.GONE);
                holder.shareTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNameClickListener != null) {
                            onNameClickListener.onAttention("share", null);
                        }
                    }
                });
            }

        } else if (viewHolder instanceof CommTextViewHolder) {//通用文本显示（塔罗牌、上麦、断麦）
            CommTextViewHolder holder = (CommTextViewHolder) viewHolder;
            CommTextMsgBean commTextMsgBean = (CommTextMsgBean) bean;
            String msgType = commTextMsgBean.getMsgType();
            // Only "tarot", "addMic" and "delMic" set text; any other msgType leaves tarotInfoTv
            // as the recycled view had it, though the width cap below is still applied.
            if (msgType.equals("tarot")) {
                TarotPushBean tarotPushBean = commTextMsgBean.getMedalInfo();
                if (EmptyUtils.isNotEmpty(tarotPushBean)) {
                    UserBean userBean = tarotPushBean.getUser_info();
                    // The reward is turned into a string and placed between fixed words, so a
                    // reward of 500 reads as the number 500 followed by the diamond wording.
                    String reward_value = String.valueOf(tarotPushBean.getMedal_info().getReward_value());
                    StringBuffer sb = new StringBuffer();
                    sb.append("恭喜").append(userBean.getName()).append("在塔罗牌游戏中走大运，获赠").append(reward_value).append("钻石奖励");
                    holder.tarotInfoTv.setText(sb.toString());
                }
            } else if (msgType.equals("addMic")) {
                String username = commTextMsgBean.getName();
                // An empty name gives a fixed sentence without a name; otherwise the name is put
                // in front of the joined phrase, and delMic follows the same rule.
                holder.tarotInfoTv.setText(TextUtils.isEmpty(username) ? "上麦成功" : username + "已成功上麦");
            } else if (msgType.equals("delMic")) {
                String username = commTextMsgBean.getName();
                holder.tarotInfoTv.setText(TextUtils.isEmpty(username) ? "已断麦" : username + "断开连麦");
            }
            // Width cap is the screen width minus DpUtils.dip2px(144), the widest margin of all
            // the rows.
            holder.tarotInfoTv.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(144));

        } else if (viewHolder instanceof TextViewHolder) {//文本显示
            TextViewHolder holder = (TextViewHolder) viewHolder;
            //加载等级图片
            GlideUtils.getGlideUtils().glideLoadToWealth(bean.getLevel(), holder.userWealth);
            MessageCommentBean msgCommentBean = (MessageCommentBean) bean;
            Log.e("RoomMessageAdapter", "messageCommentBean.getAvatar()===" + msgCommentBean.getAvatar());
            // An avatar is loaded only when the URL is non-empty, so a recycled holder with no URL
            // keeps the previous image.
            if (!TextUtils.isEmpty(msgCommentBean.getAvatar())) {
                GlideUtils.getGlideUtils().glideLoadToImg(context, msgCommentBean.getAvatar(), holder.userAvatarIv);
            }
            holder.msgName.setText(msgCommentBean.getName());//用户名
            // Content is trimmed before display, so leading or trailing blank lines in a message
            // take no room.
            holder.msgContent.setText(msgCommentBean.getContent().trim());//文本内容
            //加载身份标识(管理员，主播)和勋章图标
            holder.madelIv.setVisibility(View.GONE);//勋章
            // Medal and identity are hidden first and shown again only when this message has them,
            // so a recycled holder never keeps an earlier sender's badges.
            holder.userIdentity.setVisibility(View.GONE);//身份标识
            if (!TextUtils.isEmpty(msgCommentBean.getIdentity())) {
                holder.userIdentity.setVisibility(View.VISIBLE);
                // "owner" and "manager" each choose a background drawable; another non-empty
                // identity still makes the view visible with no new background set.
                if (msgCommentBean.getIdentity().equals("owner")) {//主播
                    holder.userIdentity.setBackgroundResource(R.drawable.ic_user_anchor);
                } else if (msgCommentBean.getIdentity().equals("manager")) {//管理员
                    holder.userIdentity.setBackgroundResource(R.drawable.ic_user_manager);
                }
            }
            // A non-empty medal bean shows madelIv and loads its icon; otherwise madelIv stays
            // hidden from the reset above.
            if (EmptyUtils.isNotEmpty(msgCommentBean.getBean())) {
                //有勋章图片显示
                holder.madelIv.setVisibility(View.VISIBLE);
                //加载勋章图片
                GlideUtils.getGlideUtils().glideLoadToUrRoom(msgCommentBean.getBean().getIcon(), holder.madelIv);
            }

            // The numeric id is sent as a string through String.valueOf, matching the other rows'
            // onNameClick calls.
            holder.msgName.setOnClickListener(view -> {
                onNameClickListener.onNameClick(String.valueOf(msgCommentBean.getId()));
            });
            // Width cap is the screen width minus DpUtils.dip2px(135).
            holder.msgContent.setMaxWidth(BaseUtils.getDisplayWidth() - DpUtils.dip2px(135));
            // A fresh animation is loaded and started on every bind, so a text row that scrolls
            // back into view slides in again and fires animEndListener again.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_up_in_anim);
            holder.msgTextLayout.startAnimation(animation);
            // The listener is attached right after startAnimation in the same bind, before the
            // view is next drawn and the animation runs, so onAnimationEnd still reaches it.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {//动画结束
                    if (animEndListener != null) {
                        animEndListener.onEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * 根据数字换成图标--猜拳
     */
    private void withValueShowGussIcon(int value, ImageView imageView) {
        // Maps 1 to shitoujiandaobu_18_2, 2 to _18_3 and 3 to _18_1. Any other value leaves icon
        // at 0, and that 0 is still passed to GlideUtils.
        int icon = 0;
        switch (value) {
            case 1:
                icon = R.drawable.shitoujiandaobu_18_2;
                break;
            case 2:
                icon = R.drawable.shitoujiandaobu_18_3;
                break;
            case 3:
                icon = R.drawable.shitoujiandaobu_18_1;
                break;
            default:
                break;
        }
        GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(icon, imageView);
    }

    /**
     * 根据数字换成图标--骰子
     */
    private void withValueShowShaiZiIcon(int value, ImageView imageView) {
        // Maps values 1 to 6 to the six shaizi_* drawables in order; any other value leaves icon
        // at 0, and that 0 is still passed to GlideUtils.
        int icon = 0;
        switch (value) {
            case 1:
                icon = R.drawable.shaizi_one;
                break;
            case 2:
                icon = R.drawable.shaizi_two;
                break;
            case 3:
                icon = R.drawable.shaizi_three;
                break;
            case 4:
                icon = R.drawable.shaizi_four;
                break;
            case 5:
                icon = R.drawable.shaizi_five;
                break;
            case 6:
                icon = R.drawable.shaizi_six;
                break;
            default:
                break;
        }
        GlideUtils.getGlideUtils().glideLoadToUrlSmashEgg(icon, imageView);
    }

    /**
     * 动画结束
     */
    private animEndListener animEndListener;

    /**
     * 自定义动画结束监听接口
     */
    public interface animEndListener {
        /**
         * Called once for each finished entry animation of a text row; no other row type triggers
         * it.
         */
        void onEnd();
    }

    /**
     * A single slot: each call replaces the previous listener, and with none set the animation end
     * is ignored.
     */
    public void setAnimEndListener(animEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    /**
     * 表情/礼物布局
     */
    class EmojiViewHolder extends RecyclerView.ViewHolder {
        TextView msgName;//用户名
        TextView msgContent;//内容--表情或者是礼物名
        TextView userWealth;//财富等级
        SVGAImageView msgImg;//图片
        ConstraintLayout emojiLayout;//表情背景布局

        /**
         * Looks up the views once per inflated row; binding then writes msgName, msgContent,
         * userWealth and msgImg on each reuse.
         */
        EmojiViewHolder(@NonNull View itemView) {
            super(itemView);
            msgName = itemView.findViewById(R.id.msgName);
            msgContent = itemView.findViewById(R.id.msgContent);
            userWealth = itemView.findViewById(R.id.userWealth);
            msgImg = itemView.findViewById(R.id.msgImg);
            emojiLayout = itemView.findViewById(R.id.emojiLayout);
        }
    }

    /**
     * 礼物布局
     */
    class GiftViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;
        TextView msgName;//用户名
        TextView msgNum;
        TextView userWealth;//財富等级
        TextView giftNum;//礼物数量显示
        TextView fromName;//礼物来源、赠送对象和礼物
        SVGAImageView msgImg;//礼物图片
        ImageView userAvatarIv;//用户头像
        ConstraintLayout giftLayout;//礼物背景布局
        ConstraintLayout boxGiftLayout;//神奇礼盒布局

        SpanTextView giftMsgContent;
        //神奇礼盒内容
        SpanTextView boxMsgContent;
        ConstraintLayout msgTextLayout;

        SpanTextView bigBoxMsgContent;

        /**
         * giftLayout and boxGiftLayout are alternatives, and binding always shows one and hides
         * the other. Inside the box layout, boxMsgContent and bigBoxMsgContent are also shown one
         * at a time.
         */
        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            msgNum = itemView.findViewById(R.id.msgNum);
            userWealth = itemView.findViewById(R.id.userWealth);
            giftNum = itemView.findViewById(R.id.giftNum);
            fromName = itemView.findViewById(R.id.fromName);
            msgImg = itemView.findViewById(R.id.msgImg);
            userAvatarIv = itemView.findViewById(R.id.userAvatarIv);
            giftLayout = itemView.findViewById(R.id.giftLayout);
            boxGiftLayout = itemView.findViewById(R.id.boxGiftLayout);

            giftMsgContent = itemView.findViewById(R.id.giftMsgContent);
            boxMsgContent = itemView.findViewById(R.id.boxMsgContent);
            msgTextLayout = itemView.findViewById(R.id.msgTextLayout);
            bigBoxMsgContent = itemView.findViewById(R.id.bigBoxMsgContent);
        }
    }

    /**
     * 公告显示布局
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the text view that receives the HTML-built notice.
         */
        TextView msgContent;//房间公告

        NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
        }
    }

    /**
     * 提示显示布局
     */
    class TipViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//房间内提示

        /**
         * Only msgContent is bound; its width cap and color are reset on every bind.
         */
        TipViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
        }
    }

    /**
     * 网络断开布局
     */
    class NetBrokenViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//网络断开提示

        /**
         * Only msgContent is bound; no color is set, so the layout's own color applies.
         */
        NetBrokenViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
        }
    }

    /**
     * 自定义消息布局
     */
    class MsgViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//小框内容
        TextView msgName;//用户名
        TextView userWealth;
        //金额
        TextView gift_info;//小框金额
        ImageView msg_img;
        TextView giftNum;//数量显示
        ConstraintLayout smashLayout;//小框布局

        TextView msgBigContent;//大框内容
        TextView msgBigName;//用户名
        TextView userBigWealth;
        ImageView msg_big_img;//大框奖品图片
        TextView giftBigNum;//大框数量

        ConstraintLayout smashBigLayout;//大框布局

        /**
         * Holds two alternative frames: smashLayout with the small views and smashBigLayout with
         * the big ones. Binding fills both sets and lets the prize value decide which frame is
         * visible.
         */
        MsgViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            userWealth = itemView.findViewById(R.id.userWealth);
            gift_info = itemView.findViewById(R.id.gift_info);
            msg_img = itemView.findViewById(R.id.msg_img);
            giftNum = itemView.findViewById(R.id.giftNum);

            smashLayout = itemView.findViewById(R.id.smashLayout);

            msgBigContent = itemView.findViewById(R.id.msgBigContent);
            msgBigName = itemView.findViewById(R.id.msgBigName);
            userBigWealth = itemView.findViewById(R.id.userBigWealth);
            msg_big_img = itemView.findViewById(R.id.msg_big_img);
            giftBigNum = itemView.findViewById(R.id.giftBigNum);

            smashBigLayout = itemView.findViewById(R.id.smashBigLayout);
        }
    }


    /**
     * 砸蛋弹幕布局
     */
    class SmashViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//小框内容
        TextView msgName;//用户名
        TextView userWealth;//砸蛋提示文字
        //金额
        TextView gift_info;//小框金额
        ImageView msg_img;//奖品图片
        TextView giftNum;//数量显示
        ConstraintLayout smashLayout;//小框布局

        TextView msgBigContent;//大框内容
        TextView msgBigName;//用户名
        TextView userBigWealth;
        ImageView msg_big_img;//大框奖品图片
        TextView giftBigNum;//大框数量

        ConstraintLayout smashBigLayout;//大框布局

        SpanTextView longMsgContent;

        /**
         * Same view set as MsgViewHolder plus longMsgContent, which takes the scrolling prize text
         * and carries the R.id.longMsgContent tag that async image loads are checked against.
         */
        SmashViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            userWealth = itemView.findViewById(R.id.userWealth);
            gift_info = itemView.findViewById(R.id.gift_info);
            msg_img = itemView.findViewById(R.id.msg_img);
            giftNum = itemView.findViewById(R.id.giftNum);

            smashLayout = itemView.findViewById(R.id.smashLayout);

            msgBigContent = itemView.findViewById(R.id.msgBigContent);
            msgBigName = itemView.findViewById(R.id.msgBigName);
            userBigWealth = itemView.findViewById(R.id.userBigWealth);
            msg_big_img = itemView.findViewById(R.id.msg_big_img);
            giftBigNum = itemView.findViewById(R.id.giftBigNum);

            smashBigLayout = itemView.findViewById(R.id.smashBigLayout);

            longMsgContent = itemView.findViewById(R.id.longMsgContent);
        }
    }


    /**
     * 通用消息布局
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//消息内容
        TextView msgName;//用户名
        TextView msgNum;
        ImageView userWealth;
        SVGAImageView msgImg;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            msgNum = itemView.findViewById(R.id.msgNum);
            userWealth = itemView.findViewById(R.id.userWealth);
            msgImg = itemView.findViewById(R.id.msgImg);
        }
    }

    /**
     * 用户进入直播间布局
     */
    class UserInViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//财富等级
        TextView msgName;//用户名称
        TextView info;

        /**
         * msgContent here receives the wealth level image, msgName the user name and info the day
         * count text.
         */
        UserInViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            info = itemView.findViewById(R.id.info);
        }
    }

    /**
     * 禁言、解除禁言、设置/取消管理员布局
     */
    class CommentMuteViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//消息
        TextView msgName;//用户名称
        TextView userWealth;//用户财富等级

        /**
         * Binding writes only msgContent; msgName and userWealth are looked up but left as the
         * layout defines them.
         */
        CommentMuteViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            userWealth = itemView.findViewById(R.id.userWealth);
        }
    }


    /**
     * 关注消息布局
     */
    class AttentionViewHolder extends RecyclerView.ViewHolder {
        TextView attentionTv;//关注
        TextView shareTv;//分享直播间
        TextView msgName;//用户名称
        LinearLayout attentionLayout;//关注布局
        LinearLayout shareLayout;//分享直播间布局

        /**
         * attentionLayout and shareLayout are alternatives; binding shows exactly one depending on
         * the bean's type.
         */
        AttentionViewHolder(@NonNull View itemView) {
            super(itemView);
            attentionTv = itemView.findViewById(R.id.attentionTv);
            shareTv = itemView.findViewById(R.id.shareTv);
            msgName = itemView.findViewById(R.id.msgName);
            attentionLayout = itemView.findViewById(R.id.attentionLayout);
            shareLayout = itemView.findViewById(R.id.shareLayout);
        }
    }

    /**
     * Created for type 18; a single text view serves the tarot, addMic and delMic messages.
     */
    class CommTextViewHolder extends RecyclerView.ViewHolder {
        TextView tarotInfoTv;//通用文本消息

        CommTextViewHolder(@NonNull View itemView) {
            super(itemView);
            tarotInfoTv = itemView.findViewById(R.id.tarotInfoTv);

        }
    }

    /**
     * 文本消息布局
     */
    class TextViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent;//消息内容
        TextView msgName;//用户名
        ImageView madelIv;//勋章小图标
        TextView userWealth;//财富等级
        ConstraintLayout msgTextLayout;
        ImageView userAvatarIv;
        ImageView userIdentity;

        /**
         * msgTextLayout is the view the entry animation runs on, while msgContent, msgName, the
         * badges and the avatar are rewritten on every bind.
         */
        TextViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            msgName = itemView.findViewById(R.id.msgName);
            userWealth = itemView.findViewById(R.id.userWealth);
            msgTextLayout = itemView.findViewById(R.id.msgTextLayout);
            madelIv = itemView.findViewById(R.id.madelIv);
            userAvatarIv = itemView.findViewById(R.id.userAvatarIv);
            userIdentity = itemView.findViewById(R.id.userIdentity);

        }
    }

    public interface OnNameClickListener {
        /**
         * Receives the clicked user's id as a string; the emoji, gift, custom, smash, user-in,
         * mute and text rows all report through it.
         */
        void onNameClick(String userId);

        /**
         * Used for smash events not from the current room: the user id plus the cute_id of the
         * RoomBean the message came with.
         */
        void onPushNameClick(String userId, int cuteId);

        /**
         * type is "attention" with the clicked TextView, or "share" with null.
         */
        void onAttention(String type, TextView textView);//关注
    }


}
