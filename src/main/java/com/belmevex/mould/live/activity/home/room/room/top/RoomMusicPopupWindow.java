/*
 * Builds and shows a bottom music-control popup for a live room: the Builder inflates the layout,
 * wires the buttons and volume sliders, and then build() wraps that same view in a PopupWindow.
 * The Builder is also the player's position listener, so the elapsed-time label and progress bar
 * follow playback. Registration happens in setMusicInfo, is cleared on dismiss, and is restored on
 * each show, so setMusicInfo must run before showing for progress to appear. Button taps go to the
 * caller's musicListener, while volume changes are posted on the default EventBus.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.setting.ChoiceMusicActivity;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.OnPlayMusicListener;
import com.belmevex.mould.live.liveRoom.AgoraRoom;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;

import org.greenrobot.eventbus.EventBus;

public class RoomMusicPopupWindow {
    private PopupWindow mPopupWindow;
    private RoomMusicPopupWindow.Builder mBuilder;

    private RoomMusicPopupWindow(RoomMusicPopupWindow.Builder builder) {
        mBuilder = builder;
        View contentView = mBuilder.mPopupLayout;
        // Full screen width and content height; the final true makes the window focusable so it
        // takes key and touch input.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setContentView(contentView);
        // Outside-touchable together with the background drawable set below lets a tap outside the
        // popup dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Clearing the player listener stops position updates reaching views that are no longer on
        // screen. The Builder's listener is read here at dismiss time, so a listener set after
        // build() is still notified.
        mPopupWindow.setOnDismissListener(() -> {
            MusicManageUtils.getInstance().setOnPlayMusicListener(null);
            if (mBuilder.noticeListener != null) {
                mBuilder.noticeListener.cancel();
            }
        });
        mPopupWindow.update();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Dismissing cleared the player listener, so it is restored here, but only if setMusicInfo
        // already registered it once.
        if (mBuilder.registered) MusicManageUtils.getInstance().setOnPlayMusicListener(mBuilder);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showWindow(View parent, int x, int y) {
        if (mBuilder.registered) MusicManageUtils.getInstance().setOnPlayMusicListener(mBuilder);
        // Anchors the popup below the parent view, shifted by x and y pixels.
        mPopupWindow.showAsDropDown(parent, x, y);
    }

    public void setMusicInfo(MusicInfo musicInfo) {
        mBuilder.setMusicInfo(musicInfo);
    }

    public void showProgress(int currentPosition) {
        mBuilder.showProgress(currentPosition);
    }

    /**
     * Holds every view of the popup and its UI state; one Builder backs one window and receives
     * playback positions directly.
     */
    public static class Builder implements OnPlayMusicListener {
        private RoomMusicPopupWindow.Builder.musicListener noticeListener;
        private Context context;
        private View mPopupLayout;
        private Button musicListBtn;
        private TextView musicNameTv, startTimeTv, endTimeTv, musicVoiceNumTv, peopleVoiceNumTv;
        private SeekBar seekbar, musicSeekBar, peopleSeekBar;
        private ImageView musicLastIv, musicNextIv, musicPlayIv;
        private AgoraRoom agoraRoom;
        /**
         * Set by setMusicInfo; it tells the show methods whether to re-register this Builder as
         * the player listener.
         */
        private boolean registered;
        /**
         * -1 means the play state is not yet known; otherwise it holds the last PLAY, PAUSE or
         * RESUME value applied to the play button.
         */
        private int isPlay = -1;

        public Builder(Context context, AgoraRoom agoraRoom) {
            this.context = context;
            this.agoraRoom = agoraRoom;
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.room_music_layout, null, true);
            musicNameTv = mPopupLayout.findViewById(R.id.musicNameTv);
            startTimeTv = mPopupLayout.findViewById(R.id.startTimeTv);
            seekbar = mPopupLayout.findViewById(R.id.seekbar);
            endTimeTv = mPopupLayout.findViewById(R.id.endTimeTv);
            musicLastIv = mPopupLayout.findViewById(R.id.musicLastIv);
            musicPlayIv = mPopupLayout.findViewById(R.id.musicPlayIv);
            musicNextIv = mPopupLayout.findViewById(R.id.musicNextIv);
            musicListBtn = mPopupLayout.findViewById(R.id.musicListBtn);
            musicSeekBar = mPopupLayout.findViewById(R.id.musicSeekBar);
            musicVoiceNumTv = mPopupLayout.findViewById(R.id.musicVoiceNumTv);
            peopleSeekBar = mPopupLayout.findViewById(R.id.peopleSeekBar);
            peopleVoiceNumTv = mPopupLayout.findViewById(R.id.peopleVoiceNumTv);

            initEvent();

            // Starts the music volume slider at the room's current mixing playout volume; with no
            // room it keeps the layout default.
            if(EmptyUtils.isNotEmpty(agoraRoom)) {
                int audioMixinVolume = agoraRoom.getAudioMixingPlayoutVolume();
                Log.e("RoomMusicPopupWindow","getAudioMixinVolume===="+audioMixinVolume);
                musicSeekBar.setProgress(audioMixinVolume);
            }
        }

        private void initEvent() {
            // Opens the music picker and reports cancel. If the caller dismisses in cancel, the
            // dismiss listener calls cancel a second time.
            musicListBtn.setOnClickListener(v -> {
                context.startActivity(new Intent(context, ChoiceMusicActivity.class));
                if (noticeListener != null) {
                    noticeListener.cancel();
                }
            });

            musicLastIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeListener != null) {
                        noticeListener.musicLast();
                    }
                }
            });

            musicPlayIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until showMusicData has read a known play state.
                    if (isPlay == -1) return;
                    // PAUSE becomes RESUME with the pause icon shown; PLAY or RESUME becomes PAUSE
                    // with the play icon. The new state is then passed to playState.
                    if (isPlay == MusicManageUtils.PAUSE) {
                        musicPlayIv.setBackgroundResource(R.drawable.icon_music_pause);
                        isPlay = MusicManageUtils.RESUME;
                    } else {
                        musicPlayIv.setBackgroundResource(R.drawable.icon_music_play);
                        isPlay = MusicManageUtils.PAUSE;
                    }

                    if (noticeListener != null) {
                        noticeListener.playState(isPlay);
                    }
                }
            });

            musicNextIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noticeListener != null) {
                        noticeListener.musicNext();
                    }
                }
            });

            // The track progress bar only displays position and cannot be dragged.
            seekbar.setClickable(false);
            seekbar.setEnabled(false);
            seekbar.setSelected(false);
            seekbar.setFocusable(false);

            // Music volume runs 0 to 100. The percent label updates while dragging, but the event
            // is posted once, on release.
            musicSeekBar.setMax(100);
            musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    Log.e("RoomMusicPopupWindow", "musicSeekBar----onProgressChanged---progress监听滑动时==" + progress);
                    musicVoiceNumTv.setText(progress + "%");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    Log.e("RoomMusicPopupWindow", "musicSeekBar----onStartTrackingTouch---progress监听滑动时==" + progress);
                    musicVoiceNumTv.setText(progress + "%");
                    // Subscribers receive the final slider value, for example 60 after dragging to
                    // 60.
                    MessageEvent<Integer> messageEvent = new MessageEvent<>("MUSIC_PLAY_VOLUME", progress);
                    EventBus.getDefault().post(messageEvent);
                }
            });

            // This slider runs 0 to 400 and its label shows the raw value, so 250 reads "250%";
            // the label and event change only on release.
            peopleSeekBar.setMax(400);
            peopleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    Log.e("RoomMusicPopupWindow", "peopleSeekBar----onProgressChanged---progress监听滑动时==" + progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    Log.e("RoomMusicPopupWindow", "peopleSeekBar----onStartTrackingTouch---progress监听滑动时==" + progress);
                    peopleVoiceNumTv.setText(progress + "%");
                    MessageEvent<Integer> messageEvent = new MessageEvent<>("MUSIC_PLAY_VOLUME_PITCH", progress);
                    EventBus.getDefault().post(messageEvent);
                }
            });
        }

        private void showMusicData(MusicInfo musicInfo) {
            if (EmptyUtils.isNotEmpty(musicInfo)) {
                String musicName = musicInfo.getName();
                if (EmptyUtils.isNotEmpty(musicName)) {
                    musicNameTv.setText(musicName);
                }
                // Duration is a millisecond string; for example "215000" sets the bar max to
                // 215000 and the end label to calculateTime(215). A string that is not an integer
                // throws NumberFormatException.
                int duration = Integer.valueOf(musicInfo.getDuration());
                seekbar.setMax(duration);
                String musicTiem = CommUtils.calculateTime(duration / 1000);
                endTimeTv.setText(musicTiem);
            }

            // States other than the three below leave isPlay as it was, so before the first match
            // the play button stays inert.
            int playState = MusicManageUtils.getInstance().getPlayState();
            Log.e("RoomMusicPopupWindow", "playState==" + playState);
            //控制按钮的状态
            switch (playState) {
                case MusicManageUtils.PLAY:
                    isPlay = MusicManageUtils.PLAY;
                    musicPlayIv.setBackgroundResource(R.drawable.icon_music_pause);
                    break;
                case MusicManageUtils.PAUSE:
                    isPlay = MusicManageUtils.PAUSE;
                    musicPlayIv.setBackgroundResource(R.drawable.icon_music_play);
                    break;
                case MusicManageUtils.RESUME:
                    isPlay = MusicManageUtils.RESUME;
                    musicPlayIv.setBackgroundResource(R.drawable.icon_music_pause);
                    break;
            }
        }

        /**
         * Registers right away, so positions arrive even before the popup is shown.
         */
        public void setMusicInfo(MusicInfo musicInfo) {
            showMusicData(musicInfo);
            MusicManageUtils.getInstance().setOnPlayMusicListener(this);
            registered = true;
        }

        /**
         * Callbacks for the popup's controls; playState receives only RESUME or PAUSE.
         */
        public interface musicListener {
            void cancel();

            void musicLast();

            void playState(int isPlay);

            void musicNext();
        }

        public RoomMusicPopupWindow.Builder setMusicListener(RoomMusicPopupWindow.Builder.musicListener musicListener) {
            this.noticeListener = musicListener;
            return this;
        }

        public RoomMusicPopupWindow build() {
            return new RoomMusicPopupWindow(this);
        }

        @Override
        public void onMusicCurrentPosition(int currentPosition) {
            // Position is in milliseconds, the same units as the bar max; 65400 gives
            // calculateTime(65) after integer division and progress 65400.
            String musicTiem = CommUtils.calculateTime(currentPosition / 1000);
            startTimeTv.setText(musicTiem);
            seekbar.setProgress(currentPosition);
            Log.e("RoomMusicPopupWindow", "onMusicCurrentPosition---currentPosition===" + currentPosition);
        }

        public void showProgress(int currentPosition) {
        }
    }
}
