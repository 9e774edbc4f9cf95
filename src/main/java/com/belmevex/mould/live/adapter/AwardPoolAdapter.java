/*
 * Lists the prizes of an award pool, each row showing an icon, a name and a value. A row whose
 * bean has no gift is shown as diamonds, using a local diamond drawable, the diamond string,
 * "×count" appended when per_count exceeds 1, and an empty value. A row with a gift loads its icon
 * from the gift's URL and shows the gift's name and its value followed by "钻".
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.AwardPoolBean;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class AwardPoolAdapter extends RecyclerView.Adapter<AwardPoolAdapter.MyViewHolder> {
    private List<AwardPoolBean> awardPoolBeans;

    private Context context;
    private LayoutInflater inflater;

    public AwardPoolAdapter(Context context, List<AwardPoolBean> awardPoolBeans) {
        this.context = context;
        this.awardPoolBeans = awardPoolBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.award_pool_list_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AwardPoolBean bean = awardPoolBeans.get(position);
        // EmptyUtils decides whether the gift is absent, which picks between the diamond form and
        // the gift form.
        if (EmptyUtils.isEmpty(bean.getGift())) {
            GlideUtils.getGlideUtils().glideLoadToImg(context, R.drawable.ic_pay_count_diamond, holder.giftImg);
            // Cleared so that a recycled holder that last showed a gift does not keep its value
            // text.
            holder.giftValue.setText("");
            // For example, a per_count of 5 gives the diamond string followed by "×5", while 1 or
            // less shows the string alone.
            if (bean.getPer_count() > 1) {
                holder.giftName.setText(context.getResources().getString(R.string.zuan) + "×" + bean.getPer_count());
            } else {
                holder.giftName.setText(context.getResources().getString(R.string.zuan));
            }

        } else {
            GlideUtils.getGlideUtils().glideLoadToUrlNormal(bean.getGift().getIcon(), holder.giftImg);
            if (bean.getPer_count() > 1) {
                holder.giftName.setText(bean.getGift().getName());
            } else {
                holder.giftName.setText(bean.getGift().getName());
            }
            // The value is joined to the suffix as it is, e.g. a value of 520 shows "520钻".
            holder.giftValue.setText(bean.getGift().getValue() + "钻");
        }
    }

    @Override
    public int getItemCount() {
        return awardPoolBeans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView giftImg;
        TextView giftName, giftValue;

        public MyViewHolder(@NonNull View view) {
            super(view);
            giftImg = view.findViewById(R.id.giftImg);
            giftName = view.findViewById(R.id.giftName);
            giftValue = view.findViewById(R.id.giftValue);
        }
    }
}
