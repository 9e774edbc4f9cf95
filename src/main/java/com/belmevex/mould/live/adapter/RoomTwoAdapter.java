/*
 * Builds room cards for a RecyclerView from a list of RoomBean, showing the capped online count,
 * the name, the owner name and a lock marker, with a click handler that reports the position and
 * bean. MyViewHolder sets the width of the circular cover view from the display width. Each bind
 * creates a new SVGA parser and decodes music.svga, then starts the animation on the bound holder
 * once decoding completes. Nothing is shared between binds except the listener and the list held
 * by the adapter.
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
import com.belmevex.mould.live.view.CircleImageView;

import java.util.List;

public class RoomTwoAdapter extends RecyclerView.Adapter<RoomTwoAdapter.MyViewHolder> {

    /**
     * Stored by reference, so the count and each bind follow the caller's current list.
     */
    private List<RoomBean> roomBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Optional: taps are dropped while it is null.
     */
    private OnItemClickListener<RoomBean> mOnItemClickListener;

    public RoomTwoAdapter(List<RoomBean> roomBeans, Context context) {
        this.roomBeans = roomBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    public void setOnItemClickListener(OnItemClickListener<RoomBean> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.room_layout_item, viewGroup, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        final int position = i;
        final RoomBean bean = roomBeans.get(position);
        // Counts above 9999 show as 9999+. For example, 10500 shows as 9999+, and 42 shows as 42.
        holder.roomNum.setText(bean.getOnline_user_count()>9999?
                "9999+":String.valueOf(bean.getOnline_user_count()));
        // A null name shows as empty text.
        holder.roomName.setText(bean.getName());
        // The lock icon and its background are shown or hidden together. INVISIBLE keeps their
        // space in the layout in both cases.
        if (EmptyUtils.isNotEmpty(bean.getPassword())){
            holder.roomLock.setVisibility(View.VISIBLE);
            holder.roomLockBg.setVisibility(View.VISIBLE);
        }else {
            holder.roomLock.setVisibility(View.INVISIBLE);
            holder.roomLockBg.setVisibility(View.INVISIBLE);
        }
        // A null owner name shows as empty text, because TextView treats null as an empty string.
        holder.roomPeopleName.setText(bean.getOwner_name());
        // The listener is replaced on each bind, so the captured position and bean belong to the
        // latest bind of this card.
        holder.conss.setOnClickListener(v->{
            if (mOnItemClickListener != null){
                mOnItemClickListener.onItemClick(position,bean,v);
            }
        });
        // A new parser is created on every bind from the adapter's context. The completion
        // callback writes only to the holder captured here.
        SVGAParser parser = new SVGAParser(context);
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
    public interface OnItemClickListener<T> {
        void onItemClick(int pos, T data, View view);
    }
    /**
     * Finds the card's views once per created holder and sets the cover width before any bind.
     */
    class MyViewHolder extends BaseViewHolder {
        ConstraintLayout conss;
        CircleImageView roomImg;
        ImageView roomLock,roomLockBg;
        SVGAImageView roomBeat;
        TextView roomNum,roomName,roomTitleType;
        TextView roomPeopleName;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            conss = itemView.findViewById(R.id.conss);
            roomImg = itemView.findViewById(R.id.roomListImg);
            roomLock = itemView.findViewById(R.id.roomLock);
            roomLockBg = itemView.findViewById(R.id.roomLockBg);
            roomBeat = itemView.findViewById(R.id.roomBeat);
            roomPeopleName = itemView.findViewById(R.id.room_people_name);
            roomNum = itemView.findViewById(R.id.roomListNum);
            roomName = itemView.findViewById(R.id.roomListName);
            roomTitleType  = itemView.findViewById(R.id.roomListType);
            conss = itemView.findViewById(R.id.conss);
            ViewGroup.LayoutParams layoutParams = roomImg.getLayoutParams();
            // Only the width changes, and the height stays as the layout gives it. On a 1080px
            // display, if DpUtils.dip2px(20) returns 60, the width is 540 − 60 = 480px.
            layoutParams.width = (int) (BaseUtils.getDisplayWidth() * 0.5 - DpUtils.dip2px(20));
            roomImg.setLayoutParams(layoutParams);
        }

    }
}
