// Stand-in for Agora's voice cloud (part of the Agora RTC stand-in): the channels and who is in
// them, with each member's role, mute state and speaking level. The local RtcEngine joins and
// leaves here; other users of a channel (tests, other stand-ins) join, speak and leave through the
// static methods, and the engine hears of it (onUserJoined / onUserOffline / onUserMuteAudio /
// volume reports) as it would from the real service.
package io.agora.rtc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AgoraCloud {

    /**
     * 频道里的一个用户
     */
    public static final class Member {
        public final String channel;
        public final int uid;
        public final boolean broadcaster;
        public final boolean audioMuted;
        /**
         * 说话音量 0-255（本地用户即麦克风采到的音量）
         */
        public final int speakingLevel;
        /**
         * 正在往频道里播放的音乐文件，没有为 null
         */
        public final String mixingFile;
        final long joinedAt;

        Member(String channel, int uid, boolean broadcaster, boolean audioMuted, int speakingLevel, String mixingFile, long joinedAt) {
            this.channel = channel;
            this.uid = uid;
            this.broadcaster = broadcaster;
            this.audioMuted = audioMuted;
            this.speakingLevel = speakingLevel;
            this.mixingFile = mixingFile;
            this.joinedAt = joinedAt;
        }

        Member with(boolean broadcaster, boolean audioMuted, int speakingLevel, String mixingFile) {
            return new Member(channel, uid, broadcaster, audioMuted, speakingLevel, mixingFile, joinedAt);
        }

        @Override
        public String toString() {
            return "Member{channel=" + channel + ", uid=" + uid + ", broadcaster=" + broadcaster
                    + ", audioMuted=" + audioMuted + ", level=" + speakingLevel + ", mixing=" + mixingFile + "}";
        }
    }

    /**
     * 频道事件（本地引擎实现）
     */
    interface Listener {
        void onMemberChanged(Member before, Member after);
    }

    private static final Map<String, Map<Integer, Member>> CHANNELS = new LinkedHashMap<>();
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    private AgoraCloud() {
    }

    static void addListener(Listener listener) {
        LISTENERS.add(listener);
    }

    static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    // ------------------------------------------------------------ 频道里的其他用户

    /**
     * 一个用户加入频道（已在频道里则只改角色）
     */
    public static void join(String channel, int uid, boolean broadcaster) {
        Member before;
        Member after;
        synchronized (CHANNELS) {
            Map<Integer, Member> members = CHANNELS.computeIfAbsent(channel, k -> new LinkedHashMap<>());
            before = members.get(uid);
            after = before == null
                    ? new Member(channel, uid, broadcaster, false, 0, null, System.currentTimeMillis())
                    : before.with(broadcaster, before.audioMuted, before.speakingLevel, before.mixingFile);
            members.put(uid, after);
        }
        notifyChanged(before, after);
    }

    /**
     * 一个用户离开频道
     */
    public static void leave(String channel, int uid) {
        Member before;
        synchronized (CHANNELS) {
            Map<Integer, Member> members = CHANNELS.get(channel);
            before = members == null ? null : members.remove(uid);
            if (members != null && members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        if (before != null) {
            notifyChanged(before, null);
        }
    }

    public static void setBroadcaster(String channel, int uid, boolean broadcaster) {
        update(channel, uid, m -> m.with(broadcaster, m.audioMuted, m.speakingLevel, m.mixingFile));
    }

    public static void setAudioMuted(String channel, int uid, boolean muted) {
        update(channel, uid, m -> m.with(m.broadcaster, muted, m.speakingLevel, m.mixingFile));
    }

    /**
     * 用户说话的音量（0 为不说话）；对本地用户即麦克风音量
     */
    public static void setSpeakingLevel(String channel, int uid, int level) {
        int clamped = Math.max(0, Math.min(255, level));
        update(channel, uid, m -> m.with(m.broadcaster, m.audioMuted, clamped, m.mixingFile));
    }

    static void setMixingFile(String channel, int uid, String file) {
        update(channel, uid, m -> m.with(m.broadcaster, m.audioMuted, m.speakingLevel, file));
    }

    private interface Change {
        Member apply(Member member);
    }

    private static void update(String channel, int uid, Change change) {
        Member before;
        Member after;
        synchronized (CHANNELS) {
            Map<Integer, Member> members = CHANNELS.get(channel);
            before = members == null ? null : members.get(uid);
            if (before == null) {
                return;
            }
            after = change.apply(before);
            members.put(uid, after);
        }
        notifyChanged(before, after);
    }

    private static void notifyChanged(Member before, Member after) {
        for (Listener listener : LISTENERS) {
            listener.onMemberChanged(before, after);
        }
    }

    // ------------------------------------------------------------ 查询

    public static List<Member> getMembers(String channel) {
        synchronized (CHANNELS) {
            Map<Integer, Member> members = CHANNELS.get(channel);
            return members == null ? Collections.emptyList() : new ArrayList<>(members.values());
        }
    }

    public static Member getMember(String channel, int uid) {
        synchronized (CHANNELS) {
            Map<Integer, Member> members = CHANNELS.get(channel);
            return members == null ? null : members.get(uid);
        }
    }

    /**
     * 清空所有频道（测试之间用）
     */
    public static void reset() {
        List<Member> removed = new ArrayList<>();
        synchronized (CHANNELS) {
            for (Map<Integer, Member> members : CHANNELS.values()) {
                removed.addAll(members.values());
            }
            CHANNELS.clear();
        }
        for (Member member : removed) {
            notifyChanged(member, null);
        }
    }
}
