/*
 * Builds the recommended-room cards for a RecyclerView, one card per RoomBean in the list.
 * onCreateViewHolder inflates the card, and MyViewHolder sizes the cover and bottom background
 * from the display width. onBindViewHolder then fills in the cover, the capped online count, the
 * name or a fallback text, the lock icon, a type label taken from the room tag, and the click
 * handler. The hot-room SVGA animation is decoded through one parser held by the adapter each time
 * a card is attached to the window. That attach listener is kept in the item view's tag so that
 * each rebind replaces the previous one.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomRecommendAdapter extends RecyclerView.Adapter<RoomRecommendAdapter.MyViewHolder> {

    /**
     * The caller's list is stored by reference, so its current contents drive both getItemCount
     * and each bind, and every bound position must be a valid index into it.
     */
    private List<RoomBean> roomBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional: while it is null, taps on a card do nothing.
     */
    private OnItemClickListener<RoomBean> mOnItemClickListener;
    private int[] icon = new int[]{
            R.drawable.room_list_head_one_bg,
            R.drawable.room_list_head_two_bg,
            R.drawable.room_list_head_three_bg
    };
    private boolean isNotifyl;
    /**
     * Created once per adapter from the application's base context rather than the adapter's
     * context, and reused by every card's attach listener.
     */
    private SVGAParser parser;
    /**
     * The inflater is taken from the given context once here and reused by every
     * onCreateViewHolder call.
     */
    public RoomRecommendAdapter(List<RoomBean> roomBeans, Context context) {
        this.roomBeans = roomBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        parser = new SVGAParser(MyApplication.getInstance().getBaseContext());
    }
    public void setOnItemClickListener(OnItemClickListener<RoomBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    public void setNotify(boolean isNotifyl){
        this.isNotifyl = isNotifyl;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view itself. Passing the parent
        // still lets the layout params from the XML resolve against it.
        View view = inflater.inflate(R.layout.room_layout_item_recommend, viewGroup, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        // The index at bind time is captured for the click lambda, and the card reports that index
        // until it is bound again.
        final int position = i;
        final RoomBean bean = roomBeans.get(position);
        GlideUtils.getGlideUtils().glideLoadToListRadiusRecommend(context, bean.getAvatar(), holder.roomImg);
        // Only counts above 9999 are collapsed: 12000 shows as 9999+, while 9999 itself shows as
        // 9999.
        holder.roomNum.setText(bean.getOnline_user_count() > 9999 ?
                "9999+" : String.valueOf(bean.getOnline_user_count()));
        if (!StringUtil.isEmpty(bean.getName())) {
            holder.roomName.setText(bean.getName());
        }else {
            holder.roomName.setText("暂未设置房间名称");
        }

        // INVISIBLE rather than GONE keeps the lock's space in the layout whether it shows or not.
        if (EmptyUtils.isNotEmpty(bean.getPassword())) {
            holder.roomLock.setVisibility(View.VISIBLE);
        } else {
            holder.roomLock.setVisibility(View.INVISIBLE);
        }
        // The click listener is replaced on every bind, so a recycled card always reports the bean
        // it was bound to last.
        holder.conss.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, bean, v);
            }
        });
        // The server tag is mapped to a local code first, then the code to a label. An unlisted
        // tag leaves the code at -1, which matches no label case and leaves the type text empty. A
        // null tag is treated as an unlisted one.
        String code = bean.getTag();
        int codeChar = -1;
        switch (code == null ? "" : code) {
            case "radio":
                codeChar = 1;
                break;
            case "entertainment":
                codeChar = 5;
                break;
            case "social":
                codeChar = 2;
                break;
            case "music":
                codeChar = 3;
                break;
            case "company":
                codeChar = 0;
                break;
            case "interactive":
                codeChar = 4;
                break;
            case "girls":
                codeChar = 6;
                break;
            case "boys":
                codeChar = 7;
                break;
            default:
                break;
        }
        String type = "";
        // Codes 3, 4, 6 and 7 also set a background drawable. The other codes show none, as the
        // layout does.
        holder.roomType.setBackgroundResource(0);
        // Example: tag "girls" maps to 6 above, which sets the gf drawable and its label. Tag
        // "company" maps to 0, which gives a label with no background.
        switch (codeChar) {
            case 0:
                type = "陪玩";
                break;
            case 1:
                type = "电台";
                break;
            case 2:
                type = "交友";
                break;
            case 3:
                holder.roomType.setBackgroundResource(R.drawable.icon_room_type_song);
                type = "点唱";
                break;
            case 4:
                holder.roomType.setBackgroundResource(R.drawable.icon_room_type_song);
                type = "互动";
                break;
            case 5:
                type = "娱乐";
                break;
            case 6:
                holder.roomType.setBackgroundResource(R.drawable.icon_room_type_gf);
                type = "女友";
                break;
            case 7:
                holder.roomType.setBackgroundResource(R.drawable.icon_room_type_bf);
                type = "男友";
                break;
        }
        holder.roomType.setText(type);
        // The item view's tag holds the attach listener from the previous bind, so it can be removed here
        if (holder.itemView.getTag() != null){
            holder.itemView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.itemView.getTag());
        }
        // Each time the card is attached, the asset is decoded again, and once decoding completes
        // it is set on this holder's roomBeat and started. A failed decode is ignored and leaves
        // the view as it was.
        View.OnAttachStateChangeListener attachStateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                parser.decodeFromAssets("room_white_hot.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        holder.roomBeat.setVideoItem(videoItem);
                        holder.roomBeat.startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {

            }
        };
        // Registering the listener and storing that same instance in the tag is what lets the next
        // bind remove it at the check above. Without setTag, attach listeners would pile up across
        // rebinds.
        holder.itemView.addOnAttachStateChangeListener(attachStateListener);
        holder.itemView.setTag(attachStateListener);
    }

    @Override
    public int getItemCount() {
        return roomBeans.size();
    }

    /**
     * The position is used as the id. RecyclerView only relies on item ids when stable ids are
     * turned on with setHasStableIds.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Receives the bound position, its bean and the view that was tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T data, View view);
    }

    /**
     * Finds the card's views once per created holder and sizes the cover and bottom background
     * before any bind.
     */
    class MyViewHolder extends BaseViewHolder {
        ConstraintLayout conss;
        ImageView roomImg,iv_bottom_bg, roomLock;
        SVGAImageView roomBeat;
        TextView roomNum, roomName, roomType;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            conss = itemView.findViewById(R.id.conss);
            roomImg = itemView.findViewById(R.id.roomListImg);
            iv_bottom_bg = itemView.findViewById(R.id.iv_bottom_bg);
            roomLock = itemView.findViewById(R.id.roomLock);
            roomBeat = itemView.findViewById(R.id.roomBeat);
            roomNum = itemView.findViewById(R.id.roomListNum);
            roomName = itemView.findViewById(R.id.roomListName);
            roomType = itemView.findViewById(R.id.roomListType);

            ViewGroup.LayoutParams layoutParams = roomImg.getLayoutParams();
            // The width is 35% of the display width minus DpUtils.dip2px(21). On a 1080px display,
            // if that call returns 63, the width is 378 − 63 = 315px, and the height copies it to
            // make a square cover.
            layoutParams.width = (int) (BaseUtils.getDisplayWidth() * 0.35 - DpUtils.dip2px( 21));
            layoutParams.height = layoutParams.width;
            roomImg.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams_bg =iv_bottom_bg.getLayoutParams();
            // The bottom background gets the same width as the cover but keeps its height from the
            // layout.
            layoutParams_bg.width=(int) (BaseUtils.getDisplayWidth() * 0.35 - DpUtils.dip2px( 21));
            iv_bottom_bg.setLayoutParams(layoutParams_bg);


        }

    }
}
