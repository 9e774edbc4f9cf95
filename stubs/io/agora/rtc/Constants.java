// Stand-in for the Agora RTC SDK 3.x (native code and a cloud service): the constants the stand-in
// engine and its callers use.
package io.agora.rtc;

/**
 * Holds only these constants; the SDK's Constants class defines many more (audio profiles, video,
 * encryption and others), and none of those exist here.
 */
public class Constants {

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CHANNEL_PROFILE_GAME = 2;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTING = 2;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_RECONNECTING = 4;
    public static final int CONNECTION_STATE_FAILED = 5;

    public static final int CONNECTION_CHANGED_CONNECTING = 0;
    public static final int CONNECTION_CHANGED_JOIN_SUCCESS = 1;
    public static final int CONNECTION_CHANGED_LEAVE_CHANNEL = 5;

    public static final int USER_OFFLINE_QUIT = 0;
    public static final int USER_OFFLINE_DROPPED = 1;
    public static final int USER_OFFLINE_BECOME_AUDIENCE = 2;

    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY = 710;
    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED = 711;
    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED = 713;
    public static final int MEDIA_ENGINE_AUDIO_EVENT_MIXING_ERROR = 714;

    public static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    public static final int AUDIO_MIXING_REASON_TOO_FREQUENT_CALL = 702;
    public static final int AUDIO_MIXING_REASON_INTERRUPTED_EOF = 703;
    public static final int AUDIO_MIXING_REASON_STARTED_BY_USER = 720;
    public static final int AUDIO_MIXING_REASON_ONE_LOOP_COMPLETED = 721;
    public static final int AUDIO_MIXING_REASON_START_NEW_LOOP = 722;
    public static final int AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED = 723;
    public static final int AUDIO_MIXING_REASON_STOPPED_BY_USER = 724;
    public static final int AUDIO_MIXING_REASON_PAUSED_BY_USER = 725;
    public static final int AUDIO_MIXING_REASON_RESUMED_BY_USER = 726;

    /**
     * 错误码（方法返回它们的负值）
     */
    public static final int ERR_OK = 0;
    public static final int ERR_FAILED = 1;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_NOT_READY = 3;
    public static final int ERR_REFUSED = 5;
    public static final int ERR_NOT_INITIALIZED = 7;
    public static final int ERR_JOIN_CHANNEL_REJECTED = 17;
    public static final int ERR_LEAVE_CHANNEL_REJECTED = 18;
}
