/*
 * Runs one live room screen. It builds the seat grid, the owner seat and the public message list
 * from a RoomBean, then joins the chat room and the audio channel through MixRoom. Chat-room
 * callbacks in yunXinInterface feed NotificationChange, CustomMessage and addMessage. Audio
 * callbacks in agoraInterface post volume and room-switch work to MyHandler. Seat state is shared
 * through seatBeans, userForMicPosition and myMicPosition, and a one-permit semaphore lets only
 * one take-seat request run at a time. Presenter replies come back through the
 * RoomNewContract.View methods, and a room switch leaves the current room before MyHandler hands
 * the new room to the activity.
 */
package com.belmevex.mould.live.activity.home.room.room;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.util.Entry;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.model.live.activity.home.game.TarotGameAnimaActivity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.bottom.BuyHammerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.EggPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.EmojiPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.GiftPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.KeyLayoutPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.PushOnMicSeatPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.RandomRecordDialog;
import com.belmevex.mould.live.activity.home.room.room.bottom.RedPagerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.RoomDressUpDialog;
import com.belmevex.mould.live.activity.home.room.room.bottom.RoomMessageWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.AllServiceInformPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.activity.home.room.room.top.ContributionPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.ExitRoomPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.NoticePopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.OnlineNumPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMoreSelectPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMusicPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.SharePopupWindow;
import com.belmevex.mould.live.activity.home.room.setting.ChoiceMusicActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomBgSettingActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomBlackListActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomManageActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomNameSettingActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomNoticeSettingActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomSettingActivity;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.adapter.RoomPromptAdapter;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.AllServiceInfoBean;
import com.belmevex.mould.live.bean.BigServiceLuckyBean;
import com.belmevex.mould.live.bean.CommTextMsgBean;
import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.EmojiMsgBean;
import com.belmevex.mould.live.bean.ErrorBean;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.GoodsDressBean;
import com.belmevex.mould.live.bean.GoodsInfoBean;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.MicrophoneBean;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.PayResult;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.SendMsgBean;
import com.belmevex.mould.live.bean.SmashMsgBean;
import com.belmevex.mould.live.bean.StatusBean;
import com.belmevex.mould.live.bean.TarotMedalBean;
import com.belmevex.mould.live.bean.TarotPushBean;
import com.belmevex.mould.live.bean.TipBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.bean.comment.AttentionCommentBean;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.bean.comment.EmojiCommentBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.bean.comment.MessageCommentBean;
import com.belmevex.mould.live.bean.comment.MsgCommentBean;
import com.belmevex.mould.live.bean.comment.NetBeokenCommentBean;
import com.belmevex.mould.live.bean.comment.NoticeCommentBean;
import com.belmevex.mould.live.bean.comment.SmashEggCommentBean;
import com.belmevex.mould.live.bean.comment.TipCommentBean;
import com.belmevex.mould.live.bean.comment.UserInCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.liveRoom.AgoraInterface;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.liveRoom.YunXinInterface;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.nimUtils.ChatRoomNotificationHelper;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.service.AudioService;
import com.belmevex.mould.live.uikit.session.extension.ClearChatTextAttachment;
import com.belmevex.mould.live.uikit.session.extension.EmojiAttachment;
import com.belmevex.mould.live.uikit.session.extension.GiftAttachment;
import com.belmevex.mould.live.uikit.session.extension.GiftRoomAttachment;
import com.belmevex.mould.live.uikit.session.extension.GoodsDressAttachment;
import com.belmevex.mould.live.uikit.session.extension.MicrophoneAttachment;
import com.belmevex.mould.live.uikit.session.extension.MsgTextAttachment;
import com.belmevex.mould.live.uikit.session.extension.RoomSmashEggAttachment;
import com.belmevex.mould.live.uikit.session.extension.SmashEggAttachment;
import com.belmevex.mould.live.uikit.session.extension.TarotAttachment;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmojiUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.MyActivityManager;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.StatusUtils;
import com.belmevex.mould.live.utils.ThreadUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.CountDownBtnUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.BrushAllGiftUtils;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.utils.show.GlobalGiftUtils;
import com.belmevex.mould.live.utils.show.NoticeShowUtils;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.NewMessageView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.RoomSeatView;
import com.belmevex.mould.live.view.room.SeatBean;
import com.belmevex.mould.live.view.vip.VipBean;
import com.belmevex.mould.live.view.vip.VipEnterView;
import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Response;

