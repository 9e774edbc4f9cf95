package com.belmevex.mould.live.activity.home;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.model.live.activity.find.FindFragment;
import com.belmevex.model.live.activity.home.young.YoungModelDialog;
import com.belmevex.model.live.activity.home.young.YoungModelSetPsdActivity;
import com.belmevex.mould.live.BottomNav.BottomNavigationBar;
import com.belmevex.mould.live.BottomNav.BottomNavigationItem;
import com.belmevex.mould.live.BottomNav.TextBadgeItem;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.SplashActivity;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.message.AssistantActivity;
import com.belmevex.mould.live.activity.home.message.modelMsg.HomeMessageFgm;
import com.belmevex.mould.live.activity.home.room.HomeFragment;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.top.AllServiceInformPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.UpdateAppPopupWindow;
import com.belmevex.mould.live.activity.home.user.UserFragment;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.AllServiceInfoBean;
import com.belmevex.mould.live.bean.AppUpdateBean;
import com.belmevex.mould.live.bean.AwardPoolBean;
import com.belmevex.mould.live.bean.BigServiceLuckyBean;
import com.belmevex.mould.live.bean.CustomGiftAllBean;
import com.belmevex.mould.live.bean.CustomGiftBean;
import com.belmevex.mould.live.bean.CustomLuckyBean;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.MainGiftListBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.SystemInfoBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.points.PointsBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.common.UMENG_COMMON;
import com.belmevex.mould.live.dao.EggGiftMessageBean;
import com.belmevex.mould.live.dao.GlobalMessageBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.service.AssistantService;
import com.belmevex.mould.live.service.AudioService;
import com.belmevex.mould.live.service.TokenBroadcast;
import com.belmevex.mould.live.service.TokenInterface;
import com.belmevex.mould.live.uikit.session.extension.GiftRoomAttachment;
import com.belmevex.mould.live.uikit.session.extension.RoomSmashEggAttachment;
import com.belmevex.mould.live.utils.AssistantNotificationUtils;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.MyActivityManager;
import com.belmevex.mould.live.utils.NotificationUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.SystemUtils;
import com.belmevex.mould.live.utils.download.FileDownLoadUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GlobalGiftUtils;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;
import com.belmevex.mould.live.utils.sign.RSA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Response;

@RuntimePermissions
public class MainActivity extends BaseActivity {

