package com.belmevex.mould.live.activity.home.room.room;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.util.Entry;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.AllServiceInformPopupWindow;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.BigServiceLuckyBean;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.StatusBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.UserInCommentBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.nimUtils.ChatRoomNotificationHelper;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusUtils;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.RoomSeatView;
import com.belmevex.mould.live.view.room.SeatBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Room screen for the live chat room. It keeps the seat views in step with the chat room queue and
 * notifications, and drives mic mute, gift animations and server-wide notice popups.
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {


    private RoomNewPresenter presenter;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
    @BindView(R.id.roomSeatRecycleView)
    RecyclerView roomSeatRecycleView;
    private RoomBean roomBean;
    private MixRoom mixRoom;
    private RoleBean userRole;
    private UserBean userBean;
    private List<SeatBean> seatBeans;
    /**
     * Set to -1 when the current user leaves the mic.
     */
    private int myMicPosition;
    private boolean micSelfMute;
    private boolean micOwnerMute;

    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;
    private AtomicInteger onlineNum;
    @BindView(R.id.transparentBg)
    ImageView transparentBg;
    @BindView(R.id.roomMic)
    ImageView roomMic;
    private RoomSeatAdapter roomSeatAdapter;
    private boolean roomMute;
    /**
     * Maps a user id to that user's 1-based seat position, both as strings.
     */
    private Map<String, String> userForMicPosition;
    private boolean room_is_online;

    private boolean currentSeatUserIsMamager;

    private AllServiceInformPopupWindow informPopupWindow;

    private String getEnterDay;

    /**
     * 更新麦位魅力值
     */
    private void updateRoomSeatCharm(List<MicrophoneBean> microphoneList) {
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Copied so that removing the owner's entry does not change the caller's list.
                List<MicrophoneBean> list = new ArrayList<>();
                list.clear();
                list.addAll(microphoneList);


                // With more than one entry, the first charm belongs to the owner seat and is taken
                // out, so the rest line up with seatBeans by index. With a single entry, nothing
                // is removed and that entry is matched to seat index 0.
                if (microphoneList.size() > 1) {
                    MicrophoneBean microphoneBean = microphoneList.get(0);
                    roomSeat.setCharmCount(String.valueOf(microphoneBean.getCharm()));
                    list.remove(microphoneBean);
                }
                Log.e("RoomNewFragment","microphoneList.size()==="+microphoneList.size());

                // A seat list of exactly 8 means the eight-seat layout; any other size is treated
                // as four seats, so the charm list must hold an entry for every occupied seat
                // index below that count.
                if (seatBeans.size() == 8) {
                    initializeMicrophone(8,list);
                }else {
                    initializeMicrophone(4,list);
                }
            }
        });
    }

    /**
     * Only occupied seats with a charm above 0 are updated, so a seat whose charm drops to 0 keeps
     * its old value here. Positions are 1-based while adapter items are 0-based: position 3
     * refreshes item 2, and position 0 is kept at item 0 instead of going to -1.
     */
    private void initializeMicrophone(int size, List<MicrophoneBean> list) {
        for (int i = 0; i < size; i++) {
            if (seatBeans.get(i).getRoomUser() != null) {
                MicrophoneBean microphoneBean = list.get(i);
                if (microphoneBean.getCharm() > 0) {
                    seatBeans.get(i).setMicrophoneBean(microphoneBean);

                    if (seatBeans.get(i).getRoomUser().getPosition() == 0) {
                        roomSeatAdapter.notifyItemChanged(seatBeans.get(i).getRoomUser().getPosition());
                    }else {
                        roomSeatAdapter.notifyItemChanged(seatBeans.get(i).getRoomUser().getPosition() -1);
                    }
                }
            }
        }
    }


    public void showAllServicePopupWindow(String type, AllServiceGiftBean giftDataBean, BigServiceLuckyBean allServiceLuckyBean) {
        // Posted to roomBg so the popup is shown on the UI thread once the view can anchor it.
        // Nothing is shown if the popup was never created.
        roomBg.post(new Runnable() {
            @Override
            public void run() {
                if (informPopupWindow != null) {
                    //弹窗展示内容
                    informPopupWindow.informPopupWindow(type, giftDataBean, allServiceLuckyBean);
                    informPopupWindow.setSelListener(new AllServiceInformPopupWindow.SelListener() {
                        @Override
                        public void goLook(int id) {
                            Log.e("弹窗进入房间","房间showAllServicePopupWindow----roomId==="+id);
                            if (informPopupWindow != null) {
                                informPopupWindow.dismiss();
                            }
                            //退出当前房间
                            logoutChatRoom();
                            MessageEvent<String> messageEvent = new MessageEvent<>("ALL_SERVICE_ID",String.valueOf(id));
                            EventBus.getDefault().post(messageEvent);
                        }

                        @Override
                        public void cancel() {
                            if (informPopupWindow != null) {
                                informPopupWindow.dismiss();
                            }
                        }
                    });
                    informPopupWindow.showAtLocation(roomBg, Gravity.CENTER,0,0);
                }
            }
        });
    }

    private GiftUtils giftUtils;

    private void showGiftAnim(List<UserBean> targets, GiftBean giftBean, int freeGift) {
        if (roomBean == null || targets == null || targets.size() == 0){ return;}
        List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
        for (UserBean user : targets) {
            RoomSeatView location = getMicViewForUserId(user.getId() + "");
            // Any non-"frame" gift plays a single animation at the owner seat and stops after the
            // first target, however many targets were sent.
            if (!giftBean.getAnimate_type().equals("frame")) {
                int[] ints1 = new int[2];
                roomSeat.getLocationInWindow(ints1);
                giftAnimBeans.add(new GiftAnimBean(ints1[0],ints1[1],giftBean,freeGift));
                break;
            }
            else {
                // Frame gifts get one animation per target that has a visible seat view. The owner
                // falls back to the owner seat, and other targets without a seat view get no
                // animation.
                if (EmptyUtils.isNotEmpty(location)) {
                    int[] ints1 = new int[2];
                    location.getLocationInWindow(ints1);
                    giftAnimBeans.add(new GiftAnimBean(ints1[0],ints1[1],giftBean,freeGift));
                } else {
                    if (user.getId() == roomBean.getOwner()) {
                        int[] ints1 = new int[2];
                        roomSeat.getLocationInWindow(ints1);
                        giftAnimBeans.add(new GiftAnimBean(ints1[0],ints1[1],giftBean,freeGift));
                    }
                }
            }
        }
        giftUtils.setAnim(giftAnimBeans);
    }

    private void showRandomGiftAnim(List<UserBean> targets, GiftBean giftBean, int freeGift) {
        if (roomBean == null || targets == null || targets.size() == 0){ return; }
        List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
        for (UserBean user : targets) {
            RoomSeatView location = getMicViewForUserId(user.getId() + "");
            if (EmptyUtils.isNotEmpty(location)) {
                int[] ints1 = new int[2];
                location.getLocationInWindow(ints1);
                giftAnimBeans.add(new GiftAnimBean(ints1[0],ints1[1],giftBean,freeGift));
            }
            else {
                if (user.getId() == roomBean.getOwner()) {
                    int[] ints1 = new int[2];
                    roomSeat.getLocationInWindow(ints1);
                    giftAnimBeans.add(new GiftAnimBean(ints1[0],ints1[1],giftBean,freeGift));
                }
            }
        }
        giftUtils.setRandomAnim(giftAnimBeans);
    }

    private RoomSeatView getMicViewForUserId(String UserId) {
        String s = userForMicPosition.get(UserId);
        if (!EmptyUtils.isEmpty(s) && roomSeatRecycleView != null) {
            // userForMicPosition holds 1-based seat positions as strings, so position 1 reads
            // child 0. getChildAt only sees children the RecyclerView currently has laid out, so a
            // seat without an attached view yields null.
            ConstraintLayout childAt = (ConstraintLayout) roomSeatRecycleView.getChildAt(BaseUtils.Str2Num(s, 1) - 1);
            if (childAt != null) {
                RoomSeatView findViewById = childAt.findViewById(R.id.roomSeatView);
                if (!EmptyUtils.isEmpty(findViewById)) { return findViewById; }
            }
        }
        return null;
    }

    private void NotificationChange(NotificationType type, MsgAttachment attachment, ChatRoomMessage chatRoomMessage) {
        LogUtils.Loge(type+"   type");
        ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) attachment;
        ChatRoomMessageExtension chatRoomMessageExtension = chatRoomMessage.getChatRoomMessageExtension();
        Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
        int wealth = 1;
        Map<String, Object> extension = chatRoomNotificationAttachment.getExtension();
        String robotType = null;
        if(extension!=null){
            robotType = (String) extension.get("type");
            Log.e("RoomNewFragment","NotificationChange---robotType==="+robotType);
        }
        // The sender extension takes priority over the remote extension; when neither carries
        // "wealth", the level stays at 1.
        if (EmptyUtils.isNotEmpty(chatRoomMessageExtension) && EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension()) && EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension().get("wealth"))) {
            wealth =  BaseUtils.Str2Num(chatRoomMessageExtension.getSenderExtension().get("wealth"),1);
        } else if (remoteExtension != null && remoteExtension.containsKey("wealth")) {
            wealth = BaseUtils.Str2Num(remoteExtension.get("wealth"),1);
        }
        switch (type) {
            case ChatRoomMemberIn:
                // 机器人进房不显示进房消息
                if (robotType!=null && robotType.equals("robot")){

                }else {
                    userAddRoom(chatRoomMessage);
                }
                // The online count moves in steps of 10 per member entering or leaving.
                onlineNum.getAndAdd(10);
                showOnline();
                muteIntoRoomUser(chatRoomNotificationAttachment.getTargets());
                break;
            case ChatRoomMemberExit:
                onlineNum.getAndAdd(-10);
                // Only the owner's chat room account, compared as a string with owner_yunxin_id,
                // flips the owner's online badge.
                if (chatRoomMessage.getFromAccount().equals(String.valueOf(roomBean.getOwner_yunxin_id()))) {
                    room_is_online = false;
                    updateOwnerOnline();
                }
                showOnline();
                break;
            case ChatRoomQueueChange:
                micChance((ChatRoomQueueChangeAttachment) attachment);
                break;
            case ChatRoomQueueBatchChange:
                // Batch queue changes are handled only when they clear part of the queue. Every
                // cleared entry is treated as a seat being vacated.
                if (attachment instanceof ChatRoomPartClearAttachment) { roomMicQueueChange((ChatRoomPartClearAttachment) attachment); }
                break;
            case ChatRoomInfoUpdated:
                getRoomInfo();
                break;
            case ChatRoomRoomMuted:
                addMessage(new UserInCommentBean(8, wealth, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) attachment)));
                roomMute = true;
                initRoomMute();
                break;
            case ChatRoomRoomDeMuted:
                addMessage(new UserInCommentBean(9, wealth, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) attachment)));
                roomMute = false;
                initRoomMute();
                break;
            case ChatRoomManagerAdd:
                getIds(chatRoomNotificationAttachment);
                addMessage(new UserInCommentBean(10, wealth, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) attachment)));
                // Only the current user's own role changes here, and mute state is reapplied
                // because the role changes which controls apply.
                for (String target : chatRoomNotificationAttachment.getTargets()) {
                    if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(target)) {
                        userRole.setRole("manager");
                        initRoomMute();
                    }
                }
                break;
            case ChatRoomManagerRemove:
                for (String target : chatRoomNotificationAttachment.getTargets()) {
                    if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(target)) {
                        userRole.setRole("");
                        initRoomMute();
                    }
                }
                break;
            default:
                break;
        }
    }
    private String getIds(ChatRoomNotificationAttachment messages) {
        StringBuilder stringBuilder = new StringBuilder();
        List<String> targets = messages.getTargets();
        if (messages.getTargetNicks() != null) {
            // Joins the target ids with commas, for example ["12","34"] gives "12,34". If
            // getTargetNicks is null, the result is an empty string.
            for (int i = 0; i < targets.size(); i++) {
                stringBuilder.append(targets.get(i));
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    private void getUserInfoById(int type, String userId, String fromAccount, String fromNick, NameMsgBean nameMsgBean) {
        if (TextUtils.isEmpty(userId)) { return; }
        presenter.getUserInfoRoom(type, userId, fromAccount, fromNick, nameMsgBean);
    }

    private void getRoomInfo() { presenter.fetchRoomInfo(roomBean.getYunxin_room_id()); }

    private void setRoomBg(String url) { GlideUtils.getGlideUtils().glideLoadToUrlNormal(url,transparentBg); }

    private void roomMicQueueChange(ChatRoomPartClearAttachment mChatRoomPartClearAttachment) {
        Map<String, String> contentMap = mChatRoomPartClearAttachment.getContentMap();
        for (Map.Entry<String, String> entry : contentMap.entrySet()) { delMicUser(entry.getKey(), entry.getValue()); }
    }

    // 只进房间静音
    private void muteIntoRoomUser(ArrayList<String> targets) {
        for (String s : targets) {
            // Everyone except the owner is muted on entering. Each account id must parse as an
            // int, because it is passed on as the audio user id.
            if (!Objects.equals(s, String.valueOf(roomBean.getOwner()))) {
                LogUtils.Loge("静音   "+s);
                if (EmptyUtils.isNotEmpty(mixRoom)) { mixRoom.getAgoraRoom().muteIntoRoomUser(true, Integer.parseInt(s)); }
            } else {
                LogUtils.Loge("nonono   静音   "+s);
            }
        }
    }

    private void muteIntoRoomUser(boolean isMute,int id) { if (mixRoom != null) mixRoom.getAgoraRoom().muteIntoRoomUser(isMute,id); }

    private void userAddRoom(ChatRoomMessage chatRoomMessage) {

        ChatRoomMessageExtension chatRoomMessageExtension = chatRoomMessage.getChatRoomMessageExtension();
        int wealth = 1;
        // If the sender extension or its wealth value is missing, the exception is swallowed and
        // wealth stays at 1.
        try { wealth = BaseUtils.Str2Num(chatRoomMessageExtension.getSenderExtension().get("wealth"),1); }
        catch (Exception e) { }
        // Only users whose wealth is above the room's vip_level trigger the extra user-info
        // request.
        if (wealth > roomBean.getVip_level()) {
            ChatRoomNotificationAttachment messages = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
            String operatorNick = messages.getOperatorNick();
            getUserInfoById(7,getIds(messages),chatRoomMessage.getFromAccount(),operatorNick,null);
        }
        if (chatRoomMessage.getFromAccount().equals(String.valueOf(roomBean.getOwner_yunxin_id()))) {
            room_is_online = true;
            updateOwnerOnline();
        }
        UserInCommentBean messageMsg = new UserInCommentBean(7, wealth, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) chatRoomMessage.getAttachment()));
        //进房间消息动态显示
        String str = "";
        // Empty, "0" and "1" all give the plain entry text and "2" gives a short form. Any other
        // value is shown as a streak, for example "5" gives "连续5天来了".
        if (TextUtils.isEmpty(getEnterDay)||getEnterDay.equals("1")||getEnterDay.equals("0")){
            str = "进入了房间";
        }else if (getEnterDay.equals("2")){
            str = "来了";
        }else {
            str = "连续" + getEnterDay + "天来了";
        }
        messageMsg.getMsg().setDayNum(str);
        addMessage(messageMsg);
    }

    private void updateOwnerOnline() {
        if (EmptyUtils.isNotEmpty(roomSeat)) { roomSeat.setOwnerStatus(room_is_online); }
    }

    private void micChance(ChatRoomQueueChangeAttachment mChatRoomQueueChangeAttachment) {
        LogUtils.Loge(mChatRoomQueueChangeAttachment.getKey()+"   "+mChatRoomQueueChangeAttachment.getContent()+"   "+mChatRoomQueueChangeAttachment.getChatRoomQueueChangeType());
        switch (mChatRoomQueueChangeAttachment.getChatRoomQueueChangeType()) {
            // OFFER places a user on a seat and POLL removes one; other queue change types are
            // ignored.
            case OFFER: addMicUser(mChatRoomQueueChangeAttachment.getKey(), mChatRoomQueueChangeAttachment.getContent()); break;
            case POLL: delMicUser(mChatRoomQueueChangeAttachment.getKey(), mChatRoomQueueChangeAttachment.getContent()); break;
            default: break;
        }
    }

    private void delMicUser(String key, String content) {
        LogUtils.Loge("下麦成功  "+key);
        StatusBean statusBean = StatusUtils.getStatusBean(key);
        RoomUser roomUser = new Gson().fromJson(content, RoomUser.class);
        int position = statusBean.getId();
        try {
            // When the user leaving is the current user, their role, seat position (-1 means off
            // the mic), emoji panel and owner-imposed mute are reset, and the mic state is
            // reapplied.
            if (roomUser.getId() == userBean.getId()) {
                changeUserRole(false);
                myMicPosition = -1;
                isShowEmoji(false,false);
                micOwnerMute = false;
                initMicMute();
            }
            userForMicPosition.remove(String.valueOf(roomUser.getId()));
            muteIntoRoomUser(true, roomUser.getId());
            // The position parsed from the key is 1-based. The seat's charm is zeroed before the
            // user is cleared, so the seat shows no stale charm.
            SeatBean seatBean = seatBeans.get(position -1);
            seatBean.getMicrophoneBean().setCharm(0);
            seatBean.setGoodsInfoBean(null);
            seatBean.setRoomUser(null);
            roomSeatAdapter.notifyItemChanged(position -1);
            getAllMicUser(-1,0);
            addUpMicMsg(roomUser.getName(),"delMic");
        } catch (Exception ignored) { }
    }

    private void initMicMute() {
        // An owner-imposed mute overrides the user's own choice and disables the mic button. Only
        // without it does micSelfMute decide the mic state.
        if (micOwnerMute) {
            roomMic.setImageResource(R.drawable.room_mic_disable);
            roomMic.setClickable(false);
            mixRoom.getAgoraRoom().muteMic(true);
        }
        else {
            roomMic.setClickable(true);
            if (micSelfMute) {
                mixRoom.getAgoraRoom().muteMic(true);
                roomMic.setImageResource(R.drawable.home_icon_mega_close);
            } else {
                mixRoom.getAgoraRoom().muteMic(false);
                roomMic.setImageResource(R.drawable.home_icon_mega_open);
            }
        }
    }

    private void seatSetUserRole(int user_id) {
        // Toggles the role: a seat user who is already a manager is removed from the list,
        // otherwise they are added.
        if (currentSeatUserIsMamager) { unManagerList(user_id); }
        else { setManager(user_id); }
    }

    private void setManager(int user_id) { presenter.putRoomManage(String.valueOf(roomBean.getId()),String.valueOf(user_id)); }

    private void unManagerList(int user_id) {
        Map<String,String> param = new HashMap<>();
        param.put("user_id", user_id + "");
        presenter.deleteRoomManage(String.valueOf(roomBean.getId()),param);
    }

    private void getMicInfo() {
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomBean.getYunxin_room_id()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                SeatBean seatBean;
                for (Entry<String, String> entry : param) {
                    StatusBean statusBean = StatusUtils.getStatusBean(entry.key);
                    // Key ids 0 and 1 both map to seat index 0. Any other id n maps to index n -
                    // 1.
                    if (statusBean.getId() == 0) { seatBean = seatBeans.get(0); }
                    else { seatBean = seatBeans.get(statusBean.getId() - 1); }
                    // A "status" entry sets the seat's mic state, and a "user" entry places a user
                    // there with its position taken from the key. Other statuses leave the seat
                    // unchanged.
                    switch (Objects.requireNonNull(statusBean).getStatus()) {
                        case "status":
                            MicBean micBean = new Gson().fromJson(entry.value, MicBean.class);
                            seatBean.setMicBean(micBean);
                            break;
                        case "user":
                            RoomUser roomUser = new Gson().fromJson(entry.value, RoomUser.class);
                            roomUser.setPosition(statusBean.getId());
                            seatBean.setRoomUser(roomUser);
                            break;
                        default: break;
                    }
                    if (statusBean.getId() == 0) { seatBeans.set(0,seatBean); }
                    else { seatBeans.set(statusBean.getId() - 1, seatBean); }
                }
                // Seats are filled from the whole queue before initMic and initData run, so they
                // see the complete layout.
                initMic();
                initData();
            }

            @Override
            public void onFailed(int code) { }

            @Override
            public void onException(Throwable exception) { }
        });
    }
}
