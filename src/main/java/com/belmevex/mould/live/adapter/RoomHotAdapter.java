/*
 * Binds a list of RoomBean entries to hot-room cards. Each card shows the avatar through
 * GlideUtils, the online count capped at "9999+", the room name, a lock icon when the room has a
 * password, a tag label with a matching background, and an SVGA animation decoded from a bundled
 * asset. One SVGAParser is created in the constructor and shared by every row. A tap on the card
 * container passes the row's position and bean to the listener set through setOnItemClickListener.
 * That listener is read at tap time, so it can be set after the rows are bound.
 */
package com.belmevex.mould.live.adapter;

import android.annotation.SuppressLint;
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
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomHotAdapter extends RecyclerView.Adapter<RoomHotAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, and read directly by getItemCount and onBindViewHolder, so a
     * caller that changes this list must notify the adapter.
     */
    private List<RoomBean> roomBeans;
    /**
     * Built once and reused to decode the same "music.svga" asset for every bound row.
     */
    private SVGAParser parser;
    private OnItemClickListener<RoomBean> mOnItemClickListener;

    public RoomHotAdapter(List<RoomBean> roomBeans, Context context) {
        this.roomBeans = roomBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        parser = new SVGAParser(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = inflater.inflate(R.layout.room_layout_item_hot, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final RoomBean roomBean = roomBeans.get(position);
        GlideUtils.getGlideUtils().glideLoadToListRadius(context, roomBean.getAvatar(), holder.roomImg);
        // Counts above 9999 show the fixed text "9999+", so 10000 gives "9999+" and 9999 gives
        // "9999".
        holder.roomNum.setText(roomBean.getOnline_user_count() > 9999 ? "9999+" : String.valueOf(roomBean.getOnline_user_count()));
        holder.roomName.setText(roomBean.getName());
        // A non-empty password shows the lock. INVISIBLE rather than GONE keeps the icon's space,
        // so the rest of the row does not shift.
        if (EmptyUtils.isNotEmpty(roomBean.getPassword())) {
            holder.roomLock.setVisibility(View.VISIBLE);
        } else {
            holder.roomLock.setVisibility(View.INVISIBLE);
        }
        // Tags other than the four listed, or a null tag, leave the label empty and clear its
        // background.
        String roomType = "";
        // A switch on a null String throws NullPointerException, so a null tag is mapped to "" and
        // reaches the default branch.
        switch (roomBean.getTag() == null ? "" : roomBean.getTag()) {
            case "radio":
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_radio_bg);
                roomType = "电台";
                break;
            case "social":
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_friends_bg);
                roomType = "交友";
                break;
            case "entertainment":
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_play_bg);
                roomType = "娱乐";
                break;
            case "company":
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_happly_bg);
                roomType = "陪玩";
                break;
            default:
                holder.roomType.setBackgroundResource(0);
                break;
        }
        holder.roomType.setText(roomType);
        // The listener is checked when the tap happens, not when the row is bound.
        holder.conss.setOnClickListener(view -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(position, roomBean, view);
        });
        // When decoding completes, the result is set on this holder's SVGA view and played. A
        // decode error leaves the view unchanged.
        parser.decodeFromAssets("music.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                holder.roomBeat.setVideoItem(videoItem);
                holder.roomBeat.startAnimation();
            }

            @Override
            public void onError() {

            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener<RoomBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public int getItemCount() {
        return roomBeans.size();
    }

    /**
     * The callback receives the position captured at bind time, the bound item and the tapped
     * view.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t, View view);
    }

    /**
     * Looks up each row view once, when the layout is inflated, so binding does not search the
     * view tree again.
     */
    class MyViewHolder extends BaseViewHolder {
        ImageView roomImg;
        ImageView roomLock;
        SVGAImageView roomBeat;
        TextView roomNum;
        TextView roomName;
        TextView roomType;
        ConstraintLayout conss;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            conss = itemView.findViewById(R.id.conss);
            roomImg = itemView.findViewById(R.id.roomListImg);
            roomLock = itemView.findViewById(R.id.roomLock);
            roomBeat = itemView.findViewById(R.id.roomBeat);
            roomNum = itemView.findViewById(R.id.roomListNum);
            roomName = itemView.findViewById(R.id.roomListName);
            roomType = itemView.findViewById(R.id.roomListType);
        }
    }
}
