/*
 * Shows gift cells in a RecyclerView, each with an icon and a "×count" label built from a
 * SmashGiftBean. The host owns the list. updateMusicInfoList refills that same list object in
 * place and then rebinds every item. An entry with no gift falls back to the bundled jinbi
 * drawable instead of a remote icon.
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

/**
 * Description: 砸蛋礼物
 */
public class SmashGiftAdapter extends RecyclerView.Adapter<SmashGiftAdapter.MyViewHolder> {

    private List<SmashGiftBean> smashGiftBeans;
    private LayoutInflater inflater;
    private Context context;
    private SmashGiftAdapter.OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(SmashGiftAdapter.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
    public SmashGiftAdapter(List<SmashGiftBean> smashGiftBeans, Context context) {
        this.smashGiftBeans = smashGiftBeans;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }
    public void setSelPosition(int pos) {
        this.selPosition = pos;
        notifyDataSetChanged();
    }

    /**
     * Copies into the existing list rather than replacing the reference, so the host's list sees
     * the new contents too. If the adapter's own list is passed in, clear() empties it before
     * addAll runs, and it ends up empty.
     */
    public void updateMusicInfoList(List<SmashGiftBean> musicInfoList) {
        smashGiftBeans.clear();
        smashGiftBeans.addAll(musicInfoList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SmashGiftAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.smash_gift, parent, false);
        return new SmashGiftAdapter.MyViewHolder(view);
    }

    private int selPosition = -1;
    @Override
    public void onBindViewHolder(@NonNull SmashGiftAdapter.MyViewHolder holder, final int position) {
        SmashGiftBean giftBean = smashGiftBeans.get(position);
        // EmptyUtils.isEmpty on the gift object picks the image source: the bundled jinbi drawable
        // when there is no gift, otherwise the gift's icon URL.
        if (EmptyUtils.isEmpty(giftBean.getGift())) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.jinbi, holder.giftImg);
        } else {
            GlideUtils.getGlideUtils().glideLoadToImg(context, giftBean.getGift().getIcon(), holder.giftImg);
        }
        // The count is prefixed with a multiplication sign; a count of 3 shows "×3".
        holder.giftCount.setText("×" + giftBean.getCount());
    }

    @Override
    public int getItemCount() {
        return smashGiftBeans.size();
    }

    /**
     * Looks up the two views once per inflated cell so that onBindViewHolder can reuse them on
     * every rebind.
     */
    class MyViewHolder extends BaseViewHolder {
        ImageView giftImg;
        TextView giftCount;

        MyViewHolder(View view) {
            super(view);
            giftImg = view.findViewById(R.id.giftImg);
            giftCount = view.findViewById(R.id.giftCount);
        }
    }

    /**
     * Click hook stored through setOnItemClickListener; it receives the tapped position.
     */
    public interface OnItemClickListener {


        void onItemClick(int position);
    }
}
