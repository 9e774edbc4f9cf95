package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.model.live.activity.home.game.TarotGameAnimaActivity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.AllServiceInformPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMusicPopupWindow;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.TipBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.bean.comment.TipCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.BrushAllGiftUtils;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;
import com.belmevex.mould.live.view.NewMessageView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * Room screen fragment: binds the room header, owner seat, chat list, music popup and gift and egg
 * animations, and handles room switching.
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.roomOnlineNum)
    TextView roomOnlineNum;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
    @BindView(R.id.seatOwner_name)
    TextView seatOwnerName;
    @BindView(R.id.roomMuSicIv)
    ImageView roomMuSicIv;
    @BindView(R.id.roomComentList)
    RecyclerView roomComentList;
    @BindView(R.id.roomGift)
    ImageView roomGift;
    @BindView(R.id.roomLock)
    ImageView roomLock;
    @BindView(R.id.newMessage)
    NewMessageView newMessage;
    @BindView(R.id.ll_gift_group)
    LinearLayout ll_gift_group;
    @BindView(R.id.smashGoldEgg)
    SVGAImageView smashGoldEgg;
    @BindView(R.id.eggSvg)
    SVGAImageView eggSvg;
    @BindView(R.id.haveNewMsg_tv)
    TextView haveNewMsgTv;

    private RoomNewActivity activity;
    private BrushAllGiftUtils brushAllGiftUtils;
    private List<CommentShowBean> commentShowBeans;
    private Context context;
    private GetUserInfos getUserInfos;
    private AllServiceInformPopupWindow informPopupWindow;
    private boolean isOnScrolledUp;
    private MixRoom mixRoom;
    private MusicManageUtils musicManageUtils;
    private RoomMusicPopupWindow musicPopupWindow;
    private SVGAParser parser;
    private RoomNewPresenter presenter;
    private RoomBean roomBean;
    private RoomMessageAdapter roomNewMessageAdapter;
    private RoomNoticeBean roomNoticeBean;
    private Semaphore semaphore;
    private SmallAllServiceUtils smallAllServiceUtils;
    private QMUITipDialog tipDialog;
    private boolean uploadYunxinComplete;
    private UserBean userBean;
    private Map<String, String> userForMicPosition;
    private RoleBean userRole;
    private boolean isRoomLock;
    private AtomicInteger onlineNum;
    private int myMicPosition;
    private boolean moveToBottom;
    private MyHandler handler;
    private int roomUserId;
    private SmallAllServiceUtils.SmallServerCallback smallServerCallback;
    private UserInfoCallBack userInfoCallBack;
    private RoomMessageAdapter.OnNameClickListener onNameClickListener;

    /**
     * 初始化数据
     */
    private void init() {
        //当前在线数量
        onlineNum.set(roomBean.getOnline_user_count());
        // init() calls roomBean, userBean, onlineNum, handler and the bound views right away, so
        // all of them must be set before it runs. The adapter is built on this same list object,
        // so later adds and clears here show up once the adapter is notified. The synchronized
        // wrapper guards each single call, not a loop over the list.
        commentShowBeans = Collections.synchronizedList(new ArrayList<>());
        roomNewMessageAdapter = new RoomMessageAdapter(commentShowBeans, context);
        roomNewMessageAdapter.setOnNameClickListener(onNameClickListener);
        roomComentList.setAdapter(roomNewMessageAdapter);
        // A grid with one vertical column lays out like a plain vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        roomComentList.setLayoutManager(gridLayoutManager);
        // With one permit, at most one holder at a time.
        semaphore = new Semaphore(1);
        // TreeMap keeps the keys sorted as strings, so "10" comes before "2".
        userForMicPosition = new TreeMap<>();
        userRole = new RoleBean();

        roomSeat.setOwner(roomBean);

        seatOwnerName.setText(roomBean.getOwner_name() + " (房主)");
        roomName.setText(roomBean.getName());
        tvRoomId.setText("ID:" + roomBean.getCute_id());
        // A negative count from the server is shown as zero, e.g. -3 shows " 在线：0人".
        roomOnlineNum.setText(new StringBuilder().append(" 在线：")
                .append(roomBean.getOnline_user_count() < 0 ? "0" : String.valueOf(roomBean.getOnline_user_count()))
                .append("人").toString());

        TipBean tipBean = new TipBean(roomBean.getSystem_announcement());
        TipCommentBean roomAnnouncement = new TipCommentBean(4, 1, "1", "", tipBean);

        addMessage(roomAnnouncement);

        // The emoji option depends on whether the signed-in user owns this room.
        isShowEmoji(roomBean.getOwner() == userBean.getId(), true);
        // Posts the room id under "ENTERROOM" to every EventBus subscriber.
        MessageEvent<Integer> messageEvent = new MessageEvent<>("ENTERROOM", roomBean.getId());
        EventBus.getDefault().post(messageEvent);

        //房间锁
        if (EmptyUtils.isNotEmpty(roomBean.getPassword())) {
            isRoomLock = true;
            roomLock.setVisibility(View.VISIBLE);
        }
        //加载弹框
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中").create();
        brushAllGiftUtils = new BrushAllGiftUtils(context, ll_gift_group);
        smashGoldEgg.setVisibility(roomBean.isLucky() ? View.VISIBLE : View.INVISIBLE);
        // Finger down clears moveToBottom and finger up sets it. Returning false lets the
        // RecyclerView still handle the scroll.
        roomComentList.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    moveToBottom = false;
                    break;
                case MotionEvent.ACTION_UP:
                    moveToBottom = true;
                    break;
            }
            return false;
        });

        roomComentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only at the last item, so the new-message hint
                // is hidden and the scroll-up flag reset only once the list has settled at the
                // bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    if (EmptyUtils.isNotEmpty(haveNewMsgTv)) {
                        haveNewMsgTv.setVisibility(View.GONE);
                    }
                    isOnScrolledUp = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the user dragged toward older messages. Only the
                // idle-at-bottom check above or a tap on the new-message hint clears this flag.
                if (dy < 0) {
                    isOnScrolledUp = true;
                }
            }
        });
        // The badge shows the sum of three stored unread counters, e.g. 2 + 1 + 0 shows 3.
        int chatMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
        int appMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_APP_MESSAGE");
        int systemMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_SYSTEM_MESSAGE");
        newMessage.setMessageCount(chatMsg + appMsg + systemMsg);

        roomSeat.showGiftCount(roomBean.is_mc_gift());
        getUserInfos = new GetUserInfos();
        getUserInfos.setUserInfoCallBack(userInfoCallBack);
        if (roomBean != null) {
            roomUserId = roomBean.getOwner();
            // Queues message 7 on the handler to run 3000 ms from now.
            handler.sendEmptyMessageDelayed(7, 3000);
        }
        informPopupWindow = AllServiceInformPopupWindow.getInstance();
        smallAllServiceUtils = new SmallAllServiceUtils(activity, smallServerCallback);
        // A null or empty background falls back to the default home_bg drawable.
        if (!TextUtils.isEmpty(roomBean.getBackground())) {
            // 设置当前房间背景
            setRoomBg(roomBean.getBackground());
        } else {
            roomBg.setBackgroundResource(R.drawable.home_bg);
        }

        smashGoldEgg.setVisibility(View.GONE);
        roomGift.setVisibility(View.VISIBLE);

        // The parser is given the application's base context, not this fragment's context.
        parser = new SVGAParser(MyApplication.getInstance().getBaseContext());
        // Decoding runs in the background. On success the egg animation starts; on failure any
        // running animation is stopped.
        parser.decodeFromAssets("room_egg.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                eggSvg.setVideoItem(videoItem);
                eggSvg.startAnimation();
            }

            @Override
            public void onError() {
                if (eggSvg.isAnimating()) {
                    eggSvg.stopAnimation();
                }
            }
        });
    }

    @OnClick({2131297122, 2131298118, 2131297749, 2131297433, 2131297734, 2131297753, 2131297731, 2131297714,
            2131297715, 2131297894, 2131297689, 2131297691, 2131297747, 2131297706, 2131297707, 2131297693, 2131297383,
            2131296557, 2131297748, 2131297719, 2131297556, 2131297726, 2131297692, 2131296937, 2131297690, 2131297129,
            2131298247, 2131296538, 2131297980, 2131297730, 2131297708, 2131296735})
    public void onViewClicked(View view) {
        // Every listed click first hides the bottom panel, before the action for that view.
        showBottom(false);
        switch (view.getId()) {
            case R.id.changeRoomTv://切换房间
                randomChangeRoom();
                break;
            case R.id.room_setting://设置
                showSetting();
                break;
            case R.id.newMessage://私信列表
                showRoomMessageWindow();
                break;
            case R.id.tarotGameTv://塔罗游戏
                startActivity(new Intent(context, TarotGameAnimaActivity.class));
                break;
            case R.id.roomComment://评论
                showComment(true);
                break;
            case R.id.roomVideo:
                optionVoice();
                break;
            case R.id.roomMore://更多信息
                showMoreSelectPopWindow();
                break;
            case R.id.roomShare://分享弹窗
                shareRoomLayout();
                break;
            case R.id.roomDownMic://下麦
                takeOneDownMic(myMicPosition, String.valueOf(userBean.getId()));
                break;
            case R.id.roomMic://麦克风开关
                changeSelfMicStatus();
                break;
            case R.id.iv_room_foucs://关注
                // When the YOUNG_MODEL_SET preference is true, following, gifts, the seat and the
                // egg show a notice and return without acting.
                if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
                    MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
                    return;
                }
                focusRoom();
                break;
            case R.id.roomEmoji://表情
                showEmoji(-1);
                break;
            case R.id.roomGift://礼物弹窗
                if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
                    MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
                    return;
                }
                showGiftLayout(-1);
                break;
            case R.id.roomRankOne2://主页面排行榜
                showContributionlayout();
                break;
            case R.id.roomMuSicIv://音乐弹窗
                showRoomMusicPopupWindow(roomMuSicIv, null);
                break;
            // Both notice views open the same editor. With no notice loaded, it opens with an
            // empty title and empty content.
            case R.id.roomNoticeBg://公告
            case R.id.roomNoticeEdit:
                if (roomNoticeBean == null) {
                    showNoticeLayout("", "");
                } else {
                    showNoticeLayout(roomNoticeBean.getTitle(), roomNoticeBean.getContent());
                }
                break;
            case R.id.room_back://弹出退出房间的弹窗
                showExitRoomPopupWindow();
                break;
            case R.id.transparentBg://透明度为0的背景
                showInput(false);
                showBottom(false);
                break;
            case R.id.roomExercise://活动
                // The current timestamp is appended as the "timestamp" query value each time the
                // page opens.
                startActivity(new Intent(context, WebActivity.class).putExtra("topStr", "活动").putExtra("url", Common.WEB_URL_FORMAL_EXERCISE + "timestamp=" + CommUtils.getTimeStame()));
                break;
            case R.id.roomReturn://隐藏房间
                miniRoom();
                break;
            case R.id.roomSeat:
                if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
                    MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
                    return;
                }
                showClickRoomImg();
                break;
            case R.id.eggSvg:
                if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
                    MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
                    return;
                }
                SmashBottomGoldenEggs(0);
                break;
            case R.id.roomOnlineNum:
            case R.id.iv_online_people:
                // 显示在线人数列表
                showAllNumLayout(0);
                break;
            case R.id.haveNewMsg_tv:
                // Jumping to the last item counts as being back at the bottom, the same as the
                // idle-at-bottom check in the scroll listener.
                roomComentList.scrollToPosition(roomNewMessageAdapter.getItemCount() - 1);
                haveNewMsgTv.setVisibility(View.GONE);
                isOnScrolledUp = false;
                break;
            case R.id.tv_room_rank:
                startActivityForResult(new Intent(context, ContributionActivity.class), 1002);
                break;
        }
    }

    /**
     * 弹出音乐弹窗
     */
    private void showRoomMusicPopupWindow(View view, MusicInfo musicInfo) {
        // The popup is built once and reused. Its callbacks read musicManageUtils on every call,
        // so they use whatever manager is set at that moment and do nothing while it is null.
        if (musicPopupWindow == null) {
            musicPopupWindow = new RoomMusicPopupWindow.Builder(context, mixRoom.getAgoraRoom()).setMusicListener(new RoomMusicPopupWindow.Builder.musicListener() {
                @Override
                public void cancel() {
                    musicPopupWindow.dismiss();
                }

                @Override
                public void playState(int isPlay) {

                    if (musicManageUtils != null) {
                        Log.e("RoomNewFragment", "playState---isPlay==" + isPlay);
                        // Negative play-state values are ignored.
                        if (isPlay >= 0) {
                            musicManageUtils.onStart(isPlay, MusicManageUtils.getInstance().getSongPosition());
                        }
                    }
                }

                @Override
                public void musicLast() {
                    if (musicManageUtils != null) {
                        // After changing track, the popup shows the manager's current track info
                        // if there is any.
                        musicManageUtils.setLastOrNext(3);
                        if (EmptyUtils.isNotEmpty(musicPopupWindow)) {
                            if (EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                                musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                            }
                        }
                    }
                }

                @Override
                public void musicNext() {
                    if (musicManageUtils != null) {
                        musicManageUtils.setLastOrNext(4);
                        if (EmptyUtils.isNotEmpty(musicPopupWindow)) {
                            if (EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                                musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                            }
                        }
                    }
                }
            }).build();
        }
        if (EmptyUtils.isNotEmpty(musicManageUtils)) {
            // A play state of -1 leaves the popup's track info as it was.
            if (musicManageUtils.getPlayState() != -1) {
                musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
            }
        }

        // Shown at the top centre of the window that holds the given view.
        musicPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 清空聊天记录
     */
    private void clearChatMessage() {
        // Asks the presenter to clear the chat for this room id.
        presenter.clearChatMessage(String.valueOf(roomBean.getId()));
    }

    /**
     * 清空聊天记录 保存房间公告
     */
    private void clearChatMsg() {
        // Keeps only items whose message type is 3 or 4, in their original order, and drops the
        // rest. For example, types [4, 1, 1, 3, 1] become [4, 3].
        List<CommentShowBean> commentList = new ArrayList<CommentShowBean>();
        for (int i = 0; i < commentShowBeans.size(); i++) {
            CommentShowBean commentShowBean = commentShowBeans.get(i);
            if (commentShowBeans.get(i).getMESSAGE_TYPE() == 4 || commentShowBeans.get(i).getMESSAGE_TYPE() == 3) {
                commentList.add(commentShowBean);
            }
        }
        // Clearing and refilling are two separate calls on the synchronized list, so the list lock
        // is not held across both.
        commentShowBeans.clear();
        commentShowBeans.addAll(commentList);
        roomNewMessageAdapter.notifyDataSetChanged();
    }

    private void randomChangeRoom() {
        // Switching rooms does nothing until uploadYunxinComplete is true.
        if (!uploadYunxinComplete) {
            return;
        }
        // Rapid repeat taps are turned away with a toast before any request is sent.
        if (CommUtils.isFastClick()) {
            MyToastUtil.showMyToast(context, "切换过于频繁");
            return;
        }

        if (EmptyUtils.isNotEmpty(roomBean)) {
            ShowProDialog(3, "加载中");
            // The stored access token is sent as a Bearer token. The request runs on the io
            // scheduler and the result is handled on the main thread.
            APIRequest.getRequestInterface().getRoomChange("Bearer " +
                    PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomBean.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<JsonObject>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<JsonObject> jsonObjectResponse) {
                            try {
                                // Retrofit gives a null body for an unsuccessful response. In that
                                // case the error body, if present, is turned into the toast text.
                                ResponseBody responseBody = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    // Only the "id" field of "data" is used, and it picks the room
                                    // to enter.
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    if (data != null) {
                                        int id = data.get("id").getAsInt();
                                        enterChangeRoom(id);
                                    }
                                } else {
                                    if (responseBody != null) {
                                        // The loading dialog is dismissed on both failure paths
                                        // before the toast.
                                        ProDismiss();
                                        MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                    } else {
                                        ProDismiss();
                                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                    }
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures go to ErrorObserver's own handling.
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

}
