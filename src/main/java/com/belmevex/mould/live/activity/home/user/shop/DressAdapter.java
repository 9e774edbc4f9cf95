/*
 * Shows the user's dress items (ride or headdress goods) as list rows, each with an image, name,
 * value, remaining days and a use or cancel-use button. The owner passes the list and a type
 * string at construction; the type picks which image field loads. Row taps do no work themselves:
 * they go to an onShopItemListener callback with an action string, the row position and its bean,
 * and the owner does the request and the list update.
 */
package com.belmevex.mould.live.activity.home.user.shop;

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

public class DressAdapter extends RecyclerView.Adapter<DressAdapter.MyViewHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<DressBean> shopBeans;
    private int selPosition = -1;
    private boolean userType;
    private DressAdapter.onShopItemListener itemListener;
    private String type;
    /**
     * type must not be null, since onBindViewHolder calls equals on it for every row.
     */
    public DressAdapter(Context context, List<DressBean> shopBeans, String type) {
        this.context = context;
        this.shopBeans = shopBeans;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference rather than copying, so later in-place edits by the caller show
     * after a notify call.
     */
    public void setData(List<DressBean> shopBeans){
        this.shopBeans = shopBeans;
        notifyDataSetChanged();
    }

    public void setPostion(int pos, boolean userType){
        this.selPosition = pos;
        this.userType = userType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_shop_dress, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        DressBean shopBean = shopBeans.get(position);
        // The "ride" type loads the goods icon; any other type, including "headdress", loads the
        // goods url.
        if (type.equals("ride")) {
            GlideUtils.getGlideUtils().glideLoadToListRadius(context, shopBean.getGoods().getIcon(), holder.dressImage);
        }else {
            GlideUtils.getGlideUtils().glideLoadToListRadius(context, shopBean.getGoods().getUrl(), holder.dressImage);
        }
        holder.dressTitleTv.setText(shopBean.getGoods().getName());
        holder.dressValueTv.setText(shopBean.getGoods().getValue());
        holder.limitTimeTv.setText(shopBean.getRest_day());
        // The button text and background follow is_use, so flipping that flag and notifying is
        // enough to redraw the button state.
        if (shopBean.isIs_use()){
            holder.useTv.setText("取消使用");
            holder.useTv.setBackgroundResource(R.drawable.gradient_shop_cancle_use);
        }else {
            holder.useTv.setText("使用");
            holder.useTv.setBackgroundResource(R.drawable.gradient_db85ff_9551ff_r15);
        }

        // A new listener is set on each bind, capturing this bind's position and bean, so a
        // recycled holder always reports its current row.
        holder.renewalTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null){
                    itemListener.shopItem("renewal", position, shopBean);
                }
            }
        });

        holder.useTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An expired item shows a toast and never reaches the listener; renewal has no
                // such check, so expired items can still be renewed.
                if (shopBean.getStatus().equals("expire")) {
                    MyToastUtil.showMyToast(context, "商品已过期");
                    return;
                }
                if (itemListener != null){
                    itemListener.shopItem("use", position, shopBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return shopBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView dressImage;
        TextView dressTitleTv, dressValueTv, limitTimeTv, renewalTv, useTv;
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



    public void setOnShopItemListener(DressAdapter.onShopItemListener listener){
        this.itemListener = listener;
    }

    /**
     * The first argument is either "renewal" or "use"; "use" is sent both for using and for
     * cancelling, and the receiver decides which from the bean's is_use.
     */
    public interface onShopItemListener {
        void shopItem(String type, int position, DressBean bean);
    }

}
