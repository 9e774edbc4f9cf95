// Stand-in for the NetEase IM SDK builder of chat room messages (sender = the logged-in account).
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import standin.im.ImChatRoomMessage;

public class ChatRoomMessageBuilder {

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        return ImChatRoomMessage.outgoing(roomId, MsgTypeEnum.text, text, null);
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        return ImChatRoomMessage.outgoing(roomId, MsgTypeEnum.custom, null, attachment);
    }
}
