/*
 * Lists room managers, one row each, with avatar, wealth level, gender icon, name, an age badge
 * styled by gender, and a cancel button. Each getView call fills all of these again on a possibly
 * recycled row. A tap on the cancel button sends the row position to an optional listener.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.AgeUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 管理员adapter
 */

public class ManagerAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> userBeans;
    private LayoutInflater inflater;
    /**
     * Null until setOnItemBtnListener is called. The click handler checks it when the tap happens.
     */
    private onItemBtnListener listener;

    public ManagerAdapter(Context context, List<UserBean> userBeans) {
        this.context = context;
        this.userBeans = userBeans;
        this.inflater = LayoutInflater.from(context);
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
        UserBean userBean = userBeans.get(position);

        if (null == convertView) {
            convertView = inflater.inflate(R.layout.manager_list_item, parent, false);
        }

        ImageView blackListImg = (ImageView) convertView.findViewById(R.id.blackListImg);
        ImageView genderIv = (ImageView) convertView.findViewById(R.id.genderIv);
        TextView userLevelLl =  convertView.findViewById(R.id.userLevel);
        TextView blackListName = (TextView) convertView.findViewById(R.id.blackListName);
        TextView userSex = (TextView) convertView.findViewById(R.id.userSex);

        Button cancelManegeBtn = (Button) convertView.findViewById(R.id.cancelManegeBtn);

        GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), blackListImg);
        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userLevelLl);
        if (!TextUtils.isEmpty(userBean.getGender())) {
            // An empty or null gender clears the icon with resource 0. A known value gets the girl
            // icon for "F" and the boy icon otherwise.
            genderIv.setBackgroundResource(userBean.getGender().equals("F") ? R.drawable.icon_girl : R.drawable.icon_boy);
        } else {
            genderIv.setBackgroundResource(0);
        }
        blackListName.setText(userBean.getName());

        //改变背景色及图标
        Drawable nan;
        // With the constant first, a null gender goes to the male style instead of throwing.
        if("F".equals(userBean.getGender())){
            nan = context.getResources().getDrawable(R.drawable.home_icon_gril_small);
            userSex.setBackgroundResource(R.drawable.border_user_sex_famle);
        }else{
            nan = context.getResources().getDrawable(R.drawable.home_icon_boy_small);
            userSex.setBackgroundResource(R.drawable.border_user_sex);
        }
        userSex.setCompoundDrawablesWithIntrinsicBounds(nan, null, null, null);
        // setCompoundDrawablePadding takes pixels, so this gap is 4px and not converted from dp
        // like the start padding below.
        userSex.setCompoundDrawablePadding(4);//间隔

        // The birthday is formatted and parsed back into a Date, and age is shown in whole years.
        // Without a birthday, the text is cleared.
        if (userBean.getBirthday() != null) {
            Date date = AgeUtils.parse(TimeUtils.getYearDateDaytime(userBean.getBirthday()));
            int age = AgeUtils.getAge(date);
            userSex.setText(String.valueOf(age));
        } else {
            userSex.setText("");
        }
        // The start padding is 4dp converted to pixels. It is relative, so it follows the layout
        // direction.
        userSex.setPaddingRelative(DpUtils.dip2px(4),0,0,0);


        cancelManegeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when this row was bound.
                    listener.onItem(position);
                }
            }
        });

        return convertView;
    }
    public void setOnItemBtnListener(onItemBtnListener listener) {
        this.listener = listener;
    }
    public interface onItemBtnListener {
        void onItem(int position);
    }

}
