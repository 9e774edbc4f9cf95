/*
 * Supplies rows for an AdapterView listing smashed gifts, each showing the gift icon and a "value钻
 * ×count" label. Row views are reused through a holder stored in the view's tag, so lookups happen
 * only when a row is first inflated. setData swaps the list reference and asks the view to redraw.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.SmashGiftBean;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends BaseAdapter {

    private Context context;
    private List<SmashGiftBean> giftBeanList = new ArrayList<>();

    /**
     * The list is kept by reference. Changes the caller makes later appear after the next notify,
     * and a null list makes getCount throw.
     */
    public GiftListAdapter(Context context, List<SmashGiftBean> giftBeanList) {
        this.context = context;
        this.giftBeanList = giftBeanList;
    }


    public void setData(List<SmashGiftBean> giftBeanList){
        this.giftBeanList = giftBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return giftBeanList.size();
    }

    /**
     * getItem always returns null and getItemId always returns 0. Item callbacks of the
     * AdapterView therefore get no bean or id, and the position is the only usable key.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means a new row, which is inflated without attaching it to the parent.
        // Otherwise the holder saved in the tag is reused.
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_smash_gift,viewGroup,false);
            viewHolder.imageView = view.findViewById(R.id.giftImg);
            viewHolder.textView1 = view.findViewById(R.id.giftCount);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) view.getTag();
        }
        SmashGiftBean smashGiftBean = giftBeanList.get(position);
        GlideUtils.getGlideUtils().glideLoadToSmash(view,smashGiftBean.getGift().getIcon(),viewHolder.imageView);
        // For example, a gift with value 10 and count 3 shows "10钻 ×3".
        viewHolder.textView1.setText(smashGiftBean.getGift().getValue()+"钻 ×"+smashGiftBean.getCount());

        return view;
    }

    class ViewHolder{
        ImageView imageView;
        TextView textView1;
    }
}
