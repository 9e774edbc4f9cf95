/*
 * Binds one page of a shared random-gift list into a grid, covering at most STICKER_PER_PAGE
 * entries from startIndex. Page-relative positions are offset by startIndex before the list is
 * read. Each bound cell shows the icon, price and name, plus a border that reflects the bean's
 * chosen flag.
 */
package com.belmevex.mould.live.view.room_random_gift;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RandomGiftBean;
import com.belmevex.mould.live.utils.Animator.ScaleAnimatorUtils;
import com.belmevex.mould.live.utils.Animator.SpringInterpolator;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomRandomGiftAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so the owner's in-place updates are seen on the next bind.
     */
    private List<RandomGiftBean> giftBeans;
    private int startIndex;//每页礼物起始位置

    public RoomRandomGiftAdapter(Context context, List<RandomGiftBean> stickers, int startIndex) {
        this.context = context;
        this.giftBeans = stickers;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // With 10 entries and startIndex 8, this is min(2, 8) = 2 cells.
        return Math.min(giftBeans.size() - startIndex, RoomRandomGiftLayoutView.STICKER_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return giftBeans.get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        return position + startIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are reused through the holder kept in the tag. special_tv is looked up, but this
        // adapter never changes it.
        StickerViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_gift_picker_view, null);
            viewHolder = new StickerViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            viewHolder.giftName = convertView.findViewById(R.id.giftName);
            viewHolder.giftPrice = convertView.findViewById(R.id.giftPrice);
            viewHolder.special_tv = convertView.findViewById(R.id.special_tv);
            viewHolder.conss = convertView.findViewById(R.id.conss);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StickerViewHolder) convertView.getTag();
        }
        int pos = startIndex + position;
        // Out-of-range or null entries return the view unchanged.
        if (pos >= giftBeans.size()) {
            return convertView;
        }
        RandomGiftBean backPackBean = giftBeans.get(pos);
        if (backPackBean == null) {
            return convertView;
        }
        // Both branches set the background, so a recycled cell drops an old highlight. A chosen
        // bean also replays the scale animation on every bind.
        if (backPackBean.isChose()) {
            viewHolder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border));
            ScaleAnimatorUtils.startAnimator(viewHolder.imageView);
        } else {
            viewHolder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border_null));
        }
        GlideUtils.getGlideUtils().glideLoadWoidtheigh(backPackBean.getIcon(), viewHolder.imageView);
        // Concatenation turns the value into a String, so setText never reads a numeric value as a
        // resource id.
        viewHolder.giftPrice.setText(backPackBean.getValue() + "");
        viewHolder.giftName.setText(backPackBean.getName());
        return convertView;
    }

    /**
     * Animates scaleX and scaleY on the image with a SpringInterpolator of 0.4 over 2000 ms.
     */
    private void start(ImageView imageView) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0.1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleY", 0.1f, 0.5f),
                PropertyValuesHolder.ofFloat("scaleX", 0.15f, 1.5f),
                PropertyValuesHolder.ofFloat("scaleY", 0.15f, 1.5f));
        anim.setInterpolator(new SpringInterpolator(0.4f));
        anim.setDuration(2000);
        anim.start();
    }

    class StickerViewHolder {
        public ImageView imageView;
        public TextView giftName;
        public TextView giftPrice;
        private ConstraintLayout conss;
        private TextView special_tv;
    }
}
