/*
 * Listener that gets a state code with a MusicInfo list and one item, or a play state with one
 * item.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.belmevex.mould.live.bean.MusicInfo;

import java.util.List;

public interface ToFragmentListener {
    void onState(int state, List<MusicInfo> musics, MusicInfo bean);
    //播放状态改变
    void onResume(int playState, MusicInfo bean);
}
