// Stand-in for the NIM UI kit avatar view: an ImageView that loads an account's avatar (the URL the IM
// stand-in knows for it) with Glide.
package com.netease.nim.uikit.common.ui.imageview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载用户头像；帐号没有头像时保留当前图片
     */
    public void loadBuddyAvatar(String account) {
        UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info == null || TextUtils.isEmpty(info.getAvatar())) {
            return;
        }
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Glide.with(this).load(info.getAvatar()).into(this);
    }
}
