/*
 * Adapter for one page of the emoji grid: it reads a window of up to STICKER_PER_PAGE items from a
 * shared list at a fixed offset and binds each item's image and name to a recycled cell.
 */
package com.belmevex.mould.live.view.eomiji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.EmojiBean;

import java.util.List;

public class StickerAdapter extends BaseAdapter {
    private Context context;
    private List<EmojiBean> emojiBeans;
    private int startIndex;

    public StickerAdapter(Context context, List<EmojiBean>_emojiBeans, int _startIndex) {
        this.context = context;
        emojiBeans = _emojiBeans;
        startIndex = _startIndex;
    }

    @Override
    public int getCount() {
        // For 23 items starting at 20 this gives min(3, 10) = 3, so the last page is shorter.
        return Math.min(emojiBeans.size() - startIndex, EmojiView.STICKER_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        return emojiBeans.get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's index in the full list, not its position on the page.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        StickerViewHolder holder;

        // A cell is inflated only when none is recycled; otherwise its holder comes back from the
        // tag, saving repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nim_emoji_picker_view, null);
            holder = new StickerViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.sticker_thumb_image);
            holder.descLabel = (TextView) convertView.findViewById(R.id.sticker_desc_label);
            convertView.setTag(holder);
        } else {
            holder = (StickerViewHolder) convertView.getTag();
        }

        int posIndex = startIndex + position;
        // A position past the list end leaves the cell unchanged rather than reading out of range.
        if (posIndex >= emojiBeans.size()) {
        } else {
            EmojiBean item = emojiBeans.get(posIndex);
            if (item != null) {
                // Loads by image id with disk caching and animation off, using the application
                // context so the request is not tied to this grid's screen.
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(item.getImgId())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate())
                        .into(holder.imageView);
                holder.descLabel.setText(item.getName());
            }
        }
        return convertView;
    }

    class StickerViewHolder {
        public ImageView imageView;
        public TextView descLabel;
    }

}
