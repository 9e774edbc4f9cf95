/*
 * Lists win records in a ListView, each row a prize icon, a name and a value field. The type field
 * sets the display mode. "time", the default, turns the value field into the record's win time;
 * any other value shows the total value beside a diamond icon. Records without a gift use the
 * bundled diamond image and the gold string as their name. setType only stores the mode, so the
 * host refreshes the list for it to show.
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
import com.belmevex.mould.live.bean.WinRecordBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.TimeUtils;

import java.util.List;

/**
 * Description:砸金蛋
 */
public class WinRecordAdapter extends BaseAdapter {
    private List<WinRecordBean> winRecordBeans;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Compared with equals, so it must not be null; "time" shows win times, and any other string
     * shows values.
     */
    private String type = "time";

    public WinRecordAdapter(Context context, List<WinRecordBean> winRecordBeans) {
        this.context = context;
        this.winRecordBeans = winRecordBeans;
        inflater = LayoutInflater.from(context);
    }

    public String getType() {
        return type;
    }

    /**
     * Takes effect on the next getView calls; visible rows redraw only after notifyDataSetChanged.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return winRecordBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return winRecordBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final WinRecordBean winRecordBean = winRecordBeans.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.smashwin_record_list_item, parent, false);
        }
        ImageView giftImg = convertView.findViewById(R.id.giftImg);
        TextView giftName = convertView.findViewById(R.id.giftName);
        TextView giftValue = convertView.findViewById(R.id.giftValue);
        // A null record leaves the row showing whatever the recycled view last held.
        if (winRecordBean != null) {
            boolean hasGift = !EmptyUtils.isEmpty(winRecordBean.getGift());
            // Without a gift, the name is the gold string, with a count suffix only above 1: count
            // 3 gives gold + "×3", and count 1 gives just gold. The value is total_value followed
            // by the gold string.
            if (!hasGift) {
                GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.ic_pay_diamond, giftImg);
                giftValue.setText(winRecordBean.getTotal_value() + context.getResources().getString(R.string.gold));
                if (winRecordBean.getActual_count() > 1) {
                    giftName.setText(context.getResources().getString(R.string.gold) + "×" + winRecordBean.getActual_count());
                } else {
                    giftName.setText(context.getResources().getString(R.string.gold));
                }
            } else {
                GlideUtils.getGlideUtils().glideLoadToImg(context, winRecordBean.getGift().getIcon(), giftImg);
                giftValue.setText(winRecordBean.getTotal_value() + context.getResources().getString(R.string.gold));
            }

            // Time mode overwrites the value text set above with the win time and clears any
            // diamond icon that a recycled row got in value mode.
            if (type.equals("time")) {
                giftValue.setCompoundDrawables(null, null, null, null);
                giftValue.setText(TimeUtils.getWinRecordTime(winRecordBean.getCreated_at()));
                // Records without a gift keep the gold label set above
                if (hasGift) {
                    // Both branches give gifted rows "×count", even when the count is 1.
                    if (winRecordBean.getActual_count() > 1) {
                        giftName.setText(winRecordBean.getGift().getName() + "×" + winRecordBean.getActual_count());
                    } else {
                        giftName.setText(winRecordBean.getGift().getName() + "×" + winRecordBean.getActual_count());
                    }
                }
            } else {
                // setCompoundDrawables needs explicit bounds, so the diamond is sized to its
                // minimum width and height. Value mode then shows the bare total_value beside it.
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_pay_diamond);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                giftValue.setCompoundDrawables(drawable, null, null, null);
                giftValue.setText(String.valueOf(winRecordBean.getTotal_value()));
                // Gift names carry the count in this mode too, for example name "×2". Rows without
                // a gift keep the gold label set above.
                if (hasGift) {
                    giftName.setText(winRecordBean.getGift().getName() + "×" + winRecordBean.getActual_count());
                }
            }
        }
        return convertView;
    }

}
