/*
 * Single-method listener that receives an integer playback position value.
 */
package com.belmevex.mould.live.interfaceCallback;

/**
 * 监听正在播放的歌曲
 */
public interface OnPlayMusicListener {
    void onMusicCurrentPosition(int mMusicCurrentPosition);
}
