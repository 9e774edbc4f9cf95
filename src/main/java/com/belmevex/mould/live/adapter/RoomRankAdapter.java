/*
 * Backs a ListView-style list of ranking rows from a mixed list holding WealthRankBean or
 * CharmRankBean objects. getView reuses a recycled row when one is passed in. It fills the rank
 * number, name, gender icon, avatar, score with a gender heart icon, and a level badge. Wealth
 * beans show a wealth badge and charm beans show a charm badge. A row tap reports the bean's user
 * id to the OnRankItemClickListener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.CharmRankBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomRankAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element is expected to be a WealthRankBean or a CharmRankBean. Any other object leaves
     * the row's views as they were, and a tap on it reports the id 0.
     */
    private List<Object> rankBeans;
    private OnRankItemClickListener onClickListener;

    public RoomRankAdapter(Context context, List<Object> rankBeans) {
        this.context = context;
        this.rankBeans = rankBeans;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnClickListener(OnRankItemClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return rankBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return rankBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated only when no recycled view is passed in. Child views are found
        // again on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.room_rank_item, parent, false);
        }
        final Object o = rankBeans.get(position);
        ConstraintLayout conss = view.findViewById(R.id.conss);
        TextView userTv = view.findViewById(R.id.userTv);
        TextView userName = view.findViewById(R.id.userName);
        TextView myRankCount = view.findViewById(R.id.myRankCount);
        ImageView userImg = view.findViewById(R.id.userImg);
        ImageView sexImg = view.findViewById(R.id.roomRankSex);
        TextView userLevel = view.findViewById(R.id.userLevel);
        // Stays 0 unless the element matches one of the two bean types.
        int userId = 0;
        if (o instanceof WealthRankBean) {
            userId = ((WealthRankBean) o).getId();
            WealthRankBean wealthRankBean = (WealthRankBean) o;
            userName.setText(wealthRankBean.getName());
            // The shown rank is the position plus 4, so the first entry shows 4 and the third
            // shows 6.
            userTv.setText(String.valueOf(position + 4));
            GlideUtils.getGlideUtils().glideLoadToWealth(wealthRankBean.getProfile().getCurrent_wealth_class(), userLevel);
            // A null or empty gender shows the boy icon, "F" shows the girl icon, and any other
            // value shows the boy icon.
            sexImg.setImageResource(EmptyUtils.isEmpty(wealthRankBean.getGender()) ? R.drawable.icon_boy :
                    wealthRankBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
            GlideUtils.getGlideUtils().glideLoadToImg(context, wealthRankBean.getAvatar(), userImg);
            myRankCount.setText(String.valueOf(wealthRankBean.getScore()));
            withGenderShowLoveIcon(myRankCount, wealthRankBean.getGender());
        } else if (o instanceof CharmRankBean) {
            CharmRankBean charmRankBean = (CharmRankBean) o;
            userId = charmRankBean.getId();
            myRankCount.setText("");
            userTv.setText(String.valueOf(position + 4));
            userName.setText(charmRankBean.getName());
            sexImg.setImageResource(EmptyUtils.isEmpty(charmRankBean.getGender()) ? R.drawable.icon_boy :
                    charmRankBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
            myRankCount.setText(String.valueOf(charmRankBean.getScore()));
            withGenderShowLoveIcon(myRankCount, charmRankBean.getGender());
            // An empty avatar shows the default image and loads no image.
            if (TextUtils.isEmpty(charmRankBean.getAvatar())) {
                userImg.setImageResource(R.drawable.ic_default_avatar);
            } else {
                GlideUtils.getGlideUtils().glideLoadToImg(context, charmRankBean.getAvatar(), userImg);
            }
            GlideUtils.getGlideUtils().glideLoadToCharm(charmRankBean.getProfile().getCurrent_charm_class(), userLevel);
        }
        // The id is copied into a final local because the anonymous click handler can only capture
        // effectively final variables.
        final int finalUserId = userId;
        conss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onclick(finalUserId);
                }
            }
        });
        return view;
    }

    private void showUserHeadBg(int position, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        switch (position) {
            case 0:
                imageView.setBackgroundResource(R.drawable.ic_first_head_bg);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.ic_second_head_bg);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.ic_three_head_bg);
                break;
            default:
                break;
        }
    }

    /**
     * Calling equals on the constant first means a null gender takes the else branch and gets the
     * boy heart icon instead of throwing.
     */
    private void withGenderShowLoveIcon(TextView view, String gender) {
        if ("F".equals(gender)) {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_girl_love),
                    null, null, null);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.icon_boy_love),
                    null, null, null);
        }
    }

    /**
     * 个人信息点击监听器
     */
    public interface OnRankItemClickListener {
        /**
         * Receives the id of the user in the tapped row, or 0 for an element of another type.
         */
        void onclick(int userId);
    }
}
