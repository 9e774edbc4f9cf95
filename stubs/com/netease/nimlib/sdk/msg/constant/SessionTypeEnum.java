// Stand-in for the NetEase IM SDK session types: one-to-one and chat room.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P,
    ChatRoom
}
