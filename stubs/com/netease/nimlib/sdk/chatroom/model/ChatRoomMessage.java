// Stand-in for the NetEase IM SDK chat room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ChatRoomMessage extends IMMessage {
    /**
     * The sender's nick, avatar and enter extension as the room knew them when the message went out.
     */
    ChatRoomMessageExtension getChatRoomMessageExtension();
}
