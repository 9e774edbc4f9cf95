/*
 * Drives a music play bar that shows the current track's name and singer, a play/pause button, a
 * volume slider and a pitch slider. A track arrives through the ToFragmentListener callbacks
 * onState and onResume, or through an ACTION_UPDATE_UI_PlayBar broadcast handled by HomeReceiver,
 * and each of these sets musicInfo and playState. User actions go out two ways: the play button
 * sends an ACTION_UPDATE_MUSIC_STATE broadcast, and releasing either slider posts an EventBus
 * MessageEvent. While playState is 0 all three controls ignore input. The receiver is registered
 * in onCreate and unregistered in onDestroy.
 */
package com.belmevex.mould.live.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.setting.ChoiceMusicActivity;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.ToFragmentListener;
import com.belmevex.mould.live.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlayBarFragment extends Fragment implements ToFragmentListener {
    private static final String TAG = "PlayBarFragment";
    /**
     * Action this fragment listens for, through HomeReceiver.
     */
    public static final String ACTION_UPDATE_UI_PlayBar = "com.wasabi.app.live.music.PlayBarFragment:action_update_ui_broad_cast";
    /**
     * Action this fragment sends, from sendBroadcast, to report play state changes.
     */
    public static final String ACTION_UPDATE_MUSIC_STATE = "com.wasabi.app.live.music.PlayBarFragment:activity_update_music_state";

    private ImageView albumPictureIv;
    private TextView musicNameTv;
    private TextView singerNameTv;
    private TextView defaultNameTv;
    private SeekBar seekBar;
    private SeekBar voicePitchSeekbar;
    private ImageView playIv;

    private HomeReceiver mReceiver;
    /**
     * Written only by the click handler, onState, onResume and HomeReceiver, and none of them set
     * it back to 0, so once a track has been set the controls stay active.
     */
    private int playState = 0; //0停止，1开始，2暂停
    /**
     * Last "musicState" read by HomeReceiver; 0 is treated as playing.
     */
    private int musicState = 0;
    /**
     * Last volume slider value, kept so onStopTrackingTouch can send it.
     */
    private int currProgress = 0;
    private int currVoicePitchProgress = 0;
    private MusicInfo musicInfo;

    /**
     * Sent as "music_list" with each state broadcast; it is replaced by onState.
     */
    private List<MusicInfo> musicInfoList = new ArrayList<>();
    private View view;
    private ChoiceMusicActivity activity;

    public static synchronized PlayBarFragment newInstance() {
        return new PlayBarFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            activity = activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        Log.d(TAG, "onCreateView: ");
        view = inflater.inflate(R.layout.fragment_music, container, false);
        initView();
        return view;
    }

    private void initView() {
        seekBar = view.findViewById(R.id.seekbar);
        voicePitchSeekbar = view.findViewById(R.id.voicePitchSeekbar);
        playIv = view.findViewById(R.id.play_iv);
        musicNameTv = view.findViewById(R.id.home_music_name_tv);
        singerNameTv = view.findViewById(R.id.home_singer_name_tv);
        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a track has been delivered, clicks do nothing.
                if (playState == 0) return; //停止

                // Toggles between 1 and 2; the icon's selected state shows playing (1) and
                // unselected shows paused (2).
                if (playState == 1) {
                    playIv.setSelected(false);
                    playState = 2;
                } else {
                    playIv.setSelected(true);
                    playState = 1;
                }

                // The broadcast carries the new state, with 0 passed as the volume field.
                sendBroadcast(musicInfo, playState, 0);
            }
        });

        // Volume runs from 0 to 100 and is shared with the pitch slider's colour styling below.
        seekBar.setMax(100);
        seekBar.getThumb().setColorFilter(Color.parseColor("#f87297"), PorterDuff.Mode.SRC_ATOP);
        seekBar.getProgressDrawable().setColorFilter(Color.parseColor("#f87297"), PorterDuff.Mode.SRC_ATOP);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "onProgressChanged---progress监听滑动时==" + progress);
                // Updated on every movement, but only sent once the finger lifts.
                currProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStartTrackingTouch---监听点击时==");

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStopTrackingTouch---监听停止时-currProgress==" + currProgress);
                // While stopped the bar still moves, but nothing is saved or posted.
                if (playState == 0) return; //停止

                // Saved so that initView can restore it next time.
                PreferencesUtils.getInstance().savePreferencesInt("MUSIC_VOLUME", currProgress);
                MessageEvent<Integer> messageEvent = new MessageEvent<>("MUSIC_PLAY_VOLUME", currProgress);
                EventBus.getDefault().post(messageEvent);

            }
        });

        int progress = PreferencesUtils.getInstance().getPreferenceInt("MUSIC_VOLUME");
        Log.e(TAG, "initView---progress==" + progress);
        // Only positive saved values are applied, so a saved volume of 0 leaves the bar at its
        // layout default.
        if (progress > 0) {
            seekBar.setProgress(progress);
        }


        //音调调整
        voicePitchSeekbar.setMax(400);
        // Pitch runs from 100 to 400. SeekBar.setMin needs API 26 or higher.
        voicePitchSeekbar.setMin(100);
        voicePitchSeekbar.getThumb().setColorFilter(Color.parseColor("#f87297"), PorterDuff.Mode.SRC_ATOP);
        voicePitchSeekbar.getProgressDrawable().setColorFilter(Color.parseColor("#f87297"), PorterDuff.Mode.SRC_ATOP);
        voicePitchSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e(TAG, "onProgressChanged---voicePitchSeekbar----progress监听滑动时==" + progress);
                currVoicePitchProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.e(TAG, "onStopTrackingTouch---voicePitchSeekbar----监听停止时-currVoicePitchProgress==" + currVoicePitchProgress);
                if (playState == 0) return; //停止

                // Unlike volume, the pitch is not saved to preferences, so it resets each time the
                // view is created.
                MessageEvent<Integer> messageEvent = new MessageEvent<>("MUSIC_PLAY_VOLUME_PITCH", currVoicePitchProgress);
                EventBus.getDefault().post(messageEvent);
            }
        });
    }


    /**
     * Packs the track, the state, the track's position and a volume into one broadcast. musicInfo
     * must not be null, because its position is read. If the list is non-empty it must be an
     * ArrayList, or the cast throws.
     */
    private void sendBroadcast(MusicInfo musicInfo, int state, int progress) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("musicInfo", musicInfo);
        bundle.putInt("status", state);
        bundle.putInt("music_position", musicInfo.getPosition());
        bundle.putInt("music_volume", progress);
        if (musicInfoList != null && musicInfoList.size() > 0) {
            bundle.putParcelableArrayList("music_list", (ArrayList<? extends Parcelable>) musicInfoList);
        } else {
            // An empty or null list is sent as an explicit null extra.
            bundle.putParcelableArrayList("music_list", null);
        }
        Intent intent = new Intent(ACTION_UPDATE_MUSIC_STATE);
        intent.putExtras(bundle);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegister();
    }

    /**
     * Uses getActivity(), so this must run while the fragment is attached. onCreate follows
     * onAttach, so the activity is available here.
     */
    private void register() {
        mReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_UPDATE_UI_PlayBar);
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    private void unRegister() {
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
    }

    /**
     * Receives ACTION_UPDATE_UI_PlayBar. It always overwrites musicInfo, even with null, but it
     * only switches to playing when the track is present and musicState is 0. Bundle.getInt
     * returns 0 when the key is missing, so a broadcast without "musicState" also counts as
     * playing. Other states leave playState and the icon unchanged.
     */
    class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: ");
            Bundle bundle = intent.getExtras();
            musicInfo = bundle.getParcelable("musicInfo");
            musicState = bundle.getInt("musicState");
            if (musicInfo != null) {
                if (musicState == 0) { //playing
                    playState = 1;
                    playIv.setSelected(true);
                }
            }

        }
    }

    @Override
    public void onState(int state, List<MusicInfo> musicInfoList, MusicInfo musicInfo) {
        // Only state 0 is handled; for any other state the call has no effect. The track must be
        // non-null, since updateView and getPosition dereference it.
        if (state == 0) { //播放
            playState = 1;
            playIv.setSelected(true);
            this.musicInfo = musicInfo;
            this.musicInfoList = musicInfoList;
            updateView(musicInfo);
            // MUSIC_STATE is always saved as 0 here, because only that state reaches this line.
            PreferencesUtils.getInstance().savePreferencesInt("MUSIC_STATE", state);
            PreferencesUtils.getInstance().savePreferencesInt("MUSIC_POSITION", musicInfo.getPosition());
            // Tells the listeners that playback started, using the stored list.
            sendBroadcast(musicInfo, 0, 0);
        }
    }

    @Override
    public void onResume(int state, MusicInfo musicInfo) {
        playState = 1;
        this.musicInfo = musicInfo;
        playIv.setSelected(true);
        updateView(musicInfo);
    }

    /**
     * Empty fields leave the previous text in place. For example, switching to a track with no
     * singer keeps the old singer shown.
     */
    private void updateView(MusicInfo musicInfo) {
        if (!TextUtils.isEmpty(musicInfo.getName())) {
            musicNameTv.setText(musicInfo.getName());
        }

        if (!TextUtils.isEmpty(musicInfo.getSinger())) {
            singerNameTv.setText(musicInfo.getSinger());
        }
    }
}
