/*
 * Supplies the cells for one page of a gift grid, viewing a window of at most STICKER_PER_PAGE
 * gifts that starts at startIndex in a list shared with the other pages. Grid positions are offset
 * by startIndex to reach the list, and inflated cells keep a view holder in their tag for reuse.
 * Each cell shows the gift icon, name and value, adds a border and a scale animation when the gift
 * is chosen, and shows a marker when the animation type is not "frame".
 */
package com.belmevex.mould.live.view.room_gift;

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
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.utils.Animator.ScaleAnimatorUtils;
import com.belmevex.mould.live.utils.Animator.SpringInterpolator;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomGiftAdapter extends BaseAdapter {
    /**
     * The caller's list is stored as is, so changes its owner makes show up on the next getCount
     * or getView.
     */
    private List<GiftBean> giftBeans;
    private Context context;

    /**
     * Index in giftBeans of this page's first cell.
     */
    private int startIndex;
    class StickerViewHolder{
        public ImageView imageView;
        public TextView giftName;
        public TextView giftPrice;
        private TextView special_tv; //是否是特效礼物
        private ConstraintLayout conss;
    }
    public RoomGiftAdapter(Context context, List<GiftBean> giftBeans, int startIndex) {
        this.context = context;
        this.giftBeans = giftBeans;
        this.startIndex = startIndex;
    }
    @Override
    public int getCount() {
        // E.g. 19 gifts with startIndex 16 leaves 3 cells; with startIndex 8, 11 remain and are
        // capped at 8.
        int theSize = this.giftBeans.size() - this.startIndex;
        return  Math.min(theSize, RoomGiftLayoutView.STICKER_PER_PAGE);

    }

    @Override
    public Object getItem(int position) {
        return giftBeans.get(this.startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        // The absolute list index, so ids differ between pages.
        return  this.startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StickerViewHolder holder = null;
        int theIndex = position + startIndex;
        // A cell is inflated only when there is no recycled view; the holder goes in the tag so
        // reuse skips the lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_gift_picker_view, null);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            holder.giftName = (TextView) convertView.findViewById(R.id.giftName);
            holder.giftPrice = (TextView) convertView.findViewById(R.id.giftPrice);
            holder.special_tv = (TextView) convertView.findViewById(R.id.special_tv);
            holder.conss = (ConstraintLayout) convertView.findViewById(R.id.conss);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }
        // An index past the end, e.g. after the list shrank, returns the cell without binding
        // data.
        if (theIndex >= giftBeans.size())
            return convertView;

        final GiftBean GiftBean = giftBeans.get(theIndex);
        if (GiftBean == null) {
            return convertView;
        }
        // Both branches set the border because a recycled cell may still carry the previous gift's
        // border; the chosen gift's icon is also animated each time it is bound.
        if(GiftBean.isChose()){
            holder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border));
            ScaleAnimatorUtils.startAnimator(holder.imageView);
        }else {
            holder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border_null));
        }
        GlideUtils.getGlideUtils().glideLoadWoidtheigh(GiftBean.getIcon(), holder.imageView);
        // Only animation type "frame" hides the marker; any other type shows it.
        if(GiftBean.getAnimate_type().equals("frame")){
            holder.special_tv.setVisibility(View.GONE);
        }else {
            holder.special_tv.setVisibility(View.VISIBLE);
        }
        // Concatenating with an empty string turns the value into text for display.
        holder.giftPrice.setText(""+GiftBean.getValue());
        holder.giftName.setText(GiftBean.getName());
        return convertView;
    }

    /**
     * Runs a spring-interpolated scale animation on the given icon for 2000 ms.
     */
    private void start(ImageView iv) {
        ObjectAnimator mScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(iv,
                PropertyValuesHolder.ofFloat("scaleX", 0.1F, 0.5F),
                PropertyValuesHolder.ofFloat("scaleY", 0.1F, 0.5F),
                PropertyValuesHolder.ofFloat("scaleX", 0.15F, 1.5F),
                PropertyValuesHolder.ofFloat("scaleY", 0.15F, 1.5F));
        mScaleAnimator.setInterpolator(new SpringInterpolator(0.4F));
        mScaleAnimator.setDuration(2000);
        mScaleAnimator.start();
    }
}
