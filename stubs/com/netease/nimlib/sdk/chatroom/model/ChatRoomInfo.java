// Stand-in for the NetEase IM SDK chat room info.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;
import java.util.Map;

/**
 * This stub fixes every field at construction and has no validity flag or broadcast URL, which the
 * SDK's ChatRoomInfo exposes through isValid and getBroadcastUrl.
 */
public class ChatRoomInfo implements Serializable {
    private final String roomId;
    private final String name;
    private final String creator;
    private final String announcement;
    private final boolean mute;
    private final int onlineUserCount;
    private final Map<String, Object> extension;

    public ChatRoomInfo(String roomId, String name, String creator, String announcement, boolean mute,
                        int onlineUserCount, Map<String, Object> extension) {
        this.roomId = roomId;
        this.name = name;
        this.creator = creator;
        this.announcement = announcement;
        this.mute = mute;
        this.onlineUserCount = onlineUserCount;
        this.extension = extension;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getAnnouncement() {
        return announcement;
    }

    /**
     * 是否全体禁言
     */
    public boolean isMute() {
        return mute;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
