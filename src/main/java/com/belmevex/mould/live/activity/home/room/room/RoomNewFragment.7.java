package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.EmojiPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.KeyLayoutPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.ExitRoomPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.SharePopupWindow;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.TarotMedalBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.EmojiCommentBean;
import com.belmevex.mould.live.bean.comment.MessageCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.uikit.session.extension.EmojiAttachment;
import com.belmevex.mould.live.utils.EmojiUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.ThreadUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;///底层的页面

    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;///房主的麦位
    private GiftUtils giftUtils;

    @BindView(R.id.roomVideo)
    ImageView roomVideo;///视频切换
    private Context context;
    private RoomNewPresenter presenter;
    private RoomBean roomBean;//房间信息
    private UserBean userBean;
    private RoleBean userRole;///自己的角色
    private List<SeatBean> seatBeans;//麦位信息
    private RoomSeatAdapter roomSeatAdapter;
    private ExitRoomPopupWindow exitRoomPopupWindow;
    private boolean isPopupKey = false;
    private KeyLayoutPopupWindow keyLayoutPopupWindow;
    private EmojiPopupWindow emojiPopupWindow;
    private SharePopupWindow sharePopupWindow;

    private boolean selfVoice;//自己是否开启声音
    private boolean closeGiftSpecialBoolean;//是否屏蔽礼物特效，默认是false，不屏蔽

    private MediaPlayer mediaPlayer;
    /**
     * Seat chosen by the last tap.
     */
    private int roomSeatPosition;//操作麦位
    private Semaphore semaphore;

    /**
     * -1 means not on any seat; 1..8 are seat numbers.
     */
    private int myMicPosition;//自己在麦位上的位置
    private boolean micSelfMute = false;
    private boolean roomMute = false;//房间禁言

    private MixRoom mixRoom;//直播类

    /**
     * Text messages are reported to the backend through postChatMessageTv before the send result
     * is known. Emoji messages go out as an EmojiAttachment and are not reported. In both cases
     * the local comment list is updated only in onSuccess.
     */
    private void sendMsg(String content, TarotMedalBean tarotMedalBean, final boolean isMsg, String msgText) {
        LogUtils.Loge("发送的消息   " + content + "   " + isMsg);
        ChatRoomMessage textMessage;
        if (isMsg) {
            textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomBean.getYunxin_room_id(), content);
            postChatMessageTv(textMessage, msgText, roomBean.getYunxin_room_id());
        } else {
            EmojiAttachment attachment = new EmojiAttachment(content);
            textMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomBean.getYunxin_room_id(), attachment);
        }
        // Sender gender, wealth class and birthday ride along as the remote extension, so
        // receivers can render them without a lookup.
        Map<String, Object> test = new HashMap<>();
        test.put("sex", userBean.getGender());
        test.put("wealth", userBean.getProfile().getCurrent_wealth_class());
        test.put("birthday", userBean.getBirthday());
        textMessage.setRemoteExtension(test);
        NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        if (isMsg) {
                            MessageCommentBean commentBean = new MessageCommentBean(11, userBean.getProfile().getCurrent_wealth_class(), String.valueOf(userBean.getId()), userBean.getName(), content);
                            commentBean.setBean(tarotMedalBean);
                            commentBean.setAvatar(userBean.getAvatar());
                            commentBean.setIdentity(userRole.getRole());
                            addMessage(commentBean);
                        } else {
                            EmojiCommentBean commentBean = new EmojiCommentBean(1, userBean.getProfile().getCurrent_wealth_class(), String.valueOf(userBean.getId()), userBean.getName(), EmojiUtils.getEmojiMsgBean(content));
                            addMessage(commentBean);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // Codes 13004 and 13006 get their own toasts. Any other code is shown
                        // as-is.
                        if (code == 13004) {
                            MyToastUtil.showMyToast(context, "用户被禁言");
                        } else if (code == 13006) {
                            MyToastUtil.showMyToast(context, "全体禁言");
                        } else {
                            MyToastUtil.showMyToast(context, "消息发送失败：code:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        MyToastUtil.showMyToast(context, exception.toString());
                    }
                });
    }

    private void getChatRoomHistoryMsg() {///获取历史消息
        // Nothing is requested until room info is loaded.
        if (roomBean != null)
            presenter.getChatRoomHistoryMessage(roomBean.getYunxin_room_id());
    }

    public void postChatMessageTv(ChatRoomMessage textMessage, String msgText, String roomId) {
        Map<String, String> requestMap = new HashMap<>();
        // The sender is taken from the built message, not from userBean.
        requestMap.put("from_id", textMessage.getFromAccount());
        // An empty to_id marks a room-wide message rather than a private one.
        requestMap.put("to_id", "");
        requestMap.put("room_id", roomId);
        requestMap.put("chat_msg", msgText);
        presenter.postMessageText(requestMap);
    }

    private void optionVoice() {///关闭当前视频或者开启视频
        // The flag flips first. Video is closed when selfVoice ends up false, and emoji sounds
        // also play only while it is true.
        selfVoice = !selfVoice;
        roomVideo.setImageResource(selfVoice ? R.drawable.home_icon_voice_open : R.drawable.home_icon_voice_close);
        if (mixRoom != null) {
            mixRoom.getAgoraRoom().closeRoomVideo(!selfVoice);
        }
    }

    /**
     * Passes the value micSelfMute will hold after the flip, so the engine and the flag stay in
     * step.
     */
    private void changeSelfMicStatus() {
        mixRoom.getAgoraRoom().muteMic(!micSelfMute);
        micSelfMute = !micSelfMute;
        initMicMute();
    }

    private void showComment(boolean visibility) {
        // A null role can only pass when the room is not muted. In the next check, roomMute is
        // tested first, so getRole() is never reached for a null role.
        if (userRole == null && roomMute) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发言");
            return;
        }
        // While the room is muted, only "owner" and "manager" may post.
        if (roomMute && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发言");
            return;
        }
        showKeyLayout(null);
        showBottom(visibility);
    }

    private void showExitRoomPopupWindow() {
        if (exitRoomPopupWindow == null) {
            exitRoomPopupWindow = new ExitRoomPopupWindow.Builder(context)
                    .setShareListener(new ExitRoomPopupWindow.Builder.ExitListener() {
                        @Override
                        public void minimize() {
                            miniRoom();
                            exitRoomPopupWindow.dismiss();
                        }

                        @Override
                        public void close() {
                            sendRoomExit();
                            exitRoomPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            exitRoomPopupWindow.dismiss();
                        }

                        @Override
                        public void share() {
                            shareRoomLayout();
                            exitRoomPopupWindow.dismiss();
                        }

                        @Override
                        public void report() {
                            showReport(true, roomBean.getId());
                            exitRoomPopupWindow.dismiss();
                        }

                        @Override
                        public void closeGiftAnim() {
                            // Toggles the gift-effect blocking and hands the new value to
                            // giftUtils before the toast.
                            closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                            giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                            if (closeGiftSpecialBoolean) {
                                MyToastUtil.showMyToast(context, "已关闭礼物特效");
                            } else {
                                MyToastUtil.showMyToast(context, "已开启礼物特效");
                            }
                            exitRoomPopupWindow.dismiss();
                        }
                    }).build();
        }
        // The popup is built once, so the gift-effect state is pushed on every show to match the
        // current toggle.
        exitRoomPopupWindow.setGiftSpecial(closeGiftSpecialBoolean);
        exitRoomPopupWindow.setBackground(0.5f);
        exitRoomPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
    }

    private void showKeyLayout(String name) {
        if (keyLayoutPopupWindow == null) {
            keyLayoutPopupWindow = new KeyLayoutPopupWindow.Builder(context)
                    .setKeyLayoutListener(new KeyLayoutPopupWindow.Builder.KeyLayoutListener() {
                        @Override
                        public void sendMsgText(String msgText) {
                            sendComment(msgText);
                            // isPopupKey is cleared on both send and cancel. Only send dismisses
                            // the popup; cancel clears the text.
                            isPopupKey = false;
                            keyLayoutPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            isPopupKey = false;
                            keyLayoutPopupWindow.setClearText();
                        }
                    }).build();
        }
        // A name is applied only when non-empty. A null name leaves whatever the popup already
        // holds.
        if (!TextUtils.isEmpty(name)) {
            keyLayoutPopupWindow.setUserName(name);
        }
        keyLayoutPopupWindow.showInput();
        keyLayoutPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showEmoji(int position) {
        // Same mute rule as showComment: with the room muted, only owner and manager can send
        // emojis.
        if (userRole == null && roomMute) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发送表情");
            return;
        }
        if (roomMute && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发送表情");
            return;
        }
        showEmojiLayout(position);
    }

    private void showEmojiLayout(final int position) {
        if (emojiPopupWindow == null) {
            emojiPopupWindow = new EmojiPopupWindow.Builder(context)
                    .setShareListener(new EmojiPopupWindow.Builder.ShareListener() {
                        @Override
                        public void clickEmoji(int type, EmojiBean emojiBean, String ids) {
                            JSONObject extension = new JSONObject();
                            // With no target ids, the emoji goes to the sender's own seat. The
                            // owner always uses seat "0", even when a mic position is set. A user
                            // who is neither seated nor owner keeps the empty ids.
                            if (StringUtil.isEmpty(ids)) {
                                if (myMicPosition != -1) {//在麦位上面
                                    ids = myMicPosition + "";
                                }
                                if (userRole.getRole().equals("owner")) {
                                    ids = "0";
                                }
                            }
                            // The seat animation and sound are shown locally first; the broadcast
                            // copy is sent after.
                            showMessageEmojiToMic(ids, emojiBean);
                            sendMsg(EmojiUtils.getEmojiMsgStr(new UserBean(userBean.getId(), userBean.getName()), emojiBean, ids), null, false, null);
                            Log.e("RoomNewFragment", "getEmojiMsgStr===" + EmojiUtils.getEmojiMsgStr(new UserBean(userBean.getId(), userBean.getName()), emojiBean, ids));
                        }

                        @Override
                        public void cancel() {
                            emojiPopupWindow.dismiss();
                        }
                    }).build();
        }
        emojiPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        getAllMicUser(position, 2);
    }

    private void showMessageEmojiToMic(String ids, EmojiBean emojiBean) {
        playEmojiMusic(emojiBean.getId());
        List<String> idsList = Arrays.asList(ids.split(","));
        if (idsList == null || idsList.isEmpty()) {
            return;
        }
        for (String id : idsList) {
            if (StringUtil.isEmpty(id)) {
                continue;
            }
            // Id 0 is the owner's seat, which lives in roomSeat rather than in the seat list.
            // Every id must be numeric, or Integer.valueOf throws.
            if (Integer.valueOf(id) == 0) {
                roomSeat.setEmoji(emojiBean);
                continue;
            }
            // Any id outside 1..8 ends the whole loop, not just this id, so ids after it are not
            // shown.
            if (Integer.valueOf(id) > 8 || Integer.valueOf(id) < 1) {
                return;
            }
            // Seats 1 to 8 map to list index id - 1. For example, ids "0,3" mark the owner seat
            // and seatBeans[2].
            seatBeans.get(Integer.valueOf(id) - 1).setEmojiBean(emojiBean);
            roomSeatAdapter.notifyItemChanged(Integer.valueOf(id) - 1);
        }
    }

    /**
     * Plays only with sound on, and only for an emoji found in Common's map that has a music path.
     * Otherwise this returns silently.
     */
    private void playEmojiMusic(String id) {
        if (!selfVoice) {
            return;
        }
        if (!Common.getEmojiBeansMap().containsKey(id)) {
            return;
        }
        EmojiBean emojiBean = (EmojiBean) Common.getEmojiBeansMap().get(id);
        if (emojiBean == null) {
            return;
        }
        if (StringUtil.isEmpty(emojiBean.getMusicPath())) {
            return;
        }
        // One MediaPlayer is created lazily and reused across emojis.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        AssetManager assets = context.getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd(emojiBean.getMusicPath());
            // reset() returns the player to idle, which setDataSource needs when the player was
            // used before.
            mediaPlayer.reset(); //重置资源
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            mediaPlayer.prepare(); //装载流媒体资源并实现初始化
            mediaPlayer.start(); //播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same seat mapping as showMessageEmojiToMic: 0 is the owner seat, and 1..8 index seatBeans;
     * anything else is ignored.
     */
    private void showEmojiToMic(int position, EmojiBean emojiBean) {
        if (position == 0) {
            roomSeat.setEmoji(emojiBean);
            return;
        }
        if (position > 8 || position < 1) {
            return;
        }
        seatBeans.get(position - 1).setEmojiBean(emojiBean);
        roomSeatAdapter.notifyItemChanged(position - 1);
    }

    private void shareRoomLayout() {///直播间分享的弹框
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow.Builder(context)
                    .setShareListener(new SharePopupWindow.Builder.ShareListener() {
                        @Override
                        public void shareFriend() {
                            // The backend is told which channel was picked, "WX_FRIEND" or
                            // "WX_CIRCLE".
                            sharePost("WX_FRIEND");
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void shareCircle() {
                            sharePost("WX_CIRCLE");
                            sharePopupWindow.dismiss();
                        }

                        @Override
                        public void shareCancel() {
                            sharePopupWindow.dismiss();
                            setBackgroundAlpha(1.0f);
                        }
                    }).build();
        }
        // The background is dimmed while sharing; cancel restores alpha 1.0.
        setBackgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void sharePost(String type) {///通知后台已分享
        presenter.roomShare(String.valueOf(roomBean.getId()), type);
    }

    private void operationMic(SeatBean item, final int position) {///点击麦位
        RoomUser roomUser = item.getRoomUser();
        MicBean micBean = item.getMicBean();
        // The tapped seat is remembered before branching, so later callbacks know which seat is
        // being handled.
        roomSeatPosition = position;
        // Owner and manager get their own seat menus whatever the seat's state. Everyone else
        // falls through to the plain user rules.
        if (userRole != null && userRole.getRole().equals("owner")) {///房主操作麦位
            showSelfOptionMic(item, position);
        } else if (userRole != null && userRole.getRole().equals("manager")) {///管理员操作麦位
            showManagerOptionMic(item, position);
        } else {
            if (roomUser == null) {///麦位上没人
                // A locked empty seat only shows a toast; the position in the text is the seat
                // number.
                if (micBean != null && micBean.isIs_lock()) {///麦位已被封
                    showToast(position + "麦被封了");
                } else {
                    // Already seated elsewhere, so the current seat is released first, with a
                    // blocking request on a worker thread, and the new seat is taken only after a
                    // 2xx reply. On a non-2xx reply the semaphore permit is released here and the
                    // server's error text is shown. On success nothing is released here.
                    if (myMicPosition != -1) {///自己本身已经在麦位上，先下麦再上麦
                        ThreadUtils.runInThread(new Runnable() {
                            @Override
                            public void run() {
                                Call<ResponseBody> bodyCall = APIRequest.getRequestInterface().downMicInfoSync("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomBean.getId(), myMicPosition, userBean.getId() + "");
                                try {
                                    Response<ResponseBody> response = bodyCall.execute();
                                    if (response.code() >= 200 && response.code() < 300) {
                                        takeOneUpMic(position, String.valueOf(userBean.getId()));
                                    } else {
                                        semaphore.release();
                                        showToast(HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        if (userBean != null) {
                            takeOneUpMic(position, String.valueOf(userBean.getId()));
                        }
                    }
                }
            } else {
                // Tapping your own seat opens the self menu; tapping another user's seat opens the
                // gift panel for that user.
                if (userBean.getId() == roomUser.getId()) {
                    showSelfChose(position);
                } else if (userBean.getId() != roomUser.getId()) {
                    showGiftLayout(roomUser.getId(), roomUser.getAvatar(), roomUser.getName());
                }
            }
        }
    }

    /**
     * Posts to the main looper, so it can be called from the worker thread in operationMic.
     */
    private void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyToastUtil.showMyToast(context, message);
            }
        });
    }

    private void showSelfChose(final int position) {
        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setOthers(new String[]{"查看资料", "下麦"})
                .setOnItemClickListener((o, i) -> {
                    // Index 0 opens your own profile, and index 1 leaves the given seat. Cancel is
                    // handled by the sheet itself.
                    switch (i) {
                        case 0://查看资料用户
                            showMicUserLayout(userBean.getId(), false);
                            break;
                        case 1:
                            takeOneDownMic(position, String.valueOf(userBean.getId()));
                            break;
                    }

                })
                .build()
                .setCancelable(true)
                .show();
    }

    private void showMicUserInfo(int id) {
        showMicUserLayout(id, false);
    }

}
