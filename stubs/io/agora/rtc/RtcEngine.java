// Stand-in for the Agora RTC SDK 3.x engine (native code and a cloud service): a voice engine with
// no audio. It keeps the channel (joined through AgoraCloud, the stand-in for the service), the
// channel profile and client role, local/remote mutes, the volumes, the voice pitch and the audio
// mixing state (file, duration read from the file, position by the clock, cycles, pause/resume),
// and calls the handler's events as the real engine does: join / leave / rejoin, connection state,
// role changes, remote users joining and going offline, volume reports every interval, and the
// audio mixing state changes and finish. The events come on the main thread, after the call that
// caused them has returned. Methods return 0, or a negative error code (Constants.ERR_*).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {

    private static final Object LOCK = new Object();
    private static RtcEngine instance;
    private static final Random RANDOM = new Random();

    /**
     * 混音状态：没有混音
     */
    private static final int MIXING_NONE = 0;

    private interface Event {
        void send(IRtcEngineEventHandler handler);
    }

    private final Context context;
    private final String appId;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed = false;

    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private String channel;
    private int localUid;
    private String token;
    private long joinedAt;
    /**
     * Only DISCONNECTED and CONNECTED are ever stored here, so getConnectionState never reports
     * CONNECTING, RECONNECTING or FAILED as the real engine can while joining or after a network
     * loss. CONNECTING appears only in the event that enterChannel posts, and
     * onRejoinChannelSuccess, which the real engine sends after reconnecting, is never called.
     */
    private int connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
    private final Set<Integer> visibleRemotes = new HashSet<>();

    private boolean localAudioMuted = false;
    private boolean allRemoteAudioMuted = false;
    private final Set<Integer> mutedRemotes = new HashSet<>();
    private boolean speakerphone = false;
    private int volumeInterval = 0;
    private boolean reportVad = false;
    private int recordingSignalVolume = 100;
    private int playbackSignalVolume = 100;
    private double localVoicePitch = 1.0;

    private String mixingPath;
    private int mixingState = MIXING_NONE;
    private long mixingDuration;
    private long mixingPosition;
    private long mixingAnchor;
    private int mixingCyclesLeft;
    private boolean mixingLoopback;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;

    private final Runnable volumeTask = this::reportVolumes;
    private final Runnable mixingEndTask = this::onMixingLoopEnd;

    private final AgoraCloud.Listener cloudListener = this::onMemberChanged;

    private RtcEngine(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /**
     * 创建（或取得已有的）引擎
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("RtcEngine.create: a context and an App ID are needed");
        }
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
                AgoraCloud.addListener(instance.cloudListener);
            }
            if (handler != null && !instance.handlers.contains(handler)) {
                instance.handlers.add(handler);
            }
            return instance;
        }
    }

    /**
     * 销毁引擎：不再回调，混音停止，还在频道里的话直接离开（不回调）
     */
    public static void destroy() {
        RtcEngine engine;
        synchronized (LOCK) {
            engine = instance;
            instance = null;
        }
        if (engine != null) {
            engine.release();
        }
    }

    private void release() {
        String left;
        int uid;
        synchronized (this) {
            destroyed = true;
            mainHandler.removeCallbacks(volumeTask);
            mainHandler.removeCallbacks(mixingEndTask);
            mixingState = MIXING_NONE;
            left = channel;
            uid = localUid;
            channel = null;
            connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
            visibleRemotes.clear();
        }
        AgoraCloud.removeListener(cloudListener);
        if (left != null) {
            AgoraCloud.leave(left, uid);
        }
        handlers.clear();
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /**
     * Events are delivered on the main looper here, whereas the real SDK calls its handlers on its
     * own worker thread. Handler code that touches views works against this stub, but with the
     * real engine it needs a switch to the UI thread.
     */
    private void post(final Event event) {
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            for (IRtcEngineEventHandler handler : handlers) {
                event.send(handler);
            }
        });
    }

    private int elapsed() {
        return (int) Math.max(0, SystemClock.elapsedRealtime() - joinedAt);
    }

    private boolean inChannel() {
        return channel != null;
    }

    private boolean isBroadcasting() {
        return channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean visible(AgoraCloud.Member member) {
        return member != null && (channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || member.broadcaster);
    }

    // ------------------------------------------------------------ 频道

    public synchronized int setChannelProfile(int profile) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (profile < Constants.CHANNEL_PROFILE_COMMUNICATION || profile > Constants.CHANNEL_PROFILE_GAME) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (inChannel()) {
            return -Constants.ERR_REFUSED;
        }
        channelProfile = profile;
        return 0;
    }

    /**
     * @param role 1 主播，2 观众
     */
    public synchronized int setClientRole(int role) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        final int oldRole = clientRole;
        clientRole = role;
        if (inChannel() && oldRole != role) {
            post(h -> h.onClientRoleChanged(oldRole, role));
            final String current = channel;
            final int uid = localUid;
            final boolean broadcaster = isBroadcasting();
            mainHandler.post(() -> AgoraCloud.setBroadcaster(current, uid, broadcaster));
        }
        return 0;
    }

    /**
     * 加入频道，uid 为 0 时由服务分配
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // The token is stored but never checked, and optionalInfo is ignored, so a join with a
        // wrong or expired token succeeds here, while the real service would refuse it.
        // onJoinChannelSuccess also reports 0 instead of the real time the join took.
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(channelName) || channelName.length() > 64) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (inChannel()) {
            return -Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        enterChannel(token, channelName, optionalUid, false);
        return 0;
    }

    private void enterChannel(String token, String channelName, int optionalUid, boolean rejoin) {
        this.token = token;
        this.channel = channelName;
        this.localUid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
        this.joinedAt = SystemClock.elapsedRealtime();
        this.connectionState = Constants.CONNECTION_STATE_CONNECTED;
        this.visibleRemotes.clear();

        final String joined = channelName;
        final int uid = localUid;
        final boolean broadcaster = isBroadcasting();
        final boolean muted = localAudioMuted;
        final String publishedMusic = publishedMixingFile();
        if (!rejoin) {
            post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING));
        }
        // 服务端：进频道，然后告诉本地已经在频道里的人
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            AgoraCloud.join(joined, uid, broadcaster);
            AgoraCloud.setAudioMuted(joined, uid, muted);
            AgoraCloud.setMixingFile(joined, uid, publishedMusic);
        });
        post(h -> h.onJoinChannelSuccess(joined, uid, 0));
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        mainHandler.post(() -> {
            List<Integer> present = new ArrayList<>();
            synchronized (RtcEngine.this) {
                if (destroyed || !joined.equals(channel)) {
                    return;
                }
                for (AgoraCloud.Member member : AgoraCloud.getMembers(joined)) {
                    if (member.uid != localUid && visible(member) && visibleRemotes.add(member.uid)) {
                        present.add(member.uid);
                    }
                }
            }
            for (final int remote : present) {
                post(h -> h.onUserJoined(remote, 0));
            }
        });
        scheduleVolumeReports();
    }

    public synchronized int leaveChannel() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (!inChannel()) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = exitChannel();
        post(h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        post(h -> h.onLeaveChannel(stats));
        return 0;
    }

    private IRtcEngineEventHandler.RtcStats exitChannel() {
        final String left = channel;
        final int uid = localUid;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) (Math.max(0, SystemClock.elapsedRealtime() - joinedAt) / 1000);
        stats.users = AgoraCloud.getMembers(left).size();
        channel = null;
        connectionState = Constants.CONNECTION_STATE_DISCONNECTED;
        visibleRemotes.clear();
        mainHandler.removeCallbacks(volumeTask);
        mainHandler.post(() -> AgoraCloud.leave(left, uid));
        return stats;
    }

    /**
     * 直播场景下观众切换频道：先 onLeaveChannel，再 onJoinChannelSuccess
     */
    public synchronized int switchChannel(String token, String channelName) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(channelName) || channelName.length() > 64) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        if (!inChannel() || channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || clientRole != Constants.CLIENT_ROLE_AUDIENCE) {
            return -Constants.ERR_REFUSED;
        }
        final int uid = localUid;
        final IRtcEngineEventHandler.RtcStats stats = exitChannel();
        post(h -> h.onLeaveChannel(stats));
        enterChannel(token, channelName, uid, true);
        return 0;
    }

    public synchronized int renewToken(String token) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (TextUtils.isEmpty(token)) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        return 0;
    }

    public synchronized int getConnectionState() {
        return connectionState;
    }

    /**
     * 服务端频道成员变化
     */
    private void onMemberChanged(AgoraCloud.Member before, AgoraCloud.Member after) {
        AgoraCloud.Member member = after != null ? after : before;
        final int uid = member.uid;
        final Event event;
        synchronized (this) {
            if (destroyed || !inChannel() || !channel.equals(member.channel) || uid == localUid) {
                return;
            }
            boolean wasVisible = visibleRemotes.contains(uid);
            boolean isVisible = visible(after);
            if (!wasVisible && isVisible) {
                visibleRemotes.add(uid);
                final int at = elapsed();
                event = h -> h.onUserJoined(uid, at);
            } else if (wasVisible && !isVisible) {
                visibleRemotes.remove(uid);
                // Only QUIT or BECOME_AUDIENCE is ever reported. The real service also reports
                // USER_OFFLINE_DROPPED when a user's connection times out, which never happens
                // here because members leave only through AgoraCloud.leave or reset.
                final int reason = after == null ? Constants.USER_OFFLINE_QUIT : Constants.USER_OFFLINE_BECOME_AUDIENCE;
                event = h -> h.onUserOffline(uid, reason);
            } else if (wasVisible && before != null && after != null && before.audioMuted != after.audioMuted) {
                final boolean muted = after.audioMuted;
                event = h -> h.onUserMuteAudio(uid, muted);
            } else {
                event = null;
            }
        }
        if (event != null) {
            post(event);
        }
    }

    // ------------------------------------------------------------ 音频

    public synchronized int muteLocalAudioStream(boolean muted) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        localAudioMuted = muted;
        if (inChannel()) {
            final String current = channel;
            final int uid = localUid;
            mainHandler.post(() -> AgoraCloud.setAudioMuted(current, uid, muted));
        }
        return 0;
    }

    public synchronized int muteRemoteAudioStream(int uid, boolean muted) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (muted) {
            mutedRemotes.add(uid);
        } else {
            mutedRemotes.remove(uid);
        }
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        allRemoteAudioMuted = muted;
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        speakerphone = enabled;
        return 0;
    }

    public synchronized boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    /**
     * 录音音量 0-400（100 为原始音量）
     */
    public synchronized int adjustRecordingSignalVolume(int volume) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (volume < 0 || volume > 400) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        recordingSignalVolume = volume;
        return 0;
    }

    /**
     * 播放远端声音的音量 0-400
     */
    public synchronized int adjustPlaybackSignalVolume(int volume) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (volume < 0 || volume > 400) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    /**
     * 本地音调 0.5-2.0
     */
    public synchronized int setLocalVoicePitch(double pitch) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (pitch < 0.5 || pitch > 2.0) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        localVoicePitch = pitch;
        return 0;
    }

    /**
     * 说话音量提示
     *
     * @param interval  间隔（毫秒），小于等于 0 关闭
     * @param smooth    平滑系数（这里不用）
     * @param reportVad 本地是否报告人声检测
     */
    public synchronized int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        this.volumeInterval = interval <= 10 ? 0 : Math.max(interval, 200);
        this.reportVad = reportVad;
        scheduleVolumeReports();
        return 0;
    }

    private void scheduleVolumeReports() {
        mainHandler.removeCallbacks(volumeTask);
        if (inChannel() && volumeInterval > 0) {
            mainHandler.postDelayed(volumeTask, volumeInterval);
        }
    }

    private static int clampVolume(long value) {
        return (int) Math.max(0, Math.min(255, value));
    }

    /**
     * 每个间隔报告两次：本地（uid 0）和远端（最响的三个人）
     */
    private void reportVolumes() {
        final IRtcEngineEventHandler.AudioVolumeInfo[] local;
        final IRtcEngineEventHandler.AudioVolumeInfo[] remote;
        final int localTotal;
        final int remoteTotal;
        synchronized (this) {
            if (destroyed || !inChannel() || volumeInterval <= 0) {
                return;
            }
            AgoraCloud.Member me = AgoraCloud.getMember(channel, localUid);
            int level = me != null ? me.speakingLevel : 0;
            int localVolume = isBroadcasting() && !localAudioMuted ? clampVolume((long) level * recordingSignalVolume / 100) : 0;
            IRtcEngineEventHandler.AudioVolumeInfo self = new IRtcEngineEventHandler.AudioVolumeInfo();
            self.uid = 0;
            self.volume = localVolume;
            self.vad = reportVad && localVolume > 0 ? 1 : 0;
            self.channelId = channel;
            local = new IRtcEngineEventHandler.AudioVolumeInfo[]{self};
            localTotal = localVolume;

            List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
            if (!allRemoteAudioMuted) {
                for (AgoraCloud.Member member : AgoraCloud.getMembers(channel)) {
                    if (member.uid == localUid || !visible(member) || member.audioMuted || mutedRemotes.contains(member.uid)) {
                        continue;
                    }
                    int volume = clampVolume((long) member.speakingLevel * playbackSignalVolume / 100);
                    if (volume > 0) {
                        IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
                        info.uid = member.uid;
                        info.volume = volume;
                        info.channelId = channel;
                        speakers.add(info);
                    }
                }
            }
            Collections.sort(speakers, (a, b) -> b.volume - a.volume);
            long sum = 0;
            for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
                sum += info.volume;
            }
            remoteTotal = clampVolume(sum);
            remote = speakers.subList(0, Math.min(3, speakers.size())).toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]);
            mainHandler.postDelayed(volumeTask, volumeInterval);
        }
        post(h -> h.onAudioVolumeIndication(local, localTotal));
        post(h -> h.onAudioVolumeIndication(remote, remoteTotal));
    }

    // ------------------------------------------------------------ 混音（伴奏）

    /**
     * 开始播放音乐文件并混进麦克风
     *
     * @param loopback true 只在本地播放，频道里听不到
     * @param replace  true 只发送音乐，不发送麦克风
     * @param cycle    播放次数，-1 无限循环
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // The replace flag is accepted but has no effect, where the real engine then sends only
        // the music without the microphone. Calls are never refused as too frequent (reason 702).
        // The length comes from AudioFileDuration reading file headers rather than from decoding,
        // so for a CBR MP3 it is only an estimate from file size and bitrate.
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (cycle == 0 || cycle < -1) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mainHandler.removeCallbacks(mixingEndTask);
        long duration = AudioFileDuration.millis(filePath);
        if (duration < 0) {
            mixingState = MIXING_NONE;
            mixingPath = null;
            publishMixing();
            post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_ERROR, Constants.AUDIO_MIXING_REASON_CAN_NOT_OPEN));
            return 0;
        }
        mixingPath = filePath;
        mixingDuration = duration;
        mixingPosition = 0;
        mixingAnchor = SystemClock.uptimeMillis();
        mixingCyclesLeft = cycle;
        mixingLoopback = loopback;
        mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY;
        scheduleMixingEnd();
        publishMixing();
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, Constants.AUDIO_MIXING_REASON_STARTED_BY_USER));
        return 0;
    }

    private String publishedMixingFile() {
        return mixingState == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY && !mixingLoopback ? mixingPath : null;
    }

    private void publishMixing() {
        if (inChannel()) {
            final String current = channel;
            final int uid = localUid;
            final String file = publishedMixingFile();
            mainHandler.post(() -> AgoraCloud.setMixingFile(current, uid, file));
        }
    }

    private long currentMixingPosition() {
        if (mixingState == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY) {
            return Math.min(mixingDuration, mixingPosition + (SystemClock.uptimeMillis() - mixingAnchor));
        }
        return mixingPosition;
    }

    private void scheduleMixingEnd() {
        mainHandler.removeCallbacks(mixingEndTask);
        if (mixingState == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY) {
            mainHandler.postDelayed(mixingEndTask, Math.max(0, mixingDuration - currentMixingPosition()));
        }
    }

    private void onMixingLoopEnd() {
        synchronized (this) {
            if (destroyed || mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY) {
                return;
            }
            if (currentMixingPosition() < mixingDuration) {
                scheduleMixingEnd();
                return;
            }
            if (mixingCyclesLeft == -1 || mixingCyclesLeft > 1) {
                if (mixingCyclesLeft > 1) {
                    mixingCyclesLeft--;
                }
                mixingPosition = 0;
                mixingAnchor = SystemClock.uptimeMillis();
                scheduleMixingEnd();
                post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, Constants.AUDIO_MIXING_REASON_START_NEW_LOOP));
                return;
            }
            mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED;
            mixingPosition = 0;
            publishMixing();
        }
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, Constants.AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED));
        post(IRtcEngineEventHandler::onAudioMixingFinished);
    }

    private boolean mixingLoaded() {
        return mixingState == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY
                || mixingState == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED;
    }

    public synchronized int stopAudioMixing() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (!mixingLoaded()) {
            return 0;
        }
        mainHandler.removeCallbacks(mixingEndTask);
        mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED;
        mixingPosition = 0;
        publishMixing();
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED, Constants.AUDIO_MIXING_REASON_STOPPED_BY_USER));
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY) {
            return -Constants.ERR_NOT_READY;
        }
        mixingPosition = currentMixingPosition();
        mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED;
        mainHandler.removeCallbacks(mixingEndTask);
        publishMixing();
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED, Constants.AUDIO_MIXING_REASON_PAUSED_BY_USER));
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (mixingState != Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PAUSED) {
            return -Constants.ERR_NOT_READY;
        }
        mixingAnchor = SystemClock.uptimeMillis();
        mixingState = Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY;
        scheduleMixingEnd();
        publishMixing();
        post(h -> h.onAudioMixingStateChanged(Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_PLAY, Constants.AUDIO_MIXING_REASON_RESUMED_BY_USER));
        return 0;
    }

    /**
     * 播放进度（毫秒），没有在混音时为 0
     */
    public synchronized int getAudioMixingCurrentPosition() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        return mixingLoaded() ? (int) currentMixingPosition() : 0;
    }

    /**
     * 当前（或最近一次）音乐文件的时长（毫秒）
     */
    public synchronized int getAudioMixingDuration() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        return mixingPath != null ? (int) mixingDuration : 0;
    }

    public synchronized int setAudioMixingPosition(int pos) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (!mixingLoaded()) {
            return -Constants.ERR_NOT_READY;
        }
        if (pos < 0) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPosition = Math.min(pos, mixingDuration);
        mixingAnchor = SystemClock.uptimeMillis();
        scheduleMixingEnd();
        return 0;
    }

    /**
     * 音乐的本地播放和发送音量 0-100
     */
    public synchronized int adjustAudioMixingVolume(int volume) {
        int result = adjustAudioMixingPlayoutVolume(volume);
        return result != 0 ? result : adjustAudioMixingPublishVolume(volume);
    }

    public synchronized int adjustAudioMixingPlayoutVolume(int volume) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (volume < 0 || volume > 100) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        return 0;
    }

    public synchronized int adjustAudioMixingPublishVolume(int volume) {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        if (volume < 0 || volume > 100) {
            return -Constants.ERR_INVALID_ARGUMENT;
        }
        mixingPublishVolume = volume;
        return 0;
    }

    public synchronized int getAudioMixingPlayoutVolume() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        return mixingPlayoutVolume;
    }

    public synchronized int getAudioMixingPublishVolume() {
        if (destroyed) {
            return -Constants.ERR_NOT_INITIALIZED;
        }
        return mixingPublishVolume;
    }

    // ------------------------------------------------------------ 引擎状态（替身才有，供检查用）

    public synchronized String getAppId() {
        return appId;
    }

    /**
     * 所在频道，不在频道里为 null
     */
    public synchronized String getChannel() {
        return channel;
    }

    public synchronized int getLocalUid() {
        return localUid;
    }

    public synchronized String getToken() {
        return token;
    }

    public synchronized int getChannelProfile() {
        return channelProfile;
    }

    public synchronized int getClientRole() {
        return clientRole;
    }

    public synchronized boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public synchronized boolean isRemoteAudioMuted(int uid) {
        return allRemoteAudioMuted || mutedRemotes.contains(uid);
    }

    public synchronized boolean isAllRemoteAudioMuted() {
        return allRemoteAudioMuted;
    }

    public synchronized int getRecordingSignalVolume() {
        return recordingSignalVolume;
    }

    public synchronized int getPlaybackSignalVolume() {
        return playbackSignalVolume;
    }

    public synchronized double getLocalVoicePitch() {
        return localVoicePitch;
    }

    /**
     * 混音的文件，没有为 null
     */
    public synchronized String getAudioMixingFilePath() {
        return mixingPath;
    }

    /**
     * 710 播放中、711 暂停、713 停止，没有混音为 0
     */
    public synchronized int getAudioMixingState() {
        return mixingState;
    }
}