/**
 * room首页
 *
 * 房间主页面
 *
 * Live room screen: seat grid, owner seat, chat message list and popups. Chat-room events come
 * through YunXinInterface and audio events through AgoraInterface, and both are forwarded to the
 * handler or the view.
 *
 * Room screen fragment: binds the room header, owner seat, chat list, music popup and gift and egg
 * animations, and handles room switching.
 *
 * Room screen for the live chat room. It keeps the seat views in step with the chat room queue and
 * notifications, and drives mic mute, gift animations and server-wide notice popups.
 *
 * Room screen fragment. It keeps the seat list, the public message list and the local mic-mute
 * state in step with room events received via EventBus.
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.room_name)
    TextView roomName;//房间名称
    @BindView(R.id.iv_room_foucs)
    TextView ivRoomFoucs;
    @BindView(R.id.roomOnlineNum)
    TextView roomOnlineNum;
    @BindView(R.id.roomRankOneHead)
    ImageView roomRankOneHead;//当前房间第一名头像
    @BindView(R.id.roomRankOne3)
    TextView roomRankOne3;
    @BindView(R.id.roomSeatRecycleView)
    RecyclerView roomSeatRecycleView;
    @BindView(R.id.charmSet_tv)
    TextView charmSetTv;
    @BindView(R.id.transparentBg)
    ImageView transparentBg;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;///房主的麦位
    @BindView(R.id.seatOwner_name)
    TextView seatOwnerName;
    @BindView(R.id.roomComentList)
    RecyclerView roomComentList;
    @BindView(R.id.promptList)
    RecyclerView promptList;
    @BindView(R.id.roomMic)
    ImageView roomMic;
    @BindView(R.id.roomExercise)
    ImageView roomExercise;
    @BindView(R.id.roomEmoji)
    ImageView roomEmoji;
    @BindView(R.id.roomLock)
    ImageView roomLock;
    @BindView(R.id.roomDownMic)
    ImageView roomDownMic;
    @BindView(R.id.roomMuSicIv)
    ImageView roomMuSicIv;
    @BindView(R.id.roomVideo)
    ImageView roomVideo;///视频切换
    @BindView(R.id.roomMore)
    ImageView roomMore;
    @BindView(R.id.roomComment)
    TextView roomComment;
    @BindView(R.id.haveNewMsg_tv)
    TextView haveNewMsgTv;
    @BindView(R.id.promptIv)
    ImageView promptIv;
    @BindView(R.id.roomGift)
    ImageView roomGift;
    @BindView(R.id.newMessage)
    NewMessageView newMessage;
    @BindView(R.id.ll_gift_group)
    LinearLayout ll_gift_group;
    @BindView(R.id.ivRandomGift)
    SVGAImageView ivRandomGift;
    @BindView(R.id.smashGoldEgg)
    SVGAImageView smashGoldEgg;
    @BindView(R.id.eggSvg)
    SVGAImageView eggSvg;
    @BindView(R.id.vipView)
    VipEnterView vipView;
    @BindView(R.id.view_manage_line)
    View viewManagerLine;//管理员的线
    @BindView(R.id.view_title_bg)
    View viewTitleBg;
    @BindView(R.id.view_general_line)
    View viewGeneralLine;//一般的线
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;//整体房间布局
    @BindView(R.id.roomNoticeBg)
    TextView roomNoticeBg;
    @BindView(R.id.roomNoticeEdit)
    TextView roomNoticeEdit;
    /**
     * Number of seats in the grid. initRoomData lowers it to 4 for rooms tagged "interactive"
     * before it builds seatBeans. Otherwise 8 seats fill two rows of the four-column grid set up
     * in initSeat.
     */
    private int SEAT_NUM = 8;
    private final String WX_FRIEND = "WX_FRIEND";
    private final String WX_CIRCLE = "WX_CIRCLE";
    private RoomBean roomBean, changRoomBean;
    private RoomNewPresenter presenter;
    private Unbinder unbinder;
    private String enterRoomId, enterRoomPsd;
    private Context context;
    private RoomPromptAdapter roomPromptAdapter;
    private TranslateAnimation tipAnimation;
    private PopupWindow tipPopupWindow;
    private View tipPopupView;

    /**
     * isRoomLock mirrors whether the room has a password and decides whether the encryption item
     * offers unlock or set-password. isPopupKey is true while the input panel counts as open,
     * which onBackPressed checks. isOnScrolledUp is set when the user drags the message list
     * upward, and it makes addMessage show the new-message hint instead of following new items.
     */
    private boolean isRoomLock, isDestory, isPopupKey, isOnScrolledUp;
    /**
     * Online count shown in the header. It starts from the RoomBean value and is moved by
     * member-in and member-exit notifications. showOnline and fetchRoomInfoSuccess print 0
     * whenever the counter has gone negative.
     */
    private AtomicInteger onlineNum = new AtomicInteger(0); //在线人数

    private BluetoothAdapter adapter;
    private KeyLayoutPopupWindow keyLayoutPopupWindow;
    /**
     * Seat number the local user sits on, counted from 1, or -1 when not seated. addMicUser sets
     * it from the local user's own queue update and delMicUser resets it. takeOneUpMic compares a
     * requested seat against it to turn away a repeat request for the seat already held.
     */
    private int myMicPosition = -1;
    private RoomNewActivity activity;

    private MediaPlayer mediaPlayer;
    /**
     * Holds both the chat-room side and the audio side of the room. It is built in initMixRoom,
     * left through logoutChatRoom, and its audio leave callback is what continues a room switch.
     */
    private MixRoom mixRoom;//存放融合的房间直播并保存进入此房间的第一手资料,mixRoom
    private MusicInfo emojiMusicInfo;
    /**
     * Mute chosen by the local user with the mic button. addMicUser sets it to true when the local
     * user takes a seat, so a new speaker starts muted until they tap the button.
     */
    private boolean micSelfMute = false;
    /**
     * Mute imposed on the local user's seat through that seat's MicBean. While true, initMicMute
     * disables the mic button and keeps the mic muted whatever micSelfMute says.
     */
    private boolean micOwnerMute = false;
    /**
     * Speaker toggle for the local user, true at start. When false, playEmojiMusic plays no emoji
     * sound, and optionVoice passes the inverse of this flag to the audio room's closeRoomVideo.
     */
    private boolean selfVoice = true;
    /**
     * Whether the room's public chat is closed. It comes from chat-room info and from muted and
     * de-muted notifications, and it is read by initRoomMute, showComment, showEmoji and the
     * settings menus.
     */
    private boolean roomMute = false;//房间禁言
    /**
     * Holds the message of the last EXIT_ROOM_EVENT. It is only written to the log when the audio
     * leave callback fires.
     */
    private String exitLogin = "EXIT_ROOM_EVENT";

    private SoundBroadCast soundBroadCast;

    private int payMoney;
    /**
     * isHeader tracks a wired or Bluetooth headset and picks speaker output in SoundBroadCast.
     * activityPause drops server-wide gift animations while paused. closeGiftSpecialBoolean is the
     * gift-effects-off switch shared by three menus. room_is_online is the owner's presence shown
     * on the owner seat.
     */
    private boolean isHeader, activityPause, closeGiftSpecialBoolean, room_is_online;
    private boolean click_egg;
    private SmallAllServiceUtils smallAllServiceUtils;
    private GiftUtils giftUtils;//动画礼物
    private GlobalGiftUtils globalGiftUtils;//全局动画礼物
    private BrushAllGiftUtils brushAllGiftUtils;
    private CountDownBtnUtil countDownBtnUtil;
    private NoticeShowUtils noticeShowUtils;
    private List<CommentShowBean> commentShowBeans;
    private SVGAParser parser;
    private QMUITipDialog tipDialog;

    private final static int SDK_PAY_FLAG = 2;
    private static final int SHOW_NOTICE_WINDOW_CODE = 6;
    private static final int GET_ATTENTION_INFO = 7;
    private static final int CHANGE_ROOM = 9;
    /**
     * Once the adapter holds more than this many items, addMessage trims the list from the front
     * until half of this number remains.
     */
    private int MAX_MESSAGE_COUNT = 200;
    /**
     * Set to false while a finger is down on the message list and back to true when it lifts.
     * Nothing else in this class reads it.
     */
    private boolean moveToBottom = true;
    /**
     * Built with Handler's no-argument constructor, so messages run on the looper of the thread
     * that creates the fragment. Agora volume reports and the room-switch signal reach the UI
     * through it.
     */
    private MyHandler handler = new MyHandler(this);
    /**
     * History messages waiting to be shown one at a time by addMsgtext. CahtRoomHistoryMessage
     * fills it and reverses it, and addMsgtext takes index 0 each time.
     */
    private List<ChatRoomMessage> msgTextBeanList = new ArrayList<>();
    /**
     * Visit-day count reported by MixRoom's day listener. userAddRoom uses it to word the entry
     * line.
     */
    private String getEnterDay;
    /**
     * Follow relation between the local user and the room owner. An empty value means not
     * following, "following" means following, and "blacklist" blocks the icon change. It starts as
     * "1", which neither focusRoom nor initRela acts on, until getRelationshipInfoSuccess replaces
     * it.
     */
    private String relation = "1";
    /**
     * Owner's user id, set in init from roomBean. focusRoom uses it as the target of follow and
     * unfollow.
     */
    private int roomUserId = -1;
    private AlertView alertView;
    private GetUserInfos getUserInfos;

    private MusicManageUtils musicManageUtils;//room的音频管理工具类
    /**
     * True while the room is minimized. miniRoom sets it and onResume clears it. While it is set,
     * big server-wide gift and lucky popups are not shown.
     */
    private boolean isMiniState;//故名思义是否是小窗口模式
    private boolean isChangRoom;
    private boolean isFirstEnterRoom = true;
    private RoleBean userRole;//用户身份信息

    private List<PrizeInfo> prizeInfoList = new ArrayList<>();
    private AlertView seatAlertView;
    private boolean currentSeatUserIsMamager;//当前端点击的用户是否管理
    /**
     * Number of seats whose MicBean reports muted, counted each time the more menu opens. 0 makes
     * the mute-all item send mute=1, and any other count makes it send mute=0.
     */
    private int muteMicNum;

    /**
     * One permit. takeOneUpMic acquires it on a worker thread. It is released on a repeat, failed
     * or erroring request, or when addMicUser sees the local user seated.
     */
    private Semaphore semaphore;
    private RoomMessageWindow roomMessageWindow;
    private ExitRoomPopupWindow exitRoomPopupWindow;
    /**
     * Set once the chat room has been entered. randomChangeRoom does nothing until then, and the
     * CHANGE_ROOM handler case clears it again.
     */
    private boolean uploadYunxinComplete;

    //底部弹窗
    private EmojiPopupWindow emojiPopupWindow;
    private GiftPopupWindow giftPopupWindow;
    private UserInfoPopupWindow userInfoPopupWindow;
    private BuyHammerPopupWindow buyHammerPopupWindow;

    //顶部弹窗
    private AllServiceInformPopupWindow informPopupWindow;
    private ContributionPopupWindow contributionPopupWindow;
    private NoticePopupWindow noticePopupWindow;
    private OnlineNumPopupWindow onlineNumPopupWindow;
    private RoomMusicPopupWindow musicPopupWindow;
    private RoomMoreSelectPopupWindow moreSelPopWindow;

    //其他弹窗
    private PushOnMicSeatPopupWindow pushOnMicSeatPopupWindow;
    private EggPopupWindow eggPopupWindow;
    private RedPagerPopupWindow redPagerPopupWindow;
    private RandomRecordDialog randomRecordDialog;
    private RoomDressUpDialog roomDressUpDialog;
    private InputRoomPwsDialog inputPwdDialog;
    private SharePopupWindow sharePopupWindow;

    private RoomUser roomUser;
    private UserBean userBean;

    /**
     * One entry per seat, at index seat number − 1. Queue keys with id 0 are also stored at index
     * 0. The owner has a separate view, roomSeat.
     */
    private List<SeatBean> seatBeans;
    private RoomSeatAdapter roomSeatAdapter;
    /**
     * Seat number last tapped. getAllMicUser copies it into the single-user target list sent to
     * the gift popup.
     */
    private int roomSeatPosition;//操作麦位
    private RoomSeatView[] roomSeatViews;
    /**
     * Maps a user id to the seat number that user sits on, both as strings. initMic and addMicUser
     * fill it, and delMicUser removes a user. It is used to place volume waves, gift animations
     * and the seat of a user being moved.
     */
    private Map<String, String> userForMicPosition;
    /**
     * Request map from the gift popup's random-gift send. The continue button resends it through
     * clickContinueBtn.
     */
    private Map<String, String> randomGiftMap;
    private RoomNoticeBean roomNoticeBean;
    private RoomMessageAdapter roomNewMessageAdapter;

    private RoomSeatAdapter.OnItemClickListener  onItemClickListener = (position, bean) -> {
        //青少年模式不让坐麦
        if (PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET")) {
            MyToastUtil.showMyToast(context, getString(R.string.young_model_info));
            return;
        }
        // Adapter positions start at 0 while seats are numbered from 1, so position 0 is passed on
        // as seat 1. The panel flag is then reset through the two input helpers.
        operationMic(bean, position + 1);
        showInput(false);
        showBottom(false);
    };

    private CountDownBtnUtil.BtnCallbackListner btnCallbackListner = new CountDownBtnUtil.BtnCallbackListner() {
        @Override
        public void btnClick() {
            // Called by the floating continue button shown after a random gift. A missing or empty
            // map means nothing has been sent yet, so the press is ignored.
            if (randomGiftMap == null || randomGiftMap.size() == 0) {
                return;
            }
            clickContinueBtn();
        }
    };

    private SmallAllServiceUtils.SmallServerCallback smallServerCallback = new SmallAllServiceUtils.SmallServerCallback() {
        @Override
        public void gotoLoook(int serverId) {
            // Tapping a small server-wide banner leaves the current room, then posts
            // ALL_SERVICE_ID with the target room id for a subscriber elsewhere to open that room.
            logoutChatRoom();
            MessageEvent event = new MessageEvent("ALL_SERVICE_ID", String.valueOf(serverId));
            EventBus.getDefault().post(event);
        }
    };

    private UserInfoCallBack userInfoCallBack = new UserInfoCallBack() {
        @Override
        public void getUserInfo(UserBean userBean, RoomBean roomBean) {
            // getUserInfos reports here after showMicUserLayout or showMicUserToMessageLayout
            // asked for a user. The already built card is filled, then showMicUserDetail closes
            // the loading dialog and shows the card.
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
            // The card always takes the relation. Only when flag is true is the value also copied
            // into relation and the follow icon refreshed.
            initRelationship(info);
            if (flag) { //用户是否是关注状态，关注房间用到
                relation = info.getRelationship();
                initRela();
            }

        }
    };

    private AgoraInterface agoraInterface = new AgoraInterface() {
        @Override
        public void onAudioMixingStateChanged(int state) {
            // A stopped-mixing event passes to the music manager's onCompletion. When the manager
            // already reports ALL_PLAY_COMPLETION, nothing is done.
            if (state == Constants.MEDIA_ENGINE_AUDIO_EVENT_MIXING_STOPPED) {

                if (MusicManageUtils.getInstance().getPlayState() == MusicManageUtils.ALL_PLAY_COMPLETION) {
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
            // Leave callback of the audio channel. The chat-room side is torn down here first.
            // When isChangRoom is set, the pending switch goes on through CHANGE_ROOM.
            if (mixRoom != null) {
                mixRoom.getYunxinRoom().onYunXinDestory();
                if (isChangRoom) {
                    isChangRoom = false;
                    if (EmptyUtils.isNotEmpty(changRoomBean)) {
                        // Switching rooms goes on only after the Agora leave callback. The flag is
                        // cleared first, so a repeated leave report cannot post CHANGE_ROOM twice.
                        // Nothing is posted while changRoomBean is empty.
                        handler.sendEmptyMessage(CHANGE_ROOM);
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
            // Volume reports arrive as one array per callback. Each speaker becomes its own
            // handler message 1 carrying uid and volume, so seat waves are drawn on the handler's
            // thread.
            for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putInt("uid", speaker.uid);
                bundle.putInt("volume", speaker.volume);
                // When the local user shows up as a speaker while myMicPosition is -1, the audio
                // role is switched to audience.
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
            // A failed chat-room entry leaves the whole room through sendRoomExit.
            LogUtils.Loge("云信加入房间失败 room " + code);
            sendRoomExit();

        }

        @Override
        public void onYunxinLoginFail(int code) {
            LogUtils.Loge("云信登录失败 room " + code);
            // The listed login codes are treated as fatal: the audio role drops to audience and
            // the room is left. 1001 only adds a reconnecting notice (type 5) to the message list.
            // Any other code is only logged.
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
            // Marks the chat room as entered so room switching is allowed, then refreshes the
            // online count, notice and chat mute. It loads the seat queue last, and getMicInfo in
            // turn loads the local role and the owner profile.
            uploadYunxinComplete = true;
            showOnline();
            updateNotice(data.getRoomInfo().getAnnouncement());
            roomMute = data.getRoomInfo().isMute();
            initRoomMute();
            // The seat queue is fetched only after entry succeeds. Seats stay empty until then.
            getMicInfo();

            // Only rooms tagged "company" with a non-empty announcement post its title and content
            // to the handler as SHOW_NOTICE_WINDOW_CODE.
            if (PreferencesUtils.getInstance().getPreferenceStr("ROOM_TAG").equals("company")) {
                if (!TextUtils.isEmpty(data.getRoomInfo().getAnnouncement())) {
                    RoomNoticeBean noticeBean = RoomNoticeUtils.getRoomNoticeBean(data.getRoomInfo().getAnnouncement());

                    Message message = new Message();
                    message.what = SHOW_NOTICE_WINDOW_CODE;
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
            // An empty or null batch is ignored.
            if (messages == null || messages.isEmpty()) {
                return;
            }

            for (ChatRoomMessage item:messages) {
                Log.e("有消息过来", "打印内容为: " + item.getMsgType());
                MsgAttachment attachment = item.getAttachment();
                // Notifications, custom attachments and plain text each take their own path. Other
                // message types fall through the switch and are ignored.
                switch (item.getMsgType()){
                    case notification:
                        ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) attachment;
                        NotificationChange(chatRoomNotificationAttachment.getType(), attachment, item);
                        break;
                    case custom:
                        CustomMessage(item);
                        break;
                    case text:

                        ChatRoomMessageExtension chatRoomMessageExtension = item.getChatRoomMessageExtension();

                        // Wealth level starts at 1. When the sender extension has a non-empty
                        // "wealth" value, it is parsed with BaseUtils.Str2Num using 1 as the
                        // fallback argument.
                        int wealth = 1;

                        if (EmptyUtils.isNotEmpty(chatRoomMessageExtension) && EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension())) {

                            if (EmptyUtils.isNotEmpty(chatRoomMessageExtension.getSenderExtension().get("wealth"))) {
                                wealth = BaseUtils.Str2Num(chatRoomMessageExtension.getSenderExtension().get("wealth"), 1);
                            }
                        }

                        // Text becomes a type 11 line with the sender's nick and avatar taken from
                        // the message extension.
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
            // A tapped name opens the user card only when the local role is owner or manager, or
            // when userRole counts as empty. A name equal to the owner's id opens the card with
            // the owner flag set.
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
            // "attention" follows or unfollows the owner through focusRoom, adds a share prompt to
            // the list and turns the tapped label into a disabled followed label. "share" opens
            // the share sheet. Other types do nothing.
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

    /**
     * 获取房主信息
     */
    private void getRoomUserInfo() {

        // Loads the owner's profile into roomUser, which getAllMicUser puts first in the gift and
        // emoji target lists. A failure only shows a toast or a stack trace, and roomUser keeps
        // its old value.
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
                            ResponseBody errorBody = response.errorBody();
                            JsonObject jsonObject = response.body();
                            // A body means success: its data object is read straight into
                            // RoomUser. Without a body, the error body's text is shown when there
                            // is one.
                            if (jsonObject != null){
                                JsonObject data = jsonObject.getAsJsonObject("data");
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
        // Receives wired headset plug changes and Bluetooth headset connection changes.
        // onDestroyView unregisters the receiver.
        context.registerReceiver(soundBroadCast, intentFilter);
    }

    /**
     * 初始化房间
     */
    private void initMixRoom() {
        Log.e("RoomNewFragment", "initMixRoom()--roomBean.getYunxin_room_id()" + roomBean.getYunxin_room_id());
        // yunxin_room_id must be numeric, since it is parsed with Integer.parseInt here. userBean
        // is passed so the room knows who joins.
        mixRoom = new MixRoom(MyApplication.getInstance().getApplicationContext(), roomBean.getId(),
                Integer.parseInt(roomBean.getYunxin_room_id()), roomBean.getAgora_token(),
                roomBean.getAgora_channel(), agoraInterface, yunXinInterface,userBean);
        // enter() starts joining. Results come back later through agoraInterface and
        // yunXinInterface.
        mixRoom.enter();
        // When the local user owns the room, the audio room is told so with their id.
        if (userBean.getId() == roomBean.getOwner()){
            mixRoom.getAgoraRoom().setSelfRoom(userBean.getId());
        }
        // Keeps the visit-day count for userAddRoom's entry line.
        mixRoom.setEnterRoomDayListener(new MixRoom.enterRoomDayListener() {
            @Override
            public void getDayNum(String getDay) {
                getEnterDay = getDay;
            }
        });
        // The shared music manager is bound to this room's audio room. agoraInterface and the
        // music events read it later.
        musicManageUtils = MusicManageUtils.getInstance();
        musicManageUtils.init(mixRoom.getAgoraRoom());
    }

    public static RoomNewFragment getInstance(RoomBean roomBean) {
        // Passes the room as a Serializable argument, which onInflateView reads back under
        // "roomBean".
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
        // Stores only a room id and a password under their own keys. No RoomBean is put into the
        // arguments.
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
            // The hosting activity must be a RoomNewActivity, since the cast throws otherwise. The
            // field is used to finish the screen and to hand over a new room in CHANGE_ROOM.
            activity = (RoomNewActivity) context;
        }
    }

    @Override
    public void onInflateView(View view) {
        super.onInflateView(view);
        Log.e("RoomNewFragment", "onInflateView()");
        // Views are bound before preInit, which hands roomBg and ivRandomGift to the gift helpers.
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomBean = (RoomBean) bundle.getSerializable("roomBean");
        }
        // Without a room the screen cannot run, so a toast is shown and the activity finishes.
        // onActivityCreated repeats the check and returns early.
        if (EmptyUtils.isEmpty(roomBean)) {
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            getActivity().finish();
            return;
        }
        // The logged-in user comes from preferences. A missing user ends the screen the same way
        // as a missing room.
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        if ( userBean== null) {
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            getActivity().finish();
            return;
        }
        preInit();
        // The presenter is created last in view setup. initRoomData in onActivityCreated is the
        // first code that uses it.
        presenter = new RoomNewPresenter(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("RoomNewFragment", "onActivityCreated()");
        // Room setup runs here, after onInflateView has bound views and built the presenter. If
        // either check failed there, this returns.
        if (EmptyUtils.isEmpty(roomBean) || userBean == null) {
            return;
        }
        initRoomData();
    }

	@Override
	protected int getContentViewId() {
		return R.layout.activity_room_new;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("再次进入房间", "复位");
		// Coming back ends mini mode, so big server-wide popups show again, and marks the screen
		// as not paused.
		isMiniState = false;
		activityPause = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// While paused, SHOW_GLOBAL_NOTICE events are dropped instead of animated.
		activityPause = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.Loge("onDestroy");
		Log.e("RoomNewFragment", "onDestroy");
		// isDestory stops showMicUserDetail from touching the closed screen. The pending switch is
		// dropped so a late leave callback posts no CHANGE_ROOM.
		isDestory = true;
		changRoomBean = null;
		isChangRoom = false;
		if (handler != null) {
			// Removes every queued handler message, including a delayed GET_ATTENTION_INFO and any
			// CHANGE_ROOM still waiting.
			handler.removeCallbacksAndMessages(null);
		}
		if (unbinder != null) {
			unbinder.unbind();
		}
		// The receiver is unregistered only when initBroadCast ran and created it.
		if (EmptyUtils.isNotEmpty(soundBroadCast)) {
			if (adapter != null) {
				adapter = null;
			}
			context.unregisterReceiver(soundBroadCast);
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		if (countDownBtnUtil != null) {
			countDownBtnUtil.closeAll();
		}
		// Undoes the EventBus registration made in initRoomData.
		RegisiterEventBus(false);
		// LEAVE_AGORA_SUCCESS tells other subscribers that the room screen is gone.
		MessageEvent event = new MessageEvent<>("LEAVE_AGORA_SUCCESS", "LEAVE_AGORA_SUCCESS");
		EventBus.getDefault().post(event);
		if (musicManageUtils != null) {
			musicManageUtils.remove();
			musicManageUtils.removeHandlerLoop();
		}
		// The saved room tag is cleared, so a later check for the "company" tag does not see this
		// room's value.
		PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", "");
	}

    private void preInit() {
        noticeShowUtils = new NoticeShowUtils(context);
        // The gift helpers draw over roomBg and ivRandomGift, so they need bound views. The finish
        // listener does nothing.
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
        // The reply arrives through getRoomBeanSuccess or showRoomBeanError.
        presenter.getRoomData(roomId);
    }

    /**
     * 房间数据
     */
    private void getRoomDataByPsd(String roomidPsd,String psd){
        // Uses the same reply callbacks as getRoomData, for a room entered with a password.
        presenter.getRoomByPsdData(roomidPsd,psd);
    }

    @Override
    public void showError(String error) {
        // Empty messages show no toast.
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
        // A room load failure is fatal: a toast is shown and the activity finishes.
        MyToastUtil.showMyToast(context, error);
        getActivity().finish();
    }

    @Override
    public void getRoomBeanSuccess(RoomBean roomBean) {
        // An empty result only shows a toast and the current room stays. A valid one replaces
        // roomBean and runs initRoomData again.
        if (EmptyUtils.isEmpty(roomBean)){
            MyToastUtil.showMyToast(context, "进入房间失败,请重新进入");
            return;
        }
        this.roomBean = roomBean;
        initRoomData();
    }

    @Override
    public void getUserRoleInfoSuccess(RoleBean roleBean,int mode) {
        // Mode 1 is the local user's own role, which also goes to the owner seat and rewrites the
        // chat hint. Any other mode answers the owner's seat menu built in showSelfOptionMic: item
        // 3 is relabelled, and currentSeatUserIsMamager is set for seatSetUserRole to choose
        // between adding and removing a manager.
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
        // Loads the new room's details. The switch itself waits for the audio leave callback.
        enterChangeRoom(newRoomId);
    }

    @Override
    public void microphoneRedisSuccess() {
        MyToastUtil.showMyToast(context, "清除成功");
        // After the server clears charm, only the owner seat is set to "0" here.
        roomSeat.setCharmCount("0");
    }

    @Override
    public void getRoomShareSuccess(JsonObject jsonObject,String position) {
        // Missing url, content or title fields become empty strings instead of failing.
        String url = jsonObject.has("url")?jsonObject.get("url").getAsString():"";
        String content = jsonObject.has("content")?jsonObject.get("content").getAsString():"";
        String title = jsonObject.has("title")?jsonObject.get("title").getAsString():"";
        // "WX_CIRCLE" shares to the circle target. Every other type goes to the friend target. The
        // owner seat view is passed along with the text.
        if (position.equals("WX_CIRCLE")){
            presenter.shareWxCircle(roomSeat,url,content,title);
        }else {
            presenter.shareWxFriend(roomSeat,url,content,title);
        }

    }

    @Override
    public void postFollowSuccess(boolean isOwner) {
        MyToastUtil.showMyToast(context, "关注成功");
        // An open user card switches its button to followed.
        if (userInfoPopupWindow != null){
            userInfoPopupWindow.setFocus(true);
        }
        // The cached relation is updated only when isOwner is true.
        if (isOwner){
            relation = "following";
            initRela();
        }
    }

    @Override
    public void postUnFollowSuccess(boolean isOwner) {
        MyToastUtil.showMyToast(context, "取消关注成功");
        // An open user card switches its button back to follow. For the owner, the empty relation
        // also restores the not-followed icon.
        if (userInfoPopupWindow != null){
            userInfoPopupWindow.setFocus(false);
        }
        if (isOwner){
            relation = "";
            initRela();
        }
    }

    @Override
    public void getUserInfoRoomSuccess(UserBean userBean, int mode, String userId, String userName, NameMsgBean nameMsgBean) {

        // Mode 7 is the rich-user entry banner requested by userAddRoom. Mode 10 adds a user-in
        // line with the fetched wealth level. Other modes do nothing.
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
        // The chat room's extension map carries room settings: password, tag and is_mc_gift. In
        // is_mc_gift, "1" turns on seat gift counts and any other value turns them off.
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
            // The same parsed switch is applied to the owner seat, roomBean and the seat adapter,
            // so all three stay in step.
            if (extension.containsKey("is_mc_gift")) {
                String isMcGift = (String) extension.get("is_mc_gift");
                roomSeat.showGiftCount((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
                roomBean.setIs_mc_gift((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
                roomSeatAdapter.setShowGiftCount((BaseUtils.Str2Num(isMcGift,0) == 1)?true:false);
            }
            // A non-empty password shows the lock icon. A missing key counts as no password and
            // stores an empty one.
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
        // Negative counts are shown as 0.
        roomOnlineNum.setText(" 在线：" + String.valueOf(onlineNum.get() >= 0 ? onlineNum.get() : 0) + "人");
        updateNotice(chatRoomInfo.getAnnouncement());
        // The chat mute from the chat room info replaces the local flag, and the hint text
        // follows.
        roomMute = chatRoomInfo.isMute();
        initRoomMute();
    }

    @Override
    public void getRankListSuccess(WealthRankBean wealthRankBean) {
        // Only the top contributor's avatar, and the name when it is not empty, are shown.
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
        // On the first relation result only, a room the user does not follow gets a follow prompt
        // in the message list. Later results only refresh the icon.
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
        // A failed fetch still ends the first-entry state, so no follow prompt appears later.
        MyToastUtil.showMyToast(context, error);
        isFirstEnterRoom = false;
    }

    @Override
    public void postSendRandomGiftSuccess(int creditBanlance) {
        // The server's new balance is cached under CREDIT_BALANCE.
        PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE", creditBanlance);
    }

    @Override
    public void roomSettingSuccess(String operationValue, String operation) {
        // For the password operation, "close" means unlocked and any other non-empty value means
        // locked. An empty value leaves the lock as it is.
        if (!TextUtils.isEmpty(operationValue)) {
            if (operationValue.equals("close")) {//关闭房间密码
                isRoomLock = false;
                roomLock.setVisibility(View.GONE);
            } else {
                isRoomLock = true;
                roomLock.setVisibility(View.VISIBLE);
            }
        }
        // The toast text is chosen by operation. For "roomPsd", an empty value picks the unlock
        // text and any other value the password-set text.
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
        // A '*' in the content returned by the server marks a filtered word, and then nothing is
        // sent. Otherwise the returned content, with its medal, is what goes to the chat room.
        if (sendMsgBean.getContent().contains("*")) {
            MyToastUtil.showMyToast(context, "发送内容包含敏感词");
        }else {
            sendMsg(sendMsgBean.getContent(), sendMsgBean.getMedal(),true,msg);
        }
    }

    @Override
    public void roomChatHistoryError(String error,String msg) {
        // When the server check fails, the typed text is still sent as it is, and the error is
        // shown.
        sendMsg(msg, null,true,msg);//发送聊天信息
        MyToastUtil.showMyToast(context, error);
    }

    @Override
    public void CahtRoomHistoryMessage(List<ChatRoomMessage> messages) {

        msgTextBeanList.clear();
        msgTextBeanList.addAll(messages);
        // The fetched messages replace the queue and are reversed before addMsgtext starts taking
        // index 0.
        Collections.reverse(msgTextBeanList);//反转一下
        addMsgtext();
    }

    @Override
    public void allMuteSuccess(int mode) {
        // After a mute-all or unmute-all succeeds, the count drops to 0. The next press sends
        // mute=1 unless the menu recounts muted seats when it reopens.
        muteMicNum = 0;
    }

    /**
     * 房间初始化
     */
    private void initRoomData() {
        // Runs once per room load, after views exist. seatBeans must exist before init and
        // initSeat use it, and the mix room starts after the views it updates. EventBus
        // registration and the history request come last.
        MobclickAgent.onEvent(context, "enter_room");//进入
        MyApplication.getInstance().intoRoomId = roomBean.getId();
        UMengEvent.getUMentEvent().enterRoomUmeng(String.valueOf(userBean.getId()), String.valueOf(roomBean.getId()));
        // A fresh seat list on each load, filled with SEAT_NUM empty SeatBeans.
        seatBeans = new ArrayList<>();
        parser = new SVGAParser(context);
        seatBeans.clear();
        // 互动房,只有四个麦位
        if (roomBean.getTag().equals("interactive")) {
            // Worked case: a room tagged "interactive" builds 4 SeatBeans, so later code that
            // checks seatBeans.size() == 8 takes its 4-seat path.
            SEAT_NUM = 4;
        }
        for (int i = 0; i < SEAT_NUM; i++) {
            seatBeans.add(new SeatBean());
        }
        Log.e("RoomNewFragment", "roomBean.getTag()===" + roomBean.getTag());
        Log.e("RoomNewFragment", "seatBeans.size())===" + seatBeans.size());
        // init sets up the message list and the header. initSeat then attaches the seat adapter.
        init();
        initSeat();
        // Chat-room and audio callbacks may start from here on.
        initMixRoom();
        initBroadCast();
        RegisiterEventBus(true);
        // History is requested last. Its reply fills the list through CahtRoomHistoryMessage.
        getChatRoomHistoryMsg();
    }

    /**
     * 获取自己的角色
     */
    private void getSelfRole() {
        // Mode 1 routes the reply to the local-role branch of getUserRoleInfoSuccess.
        presenter.getUserRoleInfo(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"),String.valueOf(roomBean.getId()),1);
    }

    private void initRoomMute() {
        // With no role object, any chat mute blocks the local user. With one, owners and managers
        // are exempt.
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
        // Separator lines: a user who is neither owner nor manager sees the general line. A
        // manager sees the manager line only while seated. The owner's lines are left unchanged
        // here.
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

    private void addAttentionOrShareInfo(String type) {
        // Adds a type 17 prompt card for the room, with its id, name, avatar and VIP level. The
        // type is "attention" for a follow prompt or "share" for a share prompt. Nothing is added
        // without a room.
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

        // The data request goes out before the card exists. userInfoCallBack fills and shows the
        // card when the data comes back.
        getUserInfos.getUserInfos(context, String.valueOf(userId), roomBean.getId(), isOwner);

        // The card is built once and reused. Whichever of this method and showMicUserLayout builds
        // it first supplies the listener used from then on.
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
            // The red packet button appears for owners, managers, or when userRole counts as
            // empty.
            if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")){
                userInfoPopupWindow.setShowRedPaper(false);
            }else {
                userInfoPopupWindow.setShowRedPaper(true);
            }

        }

        // The owner flag and the red packet button are set on every call, since the one card
        // serves many users.
        userInfoPopupWindow.setIsOwner(isOwner);
        if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")){
            userInfoPopupWindow.setShowRedPaper(false);
        }else {
            userInfoPopupWindow.setShowRedPaper(true);
        }


        // A loading dialog covers the wait. It closes when showMicUserDetail runs or 1500 ms
        // later, whichever comes first. The timed close is skipped once the activity is finishing.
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
        // The dialog needs an activity context. Any other context shows nothing.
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
        // Four columns, so 8 seats take two rows and 4 seats take one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
        roomSeatRecycleView.setLayoutManager(gridLayoutManager);
        roomSeatRecycleView.setAdapter(roomSeatAdapter);
        ((SimpleItemAnimator) Objects.requireNonNull(roomSeatRecycleView.getItemAnimator())).setSupportsChangeAnimations(false);
        // Asks the chat room whether the owner is currently present, for the owner seat's status.
        getRoomOwnInfo();

    }

    private void getRoomOwnInfo() {
        List<String> ids = new ArrayList<>();
        ids.add(String.valueOf(roomBean.getOwner_yunxin_id()));
        // Only the owner's chat account id is requested.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(roomBean.getYunxin_room_id(), ids).setCallback(new RequestCallback<List<ChatRoomMember>>() {

            @Override
            public void onSuccess(List<ChatRoomMember> param) {
                // Each returned member sets room_is_online and refreshes the owner seat. With one
                // id requested, at most one entry is expected. A failure leaves the status as it
                // is.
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
        // Called after the seat queue loads. It fetches the local role and the owner profile.
        getSelfRole();
        getRoomUserInfo();
    }

    /**
     * 初始化数据
     */
    private void init() {
        //当前在线数量
        onlineNum.set(roomBean.getOnline_user_count());
        // The comment list is wrapped as a synchronized list, and addMessage is synchronized too.
        // The adapter reads the same list object.
        commentShowBeans = Collections.synchronizedList(new ArrayList<>());
        roomNewMessageAdapter = new RoomMessageAdapter(commentShowBeans, context);
        roomNewMessageAdapter.setOnNameClickListener(onNameClickListener);
        roomComentList.setAdapter(roomNewMessageAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        roomComentList.setLayoutManager(gridLayoutManager);
        // One permit, so only one take-seat request runs at a time.
        semaphore = new Semaphore(1);
        // TreeMap keyed by user id string. Lookups need an exact id string.
        userForMicPosition = new TreeMap<>();
        // A placeholder role object. getUserRoleInfoSuccess replaces it, and manager notifications
        // change its role.
        userRole = new RoleBean();

        roomSeat.setOwner(roomBean);

        seatOwnerName.setText(roomBean.getOwner_name() + " (房主)");
        roomName.setText(roomBean.getName());
        tvRoomId.setText("ID:" + roomBean.getCute_id());
        roomOnlineNum.setText(new StringBuilder().append(" 在线：")
                .append(roomBean.getOnline_user_count() < 0 ? "0" : String.valueOf(roomBean.getOnline_user_count()))
                .append("人").toString());

        // The system announcement becomes the first list item, type 4, which clearChatMsg keeps.
        TipBean tipBean = new TipBean(roomBean.getSystem_announcement());
        TipCommentBean roomAnnouncement = new TipCommentBean(4, 1, "1", "", tipBean);

        addMessage(roomAnnouncement);

        // The emoji and mic buttons start visible only for the room owner. isInitView true skips
        // the separator logic.
        isShowEmoji(roomBean.getOwner() == userBean.getId(), true);
        // ENTERROOM tells other subscribers the room id.
        MessageEvent<Integer> messageEvent = new MessageEvent<>("ENTERROOM", roomBean.getId());
        EventBus.getDefault().post(messageEvent);

        //房间锁
        if (EmptyUtils.isNotEmpty(roomBean.getPassword())) {
            isRoomLock = true;
            roomLock.setVisibility(View.VISIBLE);
        }
        //加载弹框
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中").create();
        // Gift effects built from gift lines are drawn into ll_gift_group.
        brushAllGiftUtils = new BrushAllGiftUtils(context, ll_gift_group);
        // The golden egg's visibility follows isLucky here, but it is hidden again further down in
        // this method.
        smashGoldEgg.setVisibility(roomBean.isLucky() ? View.VISIBLE : View.INVISIBLE);
        // Touch only toggles moveToBottom. Returning false lets the list scroll normally.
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
                // Reaching the bottom while idle clears the new-message hint and the scrolled-up
                // state.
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
                // Any upward drag marks the list as scrolled up until the bottom is reached again.
                if (dy < 0) {
                    isOnScrolledUp = true;
                }
            }
        });
        // The badge shows the sum of chat, app and system unread counts.
        int chatMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
        int appMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_APP_MESSAGE");
        int systemMsg = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_SYSTEM_MESSAGE");
        newMessage.setMessageCount(chatMsg + appMsg + systemMsg);

        roomSeat.showGiftCount(roomBean.is_mc_gift());
        getUserInfos = new GetUserInfos();
        getUserInfos.setUserInfoCallBack(userInfoCallBack);
        if (roomBean != null) {
            // GET_ATTENTION_INFO is only queued when a room is present. roomUserId is the owner id
            // later used for follow actions.
            roomUserId = roomBean.getOwner();
            // Queues GET_ATTENTION_INFO on the handler to run 3000 ms from now.
            handler.sendEmptyMessageDelayed(GET_ATTENTION_INFO, 3000);
        }
        informPopupWindow = AllServiceInformPopupWindow.getInstance();
        // Small server-wide banners are hosted by the activity and report taps to
        // smallServerCallback.
        smallAllServiceUtils = new SmallAllServiceUtils(activity, smallServerCallback);
        if (!TextUtils.isEmpty(roomBean.getBackground())) {
            // 设置当前房间背景
            setRoomBg(roomBean.getBackground());
        } else {
            roomBg.setBackgroundResource(R.drawable.home_bg);
        }

        // The golden egg image ends hidden whatever isLucky set earlier. The egg is reached
        // through the animated eggSvg.
        smashGoldEgg.setVisibility(View.GONE);
        roomGift.setVisibility(View.VISIBLE);

        // room_egg.svga is decoded from assets and played on eggSvg. On a parse error, any running
        // animation stops.
        parser = new SVGAParser(MyApplication.getInstance().getBaseContext());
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
        // Every click first marks the input panel closed.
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
                // Leaves the seat the local user holds. myMicPosition is -1 when not seated, and
                // that value is sent as it is.
                takeOneDownMic(myMicPosition, String.valueOf(userBean.getId()));
                break;
            case R.id.roomMic://麦克风开关
                changeSelfMicStatus();
                break;
            case R.id.iv_room_foucs://关注
                // In youth mode, follow, gifts, owner-seat taps and the egg are blocked with the
                // same toast.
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
            case R.id.roomNoticeBg://公告
            case R.id.roomNoticeEdit:
                // Without a stored notice, the editor opens with empty strings.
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
                // Jumps to the newest item and clears the hint and the scrolled-up state.
                roomComentList.scrollToPosition(roomNewMessageAdapter.getItemCount() - 1);
                haveNewMsgTv.setVisibility(View.GONE);
                isOnScrolledUp = false;
                break;
            case R.id.tv_room_rank:
                // The contribution screen answers as request 1002 in onActivityResult.
                startActivityForResult(new Intent(context, ContributionActivity.class).putExtra("room_id", String.valueOf(roomBean.getId())), 1002);
                break;
        }
    }

    /**
     * 弹出音乐弹窗
     */
    private void showRoomMusicPopupWindow(View view, MusicInfo musicInfo) {
        // The popup is built once, bound to this room's audio room.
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
                        // Negative states are ignored. Any other state starts the manager at its
                        // current song position.
                        if (isPlay >= 0) {
                            musicManageUtils.onStart(isPlay, MusicManageUtils.getInstance().getSongPosition());
                        }
                    }
                }

                @Override
                public void musicLast() {
                    if (musicManageUtils != null) {
                        // After a skip, the popup shows the song the manager now holds, when it
                        // has one.
                        musicManageUtils.setLastOrNext(MusicManageUtils.LAST);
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
                        musicManageUtils.setLastOrNext(MusicManageUtils.NEXT);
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
            // Song info is pushed only when the play state is not -1.
            if (musicManageUtils.getPlayState() != -1) {
                musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
            }
        }

        // Shown at the top, centred horizontally, over the given anchor.
        musicPopupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 清空聊天记录
     */
    private void clearChatMessage() {
        // Asks the server to clear the room's chat. The list itself is cleared when a
        // ClearChatTextAttachment arrives.
        presenter.clearChatMessage(String.valueOf(roomBean.getId()));
    }

    /**
     * 清空聊天记录 保存房间公告
     */
    private void clearChatMsg() {
        // Keeps only type 4 (system announcement) and type 3 (room notice) items, so clearing
        // keeps the notices. The adapter is then fully refreshed.
        List<CommentShowBean> commentList = new ArrayList<CommentShowBean>();
        for (int i = 0; i < commentShowBeans.size(); i++) {
            CommentShowBean commentShowBean = commentShowBeans.get(i);
            if (commentShowBeans.get(i).getMESSAGE_TYPE() == 4 || commentShowBeans.get(i).getMESSAGE_TYPE() == 3) {
                commentList.add(commentShowBean);
            }
        }
        commentShowBeans.clear();
        commentShowBeans.addAll(commentList);
        roomNewMessageAdapter.notifyDataSetChanged();
    }

    private void randomChangeRoom() {
        // Ignored until the chat room has been entered.
        if (!uploadYunxinComplete) {
            return;
        }
        // Fast repeated clicks are refused with a toast.
        if (CommUtils.isFastClick()) {
            MyToastUtil.showMyToast(context, "切换过于频繁");
            return;
        }

        if (EmptyUtils.isNotEmpty(roomBean)) {
            // The loading dialog stays up until enterChangeRoom or an error path dismisses it.
            ShowProDialog(3, "加载中");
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
                                ResponseBody responseBody = jsonObjectResponse.errorBody();
                                JsonObject jsonObject = jsonObjectResponse.body();
                                if (jsonObject != null) {
                                    // The reply's data.id is the room to switch to.
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    if (data != null) {
                                        int id = data.get("id").getAsInt();
                                        enterChangeRoom(id);
                                    }
                                } else {
                                    if (responseBody != null) {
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
                            super.onError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void enterChangeRoom(int roomId){
        // Fetches full details for roomId. The parsed RoomBean is parked in changRoomBean and the
        // current room is left. CHANGE_ROOM then comes from the audio leave callback.
        Log.e("RoomNewFragment", "enterChangeRoom===roomId===" + roomId);
        APIRequest.getRequestInterface().getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), String.valueOf(roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<JsonObject> response) {
                try {
                    ResponseBody responseBody = response.errorBody();
                    JsonObject object = response.body();
                    if (object != null) {
                        //请求成功
                        JsonObject roomObject = object.get("data").getAsJsonObject();
                        if (roomObject != null) {
                            Log.e("房主性别", roomObject.toString());
                            Gson gson = new Gson();
                            RoomBean roomBean = gson.fromJson(roomObject, RoomBean.class);
                            changRoomBean = roomBean;
                            // isChangRoom is set before leaving, because onAgoraLevelRoom checks
                            // it.
                            isChangRoom = true;
                            // Leaving starts the switch. The dialog is dismissed right after,
                            // without waiting for the switch.
                            logoutChatRoom();
                            ProDismiss();
                        } else {
                            ProDismiss();
                            MyToastUtil.showMyToast(context, "进入房间失败");
                        }
                    } else if (responseBody != null) {
                        //请求失败
                        String errorMessage = responseBody.string();
                        ProDismiss();
                        try {
                            ErrorBean errorBean = JSONObject.parseObject(errorMessage).getObject("error", ErrorBean.class);
                            if(EmptyUtils.isNotEmpty(errorBean) && errorBean.getCode() == 40001){
                                MyToastUtil.showMyToast(context,"进入房间失败");
                            }else {
                                MyToastUtil.showMyToast(context,"进入房间失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToastUtil.showMyToast(context, "进入房间失败");
                        }
                    } else {
                        //未知错误
                        ProDismiss();
                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProDismiss();
                MyToastUtil.showMyToast(context, "进入房间失败");
            }

            @Override
            public void onComplete() {}
        });
    }

    /**
     * 点击房间更多
     */
    private void showMoreSelectPopWindow() {
        // Built once. Each opening refreshes the mute, effects, lock and role states.
        if (moreSelPopWindow == null) {
            moreSelPopWindow = new RoomMoreSelectPopupWindow.Builder(context)
                    .setShareListener(new RoomMoreSelectPopupWindow.Builder.SelectListener() {
                        @Override
                        public void confirm(int index) {

                            moreSelPopWindow.dismiss();

                            switch (index) {
                                //房间名称
                                case 1:
                                    startActivityForResult(new Intent(context, RoomNameSettingActivity.class).putExtra("name", roomBean.getName()), 1006);
                                    break;
                                //房间公告
                                case 16:
                                    startActivityForResult(new Intent(RoomNewFragment.this.context, RoomNoticeSettingActivity.class).putExtra("notice", roomBean.getAnnouncement()), 1008);
                                    break;
                                //房间加密
                                case 2:
                                    showSendAllGiftiDialog();
                                    break;
                                //房间管理
                                case 3:
                                    startActivity(new Intent(context, RoomManageActivity.class).putExtra("roomId", roomBean.getId()));
                                    break;
                                //房间黑名单
                                case 4:
                                    startActivity(new Intent(context, RoomBlackListActivity.class).putExtra("roomId", roomBean.getId()));
                                    break;
                                //禁言
                                case 5:
                                    closeComment();
                                    break;
                                //取消礼物特效
                                case 6:
                                    // Toggles gift effects for this screen and tells giftUtils.
                                    // The toast states the new state.
                                    closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                                    giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                                    if (closeGiftSpecialBoolean) {
                                        MyToastUtil.showMyToast(context, "已关闭礼物特效");
                                    } else {
                                        MyToastUtil.showMyToast(context, "已开启礼物特效");
                                    }
                                    break;
                                //本房间背景设置
                                case 7:
                                    startActivityForResult(new Intent(context, RoomBgSettingActivity.class), 1005);
                                    break;
                                //添加红包
                                case 8:
                                    showRedPager(-1);
                                    break;
                                //选择歌曲
                                case 9:
                                    startActivity(new Intent(context, ChoiceMusicActivity.class));
                                    break;
                                //分享房间
                                case 10:
                                    shareRoomLayout();
                                    break;
                                //魅力值重置
                                case 11:
                                    showCharmSetDialog("是否魅力值重置?", "charmClear");
                                    break;
                                //清空屏幕
                                case 12:
                                    showCharmSetDialog("确定清空当前公屏所有内容？", "screenClear");
                                    break;
                                //一键禁麦
                                case 13:
                                    // Worked case: with two muted seats counted, mute is 0, so the
                                    // request unmutes all seats. With none muted, it mutes all.
                                    int mute = muteMicNum == 0 ? 1 : 0;
                                    if (EmptyUtils.isNotEmpty(roomBean)) {
                                        presenter.allMute(String.valueOf(roomBean.getId()), mute);
                                    }
                                    break;
                                case 14:
                                    RoomNewFragment.this.showRandomRecordWindow();
                                    break;
                                //装扮
                                case 15:
                                    showDressUp();
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {
                            setBackgroundAlpha(1.0f);
                            moreSelPopWindow.dismiss();
                        }
                    }).build();
        }

        //是否禁言
        moreSelPopWindow.setNoticeComment(roomMute);
        //是否关闭礼物特效
        moreSelPopWindow.setGiftSpecial(closeGiftSpecialBoolean);
        //加锁
        moreSelPopWindow.setRoomLock(isRoomLock);

        //身份
        moreSelPopWindow.setUserIdentity(userRole.getRole());

        // Muted seats are counted only for owners, managers, or when userRole counts as empty. The
        // mute-all item's state then follows the count.
        if (!EmptyUtils.isNotEmpty(userRole) || userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
            //一键禁麦
            muteMicNum = 0;
            if (seatBeans != null && seatBeans.size() > 0) {
                for (SeatBean seatBean : seatBeans) {
                    if (EmptyUtils.isNotEmpty(seatBean.getMicBean()) && seatBean.getMicBean().is_mute()) {
                        muteMicNum++;
                    }
                }
            }
            // true when no seat is muted.
            boolean isAllMute = muteMicNum == 0;
            moreSelPopWindow.setAllMuteMic(isAllMute);
        }

        // Dims the window behind the sheet. The cancel path restores full alpha.
        setBackgroundAlpha(0.6f);
        moreSelPopWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 装扮
     */
    private void showDressUp() {
        if (roomDressUpDialog == null) {
            roomDressUpDialog = new RoomDressUpDialog();
        }
        // A dialog object is created once, but showing goes through the static showDialog.
        RoomDressUpDialog.showDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * 房间加密
     */
    private void showSendAllGiftiDialog() {
        // 先判断房间是不是加密状态 如果是加密状态 则弹出解锁弹窗
        if (isRoomLock) {
            CommDialog mDialog = new CommDialog(context, "确定解锁房间？");
            mDialog.show();
            mDialog.setCommListener(new CommDialog.CommListener() {
                @Override
                public void sure() {
                    mDialog.dismiss();
                    // Unlocking sends "close" as the password, which saveRoomSetting turns into an
                    // empty password.
                    saveRoomSetting(null, "close", null, "roomPsd");
                }

                @Override
                public void cancel() {
                    mDialog.dismiss();
                }
            });
        } else {
            // An unlocked room asks for a new password instead.
            showClearVisitorDialog();
        }
    }

    /**
     * 加密弹窗
     */
    private void showClearVisitorDialog() {
        // Built once with its title and reused.
        if (inputPwdDialog == null) {
            inputPwdDialog = new InputRoomPwsDialog(context);
            inputPwdDialog.setTitle("设置房间密码");
        }

        inputPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        inputPwdDialog.setCallbackListner(new InputRoomPwsDialog.CallbackListner() {
            @Override
            public void enter(String psd) {
                inputPwdDialog.dismiss();

                // An empty entry closes the dialog without saving.
                if (!TextUtils.isEmpty(psd)) {
                    saveRoomSetting(null, psd, null, "roomPsd");
                }
            }
        });

        // The field is cleared before each show, since the dialog is reused.
        inputPwdDialog.clearEditTextContent();
        inputPwdDialog.show();
    }

    /**
     * 魅力值重置 / 清屏确认
     */
    private void showCharmSetDialog(String content, String type) {
        CommDialog mDialog = new CommDialog(context, content);
        mDialog.show();
        mDialog.setCommListener(new CommDialog.CommListener() {
            @Override
            public void sure() {
                // "charmClear" resets charm values and "screenClear" asks to clear the screen. The
                // dialog closes either way.
                if (type.equals("charmClear")) {
                    //重置魅力值
                    microphoneRedis();
                } else if (type.equals("screenClear")) {
                    //清除屏幕
                    clearChatMessage();
                }
                mDialog.dismiss();
            }

            @Override
            public void cancel() {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 魅力值清除
     */
    private void microphoneRedis() {
        // Skipped when the owner seat already shows "0".
        if (roomSeat.getCharmCount().equals("0")) {
            return;
        }

        // The request carries the room id and the owner's chat account id.
        Map<String, String> map = new HashMap<>();
        map.put("room_id", String.valueOf(roomBean.getId()));
        map.put("owner_id", roomBean.getOwner_yunxin_id());
        presenter.microphoneRedis(map);
    }

    /**
     * 贡献榜
     */
    private void showContributionlayout() {
        // Built once per fragment for this room id.
        if (EmptyUtils.isNotEmpty(roomBean)) {
            if (contributionPopupWindow == null) {
                contributionPopupWindow = new ContributionPopupWindow.Builder(context, String.valueOf(roomBean.getId()))
                        .setShareListener(new ContributionPopupWindow.Builder.ShareListener() {
                            @Override
                            public void showDataToContribution(List<WealthRankBean> list) {
                            }

                            @Override
                            public void show_mic_info(int userId) {
                                // A contributor who is the owner opens the card with the owner
                                // flag.
                                if (roomBean != null && userId == roomBean.getOwner()) {
                                    showMicUserLayout(userId, true);
                                } else {
                                    showMicUserLayout(userId, false);
                                }
                                setBackgroundAlpha(1.0f);
                                contributionPopupWindow.dismiss();
                            }

                            @Override
                            public void shareCancel() {
                                setBackgroundAlpha(1.0f);
                                contributionPopupWindow.dismiss();
                            }
                        }).build();
            }

            contributionPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 房间公告
     */
    private void showNoticeLayout(String notice, String noticeTitle) {
        // The publish callback is set again on each opening and saves the edited notice.
        if (noticeShowUtils != null) {
            noticeShowUtils.setCallbackListener(new NoticeShowUtils.ChangeNoticeCallback() {
                @Override
                public void publish(String title, String notice) {
                    saveRoomNotice(title, notice);
                    noticeShowUtils.closePopupWindow();
                }
            });

            noticeShowUtils.setNoticeData(notice, noticeTitle);
            // Owners, managers, or an empty role may edit. Others can only view.
            if (!EmptyUtils.isNotEmpty(userRole) || userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
                noticeShowUtils.setManager(true);
            } else {
                noticeShowUtils.setManager(false);
            }
            // Shown 140 dp below the top of roomBg.
            noticeShowUtils.showAtLocation(roomBg, Gravity.TOP, 0, DpUtils.dip2px(140));
        }
    }

    /**
     * 点击房主头像
     */
    private void showClickRoomImg() {
        if (userBean == null) {
            return;
        }

        if (roomBean == null) {
            return;
        }

        // The owner tapping their own seat opens their card. Anyone else chooses between a gift
        // and the profile.
        if (userBean.getId() == roomBean.getOwner()) {
            showMicUserLayout(roomBean.getOwner(), true);
        } else {
            String[] list = new String[2];
            list[0] = "送礼物";
            list[1] = "查看资料";

            // Position 0 opens gifts aimed at the owner and position 1 the owner's card.
            new AlertView.Builder().setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(list)
                    .setOnItemClickListener((object, position) -> {
                        if (position == 0) {
                            showGiftLayout(roomBean.getOwner());
                        } else if (position == 1) {
                            showMicUserLayout(roomBean.getOwner(), true);
                        }
                    }).build().setCancelable(true).show();
        }
    }

    /**
     * 点击礼物
     */
    private void showGiftLayout(int userId, String mic, String type) {
        if (userBean == null) {
            return;
        }

        if (roomBean == null) {
            return;
        }

        UMengEvent.getUMentEvent().clickGiftUmeng(String.valueOf(userBean.getId()), String.valueOf(roomBean.getId()));
        // Built once, so the listener comes from whichever gift overload runs first. In this
        // listener lookRecord does nothing.
        if (giftPopupWindow == null) {
            giftPopupWindow = new GiftPopupWindow.Builder(context, roomBean.isPackage_lucky(), roomBean.getId())
                    .setUserListener(new GiftPopupWindow.Builder.GiftListener() {
                        @Override
                        public void pay() {
                            giftPopupWindow.dismiss();
                            Intent intent = new Intent(context, WalletActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void lookRecord() {
                        }

                        @Override
                        public void click_egg() {
                            giftPopupWindow.dismiss();
                            SmashBottomGoldenEggs(0);
                        }

                        @Override
                        public void sendRandomGift(Map<String, String> map) {
                            // The random-gift request is kept so the continue button can resend
                            // it.
                            RoomNewFragment.this.randomGiftMap = map;
                            Log.e("RoomNewFragment", "打印内容为: " + RoomNewFragment.this.randomGiftMap.size() + "==" + RoomNewFragment.this.randomGiftMap.toString());
                            giftPopupWindow.dismiss();
                            showRandomGiftBtn();
                        }

                        @Override
                        public void lookUserInfo(String mMicUserId) {
                            if (BaseUtils.Str2Num(mMicUserId) == roomBean.getOwner()) {
                                showMicUserLayout(BaseUtils.Str2Num(mMicUserId), true);
                            } else {
                                showMicUserLayout(BaseUtils.Str2Num(mMicUserId), false);
                            }

                            giftPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            giftPopupWindow.dismiss();
                        }
                    }).build();
        }

        // click_egg is passed through to the popup.
        giftPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, click_egg);
        // mic and type are passed on as the avatar and the name of one target user.
        getAllMicUser(userId, mic, type, 1);
    }

    private void showGiftLayout(int userId) {
        // Aims the popup at a user by id. -1 selects the owner in the full target list.
        if (userBean == null) {
            return;
        }

        if (roomBean == null) {
            return;
        }

        UMengEvent.getUMentEvent().clickGiftUmeng(String.valueOf(userBean.getId()), String.valueOf(roomBean.getId()));
        // Built once. This listener's lookRecord opens the random record dialog.
        if (giftPopupWindow == null) {
            giftPopupWindow = new GiftPopupWindow.Builder(context, roomBean.isPackage_lucky(), roomBean.getId())
                    .setUserListener(new GiftPopupWindow.Builder.GiftListener() {
                        @Override
                        public void pay() {
                            giftPopupWindow.dismiss();
                            Intent intent = new Intent(context, WalletActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void lookRecord() {
                            RoomNewFragment.this.showRandomRecordWindow();
                        }

                        @Override
                        public void click_egg() {
                            giftPopupWindow.dismiss();
                            SmashBottomGoldenEggs(0);
                        }

                        @Override
                        public void sendRandomGift(Map<String, String> map) {
                            RoomNewFragment.this.randomGiftMap = map;
                            giftPopupWindow.dismiss();
                            showRandomGiftBtn();
                        }

                        @Override
                        public void lookUserInfo(String mMicUserId) {
                            if (BaseUtils.Str2Num(mMicUserId) == roomBean.getOwner()) {
                                showMicUserLayout(BaseUtils.Str2Num(mMicUserId), true);
                            } else {
                                showMicUserLayout(BaseUtils.Str2Num(mMicUserId), false);
                            }

                            giftPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {
                            giftPopupWindow.dismiss();
                        }
                    }).build();
        }

        giftPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, click_egg);
        // Selection rule: -1 picks the owner, any other id picks the matching seat user.
        getAllMicUser(userId, 1);
    }

    private void showRandomRecordWindow() {
        // The record dialog is created once and reused.
        if (randomRecordDialog == null){
            randomRecordDialog = new RandomRecordDialog();
        }
        randomRecordDialog.showDialog(getActivity().getSupportFragmentManager());
    }

    private void showRoomMessageWindow() {
        // The message dialog is created once and reused.
        if (roomMessageWindow == null){
            roomMessageWindow = new RoomMessageWindow();
        }
        roomMessageWindow.showDialog(getActivity().getSupportFragmentManager());
    }

    private void showRandomGiftBtn() {
        // The button helper is created on roomBg the first time and reused.
        if (countDownBtnUtil == null){
            countDownBtnUtil = new CountDownBtnUtil(roomBg,context,btnCallbackListner);
        }
        if (countDownBtnUtil != null) {
            // Shows the continue button and plays the box animation together.
            countDownBtnUtil.shwoCotinueBtn();
            showOpenBoxSvga();
        }
    }

    private void showOpenBoxSvga() {
        // Uses the parser created in init.
        ivRandomGift.setVisibility(View.VISIBLE);
        parser.decodeFromAssets("egg_jin.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ivRandomGift.setVideoItem(svgaVideoEntity);
                ivRandomGift.startAnimation();
                // The box animation is paused and hidden 1200 ms after it starts.
                ivRandomGift.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivRandomGift.pauseAnimation();
                        ivRandomGift.setVisibility(View.GONE);
                    }
                },1200);
            }
            @Override
            public void onError() {
                if (ivRandomGift.isAnimating()){
                    ivRandomGift.stopAnimation();
                }
            }
        });

    }

    private void clickContinueBtn() {
        // Resends the stored random-gift map. postSendRandomGiftSuccess caches the new balance.
        presenter.postSendRandomGift(randomGiftMap);
    }

    private void getAllMicUser(int id,int type) {
        List<RoomUser> roomUsers = new ArrayList<>();

        // The owner profile goes first and is selected when id is the owner's id or -1. Without a
        // loaded profile, the owner is left out.
        if (EmptyUtils.isNotEmpty(roomUser)) {
            if (roomUser.getId() == id || id == -1) {
                roomUser.setChose(true);
            } else {
                roomUser.setChose(false);
            }
            roomUsers.add(roomUser);
        }

        // Seated users follow in seat order, each selected only when its id matches.
        for (SeatBean msg : seatBeans) {
            RoomUser roomUser = msg.getRoomUser();
            if (roomUser != null) {
                if (id == roomUser.getId()) {
                    roomUser.setChose(true);
                } else {
                    roomUser.setChose(false);
                }
                roomUsers.add(roomUser);
            }
        }
        if (giftPopupWindow != null) {
            // Type 0 sends to both popups, 1 to the gift popup only, 2 to the emoji popup only. A
            // popup not yet built is skipped.
            if (type == 0|| type ==1){
                giftPopupWindow.send_mic_info(roomUsers);
            }
        }
        if (emojiPopupWindow != null) {
            if (type == 0|| type ==2){
                emojiPopupWindow.send_mic_info(roomUsers);
            }
        }
    }

    private void getAllMicUser(int uid, String avatar, String name,int type) {
        List<RoomUser> roomUsers = new ArrayList<>();
        // Builds one preselected target from the given id, avatar and name, carrying the last
        // tapped seat number.
        RoomUser roomUser = new RoomUser(uid, avatar);
        roomUser.setName(name);
        roomUser.setChose(true);
        roomUser.setPosition(roomSeatPosition);
        roomUsers.add(roomUser);
        //礼物与用户名的关联判断
        if(!TextUtils.isEmpty(name)){
            // With a name, the gift popup is locked to this one user and nothing else is updated.
            if (giftPopupWindow != null) {
                giftPopupWindow.setMicUser(roomUsers);
            }
            return;
        }
        // Without a name, the one-user list goes out as a normal target list by type.
        if (giftPopupWindow != null) {
            if (type == 0|| type ==1){
                giftPopupWindow.send_mic_info(roomUsers);
            }
        }
        if (emojiPopupWindow != null) {
            if (type == 0|| type ==2){
                emojiPopupWindow.send_mic_info(roomUsers);
            }
        }
    }

    private void SmashBottomGoldenEggs(int height) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Built once per fragment. height goes straight to the popup's showAtLocation.
            if (eggPopupWindow == null) {
                eggPopupWindow = new EggPopupWindow
                        .Builder(context,String.valueOf(roomBean.getId()))
                        .setShareListener(new EggPopupWindow.Builder.ShareListener() {

                            @Override
                            public void buy_hammer(AccountBean accountBean, int intgral) {
                                showBuyHammerLayout(accountBean,intgral);
                            }

                            @Override
                            public void pay_layout() {
                                eggPopupWindow.dismiss();
                                startActivity(new Intent(context, WalletActivity.class));
                            }

                            @Override
                            public void cancel() {
                                setBackgroundAlpha(1f);
                                eggPopupWindow.dismiss();
                            }

                            @Override
                            public void enter_ranking() {

                            }

                            @Override
                            public void fill_in() {
                                eggPopupWindow.dismiss();
                                showTip();
                            }
                        })
                        .build();
            }
            // The window is dimmed to half. The cancel path restores full alpha.
            setBackgroundAlpha(0.5f);
            eggPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0, height);
        }
    }

    private void showTip() {
        // The tip window, its view and its slide animation are built once.
        if (tipPopupWindow == null){
            tipPopupView = View.inflate(context,R.layout.tip_layout,null);
            // The tip window is 70% of the display width and 30% of its height.
            tipPopupWindow = new PopupWindow(tipPopupView,(int)((BaseUtils.getDisplayWidth()) * 0.7), (int)((BaseUtils.getDisplayHeight()) * 0.3));
            tipPopupWindow.setOnDismissListener(() -> {
            });
            tipPopupWindow.setFocusable(true);
            tipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            tipPopupWindow.setOutsideTouchable(true);

            final int mDuration = 200;
            // Slides the tip up from one parent height below into place over 200 ms, speeding up
            // as it goes.
            tipAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            tipAnimation.setInterpolator(new AccelerateInterpolator());
            tipAnimation.setDuration(mDuration);

            ImageView closeAutoImg = (ImageView) tipPopupView
                    .findViewById(R.id.closeAuto);
            TextView autoSureTextView = (TextView) tipPopupView
                    .findViewById(R.id.autoSure);
            closeAutoImg.setOnClickListener(view -> {
                tipPopupWindow.dismiss();
            });

            autoSureTextView.setOnClickListener(view -> {
                dissPopView(tipPopupWindow);
                // Confirming opens the identity screen with request code 1001.
                startActivityForResult(new Intent(context,AuthUserActivity.class),1001);
            });
        }
        // A copy already shown is closed first, so the slide plays again from the start.
        dissPopView(tipPopupWindow);
        tipPopupWindow.showAtLocation(roomBg, Gravity.CENTER, 0, 0);
        tipPopupView.startAnimation(tipAnimation);
    }

    private void dissPopView(PopupWindow popupWindow) {
        // Dismisses only a window that is showing.
        if (EmptyUtils.isNotEmpty(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void showBuyHammerLayout(AccountBean accountBean, int intgral) {
        // Built once with the first accountBean. Later calls pass fresh values through
        // showAtLocation.
        if (buyHammerPopupWindow == null){
            buyHammerPopupWindow = new BuyHammerPopupWindow.Builder(context,accountBean)
                    .setShareListener(new BuyHammerPopupWindow.Builder.ShareListener() {
                        @Override
                        public void pay_layout() {
                            setBackgroundAlpha(1f);
                            buyHammerPopupWindow.dismiss();
                            if (eggPopupWindow != null){
                                eggPopupWindow.dismiss();
                            }
                        }

                        @Override
                        public void shareCancel() {
                            setBackgroundAlpha(1f);
                            buyHammerPopupWindow.dismiss();
                        }

                        @Override
                        public void buy_result(AccountBean bean) {
                            if (eggPopupWindow != null){
                                // A purchase result goes to the egg popup so it can update.
                                eggPopupWindow.buyhammr_result(bean);
                            }
                        }
                    }).build();
        }
        // Centred over roomBg, with the account and points of this call.
        buyHammerPopupWindow.showAtLocation(roomBg,Gravity.CENTER,0,0,accountBean,intgral);
    }

    private void miniRoom() {
        JSONObject jsonObject = new JSONObject();
        // Mini mode posts MINIROOM with image, id, name and tag, starts AudioService with the room
        // name and id, and opens the main screen. Nothing here leaves the room.
        if (roomBean != null) {
            Log.e("RoomNewFragment", "miniRoom----");
            jsonObject.put("img", roomBean.getAvatar());
            jsonObject.put("roomId", String.valueOf(roomBean.getId()));
            jsonObject.put("name", String.valueOf(roomBean.getName()));
            jsonObject.put("roomTag", roomBean.getTag());
            // isMiniState holds back big server-wide popups until onResume clears it.
            isMiniState = true;
            MessageEvent messageEvent = new MessageEvent("MINIROOM", jsonObject);
            EventBus.getDefault().post(messageEvent);
            Intent intent = new Intent(context, AudioService.class);
            intent.putExtra("name", roomBean.getName());
            intent.putExtra("id", roomBean.getId() + "");
            // Android O and later start the service with startForegroundService. Older versions
            // use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            // MainActivity is opened on top. This fragment is not finished here.
            Intent intentMain = new Intent(context, MainActivity.class);
            startActivity(intentMain);
        }

    }

    private void showSetting() {
        // Pressing again while the sheet is showing closes it instead.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return;
        }
        // The menu text offers the opposite of the current effects state.
        String openGiftSpecial = getString(closeGiftSpecialBoolean? R.string.openGiftSpecial : R.string.closeGiftSpecial);
        String muteStatus = (roomMute) ? "开启公屏" : "关闭公屏";
        // Owners, managers, or an empty role get five items. Others get effects, report and exit.
        if ((!EmptyUtils.isNotEmpty(userRole)) || (userRole.getRole().equals("owner") || userRole.getRole().equals("manager"))) {
            String[] others = {"转赠", openGiftSpecial, "房间设置", muteStatus, "退出房间"};
            alertView = new AlertView.Builder()
                    .setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(others)
                    .setOnItemClickListener((o, position) -> {
                        switch (position) {
                            case 0:
                                showRedPager(-1);
                                break;
                            case 1: {
                                closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                                giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                                if (closeGiftSpecialBoolean){
                                    MyToastUtil.showMyToast(context,"已关闭礼物特效");
                                }else {
                                    MyToastUtil.showMyToast(context,"已开启礼物特效");
                                }
                                break;
                            }
                            case 2:
                                startActivityForResult(
                                        new Intent(context, RoomSettingActivity.class).
                                                putExtra("roomBean", roomBean).
                                                putExtra("userRole", userRole), 1001);
                                break;
                            case 3:
                                closeComment();
                                break;
                            case 4:
                                sendRoomExit();
                                break;
                        }
                    }).build();
        } else {
            // Positions index this array, so the case numbers differ from the staff sheet.
            String[] others = {openGiftSpecial, "举报房间", "退出房间"};
            alertView = new AlertView.Builder()
                    .setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(others)
                    .setOnItemClickListener((o, position) -> {
                        switch (position) {
                            case 0: {
                                closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                                giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                                if (closeGiftSpecialBoolean){
                                    MyToastUtil.showMyToast(context,"已关闭礼物特效");
                                }else {
                                    MyToastUtil.showMyToast(context,"已开启礼物特效");
                                }
                                break;
                            }
                            case 1:
                                showReport(true, roomBean.getId());
                                break;
                            case 2:
                                sendRoomExit();
                                break;
                        }
                    }).build();
        }
        alertView.setCancelable(true).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1005 background, 1006 name, 1002 contribution board, 1008 notice. The
        // background is applied on screen before the save request is sent.
        if (requestCode == 1005 && resultCode == 1005) {//room背景
            String imageUrl = data.getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                setRoomBg(imageUrl);
                //设置房间数据
                saveRoomSetting(imageUrl, null, null, "roomBg");

            }
        } else if (requestCode == 1003 && resultCode == 1004) {
        } else if (requestCode == 1006 && resultCode == 1001) {
            // The name screen answers with result code 1001, and the name is saved through
            // saveRoomSetting.
            if (data != null) {//保存房间设置
                String name = data.getStringExtra("name");
                saveRoomSetting(null, null, name, "roomName");
            }
        }
        else if (requestCode == 1002) {
            // The contribution board returns either a tapped user, whose card is shown, or the
            // wish to give a gift.
            if (data != null && data.hasExtra("userId")) {
                // A tapped contributor's card opens with the owner flag when the id is the
                // owner's.
                int userId = data.getIntExtra("userId", 0);
                showMicUserLayout(userId, roomBean != null && userId == roomBean.getOwner());
            } else if (data != null) {
                showGiftLayout(-1);
            }
        }
        else if (requestCode == 1008 ){
            // Only non-empty content is saved, with an empty title.
            if (data != null){//房间公告保存
                String content = data.getStringExtra("content");
                if(!TextUtils.isEmpty(content)){
                    saveRoomNotice("",content);
                }
            }
        }
    }

    private void saveRoomSetting(String background, String password, String name, String password_type
    ) {
        // Builds the full settings body from roomBean and overrides only the changed field:
        // background, password or name. password_type names the operation for roomSettingSuccess.
        if (roomBean != null) {
            Map<String, String> params = new HashMap<>();
            // An empty name falls back to the current one. If that is empty too, the save is
            // refused.
            if (TextUtils.isEmpty(name)) {
                name = roomBean.getName();
            }
            if (name.length() == 0) {
                MyToastUtil.showMyToast(context, "房间名不能为空");
                return;
            }
            // Tags not found in Common's tag map are sent as "social".
            String tag = "social";
            if (Common.getRoomTagMap().containsKey(roomBean.getTag())) {
                tag = roomBean.getTag();
            }
            params.put("name", name);
            params.put("tag", tag);
            // The current announcement is split into title and content and sent again, so saving
            // other settings keeps it.
            if (!TextUtils.isEmpty(roomBean.getAnnouncement())) {
                String announcement = roomBean.getAnnouncement();
                if (announcement !=null){
                    RoomNoticeBean roomNoticeBean =RoomNoticeUtils.getRoomNoticeBean(announcement);
                    String announcement_title = roomNoticeBean.getTitle();
                    String announcement_content = roomNoticeBean.getContent();
                    params.put("announcement_title", announcement_title);
                    params.put("announcement_content", announcement_content);
                }
            }
            // Password rule: a given value wins, else the stored one. "close" or no value sends an
            // empty password. For example, unlocking passes "close", which sends "" and later
            // hides the lock icon.
            String roomPassword = password;
            if (TextUtils.isEmpty(roomPassword)) {
                roomPassword = roomBean.getPassword();
            }
            if (!TextUtils.isEmpty(roomPassword)) {
                if (roomPassword.equals("close")) {
                    params.put("password", "");
                } else {
                    params.put("password", roomPassword);
                }
            } else {
                params.put("password", "");
            }
            // is_mc_gift is sent as "1" or "0" from roomBean.
            params.put("is_mc_gift", roomBean.is_mc_gift() ? "1" : "0");
            if (!TextUtils.isEmpty(background)) {
                params.put("background", background);
            }
            // The raw password argument, not the resolved one, goes to the presenter alongside the
            // body.
            presenter.roomSetting(String.valueOf(roomBean.getId()), password, password_type, params);
        }


    }

    private void showReport(boolean isRoom, int itemId) {
        // Four fixed reasons. The chosen text is sent as the reason.
        final String[] items = {"言语攻击", "广告骚扰", "政治敏感", "色情低俗"};
        AlertView alertView = new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(items)
                .setOnItemClickListener((o, position) -> {
                    // Positions outside the array, such as cancel, send nothing.
                    if (position >= 0 && position < items.length) {
                        showReport(isRoom, itemId, items[position]);
                    }
                }).build()
                .setCancelable(true);
        alertView.show();

    }

    private void showReport(boolean isRoom, int itemId, String reason) {
        Map<String, String> params = new HashMap<>();
        // isRoom picks the room form (type and room_id) or the user form (type and user_id).
        if (isRoom) {
            params.put("type", "room");
            params.put("room_id", "" + itemId);
        } else {
            params.put("type", "user");
            params.put("user_id", "" + itemId);

        }
        params.put("reason", reason);
        presenter.postReport(params);

    }

    /**
     * 关闭房间公屏
     */
    private void closeComment() {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Sends the opposite of the current mute: 1 closes the public chat and 0 opens it.
            // roomMute itself changes when the mute notification arrives.
            presenter.upRoomComment("" + roomBean.getId(), roomMute ? 0 : 1);
        }
    }

    private void sendComment(String comment) {
        // Empty input is refused with a toast.
        if (comment.equals("")) {
            MyToastUtil.showMyToast(context, "请输入文字");
            return;
        }
        // The panel closes before the server checks the text.
        showComment(false);
        sendMsgToRoomChatHistory(comment, true);
    }

    private void sendMsgToRoomChatHistory(String comment, boolean isRoom) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // The server checks the text first. Its reply decides what sendMsg gets, in
            // roomChatHistorySuccess or roomChatHistoryError.
            presenter.roomChatHistory("text", comment, String.valueOf(roomBean.getId()), comment);
        }
    }

    private void sendMsg(String content, TarotMedalBean tarotMedalBean, final boolean isMsg, String msgText) {
        LogUtils.Loge("发送的消息   " + content + "   " + isMsg);
        ChatRoomMessage textMessage;
        // Text goes out as a plain chat-room message and is also logged to the server through
        // postChatMessageTv. Emoji go out as a custom EmojiAttachment.
        if (isMsg) {
            textMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomBean.getYunxin_room_id(), content);
            postChatMessageTv(textMessage, msgText, roomBean.getYunxin_room_id());
        } else {
            EmojiAttachment attachment = new EmojiAttachment(content);
            textMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomBean.getYunxin_room_id(), attachment);
        }
        // Every message sent here carries the sender's gender, wealth level and birthday as remote
        // extension.
        Map<String, Object> test = new HashMap<>();
        test.put("sex", userBean.getGender());
        test.put("wealth", userBean.getProfile().getCurrent_wealth_class());
        test.put("birthday", userBean.getBirthday());
        textMessage.setRemoteExtension(test);
        // The second argument to sendMessage is true.
        NIMClient.getService(ChatRoomService.class).sendMessage(textMessage, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // The list gets the message only after the send succeeds, as a type 11
                        // text line with avatar, medal and role, or a type 1 emoji line.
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
                        // 13004 and 13006 get their own texts. Other codes are shown with the code
                        // number.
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
        // Needs a loaded room. The reply arrives in CahtRoomHistoryMessage.
        if (roomBean != null)
            presenter.getChatRoomHistoryMessage(roomBean.getYunxin_room_id());
    }

    public void postChatMessageTv(ChatRoomMessage textMessage, String msgText, String roomId) {
        // The body holds the sender account, an empty receiver, the room id and the original typed
        // text.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("from_id", textMessage.getFromAccount());
        requestMap.put("to_id", "");
        requestMap.put("room_id", roomId);
        requestMap.put("chat_msg", msgText);
        presenter.postMessageText(requestMap);
    }

    private void optionVoice() {///关闭当前视频或者开启视频
        // Flips selfVoice, updates the icon and passes the inverse to the audio room.
        selfVoice = !selfVoice;
        roomVideo.setImageResource(selfVoice ? R.drawable.home_icon_voice_open : R.drawable.home_icon_voice_close);
        if (mixRoom != null) {
            mixRoom.getAgoraRoom().closeRoomVideo(!selfVoice);
        }
    }

    private void changeSelfMicStatus() {
        // Passes the flipped state to the audio room, stores it, then lets initMicMute apply it
        // unless the seat is muted by staff.
        mixRoom.getAgoraRoom().muteMic(!micSelfMute);
        micSelfMute = !micSelfMute;
        initMicMute();
    }

    private void showComment(boolean visibility) {
        // Chat is refused when the room is muted and the local user has no role object or is
        // neither owner nor manager.
        if (userRole == null && roomMute) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发言");
            return;
        }
        if (roomMute && !userRole.getRole().equals("owner") && !userRole.getRole().equals("manager")) {
            MyToastUtil.showMyToast(context, "公屏已关闭,无法发言");
            return;
        }
        // Opens the input with no target name and marks the panel open.
        showKeyLayout(null);
        showBottom(visibility);
    }

    private void showExitRoomPopupWindow() {
        // Built once. Each opening refreshes the gift-effects state and dims the window.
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
        // The exit sheet shows the current effects state, so its toggle text is correct.
        exitRoomPopupWindow.setGiftSpecial(closeGiftSpecialBoolean);
        exitRoomPopupWindow.setBackground(0.5f);
        exitRoomPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
    }

    private void showKeyLayout(String name) {
        // Built once. Sending or cancelling clears isPopupKey.
        if (keyLayoutPopupWindow == null) {
            keyLayoutPopupWindow = new KeyLayoutPopupWindow.Builder(context)
                    .setKeyLayoutListener(new KeyLayoutPopupWindow.Builder.KeyLayoutListener() {
                        @Override
                        public void sendMsgText(String msgText) {
                            sendComment(msgText);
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
        // A name is set only when one is given. Otherwise the previously set name stays.
        if (!TextUtils.isEmpty(name)) {
            keyLayoutPopupWindow.setUserName(name);
        }
        // The keyboard is requested before the popup is placed at the bottom.
        keyLayoutPopupWindow.showInput();
        keyLayoutPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showEmoji(int position) {
        // Same mute rule as showComment.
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
        // Built once with one click listener.
        if (emojiPopupWindow == null) {
            emojiPopupWindow = new EmojiPopupWindow.Builder(context)
                    .setShareListener(new EmojiPopupWindow.Builder.ShareListener() {
                        @Override
                        public void clickEmoji(int type, EmojiBean emojiBean, String ids) {
                            JSONObject extension = new JSONObject();
                            // Without explicit targets, the emoji goes to the local user's seat,
                            // or to seat "0" for the owner, which wins over a seat number. If
                            // neither applies, ids stays empty.
                            if (StringUtil.isEmpty(ids)) {
                                if (myMicPosition != -1) {//在麦位上面
                                    ids = myMicPosition + "";
                                }
                                if (userRole.getRole().equals("owner")) {
                                    ids = "0";
                                }
                            }
                            // The emoji appears on this screen at once, then goes out. Other
                            // screens place it through CustomMessage.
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
        // position picks the selected target. The toolbar passes -1, which selects the owner.
        getAllMicUser(position, 2);
    }

    private void showMessageEmojiToMic(String ids, EmojiBean emojiBean) {
        // The sound plays first, then each listed seat shows the emoji.
        playEmojiMusic(emojiBean.getId());
        // ids is a comma list of seat numbers, with "0" meaning the owner seat. For example, "0,3"
        // sets the owner seat and seatBeans[2].
        List<String> idsList = Arrays.asList(ids.split(","));
        if (idsList == null || idsList.isEmpty()) {
            return;
        }
        for (String id : idsList) {
            if (StringUtil.isEmpty(id)) {
                continue;
            }
            // Each id is parsed with Integer.valueOf, so a non-numeric id throws.
            if (Integer.valueOf(id) == 0) {
                roomSeat.setEmoji(emojiBean);
                continue;
            }
            // An id outside 1..8 ends the whole loop, so later ids are skipped.
            if (Integer.valueOf(id) > 8 || Integer.valueOf(id) < 1) {
                return;
            }
            seatBeans.get(Integer.valueOf(id) - 1).setEmojiBean(emojiBean);
            roomSeatAdapter.notifyItemChanged(Integer.valueOf(id) - 1);
        }
    }

    private void playEmojiMusic(String id) {
        // No sound when the speaker is off or the emoji has no known music path.
        if (!selfVoice) {
            return;
        }
        if (!Common.getEmojiBeansMap().containsKey(id)) {
            return;
        }
        EmojiBean emojiBean = Common.getEmojiBeansMap().get(id);
        if (emojiBean == null) {
            return;
        }
        if (StringUtil.isEmpty(emojiBean.getMusicPath())) {
            return;
        }
        // One player is created on first use and reused.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        AssetManager assets = context.getAssets();
        try {
            AssetFileDescriptor assetFileDescriptor = assets.openFd(emojiBean.getMusicPath());
            // reset clears the last emoji. The asset is read as a descriptor range and played
            // synchronously after prepare.
            mediaPlayer.reset(); //重置资源
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare(); //装载流媒体资源并实现初始化
            mediaPlayer.start(); //播放
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showEmojiToMic(int position, EmojiBean emojiBean) {
        // Seat 0 is the owner view. Seats 1..8 map to seatBeans index − 1. Anything else is
        // ignored.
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
        // Built once. The window is dimmed while it is open.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow.Builder(context)
                    .setShareListener(new SharePopupWindow.Builder.ShareListener() {
                        @Override
                        public void shareFriend() {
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
        setBackgroundAlpha(0.5f);
        sharePopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void sharePost(String type) {///通知后台已分享
        // Tells the server the share type. The reply in getRoomShareSuccess carries the link, text
        // and title.
        presenter.roomShare(String.valueOf(roomBean.getId()), type);
    }

    private void operationMic(SeatBean item, final int position) {///点击麦位
        // Seat tap flow: owners and managers get their own menus. Others take an empty unlocked
        // seat, open their own seat menu, or open gifts for the user on that seat.
        RoomUser roomUser = item.getRoomUser();
        MicBean micBean = item.getMicBean();
        roomSeatPosition = position;
        // The role is read from userRole. A missing role object falls into the ordinary-user
        // branch.
        if (userRole != null && userRole.getRole().equals("owner")) {///房主操作麦位
            showSelfOptionMic(item, position);
        } else if (userRole != null && userRole.getRole().equals("manager")) {///管理员操作麦位
            showManagerOptionMic(item, position);
        } else {
            // A locked empty seat only shows a toast with the seat number.
            if (roomUser == null) {///麦位上没人
                if (micBean != null && micBean.isIs_lock()) {///麦位已被封
                    showToast(position + "麦被封了");
                } else {
                    // Already seated elsewhere, so the current seat is released first, with a
                    // blocking request on a worker thread, and the new seat is taken only after a
                    // 2xx reply. On a non-2xx reply only the server's error text is shown, since
                    // no permit is held here. On success nothing is released here.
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
                                        showToast(HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Not yet seated: goes straight to takeOneUpMic.
                        if (userBean != null) {
                            takeOneUpMic(position, String.valueOf(userBean.getId()));
                        }
                    }
                }
            } else {
                // Tapping one's own seat opens profile and leave. Another user's seat opens the
                // gift popup aimed at them.
                if (userBean.getId() == roomUser.getId()) {
                    showSelfChose(position);
                } else if (userBean.getId() != roomUser.getId()) {
                    showGiftLayout(roomUser.getId(), roomUser.getAvatar(), roomUser.getName());
                }
            }
        }
    }

    private void showToast(String message) {
        // Posts to the main looper, because the seat requests call it from worker threads.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MyToastUtil.showMyToast(context, message);
            }
        });
    }

    private void showSelfChose(final int position) {
        // Item 0 opens the local user's card and item 1 leaves this seat.
        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setOthers(new String[]{"查看资料", "下麦"})
                .setOnItemClickListener((o, i) -> {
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
        // Opens a user card without the owner flag.
        showMicUserLayout(id, false);
    }

    private void showManagerOptionMic(SeatBean seatBean, int position) {
        RoomUser roomUser = seatBean.getRoomUser();
        MicBean micBean = seatBean.getMicBean();
        // Labels follow the seat's MicBean. A seat without one offers mute and lock. Actions send
        // the opposite of the current state, so a muted seat sends mute=0.
        String muteText = "";
        if (!EmptyUtils.isEmpty(micBean)) {
            if (micBean.isIs_mute()) {
                muteText = "开麦克风";
            } else {
                muteText = "禁麦克风";
            }
        } else {
            muteText = "禁麦克风";
        }

        String lockText = "";
        if (!EmptyUtils.isEmpty(micBean)) {
            if (micBean.isIs_lock()) {
                lockText = "解除封锁";
            } else {
                lockText = "封锁麦位";
            }
        } else {
            lockText = "封锁麦位";
        }
        if (roomUser == null) {
            //无人时
            if (myMicPosition == -1) {
                // A manager who is not seated may also take the empty seat, besides moving someone
                // there, locking or muting it.
                String[] consulting = {"上麦", "抱TA上麦", lockText, muteText};
                new AlertView.Builder().setContext(context)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setCancelText("取消")
                        .setOthers(consulting)
                        .setOnItemClickListener((o, i) -> {
                            switch (i) {
                                case 0:
                                    takeOneUpMic(position, String.valueOf(userBean.getId()));
                                    break;
                                case 1:
                                    showPushOneUpMicLayout(position);
                                    break;
                                case 2:
                                    takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                    break;
                                case 3:
                                    takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                    break;
                            }

                        }).build()
                        .setCancelable(true).show();
            } else {
                // Already seated: there is no self-take item, so each index is one lower.
                String[] consulting = {"抱TA上麦", lockText, muteText};
                new AlertView.Builder().setContext(context)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setCancelText("取消")
                        .setOthers(consulting)
                        .setOnItemClickListener((o, i) -> {
                            switch (i) {
                                case 0:
                                    showPushOneUpMicLayout(position);
                                    break;
                                case 1:
                                    takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                    break;
                                case 2:
                                    takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                    break;
                            }

                        }).build()
                        .setCancelable(true).show();
            }
        } else {
            // Own seat: profile, leave, mute and lock, in that order.
            if (userBean.getId() == roomUser.getId()) {
                String[] consulting = {"查看资料", "下麦", muteText, lockText};
                new AlertView.Builder().setContext(context)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setCancelText("取消")
                        .setOthers(consulting)
                        .setOnItemClickListener((o, i) -> {
                            switch (i) {
                                case 0:
                                    showMicUserLayout(roomUser.getId(), false);
                                    break;
                                case 1:
                                    takeOneDownMic(position, String.valueOf(roomUser.getId()));
                                    break;
                                case 2:
                                    takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                    break;
                                case 3:
                                    takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                    break;
                            }

                        }).build()
                        .setCancelable(true).show();
            } else if (userBean.getId() != roomUser.getId()) {
                //他人在麦上：送礼物 查看资料 抱TA下麦 禁麦克风 封锁 踢出 拉黑
                String[] consulting = {"送礼物", "查看资料", "抱TA下麦", muteText, lockText, "踢出", "拉黑"};
                // Another user's seat adds gift, kick and blacklist.
                new AlertView.Builder().setContext(context)
                        .setStyle(AlertView.Style.ActionSheet)
                        .setCancelText("取消")
                        .setOthers(consulting)
                        .setOnItemClickListener((o, i) -> {
                            switch (i) {
                                case 0:
                                    showGiftLayout(roomUser.getId());
                                    break;
                                case 1:
                                    showMicUserLayout(roomUser.getId(), false);
                                    break;
                                case 2:
                                    takeOneDownMic(position, String.valueOf(roomUser.getId()));
                                    break;
                                case 3:
                                    takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                    break;
                                case 4:
                                    takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                    break;
                                case 5:
                                    if (roomBean != null) {
                                        shotOutUser(roomBean.getYunxin_room_id(), roomUser.getId());
                                    }
                                    break;
                                case 6:
                                    setRoomBlacklist(roomUser.getId());
                                    break;
                            }

                        }).build()
                        .setCancelable(true).show();


            }
        }

    }

    private void takeMicLock(int position, boolean lock) {
        // lock true sends 1. The new state comes back through the seat queue.
        presenter.takeMicLock(String.valueOf(roomBean.getId()), String.valueOf(position), lock ? 1 : 0);
    }

    private void takeMicMute(int position, boolean mute) {
        // mute true sends 1. The seat's MicBean changes when the queue status arrives.
        presenter.takeMicMute(String.valueOf(roomBean.getId()), String.valueOf(position), mute ? 1 : 0);
    }

    private void takeOneDownMic(int position, String userId) {
        // Works for any user id, so it serves both leaving one's own seat and moving others off.
        presenter.downMicInfo(String.valueOf(roomBean.getId()), String.valueOf(position), userId);
    }

    private void takeOneUpMic(int position, String userId) {
        //同步请求上麦，信号量保证上麦请求依次进行
        ThreadUtils.runInThread(() -> {
            // Runs on a worker thread because the request is blocking. The permit is returned on a
            // repeat request, a non-2xx reply or an IO error. After a 2xx reply it stays held
            // until addMicUser sees the local user seated.
            try {
                semaphore.acquire();
                LogUtils.Loge(" myMicPosition    " + myMicPosition + "     " + position);
                // Already on this seat: the permit is returned and a toast is shown.
                if (myMicPosition == position) {
                    semaphore.release();
                    showToast("已经在此麦位");
                    return;
                }
                Call<ResponseBody> requestBodyCall = APIRequest.getRequestInterface()
                        .upMicInfoSync("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomBean.getId(), position, userId);
                try {
                    Response<ResponseBody> response = requestBodyCall.execute();
                    // A 2xx reply only logs an analytics event. Seat state changes when the queue
                    // update arrives.
                    if (response.code() >= 200 && response.code() < 300) {
                        UMengEvent.getUMentEvent().UpMicUmeng(false, "", position, userId, String.valueOf(roomBean.getId()));
                    } else {
                        // The error body becomes a toast on the main thread.
                        semaphore.release();
                        showToast(HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));

                    }
                } catch (IOException e) {
                    semaphore.release();
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                // If interrupted while waiting, no request is sent and no permit is held.
                e.printStackTrace();
            }
        });
    }

    private void showSelfOptionMic(SeatBean seatBean, int position) {
        // The owner's seat menu. For an occupied seat, the target's role is fetched first in mode
        // 2 so item 3 can read set or remove manager.
        MicBean micBean = seatBean.getMicBean();
        RoomUser roomUser = seatBean.getRoomUser();
        // 首先获取用户是否是普通，管理，群主 根据这个判断是否展示后续信息
        String muteText = "";
        // The role reply relabels the sheet after it has opened.
        if (!EmptyUtils.isEmpty(roomUser)) {
            presenter.getUserRoleInfo(String.valueOf(roomUser.getId()), String.valueOf(roomBean.getId()), 2);
        }

        if (!EmptyUtils.isEmpty(micBean)) {
            if (micBean.isIs_mute()) {
                muteText = "开麦克风";
            } else {
                muteText = "禁麦克风";
            }
        } else {
            muteText = "禁麦克风";
        }
        String lockText = "";
        if (!EmptyUtils.isEmpty(micBean)) {
            if (micBean.isIs_lock()) {
                lockText = "解除封锁";
            } else {
                lockText = "封锁麦位";
            }
        } else {
            lockText = "封锁麦位";
        }

        // An empty seat offers moving someone there, locking and muting.
        if (roomUser == null) {
            String[] consulting = {"抱TA上麦", lockText, muteText};
            new AlertView.Builder().setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(consulting)
                    .setOnItemClickListener((o, i) -> {
                        switch (i) {
                            case 0:
                                showPushOneUpMicLayout(position);
                                break;
                            case 1:
                                takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                break;
                            case 2:
                                takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                break;
                        }

                    }).build()
                    .setCancelable(true).show();

        } else {
            // seatAlertView is kept so the role reply can relabel item 3.
            String[] consulting = {"送礼物", "查看资料", "抱TA下麦", "设为管理", muteText, lockText, "踢出", "拉黑"};
            seatAlertView = new AlertView.Builder().setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(consulting)
                    .setOnItemClickListener((o, i) -> {
                        switch (i) {
                            case 0:
                                showGiftLayout(roomUser.getId());
                                break;
                            case 1:
                                showMicUserLayout(roomUser.getId(), false);
                                break;
                            case 2:
                                takeOneDownMic(position, roomUser.getId() + "");
                                break;
                            case 3:
                                // Item 3 acts only when seatAlertView.getIdentity() is true.
                                // seatSetUserRole then adds or removes the manager based on
                                // currentSeatUserIsMamager.
                                if (seatAlertView.getIdentity()) {
                                    seatSetUserRole(roomUser.getId());
                                }
                                break;
                            case 4:
                                takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                break;
                            case 5:
                                takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                break;
                            case 6:
                                if (roomBean != null) {
                                    shotOutUser(roomBean.getYunxin_room_id(), roomUser.getId());
                                }
                                break;
                            case 7:
                                setRoomBlacklist(roomUser.getId());
                                break;
                        }

                    }).build().setCancelable(true);
            seatAlertView.show();


        }
    }

    private void showMicUserLayout(int userId, boolean isTrue) {
        // Opens a user card. isTrue marks the owner. The data is requested first, and the card
        // shows when userInfoCallBack gets it.
        if (EmptyUtils.isNotEmpty(roomBean)) {
            getUserInfos.getUserInfos(context, String.valueOf(userId), roomBean.getId(), isTrue);
            // Built once and shared with showMicUserToMessageLayout. The listener comes from
            // whichever method builds it first.
            if (userInfoPopupWindow == null) {
                userInfoPopupWindow = new UserInfoPopupWindow.Builder(context)
                        .setUserListener(new UserInfoPopupWindow.Builder.UserListener() {
                            @Override
                            public void report(int userId) {
                                userInfoPopupWindow.dismiss();
                                showReport(false, userId);
                            }

                            @Override
                            public void manager(int userId, String roomBeanId, String userName) {
                                showManager(userId, userRole.getRole(), userName);

                                userInfoPopupWindow.dismiss();
                            }

                            @Override
                            public void send_gift(int userId, String userName, String headPic) {
                                userInfoPopupWindow.dismiss();
                                showGiftLayout(userId, userName, headPic);
                            }

                            @Override
                            public void user_home(int userId, boolean isLocal) {
                                userInfoPopupWindow.dismiss();
                                startActivity(new Intent(context, UserDetailActivity.class)
                                        .putExtra("userId", userId)
                                        .putExtra("isOwner", isLocal));
                            }

                            @Override
                            public void user_chat(String userId) {
                                NimUIKit.startP2PSession(context, userId);
                                userInfoPopupWindow.dismiss();

                            }

                            @Override
                            public void user_focus(int userId, int state, boolean isOwner) {
                                switch (state) {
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
                            public void user_redPaper(int userId) {
                                showRedPager(userId);
                                userInfoPopupWindow.dismiss();

                            }

                            @Override
                            public void privater_chat(String userId) {
                                showKeyLayout(userId);
                                userInfoPopupWindow.dismiss();

                            }

                            @Override
                            public void cancel() {
                                setBackgroundAlpha(1);
                                userInfoPopupWindow.dismiss();

                            }
                        }).build();
                // Red packet rule: owners and managers see it for anyone but the owner, other
                // roles never see it, and an empty role follows the staff rule.
                if (EmptyUtils.isNotEmpty(userRole)) {
                    if (userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
                        if (userId != roomBean.getOwner()) {
                            userInfoPopupWindow.setShowRedPaper(true);
                        } else {
                            userInfoPopupWindow.setShowRedPaper(false);
                        }
                    } else {
                        userInfoPopupWindow.setShowRedPaper(false);
                    }
                } else {
                    if (userId != roomBean.getOwner()) {
                        userInfoPopupWindow.setShowRedPaper(true);
                    } else {
                        userInfoPopupWindow.setShowRedPaper(false);
                    }
                }

            }
            // Repeated on every call, since the card is reused across users.
            userInfoPopupWindow.setIsOwner(isTrue);
            if (EmptyUtils.isNotEmpty(userRole)) {
                if (userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
                    if (userId != roomBean.getOwner()) {
                        userInfoPopupWindow.setShowRedPaper(true);
                    } else {
                        userInfoPopupWindow.setShowRedPaper(false);
                    }

                } else {
                    userInfoPopupWindow.setShowRedPaper(false);
                }
            } else {
                if (userId != roomBean.getOwner()) {
                    userInfoPopupWindow.setShowRedPaper(true);
                } else {
                    userInfoPopupWindow.setShowRedPaper(false);
                }
            }
            // The loading dialog shows for up to 1500 ms.
            tipDialog.show();
            roomBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing())
                        tipDialog.dismiss();
                }
            }, 1500);
        }


    }

    private void showRedPager(int userId) {
        // Built once. Its only listener closes it.
        if (redPagerPopupWindow == null) {
            redPagerPopupWindow = new RedPagerPopupWindow.Builder(context)
                    .setGiveListener(new RedPagerPopupWindow.Builder.GiveListener() {
                        @Override
                        public void cancel() {
                            redPagerPopupWindow.dismiss();
                        }
                    }).build();
        }
        // -1 opens the red packet popup with no preselected user.
        if (userId != -1) {
            redPagerPopupWindow.setUserInfo(String.valueOf(userId));
        } else {
            redPagerPopupWindow.setUserInfo("");
        }

        redPagerPopupWindow.showAtLocation(roomBg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void focusRoom() {
        // Follow toggle on the owner: an empty relation follows and "following" unfollows. Any
        // other value, such as the initial "1" or "blacklist", does nothing.
        if (StringUtil.isEmpty(relation)) {
            //未关注 关注
            followUser(true, roomUserId, true);
        } else if ("following".equals(relation)) {
            //取消关注
            followUser(false, roomUserId, true);
        }
    }

    private void followUser(boolean isFollow, int userId, boolean isOwner) {
        // Unfollow sends the user id in a map body. Follow sends it directly.
        if (isFollow) {//关注
            presenter.postFollow(String.valueOf(userId), isOwner);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId + "");
            presenter.postUnFollow(map, isOwner);
        }

    }

    private void showMicUserDetail() {
        // Skipped after onDestroyView or while the activity is finishing. The card shows only if
        // it has been built.
        if (!isDestory) {
            if (!getActivity().isFinishing()) {
                tipDialog.dismiss();
                if (userInfoPopupWindow != null)
                    userInfoPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    //展示管理
    private void showManager(int userId, String userIdentity, String userName) {
        Log.e("角色", "显示显示+" + userName);

        // Staff extras on a user card: report, or blacklist in this room.
        String[] consulting = {"举报该用户", "加入黑名单"};
        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setOthers(consulting)
                .setOnItemClickListener((o, i) -> {
                    switch (i) {
                        case 0:
                            showReport(false, userId);
                            break;

                        case 1:
                            setRoomBlacklist(userId);
                            break;

                    }

                }).build()
                .setCancelable(true).show();

    }

    private void setRoomBlacklist(int userId) {
        // Adds the user to this room's blacklist.
        presenter.putRoomBlackList(String.valueOf(roomBean.getId()), String.valueOf(userId));
    }

    private void shotOutUser(String yunxin_room_id, int id) {
        // Kicks the user from the chat room by its chat room id.
        presenter.shotOffUser(yunxin_room_id, String.valueOf(id));
    }

    //收起键盘或者打开设置菜单
    public void onBackPressed() {
        // Back closes the input panel when it is open. Otherwise it opens the settings sheet.
        if (isPopupKey) {
            showInput(false);
            showBottom(false);
        } else {
            showSetting();
        }
    }

    private void showAllNumLayout(int numForPeople) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Built once. Each opening passes the count type, the local role, the room ids and the
            // seat map.
            if (onlineNumPopupWindow == null) {
                onlineNumPopupWindow = new OnlineNumPopupWindow.Builder(context)
                        .setShareListener(new OnlineNumPopupWindow.Builder.ShareListener() {
                            @Override
                            public void showMic(String userId) {
                                if (BaseUtils.Str2Num(userId) == roomBean.getOwner()) {
                                    showMicUserLayout(BaseUtils.Str2Num(userId), true);
                                } else {
                                    showMicUserLayout(BaseUtils.Str2Num(userId), false);
                                }
                                onlineNumPopupWindow.dismiss();
                            }


                            @Override
                            public void shareCancel() {
                                setBackgroundAlpha(1);
                                onlineNumPopupWindow.dismiss();
                            }
                        }).build();
            }
            setBackgroundAlpha(0.5f);
            // The list gets the local role and userForMicPosition along with the room ids.
            onlineNumPopupWindow.setData(numForPeople, userRole.getRole(), roomBean.getYunxin_room_id(), String.valueOf(roomBean.getId()), userForMicPosition);
            onlineNumPopupWindow.showAtLocation(roomBg, Gravity.TOP, 0, DpUtils.dip2px(140));
        }
    }

    /**
     * 房间麦位
     */
    private void showPushOneUpMicLayout(final int position) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Built once. Each opening passes the target seat, the local role, the room ids and
            // the seat map.
            if (pushOnMicSeatPopupWindow == null) {
                pushOnMicSeatPopupWindow = new PushOnMicSeatPopupWindow.Builder(context)
                        .setShareListener(new PushOnMicSeatPopupWindow.Builder.ShareListener() {
                            @Override
                            public void shareCancel() {
                                setBackgroundAlpha(1f);
                                pushOnMicSeatPopupWindow.dismiss();
                            }

                            @Override
                            public void pushOnMic(int position, String token, boolean downEmbrace) {
                                // A user who is already seated is moved: their current seat comes
                                // from userForMicPosition, with 1 as Str2Num's fallback, and
                                // downMicAndUpInfo moves them to position. Otherwise
                                // embraceOneUpMic seats them.
                                if (downEmbrace) {
                                    int seatPosition = BaseUtils.Str2Num(userForMicPosition.get(token), 1);
                                    if (roomBean != null) {
                                        presenter.downMicAndUpInfo(String.valueOf(roomBean.getId()), String.valueOf(seatPosition), token, position);
                                    }
                                } else {
                                    if (roomBean != null) {
                                        presenter.embraceOneUpMic(String.valueOf(roomBean.getId()), position, token);
                                    }
                                }
                                pushOnMicSeatPopupWindow.dismiss();
                            }

                        })
                        .build();
            }
            setBackgroundAlpha(0.5f);
            // setData carries the target seat so the choice in pushOnMic goes to the right seat.
            pushOnMicSeatPopupWindow.setData(position, userRole.getRole(), roomBean.getYunxin_room_id(), String.valueOf(roomBean.getId()), userForMicPosition);
            pushOnMicSeatPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
        }
    }

    // 输入法弹起
    private void showInput(boolean isShow) {
        // Only the show path toggles the keyboard. Hiding does nothing here.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 显示底部操作板
    private void showBottom(boolean show) {
        // Only records whether the input panel counts as open.
        if (show) {
            isPopupKey = true;
        } else {
            isPopupKey = false;
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Alpha below 1 dims the whole activity window. 1.0 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    // 支付结果返回
    private void payRestlt(int state) {
        String status = "";
        // State 0 is success and anything else failure. The result is signed and sent with the
        // stored transaction id.
        if (state == 0) {
            status = "success";
        } else {
            status = "fail";
        }
        // A TreeMap keeps keys sorted, so signing sees status before transaction_id.
        Map<String, String> mapHash = new TreeMap<>();
        mapHash.put("status", status);
        mapHash.put("transaction_id", Common.transaction_id);
        String sign = SignUtils.getSignStr(mapHash);
        presenter.postRechargeOk(Common.transaction_id, sign, status);
    }

    /**
     * 自定义消息
     */
    private void CustomMessage(ChatRoomMessage chatRoomMessage) {
        Log.e("RoomNewFragment", "自定义消息----CustomMessage-----0000000-------");
        // Custom attachment dispatch. The wealth level comes from the sender extension, else the
        // remote extension, else 1. Several branches need a remote extension and return early
        // without one.
        MsgAttachment attachment = chatRoomMessage.getAttachment();
        ChatRoomMessageExtension senderExtension = chatRoomMessage.getChatRoomMessageExtension();
        Map<String, Object> content = chatRoomMessage.getRemoteExtension();

        int wealth_class = 1;
        if (EmptyUtils.isNotEmpty(senderExtension) && EmptyUtils.isNotEmpty(senderExtension.getSenderExtension()) && EmptyUtils.isNotEmpty(senderExtension.getSenderExtension().get("wealth"))) {
            wealth_class = BaseUtils.Str2Num(senderExtension.getSenderExtension().get("wealth"), 1);
        } else if (content != null && content.containsKey("wealth")) {
            wealth_class = BaseUtils.Str2Num(content.get("wealth"), 1);
        }

        // Emoji: adds a type 1 line and shows the emoji on the listed seats.
        if (attachment instanceof EmojiAttachment) {
            EmojiAttachment emojiAttachment = (EmojiAttachment) attachment;
            EmojiMsgBean emojiMsgBean = emojiAttachment.getEmojiMsgBean();
            String micPosition = emojiMsgBean.getMicPosition();
            EmojiBean emojiBean = emojiMsgBean.getEmojiBean();
            // 消息评论区
            EmojiCommentBean emojiCommentBean = new EmojiCommentBean(1, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), emojiAttachment.getEmojiMsgBean());
            addMessage(emojiCommentBean);
            showMessageEmojiToMic(micPosition, emojiBean);
        } else if (attachment instanceof GiftAttachment) {
            // Gifts without a remote extension are dropped.
            if (EmptyUtils.isEmpty(content)) return;
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            String signature = (String) content.get("signature");
            String attach = giftAttachment.getAttach();
            giftAttachment.getId();
            int current_wealth_class = giftAttachment.getFrom_user().getProfile().getCurrent_wealth_class();

            // The two flags decide: both give per-recipient text lines plus an animation, either
            // one alone gives just that part, and neither gives nothing.
            boolean needDisplayAnimate = giftAttachment.getNeedDisplayAnimate();
            boolean needDisplayText = giftAttachment.getNeedDisplayText();
            Log.e("RoomNewFragment", "GiftAttachment--attach==" + attach);
            // 礼物公屏消息
            List<GiftCommentBean> giftDataList = new ArrayList<>();
            giftDataList.clear();

            // One type 2 line per recipient, so a gift to three users adds three lines.
            if (needDisplayAnimate && needDisplayText) {
                Log.e("RoomNewFragment", "动画、文字一起显示==11111");
                for (UserBean userBean : giftAttachment.getTo_users()) {
                    // 消息评论区
                    List<UserBean> userBeans = new ArrayList<>();
                    userBeans.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, current_wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftAttachment.getFrom_user(), userBeans, giftAttachment.getGift(), giftAttachment.getNumber(), "gift");
                    giftCommentBean.setPushType(giftAttachment.getPush_type());
                    addMessage(giftCommentBean);

                    giftDataList.add(giftCommentBean);
                }
                // Blind-box gifts animate only on the sender's own screen. Everything else plays
                // the normal animation and feeds the same lines to the effect in ll_gift_group.
                if (!StringUtil.isEmpty(giftAttachment.getPush_type()) && giftAttachment.getPush_type().equals("gift_blindbox")) {
                    if (giftAttachment.getFrom_user() != null && String.valueOf(giftAttachment.getFrom_user().getId()).equals(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))) {
                        // 显示开礼盒动画
                        showRandomGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());
                    }
                } else {
                    // 显示礼物动画
                    showGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());

                    if (brushAllGiftUtils != null) {
                        brushAllGiftUtils.setGiftDataList(giftDataList);
                    }
                }
            } else if (needDisplayAnimate && !needDisplayText) {
                // Animation only: no lines are added.
                Log.e("RoomNewFragment", "显示动画，不显示文字==222222");
                showGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());
            } else if (!needDisplayAnimate && needDisplayText) {
                // Text only: one line per recipient and no animation.
                Log.e("RoomNewFragment", "显示文字，不显示动画==333333");
                for (UserBean userBean : giftAttachment.getTo_users()) {
                    // 消息评论区
                    List<UserBean> userBeans = new ArrayList<>();
                    userBeans.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, current_wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftAttachment.getFrom_user(), userBeans, giftAttachment.getGift(), giftAttachment.getNumber(), "gift");
                    giftCommentBean.setPushType(giftAttachment.getPush_type());
                    addMessage(giftCommentBean);
                }
            }
        } else if (attachment instanceof MsgTextAttachment) {
            // Smash text messages need a remote extension.
            if (EmptyUtils.isEmpty(content)) return;
            MsgTextAttachment msgTextAttachment = (MsgTextAttachment) attachment;
            String signature = (String) content.get("signature");
            msgTextAttachment.getAttach();
            msgTextAttachment.getId();
            // A type 6 line holding the smash message and the lucky data.
            MsgCommentBean msgCommentBean = new MsgCommentBean(6, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), msgTextAttachment.getSmashMsgBean(), msgTextAttachment.getCustomLuckyBean());
            addMessage(msgCommentBean);
        } else if (attachment instanceof SmashEggAttachment) {
            // 房内砸蛋
            Log.e("RoomNewFragment", "自定义消息----SmashEggAttachment==砸蛋--333333333-------");
            // In-room smash results need a remote extension.
            if (EmptyUtils.isEmpty(content)) return;
            SmashEggAttachment smashEggAttachment = (SmashEggAttachment) attachment;
            String signature = (String) content.get("signature");
            smashEggAttachment.getAttach();
            smashEggAttachment.getId();

            CustomLuckyInRoomBean mCustomLuckyBean = smashEggAttachment.getCustomLuckyBean();
            // One type 16 line per prize won in this room.
            if (mCustomLuckyBean != null) {
                // 房内砸蛋通知
                List<PrizeInfo> prizeInfoList = mCustomLuckyBean.getPrize_info();

                Log.e("RoomNewFragment", "自定义消息----房内砸蛋、送礼推送----prizeInfoList.size()-----" + (prizeInfoList == null ? 0 : prizeInfoList.size()));
                if (prizeInfoList != null && prizeInfoList.size() > 0) {
                    // 打印公屏砸蛋房内礼物
                    for (PrizeInfo prizeInfo : prizeInfoList) {
                        // 消息评论区
                        SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), smashEggAttachment.getSmashMsgBean(), prizeInfo, mCustomLuckyBean.getUser_info(), "smash");
                        addMessage(smashEggCommentBean);
                    }
                }
            }
        } else if (attachment instanceof MicrophoneAttachment) {
            // Seat charm values arrive as a list, owner first, and are applied on the UI thread.
            MicrophoneAttachment micAttachment = (MicrophoneAttachment) attachment;
            updateRoomSeatCharm(micAttachment.getMicrophone());
        } else if (attachment instanceof GoodsDressAttachment) {
            // Dress changes: headdress on a seat, or a ride animation.
            GoodsDressAttachment goodsDressAttachment = (GoodsDressAttachment) attachment;
            GoodsDressBean goodsDressBean = goodsDressAttachment.getGoods();
            // 判断消息类型----判断更新当前房间使用道具商品
            GoodsInfoBean infoBean = goodsDressBean.getGoods_info();
            String type = infoBean.getGoods_type();
            // Headdress is set or cleared on the seat at position, and the seat item is refreshed.
            if (type.equals("headdress")) {
                int position = goodsDressBean.getPosition();
                if (goodsDressBean.isDress_up()) {
                    seatBeans.get(position - 1).setGoodsInfoBean(infoBean);
                } else {
                    seatBeans.get(position - 1).setGoodsInfoBean(null);
                }
                roomSeatAdapter.notifyItemChanged(seatBeans.get(position - 1).getRoomUser().getPosition() - 1);
            }
            // A ride whose URL contains "svga" plays through the gift animator.
            if (type.equals("ride")) {
                if (infoBean.getUrl().contains("svga")) {
                    // 添加座驾动画数据
                    List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
                    giftAnimBeans.clear();
                    GiftBean bean = new GiftBean();
                    bean.setAnimate_type("svga");
                    bean.setName(infoBean.getName());
                    bean.setUrl(infoBean.getUrl());
                    int[] info = new int[2];
                    // The ride animation starts at window position 0,0 with a count of 1.
                    GiftAnimBean animBean = new GiftAnimBean(info[0], info[1], bean, 1);
                    giftAnimBeans.add(animBean);
                    giftUtils.setAnim(giftAnimBeans);
                }
            }
        } else if (attachment instanceof ClearChatTextAttachment) {
            // 清空聊天消息
            clearChatMsg();
        } else if (attachment instanceof TarotAttachment) {
            // 塔罗牌，以勋章的格式显示在公屏上
            TarotAttachment tarotAttachment = (TarotAttachment) attachment;
            // Tarot results show as a type 18 line carrying the medal data.
            if (EmptyUtils.isNotEmpty(tarotAttachment.getTarot())) {
                TarotPushBean pushBean = tarotAttachment.getTarot();

                CommTextMsgBean commTextMsgBean = new CommTextMsgBean(18, 0, "", "");
                commTextMsgBean.setMedalInfo(pushBean);
                commTextMsgBean.setMsgType("tarot");
                addMessage(commTextMsgBean);
            }
        } else if (attachment instanceof GiftRoomAttachment) {
            // 送礼大小全服
            Log.e("RoomNewFragment", "自定义消息----SmashEggAttachment==送礼大小全服--77777777-------");
            // Server-wide gift pushes need a remote extension.
            if (EmptyUtils.isEmpty(content)) return;
            GiftRoomAttachment giftRoomAttachment = (GiftRoomAttachment) attachment;
            AllServiceGiftBean giftRoomBean = giftRoomAttachment.getGiftRoomBean();
            Log.e("RoomNewFragment1", "打印内容为:  " + giftRoomBean.getPush_type());
            Log.e("RoomNewFragment1", "打印内容为:  " + new Gson().toJson(giftRoomBean));
            // "big_gift" shows the big popup unless the room is minimized. "little_gift" joins the
            // small banner queue except in rooms tagged "girls".
            if (giftRoomBean.getPush_type().equals("big_gift")) {//大全服
                Log.e("送礼弹窗", "RoomNewAcitvity");
                if (!isMiniState) {
                    if (informPopupWindow != null) {
                        informPopupWindow.dismiss();
                    }
                    showAllServicePopupWindow("gift", giftRoomBean, null);
                }
            } else if (giftRoomBean.getPush_type().equals("little_gift")) {//小全服
                // Small banners attach to the first child of the current activity's content view.
                if (roomBean != null) {
                    if (!roomBean.getTag().equals("girls")) {
                        smallAllServiceUtils.initConstraintLayout((ConstraintLayout) ((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0));
                        smallAllServiceUtils.addGiftDataToQueue(giftRoomBean);
                    }
                }
            }
            // Every server-wide gift is forwarded to the main activity through EventBus.
            MessageEvent messageEvent = new MessageEvent("SEND_GIFT_TO_MAINACTIVITY", giftRoomAttachment);
            EventBus.getDefault().post(messageEvent);

            // Then one "pushGift" line per recipient, with the source room attached.
            List<UserBean> userBeans = giftRoomBean.getTo_user();
            if (userBeans != null && userBeans.size() > 0) {
                for (UserBean userBean : userBeans) {
                    // 消息评论区
                    List<UserBean> userBeans2 = new ArrayList<>();
                    userBeans2.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftRoomBean.getFrom_user(), userBeans2, giftRoomBean.getGift(), giftRoomBean.getNumber(), "pushGift");
                    giftCommentBean.setRoomBean(giftRoomBean.getRoom());
                    giftCommentBean.setPushType(giftRoomBean.getPush_type());
                    addMessage(giftCommentBean);
                }
            }
        } else if (attachment instanceof RoomSmashEggAttachment) {
            // 砸蛋大小全服
            Log.e("RoomNewFragment", "自定义消息----RoomSmashEggAttachment==砸蛋大小全服--88888888-------");
            // Server-wide smash pushes need a remote extension.
            if (EmptyUtils.isEmpty(content)) return;

            RoomSmashEggAttachment roomSmashEggAttachment = (RoomSmashEggAttachment) attachment;
            CustomLuckyInRoomBean mCustomLuckyBean = roomSmashEggAttachment.getCustomLuckyBean();

            RoomBean room_info = mCustomLuckyBean.getRoom_info();
            if (roomBean != null) {
                // Results from this same room are ignored. Others add lines and banners.
                if (room_info.getId() != roomBean.getId()) {

                    SmashMsgBean msgBean = null;
                    // "little_lucky": each prize adds a line and a small banner. Any other type
                    // uses only the first prize, for the big popup and one line.
                    if (mCustomLuckyBean.getPush_type().equals("little_lucky")) {

                        // The shared prizeInfoList field is cleared each time.
                        prizeInfoList.clear();
                        if (mCustomLuckyBean.getPrize_info().size() > 0) {
                            for (PrizeInfo info : mCustomLuckyBean.getPrize_info()) {
                                // 显示砸蛋全服通知
                                info.setUserBean(mCustomLuckyBean.getUser_info());
                                info.setRoomId(mCustomLuckyBean.getRoom_info().getId());
                                // 保存公屏用户砸蛋的奖品提示
                                msgBean = new SmashMsgBean(info.getMsg(), String.valueOf(mCustomLuckyBean.getUser_info().getId()));

                                // 消息评论区
                                SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, 0, chatRoomMessage.getFromAccount(), null, msgBean, info, mCustomLuckyBean.getUser_info(), "pushSmash");
                                smashEggCommentBean.setRoomBean(room_info);
                                addMessage(smashEggCommentBean);
                                // 砸蛋进入小全服队列中执行
                                if (roomBean != null) {
                                    if (!roomBean.getTag().equals("girls")) {
                                        smallAllServiceUtils.initConstraintLayout((ConstraintLayout) ((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0));
                                        smallAllServiceUtils.addDataToQueue(info);
                                    }
                                }
                            }
                        }
                    } else {
                        // 大型砸蛋
                        BigServiceLuckyBean bigServiceLuckyBean = new BigServiceLuckyBean();
                        bigServiceLuckyBean.setUser_info(mCustomLuckyBean.getUser_info());
                        bigServiceLuckyBean.setRoom_info(mCustomLuckyBean.getRoom_info());
                        // With no prizes, nothing is shown and msgBean stays null.
                        List<PrizeInfo> prizeInfos = mCustomLuckyBean.getPrize_info();
                        if (prizeInfos != null && prizeInfos.size() > 0) {
                            PrizeInfo info = prizeInfos.get(0);
                            bigServiceLuckyBean.setPrize_info(info);
                            Log.e("送礼弹窗", "RoomNewAcitvity砸蛋");

                            // The big popup is skipped while minimized. The line is still added.
                            if (!isMiniState) {
                                if (informPopupWindow != null)
                                    informPopupWindow.dismiss();
                                showAllServicePopupWindow("lucky", null, bigServiceLuckyBean);
                            }

                            // 保存公屏用户砸蛋的奖品提示
                            msgBean = new SmashMsgBean(info.getMsg(), String.valueOf(bigServiceLuckyBean.getUser_info().getId()));

                            // 消息评论区
                            SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, 0, chatRoomMessage.getFromAccount(), null, msgBean, info, bigServiceLuckyBean.getUser_info(), "pushSmash");
                            smashEggCommentBean.setRoomBean(room_info);
                            addMessage(smashEggCommentBean);
                        }
                    }


                    // Forwards the last built message, or null when none was built, together with
                    // the attachment to the main activity.
                    MessageEvent messageEvent = new MessageEvent("SEND_LUCKY_TO_MAINACTIVITY", msgBean, roomSmashEggAttachment);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    }

    /**
     * 更新麦位魅力值
     */
    private void updateRoomSeatCharm(List<MicrophoneBean> microphoneList) {
        // Runs on the UI thread. With more than one entry, the first is the owner's charm and the
        // rest are seat values in seat order.
        getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                List<MicrophoneBean> list = new ArrayList<>();
                list.clear();
                list.addAll(microphoneList);


                // A single-entry list is not split, so its entry is taken as seat 1.
                if (microphoneList.size() > 1) {
                    MicrophoneBean microphoneBean = microphoneList.get(0);
                    roomSeat.setCharmCount(String.valueOf(microphoneBean.getCharm()));
                    list.remove(microphoneBean);
                }
                Log.e("RoomNewFragment","microphoneList.size()==="+microphoneList.size());

                // An 8-seat room reads 8 entries. Any other size reads 4.
                if (seatBeans.size() == 8) {
                    initializeMicrophone(8,list);
                }else {
                    initializeMicrophone(4,list);
                }
            }
        });
    }

    private void initializeMicrophone(int size, List<MicrophoneBean> list) {
        // Only occupied seats with positive charm are updated. The item refreshed is the user's
        // stored position − 1, or 0 for position 0.
        for (int i = 0; i < size; i++) {
            if (seatBeans.get(i).getRoomUser() != null) {
                MicrophoneBean microphoneBean = list.get(i);
                if (microphoneBean.getCharm() > 0) {
                    seatBeans.get(i).setMicrophoneBean(microphoneBean);

                    // Position 0 refreshes item 0, the same index used for seat 1.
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
        // Posted through roomBg so the popup is handled on the UI thread.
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
                            // The room is left first, then ALL_SERVICE_ID names the room to open.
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

    private void showGiftAnim(List<UserBean> targets, GiftBean giftBean, int freeGift) {
        // Builds one animation per target at that target's seat.
        if (roomBean == null || targets == null || targets.size() == 0){ return;}
        List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
        for (UserBean user : targets) {
            RoomSeatView location = getMicViewForUserId(user.getId() + "");
            // Non-"frame" gifts add a single animation at the owner seat and stop, however many
            // targets there are.
            if (!giftBean.getAnimate_type().equals("frame")) {
                int[] windowXY = new int[2];
                roomSeat.getLocationInWindow(windowXY);
                giftAnimBeans.add(new GiftAnimBean(windowXY[0],windowXY[1],giftBean,freeGift));
                break;
            }
            else {
                if (EmptyUtils.isNotEmpty(location)) {
                    int[] windowXY = new int[2];
                    location.getLocationInWindow(windowXY);
                    giftAnimBeans.add(new GiftAnimBean(windowXY[0],windowXY[1],giftBean,freeGift));
                } else {
                    // A frame gift to someone without a seat view plays at the owner seat only
                    // when that someone is the owner. Other such targets are skipped.
                    if (user.getId() == roomBean.getOwner()) {
                        int[] windowXY = new int[2];
                        roomSeat.getLocationInWindow(windowXY);
                        giftAnimBeans.add(new GiftAnimBean(windowXY[0],windowXY[1],giftBean,freeGift));
                    }
                }
            }
        }
        giftUtils.setAnim(giftAnimBeans);
    }

    private void showRandomGiftAnim(List<UserBean> targets, GiftBean giftBean, int freeGift) {
        // Same placement as frame gifts, but handed to setRandomAnim.
        if (roomBean == null || targets == null || targets.size() == 0){ return; }
        List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
        for (UserBean user : targets) {
            RoomSeatView location = getMicViewForUserId(user.getId() + "");
            if (EmptyUtils.isNotEmpty(location)) {
                int[] windowXY = new int[2];
                location.getLocationInWindow(windowXY);
                giftAnimBeans.add(new GiftAnimBean(windowXY[0],windowXY[1],giftBean,freeGift));
            }
            else {
                if (user.getId() == roomBean.getOwner()) {
                    int[] windowXY = new int[2];
                    roomSeat.getLocationInWindow(windowXY);
                    giftAnimBeans.add(new GiftAnimBean(windowXY[0],windowXY[1],giftBean,freeGift));
                }
            }
        }
        // An empty list still reaches setRandomAnim.
        giftUtils.setRandomAnim(giftAnimBeans);
    }

    private RoomSeatView getMicViewForUserId(String UserId) {
        // Seat number N maps to grid child N − 1. An unknown user, a missing child or a missing
        // view gives null.
        String seatPosition = userForMicPosition.get(UserId);
        if (!EmptyUtils.isEmpty(seatPosition) && roomSeatRecycleView != null) {
            // Str2Num falls back to 1 here, so an unparsable seat reads child 0.
            ConstraintLayout seatItem = (ConstraintLayout) roomSeatRecycleView.getChildAt(BaseUtils.Str2Num(seatPosition, 1) - 1);
            if (seatItem != null) {
                RoomSeatView seatView = seatItem.findViewById(R.id.roomSeatView);
                if (!EmptyUtils.isEmpty(seatView)) { return seatView; }
            }
        }
        return null;
    }

    private void NotificationChange(NotificationType type, MsgAttachment attachment, ChatRoomMessage chatRoomMessage) {
        // Room notifications. Entry and exit move the online count, queue changes update seats, an
        // info update refetches the room, mute notifications flip chat, and manager changes update
        // the local role.
        LogUtils.Loge(type+"   type");
        ChatRoomNotificationAttachment chatRoomNotificationAttachment = (ChatRoomNotificationAttachment) attachment;
        ChatRoomMessageExtension chatRoomMessageExtension = chatRoomMessage.getChatRoomMessageExtension();
        Map<String, Object> remoteExtension = chatRoomMessage.getRemoteExtension();
        int wealth = 1;
        Map<String, Object> extension = chatRoomNotificationAttachment.getExtension();
        String robotType = null;
        // An extension "type" of "robot" marks robot entries, which get no entry line.
        if(extension!=null){
            robotType = (String) extension.get("type");
            Log.e("RoomNewFragment","NotificationChange---robotType==="+robotType);
        }
        // Wealth comes from the sender extension, else the remote extension, else 1.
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
                // Each entry adds 10 to the shown count and each exit removes 10, robots included.
                onlineNum.getAndAdd(10);
                showOnline();
                // Each entrant other than the owner goes to muteIntoRoomUser with true.
                muteIntoRoomUser(chatRoomNotificationAttachment.getTargets());
                break;
            case ChatRoomMemberExit:
                onlineNum.getAndAdd(-10);
                // The owner leaving sets the owner seat offline.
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
                // Batch changes are handled only as partial clears. Each cleared key leaves its
                // seat.
                if (attachment instanceof ChatRoomPartClearAttachment) { roomMicQueueChange((ChatRoomPartClearAttachment) attachment); }
                break;
            case ChatRoomInfoUpdated:
                // The reply arrives in fetchRoomInfoSuccess.
                getRoomInfo();
                break;
            case ChatRoomRoomMuted:
                addMessage(new UserInCommentBean(8, wealth, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) attachment)));
                // Muted: a type 8 line, then the chat hint updates.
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
                // Only the local user's own promotion changes userRole to manager.
                for (String target : chatRoomNotificationAttachment.getTargets()) {
                    if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(target)) {
                        userRole.setRole("manager");
                        initRoomMute();
                    }
                }
                break;
            case ChatRoomManagerRemove:
                // Only the local user's own demotion clears the role to an empty string.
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
        // Joins target ids with commas, for example ["7","9"] gives "7,9". The result is empty
        // when the target nick list is null.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> targets = messages.getTargets();
        if (messages.getTargetNicks() != null) {
            for (int i = 0; i < targets.size(); i++) {
                stringBuilder.append(targets.get(i));
                stringBuilder.append(",");
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    private void getUserInfoById(int type, String userId, String fromAccount, String fromNick, NameMsgBean nameMsgBean) {
        // An empty id sends nothing.
        if (TextUtils.isEmpty(userId)) { return; }
        presenter.getUserInfoRoom(type, userId, fromAccount, fromNick, nameMsgBean);
    }

    /**
     * The reply arrives in fetchRoomInfoSuccess.
     */
    private void getRoomInfo() { presenter.fetchRoomInfo(roomBean.getYunxin_room_id()); }

    /**
     * The background image loads into transparentBg.
     */
    private void setRoomBg(String url) { GlideUtils.getGlideUtils().glideLoadToUrlNormal(url,transparentBg); }

    private void roomMicQueueChange(ChatRoomPartClearAttachment mChatRoomPartClearAttachment) {
        // Each map entry is a queue key with its user JSON. Each one leaves its seat.
        Map<String, String> contentMap = mChatRoomPartClearAttachment.getContentMap();
        for (Map.Entry<String, String> entry : contentMap.entrySet()) { delMicUser(entry.getKey(), entry.getValue()); }
    }

    // 只进房间静音
    private void muteIntoRoomUser(ArrayList<String> targets) {
        // Every id except the owner's is parsed as an int and passed to the audio room with mute
        // true.
        for (String s : targets) {
            if (!Objects.equals(s, String.valueOf(roomBean.getOwner()))) {
                LogUtils.Loge("静音   "+s);
                if (EmptyUtils.isNotEmpty(mixRoom)) { mixRoom.getAgoraRoom().muteIntoRoomUser(true, Integer.parseInt(s)); }
            } else {
                LogUtils.Loge("nonono   静音   "+s);
            }
        }
    }

    /**
     * Passes one user's mute state to the audio room, when there is one.
     */
    private void muteIntoRoomUser(boolean isMute,int id) { if (mixRoom != null) mixRoom.getAgoraRoom().muteIntoRoomUser(isMute,id); }

    private void userAddRoom(ChatRoomMessage chatRoomMessage) {

        // Entry line. Users whose wealth level is above the room's VIP level also get the entry
        // banner (mode 7). The owner entering sets the owner seat online.
        ChatRoomMessageExtension chatRoomMessageExtension = chatRoomMessage.getChatRoomMessageExtension();
        int wealth = 1;
        // Missing extension data leaves wealth at 1.
        try { wealth = BaseUtils.Str2Num(chatRoomMessageExtension.getSenderExtension().get("wealth"),1); }
        catch (Exception e) { }
        // The banner target is the notification's target ids joined by getIds.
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
        String dayText = "";
        // Day wording: none, "0" or "1" gives "entered the room", "2" gives "came", and otherwise,
        // for example, "5" gives "came 5 days in a row".
        if (TextUtils.isEmpty(getEnterDay)||getEnterDay.equals("1")||getEnterDay.equals("0")){
            dayText = "进入了房间";
        }else if (getEnterDay.equals("2")){
            dayText = "来了";
        }else {
            dayText = "连续" + getEnterDay + "天来了";
        }
        messageMsg.getMsg().setDayNum(dayText);
        addMessage(messageMsg);
    }

    private void updateOwnerOnline() {
        // Skipped when the view is not bound.
        if (EmptyUtils.isNotEmpty(roomSeat)) { roomSeat.setOwnerStatus(room_is_online); }
    }

    private void micChance(ChatRoomQueueChangeAttachment mChatRoomQueueChangeAttachment) {
        LogUtils.Loge(mChatRoomQueueChangeAttachment.getKey()+"   "+mChatRoomQueueChangeAttachment.getContent()+"   "+mChatRoomQueueChangeAttachment.getChatRoomQueueChangeType());
        // OFFER puts a status or a user on a seat and POLL takes a user off. Other change types
        // are ignored.
        switch (mChatRoomQueueChangeAttachment.getChatRoomQueueChangeType()) {
            case OFFER: addMicUser(mChatRoomQueueChangeAttachment.getKey(), mChatRoomQueueChangeAttachment.getContent()); break;
            case POLL: delMicUser(mChatRoomQueueChangeAttachment.getKey(), mChatRoomQueueChangeAttachment.getContent()); break;
            default: break;
        }
    }

    private void delMicUser(String key, String content) {
        // Seat leave. When the leaver is the local user, the audio role, seat number, emoji
        // buttons and staff mute reset first. Any exception, such as bad JSON or a bad seat index,
        // is swallowed.
        LogUtils.Loge("下麦成功  "+key);
        StatusBean statusBean = StatusUtils.getStatusBean(key);
        RoomUser roomUser = new Gson().fromJson(content, RoomUser.class);
        int position = statusBean.getId();
        try {
            if (roomUser.getId() == userBean.getId()) {
                changeUserRole(false);
                myMicPosition = -1;
                isShowEmoji(false,false);
                micOwnerMute = false;
                initMicMute();
            }
            // The leaver is dropped from the seat map.
            userForMicPosition.remove(String.valueOf(roomUser.getId()));
            // The leaver is passed to the audio room with mute true.
            muteIntoRoomUser(true, roomUser.getId());
            SeatBean seatBean = seatBeans.get(position -1);
            if (seatBean.getMicrophoneBean() != null) {
                seatBean.getMicrophoneBean().setCharm(0);
            }
            // The seat keeps its MicBean (lock and mute) but loses its user, charm and dress.
            seatBean.setGoodsInfoBean(null);
            seatBean.setRoomUser(null);
            roomSeatAdapter.notifyItemChanged(position -1);
            // Gift and emoji targets are rebuilt with the owner selected.
            getAllMicUser(-1,0);
            addUpMicMsg(roomUser.getName(),"delMic");
        } catch (Exception ignored) { }
    }

    private void initMicMute() {
        // Staff mute wins over the local choice. Otherwise the mic and its icon follow
        // micSelfMute.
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
        // currentSeatUserIsMamager comes from the mode 2 role reply.
        if (currentSeatUserIsMamager) { unManagerList(user_id); }
        else { setManager(user_id); }
    }

    /**
     * Adds the user as a room manager.
     */
    private void setManager(int user_id) { presenter.putRoomManage(String.valueOf(roomBean.getId()),String.valueOf(user_id)); }

    private void unManagerList(int user_id) {
        // Removal sends the user id in a map body.
        Map<String,String> param = new HashMap<>();
        param.put("user_id", user_id + "");
        presenter.deleteRoomManage(String.valueOf(roomBean.getId()),param);
    }

    private void getMicInfo() {
        // Loads the whole seat queue after entry. Each key names a seat id and a kind: "status"
        // holds lock and mute, "user" holds the seated user. Id 0 shares index 0.
        NIMClient.getService(ChatRoomService.class).fetchQueue(roomBean.getYunxin_room_id()).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> param) {
                SeatBean seatBean;
                for (Entry<String, String> entry : param) {
                    StatusBean statusBean = StatusUtils.getStatusBean(entry.key);
                    // Seat ids are 1-based. Id 0 shares index 0 with seat 1.
                    if (statusBean.getId() == 0) { seatBean = seatBeans.get(0); }
                    else { seatBean = seatBeans.get(statusBean.getId() - 1); }
                    switch (Objects.requireNonNull(statusBean).getStatus()) {
                        case "status":
                            MicBean micBean = new Gson().fromJson(entry.value, MicBean.class);
                            seatBean.setMicBean(micBean);
                            break;
                        case "user":
                            RoomUser roomUser = new Gson().fromJson(entry.value, RoomUser.class);
                            // The seat number is stored on the user, since initMic and charm
                            // updates read it.
                            roomUser.setPosition(statusBean.getId());
                            seatBean.setRoomUser(roomUser);
                            break;
                        default: break;
                    }
                    // The updated bean is written back at the same index.
                    if (statusBean.getId() == 0) { seatBeans.set(0,seatBean); }
                    else { seatBeans.set(statusBean.getId() - 1, seatBean); }
                }
                // The seat map and charm are set first, then the role and owner data are loaded.
                initMic();
                initData();
            }

            @Override
            public void onFailed(int code) { }

            @Override
            public void onException(Throwable exception) { }
        });
    }

    /**
     * 初始化座位数据
     */
    private void initMic() {
        // Rebuilds userForMicPosition from the seated users.
        for (SeatBean seat : seatBeans) {
            RoomUser roomUser = seat.getRoomUser();
            if (roomUser != null) {
                userForMicPosition.put(String.valueOf(roomUser.getId()), String.valueOf(roomUser.getPosition()));
            }
        }
        // Charm info comes from the room load, not from the queue.
        if (roomBean.getMicrophone_info() != null) {
            List<MicrophoneBean> microphone_info = roomBean.getMicrophone_info();
            // The charm list holds at most 9 entries, owner first.
            if (microphone_info.size() <= 9) {
                List<MicrophoneBean> list = new ArrayList<>();
                list.clear();
                list.addAll(microphone_info);
                // With a single entry the list is not split, and index 0 goes to seat 1.
                if (microphone_info.size() > 1) {
                    MicrophoneBean remove = microphone_info.get(0);
                    roomSeat.setCharmCount(String.valueOf(remove.getCharm()));
                    list.remove(remove);
                }
                int size = seatBeans.size();
                // Occupied seats take their entry and, when present, its dress.
                for (int i = 0; i < size; i++) {
                    if (seatBeans.get(i).getRoomUser() != null) {
                        seatBeans.get(i).setMicrophoneBean(list.get(i));
                        if (list.get(i).getGoods() != null) {
                            seatBeans.get(i).setGoodsInfoBean(list.get(i).getGoods());
                        }
                    } else {
                        // Empty seats take an entry with charm set to 0.
                        MicrophoneBean microphoneBean = list.get(i);
                        microphoneBean.setCharm(0);
                        seatBeans.get(i).setMicrophoneBean(microphoneBean);
                        // 4-seat rooms give empty seats a default headwear by index.
                        if (size == 4) {
                            seatBeans.get(i).setHeadWear(Common.headWearData[i]);
                        }
                    }
                }

            }
        }

        // A full refresh after all seats change.
        roomSeatAdapter.notifyDataSetChanged();
    }

    private void isShowEmoji(boolean isMic, boolean isInitView) {
        // The emoji and mic buttons show only for a speaker.
        roomEmoji.setVisibility(isMic ? View.VISIBLE : View.GONE);
        roomMic.setVisibility(isMic ? View.VISIBLE : View.GONE);

        // Skipped on the first call from init.
        if (!isInitView) checkDownMicIsManagerShowMore(isMic);
    }

    // 判断显示管理分隔线还是普通分隔线
    private void checkDownMicIsManagerShowMore(boolean isMic) {
        // On a seat, users who are neither owner nor manager see the general line and staff see
        // the manager line. Off a seat, the general line shows. The leave-seat button is hidden in
        // every case.
        if (isMic) {
            // 不是管理员
            if (EmptyUtils.isNotEmpty(userRole) && !userRole.getRole().equals("owner")
                    && !userRole.getRole().equals("manager")) {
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
        // An empty announcement, or one whose title and content are both empty, shows the
        // no-notice text.
        if (EmptyUtils.isEmpty(announcement)) {
            roomNoticeBg.setText(getString(R.string.no_notice));
        } else {
            RoomNoticeBean roomNoticeBean = RoomNoticeUtils.getRoomNoticeBean(announcement);
            // The title is shown in the header bar.
            if (roomNoticeBean.getContent().equals("") && roomNoticeBean.getTitle().equals("")) {
                roomNoticeBg.setText(getString(R.string.no_notice));
            } else {
                roomNoticeBg.setText(roomNoticeBean.getTitle());
                // A notice that differs from the stored one, compared with Objects.equals, adds a
                // type 3 line, updates roomBean and is stored. Repeats add nothing.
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

    //添加公屏信息
    private synchronized void addMessage(CommentShowBean commentShowBean) {
        // Keeps the list bounded: past MAX_MESSAGE_COUNT items it removes from the front until
        // half remain. For example, at 201 items, 101 are removed, leaving 100, and the new item
        // makes 101.
        if (roomNewMessageAdapter.getItemCount() > MAX_MESSAGE_COUNT) {
            while (commentShowBeans.size() > MAX_MESSAGE_COUNT / 2) {
                remove(0);
            }
        }
        // The new item is added after any trimming.
        commentShowBeans.add(commentShowBean);
        // When scrolled up, only the hint shows. Otherwise the list follows new items, and the
        // hint hides for the local user's own messages.
        if (isOnScrolledUp) {//列表是否向上滚动，已经查看历史消息
            // 有新消息显示
            haveNewMsgTv.setVisibility(View.VISIBLE);
        } else {
            // 我的新消息自动滚动
            if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals(commentShowBean.getId())) {
                //是自己发的消息 隐藏消息提示
                if (EmptyUtils.isNotEmpty(haveNewMsgTv)) {
                    haveNewMsgTv.setVisibility(View.GONE);
                }
            }
            if (EmptyUtils.isNotEmpty(roomComentList) && EmptyUtils.isNotEmpty(commentShowBeans)) {
                // Scrolls to size, one past the last index.
                roomComentList.smoothScrollToPosition(commentShowBeans.size());
            }
        }
        // Any trimming was already reported by remove(); the new item is reported as inserted.
        roomNewMessageAdapter.notifyItemInserted(commentShowBeans.size() - 1);
    }

    public void remove(int pos) {
        // Reports the removal and the shift of later items. For example, removing 0 from 201 items
        // leaves 200 and marks the range from 0 with 200 items as changed.
        commentShowBeans.remove(pos);
        //告知列表移除pos位置的数据
        roomNewMessageAdapter.notifyItemRemoved(pos);
        // When the last item was removed, no range needs updating.
        if (pos != commentShowBeans.size()) {
            //告知列表，后面的数据已经发生了变化, 位置改变
            roomNewMessageAdapter.notifyItemRangeChanged(pos, commentShowBeans.size() - pos);
        }
    }

    //麦位用户状态变化 status_id:麦位状态   user_info：用户信息
    public synchronized void addMicUser(String status_id, String user_info) {
        // Queue OFFER handler. The key gives the seat id and kind, and the content is MicBean or
        // RoomUser JSON.
        StatusBean statusBean = StatusUtils.getStatusBean(status_id);
        LogUtils.Loge("麦位变化  " + status_id + "   " + user_info);
        // A key that does not parse is ignored.
        if (EmptyUtils.isEmpty(statusBean)) return;

        // One analytics event per offer.
        MobclickAgent.onEvent(context, "up_mic");
        SeatBean seatBean;
        // Id 0 shares index 0 with seat 1.
        if (statusBean.getId() == 0)
            seatBean = seatBeans.get(0);
        else
            seatBean = seatBeans.get(statusBean.getId() - 1);

        String status = statusBean.getStatus();
        switch (status) {
            case "status": // 麦上状态刷新
                // The status JSON replaces the seat's MicBean.
                MicBean micBean = new Gson().fromJson(user_info, MicBean.class);
                seatBean.setMicBean(micBean);
                //myMicPosition拿到的是自己的麦位数据
                if (myMicPosition == statusBean.getId()) {
                    // Status changes on the local user's own seat apply staff mute at once.
                    this.micOwnerMute = micBean.isIs_mute();
                    initMicMute();
                }
                break;
            case "user":  // 用户上麦
                // If the seat currently shows the local user, delMicUser runs first with the same
                // key and content.
                if (seatBean.getRoomUser() != null) {
                    if (seatBean.getRoomUser().getId() == userBean.getId()) {//判断是自己
                        delMicUser(status_id, user_info);
                    }
                }
                // 上麦用户数据
                RoomUser userInfo = new Gson().fromJson(user_info, RoomUser.class);
                // The seat number is stored on the new user.
                userInfo.setPosition(statusBean.getId());

                // The seat map is updated before the user is stored on the seat.
                userForMicPosition.put(String.valueOf(userInfo.getId()), String.valueOf(statusBean.getId()));
                if (userInfo.getId() == userBean.getId()) {// 是自己上麦
                    // The local user's seat number is recorded.
                    myMicPosition = statusBean.getId();
                    // Releases the permit taken in takeOneUpMic.
                    semaphore.release();
                    // A new speaker starts with their own mic muted.
                    micSelfMute = true;
                    //上麦改变为连麦，底下要显示麦克风表情
                    changeUserRole(true);
                    // A new audio token is requested after becoming a broadcaster.
                    mixRoom.getAgoraRoom().getNewAgoraToken();
                    isShowEmoji(true, false);//显示麦克风表情
                    // The seat's staff mute carries over, with a toast when set.
                    if (seatBean.getMicBean() != null) {
                        this.micOwnerMute = seatBean.getMicBean().isIs_mute();
                        if (micOwnerMute) {
                            MyToastUtil.showMyToast(context, "此麦位被管理员静音");
                        }
                    }
                    initMicMute();
                }
                // A newly seated user starts at charm 0.
                if (seatBean.getMicrophoneBean() != null) {
                    seatBean.getMicrophoneBean().setCharm(0);
                }
                // The new user is stored on the seat.
                seatBean.setRoomUser(userInfo);
                // 开启麦克风
                muteIntoRoomUser(false, userInfo.getId());
                // 增加上麦信息
                addAttentionOrShareInfo("share");
                // Seating adds a share prompt and a seat-change line.
                addUpMicMsg(userInfo.getName(), "addMic");
                break;
        }
        // Id 0 refreshes item 0, otherwise id − 1.
        if (statusBean.getId() == 0)
            roomSeatAdapter.notifyItemChanged(0); // 刷新特殊麦
        else
            roomSeatAdapter.notifyItemChanged(statusBean.getId() - 1);
        // Targets are rebuilt with the owner selected.
        getAllMicUser(-1, 0);
    }

    // 添加上下麦信息
    private void addUpMicMsg(String name, String type) {
        // A type 18 line. The type "addMic" or "delMic" picks the wording.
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
        // Only an open card is updated.
        String relationship = relationshipBean.getRelationship();
        if (userInfoPopupWindow != null) {
            userInfoPopupWindow.setUserRelatipnship(relationship);
        }
    }

    //初始化角色结构
    private void initRole(RoleBean user, RoleBean room) {
        // Passes both roles to an open card.
        if (userInfoPopupWindow != null) {
            userInfoPopupWindow.setUserRole(user, room);
        }
    }

    private void initRoomUserData(UserBean userBean, RoomBean userInfoRoomBean) {
        // homeRoom means the user's room is this room. selfFlag means the card shows the local
        // user.
        if (userInfoPopupWindow == null)
            return;
        boolean homeRoom = false, selfFlag = false;
        if (EmptyUtils.isNotEmpty(userInfoRoomBean))
            homeRoom = userInfoRoomBean.getId() == roomBean.getId();

        // Ids are compared with the logged-in user's id.
        if (userBean.getId() == this.userBean.getId())
            selfFlag = true;

        userInfoPopupWindow.setUserInfo(userBean, homeRoom, selfFlag);
    }

    private void showOnline() {
        // Skipped when the views are unbound.
        if (EmptyUtils.isNotEmpty(tvRoomId) && EmptyUtils.isNotEmpty(roomOnlineNum)) {
            tvRoomId.setText("ID:" + roomBean.getCute_id());
            int online;
            if (onlineNum.get() < 0) {
                online = 0;
            } else {
                online = onlineNum.get();
            }
            roomOnlineNum.setText(" " + "在线：" + String.valueOf(online) + "人");
        }
    }

    private void sendRoomExit() {
        // Exit: EXITROOM goes to subscribers, the current room id is cleared, the room is left and
        // the activity finishes.
        LogUtils.Loge("sendRoomExit");
        MessageEvent messageEvent = new MessageEvent("EXITROOM", "EXITROOM");
        EventBus.getDefault().post(messageEvent);
        MyApplication.getInstance().intoRoomId = 0;
        // Leaving triggers onAgoraLevelRoom, which tears down the chat-room side.
        logoutChatRoom();
        if (activity != null) {
            Log.e("RoomNewFragment", "sendRoomExit===getActivity().finish()");
            activity.finish();
        }
    }

    // 退出房间
    private void logoutChatRoom() {
        // Does nothing when the room was never built.
        if (mixRoom!=null){
           mixRoom.leave();
        }
    }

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
            // true makes the local user a broadcaster and false an audience member.
            mixRoom.getAgoraRoom().changeUserRole(broadcaster);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) throws Exception {
        // Maps each tag to a case. Several cases cast message or message2 directly, so the poster
        // must use the expected types.
        Object message = messageEvent.getMessage();
        int viewType = -1;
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
        // Cases 2 and 3 have no branch below.
        switch (viewType) {
            case 0:
                // An exit from elsewhere keeps the message for logging, leaves and finishes.
                exitLogin = (String) message;
                logoutChatRoom();
                getActivity().finish();
                break;
            case 1:  //微信支付，带来的消息
                // Logs an analytics pay event with payMoney.
                UMengEvent.getUMentEvent().payUmeng(String.valueOf(userBean.getId()), "", String.valueOf(payMoney), "wechat");
                break;
            case 10: //播放或暂停
                // message is the play state and message2 is the song position.
                int playState = (int) messageEvent.getMessage();
                int songPosition = (int) messageEvent.getMessage2();
                musicManageUtils.onStart(playState, songPosition);
                if (EmptyUtils.isNotEmpty(musicPopupWindow) && EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                    musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                }
                break;
            case 11: //播放完成
                // On completion, the popup shows the next song unless all songs have been played.
                int musicplatState = (int) messageEvent.getMessage2();
                Log.e("Fragment", "音乐播放完成---MUSIC_PLAY_COMPLETION---platState===" + musicplatState);
                if (EmptyUtils.isNotEmpty(musicManageUtils)) {
                    //播放结束
                    if (musicplatState != MusicManageUtils.ALL_PLAY_COMPLETION) {
                        if (EmptyUtils.isNotEmpty(musicPopupWindow) && EmptyUtils.isNotEmpty(musicManageUtils.getMusicInfo())) {
                            musicPopupWindow.setMusicInfo(musicManageUtils.getMusicInfo());
                        }
                    }
                }
                break;
            case 8: // 音乐音量
                if (musicManageUtils != null) {
                    int volume = (int) messageEvent.getMessage();
                    // Volume values go straight to the music manager.
                    musicManageUtils.adjustAudioMixingPlayoutVolume(volume);
                }
                break;
            case 9: // 录音信号音量
                if (musicManageUtils != null) {
                    int volume = (int) messageEvent.getMessage();
                    // Recording volume goes straight to the music manager.
                    musicManageUtils.setAdjustRecordingSignalVolume(volume);
                }
                break;
            case 5: // 未读消息
                // Replaces the unread badge count.
                newMessage.setMessageCount((int) messageEvent.getMessage());
                break;
            case 4: // 显示全服信息
                // The server-wide gift queue plays only while the screen is not paused. An open
                // egg popup gets the same data.
                if (!activityPause) {
                    ConcurrentLinkedQueue<Object> globalGifts = (ConcurrentLinkedQueue<Object>) message;
                    showGlobalGift(globalGifts);
                    if (eggPopupWindow != null && eggPopupWindow.isShow())
                        eggPopupWindow.setLucky(globalGifts);
                }
                break;
            case 6: //全服信息
                AllServiceInfoBean allServiceInfoBean = (AllServiceInfoBean) messageEvent.getMessage();
                // "info" carries nested JSON: data, then attach, then type. Anything else means
                // going to watch a room, which leaves and posts ALL_SERVICE_ID.
                if (allServiceInfoBean.getType().equals("info")) {
                    String attach = allServiceInfoBean.getData();

                    if (!TextUtils.isEmpty(attach)) {
                        // The attach value is itself a JSON string and is parsed a second time.
                        JSONObject jsonObject = JSONObject.parseObject(attach);
                        String attachJson = jsonObject.getString("attach");
                        JSONObject attachObject = JSONObject.parseObject(attachJson);
                        String type = attachObject.getString("type");
                        switch (type) {
                            case "gift": // 全服礼物
                                AllServiceGiftBean serviceInfo = JSONObject.parseObject(attachObject.getString("gift"), AllServiceGiftBean.class); // 全服礼物转化为普通礼物

                                List<UserBean> to_user = serviceInfo.getTo_user();
                                // One "pushGift" line per recipient, with wealth 0.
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
                                // Lucky results need a room. Each adds one "pushSmash" line.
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
                    // The room is left before the target room is named.
                    logoutChatRoom();// 退出房间
                    EventBus.getDefault().post(new MessageEvent("ALL_SERVICE_ID", allServiceInfoBean.getRoomId()));
                }
                break;
            case 7:
                if (roomBean != null) {
                    // Refreshes the owner follow state.
                    getRelationshipInfoForId(String.valueOf(roomBean.getOwner()));
                }
                break;
        }
    }

    private void showGlobalGift(ConcurrentLinkedQueue<Object> mDatas) {
        // Server-wide gifts go to the global animator.
        globalGiftUtils.setAnim(mDatas);
    }

	public void getRankList(String rankType, String rankTime) {
		// The first 10 entries from offset 0 for this room.
		presenter.getRankList(rankType, rankTime, 0, 10, roomBean.getId());
	}

	private void saveRoomNotice(String title, String content) {

		// Sends the full settings again with the new notice. The password is sent as stored.
		Map<String, String> params = new HashMap<>();
		params.put("name", roomBean.getName());
		params.put("tag", roomBean.getTag());
		params.put("announcement_title", title);
		params.put("announcement_content", content);
		// The stored password goes along unchanged.
		params.put("password", roomBean.getPassword());
		if (roomBean.is_mc_gift()) {
			params.put("is_mc_gift", "1");
		} else {
			params.put("is_mc_gift", "0");
		}

		presenter.upRoomSetting(String.valueOf(roomBean.getId()), params);
	}

	private void getRelationshipInfoForId(String id) {
		// The reply arrives in getRelationshipInfoSuccess.
		presenter.getRelationshipInfo(id);
	}

	private void initRela() {
		// Empty shows the not-followed icon and "following" the followed icon. "blacklist" and
		// other values leave the icon as it is.
		if (EmptyUtils.isEmpty(relation)) {
			ivRoomFoucs.setBackgroundResource(R.drawable.icon_room_follow_n);
		} else {
			if (!"blacklist".equals(relation)) {
				if ("following".equals(relation)) {
					ivRoomFoucs.setBackgroundResource(R.drawable.icon_room_follow_s);
				}
			}
		}

	}

	// 逐条显示队列中的文字消息，动画结束后显示下一条
	private void addMsgtext() {
		// Shows history one message at a time: adds the first queued message, and when the
		// adapter's animation ends, removes it and shows the next.
		if (msgTextBeanList.isEmpty()) {
			return;
		}
		ChatRoomMessage msgTextBean = msgTextBeanList.get(0);
		ChatRoomMessageExtension extension = msgTextBean.getChatRoomMessageExtension();
		// Wealth defaults to 1.
		int wealth = EmptyUtils.isNotEmpty(extension)
				&& EmptyUtils.isNotEmpty(extension.getSenderExtension())
				&& EmptyUtils.isNotEmpty(extension.getSenderExtension().get("wealth"))
				? BaseUtils.Str2Num(extension.getSenderExtension().get("wealth"), 1) : 1;
		MessageCommentBean bean = new MessageCommentBean(11, wealth, msgTextBean.getFromAccount(),
				extension.getSenderNick(), msgTextBean.getContent());
		bean.setAvatar(extension.getSenderAvatar());
		addMessage(bean);
		// Jumps to the newest item after each add.
		roomComentList.scrollToPosition(roomNewMessageAdapter.getItemCount() - 1);
		// The listener is replaced on each call, so only the latest message continues the chain.
		roomNewMessageAdapter.setAnimEndListener(new RoomMessageAdapter.animEndListener() {
			@Override
			public void onEnd() {
				if (msgTextBeanList != null) {
					msgTextBeanList.remove(msgTextBean);
					addMsgtext();
				}
			}
		});
	}

	private void changeEggImage(int index) {
	}

	private void initBanner(List<Integer> list) {
	}

	//耳机状态广播
	public class SoundBroadCast extends BroadcastReceiver {


		@Override
		public void onReceive(Context context, Intent intent) {
			// Updates isHeader, then picks speaker output when no headset is connected.
			switch (Objects.requireNonNull(intent.getAction())) {
				case Intent.ACTION_HEADSET_PLUG:// 有线耳机
					// Wired headset: a state of 0 means unplugged. A missing state leaves isHeader
					// as it is.
					if (intent.hasExtra("state")) {
						isHeader = intent.getIntExtra("state", 0) != 0;
					}
					break;
				case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:// 蓝牙耳机
					// Bluetooth: any headset state other than disconnected counts as connected.
					adapter = BluetoothAdapter.getDefaultAdapter();
					isHeader = adapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothHeadset.STATE_DISCONNECTED;
					break;
			}
			// 耳机未接入时使用扬声器播放
			if (mixRoom != null) {
				mixRoom.getAgoraRoom().setSpeaker(!isHeader);
			}
		}
	}

	private static class MyHandler extends Handler {
		/**
		 * The WeakReference lets the fragment be collected while messages are still queued.
		 */
		private WeakReference<RoomNewFragment> mActivity;

		public MyHandler(RoomNewFragment activity) {
			// Holds the fragment only weakly.
			mActivity = new WeakReference(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages for a fragment that has been collected are dropped.
			RoomNewFragment activity = mActivity.get();
			if (activity != null) {
				Bundle data = msg.getData();
				switch (msg.what) {
					case 1:// 音量
						String uid = "";
						// A uid of 0 is read as the local user's own id.
						if (data.getInt("uid") == 0) {
							uid = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
						} else {
							uid = data.getInt("uid") + "";
						}
						int volumnpity = data.getInt("volume");
						// The seat comes from the seat map by uid.
						String postion = activity.userForMicPosition.get(uid);
						if (!EmptyUtils.isEmpty(postion)) {
							int seatindex = BaseUtils.Str2Num(postion);
							// Seats 1..8 with volume above 4 show a wave. The owner, when not in
							// the seat map, gets the owner seat wave.
							if (seatindex <= 8 && seatindex >= 1) {
								if (volumnpity > 4) {
									activity.seatBeans.get(seatindex - 1).setShow_wave(true);
									activity.roomSeatAdapter.notifyItemChanged(seatindex - 1);
								}
							}
						} else {
							if (uid.equals(String.valueOf(activity.roomBean.getOwner()))) {
								if (volumnpity > 4) {
									if (EmptyUtils.isNotEmpty(activity.roomSeat)) {
										activity.roomSeat.startWave();
									}
								}
							}
						}
						break;
					case 2:// 支付宝
						// obj is the payment result map. The outcome goes to payRestlt and is
						// shown to the user.
						PayResult payResult = new PayResult((Map) msg.obj);
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							activity.payRestlt(0);
							UMengEvent.getUMentEvent().payUmeng(String.valueOf(activity.userBean.getId()), "", activity.payMoney + "", "alipay");
							MyToastUtil.showMyToast(activity.activity, "支付成功");
						} else {
							activity.payRestlt(1);
							RoomNewFragment.showAlert(activity.context, "支付失败:" + payResult.getMemo());

						}
						break;
					case SHOW_NOTICE_WINDOW_CODE:
						// title and content from the company notice go to the notice popup.
						activity.showNoticeLayout(data.getString("title"), data.getString("content"));
						break;
					case GET_ATTENTION_INFO:
						// Fetches the relation to the owner. getRelationshipInfoSuccess may then
						// add the first-entry follow prompt.
						if (EmptyUtils.isNotEmpty(activity.roomBean)) {
							activity.getRelationshipInfoForId(String.valueOf(activity.roomBean.getOwner()));
						}
						break;
					case CHANGE_ROOM:
						// Hands changRoomBean to the activity's switchContent. The flag is
						// cleared, so room switching waits for the next chat-room entry.
						activity.activity.switchContent(activity.changRoomBean);
						activity.uploadYunxinComplete = false;

						break;
				}

			}
		}
	}
}
