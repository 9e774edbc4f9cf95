/*
 * Renders a mixed ranking list in a RecyclerView. Lucky-draw records use one layout, and wealth,
 * charm and room rankings share another. The item's runtime class picks the view type and, within
 * the shared layout, which fields are filled, hidden or clickable. The branches set visibility and
 * click listeners for the views that differ between types, so a recycled row does not show the
 * previous type's state. Lucky rows also show how long ago the draw happened, through
 * getDistanceTime. Only room rows report taps, passing the room's owner value to
 * OnRankItemClickListener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CharmRankBean;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.bean.RoomRankBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Holds beans of mixed classes. Lucky, wealth, room and charm beans are the ones bound. An
     * item of any other class gets the shared layout with nothing filled in.
     */
    private List<Object> rankBeans;
    private LayoutInflater inflater;
    private Context context;
    private final int LUCKY_TYPE = 1;
    private final int OTHER_TYPE = 2;

    private OnRankItemClickListener onClickListener;

    public void setOnClickListener(OnRankItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RankAdapter(Context context, List<Object> rankBeans) {
        this.context = context;
        this.rankBeans = rankBeans;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a LuckyRankBean falls into the shared layout, whose bind branches
        // on the concrete class.
        if (rankBeans.get(position) instanceof LuckyRankBean) {
            return LUCKY_TYPE;
        } else {
            return OTHER_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        return rankBeans.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case LUCKY_TYPE:
                // Inflated with a null parent, so the layout's root layout_ attributes are dropped
                // at inflation.
                view = inflater.inflate(R.layout.rank_lucky_item_layout, null);
                holder = new LuckyViewHolder(view);
                break;
            case OTHER_TYPE:
                view = inflater.inflate(R.layout.rank_item_layout, null);
                holder = new OtherViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object bean = rankBeans.get(position);
        if (holder instanceof OtherViewHolder) {
            OtherViewHolder holder1 = (OtherViewHolder) holder;

            // The name's layout params are fetched once, changed only by the room branch, and
            // applied again after the branches.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder1.userName.getLayoutParams();
            if (bean instanceof WealthRankBean) {
                WealthRankBean wealthRankBean = (WealthRankBean) bean;
                holder1.userName.setText(wealthRankBean.getName());
                GlideUtils.getGlideUtils().glideLoadToWealth(wealthRankBean.getProfile().getCurrent_wealth_class(), holder1.userLevel);
                holder1.userIdTv.setVisibility(View.GONE);
                holder1.userId.setVisibility(View.GONE);
                holder1.userLevel.setVisibility(View.VISIBLE);
                // The int sum is worked out before the string append, so the rank shown is
                // position plus four. Position 0 shows "4", and position 6 shows "10".
                holder1.userTv.setText(position + 4 + "");
                GlideUtils.getGlideUtils().glideLoadToImg(context, wealthRankBean.getAvatar(), holder1.userImg);
                holder1.userRankSex.setVisibility(View.VISIBLE);
                holder1.userRankSex.setImageResource(EmptyUtils.isEmpty(wealthRankBean.getGender()) || !wealthRankBean.getGender().equals("F") ? R.drawable.icon_boy : R.drawable.icon_girl);
                holder1.myRankCount.setText(wealthRankBean.getScore_behind() + "");

                // Wealth and charm rows show an online label; room rows hide it.
                showTopViewOnlineState(wealthRankBean.getIs_certificated(),wealthRankBean.getUser_online(),holder1.tvOnlineState);
                // Clears a room-row listener that a recycled view may still carry, so wealth rows
                // don't respond to taps.
                holder1.conss.setOnClickListener(null);

            } else if (bean instanceof RoomRankBean) {
                RoomRankBean roomRankBean = (RoomRankBean) bean;
                holder1.userName.setText(roomRankBean.getName());
                holder1.userId.setVisibility(View.GONE);
                holder1.userIdTv.setVisibility(View.GONE);
                holder1.myRankCount.setText(roomRankBean.getScore_behind() + "");
                GlideUtils.getGlideUtils().glideLoadToImg(context, roomRankBean.getAvatar(), holder1.userImg);
                holder1.userTv.setText(position + 4 + "");
                holder1.userLevel.setVisibility(View.GONE);
                // Room rows hide the level badge and sex icon and give the name an 8dp start
                // margin.
                params.setMarginStart(DpUtils.dip2px(8));
                holder1.userRankSex.setVisibility(View.GONE);
                // Room rows have no online label. INVISIBLE keeps the space it takes in the
                // layout.
                holder1.tvOnlineState.setVisibility(View.INVISIBLE);
                holder1.conss.setOnClickListener(v -> {
                    // Passes the room's owner value as the listener's int argument. Only this
                    // branch installs a listener.
                    onClickListener.onclick(roomRankBean.getOwner());
                });
            } else if (bean instanceof CharmRankBean) {
                CharmRankBean charmRankBean = (CharmRankBean) bean;
                holder1.userIdTv.setVisibility(View.GONE);
                holder1.userId.setVisibility(View.GONE);
                holder1.userName.setText(charmRankBean.getName());
                GlideUtils.getGlideUtils().glideLoadToImg(context, charmRankBean.getAvatar(), holder1.userImg);
                holder1.userLevel.setVisibility(View.VISIBLE);
                GlideUtils.getGlideUtils().glideLoadToCharm(charmRankBean.getProfile().getCurrent_charm_class(), holder1.userLevel);
                holder1.userTv.setText(position + 4 + "");
                holder1.userRankSex.setVisibility(View.VISIBLE);
                holder1.userRankSex.setImageResource(EmptyUtils.isEmpty(charmRankBean.getGender()) || !charmRankBean.getGender().equals("F") ? R.drawable.icon_boy : R.drawable.icon_girl);
                holder1.myRankCount.setText(charmRankBean.getScore_behind() + "");

                showTopViewOnlineState(charmRankBean.getIs_certificated(),charmRankBean.getUser_online(),holder1.tvOnlineState);
                // Charm rows also clear any listener left from a room bind on this view.
                holder1.conss.setOnClickListener(null);


            }
            // Applies the params again, so the margin change in the room branch takes effect.
            holder1.userName.setLayoutParams(params);
        } else if (holder instanceof LuckyViewHolder) {
            LuckyViewHolder holder1 = (LuckyViewHolder) holder;
            LuckyRankBean luckeyBean = (LuckyRankBean) bean;
            // Falls back to empty text, so a recycled row never shows a previous user's name.
            if (!TextUtils.isEmpty(((LuckyRankBean) bean).getUser_info().getName())) {
                holder1.userName.setText(((LuckyRankBean) bean).getUser_info().getName());
            } else {
                holder1.userName.setText("");
            }

            // Hammer type picks the chest label: "diamond" gives purple and "common" gives silver.
            // Any other value gives gold. The count shown is the smash info's total_count in each
            // case.
            if (luckeyBean.getLucky_info().getPrize().getHammer_type().equals("diamond")) {
                //紫色
                holder1.lucky_text.setText("开紫宝箱x" + luckeyBean.getSmash_info().getTotal_count());
            } else if (luckeyBean.getLucky_info().getPrize().getHammer_type().equals("common")) {
                //银色
                holder1.lucky_text.setText("开银宝箱x" + luckeyBean.getSmash_info().getTotal_count());
            } else {
                //金色
                holder1.lucky_text.setText("开金宝箱x" + luckeyBean.getSmash_info().getTotal_count());
            }

            // Shows gift name times get_count, such as a name followed by x3. Without a gift, the
            // text is blanked.
            if (((LuckyRankBean) bean).getLucky_info().getPrize().getGift() != null) {
                holder1.lucky_num.setText(((LuckyRankBean) bean).getLucky_info().getPrize().getGift().getName() + "x" + ((LuckyRankBean) bean).getLucky_info().getGet_count());
            } else {
                holder1.lucky_num.setText("");
            }

            // The broadcast icon shows when the lucky info is flagged as broadcast. INVISIBLE
            // keeps its space otherwise.
            if (((LuckyRankBean) bean).getLucky_info().is_broadcast()) {
                holder1.broadcastStatus.setVisibility(View.VISIBLE);
            } else {
                holder1.broadcastStatus.setVisibility(View.INVISIBLE);
            }

            GlideUtils.getGlideUtils().glideLoadToImg(context, ((LuckyRankBean) bean).getUser_info().getAvatar(), holder1.userImg);
            if (((LuckyRankBean) bean).getLucky_info().getPrize().getGift() != null) {
                GlideUtils.getGlideUtils().glideLoadToUrlNormal(((LuckyRankBean) bean).getLucky_info().getPrize().getGift().getIcon(), holder1.giftImg);
            } else {
                // Cancels any Glide load still pending for this view before the placeholder is
                // set, so a late load from an earlier bind can't replace it.
                Glide.with(holder1.giftImg).clear(holder1.giftImg);
                holder1.giftImg.setImageResource(R.drawable.ph_image);
            }
            GlideUtils.getGlideUtils().glideLoadToWealth(((LuckyRankBean) bean).getUser_info().getProfile().getCurrent_wealth_class(), holder1.userLevel);
            // Same gender rule as the shared layout: only "F" gives the girl icon. Empty or any
            // other value gives the boy icon.
            holder1.genderTv.setImageResource(EmptyUtils.isEmpty(((LuckyRankBean) bean).getUser_info().getGender()) || !((LuckyRankBean) bean).getUser_info().getGender().equals("F") ? R.drawable.icon_boy : R.drawable.icon_girl);

            // A new formatter each bind. The pattern expects a space between date and time.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                // Replacing "T" with a space makes an ISO-style timestamp fit the pattern.
                // DateFormat.parse(String) stops where the pattern ends, so trailing fractions or
                // zone text are ignored. The time is read in the device's default time zone.
                Date date = format.parse(((LuckyRankBean) bean).getSmash_info().getCreated_at().replace("T", " "));
                holder1.smash_time.setText(getDistanceTime(date.getTime()) + "前");

            } catch (ParseException e) {
                // On a parse failure the time text is left unchanged, so it keeps whatever this
                // view showed last.
                e.printStackTrace();
            }
        }
    }

    /**
     * Offline users get an INVISIBLE label whatever their certification. Online users see the
     * "live" text if certified, and the "playing" text otherwise.
     */
    private void showTopViewOnlineState(int isCertificated, int userOnline, TextView tv) {
        if (isCertificated == 1) {
            if (userOnline == 1) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("直播中");
            }else {
                tv.setVisibility(View.INVISIBLE);
            }
        } else {
            if (userOnline == 1) {
                tv.setVisibility(View.VISIBLE);
                tv.setText("正在玩");
            }else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnRankItemClickListener {
        /**
         * For room rows, the argument is the room bean's owner value.
         */
        void onclick(int type);
    }

    /**
     * Caches the lucky layout's child views. msgContent and conss are looked up here but not used
     * in binding.
     */
    class LuckyViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent, lucky_text, lucky_num, userName,userLevel, smash_time;
        LinearLayout conss;
        ImageView broadcastStatus, giftImg, userImg,genderTv;


        LuckyViewHolder(View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            broadcastStatus = itemView.findViewById(R.id.broadcastStatus);
            conss = itemView.findViewById(R.id.conss);
            lucky_text = itemView.findViewById(R.id.lucky_text);
            lucky_num = itemView.findViewById(R.id.lucky_num);
            userName = itemView.findViewById(R.id.userName);
            giftImg = itemView.findViewById(R.id.giftImg);
            userImg = itemView.findViewById(R.id.userImg);
            userLevel = itemView.findViewById(R.id.userLevel);
            smash_time = itemView.findViewById(R.id.smash_time);
            genderTv = itemView.findViewById(R.id.genderTv);
        }
    }

    /**
     * Caches the shared ranking layout's child views. userLevel is a TextView, and GlideUtils
     * fills it by class.
     */
    class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView msgContent, tvOnlineState, userTv, userName, userId, userIdTv, myRankCount;
        ImageView userImg, userRankSex;
        TextView userLevel;
        ConstraintLayout conss;


        OtherViewHolder(View itemView) {
            super(itemView);
            msgContent = itemView.findViewById(R.id.msgContent);
            tvOnlineState = itemView.findViewById(R.id.tv_online_state);
            userTv = itemView.findViewById(R.id.userTv);
            userName = itemView.findViewById(R.id.userName);
            userIdTv = itemView.findViewById(R.id.userIdTv);
            userId = itemView.findViewById(R.id.userId);
            myRankCount = itemView.findViewById(R.id.myRankCount);
            userImg = itemView.findViewById(R.id.userImg);
            userLevel = itemView.findViewById(R.id.userLevel);
            conss = itemView.findViewById(R.id.conss);
            userRankSex = itemView.findViewById(R.id.userRankSex);
        }
    }


    /**
     * Returns how far the given epoch time lies from now, as minutes or seconds only. The result
     * is capped as the existing comment states, and the last case returns "1秒" when every part is
     * zero.
     */
    public String getDistanceTime(long time) {

        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff = 0;
        long times = System.currentTimeMillis();
        // Takes the absolute difference, so a time in the future is treated the same as one in the
        // past.
        if (time < times) {
            diff = times - time;
        } else {
            diff = time - times;
        }

        // Splits the difference into day, hour, minute and second remainders. Each unit subtracts
        // what the larger units already hold.
        day = diff / (24 * 60 * 60 * 1000);
        hour = (diff / (60 * 60 * 1000) - day * 24);
        min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        // anything an hour or older is shown as 59 minutes
        if (day != 0) {
            return "59分钟";
        }
        if ((day == 0) && (hour != 0)) {
            return "59分钟";
        }
        // Under an hour, only whole minutes are shown. For example, 125,000 ms gives min 2 and sec
        // 5, so the result is "2分钟" and the seconds are dropped.
        if ((day == 0) && (hour == 0) && (min != 0)) {
            return min + "分钟";
        }
        if ((day == 0) && (hour == 0) && (min == 0) && sec != 0) {
            return sec + "秒";
        }
        // Reached when the difference is under 1000 ms and every part is zero, so the result is
        // never zero seconds.
        return "1秒";

    }

}
