/*
 * Wraps one RtcEngine voice session for a room. The constructor creates the engine at once, with a
 * single event handler. That handler logs most events, forwards join, leave, volume and mixing
 * events to the AgoraInterface, and fetches a new token from the server when told the current one
 * will expire. enter() joins the stored channel with a numeric id read from preferences, and
 * leave() drops to audience and leaves. The leave callback then destroys the engine and clears
 * mRtcEngine. Most other methods call the engine directly, so they assume they run after a
 * successful initAgora and before that callback.
 */
package com.belmevex.mould.live.liveRoom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 声网代码封装
 */
public class AgoraRoom extends LiveRoomBase {
    /**
     * Null if RtcEngine.create threw inside initAgora, or after the task posted by onLeaveChannel
     * has run.
     */
    private RtcEngine mRtcEngine;
    /**
     * Last value passed to setSpeaker; it is stored even while the engine is null.
     */
    private boolean speaker = false;
    /**
     * Never reassigned, so initAgora always applies live broadcasting and then sets the audience
     * role.
     */
    private int mChannleProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
    /**
     * Read by enter(). changeAgoraRoom replaces both, and a successful getNewAgoraToken replaces
     * the token.
     */
    private String agoraToken, agoraChannel;
    /**
     * The handler calls this without a null check, so it must be non-null whenever join, leave,
     * volume or mixing events arrive.
     */
    private AgoraInterface agoraInterface;
    /**
     * Passed to RtcEngine.create in initAgora, so every engine event for this instance comes
     * through here.
     */
    private IRtcEngineEventHandler mEngineHandler = new IRtcEngineEventHandler() {
        /**
         * 警告回调
         */
        @Override
        public void onWarning(int warn) {
            super.onWarning(warn);
            LogUtils.Loge("Agora onWarning  " + warn);
        }

        /**
         * 错误回调
         */
        @Override
        public void onError(int error) {
            super.onError(error);
            LogUtils.Loge("Agora Error  " + error);
        }

        /**
         * 加入频道成功回调
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.Loge("Agora  加入频道成功  " + channel);
            // Passes the SDK's channel, uid and elapsed values to the listener unchanged.
            agoraInterface.onAgoraEnterSuccess(channel, uid, elapsed);
        }

        /**
         * 重新加入频道回调
         */
        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            LogUtils.Loge("Agora重新加入频道回调  " + channel);
        }

