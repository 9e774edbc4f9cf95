/*
 * Lists the user's owned decoration items in a RecyclerView, showing image, name, value, remaining
 * days and a use button. The button's label and background follow whether the item is in use. The
 * type given at construction picks which goods field supplies the image. Renewal and use taps are
 * reported to the listener as "renewal" or "use" with the position and item; a use tap on an
 * expired item shows a toast instead and sends nothing. setData swaps the list and redraws all
 * rows.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.DressBean;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import java.util.List;

public class RoomDressAdapter extends RecyclerView.Adapter<RoomDressAdapter.MyViewHolder> {
   private LayoutInflater inflater;
   private Context context;
   private List<DressBean> shopBeans;

    private onShopItemListener itemListener;
    private int selPosition=-1;
   /**
    * Must be non-null, since every bind calls equals on it.
    */
   private String type ;
    public RoomDressAdapter(Context context, List<DressBean> shopBeans, String type) {

       this.context=context;
       this.shopBeans=shopBeans;
       this.type=type;
       this.inflater = LayoutInflater.from(context);

    }
    public void setData(List<DressBean> shopBeans){
        this.shopBeans=shopBeans;
        notifyDataSetChanged();
    }
    public void setPostion(int position){
        this.selPosition=position;
        notifyDataSetChanged();
    }
   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = inflater.inflate(R.layout.item_room_dress, parent, false);
      return new MyViewHolder(itemView);
   }

   @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {
       final DressBean shopBean = shopBeans.get(position);
       // The "ride" type loads the goods icon; every other type loads the goods url.
       if (type.equals("ride")){
           GlideUtils.getGlideUtils().glideLoadToListRadius(context, shopBean.getGoods().getIcon(),holder.dressImage);
       }else {
           GlideUtils.getGlideUtils().glideLoadToListRadius(context, shopBean.getGoods().getUrl(),holder.dressImage);
       }
      holder.dressTitleTv.setText(shopBean.getGoods().getName());
       holder.dressValueTv.setText(shopBean.getGoods().getValue());
       holder.limitTimeTv.setText(shopBean.getRest_day());
      // Both branches set text and background, so a recycled row never keeps the previous item's
      // button state.
      if (shopBean.isIs_use()){
          holder.useTv.setText("取消使用");
          holder.useTv.setBackgroundResource(R.drawable.gradient_shop_cancle_use);
      }else {

           holder.useTv.setText("使用");
           holder.useTv.setBackgroundResource(R.drawable.gradient_db85ff_9551ff_r15);

      }
      // The listener is read when the tap happens, so a listener set after binding still receives
      // taps.
      holder.renewalTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              if (itemListener!=null){
                  itemListener.shopItem("renewal",position,shopBean);
              }

          }
      });
      holder.useTv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Only the use button checks expiry; renewal taps are forwarded whatever the status.
              if (shopBean.getStatus().equals("expire")){
                  MyToastUtil.showMyToast(context,"商品已过期");
              }else {
                  if (itemListener!=null){
                      itemListener.shopItem("use",position,shopBean);
                  }
              }

          }
      });

   }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    public interface onShopItemListener{
      void shopItem(String type,int position,DressBean shopBean);

   }
    /**
     * Optional; without it, taps on both buttons do nothing apart from the expiry toast.
     */
    public void setOnShopItemListener(onShopItemListener itemListener){
        this.itemListener=itemListener;
    }
   class MyViewHolder extends RecyclerView.ViewHolder {
      ImageView dressImage;
      TextView dressTitleTv,dressValueTv,limitTimeTv,renewalTv,useTv;
      public MyViewHolder(View itemView) {
          super(itemView);
          dressImage = itemView.findViewById(R.id.dressImage);
          dressTitleTv = itemView.findViewById(R.id.dressTitleTv);
          dressValueTv = itemView.findViewById(R.id.dressValueTv);
          limitTimeTv = itemView.findViewById(R.id.limitTimeTv);
          renewalTv = itemView.findViewById(R.id.renewalTv);
          useTv = itemView.findViewById(R.id.useTv);
      }
   }
}
