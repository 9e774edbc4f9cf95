/*
 * Holds one process-wide playlist and plays it through an AgoraRoom, which must be supplied via
 * init before any play, pause, resume, skip or volume call. A song pointer indexes the list and is
 * moved by explicit selection, by last/next, and by onCompletion, which advances to the following
 * song or, after the final one, stops mixing and reports ALL_PLAY_COMPLETION. While a song plays,
 * a main-thread handler reads the mixing position every 500 ms and forwards it to the registered
 * OnPlayMusicListener. Completion changes are posted on the default EventBus as
 * "MUSIC_PLAY_COMPLETION" events carrying the pointer and a state.
 */
package com.belmevex.mould.live.music;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.OnPlayMusicListener;
import com.belmevex.mould.live.liveRoom.AgoraRoom;
import com.belmevex.mould.live.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicManageUtils {

    /**
     * Command codes for onStart; the index overload also stores the value in playState.
     */
    public static final int PLAY = 0;
    public static final int PAUSE = 1;
    public static final int RESUME = 2;

    /**
     * Direction codes for setLastOrNext.
     */
    public static final int LAST = 3;
    public static final int NEXT = 4;

    /**
     * Stored in playState and sent in the completion event once the last song in the list has
     * finished.
     */
    public static final int ALL_PLAY_COMPLETION = 5;

    private List<MusicInfo> musicInfoList = new ArrayList<>();
    private int songPointer = -1;//歌曲指针
    private int playState = -1;//播放状态，默认为-1：0代表播放，1代表暂停，2代表恢复播放
    private MusicInfo musicInfo;
    private AgoraRoom agoraRoom;
    private int play_progress = 0;//保存播放位置

    private static MusicManageUtils mSingleInstance;

    private OnPlayMusicListener mPlayerServiceListener;

    /**
     * Creates the shared instance lazily under a class lock, so concurrent first calls build only
     * one.
     */
    public static MusicManageUtils getInstance() {
        if (MusicManageUtils.mSingleInstance == null) {
            synchronized (MusicManageUtils.class) {
                if (MusicManageUtils.mSingleInstance == null) {
                    MusicManageUtils.mSingleInstance = new MusicManageUtils(MyApplication.getInstance().getApplicationContext());
                }
            }
        }
        return MusicManageUtils.mSingleInstance;
    }

    private MusicManageUtils(Context context) {
    }

    public void init(AgoraRoom agoraRoom) {
        this.agoraRoom = agoraRoom;
    }

    public int getPlayState() {
        return playState;
    }

    public int getSongPosition() {
        return songPointer;
    }

    public MusicInfo getMusicInfo() {
        return musicInfo;
    }

    public List<MusicInfo> getMusicInfoList() {
        return musicInfoList;
    }

    public AgoraRoom getAgoraRoom() {
        return agoraRoom;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list are seen here; songPointer
     * is not reset.
     */
    public void setMusicInfoList(List<MusicInfo> musicInfoList) {
        this.musicInfoList = musicInfoList;
    }

    /**
     * Keeps the pointer on the same song when a song before it is removed from the list.
     */
    public void onSongRemoved(int position) {
        // Example: playing index 3, removing index 1 moves that song to index 2, so the pointer
        // drops to 2; removing index 3 itself or a later one leaves it unchanged.
        if (position < songPointer) {
            songPointer--;
        }
    }

    //点歌
    public void onStart(int state, int position) {
        Log.e("MusicManageUtils", "onStart-----musicInfoList.size()====" + musicInfoList.size());

        Log.e("MusicManageUtils", "onStart-----state====" + state);
        Log.e("MusicManageUtils", "onStart-----position====" + position);
        // Stored before the switch, so an unrecognised state is still kept although nothing else
        // happens.
        playState = state;
        switch (state) {
            case PLAY:
                // On an empty list nothing starts; position is not range-checked, so it must be a
                // valid index.
                if (musicInfoList != null && musicInfoList.size() > 0) {
                    // Resets saved progress so the new song reports from its start until polling
                    // reads the real position.
                    play_progress = 0;
                    musicInfo = musicInfoList.get(position);
                    Log.e("MusicManageUtils", "musicInfo.getPath()===" + musicInfo.getPath());
                    songPointer = position;
                    agoraRoom.startAudioMixing(musicInfo.getPath());
                    this.startHandler();
                }

                break;

            case PAUSE:
                agoraRoom.pauseAudioMixing();
                break;

            case RESUME:
                agoraRoom.resumeAudioMixing();
                break;
        }

    }

    public void setLastOrNext(int type) {
        Log.e("MusicManageUtils", "onLastOrNext--type===" + type);
        // With no song chosen yet (pointer -1), skipping is ignored.
        if (songPointer == -1) {
            return;
        }
        // Any other type leaves the pointer unchanged, so the current song starts again from the
        // beginning.
        switch (type) {
            case LAST:
                songPointer--;
                play_progress = 0;
                // Progress polling stops here and restarts once the new song starts.
                this.stopHandlerLoop();
                break;

            case NEXT:
                songPointer++;
                play_progress = 0;
                this.stopHandlerLoop();

                break;
        }
        Log.e("MusicManageUtils", "onLastOrNext--songPointer===" + songPointer);
        // Stepping past either end leaves the pointer out of range, for example -1 after LAST on
        // index 0; nothing then plays and polling stays stopped, and at -1 further skips are
        // ignored.
        if (songPointer >= 0 && songPointer < musicInfoList.size()) {
            // Stores the index on the item so the other onStart overload can restore the pointer
            // from it.
            musicInfoList.get(songPointer).setPosition(songPointer);
            musicInfo = musicInfoList.get(songPointer);
            agoraRoom.startAudioMixing(musicInfoList.get(songPointer).getPath());
            this.startHandler();
        }
    }

    //点歌
    public void onStart(int state, MusicInfo musicInfo) {
        Log.e("MusicManageUtils", "state===" + state);
        switch (state) {
            case PLAY:
                if (!TextUtils.isEmpty(musicInfo.getPath())) {
                    songPointer = musicInfo.getPosition();
                    agoraRoom.startAudioMixing(musicInfo.getPath());
                }

                break;

            case PAUSE:
                agoraRoom.pauseAudioMixing();
                break;

            case RESUME:
                agoraRoom.resumeAudioMixing();
                break;
        }

    }

    /**
     * Only positive volumes are forwarded; zero or negative values are ignored.
     */
    public void adjustAudioMixingPublishVolume(int volume) {
        if (volume > 0) {
            agoraRoom.adjustAudioMixingPublishVolume(volume);
        }
    }

    public void adjustAudioMixingPlayoutVolume(int volume) {
        if (volume > 0) {
            // Sets the published and the local playout level to the same value.
            agoraRoom.adjustAudioMixingPublishVolume(volume);
            agoraRoom.adjustAudioMixingPlayoutVolume(volume);
        }
    }

    public void setAdjustRecordingSignalVolume(int volume) {

        if (volume > 0) {
            agoraRoom.setAdjustRecordingSignalVolume(volume);
        }
    }

    /**
     * Advances in list order. Example: with 3 songs and pointer 1, the pointer becomes 2 and that
     * song starts; with pointer 2 the else branch ends playback.
     */
    public void onCompletion() {
        Log.e("MusicManageUtils", "onCompletion--songPointer===" + songPointer);
        play_progress = 0;
        if (musicInfoList != null && musicInfoList.size() > 0) {
            if (songPointer < musicInfoList.size() - 1) {
                songPointer++;
                musicInfo = musicInfoList.get(songPointer);
                musicInfoList.get(songPointer).setPosition(songPointer);
                agoraRoom.startAudioMixing(musicInfoList.get(songPointer).getPath());

                // Carries the new index and the current playState.
                MessageEvent messageEvent = new MessageEvent("MUSIC_PLAY_COMPLETION", songPointer, playState);
                EventBus.getDefault().post(messageEvent);
            } else {
                playState = ALL_PLAY_COMPLETION;
                if (agoraRoom != null) {
                    agoraRoom.stopAudioMixing();
                    // Rewinds mixing so the next start begins at zero.
                    agoraRoom.setAudioMixingPosition(0);
                }
                // Clears every queued tick and also drops the listener, so progress is not
                // reported again until a listener is set.
                this.removeHandlerLoop();
                MessageEvent messageEvent = new MessageEvent("MUSIC_PLAY_COMPLETION", songPointer, ALL_PLAY_COMPLETION);
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    public void setOnPlayMusicListener(OnPlayMusicListener listener) {
        mPlayerServiceListener = listener;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is one polling tick: read the position, report it, and queue the next tick
            // 500 ms later; the loop ends when agoraRoom is empty or the message is removed.
            if (msg.what == 1) {
                if (EmptyUtils.isNotEmpty(agoraRoom)) {
                    play_progress = agoraRoom.getAudioMixingCurrentPosition();

                    if (mPlayerServiceListener != null) {
                        mPlayerServiceListener.onMusicCurrentPosition(play_progress);
                    }
                    handler.sendEmptyMessageDelayed(1, 500);
                }

            }
        }
    };


    public void startHandler() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Removes only pending ticks and keeps the listener, unlike removeHandlerLoop.
     */
    public void stopHandlerLoop() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    public void removeHandlerLoop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mPlayerServiceListener != null) {
            mPlayerServiceListener = null;
        }
    }

    /**
     * Resets pointer, state and progress and stops mixing, but keeps the list, musicInfo and
     * listener.
     */
    public void remove() {
        songPointer = -1;
        playState = -1;
        play_progress = 0;

        if (agoraRoom != null) {
            agoraRoom.stopAudioMixing();
        }

    }
}
