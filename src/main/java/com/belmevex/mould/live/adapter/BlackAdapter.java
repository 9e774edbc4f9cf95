/*
 * Fills a blocked-users list in which each row shows the user's name, avatar, a wealth-level image
 * and a gender badge carrying the user's age. getView reuses or inflates a row and rebinds every
 * field, so recycled rows carry nothing over. getCount, getItem and getItemId index straight into
 * the list given to the constructor, and the position serves as the id.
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
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

public class BlackAdapter extends BaseAdapter {
    private Context  context;
    private List<UserBean> userBeans;

    private LayoutInflater inflater;

    public BlackAdapter(Context context, List<UserBean> userBeans) {
        this.context = context;
        this.userBeans = userBeans;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View alreadyView, ViewGroup viewGroup) {
        UserBean userBean = userBeans.get(position);
        if(alreadyView == null){
            alreadyView = inflater.inflate(R.layout.black_list_item,viewGroup,false);
        }
        TextView blackListName = alreadyView.findViewById(R.id.blackListName);
        TextView userSex = alreadyView.findViewById(R.id.userSex);
        TextView userLevel = alreadyView.findViewById(R.id.userLevel);
        ImageView blackListImg = alreadyView.findViewById(R.id.blackListImg);
        // GlideUtils picks the level image from the profile's current wealth class, so the bean
        // needs a profile here.
        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), userLevel);
        GlideUtils.getGlideUtils().glideLoadToImg(context,userBean.getAvatar(),blackListImg);
        Drawable drawable;
        // Only "F" selects the female icon and badge background; any other gender gets the male
        // pair.
        if(userBean.getGender().equals("F")){
            drawable = context.getResources().getDrawable(R.drawable.home_icon_gril_small);
            userSex .setBackgroundResource(R.drawable.border_user_sex_famle);
        }else {
            drawable = context.getResources().getDrawable(R.drawable.home_icon_boy_small);
            userSex .setBackgroundResource(R.drawable.border_user_sex);
        }
        // The gender icon sits at the start of the badge text with 4 raw pixels between icon and
        // text, while the start padding below goes through dip2px so it scales with screen
        // density.
        userSex.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
                null, null);
        userSex.setCompoundDrawablePadding(4);
        // Age comes from formatting the birthday with TimeUtils, parsing that with AgeUtils and
        // computing the age from the result; with no birthday the text is cleared so a recycled
        // badge shows no old age.
        if (userBean.getBirthday() != null) {
            userSex.setText(String.valueOf(AgeUtils.getAge(AgeUtils.parse(TimeUtils.getYearDateDaytime(userBean.getBirthday())))));
        } else {
            userSex.setText("");
        }
        userSex.setPaddingRelative(DpUtils.dip2px(4), 0, 0, 0);
        blackListName.setText(userBean.getName());
        return alreadyView;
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
}
