package com.belmevex.mould.live.activity.home.room.room;

import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.SendMsgBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.bean.comment.UserInCommentBean;
import com.belmevex.mould.live.liveRoom.AgoraInterface;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.liveRoom.YunXinInterface;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.utils.show.GlobalGiftUtils;
import com.belmevex.mould.live.utils.show.NoticeShowUtils;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;
import com.belmevex.mould.live.view.vip.VipBean;
import com.belmevex.mould.live.view.vip.VipEnterView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View{


    private boolean isRoomLock;
    private RoleBean userRole;
    private String getEnterDay;
    private int SEAT_NUM = 8;//麦位数量
    private List<SeatBean> seatBeans;
    private int myMicPosition;//自己所处的麦位,-1为未上麦
    private RoomNewActivity activity;
    private UserBean userBean;
    private NoticeShowUtils noticeShowUtils;
    private boolean roomMute;
    private RoomBean roomBean;
    private RoomSeatAdapter roomSeatAdapter;
    private Unbinder unbinder;
    private RoomNewPresenter presenter;
    private AgoraInterface agoraInterface;
    private YunXinInterface yunXinInterface;
    private Context context;
    private boolean isFirstEnterRoom = false;
    private UserInfoPopupWindow userInfoPopupWindow;
    private RoomUser roomUser;
    private MixRoom mixRoom;
    private String relation;
    private MusicInfo emojiMusicInfo;
    private List<ChatRoomMessage> msgTextBeanList;
    private GiftUtils giftUtils;//动画礼物
    private GlobalGiftUtils globalGiftUtils;//全局动画礼物
    private MusicManageUtils musicManageUtils;

    @BindView(R.id.room_name)
    TextView roomName;//房间名称
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;//整体房间布局
    @BindView(R.id.roomComment)
    TextView roomComment;
    @BindView(R.id.roomRankOneHead)
    ImageView roomRankOneHead;//当前房间第一名头像
    @BindView(R.id.roomRankOne3)
    TextView roomRankOne3;
    @BindView(R.id.roomOnlineNum)
    TextView roomOnlineNum;
    @BindView(R.id.roomLock)
    ImageView roomLock;
    @BindView(R.id.ivRandomGift)
    SVGAImageView ivRandomGift;
    @BindView(R.id.vipView)
    VipEnterView vipView;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.view_general_line)
    View viewGeneralLine;//一般的线
    @BindView(R.id.view_manage_line)
    View viewManagerLine;//管理员的线

    private AtomicInteger onlineNum;
    private SoundBroadCast soundBroadCast;
    private SVGAParser parser;
    private AlertView seatAlertView;
    private boolean currentSeatUserIsMamager;//当前端点击的用户是否管理
    private int muteMicNum;//禁麦人数

    /**
     * 获取房主信息
     */
    private void getRoomUserInfo() {

        // The token is sent as a "Bearer " header value, and the owner id is turned into a string.
        // The request runs on the IO scheduler and the result is delivered on the main thread, so
        // roomUser and the toast are only touched on the UI thread.
        APIRequest.getRequestInterface().getUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),roomBean.getOwner()+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // On a non-2xx response body() is null and the server's error payload
                            // is in errorBody(). Reading it with string() can throw IOException,
                            // which the catch below logs.
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null){
                                JsonObject data = jsonObject.getAsJsonObject("data");
                                 // roomUser is only replaced on a successful body. On an error
                                 // response or a network failure it keeps its previous value.
                                 roomUser = new Gson().fromJson(data, RoomUser.class);
                            }else {
                                if (errorBody != null){
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A network failure is only logged. No toast is shown and roomUser is left
                        // unchanged.
                        e.printStackTrace();
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }


    private void initBroadCast() {
        soundBroadCast = new SoundBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);//有线耳机的监听广播（耳机设备插入或者拔出）
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);//蓝牙耳机动作（蓝牙设置连接或断开）
        context.registerReceiver(soundBroadCast, intentFilter);
    }

    /**
     * 初始化房间
     */
    private void initMixRoom() {
        Log.e("RoomNewFragment", "initMixRoom()--roomBean.getYunxin_room_id()" + roomBean.getYunxin_room_id());
        // The Yunxin room id must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException before the room is entered.
        mixRoom = new MixRoom(MyApplication.getInstance().getApplicationContext(), roomBean.getId(),
                Integer.parseInt(roomBean.getYunxin_room_id()), roomBean.getAgora_token(),
                roomBean.getAgora_channel(), agoraInterface, yunXinInterface,userBean);
        mixRoom.enter();
        // Only the room owner marks the Agora room as their own room.
        if (userBean.getId() == roomBean.getOwner()){
            mixRoom.getAgoraRoom().setSelfRoom(userBean.getId());
        }
        mixRoom.setEnterRoomDayListener(new MixRoom.enterRoomDayListener() {
            @Override
            public void getDayNum(String getDay) {
                getEnterDay = getDay;
            }
        });
        // The music manager is bound to the Agora room, so it has to be set up after mixRoom
        // exists.
        musicManageUtils = MusicManageUtils.getInstance();
        musicManageUtils.init(mixRoom.getAgoraRoom());
    }

    public static RoomNewFragment getInstance(RoomBean roomBean) {
        RoomNewFragment fragment = new RoomNewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomBean", roomBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**根据房间ID
     * @return fragment
     */
    public static RoomNewFragment getInstance(String enterRoomId,String psd) {
        RoomNewFragment fragment = new RoomNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("enterRoomId", enterRoomId);
        bundle.putString("enterRoomPsd", psd);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context!=null){
            // The host activity must be a RoomNewActivity, or this cast throws ClassCastException.
            activity = (RoomNewActivity) context;
        }
    }

    @Override
    public void onInflateView(View view) {
        super.onInflateView(view);
        Log.e("RoomNewFragment", "onInflateView()");
        // Views must be bound before preInit(), which hands roomBg and ivRandomGift to the gift
        // helpers.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomBean = (RoomBean) bundle.getSerializable("roomBean");
        }
        if (EmptyUtils.isEmpty(roomBean)) {
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            getActivity().finish();
            return;
        }
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        if ( userBean== null) {
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            getActivity().finish();
            return;
        }
        preInit();
        // The presenter is created only after both guards pass, and after preInit().
        presenter = new RoomNewPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("RoomNewFragment", "onActivityCreated()");
        // initRoomData() runs here and again from getRoomBeanSuccess when a room bean is fetched
        // later.
        initRoomData();
    }

    private void preInit() {
        noticeShowUtils = new NoticeShowUtils(context);
        giftUtils = new GiftUtils(context, roomBg, ivRandomGift);
        globalGiftUtils = new GlobalGiftUtils(roomBg, context);
        emojiMusicInfo = new MusicInfo();
        giftUtils.setSvgaPlayFinishListener(new GiftUtils.FinisthListener() {
            @Override
            public void playFinish() {
            }
        });
    }

    /**
     * 房间数据
     */
    private void getRoomData(String roomId){
        presenter.getRoomData(roomId);
    }

    /**
     * 房间数据
     */
    private void getRoomDataByPsd(String roomidPsd,String psd){
        presenter.getRoomByPsdData(roomidPsd,psd);
    }



    @Override
    public void showError(String error) {
        if (!TextUtils.isEmpty(error)) {
            MyToastUtil.showMyToast(context, error);
        }
    }

    @Override
    public void showSuccess(String successMsg) {
        if (!TextUtils.isEmpty(successMsg)) {
            MyToastUtil.showMyToast(context, successMsg);
        }
    }

    @Override
    public void showRoomBeanError(String error) {
        // Unlike showError, an empty message is still toasted, and the activity is always closed.
        MyToastUtil.showMyToast(context, error);
        getActivity().finish();
    }

    @Override
    public void getRoomBeanSuccess(RoomBean roomBean) {
        // A null room bean only shows a toast. The fragment stays open, unlike showRoomBeanError.
        if (EmptyUtils.isEmpty(roomBean)){
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            return;
        }
        this.roomBean = roomBean;
        initRoomData();
    }


    @Override
    public void getUserRoleInfoSuccess(RoleBean roleBean,int mode) {
        // Mode 1 is the caller's own role, requested by getSelfRole(). Other modes fill in the
        // seat menu for another user. There, item 3 switches between "set manager" and "remove
        // manager". Roles other than tourist and manager leave the item and the flag unchanged.
        if (mode == 1){
            if (EmptyUtils.isNotEmpty(roleBean)){
                this.userRole = roleBean;
                roomSeat.setRoleBean(roleBean);
                initRoomMute();
            }
        }else {
            if (seatAlertView != null && roleBean != null){
                if (roleBean.getRole().equals("tourist")) {
                    seatAlertView.notifyIndexTv(3, "设为管理");
                    currentSeatUserIsMamager = false;
                }else if (roleBean.getRole().equals("manager")){
                    seatAlertView.notifyIndexTv(3, "移除管理");
                    currentSeatUserIsMamager = true;
                }
            }
        }
    }

    @Override
    public void getChangeRoomSuccess(int newRoomId) {
        enterChangeRoom(newRoomId);
    }

    @Override
    public void microphoneRedisSuccess() {
        MyToastUtil.showMyToast(context, "清除成功");
        // After the server clears the charm counts, the owner seat's count is reset locally to
        // "0".
        roomSeat.setCharmCount("0");
    }


    @Override
    public void getRoomShareSuccess(JsonObject jsonObject,String position) {
        // Missing keys become empty strings. position must not be null. "WX_CIRCLE" shares to the
        // WeChat circle, and any other value shares to a friend.
        String url = jsonObject.has("url")?jsonObject.get("url").getAsString():"";
        String content = jsonObject.has("content")?jsonObject.get("content").getAsString():"";
        String title = jsonObject.has("title")?jsonObject.get("title").getAsString():"";
        if (position.equals("WX_CIRCLE")){
            presenter.shareWxCircle(roomSeat,url,content,title);
        }else {
            presenter.shareWxFriend(roomSeat,url,content,title);
        }

    }


    @Override
    public void postFollowSuccess(boolean isOnline) {
        MyToastUtil.showMyToast(context, "关注成功");
        if (userInfoPopupWindow != null){
            userInfoPopupWindow.setFocus(true);
        }
        // The cached relation is updated only when isOnline is true.
        if (isOnline){
            relation = "following";
            initRela();
        }
    }

    @Override
    public void postUnFollowSuccess(boolean isOnline) {
        MyToastUtil.showMyToast(context, "取消关注成功");
        if (userInfoPopupWindow != null){
            userInfoPopupWindow.setFocus(false);
        }
        if (isOnline){
            relation = "";
            initRela();
        }
    }

    @Override
    public void getUserInfoRoomSuccess(UserBean userBean, int mode, String userId, String userName, NameMsgBean nameMsgBean) {

        // Mode 7 plays the VIP entrance effect. Mode 10 adds an entry line to the comment list
        // with the user's wealth class. Other modes are ignored.
        if (mode == 7){
            if (vipView != null){
                vipView.vipEnter(new VipBean(userName,userBean.getAvatar(),userBean.getProfile().getCurrent_wealth_class()));
            }

        }else if (mode == 10){
            int current_wealth_class = userBean.getProfile().getCurrent_wealth_class();
            addMessage(new UserInCommentBean(10, current_wealth_class, userId, userName, nameMsgBean));

        }
    }

    @Override
    public void fetchRoomInfoSuccess(ChatRoomInfo chatRoomInfo) {
        // Extension values are cast to String, so a non-string value throws ClassCastException. An
        // empty extension skips this block and leaves lock and gift-count state as they were.
        Map<String, Object> extension = chatRoomInfo.getExtension();
        if (EmptyUtils.isNotEmpty(extension)){
            String passWord = "";
            if (extension.containsKey("password")) {
                passWord = (String) extension.get("password");
            }
            if (extension.containsKey("tag")) {
                String tag = (String) extension.get("tag");
                roomBean.setTag(tag);
            }
            if (extension.containsKey("is_mc_gift")) {
                String isMcGift = (String) extension.get("is_mc_gift");
                // Only a value that parses to 1 turns gift counts on. A missing or non-numeric
                // value counts as 0. The seat view, roomBean and the adapter are kept in step.
                roomSeat.showGiftCount((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
                roomBean.setIs_mc_gift((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
                roomSeatAdapter.setShowGiftCount((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
            }
            // With no password the lock icon is INVISIBLE, so it keeps its space, and the stored
            // password is cleared.
            roomLock.setVisibility(EmptyUtils.isNotEmpty(passWord) ? View.VISIBLE : View.INVISIBLE);
            roomBean.setPassword(passWord);
        }
        // 名称与创建者相同时沿用本地房间名,否则以聊天室名称为准
        if (Objects.equals(chatRoomInfo.getCreator(), chatRoomInfo.getName())) {
            roomName.setText(roomBean.getName());
        } else {
            roomBean.setName(chatRoomInfo.getName());
            roomName.setText(chatRoomInfo.getName());
        }
        tvRoomId.setText("ID:"+roomBean.getCute_id());
        // Negative online counts are shown as 0.
        roomOnlineNum.setText(" 在线：" + String.valueOf(onlineNum.get() >= 0 ? onlineNum.get() : 0) + "人");
        updateNotice(chatRoomInfo.getAnnouncement());
        // roomMute must be set before initRoomMute(), which reads it.
        roomMute = chatRoomInfo.isMute();
        initRoomMute();
    }

    @Override
    public void getRankListSuccess(WealthRankBean wealthRankBean) {
        if (EmptyUtils.isNotEmpty(wealthRankBean)){
            GlideUtils.getGlideUtils().glideLoadToImg(context,wealthRankBean.getAvatar(),roomRankOneHead);
            if (!TextUtils.isEmpty(wealthRankBean.getName())){
                roomRankOne3.setText(wealthRankBean.getName());
            }
        }
    }

    @Override
    public void getRelationshipInfoSuccess(RelationshipBean relationshipBean) {
        relation = relationshipBean.getRelationship();
        // The follow prompt is offered at most once, on the first relation result. An error also
        // clears the flag, so the prompt is not retried.
        if (isFirstEnterRoom) {//首次进入房间
            if (TextUtils.isEmpty(relation)) {//没有关注
                addAttentionOrShareInfo("attention");
            }
            isFirstEnterRoom = false;
        }
        initRela();
    }

    @Override
    public void getRelationshipInfoError(String error) {
        MyToastUtil.showMyToast(context, error);
        isFirstEnterRoom = false;
    }

    @Override
    public void postSendRandomGiftSuccess(int creditBanlance) {
        // The balance returned by the server is cached under "CREDIT_BALANCE".
        PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", creditBanlance);
    }


    @Override
    public void roomSettingSuccess(String operationValue, String operation) {
        // "close" removes the password. Any other non-empty value counts as a new password. An
        // empty value leaves the lock state unchanged.
        if (!TextUtils.isEmpty(operationValue)) {
            if (operationValue.equals("close")) {//关闭房间密码
                isRoomLock = false;
                roomLock.setVisibility(View.GONE);
            } else {
                isRoomLock = true;
                roomLock.setVisibility(View.VISIBLE);
            }
        }
        String message = "";
        if (operation.equals("roomPsd")){
            if (TextUtils.isEmpty(operationValue)){
                message = "房间解锁成功";
            }else {
                message = "房间密码设置成功";
            }
        }else if (operation.equals("roomBg")){
            message = "房间背景设置成功";
        }else if (operation.equals("roomName")){
            message = "房间名称设置成功";
        }else {
            message = "房间信息修改成功";
        }
        MyToastUtil.showMyToast(context, message);
    }

    @Override
    public void roomChatHistorySuccess(SendMsgBean sendMsgBean,String msg) {
        // Any '*' in the checked content is taken as a masked sensitive word, and the message is
        // not sent.
        if (sendMsgBean.getContent().contains("*")) {
            MyToastUtil.showMyToast(context, "发送内容包含敏感词");
        }else {
            sendMsg(sendMsgBean.getContent(), sendMsgBean.getMedal(),true,msg);
        }
    }

    @Override
    public void roomChatHistoryError(String error,String msg) {
        // If the check fails, the user's raw text is still sent, without a medal.
        sendMsg(msg, null,true,msg);//发送聊天信息
        MyToastUtil.showMyToast(context, error);
    }

    @Override
    public void CahtRoomHistoryMessage(List<ChatRoomMessage> messages) {

        // The history replaces the list rather than adding to it, and it is reversed before
        // display.
        msgTextBeanList.clear();
        msgTextBeanList.addAll(messages);
        Collections.reverse(msgTextBeanList);//反转一下
        addMsgtext();
    }

    @Override
    public void allMuteSuccess(int mode) {
        // Any mode of all-mute success resets the muted-mic count to 0.
        muteMicNum = 0;
    }

    /**
     * 房间初始化
     */
    private void initRoomData() {
        MobclickAgent.onEvent(context, "enter_room");//进入
        // The current room id is also stored on the application object.
        MyApplication.getInstance().intoRoomId = roomBean.getId();
        UMengEvent.getUMentEvent().enterRoomUmeng(String.valueOf(userBean.getId()), String.valueOf(roomBean.getId()));
        seatBeans = new ArrayList<>();
        parser = new SVGAParser(context);
        seatBeans.clear();
        // 互动房,只有四个麦位
        if (roomBean.getTag().equals("interactive")) {
            SEAT_NUM = 4;
        }
        // seatBeans holds exactly SEAT_NUM empty seats before init() and initSeat() run.
        for (int i = 0; i < SEAT_NUM; i++) {
            seatBeans.add(new SeatBean());
        }
        Log.e("RoomNewFragment", "roomBean.getTag()===" + roomBean.getTag());
        Log.e("RoomNewFragment", "seatBeans.size())===" + seatBeans.size());
        init();
        initSeat();
        // The room is entered only after the seat list and views are set up, and before the
        // headset receiver and EventBus are registered.
        initMixRoom();
        initBroadCast();
        RegisiterEventBus(true);
        getChatRoomHistoryMsg();
    }

    /**
     * 获取自己的角色
     */
    private void getSelfRole() {
        // Mode 1 routes the result to the own-role branch of getUserRoleInfoSuccess.
        presenter.getUserRoleInfo(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"),String.valueOf(roomBean.getId()),1);
    }

    private void initRoomMute() {
        // Until the role is known, a muted room shows the muted hint to everyone. Once it is
        // known, owner and manager never see it.
        if (userRole == null){
            if (roomMute) {
                roomComment.setText("禁止聊...");
            } else {
                roomComment.setText("一起聊聊");
            }
        }else {
            if (roomMute && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")) {
                roomComment.setText("禁止聊...");
            } else {
                roomComment.setText("一起聊聊");
            }
        }
        // With no role yet, or as owner, the divider lines are left as they are. Other non-manager
        // roles get the general line. A manager gets the manager line only while on a mic
        // (myMicPosition not -1).
        if(EmptyUtils.isNotEmpty(userRole) &&
                !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")){//非管理非房主
            viewManagerLine.setVisibility(View.GONE);
            viewGeneralLine.setVisibility(View.VISIBLE);
        }else if (userRole != null && userRole.getRole().equals("manager")){//自己为管理员
            if (myMicPosition != -1) {//自己在麦上
                viewManagerLine.setVisibility(View.VISIBLE);
                viewGeneralLine.setVisibility(View.GONE);
            }else {
                viewManagerLine.setVisibility(View.GONE);
                viewGeneralLine.setVisibility(View.VISIBLE);
            }
        }
    }

}
