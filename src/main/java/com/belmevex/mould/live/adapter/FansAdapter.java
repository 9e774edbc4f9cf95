/*
 * Adapts a list of users to rows with an avatar, name, gender icon, wealth-level badge, and an
 * animated SVGA badge decoded from a bundled asset. One SVGAParser, made in the constructor,
 * serves every row. Each getView call starts a new decode, whose callback sets and starts the
 * animation on that row's view. Taps on the follow control and on the row go to the listener with
 * the user's id or bean, plus the row position.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class FansAdapter extends BaseAdapter {
    private Context context;
    private List<UserBean> userBeans;
    private onClickListener onClickListener;
    private LayoutInflater inflater;
    /**
     * Shared by all rows; it is created once from the context so that binds do not each build a
     * parser.
     */
    private SVGAParser parser;
    public FansAdapter(Context context,List<UserBean> userBeans,onClickListener onClickListener) {
        this.context = context;
        this.userBeans = userBeans;
        inflater = LayoutInflater.from(context);
        this.onClickListener = onClickListener;
        parser = new SVGAParser(context);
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
        // Read before the convertView check; convertView is reused when offered and otherwise
        // inflated.
        UserBean userBean = userBeans.get(position);
        if(null == convertView) {
            convertView = inflater.inflate(R.layout.fans_list_item,parent,false);
        }
        ImageView fansImg = convertView.findViewById(R.id.fansImg);
        TextView sexImg = convertView.findViewById(R.id.sexImg);
        TextView wealthImg = convertView.findViewById(R.id.wealthImg);
        TextView fansName = convertView.findViewById(R.id.fansName);
        TextView focusUser = convertView.findViewById(R.id.focusUser);
        ConstraintLayout conss = convertView.findViewById(R.id.conss);
        SVGAImageView svgaImageView = convertView.findViewById(R.id.svga_img);

        GlideUtils.getGlideUtils().glideLoadToImg(context,userBean.getAvatar(),fansImg);
        fansName.setText(userBean.getName());
        // getGender() must be non-null; only "F" selects the girl icon, and any other value
        // selects the boy icon.
        if(userBean.getGender().equals("F")) {
            sexImg.setBackgroundResource(R.drawable.icon_model_girl);
        }else{
            sexImg.setBackgroundResource(R.drawable.icon_model_boy);
        }
        // getProfile() must be non-null; its current wealth class picks the badge drawn into
        // wealthImg.
        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(),wealthImg);

        // Decodes the same asset on every bind. On success the animation is set and started; on
        // failure the row is left without one.
        parser.decodeFromAssets("room_main_hot.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });

        // Both handlers capture userBean and position at bind time and call the listener without a
        // null check, so the listener must be non-null.
        focusUser.setOnClickListener(v -> {
            onClickListener.onClick(userBean.getId(),position);
        });
        conss.setOnClickListener(v -> {
            onClickListener.onUserClick(userBean,position);
        });
        return convertView;
    }

    public interface onClickListener {
        void onClick(int userId,int position);
        void onUserClick(UserBean userBean,int position);
    }


}
