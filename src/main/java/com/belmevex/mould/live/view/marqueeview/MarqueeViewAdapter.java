/*
 * Supplies rows for an XMarqueeView from a list of LuckyRankBean records. onCreateView inflates
 * one row layout, and onBindView fills it with the user's avatar and name, the prize gift name and
 * count, and a label chosen by hammer type. It then wires a tap on the row to the optional
 * ClickListener.
 */
package com.belmevex.mould.live.view.marqueeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.LuckyRankBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class MarqueeViewAdapter extends XMarqueeViewAdapter<LuckyRankBean> {
    /**
     * Passed to Glide when loading avatars, not used for inflation.
     */
    private Context mContext;
    private ClickListener clickListener;

    public MarqueeViewAdapter(List<LuckyRankBean> datas,Context context) {
        super(datas);
        this.mContext = context;
    }

    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View onCreateView(XMarqueeView marqueeView) {
        // Inflated with a null parent, so the row is returned unattached.
        return LayoutInflater.from(marqueeView.getContext()).inflate(R.layout.home_marquee_layout, null);
    }

    @Override
    public void onBindView(View rootView, View itemView, int position) {
        LuckyRankBean homeMarqueeBean = mDatas.get(position);
        ImageView iv_head_img = itemView.findViewById(R.id.iv_head_img);
        TextView tv_nick = itemView.findViewById(R.id.tv_nick);
        TextView tv_gift_name = itemView.findViewById(R.id.tv_gift_name);
        TextView tv_gift_count = itemView.findViewById(R.id.tv_gift_count);
        TextView tv_tip2 = itemView.findViewById(R.id.tv_tip2);
        GlideUtils.getGlideUtils().glideLoadToImg(mContext, homeMarqueeBean.getUser_info().getAvatar(), iv_head_img);


        //提示文字 (蛋获得)
        if (homeMarqueeBean.getLucky_info().getPrize().getHammer_type().equals("diamond")){
            // Only "diamond" and "gold" set this label; any other hammer type leaves tv_tip2 with
            // the text it already had.
            tv_tip2.setText("彩虹蛋中获得");
        }else if (homeMarqueeBean.getLucky_info().getPrize().getHammer_type().equals("gold")){
            tv_tip2.setText("金蛋中获得");
        }

        tv_nick.setText(homeMarqueeBean.getUser_info().getName());
        tv_gift_name.setText(homeMarqueeBean.getLucky_info().getPrize().getGift().getName());
        // A get_count of 3 shows as "x3".
        tv_gift_count.setText("x" + homeMarqueeBean.getLucky_info().getGet_count());

        // The handler captures this position's bean and reads clickListener only when tapped, so a
        // listener set after binding still gets the tap.
        itemView.findViewById(R.id.cl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(homeMarqueeBean);
                }
            }
        });
    }

    /**
     * Receives the bean of the row that was tapped.
     */
    public interface ClickListener {
        void onClick(LuckyRankBean homeMarqueeBean);
    }
}
