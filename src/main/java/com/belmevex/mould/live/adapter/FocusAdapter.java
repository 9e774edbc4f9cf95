/*
 * Shows a list of users, one row each, with avatar, name, gender icon, signature, wealth level and
 * a follow label. Each getView call refills every field, because rows are recycled. Each bind also
 * decodes an SVGA animation from assets with the one shared parser and plays it in that row. Taps
 * on the follow label and on the row container go to the caller's onClickListener with the row
 * position. The list is stored as passed, so later changes to it show only after
 * notifyDataSetChanged.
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

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

/**
 * 粉丝adapter
 */

public class FocusAdapter extends BaseAdapter {

    private Context context;
    private List<UserBean> userBeans;
    private LayoutInflater inflater;
    private onClickListener onClickListener;
    private String type;
    /**
     * Created once in the constructor and reused by every row's decode call, so no bind builds its
     * own parser.
     */
    private SVGAParser parser;


    public FocusAdapter(Context context, List<UserBean> userBeans, String type, onClickListener onClickListener) {
        this.context = context;
        this.userBeans = userBeans;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
        this.onClickListener = onClickListener;
        this.parser = new SVGAParser(context);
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
        // The position doubles as the id, so ids move when rows are inserted or removed.
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A layout is inflated only when no recycled row is offered. A reused row still holds the
        // last user's values until the lines below overwrite them.
        if (view == null) {
            view = inflater.inflate(R.layout.fans_list_item, viewGroup, false);

        }

        // There is no view holder, so every bind looks up each child view again.
        ImageView fansImg = (ImageView) view.findViewById(R.id.fansImg);
        TextView sexImg = (TextView) view.findViewById(R.id.sexImg);
        TextView wealthImg = (TextView) view.findViewById(R.id.wealthImg);
        TextView fansName = (TextView) view.findViewById(R.id.fansName);
        TextView focusUser = (TextView) view.findViewById(R.id.focusUser);
        View img_bg = view.findViewById(R.id.img_bg);
        TextView tvPalying = (TextView) view.findViewById(R.id.tv_palying);
        TextView tvSign = (TextView) view.findViewById(R.id.tv_sign);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        SVGAImageView svgImg = (SVGAImageView) view.findViewById(R.id.svga_img);
        ConstraintLayout conss = (ConstraintLayout) view.findViewById(R.id.conss);
        UserBean userBean = userBeans.get(position);
        GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), fansImg);
        fansName.setText(userBean.getName());
        // Any gender other than "F" gets the boy icon.
        if (userBean.getGender().equals("F")) {
            sexImg.setBackgroundResource(R.drawable.icon_model_girl);
        } else {
            sexImg.setBackgroundResource(R.drawable.icon_model_boy);
        }
        // The text is cleared rather than left alone, so a recycled row does not keep the previous
        // user's signature.
        if (!StringUtil.isEmpty(userBean.getSignature())){
            tvSign.setText(userBean.getSignature());
        } else {
            tvSign.setText("");
        }
        GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), wealthImg);

        // Only "M" selects find_he; any other value, "F" included, selects find_she.
        if (userBean.getGender().equals("M")) {
            focusUser.setText(R.string.find_he);
        } else {
            focusUser.setText(R.string.find_she);
        }
        // Decoding runs through the parser's callback. On success, the animation is set on the
        // svgImg captured for this bind and started. onError does nothing, so the view keeps what
        // it already showed.
        parser.decodeFromAssets("room_main_hot.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgImg.setVideoItem(videoItem);
                //开始播放动画
                svgImg.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
        // onClickListener is called without a null check, so the constructor must get a non-null
        // one. The position is fixed when the row is bound.
        focusUser.setOnClickListener(v -> onClickListener.onClick(userBean.getId(), position));
         // The row container reports the whole bean, while the follow label reports only the user
         // id.
         conss.setOnClickListener(v->onClickListener.onUserClick(userBean,position));


        return view;
    }

    public interface onClickListener {
        void onClick(int userId, int position);
        void onUserClick(UserBean userBean, int position);
    }


}
