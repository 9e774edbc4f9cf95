/*
 * Shows a row of room-type tabs from HomeRoomTypeBean entries and reports a tap as the tapped
 * tab's type string. Each bind styles the tab from the bean's select flag: 18sp in the main color
 * when selected, or 14sp in the dark text color otherwise. The adapter never changes a select flag
 * itself. The caller has to update the beans and notify the adapter for the highlight to move.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.HomeRoomTypeBean;

import java.util.List;

public class RoomTypeAdapter extends RecyclerView.Adapter<RoomTypeAdapter.MyViewHolder> {
    /**
     * Stored by reference: the select flags and names are read from these beans on every bind.
     */
    private List<HomeRoomTypeBean> homeRoomTypeBeans;
    Context context;
    LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener;
    public RoomTypeAdapter(List<HomeRoomTypeBean> homeRoomTypeBeans, Context context) {
        this.homeRoomTypeBeans = homeRoomTypeBeans;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return homeRoomTypeBeans.size();
    }
    /**
     * Must be set before any tab can be tapped, since the click handler calls it without a check.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.home_type_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final HomeRoomTypeBean bean = homeRoomTypeBeans.get(position);
        // Both branches set size and color, so a recycled tab never keeps the styling of the bean
        // it showed before.
        if (bean.isSelect()){
            holder.typeName.setTextSize(18);
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_main));
        }else {
            holder.typeName.setTextSize(14);
            holder.typeName.setTextColor(context.getResources().getColor(R.color.color_111111));
        }

        holder.typeName.setText(bean.getTypeName());
        holder.conss.setOnClickListener(v->{
            // Only the type string is passed on. The caller learns neither the position nor the
            // bean from this callback.
            mOnItemClickListener.onItemClick(bean.getType());
        });
    }

    /**
     * Receives the tapped bean's type string, which may be null if the bean has none.
     */
    public interface OnItemClickListener {
        void onItemClick(String type);
    }

    /**
     * Finds the tab's views once per created holder. Only typeName and conss are used when
     * binding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView typeName,typeLine;
        ConstraintLayout conss;
        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            typeName = itemView.findViewById(R.id.typeName);
            typeLine = itemView.findViewById(R.id.typeLine);
            conss = itemView.findViewById(R.id.conss);
        }
    }
}
