/*
 * Contract between a recent-contacts list and its host. The void methods tell the host about
 * unread-count changes, item clicks and load completion. The two String methods let the list ask
 * the host for the text to show for custom attachments and tip messages.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {

    /**
     * 设置fragment的未读数
     *
     * @param unreadCount 未读数
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * 点击最近联系人后回调
     */
    void onItemClick(RecentContact recent);

    /**
     * 返回自定义消息在最近会话列表中的文本展示
     */
    String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment);

    /**
     * 生成会话中的tip（如提醒）
     */
    String getDigestOfTipMsg(RecentContact recent);

    /**
     * 查询最近联系人数据回调
     */
    void onRecentContactsLoaded();

}
