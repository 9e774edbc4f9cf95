// Stand-in for the Agora RTC SDK 3.x (native code and a cloud service): the engine's callbacks (all
// empty here; the app overrides the ones it listens to) and their value types.
package io.agora.rtc;

/**
 * Only these callbacks and value types exist here, while the SDK's handler declares many more
 * callbacks, also empty by default, and its RtcStats carries many more fields, such as CPU usage
 * and packet loss.
 */
public abstract class IRtcEngineEventHandler {

    /**
     * 离开频道时的统计
     */
    public static class RtcStats {
        /**
         * 在频道中的时长（秒）
         */
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txAudioBytes;
        public int rxAudioBytes;
        /**
         * 频道里的用户数
         */
        public int users;

        @Override
        public String toString() {
            return "RtcStats{totalDuration=" + totalDuration + ", users=" + users
                    + ", txBytes=" + txBytes + ", rxBytes=" + rxBytes + "}";
        }
    }

    /**
     * 说话人音量
     */
    public static class AudioVolumeInfo {
        /**
         * 本地用户为 0
         */
        public int uid;
        /**
         * 0-255
         */
        public int volume;
        /**
         * 本地是否有人声（1 有，0 无）
         */
        public int vad;
        public String channelId;

        @Override
        public String toString() {
            return "AudioVolumeInfo{uid=" + uid + ", volume=" + volume + ", vad=" + vad + "}";
        }
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onTokenPrivilegeWillExpire(String token) {
    }

    public void onRequestToken() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onAudioMixingStateChanged(int state, int reason) {
    }

    public void onAudioMixingFinished() {
    }
}
