/*
 * Supplies the rows of a ListView-style list of room users: avatar, name, gender icon and a status
 * label. The label's text, background, colour and clickability depend on whether the user owns the
 * room, is on mic, and on the viewer's role set through setTag. A view passed back by the list is
 * reused, but its children are looked up again on every call. Both click callbacks report the
 * adapter's position field, set through setPosition, together with the row user's id.
 */
package com.belmevex.mould.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.OnlineNumBean;

import java.util.List;

public class OnlineNumAdapter extends BaseAdapter {
    private Context context;
    private List<OnlineNumBean> onlineNumBeans;
    private LayoutInflater inflater;
    /**
     * The first callback fires from the status label, and only in the invite-to-mic state.
     * showUserInfo fires from a tap anywhere on the row.
     */
    private onClickListener listener,showUserInfo;
    private int position;
    /**
     * Viewer's role. Only "owner" and "manager" enable the invite state. It starts as an empty
     * string, so the equals checks in getView have a non-null receiver.
     */
    private String tag="";

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public OnlineNumAdapter(Context context, List<OnlineNumBean> onlineNumBeans) {
        this.context = context;
        this.onlineNumBeans = onlineNumBeans;
        inflater = LayoutInflater.from(context);
    }

    public void setListener(onClickListener listener) {
        this.listener = listener;
    }

    public void setShowUserInfo(onClickListener userInfo){
        this.showUserInfo = userInfo;
    }

    @Override
    public int getCount() {
        return onlineNumBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return onlineNumBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view ==null )
        view = inflater.inflate(R.layout.online_num_layout_item, viewGroup, false);
        final OnlineNumBean onlineNumBean = onlineNumBeans.get(i);

        ImageView ivHead = view.findViewById(R.id.onlineNumImg);
        TextView tvName = view.findViewById(R.id.onlineNumName);
        ImageView ivSex = view.findViewById(R.id.onlineNumSex);
        TextView tvState = view.findViewById(R.id.onlineNumStatus);
        ConstraintLayout conss = view.findViewById(R.id.conss);

        //设置性别
        if ("F".equals(onlineNumBean.getSex())) {
            ivSex.setImageResource(R.drawable.room_menu_female);
        } else {
            ivSex.setImageResource(R.drawable.room_menu_male);
        }

        tvName.setText(onlineNumBean.getName());
        //设置状态
        tvState.setBackgroundResource(onlineNumBean.isMic()?R.drawable.room_setting_tag_sel:R.drawable.home_list_number);
        // Becomes true only for a user who is not the owner and not on mic, seen by an owner or
        // manager. Only then does a tap on the label reach listener.
        boolean show = false;
        // The owner test comes first, so the owner always gets the owner label, whatever the mic
        // state or viewer role.
        if (onlineNumBean.isOwner()) {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText("房主");
        } else if(tag.equals("owner")||tag.equals("manager")){
            if (onlineNumBean.isMic()) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("上麦中");
            }else {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("抱上麦");
                show = true;
            }

        }else {
            if (onlineNumBean.isMic()) {
                tvState.setVisibility(View.VISIBLE);
                tvState.setText("上麦中");
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or
                // not it shows.
                tvState.setVisibility(View.INVISIBLE);
            }
        }
        // Users on mic get white text, and everyone else gets the pale red colour.
        tvState.setTextColor(onlineNumBean.isMic()?context.getResources().getColor(R.color.white):context.getResources().getColor(R.color.colorPaleRed));
        Glide.with(MyApplication.getInstance().getApplicationContext()).load(onlineNumBean.getImgUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivHead);

        // Copied into a local that is never reassigned, because the lambda below may only capture
        // effectively final variables.
        boolean finalShow = show;
        // Every row gets this listener, but outside the invite state a tap does nothing. It passes
        // the adapter's position field, not the row index i.
        tvState.setOnClickListener(v -> {
            if (finalShow)
            listener.onClick(position,onlineNumBean.getUserId());
        });

        // Tapping the row reports the same position field and user id to showUserInfo.
        conss.setOnClickListener(v -> showUserInfo.onClick(position,onlineNumBean.getUserId()));
        return view;
    }

    public interface onClickListener {
        void onClick(int position,String id);
    }
}
