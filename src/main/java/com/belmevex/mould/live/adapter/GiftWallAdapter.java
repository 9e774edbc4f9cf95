/*
 * Shows gift records in a RecyclerView: sender and receiver avatars and names, the gift image, its
 * count and how long ago it was sent. Each field is checked for emptiness, and an empty value
 * resets the view, because holders are reused. Names and count are also written into a second set
 * of egg-gift views. The holder finds every view once and sets the notice typeface on the count
 * text. A tap on the row background sends the record's room id to an optional listener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.dao.EggGiftMessageBean;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.MyViewHolder> {

    LayoutInflater inflater;
    Context context;
    /**
     * Stored without a copy, so changes made by the caller show only after a notify call.
     */
    private List<EggGiftMessageBean> giftMessageList;

    public GiftWallAdapter(List<EggGiftMessageBean> giftMessageList, Context context) {
        this.giftMessageList = giftMessageList;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return giftMessageList.size();
    }


    /**
     * Stays null until setOnItemClickListener is called. The click handler reads it when the tap
     * happens, so a listener set after binding still gets the taps.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_gift_wall, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final EggGiftMessageBean eggGiftMessageBean = giftMessageList.get(position);
        // The sender avatar is loaded with no emptiness check here, unlike the receiver avatar
        // below.
        GlideUtils.getGlideUtils().glideLoadToImg(context, eggGiftMessageBean.getFormAvatar(), holder.formAvatarIv);
        // The sender name fills both the normal field and the egg-gift field; an empty name clears
        // them.
        if (EmptyUtils.isNotEmpty(eggGiftMessageBean.getFormName())) {
            holder.formNameTv.setText(eggGiftMessageBean.getFormName());
            //彩蛋礼物展示
            holder.tvFinalFromName.setText(eggGiftMessageBean.getFormName());
        } else {
            holder.formNameTv.setText("");
            holder.tvFinalFromName.setText("");
        }

        if (EmptyUtils.isNotEmpty(eggGiftMessageBean.getToAvatar())) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, eggGiftMessageBean.getToAvatar(), holder.toAvatarIv);
        } else {
            // Clearing the view first cancels any Glide load still pending for it, so an image
            // from an earlier row cannot land after the placeholder has been set.
            Glide.with(holder.toAvatarIv).clear(holder.toAvatarIv);
            holder.toAvatarIv.setImageResource(R.drawable.ph_image);
        }

        if (EmptyUtils.isNotEmpty(eggGiftMessageBean.getToName())) {
            holder.toNameTv.setText(eggGiftMessageBean.getToName());
            //彩蛋礼物展示
            holder.tvFinalToName.setText(eggGiftMessageBean.getToName());
        } else {
            holder.toNameTv.setText("");
            holder.tvFinalToName.setText("");
        }

        if (EmptyUtils.isNotEmpty(eggGiftMessageBean.getGiftAvatar())) {
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(eggGiftMessageBean.getGiftAvatar(), holder.giftAvatarIv);
        } else {
            Glide.with(holder.giftAvatarIv).clear(holder.giftAvatarIv);
            holder.giftAvatarIv.setImageResource(R.drawable.ph_image);
        }
        // A count of 3 shows "x3". The egg-gift view joins the message and the count, so message
        // "A" with count 3 gives "Ax3".
        if (EmptyUtils.isNotEmpty(eggGiftMessageBean.getGiftNum())) {
            holder.giftNumTv.setText("x" + eggGiftMessageBean.getGiftNum());
            //彩蛋礼物展示
            holder.tvGiftNameAndCount.setText(eggGiftMessageBean.getMsg()+"x"+eggGiftMessageBean.getGiftNum());
        } else {
            holder.giftNumTv.setText("");
            holder.tvGiftNameAndCount.setText("");
        }
        // The elapsed time from CommUtils gets the suffix "前" (ago) added.
        holder.sendTimeTv.setText(CommUtils.getDistanceTime(eggGiftMessageBean.getTimestamp()) + "前");

        holder.wallBgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The listener gets the record's room id, not the row position.
                    mOnItemClickListener.onItemClick(eggGiftMessageBean.getRoomId());
                }

            }
        });
    }

    /**
     * Finds each child view once, when the holder is created, so binds do no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView wallBgIv;
        ImageView formAvatarIv;
        ImageView giftAvatarIv;
        TextView sendTimeTv;
        TextView giftNumTv;
        ImageView toAvatarIv;
        TextView formNameTv;
        TextView toNameTv;
        TextView goLookTv;

        /**彩蛋礼物展示*/
        TextView tvFinalFromName;
        TextView tvFinalToName;
        TextView tvGiftNameAndCount;

        MyViewHolder(View itemView) {
            super(itemView);
            wallBgIv = itemView.findViewById(R.id.wallBgIv);
            formAvatarIv = itemView.findViewById(R.id.formAvatarIv);
            giftAvatarIv = itemView.findViewById(R.id.giftAvatarIv);
            sendTimeTv = itemView.findViewById(R.id.sendTimeTv);
            giftNumTv = itemView.findViewById(R.id.giftNumTv);
            toAvatarIv = itemView.findViewById(R.id.toAvatarIv);
            formNameTv = itemView.findViewById(R.id.formNameTv);
            toNameTv = itemView.findViewById(R.id.toNameTv);
            goLookTv = itemView.findViewById(R.id.goLookTv);
            tvFinalFromName = itemView.findViewById(R.id.tv_final_form_name);
            tvFinalToName = itemView.findViewById(R.id.tv_final_to_name);
            tvGiftNameAndCount = itemView.findViewById(R.id.tv_final_gift_count);
            // The typeface is set once per holder and stays through every later bind.
            giftNumTv.setTypeface(MyApplication.getInstance().getNoticeTypeFace());
        }
    }
}
