// Stand-in for the NetEase IM SDK chat room member.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.io.Serializable;
import java.util.Map;

/**
 * This stub keeps no mute, blacklist or validity state, which the SDK's ChatRoomMember reports
 * through isMuted, isInBlackList and isValid.
 */
public class ChatRoomMember implements Serializable {
    private final String roomId;
    private final String account;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;
    private final MemberType memberType;
    private final long enterTime;
    private final long updateTime;
    private final boolean online;

    public ChatRoomMember(String roomId, String account, String nick, String avatar, Map<String, Object> extension,
                          MemberType memberType, long enterTime, long updateTime, boolean online) {
        this.roomId = roomId;
        this.account = account;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.memberType = memberType;
        this.enterTime = enterTime;
        this.updateTime = updateTime;
        this.online = online;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAccount() {
        return account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isOnline() {
        return online;
    }
}
