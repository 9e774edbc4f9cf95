/*
 * Supplies smash-egg prize messages to an XMarqueeView. Each item layout is inflated with no
 * parent. Each bind writes the winner's name, a fixed phrase, the prize name and the prize image.
 */
package com.belmevex.mould.live.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.comment.SmashEggCommentBean;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.view.marqueeview.XMarqueeView;
import com.belmevex.mould.live.view.marqueeview.XMarqueeViewAdapter;

import java.util.List;

public class ImageTextAdapter extends XMarqueeViewAdapter<SmashEggCommentBean> {

    public ImageTextAdapter(List<SmashEggCommentBean>  msgBeans) {
        super(msgBeans);
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // With a null root, the item layout's root attributes are not resolved against a parent at
        // inflation time.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_text, null);
    }

    @Override
    public void onBindView(View parent, View convertView, int position) {
        SmashEggCommentBean smashEggBean = mDatas.get(position);

        TextView msgBigName = convertView.findViewById(R.id.msgBigName);
        TextView userBigWealth = convertView.findViewById(R.id.userBigWealth);

        ImageView msgBigImg = convertView.findViewById(R.id.msg_big_img);
        TextView msgBigContent = convertView.findViewById(R.id.msgBigContent);
        TextView giftBigNum = convertView.findViewById(R.id.giftBigNum);
        smashEggBean.getSmashMsgBean();

        // The bean must hold both a user bean and prize info; neither is checked for null before
        // use.
        PrizeInfo prizeInfo = smashEggBean.getCustomLuckyBean();
        msgBigName.setText(smashEggBean.getUserBean().getName());
        userBigWealth.setText("真幸运！在紫宝箱中获得");
        msgBigContent.setText(prizeInfo.getPrize_name());
        GlideUtils.getGlideUtils().glideLoadToUrlNormal(prizeInfo.getPrize_img(), msgBigImg);
    }

}
