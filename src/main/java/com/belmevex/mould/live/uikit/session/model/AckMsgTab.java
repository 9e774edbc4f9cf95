package com.belmevex.mould.live.uikit.session.model;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.uikit.session.fragment.tab.AckMsgTabFragment;

/**
 * 消息已读回执页的标签：未读 / 已读。
 * Each tab has its own fragment class, because the pager adapter finds a tab's existing fragment
 * by its class.
 */
public enum AckMsgTab {
    UNREAD(0, R.string.ack_msg_unread, AckMsgTabFragment.Unread.class),
    READ(1, R.string.ack_msg_read, AckMsgTabFragment.Read.class);

    public final int tabIndex;

    public final int resId;

    public final Class<? extends AckMsgTabFragment> clazz;

    AckMsgTab(int tabIndex, int resId, Class<? extends AckMsgTabFragment> clazz) {
        this.tabIndex = tabIndex;
        this.resId = resId;
        this.clazz = clazz;
    }

    /**
     * The tab at index, or null.
     */
    public static AckMsgTab fromTabIndex(int tabIndex) {
        for (AckMsgTab value : AckMsgTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