        /**
         * 离开频道回调
         */
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            LogUtils.Loge("Agora离开频道回调  ");
            // Runs on the main thread, not inside the SDK's own callback: the listener is notified
            // first, then the engine is destroyed process-wide and the field cleared, so this
            // instance cannot rejoin and needs a new AgoraRoom.
            new Handler(Looper.getMainLooper()).post(() -> {
                agoraInterface.onAgoraLevelRoom(stats);
                RtcEngine.destroy();
                mRtcEngine = null;
            });
        }

        /**
         * 身份切换成功
         * @param oldRole 之前的角色
         * @param newRole 新角色
         */
        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            // Only a newRole of 1 is logged as broadcaster; every other value is logged as
            // audience.
            LogUtils.Loge("Agora角色切换成  " + (newRole == 1 ? "主播" : "游客"));
        }

        /**
         * 网络连接状态已改变回调
         * @param state  当前网络连接状态
         * @param reason 当前网络连接状态改变的原因
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            LogUtils.Loge("网络连接状态已改变回调    " + state + "   " + reason);
        }

        /**
         * TOKEN 即将过期回调
         */
        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            LogUtils.Loge("TOKEN 将过期");
            // Starts an asynchronous server request. The engine keeps the old token until the
            // response reaches renewToken.
            getNewAgoraToken();
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
        }

        /**
         * 远端用户/主播加入当前频道回调
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtils.Loge("远端用户/主播加入当前频道回调。");
        }

        /**
         * 远端用户/主播离开当前频道回调
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            LogUtils.Loge(uid + "  远端用户（通信模式）/主播（直播模式）离开当前频道回调。" + reason);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            // Called at the interval set by enableAudioVolumeIndication in initAgora, and each
            // report goes straight to the listener.
            agoraInterface.onVolumeIndication(speakers, totalVolume);
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            // The errorCode is dropped; the listener receives only the state.
            agoraInterface.onAudioMixingStateChanged(state);
        }
    };

    /**
     * 声网相关操作
     */
    AgoraRoom(Context context, int roomId, String agoraToken, String agoraChannel, AgoraInterface agoraInterface) {
        // The base class stores context and roomId, which getNewAgoraToken later uses for the
        // request.
        super(context, roomId);
        this.agoraToken = agoraToken;
        this.agoraChannel = agoraChannel;
        // The listener is assigned before initAgora, so the handler already has a target when the
        // engine starts sending events.
        this.agoraInterface = agoraInterface;
        // The engine is created during construction, so building a MixRoom already sets up voice
        // before any enter().
        initAgora();
    }

    /**
     * 用于切换房间
     */
    public void changeAgoraRoom(String token, String channel) {
        // Only stores the values; they take effect at the next enter(), and the current channel is
        // left as it is.
        this.agoraToken = token;
        this.agoraChannel = channel;
    }

    /**
     * 设置回调
     */
    public void setAgoraInterface(AgoraInterface agoraInterface) {
        // Replaces the target of every forwarding callback from this point on.
        this.agoraInterface = agoraInterface;
    }

    /**
     * 初始化引擎
     */
    private void initAgora() {
        // Any exception from creation or setup is printed and swallowed, leaving mRtcEngine null
        // if create failed, or configured only up to the failing step.
        try {
            LogUtils.Loge("== initAgoraEngine ==");
            // The app id comes from a string resource, and mEngineHandler receives every event
            // from this engine.
            mRtcEngine = RtcEngine.create(context, context.getString(R.string.agora_app_id), mEngineHandler);
            // The first argument is the report interval in milliseconds, so
            // onAudioVolumeIndication fires about every 300 ms.
            mRtcEngine.enableAudioVolumeIndication(300, 3, true);
            mRtcEngine.setChannelProfile(mChannleProfile);

            // Client roles only apply in the live-broadcasting profile; with the fixed profile
            // above, this branch always runs.
            if (mChannleProfile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) {
                mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);//默认游客
            }
            // Called after the engine exists, so the speakerphone setting actually reaches it
            // rather than only being recorded.
            setSpeaker(true);//默认开启扬声器
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置扬声器
     */
    public void setSpeaker(boolean speaker) {
        // The flag is recorded first, so it is kept even when no engine exists and the call below
        // is skipped.
        this.speaker = speaker;
        if (mRtcEngine != null)
            mRtcEngine.setEnableSpeakerphone(speaker);
    }

    /**
     * 自己的房间
     */
    public void setSelfRoom(int uid) {
        // Order: unmute the remote stream for uid, switch to broadcaster, then request a token,
        // which renewToken applies when the response arrives.
        muteIntoRoomUser(false, uid);
        changeUserRole(true);
        getNewAgoraToken();
    }

    /**
     * 切换观看频道
     */
    public void switchChannel(String token, String channel, int uid) {
        // The switchChannel result is only logged. setSelfRoom then runs the same unmute,
        // broadcaster and token steps for the new channel.
        LogUtils.Loge("switchChannel===" + mRtcEngine.switchChannel(token, channel));
        setSelfRoom(uid);
    }

    /**
     * 自己播主的时候不自己播放该主播声音
     */
    public void muteIntoRoomUser(boolean mute, int uid) {
        if (EmptyUtils.isNotEmpty(mRtcEngine)) {
            mRtcEngine.muteRemoteAudioStream(uid, mute);
        }
    }

    /**
     * 静音所有音频
     */
    public void muteAllRemoteAudioStreams(boolean mute) {
        if (EmptyUtils.isNotEmpty(mRtcEngine)) {
            int result = mRtcEngine.muteAllRemoteAudioStreams(mute);
            // The SDK result code is only logged.
            Log.e("AgoraRoom", "i==" + result);
        }
    }

    /**
     * 切换用户角色
     *
     * @param isSpeck true:主播 false：游客
     */
    public void changeUserRole(boolean isSpeck) {
        // A result of 0 is logged as success, and any other value as failure; the result is not
        // returned.
        int result = mRtcEngine.setClientRole(isSpeck ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        LogUtils.Loge("切换用户角色  " + isSpeck + "    " + (result == 0 ? "成功" : "失败"));
    }

    /**
     * 关闭播主声音
     */
    public void closeRoomVideo(boolean mute) {
        // Mutes or unmutes all remote audio streams, the same call as muteAllRemoteAudioStreams
        // but without the engine check or log.
        mRtcEngine.muteAllRemoteAudioStreams(mute);
    }

    @Override
    void enter() {
        // The log shows only whether a token is set, never its value.
        Log.e("AgoraRoom", "enter()===agoraToken-----" + (agoraToken != null ? "***" : null));
        Log.e("AgoraRoom", "enter()===agoraChannel-----" + agoraChannel);
        // The user id is the AGORA_ID preference parsed as an int; a value that is not an integer
        // makes parseInt throw NumberFormatException.
        int result = mRtcEngine.joinChannel(agoraToken, agoraChannel, "", Integer.parseInt(PreferencesUtils.getInstance().getPreferenceStr("AGORA_ID")));
        // The return code is only logged; the join is confirmed later through
        // onJoinChannelSuccess.
        LogUtils.Loge("rst  agora   " + result);
    }

    @Override
    void leave() {
        // Once the leave callback has cleared the engine, further leave calls do nothing.
        if (mRtcEngine == null) {
            return;
        }
        LogUtils.Loge("AgoraRoom--leave");
        // Drops to audience before leaving. The leave finishes asynchronously in onLeaveChannel,
        // which destroys the engine.
        mRtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        mRtcEngine.leaveChannel();
    }

    /**
     * 退出聊天室
     */
    void exitChatRoom(String yunxinRoomId) {
        // Goes ahead only while the voice engine exists; after onLeaveChannel has cleared it, the
        // chat room exit is skipped.
        if (mRtcEngine == null) {
            return;
        }
        ChatRoomService chatService = NIMClient.getService(ChatRoomService.class);
        // Leaves the NIM chat room with the given id through the SDK's ChatRoomService.
        chatService.exitChatRoom(yunxinRoomId);
    }

    /**
     * 禁麦
     */
    public void muteMic(boolean mute) {
        // Stops or resumes sending this user's own microphone audio.
        mRtcEngine.muteLocalAudioStream(mute);
    }

    /**
     * 获取声网 agoraToken
     */
    public void getNewAgoraToken() {
        // Sends the stored ACCESS_TOKEN as a Bearer header with roomId as a string; the request
        // runs on the io scheduler and results arrive on the main thread.
        APIRequest.getRequestInterface().getRoomAgoraToken("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject getdata = value.body();
                            if (getdata != null) {
                                LogUtils.Loge("更新声网token成功");
                                // The token is read from data.agora_token and kept in agoraToken,
                                // so a later enter() also uses it.
                                agoraToken = getdata.get("data").getAsJsonObject().get("agora_token").getAsString();
                                // The engine may have been destroyed while the request was in
                                // flight; the token is then only stored.
                                if (mRtcEngine != null) {
                                    mRtcEngine.renewToken(agoraToken);
                                }
                            } else if (errorBody != null) {
                                // errorBody.string() can throw IOException, which the catch below
                                // prints.
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                // Neither a body nor an error body was returned.
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 开始播放音乐
     */
    public void startAudioMixing(String filePath) {
        // The last argument, 1, plays the file once; its state changes come back through
        // onAudioMixingStateChanged.
        mRtcEngine.startAudioMixing(filePath, false, false, 1);
    }

    /**
     * 调音频混音音量大小
     * 该方法调节混音音量大小，这仅调节本地播放音量大小。
     */
    public void adjustAudioMixingPlayoutVolume(int volume) {
        mRtcEngine.adjustAudioMixingPlayoutVolume(volume);
    }

    /**
     * 调节混音音量大小远端会听到
     */
    public void adjustAudioMixingPublishVolume(int volume){
        mRtcEngine.adjustAudioMixingPublishVolume(volume);
    }

    /**
     * 音乐播放远端声音大小
     */
    public void adjustPlaybackSignalVolume(int volume){
        mRtcEngine.adjustPlaybackSignalVolume(volume);
    }

    //设置本地音调
    public void setLocalVoicePitch(int pitch){
        mRtcEngine.setLocalVoicePitch(pitch);
    }

    /**
     * 设置录音音量
     */
    public void setAdjustRecordingSignalVolume(int volume){
        mRtcEngine.adjustRecordingSignalVolume(volume);
    }

    /**
     * 关闭播放音乐
     */
    public void stopAudioMixing() {
        // Checks for null, so it can be called during teardown after the engine is gone.
        if (mRtcEngine != null) {
            mRtcEngine.stopAudioMixing();
        }
    }

    /**
     * 暂停播放音乐
     */
    public void pauseAudioMixing() {
        mRtcEngine.pauseAudioMixing();
    }

    /**
     * 继续播放音乐
     */
    public void resumeAudioMixing() {
        mRtcEngine.resumeAudioMixing();
    }

    /**
     * 获取当前音乐播放的时间
     */
    public int getAudioMixingCurrentPosition() {
        if (mRtcEngine != null) {
            // Returns 0 when there is no engine, so callers that poll for progress read 0.
            return mRtcEngine.getAudioMixingCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取音乐时长
     */
    public int getAudioMixingDuration() {
        return mRtcEngine.getAudioMixingDuration();
    }

    /**
     * 获取音乐本地播放音量
     */
    public int getAudioMixingPlayoutVolume() {
        return mRtcEngine.getAudioMixingPlayoutVolume();
    }

    /**
     * 设置音乐播放进度
     */
    public int setAudioMixingPosition(int seek) {
        // Returns the SDK's result code for the seek unchanged.
        return mRtcEngine.setAudioMixingPosition(seek);
    }
}
