/*
 * A marker interface that extends the NetEase IM chat room message type without adding any
 * methods.
 */
package com.belmevex.mould.live.bean;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public interface CustomSelfMessage extends ChatRoomMessage {
}
