package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.EggPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMusicPopupWindow;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.AllServiceInfoBean;
import com.belmevex.mould.live.bean.CommTextMsgBean;
import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.SmashMsgBean;
import com.belmevex.mould.live.bean.StatusBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.bean.comment.NoticeCommentBean;
import com.belmevex.mould.live.bean.comment.SmashEggCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.StatusUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GlobalGiftUtils;
import com.belmevex.mould.live.view.NewMessageView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Room screen fragment. It keeps the seat list, the public message list and the local mic-mute
 * state in step with room events received via EventBus.
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    @BindView(R.id.roomNoticeBg)
    TextView roomNoticeBg;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.roomOnlineNum)
    TextView roomOnlineNum;
    @BindView(R.id.roomComentList)
    RecyclerView roomComentList;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
    @BindView(R.id.roomMic)
    ImageView roomMic;
    @BindView(R.id.roomEmoji)
    ImageView roomEmoji;
    @BindView(R.id.roomDownMic)
    ImageView roomDownMic;
    @BindView(R.id.view_manage_line)
    View viewManagerLine;
    @BindView(R.id.view_general_line)
    View viewGeneralLine;
    @BindView(R.id.haveNewMsg_tv)
    TextView haveNewMsgTv;
    @BindView(R.id.newMessage)
    NewMessageView newMessage;
    private List<SeatBean> seatBeans;
    private Context context;
    private RoomSeatAdapter roomSeatAdapter;
    private RoomMessageAdapter roomNewMessageAdapter;
    private Map<String, String> userForMicPosition;
    private List<CommentShowBean> commentShowBeans; // 评论信息
    // 我自己占位id
    private int myMicPosition;
    // 我的麦克风是否被房主禁音
    private boolean micOwnerMute;
    // 我的麦克风是否被自己禁音
    private boolean micSelfMute;
    // 观众人数
    private AtomicInteger onlineNum;
    private RoomNoticeBean roomNoticeBean;
    private MixRoom mixRoom;
    private String exitLogin;
    private RoomBean roomBean;
    private RoleBean userRole;//自己在直播间角色
    private UserBean userBean;//登录账户信息
    private UserInfoPopupWindow userInfoPopupWindow; // 个人信息
    private GlobalGiftUtils globalGiftUtils; // 全服礼物动画
    private EggPopupWindow eggPopupWindow; // 全服砸蛋面板
    private MusicManageUtils musicManageUtils; // 音乐操作工具类
    private RoomMusicPopupWindow musicPopupWindow; // 音乐机器人弹框
    private boolean isOnScrolledUp;
    private RoomUser roomUser;
    private boolean activityPause;
    private RoomNewActivity activity;
    private Semaphore semaphore;

    /**
     * 初始化座位数据
     */
    private void initMic() {
        // Rebuilds the map from user id to seat position, both as strings, from the seats that
        // already hold a user. Existing entries for other ids are kept.
        for (SeatBean seat : seatBeans) {
            RoomUser roomUser = seat.getRoomUser();
            if (roomUser != null) {
                userForMicPosition.put(String.valueOf(roomUser.getId()), String.valueOf(roomUser.getPosition()));
            }
        }
        if (roomBean.getMicrophone_info() != null) {
            List<MicrophoneBean> microphone_info = roomBean.getMicrophone_info();
            // Seat data is only applied when there are at most 9 entries; larger lists leave the
            // seats unchanged, but the adapter is still refreshed.
            if (microphone_info.size() <= 9) {
                List<MicrophoneBean> list = new ArrayList<>();
                list.clear();
                list.addAll(microphone_info);
                // With more than one entry, the first one is the owner seat: its charm goes to the
                // owner view and it is dropped from the copy. The copy then lines up index by
                // index with seatBeans; for example, 9 entries become the owner plus 8 seat
                // entries for seats 0 to 7.
                if (microphone_info.size() > 1) {
                    MicrophoneBean remove = microphone_info.get(0);
                    roomSeat.setCharmCount(String.valueOf(remove.getCharm()));
                    list.remove(remove);
                }
                int size = seatBeans.size();
                // The copy must have at least as many entries as seatBeans, since every index up
                // to size - 1 is read from it.
                for (int i = 0; i < size; i++) {
                    if (seatBeans.get(i).getRoomUser() != null) {
                        seatBeans.get(i).setMicrophoneBean(list.get(i));
                        if (list.get(i).getGoods() != null) {
                            seatBeans.get(i).setGoodsInfoBean(list.get(i).getGoods());
                        }
                    } else {
                        MicrophoneBean microphoneBean = list.get(i);
                        // The copy holds the same bean objects as roomBean's list, so zeroing the
                        // charm of an empty seat also changes the data inside roomBean.
                        microphoneBean.setCharm(0);
                        seatBeans.get(i).setMicrophoneBean(microphoneBean);
                        // Head wear from Common.headWearData is only set on empty seats, and only
                        // when there are exactly 4 seats.
                        if (size == 4) {
                            seatBeans.get(i).setHeadWear(Common.headWearData[i]);
                        }
                    }
                }

            }
        }

        roomSeatAdapter.notifyDataSetChanged();
    }


    private void isShowEmoji(boolean isMic, boolean isInitView) {
        roomEmoji.setVisibility(isMic ? View.VISIBLE : View.GONE);
        roomMic.setVisibility(isMic ? View.VISIBLE : View.GONE);

        // During view setup, the separators are left as they are.
        if (!isInitView) checkDownMicIsManagerShowMore(isMic);
    }

    // 判断显示管理分隔线还是普通分隔线
    private void checkDownMicIsManagerShowMore(boolean isMic) {
        if (isMic) {
            // 不是管理员
            if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner")
                    && !userRole.getRole().equals("manager")) {
                // The down-mic button is hidden in every branch.
                roomDownMic.setVisibility(View.GONE);
                viewManagerLine.setVisibility(View.GONE);
                viewGeneralLine.setVisibility(View.VISIBLE);
            } else {
                roomDownMic.setVisibility(View.GONE);
                viewManagerLine.setVisibility(View.VISIBLE);
                viewGeneralLine.setVisibility(View.GONE);
            }
        } else {
            roomDownMic.setVisibility(View.GONE);
            viewManagerLine.setVisibility(View.GONE);
            viewGeneralLine.setVisibility(View.VISIBLE);
        }
    }

    private void updateNotice(String announcement) {
        if (EmptyUtils.isEmpty(announcement)) {
            roomNoticeBg.setText(getString(R.string.no_notice));
        } else {
            RoomNoticeBean roomNoticeBean = RoomNoticeUtils.getRoomNoticeBean(announcement);
            // A notice with both title and content empty is shown as "no notice".
            if (roomNoticeBean.getContent().equals("") && roomNoticeBean.getTitle().equals("")) {
                roomNoticeBg.setText(getString(R.string.no_notice));
            } else {
                roomNoticeBg.setText(roomNoticeBean.getTitle());
                // A notice message is added, and roomBean's announcement updated, only when the
                // parsed notice differs from the last one, as judged by RoomNoticeBean.equals.
                if (!Objects.equals(this.roomNoticeBean, roomNoticeBean)) {
                    //评论上有用到RoomNoticeBean这样就可以进行数据和公告显示同步
                    NoticeCommentBean noticeCommentBean = new NoticeCommentBean(
                            3,
                            1,
                            "1",
                            "",
                            roomNoticeBean
                    );
                    roomBean.setAnnouncement(announcement);
                    this.roomNoticeBean = roomNoticeBean;
                    addMessage(noticeCommentBean);
                }
            }
        }
    }

    private int MAX_MESSAGE_COUNT;

    //添加公屏信息
    private synchronized void addMessage(CommentShowBean commentShowBean) {
        boolean exceed = false;
        // Once the adapter holds more than MAX_MESSAGE_COUNT items, the oldest messages are
        // removed until at most half the limit is left. With a limit of 200, 201 items are cut to
        // 100, then the new one makes 101.
        if (roomNewMessageAdapter.getItemCount() > MAX_MESSAGE_COUNT) {
            while (commentShowBeans.size() > MAX_MESSAGE_COUNT / 2) {
                remove(0);
                exceed = true;
            }
        }
        commentShowBeans.add(commentShowBean);
        // While the user is reading older messages, a new-message hint is shown instead of
        // scrolling the list.
        if (isOnScrolledUp) {//列表是否向上滚动，已经查看历史消息
            // 有新消息显示
            haveNewMsgTv.setVisibility(View.VISIBLE);
            roomNewMessageAdapter.notifyItemChanged(commentShowBeans.size());
        } else {
            // 我的新消息自动滚动
            if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(commentShowBean.getId())) {
                //是自己发的消息 隐藏消息提示
                if (EmptyUtils.isNotEmpty(haveNewMsgTv)) {
                    haveNewMsgTv.setVisibility(View.GONE);
                }
            }
            if (EmptyUtils.isNotEmpty(roomComentList) && EmptyUtils.isNotEmpty(commentShowBeans)) {
                roomComentList.smoothScrollToPosition(commentShowBeans.size());
            }
        }
        // After trimming, remove() has already notified the adapter, so this extra change notice
        // is skipped.
        if (!exceed) {
            roomNewMessageAdapter.notifyItemChanged(commentShowBeans.size());
        }
    }

    public void remove(int pos) {
        commentShowBeans.remove(pos);
        //告知列表移除pos位置的数据
        roomNewMessageAdapter.notifyItemRemoved(pos);
        // Items after pos move up by one, so their range is re-bound. This is skipped when the
        // removed item was the last one.
        if (pos != commentShowBeans.size()) {
            //告知列表，后面的数据已经发生了变化, 位置改变
            roomNewMessageAdapter.notifyItemRangeChanged(pos, commentShowBeans.size() - pos);
        }
    }

    //麦位用户状态变化 status_id:麦位状态   user_info：用户信息
    public synchronized void addMicUser(String status_id, String user_info) {
        StatusBean statusBean = StatusUtils.getStatusBean(status_id);
        LogUtils.Loge("麦位变化  " + status_id + "   " + user_info);
        if (EmptyUtils.isEmpty(statusBean)) return;

        // The "up_mic" analytics event fires for every valid seat change, including plain status
        // refreshes; invalid status ids return before it.
        MobclickAgent.onEvent(context, "up_mic");
        SeatBean seatBean;
        // Status ids 0 and 1 both map to seatBeans[0]; any other id n maps to index n - 1, so id 3
        // updates seatBeans[2].
        if (statusBean.getId() == 0)
            seatBean = seatBeans.get(0);
        else
            seatBean = seatBeans.get(statusBean.getId() - 1);

        String status = statusBean.getStatus();
        // Status strings other than "status" and "user" change no seat data but still refresh the
        // seat and call getAllMicUser.
        switch (status) {
            case "status": // 麦上状态刷新
                MicBean micBean = new Gson().fromJson(user_info, MicBean.class);
                seatBean.setMicBean(micBean);
                //myMicPosition拿到的是自己的麦位数据
                if (myMicPosition == statusBean.getId()) {
                    this.micOwnerMute = micBean.isIs_mute();
                    initMicMute();
                }
                break;
            case "user":  // 用户上麦
                // If the seat still shows the logged-in user, that user is taken off it first,
                // before the new occupant is parsed and placed.
                if (seatBean.getRoomUser() != null) {
                    if (seatBean.getRoomUser().getId() == userBean.getId()) {//判断是自己
                        delMicUser(status_id, user_info);
                    }
                }
                // 上麦用户数据
                RoomUser userInfo = new Gson().fromJson(user_info, RoomUser.class);
                userInfo.setPosition(statusBean.getId());

                userForMicPosition.put(String.valueOf(userInfo.getId()), String.valueOf(statusBean.getId()));
                if (userInfo.getId() == userBean.getId()) {// 是自己上麦
                    myMicPosition = statusBean.getId();
                    // One semaphore permit is released each time the logged-in user goes up on a
                    // mic.
                    semaphore.release();
                    // Going up always starts with the self-mute flag set; the owner-mute flag is
                    // then copied from the seat's mic state, if there is one.
                    micSelfMute = true;
                    //上麦改变为连麦，底下要显示麦克风表情
                    changeUserRole(true);
                    mixRoom.getAgoraRoom().getNewAgoraToken();
                    isShowEmoji(true, false);//显示麦克风表情
                    if (seatBean.getMicBean() != null) {
                        this.micOwnerMute = seatBean.getMicBean().isIs_mute();
                        if (micOwnerMute) {
                            MyToastUtil.showMyToast(context, "此麦位被管理员静音");
                        }
                    }
                    initMicMute();
                }
                // A new occupant starts with the seat's charm reset to 0.
                if (seatBean.getMicrophoneBean() != null) {
                    seatBean.getMicrophoneBean().setCharm(0);
                }
                seatBean.setRoomUser(userInfo);
                // 开启麦克风
                muteIntoRoomUser(false, userInfo.getId());
                // 增加上麦信息
                addAttentionOrShareInfo("share");
                addUpMicMsg(userInfo.getName(), "addMic");
                break;
        }
        if (statusBean.getId() == 0)
            roomSeatAdapter.notifyItemChanged(0); // 刷新特殊麦
        else
            roomSeatAdapter.notifyItemChanged(statusBean.getId() - 1);
        getAllMicUser(-1, 0);
    }

    // 添加上下麦信息
    private void addUpMicMsg(String name, String type) {
        CommTextMsgBean commTextMsgBean = new CommTextMsgBean(
                18,
                0,
                "",
                ""
        );
        commTextMsgBean.setMsgType(type);
        commTextMsgBean.setName(name);
        addMessage(commTextMsgBean);
    }

    //初始化关系结构
    private void initRelationship(RelationshipBean relationshipBean) {
        String relationship = relationshipBean.getRelationship();
        if (userInfoPopupWindow != null) {
            userInfoPopupWindow.setUserRelatipnship(relationship);
        }
    }

    //初始化角色结构
    private void initRole(RoleBean user, RoleBean room) {
        if (userInfoPopupWindow != null) {
            userInfoPopupWindow.setUserRole(user, room);
        }
    }

    private void initRoomUserData(UserBean userBean, RoomBean userInfoRoomBean) {
        // User details are dropped when no popup exists.
        if (userInfoPopupWindow == null)
            return;
        boolean homeRoom = false, selfFlag = false;
        // homeRoom is true only when the viewed user's room is the current room; selfFlag is true
        // when the viewed user is the logged-in account.
        if (EmptyUtils.isNotEmpty(userInfoRoomBean))
            homeRoom = userInfoRoomBean.getId() == roomBean.getId();

        if (userBean.getId() == this.userBean.getId())
            selfFlag = true;

        userInfoPopupWindow.setUserInfo(userBean, homeRoom, selfFlag);
    }

    private void showOnline() {
        if (EmptyUtils.isNotEmpty(tvRoomId) && EmptyUtils.isNotEmpty(roomOnlineNum)) {
            tvRoomId.setText("ID:" + roomBean.getCute_id());
            int online;
            // Negative online counts are shown as 0.
            if (onlineNum.get() < 0) {
                online = 0;
            } else {
                online = onlineNum.get();
            }
            roomOnlineNum.setText(" " + "在线：" + String.valueOf(online) + "人");
        }
    }

    private void sendRoomExit() {
        LogUtils.Loge("sendRoomExit");
        // The exit event is posted and the current room id reset to 0 before the room is left and
        // the activity finished.
        MessageEvent messageEvent = new MessageEvent("EXITROOM", "EXITROOM");
        EventBus.getDefault().post(messageEvent);
        MyApplication.getInstance().intoRoomId = 0;
        logoutChatRoom();
        if (activity != null) {
            Log.e("RoomNewFragment", "sendRoomExit===getActivity().finish()");
            activity.finish();
        }
    }

    // 退出房间
    private void logoutChatRoom() {
        // Leaving is skipped when no room has been created.
        if (mixRoom!=null){
           mixRoom.leave();
        }
    }

    /**
     * Registering the same subscriber twice makes EventBus throw, so register and unregister calls
     * must be paired.
     */
    private void RegisiterEventBus(boolean isRegister) {
        if (isRegister) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 切换用户角色
     *
     * @param broadcaster
     */

    private void changeUserRole(boolean broadcaster) {
        //如果mixroom不为空才去切换角色
        if (mixRoom!=null){
            mixRoom.getAgoraRoom().changeUserRole(broadcaster);
        }
    }

    private int payMoney;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) throws Exception {
        Object message = messageEvent.getMessage();
        int viewType = -1;
        // Tags with no viewType, and ENTER_MINI_ROOM and ROOM_UPDATE_CHANGE, which have no case
        // below, are ignored.
        switch (messageEvent.getTag()) {
            case "EXIT_ROOM_EVENT":
                viewType = 0;
                break;
            case "WECHAT_PAY_SUCCESS":
                viewType = 1;
                break;
            case "ENTER_MINI_ROOM":
                viewType = 2;
                break;
            case "ROOM_UPDATE_CHANGE":
                viewType = 3;
                break;
            case "SHOW_GLOBAL_NOTICE":
                viewType = 4;
                break;
            case "UNREAD_COUNT":
                viewType = 5;
                break;
            case "GOTO_ONLOOKER":
                viewType = 6;
                break;
            case "UPDATE_FOCUS_STATE":
                viewType = 7;
                break;
            case "MUSIC_PLAY_VOLUME":
                viewType = 8;
                break;
            case "MUSIC_PLAY_VOLUME_PITCH":
                viewType = 9;
                break;
            case "MUSIC_PLAY_OR_PAUSE":
                viewType = 10;
                break;
            case "MUSIC_PLAY_COMPLETION":
                viewType = 11;
                break;
        }
        switch (viewType) {
            case 0:
                // The exit reason is stored before the room is left and the activity finished.
                exitLogin = (String) message;
                logoutChatRoom();
                getActivity().finish();
                break;
            case 1:  //微信支付，带来的消息
                UMengEvent.getUMentEvent().payUmeng(String.valueOf(userBean.getId()), "", String.valueOf(payMoney), "wechat");
                break;
            case 10: //播放或暂停
                // For tags 5, 8, 9, 10 and 11, the message or message2 must hold an Integer; any
                // other type throws ClassCastException.
                int musicType = (int) messageEvent.getMessage();
                int platState = (int) messageEvent.getMessage2();
                musicManageUtils.onStart(musicType, platState);
                if (EmptyUtils.isNotEmpty(musicPopupWindow) && EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                    musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                }
                break;
            case 11: //播放完成
                int musicplatState = (int) messageEvent.getMessage2();
                Log.e("Fragment", "音乐播放完成---MUSIC_PLAY_COMPLETION---platState===" + musicplatState);
                if (EmptyUtils.isNotEmpty(musicManageUtils)) {
                    //播放结束
                    if (musicplatState != 5) {
                        if (EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                            musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                        }
                    }
                }
                break;
            case 8: // 音乐音量
                if (musicManageUtils != null) {
                    int volume = (int) messageEvent.getMessage();
                    musicManageUtils.adjustAudioMixingPlayoutVolume(volume);
                }
                break;
            case 9: // 录音信号音量
                if (musicManageUtils != null) {
                    int volume = (int) messageEvent.getMessage();
                    musicManageUtils.setAdjustRecordingSignalVolume(volume);
                }
                break;
            case 5: // 未读消息
                newMessage.setMessageCount((int) messageEvent.getMessage());
                break;
            case 4: // 显示全服信息
                // Global gift animations are skipped while the activity is paused.
                if (!activityPause) {
                    ConcurrentLinkedQueue<Object> globalGifts = (ConcurrentLinkedQueue<Object>) message;
                    showGlobalGift(globalGifts);
                    if (eggPopupWindow != null && eggPopupWindow.isShow())
                        eggPopupWindow.setLucky(globalGifts);
                }
                break;
            case 6: //全服信息
                AllServiceInfoBean allServiceInfoBean = (AllServiceInfoBean) messageEvent.getMessage();
                // Data for "info" is a JSON object whose "attach" field is a JSON string; that
                // string has a "type" of "gift" or "lucky". Other types add nothing.
                if (allServiceInfoBean.getType().equals("info")) {
                    String attach = allServiceInfoBean.getData();

                    if (!TextUtils.isEmpty(attach)) {
                        JSONObject jsonObject = JSONObject.parseObject(attach);
                        String attachJson = jsonObject.getString("attach");
                        JSONObject attachObject = JSONObject.parseObject(attachJson);
                        String type = attachObject.getString("type");
                        switch (type) {
                            case "gift": // 全服礼物
                                AllServiceGiftBean serviceInfo = JSONObject.parseObject(attachObject.getString("gift"), AllServiceGiftBean.class); // 全服礼物转化为普通礼物

                                List<UserBean> to_user = serviceInfo.getTo_user();
                                // One gift message is added for each recipient; an empty recipient
                                // list adds none.
                                if (to_user.size() > 0) {
                                    for (UserBean userBean : to_user) {
                                        List<UserBean> users = new ArrayList<>();
                                        users.add(userBean);
                                        GiftCommentBean giftCommentBean = new GiftCommentBean(
                                                2,
                                                0,
                                                String.valueOf(userBean.getId()),
                                                null,
                                                serviceInfo.getFrom_user(),
                                                users,
                                                serviceInfo.getGift(),
                                                serviceInfo.getNumber(),
                                                "pushGift"
                                        );
                                        giftCommentBean.setRoomBean(serviceInfo.getRoom());
                                        addMessage(giftCommentBean);
                                    }
                                }
                                break;
                            case "lucky":
                                CustomLuckyBean customLuckyBean = new Gson().fromJson(attachObject.getString("lucky"), CustomLuckyBean.class);
                                // Lucky results without room info add no message.
                                if (customLuckyBean.getRoom_info() != null) {
                                    UserBean userBean = customLuckyBean.getUser_info(); // 用户信息
                                    PrizeInfo prizeInfo = customLuckyBean.getPrize_info(); // 砸蛋信息
                                    SmashMsgBean smashMsgBean = new SmashMsgBean(prizeInfo.getMsg(), String.valueOf(userBean.getId())); // 转化为小提示信息

                                    SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(
                                            16,
                                            0,
                                            String.valueOf(userBean.getId()),
                                            null,
                                            smashMsgBean,
                                            prizeInfo,
                                            userBean,
                                            "pushSmash"
                                    );
                                    smashEggCommentBean.setRoomBean(customLuckyBean.getRoom_info());
                                    addMessage(smashEggCommentBean);
                                }
                                break;
                        }
                    }
                } else {
                    // Any type other than "info" leaves the current room before posting
                    // ALL_SERVICE_ID with the target room id.
                    logoutChatRoom();// 退出房间
                    MessageEvent messageEvent1 = new MessageEvent("ALL_SERVICE_ID", allServiceInfoBean.getRoomId());
                    EventBus.getDefault().post(messageEvent1);
                }
                break;
            case 7:
                if (roomBean != null) {
                    getRelationshipInfoForId(String.valueOf(roomBean.getOwner()));
                }
                break;
        }
    }

    private void showGlobalGift(ConcurrentLinkedQueue<Object> mDatas) {
        globalGiftUtils.setAnim(mDatas);
    }

}
