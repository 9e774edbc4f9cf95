/*
 * Renders lucky-draw records, one row per LuckyRankBean. Each row shows the user's name, avatar
 * and wealth badge, and a congratulation line whose prefix depends on the prize's hammer type and
 * which ends with the smash count. It also shows the prize gift's name and count, a broadcast
 * marker, and how long ago the smash happened. The elapsed-time text comes from getDistanceTime
 * and is followed by a suffix. These rows have no click handling.
 */
package com.belmevex.mould.live.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RoomLuckyRankAdapter extends RecyclerView.Adapter<RoomLuckyRankAdapter.LuckyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<LuckyRankBean> rankBeans;

    public RoomLuckyRankAdapter(Context context, List<LuckyRankBean> rankBeans) {
        this.context = context;
        this.rankBeans = rankBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return rankBeans.size();
    }

    @NonNull
    @Override
    public LuckyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.room_rank_lucky_item_layout, viewGroup, false);
        return new LuckyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull LuckyViewHolder holder, int position) {

        // Binding assumes user_info, lucky_info with its prize, smash_info and the user's profile
        // are all present. Only the prize gift is treated as optional.
        LuckyRankBean luckyRankBean = rankBeans.get(position);

        // An empty name clears the name the row showed before.
        if (!TextUtils.isEmpty(luckyRankBean.getUser_info().getName())) {
            holder.userName.setText(luckyRankBean.getUser_info().getName());
        } else {
            holder.userName.setText("");
        }

        // "diamond" and "common" each select their own prefix, and any other hammer type uses the
        // third. Each prefix is followed by "x" and the total smash count, so a count of 3 gives
        // "...x3 获得".
        if (luckyRankBean.getLucky_info().getPrize().getHammer_type().equals("diamond")){
            holder.luckyGet_text.setText("恭喜砸彩虹蛋" + "x" + luckyRankBean.getSmash_info().getTotal_count() + " 获得");
        }else if (luckyRankBean.getLucky_info().getPrize().getHammer_type().equals("common")){
            holder.luckyGet_text.setText("恭喜开银宝箱" + "x" + luckyRankBean.getSmash_info().getTotal_count() + " 获得");
        }else {
            holder.luckyGet_text.setText("恭喜砸黄金蛋" + "x" +  luckyRankBean.getSmash_info().getTotal_count() + " 获得");
        }

        // A gift named A with a count of 3 gives "A x3". With no gift, the text starts with a
        // space, as in " x3".
        holder.lucky_text.setText((luckyRankBean.getLucky_info().getPrize().getGift() != null
                ? luckyRankBean.getLucky_info().getPrize().getGift().getName() : "") + " " + "x" +
                luckyRankBean.getLucky_info().getGet_count());

        // INVISIBLE keeps the marker's space, so the row layout stays the same whether or not the
        // record was broadcast.
        if (luckyRankBean.getLucky_info().is_broadcast()) {
            holder.broadcastStatus.setVisibility(View.VISIBLE);
        } else {
            holder.broadcastStatus.setVisibility(View.INVISIBLE);
        }
        //加载出人员信息
        GlideUtils.getGlideUtils().glideLoadToImg(context, luckyRankBean.getUser_info().getAvatar(), holder.userImg);
        // The gift icon is loaded only when a gift exists. Otherwise the image view is not
        // touched.
        if (luckyRankBean.getLucky_info().getPrize().getGift() != null) {
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(luckyRankBean.getLucky_info().getPrize().getGift().getIcon(), holder.giftImg);
        }
        //渲染财富等级
        GlideUtils.getGlideUtils().glideLoadToWealth(luckyRankBean.getUser_info().getProfile().getCurrent_wealth_class(), holder.userLevel);

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
             // created_at has a 'T' between the date and the time. Replacing it with a space
             // matches the pattern. If parsing fails, the stack trace is printed and the time text
             // is not set.
             date = format.parse(luckyRankBean.getSmash_info().getCreated_at().replace("T", " "));
            holder.smash_time.setText(getDistanceTime(date.getTime()) + "前");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * Formats the gap between the given epoch-millisecond time and now. Past and future times are
     * handled the same way.
     */
    public String getDistanceTime(long time) {

        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff;
        long longTime = System.currentTimeMillis();

        // Subtracting in whichever order gives a non-negative diff, so a time ahead of the clock
        // still yields a positive span.
        if (time < longTime) {
            diff = longTime - time;
        } else {
            diff = time - longTime;
        }
        // Splits diff into whole days and then the hours, minutes and seconds left over. For
        // example, 125000 ms gives 0 days, 0 hours, 2 minutes and 5 seconds.
        day = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000) - day * 24);
        min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        if (day != 0)return "59分钟";
        if (hour != 0) return "59分钟";
        // Minutes take priority over seconds, so 125000 ms returns "2分钟" and the 5 leftover
        // seconds are dropped.
        if (min != 0) return min + "分钟";
        if (sec != 0) return sec + "秒";

        // When every part is zero, the difference is under one second, and the text shows "1秒"
        // instead of zero.
        return "1秒";

    }

    /**
     * Holds the row views looked up once per inflated layout.
     */
    class LuckyViewHolder extends RecyclerView.ViewHolder {

        ImageView userImg, broadcastStatus, giftImg;
        TextView userName, luckyGet_text, smash_time, userLevel, lucky_text, msgContent;
        ConstraintLayout conss;

        LuckyViewHolder(@NonNull View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            broadcastStatus = itemView.findViewById(R.id.broadcastStatus);
            conss = itemView.findViewById(R.id.conss);
            luckyGet_text = itemView.findViewById(R.id.luckyGet_text);
            lucky_text = itemView.findViewById(R.id.lucky_text);
            userName = itemView.findViewById(R.id.userName);
            giftImg = itemView.findViewById(R.id.giftImg);
            userImg = itemView.findViewById(R.id.userImg);
            userLevel = itemView.findViewById(R.id.userLevel);
            smash_time = itemView.findViewById(R.id.smash_time);

        }
    }
}
