/*
 * Builds the room cards of the three-item grid layout for a RecyclerView from a list of RoomBean.
 * MyViewHolder makes the cover square, sized from half the display width less a margin.
 * onBindViewHolder fills in the cover, the capped count, the name, the lock icon, a type label
 * with a matching gradient background from a four-tag mapping, and the click handler. The
 * music.svga animation is decoded on every bind through one parser owned by the adapter and
 * started as soon as decoding completes, with no attach tracking.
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
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomThreeAdapter extends RecyclerView.Adapter<RoomThreeAdapter.MyViewHolder> {

    /**
     * Stored by reference: the item count and each bind read the caller's list as it is at that
     * moment.
     */
    private List<RoomBean> roomBeans;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener<RoomBean> mOnItemClickListener;
    /**
     * One parser per adapter, created from the adapter's context and reused by every bind.
     */
    private SVGAParser parser;
    public RoomThreeAdapter(List<RoomBean> roomBeans, Context context) {
        this.roomBeans = roomBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The parser takes the same context that the inflater and the Glide loads use.
        parser = new SVGAParser(context);
    }
    public void setOnItemClickListener(OnItemClickListener<RoomBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.room_layout_item_three, viewGroup, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final int position = i;
        final RoomBean bean = roomBeans.get(position);
        GlideUtils.getGlideUtils().glideLoadToListRadius(context, bean.getAvatar(), holder.roomImg);
        // Same cap as the recommend cards: 10000 shows as 9999+, and 9999 shows unchanged.
        holder.roomNum.setText(bean.getOnline_user_count() > 9999 ?
                "9999+" : String.valueOf(bean.getOnline_user_count()));
        // A null name shows as empty text. No placeholder is used here.
        holder.roomName.setText(bean.getName());
        // INVISIBLE keeps the lock's space in the layout, so the card's layout does not shift when
        // the lock shows.
        if (EmptyUtils.isNotEmpty(bean.getPassword())) {
            holder.roomLock.setVisibility(View.VISIBLE);
        } else {
            holder.roomLock.setVisibility(View.INVISIBLE);
        }
        // Only four tags are mapped. Any other tag, or a null tag, leaves the code at -1, which
        // gives an empty label.
        String code = bean.getTag() == null ? "" : bean.getTag();
        int codeChar = -1;
        // The codes are local to this adapter: "entertainment" gives 3 here, but 5 in the
        // recommend adapter, so the two mappings cannot share code numbers.
        switch (code) {
            case "radio":
                codeChar = 1;
                break;
            case "entertainment":
                codeChar = 3;
                break;
            case "social":
                codeChar = 2;
                break;
            case "company":
                codeChar = 0;
                break;
            default:
                break;
        }
        String type = "";
        // Each known code sets both the text and a background. Code -1 sets neither, so the label
        // is empty and has no background.
        holder.roomType.setBackgroundResource(0);
        // Example: tag "radio" maps to 1, which sets the radio gradient and its label. Tag "music"
        // is not mapped here, so it stays at −1 and gets an empty label with no background.
        switch (codeChar) {
            case 0:
                type = "陪玩";
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_happly_bg);
                break;
            case 1:
                type = "电台";
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_radio_bg);
                break;
            case 2:
                type = "交友";
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_friends_bg);
                break;
            case 3:
                type = "娱乐";
                holder.roomType.setBackgroundResource(R.drawable.gradient_type_play_bg);
                break;
        }
        holder.roomType.setText(type);
        // The click listener is reset on every bind, so a recycled card reports the position and
        // bean of its latest bind.
        holder.conss.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, bean, v);
            }
        });
        // Decoding starts on every bind, including rebinds of recycled cards. Completion sets and
        // starts the animation on the holder captured for this bind, and a failed decode is
        // ignored.
        parser.decodeFromAssets("music.svga", new SVGAParser.ParseCompletion() {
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
    public int getItemCount() {
        return roomBeans.size();
    }

    /**
     * Receives the bound position, its bean and the view that was tapped.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T data, View view);
    }

    /**
     * Finds the card's views once per created holder and sizes the cover before any bind.
     */
    class MyViewHolder extends BaseViewHolder {
        ConstraintLayout conss;
        ImageView roomImg, roomLock;
        SVGAImageView roomBeat;
        TextView roomNum, roomName, roomType;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            conss = itemView.findViewById(R.id.conss);
            roomImg = itemView.findViewById(R.id.roomListImg);
            roomLock = itemView.findViewById(R.id.roomLock);
            roomBeat = itemView.findViewById(R.id.roomBeat);
            roomNum = itemView.findViewById(R.id.roomListNum);
            roomName = itemView.findViewById(R.id.roomListName);
            roomType = itemView.findViewById(R.id.roomListType);
            ViewGroup.LayoutParams layoutParams = roomImg.getLayoutParams();
            // Half the display width minus DpUtils.dip2px(23). On a 1080px display, if that call
            // returns 69, the width is 540 − 69 = 471px, and the height is set equal to it for a
            // square cover.
            layoutParams.width = (int) (BaseUtils.getDisplayWidth() * 0.5 - DpUtils.dip2px(23));
            layoutParams.height = layoutParams.width;
            roomImg.setLayoutParams(layoutParams);

        }

    }
}
