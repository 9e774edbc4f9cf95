/*
 * List adapter for users on a room's mic, showing an avatar, a sex icon, a name and an action
 * label. The action label is hidden on the row whose user id equals the stored USER_ID preference,
 * so users never see it on their own row. Tapping it calls showUserInfo with the stored position,
 * that user's id and their mic flag. Row views are recycled, and their children are looked up on
 * each bind.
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
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;

import java.util.List;

public class RoomUploadMicAdapter extends BaseAdapter {
    private List<OnlineNumBean> onlineNumBeans;
    private Context context;
    private LayoutInflater inflater;
    private onClickListener listener,showUserInfo;
    /**
     * Opaque value kept for callers; unused inside the adapter.
     */
    private String tag="";
    /**
     * Caller-set value passed as the position argument when the action label is tapped.
     */
    private int position;
    public RoomUploadMicAdapter(Context context, List<OnlineNumBean> onlineNumBeans) {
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

    public void setListener(RoomUploadMicAdapter.onClickListener listener) {
        this.listener = listener;
    }

    public void setShowUserInfo(RoomUploadMicAdapter.onClickListener showUserInfo) {
        this.showUserInfo = showUserInfo;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.room_item_upload_mic_layout, parent, false);
        }
        OnlineNumBean onlineNumBean = onlineNumBeans.get(index);
        ImageView onlineNumImg = (ImageView) convertView.findViewById(R.id.onlineNumImg);
        TextView onlineNumName = (TextView) convertView.findViewById(R.id.onlineNumName);
        ImageView onlineNumSex = (ImageView) convertView.findViewById(R.id.onlineNumSex);
        TextView user_status = (TextView) convertView.findViewById(R.id.user_status);
        ConstraintLayout conss = (ConstraintLayout) convertView.findViewById(R.id.conss);

        String ImgUrl = null;
        if (!TextUtils.isEmpty(onlineNumBean.getImgUrl())) {
            ImgUrl = onlineNumBean.getImgUrl();
            if(!onlineNumBean.getImgUrl().contains("https") && !onlineNumBean.getImgUrl().startsWith("http://")){
                ImgUrl = "https://"+onlineNumBean.getImgUrl();
            }
            GlideUtils.getGlideUtils().glideLoadToImg(context, ImgUrl, onlineNumImg);
        }

        if (EmptyUtils.isNotEmpty(onlineNumBean.getSex())) {
            // "F" gives the girl icon and any other non-empty value the boy icon.
            if (onlineNumBean.getSex().equals("F")) {
                onlineNumSex.setBackgroundResource(R.drawable.icon_girl);
            } else {
                onlineNumSex.setBackgroundResource(R.drawable.icon_boy);
            }
        }
        onlineNumName.setText(onlineNumBean.getName());

        // The current user's own row hides the action, and every other row shows it.
        if(PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(onlineNumBean.getUserId())){
            user_status.setVisibility(View.GONE);
        }else {
            user_status.setVisibility(View.VISIBLE);
        }

        user_status.setOnClickListener(v -> {
            // isStatus carries the row's mic flag.
            showUserInfo.onClick(position, onlineNumBean.getUserId(),onlineNumBean.isMic());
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
        return position;
    }

    public interface onClickListener {
        void onClick(int position, String userId, boolean isStatus);
    }
}
