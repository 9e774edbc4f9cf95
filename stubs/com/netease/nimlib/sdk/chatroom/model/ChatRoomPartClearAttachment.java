// Stand-in for the NetEase IM SDK batch queue notification: the elements removed together (a member's elements when it left).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomPartClearAttachment extends ChatRoomNotificationAttachment {
    private final Map<String, String> contentMap;

    public ChatRoomPartClearAttachment(String operator, String operatorNick, Map<String, String> contentMap) {
        super(NotificationType.ChatRoomQueueBatchChange, operator, operatorNick, new ArrayList<>(), new ArrayList<>(), null);
        this.contentMap = contentMap;
    }

    public ChatRoomQueueChangeType getChatRoomQueueChangeType() {
        return ChatRoomQueueChangeType.PARTCLEAR;
    }

    /**
     * 被清除的元素：key -> value
     */
    public Map<String, String> getContentMap() {
        return contentMap;
    }
}
