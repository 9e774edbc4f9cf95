package com.belmevex.mould.live.liveRoom;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 *
 * 声网监听回调
 */

public interface AgoraInterface {
    /**
     * 加入频道成功回调
     */
    void onAgoraEnterSuccess(String channel,int uid,int elapsedTime);

    /**
     * 离开频道回调
     */
    void onAgoraLevelRoom(IRtcEngineEventHandler.RtcStats stats);

    /**
     * 说话
     */
    void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    /**
     * 播放音乐状态监听
     */
    void onAudioMixingStateChanged(int state);
}
