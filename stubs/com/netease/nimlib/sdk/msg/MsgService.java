// Stand-in for the NetEase IM SDK message service (one-to-one messages, recent contacts, attachment parser).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {
    /**
     * Custom messages are received as their attachment text; this parser turns it back into an attachment.
     */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * Sends a P2P message built by MessageBuilder. Fails with 1000 when not logged in.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * The conversation with the anchor's session, from the anchor's time in the given direction, at most
     * limit messages (the anchor itself excluded); asc orders the result oldest first.
     */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /**
     * The logged-in account's conversations, newest first.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();

    void clearUnreadCount(String account, SessionTypeEnum sessionType);

    int getTotalUnreadCount();

    void deleteRecentContact(RecentContact recent);

    /**
     * 设置当前正在聊天的对象：它发来的消息不计未读。MSG_CHATTING_ACCOUNT_NONE 取消。
     */
    void setChattingAccount(String account, SessionTypeEnum sessionType);

    String MSG_CHATTING_ACCOUNT_NONE = "";
}
