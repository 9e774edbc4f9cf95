/*
 * Collects the string keys that name app-wide events, such as payment results, login changes, room
 * entry and exit, navigation visibility, unread counts and music playback. Each value is spelled
 * exactly like its constant name. As compile-time constants they are copied into the classes that
 * use them, so changing a value means rebuilding those classes too.
 */
package com.belmevex.mould.live.event;

/**
 * Holds only static constants; nothing here keeps state or needs an instance.
 */
public class EventCommon {
    // 微信支付成功
    public static final String WECHAT_PAY_SUCCESS = "WECHAT_PAY_SUCCESS";
    // 微信支付成功刷新用户资料
    public static final String REFRESH_WALLET = "REFRESH_WALLET";
    //token失效重新登录的刷新数据
    public static final String REFRESH_HOME_DATA = "REFRESH_HOME_DATA";
    /** 极光推送 EventBus**/
    public static final String NOTIFICATION = "NOTIFICATION";

    public static final String GLOBAL_MESSAGE = "GLOBAL_MESSAGE";  //全局消息

    public static final String UNREAD_COUNT = "UNREAD_COUNT";

    /**
     * EXITLOGIN and EXITLOGIN1 are different strings, so an equality check against one never
     * matches the other.
     */
    public static final String EXITLOGIN = "EXITLOGIN";
    public static final String EXITLOGIN1 = "EXITLOGIN1";
    /**
     * ENTERROOM and ENTERNEWROOM differ from ENTER_ROOM and ENTER_NEW_ROOM further down only by
     * underscores, yet they are separate values that never equal each other.
     */
    public static final String ENTERROOM = "ENTERROOM";
    public static final String ENTERNEWROOM = "ENTERNEWROOM";
    public static final String EXITROOM = "EXITROOM";
    public static final String AUTH_SUCCESS = "AUTH_SUCCESS"; //认证成功通知
    public static final String UPDATE_USER_INFO = "UPDATE_USER_INFO";

    /**
     * Paired with SHOW_NAV below, which reverses it.
     */
    public static final String HIDDEN_NAV = "HIDDEN_NAV"; //隐藏底部导航

    public static final String MINIROOM = "MINIROOM"; //小窗切换刷新房间

    public static final String CLOSEMINI = "CLOSEMINI";

    public static final String OPEN_OR_CLOSE_YOUNG_MODEL = "OPEN_OR_CLOSE_YOUNG_MODEL"; //开启青少年模式

    public static final String RESET_ASSISTANT_NUM = "RESET_ASSISTANT_NUM";

    public static final String RESET_SYSTEM_NUM = "RESET_SYSTEM_NUM";

    public static final String RESET_SYSTEM_AND_OFFICIAL_NUM = "RESET_SYSTEM_AND_OFFICIAL_NUM";

    public static final String SHOW_MESSAGE = "SHOW_MESSAGE";

    public static final String SHOW_DYNAMIC = "SHOW_DYNAMIC";

    public static final String SHOW_NAV = "SHOW_NAV"; //显示底部导航

    public static final String DYNAMIC_LIKE_REFRESH = "DYNAMIC_LIKE_REFRESH"; //返回动态页面刷新


    public static final String SEND_GIFT_TO_MAINACTIVITY = "SEND_GIFT_TO_MAINACTIVITY"; //首页发送礼物

    public static final String SEND_LUCKY_TO_MAINACTIVITY = "SEND_LUCKY_TO_MAINACTIVITY"; //首页发送福袋

    /**
     * Separate from EXITROOM above and from EXIT_ROOM_SUCCESS_EVENT on the next line; each is its
     * own value.
     */
    public static final String EXIT_ROOM_EVENT = "EXIT_ROOM_EVENT";
    public static final String EXIT_ROOM_SUCCESS_EVENT = "EXIT_ROOM_SUCCESS_EVENT"; //退出房间

    public static final String ENTER_ROOM = "ENTER_ROOM";
    public static final String ENTER_NEW_ROOM = "ENTER_NEW_ROOM"; //用于语聊房
    public static final String ENTER_MINI_ROOM = "ENTER_MINI_ROOM"; //用于语聊房
    public static final String SHOW_MSG_ROOM = "SHOW_MSG_ROOM"; //用于语聊房
    public static final String LEAVE_AGORA_SUCCESS = "LEAVE_AGORA_SUCCESS"; //用于语聊房
    public static final String ENTER_LUCKY_RANKING = "ENTER_LUCKY_RANKING"; //用于语聊房
    /**
     * Setting and cancelling a room password use two separate keys rather than one key with a
     * flag.
     */
    public static final String ROOM_SET_PWD = "ROOM_SET_PWD"; //设置房间密码
    public static final String ROOM_CANCEL_PWD = "ROOM_CANCEL_PWD"; //取消房间密码

    public static final String ROOM_TAG_CHANGE = "ROOM_TAG_CHANGE";
    public static final String ROOM_UPDATE_CHANGE = "ROOM_UPDATE_CHANGE";

    public static final String MINE_PAGE_INTO_ROOM = "MINE_PAGE_INTO_ROOM";

    public static final String ONLINE_STATE_CHANGE = "ONLINE_STATE_CHANGE";

    public static final String SELECT_GENDER = "SELECT_GENDER";

    public static final String NEED_RADIO_PERSSION = "NEED_RADIO_PERSSION";

    /**
     * A distinct value from ENTER_NEW_ROOM, so the two keys never compare equal.
     */
    public static final String ENTER_NEW_PWD_ROOM = "ENTER_NEW_PWD_ROOM";

    public static final String NOTIFY_DYNAMIC_UPDATE = "NOTIFY_DYNAMIC_UPDATE"; //刷新动态列表

    public static final String CLEAR_UNREAD_MESSAGE_COUNT = "CLEAR_UNREAD_MESSAGE_COUNT";

    /**
     * The MUSIC_PLAY keys from here through MUSIC_PLAY_VOLUME_PITCH share a prefix, yet each is a
     * distinct value and none of them equals another.
     */
    public static final String MUSIC_PLAY_POSITION = "MUSIC_PLAY_POSITION"; //播放中 时长

    public static final String MUSIC_PLAY_COMPLETION = "MUSIC_PLAY_COMPLETION"; //播放完成

    public static final String MUSIC_PLAY_OR_PAUSE = "MUSIC_PLAY_OR_PAUSE"; //暂停 播放

    public static final String MUSIC_PLAY_VOLUME = "MUSIC_PLAY_VOLUME";  //音乐音量调节

    public static final String MUSIC_PLAY_VOLUME_PITCH = "MUSIC_PLAY_VOLUME_PITCH";  //音乐音量 升调

    /**
     * Carries the same inline description as GLOBAL_MESSAGE but is a different string and a
     * separate key.
     */
    public static final String SHOW_GLOBAL_NOTICE = "SHOW_GLOBAL_NOTICE";  //全局消息

    public static final String HOME_REFRESH_DATA = "HOME_REFRESH_DATA"; //刷新首页房间列表数据

    public static final String HOME_LOAD_MORE_DATA = "HOME_LOAD_MORE_DATA";

    public static final String CLEAR_TRACK_HISTORY = "CLEAR_TRACK_HISTORY";

    public static final String CLEAR_VISITOR_HISTORY_SUCCESS = "CLEAR_VISITOR_HISTORY_SUCCESS";

    public static final String ASSISTANT_NOTIFICATION = "ASSISTANT_NOTIFICATION";

    public static final String GOTO_ONLOOKER = "GOTO_ONLOOKER"; //去围观

    public static final String ALL_SERVICE_ID = "ALL_SERVICE_ID"; //选定联系人
}
