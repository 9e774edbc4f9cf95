/*
 * Displays room background choices in a RecyclerView, with the last entry drawn as a fixed
 * custom-background tile instead of a loaded picture. A check overlay marks the row at
 * selPosition, and the caller moves it with setSelPosition. Both setSelPosition and setList redraw
 * every row. Tapping a tile reports its bean and position to the listener if one is set.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.BackgroundBgBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class RoomBgSettingAdapter extends RecyclerView.Adapter<RoomBgSettingAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<BackgroundBgBean> beanList;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 marks no row, so no check overlay shows until a position is set.
     */
    private int selPosition=-1;

    public RoomBgSettingAdapter(List<BackgroundBgBean> beanList, Context context) {
        this.beanList=beanList;
        this.context=context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
        notifyDataSetChanged();
    }
    public void setList(List<BackgroundBgBean> beanList) {
        this.beanList = beanList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_room_bg_set, parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        BackgroundBgBean bean = beanList.get(position);
        // Only the final position gets the fixed drawable. Its pending Glide request is cleared
        // and the image emptied first, so a recycled view cannot later show a picture loaded for
        // another row.
        if (position == beanList.size()-1){
            Glide.with(holder.bgImage).clear(holder.bgImage);
            holder.bgImage.setImageDrawable(null);
            holder.bgImage.setBackgroundResource(R.drawable.ic_set_customer_roombg);
        }else {
            GlideUtils.getGlideUtils().glideLoadToListRadius(context,bean.getPicture(),holder.bgImage);
        }
        // Both branches set visibility, so a recycled holder does not keep a stale check mark.
        if (selPosition == position){
            holder.selectBgImage.setVisibility(View.VISIBLE);
        }else {
            holder.selectBgImage.setVisibility(View.GONE);
        }
        holder.bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is ignored when no listener is registered.
                if (mOnItemClickListener!=null)
                mOnItemClickListener.onItemClick(bean,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }
    public interface OnItemClickListener{
        void onItemClick(BackgroundBgBean bean,int position);
    }
  class MyViewHolder extends BaseViewHolder {
       ImageView bgImage,selectBgImage;
      MyViewHolder(View itemView) {
         super(itemView);
         bgImage=itemView.findViewById(R.id.bg_image);
         selectBgImage=itemView.findViewById(R.id.selectBg_image);
          ViewGroup.LayoutParams layoutParams = bgImage.getLayoutParams();

          // Sizes each tile to 30% of the display width minus a small margin. For example, on a
          // 1080-pixel display where dip2px(5) returns 15, the width is 324 - 15 = 309 pixels.
          // This runs once per holder, not on each bind.
          layoutParams.width=(int)(BaseUtils.getDisplayWidth()*0.3-DpUtils.dip2px(5));
          bgImage.setLayoutParams(layoutParams);
      }
   }
}
