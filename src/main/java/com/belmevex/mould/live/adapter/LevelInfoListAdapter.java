/*
 * Lists level rows for two tables: wealth when type is 1, charm otherwise. setType changes the
 * mode and replaces the rows in the same list, then refreshes. getView uses the matching
 * GlideUtils loader and resets whatever the other mode may have left on a recycled row.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.LevelInfoBean;
import com.belmevex.mould.live.bean.PayGoldMoneyItemBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 等级信息-魅力等级&财富等级
 */

public class LevelInfoListAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list with the caller's list. That list must be
     * mutable, because setType clears it and refills it in place.
     */
    private List<LevelInfoBean> payItemBeans = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Starts at 0, so rows use the charm branch until setType is called.
     */
    private int type;

    public LevelInfoListAdapter(Context context, List<LevelInfoBean> payItemBeans) {
        this.payItemBeans = payItemBeans;
        inflater = LayoutInflater.from(context);
    }

    public void setType(int type, List<LevelInfoBean> payItemBeans) {
        this.type = type;
        // Clear runs before addAll. If the argument is the same list object as the stored one, it
        // is emptied first and the adapter ends up with no rows.
        this.payItemBeans.clear();
        this.payItemBeans.addAll(payItemBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return payItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_level_info, parent, false);
        }
        LevelInfoBean levelInfoBean = payItemBeans.get(position);
        TextView levelTv = convertView.findViewById(R.id.level_tv);
        TextView iconTv = convertView.findViewById(R.id.icon_tv);
        TextView experienceTv = convertView.findViewById(R.id.experience_tv);
        levelTv.setText(levelInfoBean.getLevel());
        // type 1 为财富等级，其余为魅力等级
        if (type == 1) {
            GlideUtils.getGlideUtils().glideLoadToWealth(levelInfoBean.getIcon_value(), iconTv);
            GlideUtils.getGlideUtils().glideEnterView(levelInfoBean.getIcon_value(), experienceTv);
            experienceTv.setText("");
        } else {
            GlideUtils.getGlideUtils().glideLoadToCharm(levelInfoBean.getIcon_value(), iconTv);
            experienceTv.setText(levelInfoBean.getExperience());
            experienceTv.setBackground(null);
        }
        return convertView;
    }

    public interface onClickListener {
        void onClick(PayGoldMoneyItemBean payItemBean);
    }
}
