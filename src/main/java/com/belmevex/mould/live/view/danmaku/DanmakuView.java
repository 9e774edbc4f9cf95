/*
 * A frame view showing one chat-room bullet comment: each constructor inflates its layout, and
 * setData fills the avatar and text from a message.
 */
package com.belmevex.mould.live.view.danmaku;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.belmevex.mould.live.R;

public class DanmakuView extends FrameLayout {
    public HeadImageView mAvatarView;
    public TextView mContentView;
    public ChatRoomMessage bean;

    public DanmakuView(Context context) {
        super(context);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // With this as root, the layout's children attach directly, so the lookups below find
        // them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_danmaku, this);
        mAvatarView = findViewById(R.id.danmu_avatar);
        mContentView = findViewById(R.id.danmu_text);
    }

    public void setData(ChatRoomMessage bean) {
        // A null message is still stored, but the avatar and text keep their previous content.
        this.bean = bean;
        if(bean != null){
            // The avatar is loaded by the sender's account.
            mAvatarView.loadBuddyAvatar(bean.getFromAccount());
            mContentView.setText(bean.getContent());
        }
    }
}
