// Stand-in for the NetEase IM SDK event: the client was put out of a chat room.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

public class ChatRoomKickOutEvent implements Serializable {

    /**
     * The SDK's reason enum names these values differently (for example KICK_OUT_BY_MANAGER) and
     * also has code 4, which this stub lacks.
     */
    public enum ChatRoomKickOutReason {
        UNKNOWN(-1),
        /** 聊天室已关闭 */
        ROOM_CLOSED(1),
        /** 被管理员踢出 */
        KICKED_BY_MANAGER(2),
        /** 同一帐号在其他端进入 */
        LOGIN_ELSEWHERE(3),
        /** 被加入黑名单 */
        BLACKLISTED(5);

        private final int value;

        ChatRoomKickOutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final String roomId;
    private final ChatRoomKickOutReason reason;
    private final Map<String, Object> extension;

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason, Map<String, Object> extension) {
        this.roomId = roomId;
        this.reason = reason;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
