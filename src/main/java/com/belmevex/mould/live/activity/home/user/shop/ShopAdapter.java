/*
 * Binds a list of ShopBean items into grid cells, highlights one cell and forwards taps to a
 * listener. The type given at construction picks the image source: "ride" shows the icon with a
 * play button, and any other type shows the url image with no button. Cell taps and play taps go
 * to onShopItemListener, and the owner decides the highlight by calling setPostion.
 */
package com.belmevex.mould.live.activity.home.user.shop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.ShopBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.MyViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private List<ShopBean> shopBeans;
    private String type;
    /**
     * -1 means no cell is highlighted, and any index outside the list behaves the same way.
     */
    private int selPosition = -1;

    public ShopAdapter(Context context, List<ShopBean> shopBeans,String type) {
        this.context = context;
        this.shopBeans = shopBeans;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and rebinds every cell.
     */
    public void setData(List<ShopBean> shopBeanList) {
        this.shopBeans = shopBeanList;
        notifyDataSetChanged();
    }

    /**
     * A full rebind clears the old highlight and draws the new one.
     */
    public void setPostion(int position){
        this.selPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type uses this same item layout.
        View view = inflater.inflate(R.layout.item_shop_vehicle, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        ShopBean shopBean = shopBeans.get(position);

        // type must not be null, since equals is called on it.
        if (type.equals("ride")){
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(shopBean.getIcon(), holder.vehicle_shop_image);
            holder.playBtn.setVisibility(View.VISIBLE);
        }else{
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(shopBean.getUrl(), holder.vehicle_shop_image);
            holder.playBtn.setVisibility(View.GONE);
        }


        holder.headWear_shop_title.setText(shopBean.getName());

        // Price and expiry text are joined with no separator, the price in black and the expiry in
        // grey. For example, value "30" and expire_text "7天" show as "307天".
        String str = "<font color=\"" +
                "#000000" +
                "\">" + shopBean.getValue() + "</font>" +
                "<font color=\"" +
                "#888888" +
                "\">" + shopBean.getExpire_text() + "</font>";
         holder.headWear_shop_num.setText(Html.fromHtml(str));

        // Both branches set a background, so a recycled view never keeps a stale highlight.
        if (selPosition == position){
            holder.shopImage.setBackgroundResource(R.drawable.layer_shop_sel_white_r15);
        }else{
            holder.shopImage.setBackgroundResource(R.drawable.layer_shop_white_r15);
        }


        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener!=null){
                    itemListener.showSvgn(shopBean);
                }
            }
        });

        holder.dressCons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener!=null){
                    // position is the index at bind time; setPostion rebinds all cells, so these
                    // listeners are refreshed after each selection.
                    itemListener.shopItem(position,shopBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView vehicle_shop_image;
        TextView headWear_shop_title;
        TextView headWear_shop_num;
        Button playBtn;
        ImageView shopBgImage;
        ConstraintLayout dressCons;
        ImageView shopImage;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            dressCons = itemView.findViewById(R.id.dressCons);
            shopBgImage = itemView.findViewById(R.id.shopBgImage);
            shopImage = itemView.findViewById(R.id.shopImage);
            vehicle_shop_image = itemView.findViewById(R.id.vehicle_shop_image);
            headWear_shop_title = itemView.findViewById(R.id.headWear_shop_title);
            headWear_shop_num = itemView.findViewById(R.id.headWear_shop_num);
            playBtn = itemView.findViewById(R.id.playBtn);

            vehicle_shop_image.getLayoutParams();

            // 背景宽度为屏幕宽度的一半减去15dp
            ViewGroup.LayoutParams layoutParams1 = shopBgImage.getLayoutParams();
             // Each cell background is half the display width minus 15dp. With a display width of
             // 1080 px and dip2px(15) returning 45, the width is 540 - 45 = 495.
             layoutParams1.width = (int) (((double) BaseUtils.getDisplayWidth()) * 0.5 - DpUtils.dip2px(15));
           shopBgImage.setLayoutParams(layoutParams1);
        }
    }


    /**
     * Null until set; taps are ignored until then.
     */
    private onShopItemListener itemListener;

    public void setOnShopItemListener(onShopItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface onShopItemListener {
        void shopItem(int position,ShopBean shopBean);
        void showSvgn(ShopBean shopBean);
    }

}
