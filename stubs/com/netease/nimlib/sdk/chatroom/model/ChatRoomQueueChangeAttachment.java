// Stand-in for the NetEase IM SDK queue change notification: one queue element offered or polled.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.ArrayList;
import java.util.Map;

public class ChatRoomQueueChangeAttachment extends ChatRoomNotificationAttachment {
    private final ChatRoomQueueChangeType changeType;
    private final String key;
    private final String content;

    public ChatRoomQueueChangeAttachment(String operator, String operatorNick, Map<String, Object> extension,
                                         ChatRoomQueueChangeType changeType, String key, String content) {
        super(NotificationType.ChatRoomQueueChange, operator, operatorNick, new ArrayList<>(), new ArrayList<>(), extension);
        this.changeType = changeType;
        this.key = key;
        this.content = content;
    }

    public ChatRoomQueueChangeType getChatRoomQueueChangeType() {
        return changeType;
    }

    public String getKey() {
        return key;
    }

    /**
     * The element's value: the new one for OFFER, the removed one for POLL.
     */
    public String getContent() {
        return content;
    }
}
