package com.belmevex.mould.live.liveRoom;

/**
 * 统筹监听
 */

public interface MixRoomInterface {
}
