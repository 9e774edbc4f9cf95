package com.belmevex.mould.live.activity.home.room.room;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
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
import com.belmevex.mould.live.activity.home.room.room.top.ContributionPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.ExitRoomPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.NoticePopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.OnlineNumPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMoreSelectPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMusicPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.SharePopupWindow;
import com.belmevex.mould.live.adapter.RoomPromptAdapter;
import com.belmevex.mould.live.bean.MusicInfo;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.CommentShowBean;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.liveRoom.AgoraInterface;
import com.belmevex.mould.live.liveRoom.MixRoom;
import com.belmevex.mould.live.liveRoom.YunXinInterface;
import com.belmevex.mould.live.music.MusicManageUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.otherUtils.CountDownBtnUtil;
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
import com.belmevex.mould.live.view.vip.VipEnterView;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * room首页
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.iv_room_foucs)
    TextView ivRoomFoucs;
    @BindView(R.id.roomOnlineNum)
    TextView roomOnlineNum;
    @BindView(R.id.roomRankOneHead)
    ImageView roomRankOneHead;
    @BindView(R.id.roomRankOne3)
    TextView roomRankOne3;
    @BindView(R.id.roomSeatRecycleView)
    RecyclerView roomSeatRecycleView;
    @BindView(R.id.charmSet_tv)
    TextView charmSetTv;
    @BindView(R.id.transparentBg)
    ImageView transparentBg;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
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
    ImageView roomVideo;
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
    View viewManagerLine;
    @BindView(R.id.view_title_bg)
    View viewTitleBg;
    @BindView(R.id.view_general_line)
    View viewGeneralLine;
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;
    @BindView(R.id.roomNoticeBg)
    TextView roomNoticeBg;
    @BindView(R.id.roomNoticeEdit)
    TextView roomNoticeEdit;
    /**
     * This is a mutable instance field, not a constant, despite its upper-case name. It starts at
     * 8 and can be reassigned, so read it at the point of use rather than copying it early.
     */
    private int SEAT_NUM = 8;
    /**
     * Both fields are final with no initializer, so every constructor must assign each of them
     * exactly once or the class does not compile.
     */
    private final String WX_FRIEND, WX_CIRCLE;//微信好友,微信朋友圈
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
     * These flags all start as false, so each one means "not yet" until code sets it.
     */
    private boolean isRoomLock, isDestory, isPopupKey, isOnScrolledUp;
    /**
     * Holds a reference that stays null until it is created. Once created, it supports increments
     * and reads without an outside lock.
     */
    private AtomicInteger onlineNum;

    private BluetoothAdapter adapter;
    private KeyLayoutPopupWindow keyLayoutPopupWindow;
    /**
     * Holds 0 until assigned, so a position read before assignment is 0.
     */
    private int myMicPosition;
    private RoomNewActivity activity;

    private MediaPlayer mediaPlayer;
    private MixRoom mixRoom;//存放融合的房间直播并保存进入此房间的第一手资料,mixRoom
    private MusicInfo emojiMusicInfo;
    private boolean micSelfMute, micOwnerMute, selfVoice, roomMute;
    private String exitLogin;

    private SoundBroadCast soundBroadCast;

    /**
     * Holds 0 until assigned.
     */
    private int payMoney;
    /**
     * These flags also start as false.
     */
    private boolean isHeader, activityPause, closeGiftSpecialBoolean, room_is_online;
    private boolean click_egg;
    private SmallAllServiceUtils smallAllServiceUtils;
    private GiftUtils giftUtils;
    private GlobalGiftUtils globalGiftUtils;
    private BrushAllGiftUtils brushAllGiftUtils;
    private CountDownBtnUtil countDownBtnUtil;
    private NoticeShowUtils noticeShowUtils;
    /**
     * These list references stay null until they are assigned, so they are not empty lists by
     * default.
     */
    private List<CommentShowBean> commentShowBeans;
    private SVGAParser parser;
    private QMUITipDialog tipDialog;

    /**
     * These codes are static final ints with distinct values (2, 6, 7, 9). Keep them distinct if
     * they share one dispatch point.
     */
    private final static int SDK_PAY_FLAG = 2;
    private static final int SHOW_NOTICE_WINDOW_CODE = 6;
    private static final int GET_ATTENTION_INFO = 7;
    private static final int CHANGE_ROOM = 9;
    /**
     * This is not a compile-time constant. It holds 0 until something assigns it, so any limit
     * read from it before then is 0.
     */
    private int MAX_MESSAGE_COUNT;
    private boolean moveToBottom;
    private MyHandler handler;
    private List<ChatRoomMessage> msgTextBeanList;
    private String getEnterDay;
    private String relation;
    /**
     * Holds 0 until assigned.
     */
    private int roomUserId;
    private AlertView alertView;
    private GetUserInfos getUserInfos;

    private MusicManageUtils musicManageUtils;//room的音频管理工具类
    private boolean isMiniState;//故名思义是否是小窗口模式
    private boolean isChangRoom, isFirstEnterRoom;
    private RoleBean userRole;//用户身份信息
    private UserInfoCallBack userInfoCallBack;

    private List<PrizeInfo> prizeInfoList;
    private AlertView seatAlertView;
    private boolean currentSeatUserIsMamager;
    /**
     * Holds 0 until assigned. It is a plain int, so concurrent updates are not atomic.
     */
    private int muteMicNum;

    /**
     * Holds a reference that stays null until a Semaphore is created with its permit count.
     */
    private Semaphore semaphore;
    private CountDownBtnUtil.BtnCallbackListner btnCallbackListner;
    private SmallAllServiceUtils.SmallServerCallback smallServerCallback;
    private RoomMessageWindow roomMessageWindow;
    private ExitRoomPopupWindow exitRoomPopupWindow;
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
    private AgoraInterface agoraInterface;
    private YunXinInterface yunXinInterface;
    private UserBean userBean;

    private List<SeatBean> seatBeans;
    private RoomSeatAdapter roomSeatAdapter;
    private int roomSeatPosition;
    /**
     * Holds a reference that stays null until the array is created. Its length is fixed at
     * creation and does not follow later changes to SEAT_NUM.
     */
    private RoomSeatView[] roomSeatViews;
    private RoomSeatAdapter.OnItemClickListener onItemClickListener;
    /**
     * Both maps use String keys and values, so any number must be converted to text before it can
     * be stored or looked up.
     */
    private Map<String, String> userForMicPosition;
    private Map<String, String> randomGiftMap;
    private RoomNoticeBean roomNoticeBean;
    private RoomMessageAdapter roomNewMessageAdapter;

    private RoomMessageAdapter.OnNameClickListener onNameClickListener;

}