    @BindView(R.id.tb)
    ConstraintLayout tb;
    @BindView(R.id.bottomNavigationBar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.iv_one)
    SVGAImageView ivOne;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.iv_two)
    SVGAImageView ivTwo;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.iv_three)
    SVGAImageView ivThree;
    @BindView(R.id.tv_unread_num_three)
    TextView tvUnreadNumThree;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.iv_four)
    SVGAImageView ivFour;
    @BindView(R.id.ll_four)
    LinearLayout llFour;
    @BindView(R.id.fl_navigation)
    FrameLayout flNavigation;
    @BindView(R.id.view_navigation)
    View viewNavigation;
    @BindView(R.id.conss)
    ConstraintLayout conss;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.tv_two)
    TextView tvTwo;
    @BindView(R.id.tv_three)
    TextView tvThree;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.tv_unread_num_one)
    TextView tvUnreadNumOne;
    @BindView(R.id.tv_unread_num_four)
    TextView tvUnreadNumFour;

    private HomeFragment homeFragment;
    private FindFragment findFragment;
    private UserFragment userFragment;
    private HomeMessageFgm homeMessageFgm;
    /**
     * This is static, so it outlives a single MainActivity. The badge methods null-check it, but
     * tvUnreadNumThree belongs to the current view.
     */
    private static TextBadgeItem textBadgeItem;
    private String roomTag="";
    private Context context;
    private TokenBroadcast tokenBroadcast;
    private Fragment nowFragment;
    private int currentIndex = 0;
    private List<GiftBean> giftBeans;
    private boolean isLoginOut;
    private SVGAParser parser;
    private boolean ifIntoMainActivity;
    private List<UserBean> myFocusBeans=new ArrayList<>();
    private List<UserBean> myFollowBeans=new ArrayList<>();
    private boolean activityPause = false;
    private GlobalGiftUtils globalGiftUtils;
    private AllServiceInformPopupWindow informPopupWindow;
    private SmallAllServiceUtils smallAllServiceUtils;
    private List<PrizeInfo> prizeInfoList = new ArrayList<>();
    private List<PrizeInfo> prizeRoomInfoList = new ArrayList<>();
    private UpdateAppPopupWindow mDialog;
    private YoungModelDialog youngDialog;
    /**
     * 40 × 60 × 1000 = 2,400,000.
     */
    private int allMillisecond = 2400000;//40分钟的毫秒数
    private int currMillisecond = 2400000;//40分钟的毫秒数

    private TimeHandler timeHandler = new TimeHandler(this);

    // 底部导航选中、未选中图标与文字颜色
    private int[] tabBar_select = {R.drawable.icon_home_press, R.drawable.icon_ranking_press,
            R.drawable.icon_news_press, R.drawable.icon_mine_press};
    private int[] tabBar_normal = {R.drawable.icon_home_normal, R.drawable.icon_ranking_normal,
            R.drawable.icon_news_normal, R.drawable.icon_mine_normal};
    private int[] tabBar_textColor = {R.color.normal_color, R.color.press_color};

    /**
     * The handler is static and holds only a WeakReference. Pending delayed messages therefore
     * never keep a finished MainActivity alive, and once it is collected they do nothing.
     */
    private static class TimeHandler extends Handler {
        WeakReference<Activity> reference;

        public TimeHandler(MainActivity activity) {
            reference = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            if (reference != null) {
                MainActivity activity = (MainActivity) reference.get();
                if(activity != null){
                    // Message 100 is the only one handled. Each tick lowers currMillisecond by the
                    // 1000 ms it waited and re-posts itself 1000 ms later. At zero the chain stops,
                    // the counter is refilled from allMillisecond, and the "psd" dialog appears.
                    if (msg.what == 100) {
                        if (activity.currMillisecond > 0) {
                            Log.e("MainActivity","handleMessage----currMillisecond===="+activity.currMillisecond);
                            activity.currMillisecond -= 1000;
                            activity.timeHandler.sendEmptyMessageDelayed(100, 1000);
                        } else {
                            activity.timeHandler.removeMessages(100);
                            activity.currMillisecond = activity.allMillisecond;
                            activity.youngModelDialog("psd");
                        }
                    }
                }
            }
        }
    }

    private SmallAllServiceUtils.SmallServerCallback smallServerCallback = new SmallAllServiceUtils.SmallServerCallback() {
        @Override
        public void gotoLoook(int roomId) {
            // The same rule as the popup's goLook applies: fetch the room when none is open,
            // otherwise ask the room screen to switch.
            if(!homeFragment.roomExist) {
                homeFragment.getRoomDetailInfo(String.valueOf(roomId));
            }else {
                AllServiceInfoBean allServiceInfoBean = new AllServiceInfoBean();
                allServiceInfoBean.setType("Popup");
                allServiceInfoBean.setRoomId(String.valueOf(roomId));
                MessageEvent event = new MessageEvent<AllServiceInfoBean>("GOTO_ONLOOKER", allServiceInfoBean);
                EventBus.getDefault().post(event);
            }
        }
    };

    private SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
            //表示播放完毕
            showFinishSvgaImg();
        }

        // Stopping on the first repeat makes each tab animation play once.
        @Override
        public void onRepeat() {
            stopSVGAAnima();
        }

        @Override
        public void onStep(int i, double v) {

        }
    };


    /**
     * UNLOGIN reports offline and LOGINING or LOGINED reports online. Other codes leave the flag
     * unchanged.
     */
    Observer<StatusCode> onlineStatus = statusCode -> {
        LogUtils.Loge(statusCode + "    登录状态");
        //云信登录在线状态 的返回状态
        if (statusCode == StatusCode.UNLOGIN) {
            homeFragment.setYunXinLoginStatus(false);
        }
        if (statusCode == StatusCode.LOGINING || statusCode == StatusCode.LOGINED) {
            homeFragment.setYunXinLoginStatus(true);
        }

        //当网易云信在其他端登录 需要退出自己登录
        if (statusCode.wontAutoLogin()) {
            Log.e("MainActivity","statusCode.wontAutoLogin()===="+statusCode.wontAutoLogin());
            MessageEvent event = new MessageEvent<String>("EXIT_ROOM_EVENT", "EXIT_ROOM_EVENT");
            EventBus.getDefault().post(event);
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
    };

    private TokenInterface tokenInterface = new TokenInterface() {
        // A 401 or 402 triggers one token refresh. Once a failed refresh has set isLoginOut, any
        // later callback just finishes this activity.
        @Override
        public void UpdateUI(int errorcode) {
            //当无法刷新token 就需要退出登录了
            if (isLoginOut) {
                finish();
            } else if (errorcode == 401 || errorcode == 402) {
                getAccessForRefresh();
            }
        }

        @Override
        public void onClickNotification(String roomId) {//点击通知栏
            homeFragment.clickNotification(roomId);
        }

        @Override
        public void onClickAssistantNotification(int roomId) {
            AssistantNotificationUtils.getNotification().removeNotitation(roomId);
            startActivity(new Intent(context, AssistantActivity.class));
        }

        @Override
        public void onACTION_SCREEN_OFF() {
            Log.e("MainActivity","onACTION_SCREEN_OFF===");
            // The foreground service starts only while a room is open and the room name is
            // non-empty. It receives remove=false, the name, and the id as a string.
            if (homeFragment.roomExist) {
                //开启前台进程 无UI效果 不受回收影响
                RoomBean bean = homeFragment.getRoomBean();
                if (bean != null&&!TextUtils.isEmpty(bean.getName()) ) {
                    Intent startIntent = new Intent(context, AudioService.class);
                    startIntent.putExtra("remove",false);
                    startIntent.putExtra("name", bean.getName());
                    startIntent.putExtra("id", "" +bean.getId());
                    // From API 26, a service started while the app may be in the background must
                    // go through startForegroundService, and the service must then call
                    // startForeground.
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                        startForegroundService(startIntent);
                    }else {
                    startService(startIntent);
                    }
                }

            }
        }

        @Override
        public void ACTION_SCREEN_ON() {
            Log.e("MainActivity","ACTION_SCREEN_ON===");
        }

        @Override
        public void ACTION_USER_PRESENT() {
            Log.e("MainActivity","ACTION_USER_PRESENT===");
            // The service is only stopped on unlock while a room is open. onDestroy stops it
            // unconditionally.
            if (homeFragment.roomExist) {
                //关闭前台进程
                Intent startIntent = new Intent(context, AudioService.class);
                stopService(startIntent);
            }
        }

        @Override
        public void ACTION_CLOSE_SYSTEM_DIALOGS() {
            LogUtils.Loge("点击了 home 键!!!");
            Log.e("MainActivity","ACTION_CLOSE_SYSTEM_DIALOGS===");
        }

        @Override
        public void CONNECTIVITY_ACTION(int netCode) {

        }
    };
    private long lastTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentStatus(this);
        parser = new SVGAParser(this);
        // init must run before initNav. It creates the static textBadgeItem that initNav attaches
        // to the message tab, and it registers the online status observer.
        init();
        RegisiterEventBus(true);
        // initNav creates homeFragment. The online status, token, event and restart callbacks all
        // dereference it without a null check.
        initNav();
        initReceiver();
        updateApp();
        youngModelState();
        getuserInfo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        activityPause = true;
        Log.e("MainActivity","onPause()===");
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityPause = false;
        Log.e("MainActivity","onResume()===");
    }

    /**
     * The same flag drives EventBus and both SDK observers, so register and unregister always
     * happen together.
     */
    private void RegisiterEventBus(boolean register) {
        if (register) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
        // 云信自定义通知的全局监听
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        // 消息观察者
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageReceiverObserver, register);
    }

    private void getuserInfo() {
        APIRequest.getRequestInterface()
                .getUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                JsonObject jsonObject = body.getAsJsonObject("data");
                                UserBean userBean = new Gson().fromJson(jsonObject, UserBean.class);
                                PreferencesUtils.getInstance().savePreferencesStr("USERINFO", new Gson().toJson(userBean, UserBean.class));
                                // An empty avatar in the response keeps the previously stored
                                // USER_AVATAR.
                                if (!TextUtils.isEmpty(userBean.getAvatar()))
                                    PreferencesUtils.getInstance().savePreferencesStr("USER_AVATAR", userBean.getAvatar());

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(MainActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                //fail
                            } else {
                                MyToastUtil.showMyToast(MainActivity.this, "网络连接错误,请重试");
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

    private void initFirstRoom() {
        String roomId = getIntent().getStringExtra("loadRoom");
        if (EmptyUtils.isNotEmpty(roomId)) {
            homeFragment.enterWebRoom(roomId, "");
        }
    }

    /**
     * Login-out, notification taps, screen and network changes all come through TokenBroadcast,
     * which forwards them to tokenInterface.
     */
    private void initReceiver() {
        tokenBroadcast = new TokenBroadcast();
        // 创建IntentFilter
        final IntentFilter filter = new IntentFilter();
        filter.addAction("LOGINT_OUT");
        filter.addAction("NOTIFICATION");
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.intent.action.TIME_TICK");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("ASSISTANT_NOTIFICATION");
        // This is undone with unregisterReceiver in onDestroy.
        registerReceiver(tokenBroadcast, filter);
        tokenBroadcast.setTokenInterface(tokenInterface);
    }


    /**
     * The room is told to exit before the stored data and user are wiped. Then the splash screen
     * is brought forward.
     */
    private void endThis() {
        Log.e("MainActivity"," endThis()====");
        MessageEvent event = new MessageEvent<String>("EXIT_ROOM_EVENT", "EXITLOGIN");
        EventBus.getDefault().post(event);
        PreferencesUtils.getInstance().clearData();
        PreferencesUtils.getInstance().clearPreferenceUserBean();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    public void init() {
        context = this;
        // The observers registered here are unregistered with the same objects in onDestroy.
        // Passing a different instance would leave these registered.
        registerObservers(true);
        MainActivityPermissionsDispatcher.requestBasicPermissionWithPermissionCheck(this);
        // The badge is static and is replaced each time init runs. It must exist before
        // initUnreadCount below and before initNav.
        textBadgeItem = new TextBadgeItem()
                .setBackgroundColorResource(R.color.color_red_ccfa3c55)
                .setAnimationDuration(200)
                // 其余属性可以按自己需求进行设置
                .setTextColorResource(R.color.colorWhite)
                .hide();
        initUnreadCount();
        globalGiftUtils = new GlobalGiftUtils(conss, context);
        informPopupWindow = AllServiceInformPopupWindow.getInstance();
        smallAllServiceUtils = new SmallAllServiceUtils(MyApplication.getInstance().getApplicationContext(), smallServerCallback);
        FileDownLoadUtils.getFileDownLoadUtils().setDownLoadInterface(downLoadInterface);
        getAllGiftList();
    }
    private void getAllSmashList() {
        giftBeans = new ArrayList<>();
        APIRequest.getRequestInterface()
                .getSmashAwardPoolList("Bearer " + PreferencesUtils.getInstance()
                        .getPreferenceStr("ACCESS_TOKEN"),0,100,"gold")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                JsonArray prizes = body.get("data").getAsJsonObject().getAsJsonArray("prizes");
                                for (int i = 0; i < prizes.size(); i++) {
                                    AwardPoolBean awardPoolBean = new Gson().fromJson(prizes.get(i), AwardPoolBean.class);
                                    giftBeans.add(awardPoolBean.getGift());
                                }
                                getAllGiftList();

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(MainActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                //fail
                            } else {
                                MyToastUtil.showMyToast(MainActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 获取全部礼物数据
     */
    private void getAllGiftList() {
        // giftBeans is replaced before the request. On failure it stays empty and the download
        // helper is not updated.
        giftBeans = new ArrayList<>();
        APIRequest.getRequestInterface()
                .getGiftList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new io.reactivex.Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                MainGiftListBean giftListBean = new Gson().fromJson(jsonObjectResponse.body().toString(), MainGiftListBean.class);
                                giftBeans.clear();
                                giftBeans.addAll(giftListBean.getData().getGifts());
                                // The download helper receives the full list from the first page
                                // of up to 100 gifts.
                                FileDownLoadUtils.getFileDownLoadUtils().setGiftBeans(giftBeans);

                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(MainActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                //fail
                            } else {
                                MyToastUtil.showMyToast(MainActivity.this, "网络连接错误,请重试");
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


    private void registerObservers(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(MsgServiceObserve.class).observeBroadcastMessage(broadcastMessageObserver, register);
    }

    /**
     * 更新 access_token
     */
    private void getAccessForRefresh() {
        // The refresh uses REFRESH_TOKEN from preferences without the Bearer header that the other
        // calls send.
        Map<String, String> param = new HashMap<>();
        param.put("refresh_token", PreferencesUtils.getInstance().getPreferenceStr("REFRESH_TOKEN"));
        APIRequest.getRequestInterface()
                .postRefreshToken(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            // The progress dialog is dismissed before branching, so it closes on
                            // success, on an error body, and on an empty response.
                            ProDismiss();
                            if (body != null) {
                                LogUtils.Loge("token获取成功");
                                JsonObject jsonObject = body.getAsJsonObject("data");
                                //access_token：访问权限
                                PreferencesUtils.getInstance().savePreferencesStr("ACCESS_TOKEN", jsonObject.get("access_token").getAsString());
                                //refresh_token刷新权限
                                PreferencesUtils.getInstance().savePreferencesStr("REFRESH_TOKEN", jsonObject.get("refresh_token").getAsString());
                                //access_token过期时间 单位:second
                                PreferencesUtils.getInstance().savePreferencesInt("EXPIRES_IN", jsonObject.get("expires_in").getAsInt());
                                // This records when the token was stored. With EXPIRES_IN in
                                // seconds, expiry is this value + EXPIRES_IN × 1000. For example,
                                // 7200 s means 7,200,000 ms later.
                                PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", System.currentTimeMillis());
                            } else if (errorBody != null) {
                                LogUtils.Loge("token获取失败");
                                // This marks the session dead, so the next UpdateUI callback
                                // finishes the activity instead of refreshing again.
                                isLoginOut = true;
                                MyToastUtil.showMyToast(MainActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                Log.e("MainActivity","getAccessForRefresh--=--token获取失败====");
                                BaseUtils.LoginOut();
                                Intent intent = new Intent(context, SplashActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(intent);
                                finish();
                            } else {
                                LogUtils.Loge("token获取失败   网络连接错误");
                                MyToastUtil.showMyToast(MainActivity.this, "网络连接错误,请重试");
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.Loge(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 初始化未读数量
     */
    private void initUnreadCount() {
        // The tab badge shows the sum of chat, system and app counters. For example, 2 + 1 + 3
        // shows 6. A total of 0 hides both the badge and tvUnreadNumThree.
        int preInt = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
        int UnreadCount = preInt
                + PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_SYSTEM_MESSAGE",0)
                + PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_APP_MESSAGE",0);

        if (UnreadCount != 0) {
            textBadgeItem.show();
            textBadgeItem.setText("" + UnreadCount);
            tvUnreadNumThree.setVisibility(View.VISIBLE);
            tvUnreadNumThree.setText("" + UnreadCount);
        } else {
            textBadgeItem.hide();
            tvUnreadNumThree.setVisibility(View.GONE);
        }
    }

    /**
     * 显示未读消息数量
     *
     * @param badgeCount
     */
    private void showBadgeItem(int badgeCount) {
        int preInt = PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_ASSISTANT", 0);
        // The caller's count is added to UNREAD_ASSISTANT. For example, 4 chat + 2 assistant shows
        // 6.
        int badgeCounts = badgeCount + preInt;
        if (textBadgeItem != null) {
            if (badgeCounts != 0) {
                textBadgeItem.show();
                textBadgeItem.setText("" + badgeCounts);
                tvUnreadNumThree.setVisibility(View.VISIBLE);
                tvUnreadNumThree.setText("" + badgeCounts);
            } else {
                textBadgeItem.hide();
                tvUnreadNumThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示 App 未读消息数量
     *
     * @param badgeCount
     */
    private void showBadgeItemAssistant(int badgeCount) {
        if (homeMessageFgm != null) {
            homeMessageFgm.showAppRedPoint();
        }
        if (homeMessageFgm != null && badgeCount != 0) {
            homeMessageFgm.showOfficialData(1);
        }
        int preInt1 = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
        // Here the total is badgeCount + UNREAD_COUNT + UNREAD_SYSTEM_MESSAGE. Passing 0 shows
        // only the stored counts.
        int badgeCounts = badgeCount + (preInt1 + PreferencesUtils.getInstance().getPreferenceInt("UNREAD_SYSTEM_MESSAGE"));
        if (textBadgeItem != null) {
            if (badgeCounts != 0) {
                textBadgeItem.show();
                textBadgeItem.setText("" + badgeCounts);
                tvUnreadNumThree.setVisibility(View.VISIBLE);
                tvUnreadNumThree.setText("" + badgeCounts);
            } else {
                textBadgeItem.hide();
                tvUnreadNumThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示系统未读消息数量
     *
     * @param badgeCount
     */
    private void showBadgeItemSystem(int badgeCount) {
        if (homeMessageFgm != null) {
            homeMessageFgm.showAppRedPoint();
        }
        if (homeMessageFgm != null && badgeCount != 0) {
            homeMessageFgm.showOfficialData(2);
        }
        int preInt1 = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
        int preInt2 = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_APP_MESSAGE");
        // Here the total is badgeCount + UNREAD_COUNT + UNREAD_APP_MESSAGE.
        int badgeCounts = badgeCount + (preInt1 + preInt2);
        if (textBadgeItem != null) {
            if (badgeCounts != 0) {
                textBadgeItem.show();
                textBadgeItem.setText("" + badgeCounts);
                tvUnreadNumThree.setVisibility(View.VISIBLE);
                tvUnreadNumThree.setText("" + badgeCounts);
            } else {
                textBadgeItem.hide();
                tvUnreadNumThree.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each registration made in onCreate is undone here with the same objects. Stopping
     * AudioService and removing all handler messages leave no background work tied to this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.Loge("销毁主页!!!!");
        registerObservers(false);
        unregisterReceiver(tokenBroadcast);
        NotificationUtils.getNotification().removeNotification();
        AssistantNotificationUtils.getNotification().removeNotification();
        RegisiterEventBus(false);
        FileDownLoadUtils.atomicReference.set(null);
        Intent stopIntent = new Intent(this, AudioService.class);
        stopService(stopIntent);
        // Pending ticks are dropped so that TimeHandler does not fire after destroy.
        if (timeHandler != null) timeHandler.removeCallbacksAndMessages(null);
        saveExitTime();
    }

    private void saveExitTime() {
        // The date has day granularity only (yyyy-MM-dd), so several exits on one day store the
        // same value.
        String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        PreferencesUtils.getInstance().savePreferencesStr("START_APP_TIME", time);
    }

    @Override
    public void onBackPressed() {
        Date date = new Date(System.currentTimeMillis());
        // A second press within 2000 ms exits. Presses at t and t+1500 exit, while t and t+2500
        // only show the toast again.
        if ((date.getTime() - lastTime) > 2000) {
            lastTime = date.getTime();
            MyToastUtil.showMyToast(this, "再按一次退出应用");
        } else {
            Log.e("MainActivity","onBackPressed()===");
            // Listeners of this action are told the app is exiting before this activity finishes.
            Intent stopIntent = new Intent("com.yuexiang.app.live.exit");
            sendBroadcast(stopIntent);
            MainActivity.this.finish();
        }
    }


    // 初始化底部导航栏
    private void initNav() {
        bottomNavigationBar.clearAll();
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.icon_home_press, getString(R.string.home)).setInactiveIconResource(R.drawable.icon_home_normal).setActiveColorResource(R.color.color_nav_press).setInActiveColorResource(R.color.color_nav_normal))
                .addItem(new BottomNavigationItem(R.drawable.icon_news_press, getString(R.string.message)).setInactiveIconResource(R.drawable.icon_news_normal).setActiveColorResource(R.color.color_nav_press).setInActiveColorResource(R.color.color_nav_normal).setBadgeItem(textBadgeItem))
                .addItem(new BottomNavigationItem(R.drawable.icon_ranking_press, getString(R.string.rank)).setInactiveIconResource(R.drawable.icon_ranking_normal).setActiveColorResource(R.color.color_nav_press).setInActiveColorResource(R.color.color_nav_normal))
                .addItem(new BottomNavigationItem(R.drawable.icon_mine_press, getString(R.string.user)).setInactiveIconResource(R.drawable.icon_mine_normal).setActiveColorResource(R.color.color_nav_press).setInActiveColorResource(R.color.color_nav_normal))
                .initialise();

        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                switch (position) {
                    case 0:
                        if (findFragment == null)
                            findFragment = new FindFragment();
                        switchContent(findFragment);
                        break;
                    case 1:
                        if (homeFragment == null)
                            homeFragment = new HomeFragment();
                        switchContent(homeFragment);

                        break;
                    case 2:
                        if (homeMessageFgm == null)
                            homeMessageFgm = new HomeMessageFgm();
                        switchContent(homeMessageFgm);
                        break;
                    case 3:
                        if (userFragment == null)
                            userFragment = new UserFragment();
                        switchContent(userFragment);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // The HomeFragment has to exist before initFirstRoom, which enters the room passed in the
        // launch intent through it.
        setDefaultFragment();
        initFirstRoom();
        // Index 1 is the home slot in the custom tab row, which matches the HomeFragment just
        // added.
        changeTabBar(1);

    }


    //底部tab
    private void setDefaultFragment() {
        // This commits the first fragment directly. nowFragment starts as homeFragment, so the
        // first switchContent has something to hide.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        homeFragment = new HomeFragment();
        nowFragment = homeFragment;
        transaction.add(R.id.tb, homeFragment);
        transaction.commit();
    }


    /**
     * 切换Fragment
     *
     * @param ToFragment
     */
    public void switchContent(Fragment ToFragment) {

        // Fragments are hidden, not removed, so each tab keeps its view and state. Switching to
        // the fragment already shown does nothing.
        if (nowFragment != ToFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Adding a fragment that is already added makes FragmentManager throw, so an added
            // fragment is only shown.
            if (!ToFragment.isAdded()) {    // 先判断是否被add过
                Log.e("MainActivity","!ToFragment.isAdded()");
                transaction.hide(nowFragment).add(R.id.tb, ToFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                Log.e("MainActivity","ToFragment.isAdded()");
                transaction.hide(nowFragment).show(ToFragment).commit(); // 隐藏当前的fragment，显示下一个
            }

            // nowFragment must always be the visible fragment. The next switch hides whatever this
            // points to.
            nowFragment = ToFragment;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.Loge("onNewIntent");
        String roomId = intent.getStringExtra("loadRoom");
        if (EmptyUtils.isNotEmpty(roomId))
            homeFragment.enterWebRoom(roomId, "");
    }


    /**
     * Skipping super means no fragment state is saved. On recreation nothing is restored, and
     * setDefaultFragment adds a single HomeFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用父类实现，不保存状态
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH})
    void requestBasicPermission() {

    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO})
    void requestRadioPermission() {

    }

    void showRationale(final PermissionRequest request) {

        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(getString(R.string.permission_text1))
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 权限被拒绝时的提示
     */
    void onCameraDenied() {
        MyToastUtil.showMyToast(this, "无法获得权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwards the result so the generated dispatcher can run the @NeedsPermission method
        // once access is granted.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * @todo 跳转到设置
     */
    public void goToSetting() {
        // This opens the system details page for this package.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }

    //云信广播消息的通知
    Observer<BroadcastMessage> broadcastMessageObserver =
            message -> showGlobalYunXin(message.getContent());

    /**
     * 聊天界面消息
     */
    private Observer<List<IMMessage>> messageReceiverObserver = messages -> {
        if (messages != null) {
            int preInt = PreferencesUtils.getInstance().getPreferenceInt("UNREAD_COUNT");
            // The counter rises by one per delivered batch, whatever its size. preInt holds the
            // new value after the pre-increment, and that value is shown and posted.
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_COUNT", ++preInt);
            //保存并通知
            showBadgeItem(preInt);
            MessageEvent event = new MessageEvent<Integer>("UNREAD_COUNT", preInt);
            EventBus.getDefault().post(event);
            if (homeMessageFgm != null) {
                homeMessageFgm.initMsg(messages);
            }
        }
    };

    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            Log.e("MainActivity","打印内容为:  系统自定义消息");
            JSONObject jsonObject = null;
            try {
                jsonObject = JSONObject.parseObject(message.getContent());
                String id = jsonObject.getString("id");
                String type = jsonObject.getString("type");//"gift",
                String targetEnv = jsonObject.getString("target_env");//"production",
                // The timestamp arrives in seconds and becomes ms here. Notifications older than
                // 300,000 ms, or for another target_env, are skipped. Any parse error, including a
                // null type in the switch, is swallowed by the catch.
                long timestamp = jsonObject.getLong("timestamp") * 1000;//时间戳/秒为单位
                if (!TextUtils.equals(targetEnv,Common.getBASEDev(targetEnv))){
                    return;
                }
                if ((System.currentTimeMillis() - timestamp) > 5 * 60 * 1000) {
                    LogUtils.Loge("不显示五分钟以前的");
                    return;
                }
                Log.e("MainActivity","打印内容为: 消息类型"+type);
                // Unknown types fall through and are ignored.
                switch (type) {
                    case "points":
                        showPoints(jsonObject.getString("points"));
                        break;
                    case "gift":
                        showGlobalGift(jsonObject.getString("gift"));
                        break;
                    case "lucky":
                        showGlobalLucky(jsonObject.getString("lucky"));
                        break;
                    default:

                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * 显示云信的积分消息
     *
     * @param points
     */
    private void showPoints(String points) {
        Log.e("MainActivity","打印内容为: 系统消息来了的接口 ");
        if(EmptyUtils.isNotEmpty(points)){
            PointsBean pointsBean = JSONObject.parseObject(points, PointsBean.class);
            pointsBean.setType("points");
            pointsBean.setUserId(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"));
            // The points timestamp is converted from seconds to ms before the row is inserted.
            pointsBean.setTimestamp(pointsBean.getTimestamp() * 1000);
                /*
                  1、 用户未读消息总数
                  2、 写入数据库
                  3、 显示小红点
                 */
            //未读数个数

            int preInt = PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_SYSTEM_MESSAGE",0);
            // The counter is stored before the database insert. A failing insert still leaves it
            // raised, and the badge is then skipped.
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_SYSTEM_MESSAGE", ++preInt);
            PreferencesUtils.getInstance().savePreferencesInt("CURRENT_LAST_MSG_TYPE", 2);//“0”： “聊天”   “1”：“应用消息”
            //保存数据
            MyApplication.getAppDatabase().globalMessageDao().insertSystemMsg(pointsBean);
            //显示小红点
            showBadgeItemSystem(preInt);

            PreferencesUtils.getInstance().savePreferencesInt("CREDIT_BALANCE",pointsBean.getCredit_balance());
        }
    }


    private String getBASEDev(){
        switch (UMENG_COMMON.getEnvironment()) {
            case kDev:
            case kTest:
                return  "sit";
            default:
                return "production";
        }
    }

    /**
     * 多个消息，也是一个消息  目前接口是 这样定的
     *
     * @param msg
     */
    private void showAssistList(JSONObject msg, long time, String type) {
        if(EmptyUtils.isNotEmpty(msg)){
            String msgkeys = "";
            // "target" must be present, because a missing array throws on uis.size(). That happens
            // inside the caller's try.
            JSONArray uis = msg.getJSONArray("target");
            String title = "";
            if (msg.containsKey("text"))
                title = msg.getString("text");
            // When both fields exist, rich_text.text replaces the plain text as the title.
            if (msg.containsKey("rich_text")) {
                JSONObject jsonObject = msg.getJSONObject("rich_text");
                title = jsonObject.getString("text");
            }

            // One notification is started per message, before and regardless of the targets.
            showNitification(title);
            for (int j = 0; j < uis.size(); j++) {
                msgkeys = uis.getString(j);
                switch (msgkeys) {
                    // Only a "message" target raises UNREAD_ASSISTANT and stores a row. Other
                    // targets are ignored.
                    case "message": {
                        Log.e("有消息过来","打印内容为: showAssistList"+msgkeys);
                        int preInt = PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_ASSISTANT", 0);
                        PreferencesUtils.getInstance().savePreferencesInt("UNREAD_ASSISTANT", ++preInt);
                        MyApplication.getAppDatabase().globalMessageDao().insertUser(new GlobalMessageBean(title,time,0));
                    }
                    break;
                }
            }
        }
    }


    /**
     * 启动助手通知服务
     *
     * @param msg
     */
    private void showNitification(String msg) {
        Intent startIntent = new Intent(context, AssistantService.class);
        startIntent.putExtra("msg", msg);
        // The same API 26 rule applies as for AudioService: the service must promote itself to the
        // foreground.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(startIntent);
        }else {
        startService(startIntent);
        }
    }


    /**
     * 显示云信的自定义消息
     *
     * @param message
     */
    private void showGlobalGift(String message) {
        CustomGiftAllBean customGiftBean = JSONObject.parseObject(message, CustomGiftAllBean.class);
        customGiftBean.setType("gift");
        showGlobalGift(customGiftBean, activityPause);
    }

    private void showGlobalLucky(String message) {
        CustomLuckyBean customLuckyBean = JSONObject.parseObject(message, CustomLuckyBean.class);
        customLuckyBean.setType("gift");
        showGlobalLuckyGift(customLuckyBean, activityPause);
    }

    private void showGlobalLuckyGift(CustomLuckyBean customLuckyBean, boolean activityPause) {
        ConcurrentLinkedQueue<CustomLuckyBean> globalGifts = new ConcurrentLinkedQueue<>();
        globalGifts.add(customLuckyBean);
        // The animation only plays while this activity is in the foreground. The event is always
        // posted so other subscribers can show it.
        if (!activityPause) {
            globalGiftUtils.setAnim(globalGifts);
        }
        MessageEvent event = new MessageEvent<ConcurrentLinkedQueue<CustomLuckyBean>>("SHOW_GLOBAL_NOTICE", globalGifts);
        EventBus.getDefault().post(event);
    }

    private void showGlobalGift(CustomGiftAllBean customGiftAllBean, boolean ifTop) {

        ConcurrentLinkedQueue<CustomGiftBean> globalGifts = new ConcurrentLinkedQueue<>();
        UserBean from_user = customGiftAllBean.getFrom_user();
        GiftBean gift = customGiftAllBean.getGift();
        // This builds one queue entry per recipient, so a gift to three users animates three
        // times. getRoom() and getFrom_user() must be non-null.
        for (UserBean item : customGiftAllBean.getTo_user()) {
            globalGifts.add(new CustomGiftBean(from_user, item, gift, customGiftAllBean.getNumber(), customGiftAllBean.getRoom().getName(), from_user.getAvatar()));
        }
        if (!ifTop) {
            globalGiftUtils.setAnim(globalGifts);
        }
        MessageEvent event = new MessageEvent<ConcurrentLinkedQueue<CustomGiftBean>>("SHOW_GLOBAL_NOTICE", globalGifts);
        EventBus.getDefault().post(event);
    }

    /**
     * 显示云信的广播消息
     *
     * @param message
     */
    private void showGlobalYunXin(String message) {
        Log.e("MainActivity","showGlobalYunXin---showGlobalYunXin===:云信广播消息");
        Log.e("有消息过来","云信广播消息");
        // A missing field, null type or malformed JSON anywhere below throws and is swallowed
        // here. One bad broadcast never stops later ones.
        try {
            JSONObject jsonObject = JSONObject.parseObject(message);
            JSONObject jsonObject1 = JSONObject.parseObject(jsonObject.getString("ext"));
            String signature = jsonObject1.getString("signature");
            String attach = jsonObject.getString("attach");
            JSONObject jsonObject2 = JSONObject.parseObject(attach);
            String id = jsonObject2.getString("id");
            String type = jsonObject2.getString("type");//"gift",
            String target_env = jsonObject2.getString("target_env");//"production",
            // The server sends seconds and local clocks use milliseconds, so 1,000 becomes
            // 1,000,000. Every later age check and stored timestamp uses this millisecond value.
            long timestamp = jsonObject2.getLong("timestamp") * 1000;//时间戳/秒为单位
            // The signed text is the raw "attach" string exactly as received, followed by the id.
            // For example, attach {"id":"9"} with id 9 gives attach={"id":"9"}&id=9. Rebuilding it
            // from the parsed jsonObject2 could reorder keys and break verification.
            String signContent = "attach=" + attach + "&id=" + id;
            // Nothing in the broadcast is acted on until this check passes against
            // Common.PUBLIC_KEY. A mismatch drops the message with no toast or log beyond the
            // lines above.
            boolean verifys = RSA.verifys(signContent, Common.PUBLIC_KEY, signature);
            Log.e("MainActivity","showGlobalYunXin---attach==="+attach);
            if (!verifys) {//验证不一致
                return;
            }
            // Only broadcasts whose target_env matches what Common.getBASEDev returns for it are
            // handled. All others are ignored after the signature has already been checked.
            if (!TextUtils.equals(target_env,Common.getBASEDev(target_env))){
                return;
            }
            Log.e("MainActivity","showGlobalYunXin---System.currentTimeMillis() - time==="+(System.currentTimeMillis() - timestamp));
            // The limit is 5 × 60 × 1000 = 300,000 ms. A message stamped 301 s ago is dropped,
            // while one at 299 s is shown. A timestamp ahead of the local clock gives a negative
            // difference and always passes.
            if ((System.currentTimeMillis() - timestamp) > 5 * 60 * 1000) {
                LogUtils.Loge("不显示五分钟以前的");
                Log.e("MainActivity","showGlobalYunXin---不显示五分钟以前的===");
                return;
            }

            // "msg" goes to the assistant list for every type except "system". System text is
            // handled once, in the switch below, by showAppMsg.
            if (jsonObject2.containsKey("msg")) {//助手消息
                JSONObject msg = jsonObject2.getJSONObject("msg");
                if (!type.equals("system"))
                    showAssistList(msg, timestamp,type);
            }
            switch (type) {
                case "gift":
                    AllServiceGiftBean giftbean = JSONObject.parseObject(jsonObject2.getString("gift"), AllServiceGiftBean.class);
                    // Popups and tickers are only for rooms other than the one recorded in
                    // intoRoomId. The database rows further down are written either way.
                    if(giftbean.getRoom().getId()!=MyApplication.getInstance().intoRoomId){
                        if(jsonObject2.getBoolean("is_biggest_value")){//是否是最大值的礼物展示，全服通知

                            // The popup comes from AllServiceInformPopupWindow.getInstance(), so
                            // one object is shared. Any window still showing is dismissed before
                            // it is filled and shown again.
                            if(informPopupWindow !=null){
                                informPopupWindow.dismiss();
                            }
                            showAllServicePopupWindow("gift",giftbean,null);//显示全服弹窗

                        }else {//显示小的滚动消息

                            // While the minimised room is tagged "girls", the small scrolling
                            // ticker is suppressed. Only the full popup path still runs.
                            if(!roomTag.equals("girls")){
                                // The first child of the current activity's content view must be a
                                // ConstraintLayout. Any other root makes this cast throw, and the
                                // outer catch swallows it.
                                smallAllServiceUtils.initConstraintLayout((ConstraintLayout) (((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0)));
                                smallAllServiceUtils.addGiftDataToQueue(giftbean);

                            }
                        }
                        AllServiceInfoBean allServiceInfoBean = new AllServiceInfoBean();
                        allServiceInfoBean.setType("info");
                        allServiceInfoBean.setData(message);
                        MessageEvent event = new MessageEvent<AllServiceInfoBean>("GOTO_ONLOOKER", allServiceInfoBean);
                        EventBus.getDefault().post(event);
                    }
                    // One EggGiftMessageBean row is written per recipient. A gift sent to three
                    // users stores three rows with the same timestamp and room.
                    List<UserBean> userBeans = giftbean.getTo_user();
                    for (UserBean user : userBeans) {
                        EggGiftMessageBean eggGiftMessageBean=new EggGiftMessageBean();
                        eggGiftMessageBean.setType("gift");
                        eggGiftMessageBean.setTimestamp(timestamp);
                        eggGiftMessageBean.setRoomId(giftbean.getRoom().getId());
                        eggGiftMessageBean.setFormAvatar(giftbean.getFrom_user().getAvatar());
                        eggGiftMessageBean.setFormName(giftbean.getFrom_user().getName());
                        eggGiftMessageBean.setToAvatar(user.getAvatar());
                        eggGiftMessageBean.setToName(user.getName());
                        eggGiftMessageBean.setGiftAvatar(giftbean.getGift().getIcon());
                        eggGiftMessageBean.setMsg(giftbean.getGift().getName());
                        eggGiftMessageBean.setGiftNum(String.valueOf(giftbean.getNumber()));
                        MyApplication.getAppDatabase().globalMessageDao().insertEggGiftMessage(eggGiftMessageBean);
                    }

                    break;
                case "lucky":
                    BigServiceLuckyBean bigServiceLuckyBean = JSONObject.parseObject(jsonObject2.getString("lucky"), BigServiceLuckyBean.class);
                    RoomBean room_info = bigServiceLuckyBean.getRoom_info();
                    PrizeInfo prize_info = bigServiceLuckyBean.getPrize_info();
                    // Lucky results follow the same rule as gifts: a popup when need_show_window
                    // is set, otherwise the ticker, and only for a room other than intoRoomId.
                    if(room_info.getId()!=MyApplication.getInstance().intoRoomId){
                        if(prize_info.isNeed_show_window()){//是否需要全服弹窗展示

                            if(informPopupWindow !=null){
                                informPopupWindow.dismiss();
                            }
                            showAllServicePopupWindow("lucky",null,bigServiceLuckyBean);//显示全服弹窗

                        }else {//显示小的滚动消息

                            if(!roomTag.equals("girls")){
                                prizeInfoList.clear();
                                prize_info.setRoomId(bigServiceLuckyBean.getRoom_info().getId());
                                prize_info.setUserBean(bigServiceLuckyBean.getUser_info());
                                smallAllServiceUtils.initConstraintLayout((ConstraintLayout) (((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0)));
                                smallAllServiceUtils.addDataToQueue(prize_info);


                            }
                        }

                        AllServiceInfoBean allServiceInfoBean = new AllServiceInfoBean();
                        allServiceInfoBean.setType("info");
                        allServiceInfoBean.setData(message);
                        MessageEvent event = new MessageEvent<AllServiceInfoBean>("GOTO_ONLOOKER", allServiceInfoBean);
                        EventBus.getDefault().post(event);
                    }
                    // Exactly one row is stored per lucky broadcast, whatever the room. Unlike
                    // gifts, no room id is set on it.
                    EggGiftMessageBean luckyMessageBean=new EggGiftMessageBean();
                    luckyMessageBean.setType("lucky");
                    luckyMessageBean.setTimestamp(timestamp);

                    luckyMessageBean.setFormAvatar(bigServiceLuckyBean.getUser_info().getAvatar());
                    luckyMessageBean.setFormName(bigServiceLuckyBean.getUser_info().getName());
                    luckyMessageBean.setGiftAvatar(prize_info.getPrize_img());
                    luckyMessageBean.setGiftNum(String.valueOf(prize_info.getPrize_count()));
                    luckyMessageBean.setHammerType(prize_info.getHammer_type());
                    luckyMessageBean.setMsg(prize_info.getPrize_name());

                    MyApplication.getAppDatabase().globalMessageDao().insertEggGiftMessage(
                            luckyMessageBean
                    );

                    break;
                case "system": {
                    JSONObject msg = jsonObject2.getJSONObject("msg");
                    Log.e("有消息过来","打印内容为: "+msg.toString());
                    showAppMsg(msg, timestamp);
                }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理推送过来的app_云信消息
     *
     * @param msg
     * @param timestamp
     */
    private void showAppMsg(JSONObject msg, long timestamp) {
        //更新未读数并显示小红点
        String text = "";
        if (msg.containsKey("text"))
            text = msg.getString("text");
        // Empty or missing text changes no counter and shows nothing.
        if (!TextUtils.isEmpty(text)) {
            SystemInfoBean systemInfoBean = new SystemInfoBean();
            systemInfoBean.setText(text);
            systemInfoBean.setTimestamp(timestamp);
            int preInt = PreferencesUtils.getInstance().getPreferenceEnvInt("UNREAD_APP_MESSAGE",0);
            PreferencesUtils.getInstance().savePreferencesInt("UNREAD_APP_MESSAGE", ++preInt);
            PreferencesUtils.getInstance().savePreferencesInt("CURRENT_LAST_MSG_TYPE", 1);//“0”： “聊天”   “1”：“应用消息”
            showBadgeItemAssistant(preInt);
        }
    }

    public void showAllServicePopupWindow(String type, AllServiceGiftBean bean,BigServiceLuckyBean bigServiceLuckyBean){
        informPopupWindow.informPopupWindow(type,bean,bigServiceLuckyBean);
        // The popup instance is shared, so its listener is replaced on every call and always acts
        // on the latest content.
        informPopupWindow.setSelListener(new AllServiceInformPopupWindow.SelListener() {
            @Override
            public void goLook(int roomId ) {
                Log.e("弹窗进入房间", "showAllServicePopupWindow----roomId==="+roomId);
                informPopupWindow.dismiss();
                // With no room open, the room details are fetched directly. Otherwise the room
                // screen is asked, through GOTO_ONLOOKER with type "Popup", to switch.
                if(!homeFragment.roomExist) {
                    homeFragment.getRoomDetailInfo(String.valueOf(roomId));
                }else {
                    AllServiceInfoBean allServiceInfoBean = new AllServiceInfoBean();
                    allServiceInfoBean.setType("Popup");
                    allServiceInfoBean.setRoomId(String.valueOf(roomId));
                    MessageEvent event = new MessageEvent<AllServiceInfoBean>("GOTO_ONLOOKER", allServiceInfoBean);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void cancel() {
                informPopupWindow.dismiss();
            }
        });
        // Like the ticker, this anchors to the current activity's root, which must be a
        // ConstraintLayout.
        informPopupWindow.showAtLocation(((ConstraintLayout) (((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0))), Gravity.CENTER, 0, 0);

    }



    /**
     * Subscribers run on the main thread, so the fragment and view calls below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent event) {
        switch (event.getTag()) {
            case "EXITLOGIN":
                endThis();
                break;
            case "EXITLOGIN1":
                restartAPP();
                break;
            case "MINIROOM":
                homeFragment.roomMini = true;
                // The payload must be a JSONObject with roomTag, img, roomId and name. The roomTag
                // is kept to gate the tickers.
                JSONObject obj = (JSONObject) event.getMessage();
                roomTag = obj.getString("roomTag");
                homeFragment.dynamicAddView(obj.getString("img"), obj.getString("roomId"), obj.getString("name"));
                break;
            case "CLOSEMINI":
                homeFragment.roomMini = false;
                // Clearing the tag re-enables the small ticker.
                roomTag="";
                homeFragment.closeMini();
                break;
            case "EXITROOM":
                homeFragment.roomExist = false;
                homeFragment.roomExist_id = 0;
                homeFragment.closeMini();
                LogUtils.Loge("F昂家不不不不不存在 啊   ");
                break;
            case "ENTERROOM":
                LogUtils.Loge("F昂家存在 啊   ");
                homeFragment.roomExist = true;
                // The payload must be an Integer. Any other type makes the unboxing cast throw.
                homeFragment.roomExist_id = (int) event.getMessage();
                break;
            case "LEAVE_AGORA_SUCCESS":
                homeFragment.exitRoomSuccess();
                homeFragment.roomExist = false;
                break;
            case "UNREAD_COUNT":
                initUnreadCount();
                break;
            case "SHOW_NAV":
                flNavigation.setVisibility(View.VISIBLE);
                viewNavigation.setVisibility(View.VISIBLE);
                break;
            case "HIDDEN_NAV":
                flNavigation.setVisibility(View.GONE);
                viewNavigation.setVisibility(View.GONE);
                break;
            case "NEED_RADIO_PERSSION":
                MainActivityPermissionsDispatcher.requestRadioPermissionWithPermissionCheck(this);
                break;
            case "RESET_ASSISTANT_NUM":
                PreferencesUtils.getInstance().savePreferencesInt("UNREAD_ASSISTANT", 0);
                showBadgeItemAssistant(0);
                break;
            case "RESET_SYSTEM_NUM":
                Log.e("MainActivity","打印内容为: 清理系统消息的接口 "+(String) event.getMessage());
                PreferencesUtils.getInstance().savePreferencesInt("UNREAD_SYSTEM_MESSAGE",0);
                showBadgeItemSystem(0);
                break;
            case "RESET_SYSTEM_AND_OFFICIAL_NUM":
                PreferencesUtils.getInstance().savePreferencesInt("UNREAD_SYSTEM_MESSAGE", 0);
                PreferencesUtils.getInstance().savePreferencesInt("UNREAD_ASSISTANT", 0);
                showBadgeItemAssistant(0);
                showBadgeItemSystem(0);
                break;
            case "ENTER_NEW_ROOM":
                int roomId = (int) event.getMessage();
                homeFragment.enterWebRoom(String.valueOf(roomId), "");
                break;
            case "ENTER_NEW_PWD_ROOM":
                JSONObject pwdinfo = (JSONObject) event.getMessage();
                String room_id = pwdinfo.getString("room_id");
                String pwd = pwdinfo.getString("pwd");
                // A LATELY_FGM source asks for the password first. Other sources enter straight
                // away with the given password.
                if (pwdinfo.getString("type").equals("LATELY_FGM")) {
                    homeFragment.showInputRoomPwsDialog(room_id);
                } else {
                    homeFragment.enterWebRoom(room_id, pwd);
                }
                break;
            case "EXIT_ROOM_SUCCESS_EVENT":
                homeFragment.exitRoomSuccess();
                NotificationUtils.getNotification().removeNotification();
                break;
            case "GOTO_ONLOOKER":
                AllServiceInfoBean bean = (AllServiceInfoBean) event.getMessage();
                // Only "Popup" requests are acted on here. The "info" events posted by
                // showGlobalYunXin pass through unchanged.
                if (bean.getType().equals("Popup")) {
                    Log.e("弹窗进入房间", "房间id为："+bean.getRoomId());
                    homeFragment.getRoomDetailInfo(bean.getRoomId());
                }
            break;
            case "ALL_SERVICE_ID":
                if(homeFragment!=null){
                    homeFragment.allServiceRoomId = (String) event.getMessage();
                }
                break;
            case "SEND_GIFT_TO_MAINACTIVITY":
                GiftRoomAttachment giftRoomAttachment = (GiftRoomAttachment) event.getMessage();
                // In-room gift pushes are surfaced only while the room is both still open and
                // minimised.
                if (EmptyUtils.isNotEmpty(giftRoomAttachment) && homeFragment.roomMini && homeFragment.roomExist) {
                    AllServiceGiftBean giftRoomBean = giftRoomAttachment.getGiftRoomBean();
                    if (EmptyUtils.isNotEmpty(giftRoomBean)) {

                        if (giftRoomBean.getPush_type().equals("big_gift")) {//显示全服弹窗
                            if (informPopupWindow != null) {
                                informPopupWindow.dismiss();
                            }
                            Log.e("送礼弹窗", "MainAcitivty");
                            showAllServicePopupWindow("gift", giftRoomBean, null);
                        } else {
                            if (smallAllServiceUtils != null&&!roomTag.equals("girls")) {
                                smallAllServiceUtils.initConstraintLayout((ConstraintLayout) (((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0)));
                                smallAllServiceUtils.addGiftDataToQueue(giftRoomBean);
                            }
                        }
                    }
                }
                break;
            case "SEND_LUCKY_TO_MAINACTIVITY":
                // The lucky attachment travels in the second payload slot, not getMessage().
                RoomSmashEggAttachment smashEggAttachment = (RoomSmashEggAttachment) event.getMessage2();
//判断此时房间是否存在
                if (EmptyUtils.isNotEmpty(smashEggAttachment) && homeFragment.roomMini && homeFragment.roomExist) {
                    CustomLuckyInRoomBean luckyInRoomBean = smashEggAttachment.getCustomLuckyBean();
                    if (luckyInRoomBean != null) {
                        // "little_lucky" queues every prize on the ticker. Any other push type
                        // shows only the first prize in the popup, and an empty list shows
                        // nothing.
                        if (luckyInRoomBean.getPush_type().equals("little_lucky")) {
                            prizeRoomInfoList.clear();
                            if (smallAllServiceUtils != null) {
                                List<PrizeInfo> prize_info = luckyInRoomBean.getPrize_info();
                                for (PrizeInfo info :
                                        prize_info) {
                                    info.setRoomId(luckyInRoomBean.getRoom_info().getId());
                                    info.setUserBean(luckyInRoomBean.getUser_info());
                                    if(!roomTag.equals("girls")) {
                                        smallAllServiceUtils.initConstraintLayout((ConstraintLayout) (((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0)));
                                        smallAllServiceUtils.addDataToQueue(info);
                                    }
                                }
                            }
                        } else {
                            BigServiceLuckyBean bigServiceLuckyBean = new BigServiceLuckyBean();
                            bigServiceLuckyBean.setUser_info(luckyInRoomBean.getUser_info());
                            bigServiceLuckyBean.setRoom_info(luckyInRoomBean.getRoom_info());
                            List<PrizeInfo> prize_info = luckyInRoomBean.getPrize_info();
                            if (prize_info != null && prize_info.size() > 0) {
                                bigServiceLuckyBean.setPrize_info(prize_info.get(0));
                                if (informPopupWindow != null) {
                                    informPopupWindow.dismiss();
                                }
                                Log.e("送礼弹窗", "MainAcitivty砸蛋");
                                showAllServicePopupWindow("lucky", null, bigServiceLuckyBean);
                            }
                        }
                    }
                }
                break;
            case "OPEN_OR_CLOSE_YOUNG_MODEL":
                // The payload must be a Boolean. true starts the countdown and false stops it and
                // zeroes the counter.
                boolean open = (boolean) event.getMessage();
                if(open){
                    startCountDownTime();
                }else {
                    endCountDownTime();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重启应用
     */
    public void restartAPP() {
        // The launcher intent is scheduled 1000 ms ahead on the wall clock and the process is
        // killed. FLAG_ONE_SHOT lets the PendingIntent fire only once.
        Intent i = getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        System.exit(0);

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.Loge("MainActivity  onRestart");
        // On returning to this screen with a room still open and not minimised, it is minimised.
        if (!homeFragment.roomMini) {
            if (homeFragment.roomExist) {
                Log.e("MainActivity","MainActivity----onRestart----homeFragment.roomExist==="+homeFragment.roomExist);
                homeFragment.openMini();
            }
        }
    }


    /**
     * 文件下载回调
     */
    private FileDownLoadUtils.DownLoadInterface downLoadInterface = new FileDownLoadUtils.DownLoadInterface() {
        @Override
        public void OnDownLoadingProgress(int percent, int currentLength) {
        }

        @Override
        public void OnDownLoadingFail(String err) {
            LogUtils.Loge("下载失败   " + err);
        }


        @Override
        public void OnDownLoadingSuccess() {
        }
    };

    /**
     * 检测更新
     */
    private void updateApp() {
        String versionname = SystemUtils.getVersionName();
        APIRequest.getRequestInterface().checkForUpdate("Bearer " + PreferencesUtils.getInstance()
                        .getPreferenceStr("ACCESS_TOKEN"), "pugongying", versionname,
                "com.belmevex.mould.live", "Android")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onNext(@NonNull Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                JsonObject jsonObject = body.getAsJsonObject("data");
                                AppUpdateBean appUpdateBean = new Gson().fromJson(jsonObject, AppUpdateBean.class);
                                if (appUpdateBean.isNew_version()) {
                                    // An update flag with an empty latest_version is ignored.
                                    if (!TextUtils.isEmpty(appUpdateBean.getLatest_version())) {

                                        String versionName = SystemUtils.getVersionName();
                                        // When the comparison at level 2 is negative, the dialog
                                        // is shown with isUpdate true. When it is equal, a level 3
                                        // comparison decides whether to show it with false. A
                                        // positive result shows nothing.
                                        int minorComparison = CommUtils.compareVersion(versionName, appUpdateBean.getLatest_version(), 2);
                                        if (minorComparison <= -1) {
                                            showAppUpdateDialog(appUpdateBean, true);
                                        } else if (minorComparison == 0) {
                                            int patchComparison = CommUtils.compareVersion(versionName, appUpdateBean.getLatest_version(), 3);
                                            if (patchComparison <= -1) {
                                                showAppUpdateDialog(appUpdateBean, false);
                                            }

                                        }
                                    }

                                }
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(MainActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                //fail
                            } else {
                                MyToastUtil.showMyToast(MainActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showAppUpdateDialog(AppUpdateBean appUpdateBean, boolean isUpdate) {
        mDialog = new UpdateAppPopupWindow(MainActivity.this, appUpdateBean.getTitle(), isUpdate);
        mDialog.show();
        mDialog.setCommListener(new UpdateAppPopupWindow.CommListener() {
            @Override
            public void sure() {
                // Confirming opens the download URL in WebActivity. Nothing is downloaded in-app
                // from here.
                startActivity(new Intent(MainActivity.this, WebActivity.class)
                        .putExtra("topStr", "版本更新")
                        .putExtra("url", appUpdateBean.getDownload_url()
                        ));
            }
        });
    }

/**********************************    动画  *********************************************/

    public void changeTabBar(int index) {
        // Every tab animation is stopped and all icons and labels are reset. Only then is the
        // selected one animated, so exactly one tab looks active.
        stopPreAllSvgaAnim();
        currentIndex = index;
        // Index 0 of tabBar_textColor is the normal colour and index 1 the pressed colour. The
        // drawable arrays use tab order 0 to 3, matching ivOne to ivFour.
        int nor = getResources().getColor(tabBar_textColor[0]);
        int pre = getResources().getColor(tabBar_textColor[1]);
        ivOne.setImageResource(tabBar_normal[0]);
        ivTwo.setImageResource(tabBar_normal[1]);
        ivThree.setImageResource(tabBar_normal[2]);
        ivFour.setImageResource(tabBar_normal[3]);
        tvOne.setTextColor(nor);
        tvTwo.setTextColor(nor);
        tvThree.setTextColor(nor);
        tvFour.setTextColor(nor);
        switch (index) {
            case 0:
                showNavigationSvga(ivOne, "navigation_one.svga");
                tvOne.setTextColor(pre);
                break;
            case 1:
                showNavigationSvga(ivTwo, "navigation_two.svga");
                tvTwo.setTextColor(pre);
                break;
            case 2:
                showNavigationSvga(ivThree, "navigation_three.svga");
                tvThree.setTextColor(pre);
                break;
            case 3:
                showNavigationSvga(ivFour, "navigation_four.svga");
                tvFour.setTextColor(pre);
                break;
            default:
                break;
        }
    }

    private void showNavigationSvga(SVGAImageView view, String svgaName) {
        parser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setCallback(svgaCallback);
                view.setVideoItem(videoItem);
                view.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * animation_stop：动画停止，这里主要是为了展示最后一帧的图片
     */
    private void showFinishSvgaImg() {
        // This uses currentIndex at the moment the animation ends. A fast tab change therefore
        // gets the newer tab's pressed icon.
        switch (currentIndex) {
            case 0:
                // Clearing after the stop removes the SVGA frame, so the static drawable set next
                // is what stays visible.
                ivOne.setClearsAfterStop(true);
                ivOne.stopAnimation(true);
                ivOne.setImageResource(tabBar_select[0]);
                break;
            case 1:
                ivTwo.setClearsAfterStop(true);
                ivTwo.stopAnimation(true);
                ivTwo.setImageResource(tabBar_select[1]);
                break;
            case 2:
                ivThree.setClearsAfterStop(true);
                ivThree.stopAnimation(true);
                ivThree.setImageResource(tabBar_select[2]);
                break;
            case 3:
                ivFour.setClearsAfterStop(true);
                ivFour.stopAnimation(true);
                ivFour.setImageResource(tabBar_select[3]);
                break;
            default:
                break;
        }
    }

    /**
     * 每次点击之前，先停止所有的动画
     */
    private void stopPreAllSvgaAnim() {
        if (ivOne.isAnimating())
            ivOne.stopAnimation();
        if (ivTwo.isAnimating())
            ivTwo.stopAnimation();
        if (ivThree.isAnimating())
            ivThree.stopAnimation();
        if (ivFour.isAnimating())
            ivFour.stopAnimation();
    }

    /**
     * 跳动一次就停止
     */
    public void stopSVGAAnima() {
        switch (currentIndex) {
            case 0:
                if (ivOne.isAnimating())
                    ivOne.stopAnimation();
                break;
            case 1:
                if (ivTwo.isAnimating())
                    ivTwo.stopAnimation();
                break;
            case 2:
                if (ivThree.isAnimating())
                    ivThree.stopAnimation();
                break;
            case 3:
                if (ivFour.isAnimating())
                    ivFour.stopAnimation();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.homeMyHouse, R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homeMyHouse://返回己房间
                if (homeFragment != null) {
                    // The user's own room id comes from the stored ROOM_ID.
                    int room_id = PreferencesUtils.getInstance().getPreferenceInt("ROOM_ID");
                    homeFragment.getRoomDetailInfo("" + room_id);
                }
                break;
            case R.id.ll_one:
                if (findFragment == null)
                    findFragment = new FindFragment();
                changeTabBar(0);
                switchContent(findFragment);
                break;
            case R.id.ll_two:
                if (homeFragment == null)
                    homeFragment = new HomeFragment();
                changeTabBar(1);
                switchContent(homeFragment);
                break;
            case R.id.ll_three:
                if (homeMessageFgm == null)
                    homeMessageFgm = new HomeMessageFgm();
                changeTabBar(2);
                switchContent(homeMessageFgm);
                break;
            case R.id.ll_four:
                if (userFragment == null)
                    userFragment = new UserFragment();
                changeTabBar(3);
                switchContent(userFragment);
                break;
            default:
                break;
        }
    }

    /**
     * START_APP_TIME is only written by saveExitTime in onDestroy. Empty therefore means the
     * activity has never been destroyed on this install since the data was last cleared.
     */
    private void youngModelState() {
        String data = PreferencesUtils.getInstance().getPreferenceStr("START_APP_TIME");
        Log.e("MainActivity","getLoginLastTime===="+data);
        if(TextUtils.isEmpty(data)) {//第一次登录app
            youngModelDialog("open");
        }else {
            if (CommUtils.isTodayFirstStartApp()) {
                Log.e("MainActivity","不是同一天登录e====");
                youngModelDialog("open");
            }else{
                Log.e("MainActivity","同一天登录e====");
                boolean getYoungModelSet = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
                Log.e("MainActivity","同一天登录e====getYoungModelSet===="+getYoungModelSet);
                // Only when the young model flag is set does the same-day path restart the
                // countdown. Otherwise no dialog and no timer.
                if(!getYoungModelSet){
                    String psd = PreferencesUtils.getInstance().getPreferenceStr("YOUNG_MODEL_PASSWORD");
                }else {
                    startCountDownTime();
                }
            }
        }

    }

    /**
     * 判断是否到了四十分钟  到了显示弹框
     */
    private void startCountDownTime() {
        // The 40-minute check is measured from the stored YOUNG_MODEL_DATE, not from the in-memory
        // counter.
        long currentTime = System.currentTimeMillis();
        long lastTime = PreferencesUtils.getInstance().getPreferenceLong("YOUNG_MODEL_DATE");//获取存储的时间戳
        long dateTime = CommUtils.compareDateGetMinutes(lastTime);
        // When at least 40 minutes have passed, any pending tick is dropped and the counter is
        // refilled. The stored date is set to now, so the next window starts from this dialog.
        if(dateTime>=40){
            if(timeHandler!=null) timeHandler.removeMessages(100);
            currMillisecond = allMillisecond;
            PreferencesUtils.getInstance().savePreferencesLong("YOUNG_MODEL_DATE", currentTime);
            youngModelDialog("psd");
        }else {
            // After endCountDownTime the counter is 0, so nothing starts here. Ticking resumes
            // only through the 40-minute branch or the dialog's sure().
            if(currMillisecond>0){
                timeHandler.sendEmptyMessageDelayed(100, 1000);
            }
        }
    }

    /**
     * This removes pending ticks and zeroes the counter, which also blocks the else-branch restart
     * in startCountDownTime.
     */
    private void endCountDownTime() {
        Log.e("MainActivity","endCountDownTime----");
        if(timeHandler!=null) timeHandler.removeMessages(100);
        currMillisecond = 0;
    }

    /**
     * A new dialog is built on every call. The listener uses youngDialog, so it always refers to
     * the latest instance.
     */
    private void youngModelDialog(String type) {
        youngDialog = new YoungModelDialog(MainActivity.this);
        youngDialog.changTypeStateView(type);
        youngDialog.setOpenListener(new YoungModelDialog.OpenListener() {
            @Override
            public void open() {//去设置密码
                youngDialog.dismiss();
                YoungModelSetPsdActivity.actionStart(MainActivity.this,"start_input_psd");

            }

            @Override
            public void sure() {
                // This resumes ticking from whatever currMillisecond holds. After the zero branch
                // in TimeHandler, that is the refilled full value.
                youngDialog.dismiss();
                // 开启倒计时
                timeHandler.sendEmptyMessageDelayed(100, 1000);
            }
        });
        youngDialog.show();

    }

    private void showGiftMessage(int type) {
    }
}
