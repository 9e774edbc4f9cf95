/*
 * Binds one page of a shared backpack list into a grid. Each instance covers the window that
 * starts at startIndex and holds at most STICKER_PER_PAGE entries, so page p of the pager passes p
 * * 8. Positions the grid hands in are page-relative, and each is offset by startIndex before the
 * list is read. Smash-egg entries get a fixed look; other gifts show an icon, name, price, count,
 * selection border and an extra tag.
 */
package com.belmevex.mould.live.view.room_package_gift;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.BackPackBean;
import com.belmevex.mould.live.bean.BackSmashEggBean;
import com.belmevex.mould.live.utils.Animator.ScaleAnimatorUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomPackageGiftAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, not copied, so contents the owner replaces in place show up on the next
     * bind.
     */
    private List<BackPackBean> giftBeans;
    private int startIndex;//每页礼物起始位置

    public RoomPackageGiftAdapter(Context context, List<BackPackBean> stickers, int startIndex) {
        this.context = context;
        this.giftBeans = stickers;
        this.startIndex = startIndex;
    }

    @Override
    public int getCount() {
        // Remaining entries from startIndex, capped at one page: with 19 entries and startIndex 16
        // this is min(3, 8) = 3, and a full page gives 8.
        return Math.min(giftBeans.size() - startIndex, RoomPackageGiftLayoutView.STICKER_PER_PAGE);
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
        // Rows are recycled through the holder stored as the view tag, so each branch below sets
        // visibility both ways; otherwise a recycled row would keep the previous item's state.
        StickerViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_gift_picker_view, null);
            viewHolder = new StickerViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            viewHolder.giftName = convertView.findViewById(R.id.giftName);
            viewHolder.giftPrice = convertView.findViewById(R.id.giftPrice);
            viewHolder.conss = convertView.findViewById(R.id.conss);
            viewHolder.giftNum = convertView.findViewById(R.id.giftNum);
            viewHolder.special_tv = convertView.findViewById(R.id.special_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StickerViewHolder) convertView.getTag();
        }
        int pos = startIndex + position;
        // Out-of-range or null entries return the view as it is, without rebinding.
        if (pos >= giftBeans.size()) {
            return convertView;
        }
        BackPackBean backPackBean = giftBeans.get(pos);
        if (backPackBean == null) {
            return convertView;
        }
        // Checked first so egg entries never take the selection border or animation. Count and
        // price are hidden, though the price text is still filled.
        if (backPackBean instanceof BackSmashEggBean) {
            viewHolder.giftName.setText("开福待");
            viewHolder.giftNum.setVisibility(View.INVISIBLE);
            viewHolder.giftPrice.setVisibility(View.INVISIBLE);
            viewHolder.special_tv.setVisibility(View.GONE);
            viewHolder.giftPrice.setText(String.valueOf(backPackBean.getGiftBean().getValue()));
            viewHolder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border_null));
            GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.egg_egg, viewHolder.imageView);
        } else {
            // A chosen gift gets the highlighted border and replays the scale animation on every
            // bind.
            if (backPackBean.getGiftBean().isChose()) {
                viewHolder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border));
                ScaleAnimatorUtils.startAnimator(viewHolder.imageView);
            } else {
                viewHolder.conss.setBackground(context.getResources().getDrawable(R.drawable.gift_border_null));
            }
            // Only gifts whose animate_type is exactly "frame" hide the extra tag; every other
            // value shows it.
            if (backPackBean.getGiftBean().getAnimate_type().equals("frame")) {
                viewHolder.special_tv.setVisibility(View.GONE);
            } else {
                viewHolder.special_tv.setVisibility(View.VISIBLE);
            }
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(backPackBean.getGiftBean().getIcon(), viewHolder.imageView);
            viewHolder.giftPrice.setVisibility(View.VISIBLE);
            viewHolder.giftPrice.setText(String.valueOf(backPackBean.getGiftBean().getValue()));
            viewHolder.giftName.setText(backPackBean.getGiftBean().getName());
            viewHolder.giftNum.setVisibility(View.VISIBLE);
            viewHolder.giftNum.setText("x" + backPackBean.getNumber());
        }
        return convertView;
    }

    class StickerViewHolder {
        public ImageView imageView;
        public TextView giftName;
        public TextView giftNum;
        public TextView giftPrice;
        private ConstraintLayout conss;
        private TextView special_tv;
    }
}
