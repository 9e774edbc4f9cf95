/*
 * Fills a ListView with user search results, one row per UserBean, and sends taps on each row's
 * follow button back to the host through SelectCallback. The host builds the adapter with its list
 * and context, then registers the callback. getView reads the shared list on every bind and reuses
 * the row view it is given. Every field it sets is therefore set on both branches, or an earlier
 * user's values would show through.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.AgeUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

public class SearchAdapter extends BaseAdapter {
    private List<UserBean> userBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Optional; while it is null, taps on the follow button do nothing.
     */
    private SelectCallback selectCallback;

    public SearchAdapter(List<UserBean> userBeans, Context context) {
        this.userBeans = userBeans;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor directly, so the host's edits to that list show
        // after it calls notifyDataSetChanged.
        return userBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return userBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids shift whenever entries are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row is offered; otherwise every child view below is
        // overwritten for the new user.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_layout, parent, false);
        }
        final UserBean userBean = userBeans.get(position);
        ImageView userImg = convertView.findViewById(R.id.userImg);
        TextView userSex = convertView.findViewById(R.id.userSex);
        TextView userWealth = convertView.findViewById(R.id.userWealth);
        TextView userName = convertView.findViewById(R.id.userName);
        TextView userId = convertView.findViewById(R.id.userId);
        TextView userSign = convertView.findViewById(R.id.userSign);
        TextView tv_chat_btn = convertView.findViewById(R.id.tv_chat_btn);
        userSign.setText(userBean.getSignature());
        GlideUtils.getGlideUtils().glideLoadToImg(convertView, userBean.getAvatar(), userImg);
        Drawable drawableLeft;
        // getGender() must not be null, since equals is called on it; any value other than "F",
        // including an empty one, gets the boy icon and border.
        if (userBean.getGender().equals("F")) {
            drawableLeft = context.getResources().getDrawable(R.drawable.home_icon_gril_small);
            userSex.setBackgroundResource(R.drawable.border_user_sex_famle);
        } else {
            drawableLeft = context.getResources().getDrawable(R.drawable.home_icon_boy_small);
            userSex.setBackgroundResource(R.drawable.border_user_sex);
        }
        userSex.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        userSex.setCompoundDrawablePadding(4);
        // The sex badge carries the age as its text: the birthday is formatted by TimeUtils,
        // parsed by AgeUtils and turned into an age. With no birthday, the badge shows only its
        // icon.
        if (userBean.getBirthday() != null) {
            userSex.setText(String.valueOf(AgeUtils.getAge(AgeUtils.parse(TimeUtils.getYearDateDaytime(userBean.getBirthday())))));
        } else {
            userSex.setText("");
        }
        userName.setText(userBean.getName());
        // With a profile, the ID prefers cute_id and falls back to the numeric id; a null cute_id
        // and id 42 gives "ID: 42". Without a profile, the ID is blanked and the wealth badge is
        // made INVISIBLE, so it still keeps its space.
        if (userBean.getProfile() != null) {
            if (userBean.getProfile().getCute_id() != null) {
                userId.setText("ID: " + userBean.getProfile().getCute_id());
            } else {
                userId.setText("ID: " + userBean.getId());
            }
            userWealth.setVisibility(View.VISIBLE);
            GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userWealth);
        } else {
            userId.setText("");
            userWealth.setVisibility(View.INVISIBLE);
        }
        // The label names the action a tap asks for: "取消关注" (unfollow) when the user is already
        // followed, "关注" (follow) otherwise. The callback decides what happens.
        if (userBean.isIs_focused()) {
            tv_chat_btn.setText("取消关注");

        } else {
            tv_chat_btn.setText("关注");
        }
        // A new listener is set on each bind so that the captured userBean and position match the
        // row's current data, not the data it was first inflated for.
        tv_chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectCallback != null) {
                    selectCallback.select(userBean, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the tapped user and its list position, so the host can update that entry and
     * refresh.
     */
    public interface SelectCallback {
        void select(UserBean userBean, int position);
    }
}
