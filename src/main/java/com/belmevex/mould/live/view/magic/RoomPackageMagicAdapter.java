/*
 * Adapts one page of a DressBean list for a grid: a window that starts at startIndex and holds at
 * most STICKER_PER_PAGE items. Each cell shows the item's goods image and name, its rest_day text
 * in the price view, a border marking the chosen item, and an "in use" label. The list reference
 * comes from the layout view, which creates one adapter per page over its single list, so edits to
 * that list appear once the grid redraws.
 */
package com.belmevex.mould.live.view.magic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.DressBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

/**
 * 道具相关
 */
public class RoomPackageMagicAdapter extends BaseAdapter {

    private int startIndex;
    private List<DressBean> giftBeans;
    private Context context;

    public RoomPackageMagicAdapter(Context context, List<DressBean> giftBeans, int startIndex) {
        this.context = context;
        this.giftBeans = giftBeans;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // Example: 19 items with startIndex 16 gives min(3, 8) = 3 cells; an empty list on page 0
        // gives min(0, 8) = 0.
        return Math.min(giftBeans.size() - startIndex, RoomPackageMagicLayoutView.STICKER_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return giftBeans.get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's absolute index in the full list, not its position in this page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StickerViewHolder holder;
        // Recycled cells reuse the holder stored in the tag, so the findViewById lookups happen
        // only once per cell view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_gift_picker_view, null);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
            holder.giftPrice = (TextView) convertView.findViewById(R.id.giftPrice);
            holder.conss = convertView.findViewById(R.id.conss);
            holder.giftNum = (TextView) convertView.findViewById(R.id.giftNum);
            holder.special_tv = (TextView) convertView.findViewById(R.id.special_tv);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }

        final int index = startIndex + position;

        // An index past the end of the list returns the cell without binding it.
        if (index >= giftBeans.size()) {
            return convertView;
        }

        final DressBean giftBean = giftBeans.get(index);
        // A null entry also leaves the cell untouched, so a recycled view keeps whatever it showed
        // before.
        if (giftBean == null) {
            return convertView;
        }

        // Only the border depends on isChose; both branches set the in-use label the same way from
        // isIs_use.
        if (giftBean.isChose()) {
            holder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border));
            if (giftBean.isIs_use()) {
                holder.special_tv.setVisibility(View.VISIBLE);
                holder.special_tv.setText("使用中");
            } else {
                holder.special_tv.setVisibility(View.GONE);
            }
        } else {
            holder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border_null));
            if (giftBean.isIs_use()) {
                holder.special_tv.setVisibility(View.VISIBLE);
                holder.special_tv.setText("使用中");
            } else {
                holder.special_tv.setVisibility(View.GONE);
            }
        }
        // getGoods() is dereferenced without a check, so each non-null item needs its goods set.
        GlideUtils.getGlideUtils().glideLoadToUrlNormal(giftBean.getGoods().getUrl(), holder.imageView);
        // The price view shows rest_day text, and the next line clears its compound drawables so
        // no icon sits beside it.
        holder.giftPrice.setText(giftBean.getRest_day());
        holder.giftName.setText(giftBean.getGoods().getName());
        holder.giftPrice.setCompoundDrawables(null, null, null, null);

        return convertView;
    }

    /**
     * Caches the cell's child views; conss carries the selection border and special_tv the in-use
     * label.
     */
    class StickerViewHolder {
        public ImageView imageView;
        public TextView giftName;
        public TextView giftPrice;
        public TextView giftNum;
        private ConstraintLayout conss;
        private TextView special_tv;
    }
}
