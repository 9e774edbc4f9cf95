// Stand-in for the NetEase IM SDK enter request: the room and the extension the member enters with.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class EnterChatRoomData implements Serializable {
    private final String roomId;
    private Map<String, Object> extension;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 成员扩展字段：其他成员在 ChatRoomMember.getExtension() 和消息的发送者扩展中看到
     */
    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
