/*
 * List adapter for a room's online users. Each row shows an avatar, a sex icon, a wealth-level
 * badge, a name, a role label and an on-mic badge. Tapping a row calls showUserInfo with the
 * stored position, the user id, the owner flag and the role. The list is kept by reference, so the
 * caller edits it and refreshes the adapter; row views are recycled but their children are looked
 * up on every bind.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.OnlineNumBean;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;

import java.util.List;

public class RoomOnlineNumAdapter extends BaseAdapter {
    private List<OnlineNumBean> onlineNumBeans;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only showUserInfo is called by this adapter's own code.
     */
    private onClickListener listener,showUserInfo;
    /**
     * Opaque value kept for callers; the adapter itself never reads it.
     */
    private String tag="";
    /**
     * Caller-set value that is passed as the position argument of each row click.
     */
    private int position;
    public RoomOnlineNumAdapter(Context context, List<OnlineNumBean> onlineNumBeans) {
        this.context = context;
        this.onlineNumBeans = onlineNumBeans;
        this.inflater = LayoutInflater.from(context);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setListener(RoomOnlineNumAdapter.onClickListener listener) {
        this.listener = listener;
    }

    public void setShowUserInfo(RoomOnlineNumAdapter.onClickListener showUserInfo) {
        this.showUserInfo = showUserInfo;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.room_online_num_layout_item, parent, false);
        }
        OnlineNumBean onlineNumBean = onlineNumBeans.get(index);
        ImageView onlineNumImg = (ImageView) convertView.findViewById(R.id.onlineNumImg);
        TextView onlineNumName = (TextView) convertView.findViewById(R.id.onlineNumName);
        ImageView onlineNumSex = (ImageView) convertView.findViewById(R.id.onlineNumSex);
        TextView role = (TextView) convertView.findViewById(R.id.user_role);
        TextView user_status = (TextView) convertView.findViewById(R.id.user_status);
        ConstraintLayout conss = (ConstraintLayout) convertView.findViewById(R.id.conss);
        TextView user_level = (TextView) convertView.findViewById(R.id.user_level);

        String ImgUrl = null;
        if (!TextUtils.isEmpty(onlineNumBean.getImgUrl())) {
            ImgUrl = onlineNumBean.getImgUrl();
            if(!onlineNumBean.getImgUrl().contains("https") && !onlineNumBean.getImgUrl().startsWith("http://")){
                ImgUrl = "https://"+onlineNumBean.getImgUrl();
            }
            GlideUtils.getGlideUtils().glideLoadToImg(context, ImgUrl, onlineNumImg);
        }

        if (EmptyUtils.isNotEmpty(onlineNumBean.getSex())) {
            // Only "F" selects the girl icon; any other non-empty value selects the boy icon, and
            // an empty value leaves the icon untouched.
            if (onlineNumBean.getSex().equals("F")) {
                onlineNumSex.setBackgroundResource(R.drawable.icon_girl);
            } else {
                onlineNumSex.setBackgroundResource(R.drawable.icon_boy);
            }
        }
        GlideUtils.getGlideUtils().glideLoadToWealth(BaseUtils.Str2Num(onlineNumBean.getLevel(),1),user_level);
        onlineNumName.setText(onlineNumBean.getName());
        // Four role strings map to fixed labels, with the empty string meaning a guest; any other
        // value keeps whatever text the recycled view already had.
        switch (onlineNumBean.getRole()) {
            case "owner":
                role.setText("房主");
                break;
            case "manager":
                role.setText("管理");
                break;
            case "normal":
                role.setText("用户");
                break;
            case "":
                role.setText("游客");
                break;
        }

        if(onlineNumBean.isMic()){
            user_status.setVisibility(View.VISIBLE);
        }else {
            user_status.setVisibility(View.GONE);
        }

        conss.setOnClickListener(v -> {
                // isStatus is filled from isOwner here.
                showUserInfo.onClick(position, onlineNumBean.getUserId(),onlineNumBean.isOwner(),onlineNumBean.getRole());
        });

        return convertView;
    }

    @Override
    public int getCount() {
        return onlineNumBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return onlineNumBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply indexes, so they are not stable when the list changes.
        return position;
    }

    public interface onClickListener {
        void onClick(int position, String userId, boolean isStatus,String role);
    }
}
