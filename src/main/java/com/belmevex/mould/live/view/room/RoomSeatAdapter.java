/*
 * Binds a list of SeatBean entries to RoomSeatView items in a RecyclerView, marks the last entry
 * as the boss seat, and passes each tap to the supplied listener with the item's position and
 * bean. The list is kept by reference, so changes made through getSeatBeansListData need a notify
 * call before they appear on screen.
 */
package com.belmevex.mould.live.view.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.utils.BaseUtils;

import java.util.List;

public class RoomSeatAdapter extends RecyclerView.Adapter<RoomSeatAdapter.MyViewHolder> {
    private List<SeatBean> seatBeans;
    private Context context;
    private LayoutInflater inflater;
    private boolean showGiftCount = false;
    private OnItemClickListener onItemClickListener;

    public void setShowGiftCount(boolean showGiftCount) {
        this.showGiftCount = showGiftCount;
        // Rebinds every item, because onBindViewHolder applies the flag to each seat.
        notifyDataSetChanged();
    }

    public RoomSeatAdapter(List<SeatBean> seatBeans, Context context, OnItemClickListener onItemClickListener) {
        this.seatBeans = seatBeans;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        inflater = LayoutInflater.from(context);
    }

    public List<SeatBean> getSeatBeansListData(){
        return seatBeans;
    }

    @Override
    public int getItemCount() {
        return seatBeans.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.room_seat_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SeatBean seatBean = seatBeans.get(position);
        // The lambda captures position and bean at bind time; if the list changes without a
        // rebind, the click still reports the old values.
        holder.conss.setOnClickListener(view -> onItemClickListener.onItemClick(position, seatBean));
        // With nine seats, position 8 gets "boss" and positions 0 to 7 get an empty role. The role
        // is set before setSeatBean because the seat view reads it while updating from the bean.
        if (position == seatBeans.size() - 1) {
            holder.roomSeatView.setRole("boss");
        } else {
            holder.roomSeatView.setRole("");
        }
        holder.roomSeatView.showGiftCount(showGiftCount);
        holder.roomSeatView.setSeatBean(seatBean);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoomSeatView roomSeatView;
        private ConstraintLayout conss;

        MyViewHolder(View itemView) {
            super(itemView);
            roomSeatView = itemView.findViewById(R.id.roomSeatView);
            conss = itemView.findViewById(R.id.Conss);
            ViewGroup.LayoutParams layoutParams = conss.getLayoutParams();
            // Each item container is a quarter of the display width, cut down to an int.
            layoutParams.width = (int) (BaseUtils.getDisplayWidth() * 0.25);
            conss.setLayoutParams(layoutParams);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SeatBean bean);
    }
}
