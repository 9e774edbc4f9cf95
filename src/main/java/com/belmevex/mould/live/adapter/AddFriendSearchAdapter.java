/*
 * Shows user search results as list rows, each with an avatar, a name, an "ID:" label, a gender
 * icon and a follow button whose look depends on whether the user is already followed. The host
 * supplies the list and, if it wants taps, a SelectCallback. getView reuses or inflates a row and
 * rebinds every field. A tap on the button hands that row's user and position to the callback. The
 * adapter only reports the tap, so the follow state has to be changed in the bean and the list
 * redrawn from outside.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class AddFriendSearchAdapter extends BaseAdapter {
    private List<UserBean> userBeans;
    private LayoutInflater inflater;
    private Context context;

    /**
     * Read when the button is tapped, not when the row is bound, so a callback set after rows are
     * shown still gets taps; while it is null, taps are ignored.
     */
    private SelectCallback selectCallback;

    public AddFriendSearchAdapter(List<UserBean> userProfileList, Context context) {
        this.userBeans = userProfileList;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override
    public int getCount() {
        return userBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return userBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their previous content, so every view below is set again on each
        // call, with both gender and follow state covered by if/else.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_messge_friend_layout, parent, false);
        }
        UserBean userBean = userBeans.get(position);
        ImageView iv_head_img = convertView.findViewById(R.id.iv_head_img);
        TextView tv_name = convertView.findViewById(R.id.tv_name);
        TextView iv_id = convertView.findViewById(R.id.iv_id);
        ImageView iv_gender = convertView.findViewById(R.id.iv_gender);
        TextView tv_chat_btn = convertView.findViewById(R.id.tv_chat_btn);
        GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), iv_head_img);
        tv_name.setText(userBean.getName());
        iv_id.setText("ID:" + userBean.getId());
        // Only "F" picks the female icon; any other value, including an empty string, gets the
        // male icon.
        if (userBean.getGender().equals("F")) {
            iv_gender.setImageResource(R.drawable.icon_model_girl);
        } else {
            iv_gender.setImageResource(R.drawable.icon_model_boy);
        }
        // Followed users get the "已关注" label in the main colour on a bordered background; others
        // get "关注" in white on the filled background.
        if (userBean.isIs_focused()) {
            tv_chat_btn.setText("已关注");
            tv_chat_btn.setTextColor(context.getResources().getColor(R.color.color_main));
            tv_chat_btn.setBackgroundResource(R.drawable.border_friend_chat_bg);
        } else {
            tv_chat_btn.setText("关注");
            tv_chat_btn.setTextColor(context.getResources().getColor(R.color.white));
            tv_chat_btn.setBackgroundResource(R.drawable.ic_search_already_focus);
        }
        tv_chat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCallback != null) {
                    selectCallback.select(userBean, position);
                }
            }
        });
        return convertView;
    }

    public interface SelectCallback {
        void select(UserBean bean, int onclickItemId);
    }
}
