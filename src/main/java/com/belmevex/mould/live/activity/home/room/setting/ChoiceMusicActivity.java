/*
 * Shows the stored song list, lets the user play, pause, step through, delete and add songs, and
 * sets the music and voice levels. initData loads the songs from DBManager and sorts them, then
 * hands the same list to the adapter and the MusicManageUtils singleton. songPosition tracks the
 * selected row and has to stay in step with both. Playback commands and level changes go out as
 * EventBus MessageEvents, and completion events come back through MessageMsg. TimeHandler polls
 * the current mixing position every 500 ms to move the time label and progress bar.
 */
package com.belmevex.mould.live.activity.home.room.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.adapter.ChoiceMusicAdapter;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.music.DBManager;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.music.PlayBarFragment;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.MediumBoldTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceMusicActivity extends BaseActivity {
    private static final String TAG=ChoiceMusicActivity.class.getName();
    @BindView(R.id.selMusic_recyclerView)
    RecyclerView selMusicRecyclerView;
    @BindView(R.id.topText)
    TextView topText;
    @BindView(R.id.topBack)
    ImageView topBack;
    @BindView(R.id.topRight)
    TextView topRight;
    private ChoiceMusicAdapter adapter;
    private List<MusicInfo> musicInfoList=new ArrayList<>();
    private DBManager dbManager;
    private CommDialog commDialog;
    @BindView(R.id.musicNameTv)
    MediumBoldTextView musicNameTv;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.musicPlayIv)
    ImageView musicPlayIv;
    @BindView(R.id.musicLastIv)
    ImageView musicLastIv;
    @BindView(R.id.musicNextIv)
    ImageView musicNextIv;
    private PlayBarFragment playBarFragment;
    /**
     * Index of the selected song in musicInfoList. -1 means nothing is selected, and the last and
     * next buttons do nothing until it is set.
     */
    private int songPosition=-1;

    @BindView(R.id.musicVoiceTv)
    MediumBoldTextView musicVoiceTv;
    @BindView(R.id.musicSeekbar)
    SeekBar musicSeekbar;
    @BindView(R.id.musicVoiceNumTv)
    TextView musicVoiceNumTv;
    @BindView(R.id.peopleVoiceTv)
    MediumBoldTextView peopleVoiceTv;
    @BindView(R.id.peopleSeekbar)
    SeekBar peopleSeekbar;
    @BindView(R.id.peopleVoiceNumTv)
    TextView peopleVoiceNumTv;
    /**
     * Once set, holds one of the MusicManageUtils constants PLAY, PAUSE or RESUME, and is sent
     * with each MUSIC_PLAY_OR_PAUSE event.
     */
    private int playState=0;//播放状态，1：停止  2：播放
    @BindView(R.id.emptyListTv)
    TextView emptyListTv;
    @BindView(R.id.musicLayout)
    ConstraintLayout musicLayout;
    private Timer timer;
    private TimerTask mTimerTask;
    /**
     * Created with the activity so startTimer can post to it from the first showMusicInfoData
     * call. It holds the activity only weakly.
     */
    private TimeHandler timeHandler=new TimeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_music);
        // Binding runs before initView, so the listener initView sets on topBack replaces the one
        // bound to onViewClicked. Both of them end in finish.
        ButterKnife.bind(this);
        dbManager = DBManager.getInstance(this);
        // Order matters: initView builds the adapter that initData fills, and initMusicInfo runs
        // last because it only restores the selection when initData found songs.
        initView();
        initEvent();
        RegisiterEventBus(true);
        initData();
        initMusicInfo();

    }
    private void initView(){
        selMusicRecyclerView=findViewById(R.id.selMusic_recyclerView);
        topText=findViewById(R.id.topText);
        topBack=findViewById(R.id.topBack);
        topRight=findViewById(R.id.topRight);
        topText.setText("歌单列表");
        topRight.setVisibility(View.VISIBLE);
        // The add icon is set as the background of the right-hand text view, and tapping it opens
        // ScanMusicActivity.
        topRight.setBackgroundResource(R.drawable.icon_music_add);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        adapter = new ChoiceMusicAdapter(musicInfoList,this);
        selMusicRecyclerView.setLayoutManager(layoutManager);
        selMusicRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ChoiceMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MusicInfo musicInfo, int position) {
                // A tapped row becomes the selection and is played. playState is forced to PLAY
                // and the pause icon is shown, whatever the previous state was.
                songPosition=position;
                playState=MusicManageUtils.PLAY;
                musicPlayIv.setBackgroundResource(R.drawable.icon_music_pause);

                adapter.setSelPosition(position);
                EventBus.getDefault().post(new MessageEvent<>("MUSIC_PLAY_OR_PAUSE",playState,songPosition));

                showMusicInfoData(musicInfo);
            }

            @Override
            public void onItemDelete(int position) {
                // Deletion waits for confirmation in showAskDialog.
                showAskDialog(position);
            }
        });
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChoiceMusicActivity.this, ScanMusicActivity.class);
                // onActivityResult matches request code 1000 to reload the list.
                startActivityForResult(intent,1000);
            }
        });
    }

    private void initEvent() {
        // The progress bar is display only: TimeHandler moves it, and disabling it keeps the user
        // from dragging it.
        seekbar.setClickable(false);
        seekbar.setEnabled(false);
        seekbar.setSelected(false);
        seekbar.setFocusable(false);

        musicSeekbar.setMax(100);
        musicSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The level is sent only when the drag ends, so one drag posts one
                // MUSIC_PLAY_VOLUME event rather than one per step.
                int val = seekBar.getProgress();
                musicVoiceNumTv.setText(val + "%");
                EventBus.getDefault().post(new MessageEvent<>("MUSIC_PLAY_VOLUME", val));
            }
        });
        // The range goes up to 400 and the label shows the raw value, so a bar at 250 reads 250%.
        peopleSeekbar.setMax(400);
        peopleSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int val = seekBar.getProgress();
                peopleVoiceNumTv.setText(val + "%");
                EventBus.getDefault().post(new MessageEvent<>("MUSIC_PLAY_VOLUME_PITCH", val));
            }
        });
    }

    /**
     * Fills in the name, end time and progress range for a song, then starts polling. A null song
     * does nothing, and a song without a duration does not start the timer.
     */
    private void showMusicInfoData(MusicInfo musicInfo) {
        if(EmptyUtils.isNotEmpty(musicInfo)){
            if(EmptyUtils.isNotEmpty(musicInfo.getName())){
                musicNameTv.setText(musicInfo.getName());
            }
            if(EmptyUtils.isNotEmpty(musicInfo.getDuration())){
                // The duration is treated as milliseconds. For "185000" the bar gets max 185000
                // and calculateTime gets 185. A non-numeric string makes Integer.valueOf throw
                // NumberFormatException.
                int duration=Integer.valueOf(musicInfo.getDuration());
                seekbar.setMax(duration);
                String time=CommUtils.calculateTime(duration/1000);;
                endTimeTv.setText(time);
                startTimer();

            }

        }

    }

    /**
     * Asks for confirmation, then deletes the row at selposition. The dialog is created once and
     * reused, but its listener is replaced on every call, so sure() acts on the latest position.
     */
    private void showAskDialog(int selposition) {
        if(commDialog==null){
            commDialog=new CommDialog(this,"是否删除？");
        }
        commDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {

                Log.e("ChoiceMusicActivity","showAskDialog---selposition==="+selposition);
                Log.e("ChoiceMusicActivity","showAskDialog---musicInfoList.size()==="+musicInfoList.size());
                // The size check skips a position that no longer exists, but the dialog is still
                // dismissed.
                if(musicInfoList!=null&&musicInfoList.size()>selposition){
                    MusicInfo musicInfo=musicInfoList.get(selposition);
                    if(dbManager!=null){
                        // Removes the row from the database by id before dropping it from the
                        // in-memory list and the adapter.
                        dbManager.deleteMusic(musicInfo.getId());
                    }
                    musicInfoList.remove(selposition);
                    adapter.removeData(selposition);
                    // Rows after the deleted one shift up, so a selection below it moves too. With
                    // songPosition 3, deleting row 1 makes it 2. Deleting the selected row itself
                    // leaves the index unchanged.
                    if(selposition<songPosition){
                        --songPosition;
                        adapter.setSelPosition(songPosition);
                    }
                    // MusicManageUtils is given the shortened list first, then told which index
                    // was removed.
                    MusicManageUtils.getInstance().setMusicInfoList(musicInfoList);
                    MusicManageUtils.getInstance().onSongRemoved(selposition);
                }

                commDialog.dismiss();

            }

            @Override
            public void cancel() {
                commDialog.dismiss();
            }
        });

        commDialog.show();

    }
    /**
     * Reloads all songs from the database and shows either the list with its controls or the empty
     * message. It runs on create and after a scan returns.
     */
    private void initData() {
        musicInfoList=dbManager.getAllMusicFromMusicTable();
        if(musicInfoList!=null&&musicInfoList.size()>0){
            emptyListTv.setVisibility(View.GONE);
            musicLayout.setVisibility(View.VISIBLE);
            selMusicRecyclerView.setVisibility(View.VISIBLE);
            // The list is sorted by MusicInfo's own ordering before the adapter and
            // MusicManageUtils get it, so row indexes mean the same song in both.
            Collections.sort(musicInfoList);
            adapter.updateMusicInfoList(musicInfoList);
            MusicManageUtils.getInstance().setMusicInfoList(musicInfoList);
            MusicInfo musicInfo=MusicManageUtils.getInstance().getMusicInfo();
            showMusicInfoData(musicInfo);
        }else {
            emptyListTv.setVisibility(View.VISIBLE);
            musicLayout.setVisibility(View.GONE);
            selMusicRecyclerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when both the request code and the result code are 1000. Any other result,
        // including a cancel, leaves the list as it is.
        if(requestCode==1000&&resultCode==1000){
            initData();
        }

    }
    @OnClick({R.id.topBack, R.id.musicPlayIv, R.id.musicLastIv, R.id.musicNextIv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.musicPlayIv:
                // Toggles between PAUSE and RESUME. From PAUSE it resumes and shows the pause
                // icon. From any other state, including the initial 0 and PLAY, it pauses and
                // shows the play icon.
                if(playState==MusicManageUtils.PAUSE){
                    musicPlayIv.setBackgroundResource(R.drawable.icon_music_pause);
                    playState=MusicManageUtils.RESUME;
                }else{
                    musicPlayIv.setBackgroundResource(R.drawable.icon_music_play);
                    playState=MusicManageUtils.PAUSE;
                }
                EventBus.getDefault().post(new MessageEvent<>("MUSIC_PLAY_OR_PAUSE",playState,songPosition));
                break;
            case R.id.musicLastIv:
                // A songPosition of -1 means no song has been picked, so the button is ignored.
                if(songPosition>=0){
                    if(songPosition==0){
                        MyToastUtil.showMyToast(this,"已经是第一首了");
                    }else{
                        // MusicManageUtils is moved first and the shown song is read from it
                        // afterwards. The local index moves one step in the same direction.
                        MusicManageUtils.getInstance().setLastOrNext(MusicManageUtils.LAST);
                        --songPosition;
                        adapter.setSelPosition(songPosition);
                        MusicInfo musicInfo=MusicManageUtils.getInstance().getMusicInfo();
                        showMusicInfoData(musicInfo);
                    }
                }
                break;
            case R.id.musicNextIv:
                if(songPosition>=0){
                    // The last index is size minus one, so with 5 songs, position 4 shows the
                    // toast.
                    if(songPosition>=musicInfoList.size()-1){
                        MyToastUtil.showMyToast(this,"已经是最后一首了");
                    }else{
                        MusicManageUtils.getInstance().setLastOrNext(MusicManageUtils.NEXT);
                        ++songPosition;
                        adapter.setSelPosition(songPosition);
                        MusicInfo musicInfo=MusicManageUtils.getInstance().getMusicInfo();
                        showMusicInfoData(musicInfo);
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Registration happens in onCreate and removal in onDestroy, so MessageMsg receives events
     * only while the activity exists.
     */
    private void RegisiterEventBus(boolean isRegister){
        if(isRegister){
            EventBus.getDefault().register(this);
        }else{
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) throws Exception {

        // Only MUSIC_PLAY_COMPLETION is handled, and other tags are ignored. The message is the
        // index now playing and message2 is the play state.
        switch (messageEvent.getTag()) {
            case "MUSIC_PLAY_COMPLETION":
                int position = (int) messageEvent.getMessage();
                int platState = (int) messageEvent.getMessage2();
                Log.e("ChoiceMusicActivity","MessageMsg-----platState===="+platState);
                // When every song has finished, progress polling is stopped both here and in
                // MusicManageUtils. Otherwise the selection follows the song now playing.
                if(platState==MusicManageUtils.ALL_PLAY_COMPLETION){
                    if(timeHandler!=null){
                        timeHandler.removeCallbacksAndMessages(null);
                    }
                    MusicManageUtils.getInstance().removeHandlerLoop();
                }else{
                    songPosition=position;
                    adapter.setSelPosition(position);
                    MusicInfo musicInfo=MusicManageUtils.getInstance().getMusicInfo();
                    showMusicInfoData(musicInfo);
                }

                break;

        }

    }
    /**
     * Restores the selection kept by MusicManageUtils, but only if it is not negative and initData
     * loaded songs.
     */
    private void initMusicInfo() {
        int position=MusicManageUtils.getInstance().getSongPosition();
        if(position>=0){
            if(musicInfoList!=null&&musicInfoList.size()>0){
                adapter.setSelPosition(position);
                songPosition=position;
                adapter.setSelPosition(position);
            }
        }
    }
    /**
     * Starts the progress loop: message 1 makes TimeHandler update the views and post itself
     * again.
     */
    public void startTimer() {
        if(timeHandler!=null){
            timeHandler.sendEmptyMessage(1);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RegisiterEventBus(false);
        // Clearing the pending messages ends the 500 ms loop, which would otherwise keep
        // re-posting.
        if(timeHandler!=null){
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive. If it has been collected,
     * the message is dropped and the loop ends.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<ChoiceMusicActivity> mActivity;
        public TimeHandler(ChoiceMusicActivity activity) {
            this.mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChoiceMusicActivity activity = mActivity.get();
            if(activity!=null){
                if (msg.what == 1) {
                    // The position is treated as milliseconds. At 65000 the label gets
                    // calculateTime(65) and the bar gets progress 65000, on the same scale as the
                    // max set from the duration.
                    int position = MusicManageUtils.getInstance().getAgoraRoom().getAudioMixingCurrentPosition();
                    String startTime=CommUtils.calculateTime(position/1000);;
                    activity.startTimeTv.setText(startTime);
                    activity.seekbar.setProgress(position);
                    // Re-posts itself every 500 ms until messages are removed in onDestroy or on
                    // ALL_PLAY_COMPLETION.
                    activity.timeHandler.sendEmptyMessageDelayed(1, 500);
                    Log.e("ChoiceMusicActivity","handleMessage---position==="+position);

                }
            }
        }
    }
}
