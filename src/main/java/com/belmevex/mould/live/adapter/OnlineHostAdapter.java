/*
 * Binds a list of online hosts into RecyclerView rows, each with avatar, name, signature, gender
 * icon, a coloured room-type label and two SVGA animations. onBindViewHolder fills the plain views
 * at once and picks the label text, colour and "hot" animation asset from the host's room tag.
 * Decoding of both animations is put off to an attach-state listener, so it runs each time the row
 * is attached to the window. The listener is kept in the item view's tag, so the next bind of a
 * recycled view can remove it first. Taps on the row root go to the registered OnItemClickListener
 * with that host's RoomBean.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.OnlineHostBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class OnlineHostAdapter extends RecyclerView.Adapter<OnlineHostAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<OnlineHostBean> roomBeans;
    /**
     * Decodes the shared head-background animation; hotParser decodes the room-type animation.
     * Both are built once per adapter from the application's base context.
     */
    private SVGAParser parser;
    private OnItemClickListener<RoomBean> mOnItemClickListener;

    private SVGAParser hotParser;
    /**
     * Working name of the hot animation asset. Each bind resets it before the tag switch, so no
     * value carries over from the row bound before.
     */
    String svgaStr = "host_music_hot.svga";

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

    public void setOnItemClickListener(OnItemClickListener<RoomBean> itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    public OnlineHostAdapter(List<OnlineHostBean> roomBeans, Context context) {
        this.roomBeans = roomBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        parser = new SVGAParser(MyApplication.getInstance().getBaseContext());
        hotParser = new SVGAParser(MyApplication.getInstance().getBaseContext());
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_online_host_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OnlineHostBean roomBean = roomBeans.get(position);

        GlideUtils.getGlideUtils().glideLoadToImg(context, roomBean.getAvatar(), holder.ivHead);

        holder.hostName.setText(roomBean.getName());
        // An empty or missing signature shows fixed placeholder text instead, which also clears
        // text left over from a recycled row.
        if (StringUtil.isEmpty(roomBean.getSignature())) {
            holder.hostSign.setText("暂未设置个性签名");
        } else {
            holder.hostSign.setText(roomBean.getSignature());
        }

        // The boy icon needs a non-empty gender other than "F". Both "F" and an empty gender get
        // the girl icon.
        if (!StringUtil.isEmpty(roomBean.getGender()) && !roomBean.getGender().equals("F")) {
            holder.hostName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_item_boy), null);
        } else {
            holder.hostName.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.drawable.icon_item_girl), null);
        }

        // These defaults stay when the host has no room or the tag matches no case. "social" only
        // swaps the animation, and "interactive" keeps the default colour.
        String tagName = "交友";
        String tagColor = "#FFCC32";
        svgaStr = "host_music_hot.svga";

        RoomBean room = roomBean.getRoomBean();
        if (room != null) {
            Log.e("OnlineHostAdapter", "打印内容为: "+roomBean.getRoomBean().getTag());
            String roomType = roomBean.getRoomBean().getTag();
            switch (roomType) {
                case "music":
                    svgaStr = "host_music_hot.svga";
                    tagName = "点唱";
                    tagColor = "#9551FF";
                    break;
                case "interactive":
                    svgaStr = "host_friend_hot.svga";
                    tagName = "互动";
                    break;
                case "boys":
                    svgaStr = "host_boys_hot.svga";
                    tagName = "虚拟男友";
                    tagColor = "#5BACFF";
                    break;
                case "girls":
                    svgaStr = "host_girls_hot.svga";
                    tagName = "虚拟女友";
                    tagColor = "#FF5BA4";
                    break;
                case "social":
                    svgaStr = "host_friend_hot.svga";
                    break;
            }
        }


        // Wraps the label in a font tag for Html.fromHtml. For the "music" tag, the coloured part
        // is the music label in #9551FF, between fixed leading and trailing text.
        tagName = "正在<font color='" + tagColor + "'>" + tagName + "</font>房";
        holder.tvRoomType.setText(Html.fromHtml(tagName));
        // The lambda captures this bind's position and host. The data passed on is the host's
        // RoomBean, which is null when the host has no room.
        holder.cons.setOnClickListener(view -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, roomBean.getRoomBean(), view);
                    }
                }
        );

        // drop the listener left over from a previous bind of this recycled view
        if (holder.itemView.getTag() != null) {
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        }

        // the animation of this item, not of whichever item was bound last
        final String hotSvgaStr = svgaStr;
        // Runs on every attach, so a row scrolled away and back decodes and restarts both
        // animations. Detach does nothing.
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                parser.decodeFromAssets("home_online_host.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        holder.ivHeadBg.setVideoItem(videoItem);
                        holder.ivHeadBg.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });
                Log.e("OnlineHostAdapter", "打印内容为:  "+hotSvgaStr);
                // Uses hotSvgaStr, the asset chosen for this row, rather than the shared field,
                // which a later bind may have changed.
                hotParser.decodeFromAssets(hotSvgaStr, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        holder.roomMusic.setVideoItem(svgaVideoEntity);
                        holder.roomMusic.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        };
        holder.itemView.addOnAttachStateChangeListener(attachListener);
        // Storing the listener in the view tag is what lets the removal at the top of the next
        // bind find it. The item view's tag must hold only this listener, because that code casts
        // it.
        holder.itemView.setTag(attachListener);

    }

    @Override
    public int getItemCount() {
        return roomBeans.size();
    }

    @Override
    public long getItemId(int position) {
        // The item ID is simply the adapter position.
        return position;
    }


    /**
     * Caches the row's child views once per inflated layout, so binding does no view lookups.
     */
    class MyViewHolder extends BaseViewHolder {
        ImageView ivHead, ivGotoHome;
        TextView hostName, hostSign;
        TextView tvRoomType;
        SVGAImageView ivHeadBg;
        SVGAImageView roomMusic;
        ConstraintLayout cons;

        MyViewHolder(View itemView) {
            super(itemView);
            cons = (ConstraintLayout) itemView.findViewById(R.id.root);
            ivHeadBg = itemView.findViewById(R.id.iv_img_bg);
            ivHead = itemView.findViewById(R.id.iv_img);
            ivGotoHome = itemView.findViewById(R.id.iv_goto_home);
            roomMusic = itemView.findViewById(R.id.svga_img);
            hostName = itemView.findViewById(R.id.tv_name);
            hostSign = itemView.findViewById(R.id.tv_sign);
            tvRoomType = itemView.findViewById(R.id.tv_curren_room_type);
        }
    }
}
