/*
 * Carries one message's display data: status, sender account and nick, contact id, session type,
 * recent message id, message type, unread count, content, time, attachment and image URL, with the
 * item type passed to MessageBaseBean. String getters return an empty string in place of null, so
 * callers can use them without null checks. Enum, attachment and numeric getters return fields as
 * stored and may return null. Every field is set in the constructor and can be changed through its
 * setter.
 */
package com.belmevex.mould.live.activity.home.message.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageBean extends MessageBaseBean {
    private MsgStatusEnum msgStatusEnum;//消息状态
    private String fromAccount;
    private String contactId;
    private String fromNick;
    private SessionTypeEnum sessionType;
    private String recentMessageId;
    private MsgTypeEnum msgType;
    private int unreadCount;//未读取条数
    /**
     * content and time are public, so direct reads of content skip the null-to-empty rule that
     * getContent applies.
     */
    public String content;//内容
    public long time;
    private MsgAttachment msgAttachment;
    private String imgUrl;

    /**
     * Arguments are positional and several adjacent ones are Strings, so swapping two of them
     * still compiles but stores values in the wrong fields.
     */
    public MessageBean(int type, MsgStatusEnum msgStatusEnum, String fromAccount, String contactId, String fromNick, SessionTypeEnum sessionType, String recentMessageId, MsgTypeEnum msgType, int unreadCount, String content, long time, MsgAttachment msgAttachment,String imgUrl) {
        super(type);
        this.msgStatusEnum = msgStatusEnum;
        this.fromAccount = fromAccount;
        this.contactId = contactId;
        this.fromNick = fromNick;
        this.sessionType = sessionType;
        this.recentMessageId = recentMessageId;
        this.msgType = msgType;
        this.unreadCount = unreadCount;
        this.content = content;
        this.time = time;
        this.msgAttachment = msgAttachment;
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        // For example, a null imgUrl comes back as an empty string and a non-null value is
        // returned unchanged.
        return imgUrl==null?"":imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public MsgAttachment getMsgAttachment() {
        return msgAttachment;
    }

    public void setMsgAttachment(MsgAttachment msgAttachment) {
        this.msgAttachment = msgAttachment;
    }

    public MsgStatusEnum getMsgStatusEnum() {
        return msgStatusEnum;
    }

    public void setMsgStatusEnum(MsgStatusEnum msgStatusEnum) {
        this.msgStatusEnum = msgStatusEnum;
    }

    public String getFromAccount() {
        return fromAccount==null?"":fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getContactId() {
        return contactId==null?"":contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getFromNick() {
        return fromNick==null?"":fromNick;
    }

    public void setFromNick(String fromNick) {
        this.fromNick = fromNick;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getRecentMessageId() {
        return recentMessageId==null?"":recentMessageId;
    }

    public void setRecentMessageId(String recentMessageId) {
        this.recentMessageId = recentMessageId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgTypeEnum msgType) {
        this.msgType = msgType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content==null?"":content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
