// Stand-in for the NetEase IM SDK builder of one-to-one messages.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import standin.im.ImMessage;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return ImMessage.outgoing(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return ImMessage.outgoing(sessionId, sessionType, MsgTypeEnum.custom, null, attachment);
    }

    /**
     * An anchor for MsgService.queryMessageListEx: no content, only the session and a time.
     */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return ImMessage.anchor(sessionId, sessionType, time);
    }
}
