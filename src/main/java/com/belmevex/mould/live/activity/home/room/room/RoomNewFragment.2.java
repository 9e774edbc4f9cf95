package com.belmevex.mould.live.activity.home.room.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.TipBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.AttentionCommentBean;
import com.belmevex.mould.live.bean.comment.MessageCommentBean;
import com.belmevex.mould.live.bean.comment.NetBeokenCommentBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.liveRoom.AgoraInterface;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.liveRoom.YunXinInterface;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.otherUtils.CountDownBtnUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;

import io.agora.rtc.IRtcEngineEventHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Live room screen: seat grid, owner seat, chat message list and popups. Chat-room events come
 * through YunXinInterface and audio events through AgoraInterface, and both are forwarded to the
 * handler or the view.
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    private Context context;

    private GetUserInfos getUserInfos;

    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;

    @BindView(R.id.roomSeatRecycleView)
    RecyclerView roomSeatRecycleView;
    private RoomSeatAdapter roomSeatAdapter;
    private List<SeatBean> seatBeans;

    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;

    private final String WX_FRIEND = "WX_FRIEND";
    private final String WX_CIRCLE = "WX_CIRCLE";

    /**
     * Online count. It is atomic, so callbacks on other threads can update it.
     */
    private AtomicInteger onlineNum = new AtomicInteger(0); //在线人数

    private RoomBean roomBean;
    private RoomBean changRoomBean;

    private RoomNoticeBean roomNoticeBean;

    private MixRoom mixRoom;
    private MusicManageUtils musicManageUtils;
    private Map<String, String> randomGiftMap;
    private boolean roomMute;

    /**
     * -1 means the local user holds no seat.
     */
    private int myMicPosition = -1;
    private boolean micSelfMute = false;
    private boolean micOwnerMute = false;
    private boolean selfVoice = true;
    private String exitLogin = "EXIT_ROOM_EVENT";

    private int payMoney = 0;

    private boolean isHeader = false;

    private boolean activityPause = false;

    private boolean room_is_online = false;

    private boolean click_egg = false;

    private int MAX_MESSAGE_COUNT = 200;
    private boolean moveToBottom = true;
    private MyHandler handler = new MyHandler(this);
    private List<ChatRoomMessage> msgTextBeanList = new ArrayList<>();

    private UserInfoPopupWindow userInfoPopupWindow;

    /**
     * -1 until a room user is known.
     */
    private int roomUserId = -1;

    private boolean isMiniState = false;

    private boolean isFirstEnterRoom = true;

    private List<PrizeInfo> prizeInfoList = new ArrayList<>();
    private boolean currentSeatUserIsMamager = false;

    private RoleBean userRole;

    private int muteMicNum = 0;

    private boolean isChangRoom;

    private RoomSeatAdapter.OnItemClickListener  onItemClickListener = (position, bean) -> {
        //青少年模式不让坐麦
        if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
            MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
            return;
        }
        // Adapter positions start at 0 and seat numbers start at 1, so position 0 is seat 1. Young
        // mode returns before this point, so no seat is taken.
        operationMic(bean, position + 1);
        showInput(false);
        showBottom(false);
    };

    private CountDownBtnUtil.BtnCallbackListner btnCallbackListner = new CountDownBtnUtil.BtnCallbackListner() {
        @Override
        public void btnClick() {
            // The continue button does nothing until randomGiftMap holds at least one entry.
            if (randomGiftMap == null || randomGiftMap.size() == 0) {
                return;
            }
            clickContinueBtn();
        }
    };

    private SmallAllServiceUtils.SmallServerCallback smallServerCallback = new SmallAllServiceUtils.SmallServerCallback() {
        @Override
        public void gotoLoook(int serverId) {
            // The chat room is left before the event is posted. The server id travels as a string.
            logoutChatRoom();
            MessageEvent event = new MessageEvent("ALL_SERVICE_ID", String.valueOf(serverId));
            EventBus.getDefault().post(event);
        }
    };

    private UserInfoCallBack userInfoCallBack = new UserInfoCallBack() {
        @Override
        public void getUserInfo(UserBean userBean, RoomBean roomBean) {
            initRoomUserData(userBean, roomBean);
            showMicUserDetail();

        }

        @Override
        public void getRoomInfo(RoomBean roomBean) {
        }

        @Override
        public void getRoleInfo(RoleBean userRoleBean, RoleBean myRoleBean) {
            initRole(userRoleBean, myRoleBean);
        }

        @Override
        public void getRelationshipInfo(RelationshipBean info, boolean flag) {
            initRelationship(info);
            // Only a flagged result updates the stored relation and the room-follow state.
            // Unflagged results only fill the user popup.
            if (flag) { //用户是否是关注状态，关注房间用到
                relation = info.getRelationship();
                initRela();
            }

        }
    };

    private AgoraInterface agoraInterface = new AgoraInterface() {
        @Override
        public void onAudioMixingStateChanged(int state) {
            // State 713 passes control to the music manager's completion step. When its play state
            // is 5, the callback is ignored.
            if (state == 713) {

                if (MusicManageUtils.getInstance().getPlayState() == 5) {
                    return;
                }
                musicManageUtils.onCompletion();
            }

        }

        /**
         * 退出房间时
         */
        @Override
        public void onAgoraLevelRoom(IRtcEngineEventHandler.RtcStats stats) {
            LogUtils.Loge("声网离开房间  " + stats + "   " + exitLogin);
            if (mixRoom != null) {
                // Every Agora leave also destroys the Yunxin room, so the audio channel and the
                // chat room end together.
                mixRoom.getYunxinRoom().onYunXinDestory();
                if (isChangRoom) {
                    isChangRoom = false;
                    if (EmptyUtils.isNotEmpty(changRoomBean)) {
                        // Switching rooms goes on only after the Agora leave callback. The flag is
                        // cleared first, so a repeated leave report cannot post message 9 twice.
                        // Nothing is posted while changRoomBean is empty.
                        handler.sendEmptyMessage(9);
                    }
                }
            }
        }

        /**
         * 加入房间成功
         */
        @Override
        public void onAgoraEnterSuccess(String channel, int uid, int elapsed) {
            LogUtils.Loge("声网加入成功");
        }

        /**
         * 声音信息反馈
         */
        @Override
        public void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                // One message per speaker, posted as what 1 with uid and volume. Seat updates
                // happen in the handler, not in this SDK callback.
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("uid", speaker.uid);
                bundle.putInt("volume", speaker.volume);
                // When the local user's uid reports volume while holding no seat (myMicPosition
                // -1), the role is dropped again. This check runs on every volume report, so it
                // repeats for as long as the condition holds.
                if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(String.valueOf(speaker.uid))) {
                    if (myMicPosition == -1) {
                        changeUserRole(false);
                    }
                }
                message.setData(bundle);
                handler.sendMessage(message);
            }
        }

    };

    private YunXinInterface yunXinInterface = new YunXinInterface() {
        @Override
        public void onYunxinEnterFail(int code) {
            LogUtils.Loge("云信加入房间失败 room " + code);
            sendRoomExit();

        }

        @Override
        public void onYunxinLoginFail(int code) {
            LogUtils.Loge("云信登录失败 room " + code);
            // The listed codes are handled alike: the role is dropped and the room is exited. 1001
            // only adds a reconnecting notice to the message list, and the user stays. All other
            // codes are only logged.
            switch (code) {
                case 403:
                case 404:
                case 414:
                case 415:
                case 13001:
                case 13002:

                    changeUserRole(false);
                    sendRoomExit();
                    break;

                case 1001: //IM网络检测断开
                    NetBeokenCommentBean netBeokenCommentBean = new NetBeokenCommentBean(5, 1, "1", "", new TipBean("网络断开，正在重连中..."));
                    addMessage(netBeokenCommentBean);
                    break;
            }
        }

        @Override
        public void onYunxinEnterSuccess(EnterChatRoomResultData data) {
             LogUtils.Loge("房间初始人数  AAAAA "+data.getRoomInfo().getOnlineUserCount());
            // This is set before the rest of the setup. The notice, the mute state and the mic
            // info are all read from the enter result.
            uploadYunxinComplete = true;
            showOnline();
            updateNotice(data.getRoomInfo().getAnnouncement());
            roomMute = data.getRoomInfo().isMute();
            initRoomMute();
            getMicInfo();

            // Only rooms tagged "company" with a non-empty announcement post its title and content
            // to the handler as what 6.
            if (PreferencesUtils.getInstance().getPreferenceStr("ROOM_TAG").equals("company")) {
                if (!TextUtils.isEmpty(data.getRoomInfo().getAnnouncement())) {
                    RoomNoticeBean noticeBean = RoomNoticeUtils.getRoomNoticeBean(data.getRoomInfo().getAnnouncement());

                    Message message = new Message();
                    message.what = 6;
                    Bundle bundle = new Bundle();
                    bundle.putString("title", noticeBean.getTitle());
                    bundle.putString("content", noticeBean.getContent());
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }

        }

        @Override
        public void onYunXinMessageListener(List<ChatRoomMessage> messages) {
            // A null or empty batch is ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            for (ChatRoomMessage item:messages) {
                Log.e("有消息过来", "打印内容为: " + item.getMsgType());
                MsgAttachment attachment = item.getAttachment();
                switch (item.getMsgType()){
                    case notification:
                        // Notification messages are assumed to carry a
                        // ChatRoomNotificationAttachment. Its type picks the branch.
                        ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) attachment;
                        NotificationChange(chatRoomNotificationAttachment.getType(), attachment, item);
                        break;
                    case custom:
                        CustomMessage(item);
                        break;
                    case text:

                        ChatRoomMessageExtension chatRoomMessageExtension = item.getChatRoomMessageExtension();

                        // Wealth stays 1 unless the sender extension has a non-empty "wealth"
                        // entry. That entry is parsed with 1 passed as the fallback.
                        int wealth = 1;

                        if (EmptyUtils.isNotEmpty(chatRoomMessageExtension) && EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension())) {

                            if (EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension().get("wealth"))) {
                                wealth = BaseUtils.Str2Num(chatRoomMessageExtension.getSenderExtension().get("wealth"), 1);
                            }
                        }

                        MessageCommentBean chatTextBean = new MessageCommentBean(11, wealth, item.getFromAccount(), chatRoomMessageExtension.getSenderNick(), item.getContent());
                        chatTextBean.setAvatar(chatRoomMessageExtension.getSenderAvatar());
                        addMessage(chatTextBean);
                        break;
                }

            }
        }
    };


	private RoomMessageAdapter.OnNameClickListener onNameClickListener = new RoomMessageAdapter.OnNameClickListener() {
        @Override
        public void onNameClick(String fromAccount) {
            // With a role loaded, only owners and managers open the popup from a name. With no
            // role loaded yet, anyone can. isOwner is true only when the sender account equals the
            // room owner id.
            if (EmptyUtils.isNotEmpty(userRole)) {
                if (userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) { //自己的角色
                    if (roomBean != null && fromAccount.equals(String.valueOf(roomBean.getOwner()))) {
                        showMicUserToMessageLayout(BaseUtils.Str2Num(fromAccount), "", true);
                    } else {
                        showMicUserToMessageLayout(BaseUtils.Str2Num(fromAccount), "", false);
                    }

                }
            } else {
                if (roomBean != null && fromAccount.equals(String.valueOf(roomBean.getOwner()))) {
                    showMicUserToMessageLayout(BaseUtils.Str2Num(fromAccount), "", true);
                } else {
                    showMicUserToMessageLayout(BaseUtils.Str2Num(fromAccount), "", false);
                }
            }
        }

        @Override
        public void onAttention(String type, TextView mText) {
            // "attention" follows the room, adds a share prompt to the message list and disables
            // the label. "share" opens the share layout.
            if (type.equals("attention")) {
                focusRoom();
                addAttentionOrShareInfo("share");
                if (EmptyUtils.isNotEmpty(mText)) {
                    mText.setText("已关注");
                    mText.setEnabled(false);
                }
            } else if (type.equals("share")) {
                shareRoomLayout();
            }

        }

        @Override
        public void onPushNameClick(String url, int room_id) {
        }
    };
    private boolean closeGiftSpecialBoolean = false;
    private boolean isRoomLock = false;
	private boolean uploadYunxinComplete;

	private boolean isDestory = false;

    private QMUITipDialog tipDialog;

    private void addAttentionOrShareInfo(String type) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            int vipLevel = roomBean.getVip_level();
            AttentionCommentBean attentionCommentBean = new AttentionCommentBean(17, vipLevel, String.valueOf(roomBean.getId()), roomBean.getName());
            attentionCommentBean.setAvatar(roomBean.getAvatar());
            if (roomSeat != null && EmptyUtils.isNotEmpty(roomSeat.getRoleBean())) {
                attentionCommentBean.setRole(roomSeat.getRoleBean().getRole());
            }

            attentionCommentBean.setType(type);
            addMessage(attentionCommentBean);
        }
    }

    private void showMicUserToMessageLayout(int userId, String userNick, boolean isOwner) {

        // This starts the user info request. The result reaches userInfoCallBack, which fills the
        // popup and shows it.
        getUserInfos.getUserInfos(context, String.valueOf(userId), roomBean.getId(), isOwner);

        // The popup is built once and reused. Its listeners dismiss it before or after each
        // action.
        if (userInfoPopupWindow == null) {
            userInfoPopupWindow = new UserInfoPopupWindow.Builder(context)
                    .setUserListener(new UserInfoPopupWindow.Builder.UserListener() {
                        @Override
                        public void send_gift(int userId, String userAvatar, String userName) {
                            userInfoPopupWindow.dismiss();
                            showGiftLayout(userId, userAvatar, userName);
                        }

                        @Override
                        public void user_home(int userId, boolean isOwner) {
                            userInfoPopupWindow.dismiss();
                            startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", userId).putExtra("isOwner", isOwner));
                        }

                        @Override
                        public void user_focus(int userId, int type, boolean isOwner) {
                            switch (type) {
                                case 0:
                                    followUser(true, userId, isOwner);
                                    break;

                                case 1:
                                    MyToastUtil.showMyToast(context, "请在设置里面取消拉黑");
                                    break;

                                case 2:
                                    followUser(false, userId, isOwner);
                                    break;
                            }
                        }

                        @Override
                        public void privater_chat(String userId) {
                            if (!TextUtils.isEmpty(userId)) {
                                showKeyLayout(userId);
                            }

                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_redPaper(int roomId) {
                            showRedPager(roomId);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            setBackgroundAlpha(1.0f);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void report(int userId) {
                            userInfoPopupWindow.dismiss();
                            showReport(false, userId);
                        }

                        @Override
                        public void manager(int userId, String nick, String userName) {
                            showManager(userId, userRole.getRole(), userName);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_chat(String userId) {
                            NimUIKit.startP2PSession(context, userId);
                            userInfoPopupWindow.dismiss();
                        }
                    }).build();
            if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")){
                userInfoPopupWindow.setShowRedPaper(false);
            }else {
                userInfoPopupWindow.setShowRedPaper(true);
            }

        }

        // The owner flag and red-packet visibility are set again on every call, because the target
        // user and the local role can change between calls.
        userInfoPopupWindow.setIsOwner(isOwner);
        if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")){
            userInfoPopupWindow.setShowRedPaper(false);
        }else {
            userInfoPopupWindow.setShowRedPaper(true);
        }


        // The tip dialog stays for 1.5 s. It is dismissed only while the activity exists and is
        // not finishing.
        tipDialog.show();
        roomBg.postDelayed(new Runnable() {
            @Override
            public void run() {
            if (getActivity() != null && !getActivity().isFinishing()) {
                tipDialog.dismiss();
            }

            }
        }, 1500);

    }

    private static void showAlert(Context context, String message) {
        // A non-Activity context returns silently, because an AlertDialog needs an activity
        // window.
        if (!(context instanceof Activity)) {
            return;
        }

        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("确定", null)
                .setOnDismissListener(null)
                .show();
    }



    private void initSeat() {
        roomSeatAdapter = new RoomSeatAdapter(seatBeans, context, onItemClickListener);
        roomSeatAdapter.setShowGiftCount(roomBean.is_mc_gift());
        // Four columns, filled vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        roomSeatRecycleView.setLayoutManager(gridLayoutManager);
        roomSeatRecycleView.setAdapter(roomSeatAdapter);
        ((SimpleItemAnimator) Objects.requireNonNull(roomSeatRecycleView.getItemAnimator())).setSupportsChangeAnimations(false);
        getRoomOwnInfo();

    }

    private void getRoomOwnInfo() {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(roomBean.getOwner_yunxin_id()));
        // Only the owner's member record is fetched. Each returned member overwrites
        // room_is_online. On failure or exception the flag keeps its last value, which starts as
        // false.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomBean.getYunxin_room_id(), ids).setCallback(new RequestCallback<List<ChatRoomMember>>() {

            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                for (ChatRoomMember item : param) {
                    room_is_online = item.isOnline();
                    updateOwnerOnline();
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    private void initData() {
        getSelfRole();
        getRoomUserInfo();
    }

    /**
     * Relation starts as "1". Only a flagged relationship result replaces it.
     */
    private String relation = "1";
}
