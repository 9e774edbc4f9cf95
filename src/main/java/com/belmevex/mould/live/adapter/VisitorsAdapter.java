/*
 * Backs a ListView of visitor profiles, each row showing an avatar, a name, a gender badge, a
 * wealth badge and an SVGA animation, with two tap targets. One SVGAParser, created with the
 * adapter, decodes the bundled room_main_hot.svga asset on every bind and starts it on that row's
 * animation view when decoding completes. Taps go to the listener given to the constructor. The
 * focus button reports the user id; a tap on the row body reports the whole UserBean.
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

public class VisitorsAdapter extends BaseAdapter {

    private List<UserBean> userBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Must be non-null, since both row click handlers call it without a check.
     */
    private onClickListener onClickListener;
    /**
     * Shared by all rows, so each bind reuses this one parser rather than creating another.
     */
    private SVGAParser parser;

    public VisitorsAdapter(Context context, List<UserBean> userBeans, VisitorsAdapter.onClickListener onClickListener) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserBean userBean = userBeans.get(position);
        // Reuses a recycled row when one is given; every view below is rebound, so nothing from
        // the previous user stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_visitors_layout, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.fansImg);
        TextView sexImg = convertView.findViewById(R.id.sexImg);
        TextView wealthImg = convertView.findViewById(R.id.wealthImg);
        TextView fansName = convertView.findViewById(R.id.fansName);
        TextView focusUser = convertView.findViewById(R.id.focusUser);
        ConstraintLayout conss = (ConstraintLayout) convertView.findViewById(R.id.conss);
        final SVGAImageView svga_img = convertView.findViewById(R.id.svga_img);
        GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), image);
        fansName.setText(userBean.getName());
        // getGender() must be non-null; anything but "F" shows the boy icon.
        if (userBean.getGender().equals("F")) {
            sexImg.setBackgroundResource(R.drawable.icon_model_girl);
        } else {
            sexImg.setBackgroundResource(R.drawable.icon_model_boy);
        }
        // getProfile() must be non-null here; unlike SearchAdapter, there is no profile check
        // before reading the wealth class.
        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(),wealthImg);
        // The same asset is decoded on every bind. onComplete sets it on the svga_img captured for
        // this row and starts it; onError leaves the view as it was.
        parser.decodeFromAssets("room_main_hot.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svga_img.setVideoItem(videoItem);
                svga_img.startAnimation();
            }

            @Override
            public void onError() {

            }
        });


        // The focus button reports only the user id and position, while a tap on the row body
        // below reports the full UserBean.
        focusUser.setOnClickListener(v -> onClickListener.onClick(userBean.getId(),position));

        conss.setOnClickListener(v -> onClickListener.onUserClick(userBean,position));

        return convertView;
    }

    /**
     * Implementers supply all three methods; the rows built here call onClick and onUserClick.
     */
    public interface onClickListener {
        void onClick(int userId,int postion);
        void onClickDelete(UserBean userBean, int position);
        void onUserClick(UserBean userBean, int position);
    }
}
