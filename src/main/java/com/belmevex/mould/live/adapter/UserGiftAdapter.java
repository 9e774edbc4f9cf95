/*
 * Lists the gifts a user has received in a RecyclerView, one cell per ReceiveGiftBean showing the
 * gift's icon, its name and the number received. The list is taken by reference at construction
 * and never changed here. The host edits it and notifies the adapter itself.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.ReceiveGiftBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

/**
 * 功能：  礼物墙
 */
public class UserGiftAdapter extends RecyclerView.Adapter<UserGiftAdapter.MyViewHolder> {

    private List<ReceiveGiftBean> giftBeans;
    LayoutInflater inflater;
    Context context;

    public UserGiftAdapter(List<ReceiveGiftBean> giftBeans, Context context) {
        this.giftBeans = giftBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return giftBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.user_gift_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserGiftAdapter.MyViewHolder holder, int position) {
        ReceiveGiftBean giftBean = giftBeans.get(position);
        // Each entry must carry a gift, since its icon and name are read without a null check. The
        // icon is loaded through GlideUtils' glideLoadWoidtheigh.
        GlideUtils.getGlideUtils().glideLoadWoidtheigh(giftBean.getGift().getIcon(), holder.giftImg);
        // The number received gets a multiplication sign; 5 becomes "×5".
        holder.giftCount.setText("×" + giftBean.getNumber());
        holder.giftName.setText(giftBean.getGift().getName());
    }

    /**
     * Views are looked up once when the cell is inflated and reused on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImg;
        TextView giftCount;
        TextView giftName;

        MyViewHolder(View view) {
            super(view);
            giftImg = view.findViewById(R.id.giftImg);
            giftCount = view.findViewById(R.id.giftCount);
            giftName = view.findViewById(R.id.giftName);
        }
    }

    /**
     * Callback type taking the position and the GiftBean of a gift cell.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, GiftBean giftBean);
    }

}
