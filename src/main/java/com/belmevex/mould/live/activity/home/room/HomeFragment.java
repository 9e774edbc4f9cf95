/*
 * Hosts the home screen, which has two swipeable tab pages and is the single entry point for
 * joining a live room. Join requests come from EventBus messages, the more-popup, web links and
 * the floating mini-room view. Each one passes the password check in enterPwd or goes straight to
 * a getRoomDetailInfo overload. That method shows a loading dialog, starts the NIM login if
 * needed, and either fetches room data at once or first exits a different minimized room. When an
 * exit is needed, the fetch waits until exitRoomSuccess runs, using the id and password held in
 * fields. enterRoomBgRoomBean then opens RoomNewActivity. Views must be bound before init, because
 * init clones the ConstraintLayout and builds the title arrays from bound views.
 */
package com.belmevex.mould.live.activity.home.room;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.model.live.activity.find.ReleaseDynamicActivity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.firstPagePackage.window.HomeMorePopupWindow;
import com.belmevex.mould.live.activity.home.room.room.RoomNewActivity;
import com.belmevex.mould.live.activity.home.room.search.SearchActivity;
import com.belmevex.mould.live.adapter.MyViewPagerAdapter;
import com.belmevex.mould.live.bean.ErrorBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.uikit.DemoCache;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.NotificationUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.dialog.DialogUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.DynamicImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Semaphore;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Static, and replaced by a new one-permit semaphore each time init runs, so every instance
     * sees only the most recently created one.
     */
    public static Semaphore semaphore;
    /**
     * When non-empty, openMini enters this room through getRoomDetailInfo and then clears it. When
     * empty, openMini reopens RoomNewActivity with no extras.
     */
    public String allServiceRoomId;
    List<Fragment> fragments;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.tv_title)
    TextView tvTitles;
    @BindView(R.id.tv_lately)
    TextView tvLately;
    @BindView(R.id.view_lately)
    View viewLately;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_clear_history)
    ImageView ivClearHistory;
    /**
     * Compared in enterWebRoom with the parsed requested id so that re-entering the room already
     * open is skipped.
     */
    public int roomExist_id;
    @BindView(R.id.conss)
    ConstraintLayout conss;
    /**
     * Holds a copy of conss's constraints, taken in initDynamic. dynamicAddView edits this copy
     * and applies it back to conss.
     */
    private ConstraintSet set;
    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.my_room)
    ImageView myRoom;
    @BindView(R.id.homeSearch)
    ImageView homeSearch;
    /**
     * Parallel to viewLine; the index equals the ViewPager position (0 is the room list title, 1
     * is the recent title).
     */
    private TextView[] tvTitle;
    private View[] viewLine;
    private RoomBean roomBean;
    private DynamicImageView dynamicView;
    private PromptDialog mPromptDialog;
    /**
     * Together with enterRoomPsd, keeps the pending request across exitRoom so that
     * exitRoomSuccess can resume the fetch.
     */
    private String enterRoomId;
    private String enterRoomPsd;
    private InputRoomPwsDialog inputPwdDialog;
    private HomeMorePopupWindow homeMorePopupWindow;
    private UserBean userBean;
    /**
     * Receives taps on the floating mini-room view: the image reopens the room, and the close
     * button asks the room to exit.
     */
    private DynamicImageView.RoomOnClickListener roomOnClickListener = new DynamicImageView.RoomOnClickListener() {
        @Override
        public void onRoomImgClick() {
            openMini();
        }

        @Override
        public void onCloseRoomClick() {
            exitRoom();
        }
    };
    private boolean isDestory = false;
    /**
     * Id of the room currently shown minimized. It is set through setNowRoomid and cleared in
     * enterRoomBgRoomBean, and the getRoomDetailInfo overloads compare the requested id with it.
     */
    private String miniRoomId = "";
    /**
     * Set only when a different minimized room has to be exited first; exitRoomSuccess clears it
     * and performs the deferred fetch once.
     */
    private boolean enterNewRoom = false;
    private boolean yunxinLogin = false;
    /**
     * Reset to 0 at the start of each room entry and incremented by each replayYunxin call. Once
     * it passes MAX_REPLAY_COUNT while still logged out, login retries stop.
     */
    private int replay_count = 0;
    private int MAX_REPLAY_COUNT = 3;
    /**
     * Re-entrancy guard for enterPwd. It becomes false when an entry starts, and true again
     * through ProDismiss, the password dialog's dismissal, or enterRoomBgRoomBean.
     */
    private boolean ifIntoRoom = true;
    private Unbinder unbinder;
    private Context context;

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.setTranslucentStatus(getActivity());
        StatusBarUtil.setLightMode(getActivity());
    }

    /**
     * The order matters: ButterKnife must bind before init reads conss and the title views.
     * userBean is first filled from the cached preference here. The async getUserInfo started by
     * initData delivers on the main thread later and overwrites it with fresh data.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        RegisiterEventBus(true);
        init();
        initTabPager();
        initData();
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        return view;

    }

    /**
     * Page 0 is the room list and page 1 is the recent list. With an offscreen limit of 2 and only
     * two pages, both fragments stay alive while swiping.
     */
    private void initTabPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeRoomFgm());
        fragments.add(new LatelyFgm());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                refreshTitleState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        MyViewPagerAdapter myPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(myPagerAdapter);

        // Styles the titles for page 0 right away, because no page-change callback fires for the
        // initial page.
        refreshTitleState(0);
        viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The selected title becomes 20sp black with its underline visible; every other title becomes
     * 17sp grey with its line hidden. The clear-history icon shows only on page 1.
     */
    private void refreshTitleState(int position) {
        for (int i = 0; i < tvTitle.length; i++) {
            if (position == i) {
                tvTitle[i].setTextSize(20);
                viewLine[i].setVisibility(View.VISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.colorBlack));
            } else {
                tvTitle[i].setTextSize(17);
                viewLine[i].setVisibility(View.INVISIBLE);
                tvTitle[i].setTextColor(getResources().getColor(R.color.color_666666));
            }
        }

        if (position == 1) {
            ivClearHistory.setVisibility(View.VISIBLE);
        } else {
            ivClearHistory.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A tab click restyles the titles immediately. setCurrentItem then fires onPageSelected as
     * well when the page actually changes.
     */
    @OnClick({R.id.tv_title, R.id.tv_lately, R.id.iv_clear_history, R.id.my_room, R.id.homeSearch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                refreshTitleState(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_lately:
                refreshTitleState(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.iv_clear_history:
                // Tag and message are the same string; whoever subscribes to this tag clears the
                // recent-history list.
                MessageEvent<String> msgEvent = new MessageEvent<>("CLEAR_TRACK_HISTORY", "CLEAR_TRACK_HISTORY");
                EventBus.getDefault().post(msgEvent);
                break;
            case R.id.my_room:
                showMorePopupWindow();
                break;
            case R.id.homeSearch:
                startActivity(new Intent(context, SearchActivity.class));
                break;
        }
    }

    /**
     * The popup is created once and reused, but its callback is replaced on every show so that it
     * reads the current userBean.
     */
    private void showMorePopupWindow() {
        if (homeMorePopupWindow == null) {
            homeMorePopupWindow = new HomeMorePopupWindow(context);
        }
        homeMorePopupWindow.setCallbackListener(new HomeMorePopupWindow.CallbackListener() {
            @Override
            public void myHome() {
                // If no profile is loaded yet, nothing happens and the popup stays open. A user
                // without real-name verification gets the tip dialog instead, and the popup is not
                // closed.
                if (EmptyUtils.isNotEmpty(userBean)) {
                    if (!userBean.isReal_name()) {
                        //未通过实名认证
                        DialogUtils.getDialogUtils((Activity) context)
                                .tipDialog((Activity) context);
                        return;
                    }
                    // The user's own room id is stored as an int preference and converted to a
                    // string by concatenating it with an empty string.
                    getRoomDetailInfo("" + PreferencesUtils.getInstance().getPreferenceInt("ROOM_ID"));
                    homeMorePopupWindow.closePopupWindow();
                }
            }

            @Override
            public void publish() {
                ReleaseDynamicActivity.actionStart(getActivity());
                homeMorePopupWindow.closePopupWindow();
            }
        });
        homeMorePopupWindow.showPopupWindow(myRoom);
    }

    /**
     * 拉取用户资料并保存到本地
     */
    private void getUserInfo() {
        APIRequest.getRequestInterface()
                .getUserInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // Retrofit puts a 2xx payload in body() and a non-2xx payload in
                            // errorBody(), so at most one of the two branches below has content.
                            ResponseBody body = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null) {
                                JsonObject data = jsonObject.getAsJsonObject("data");
                                Gson gson = new Gson();
                                userBean = gson.fromJson(data, UserBean.class);
                                PreferencesUtils.getInstance().savePreferencesStr("USERINFO", gson.toJson(userBean, UserBean.class));
                            } else if (body != null) {
                                MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(body.string()));
                            } else {
                                MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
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

    /**
     * 判断有无房间密码
     *
     * @param bean
     */
    private void enterPwd(final RoomBean bean, View view) {
        // A second join while one is in flight is ignored until the guard is reset.
        if (ifIntoRoom) {
            ifIntoRoom = false;
            if (EmptyUtils.isEmpty(bean.getPassword())
                    || PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals("" + bean.getOwner())) {
                getRoomDetailInfo(String.valueOf(bean.getId()));
            } else {
                String inputRoomPwd = PreferencesUtils.getInstance().getPreferenceRoompwd(String.valueOf(bean.getId()));
                if (EmptyUtils.isNotEmpty(inputRoomPwd)) {
                    getRoomDetailInfo(String.valueOf(bean.getId()), inputRoomPwd);
                } else {
                    showInputRoomPwsDialog(String.valueOf(bean.getId()));
                }
            }
        }

    }

    /**
     * The dialog is reused, but both listeners are set again on each call so that enter uses the
     * current room id. The text is cleared so that an earlier password does not carry over.
     */
    public void showInputRoomPwsDialog(final String id) {
        if (inputPwdDialog == null) {
            inputPwdDialog = new InputRoomPwsDialog(getContext());
        }
        inputPwdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, including the one after enter, so the guard reopens
                // while the room request may still be pending.
                ifIntoRoom = true;
            }
        });
        inputPwdDialog.setCallbackListner(new InputRoomPwsDialog.CallbackListner() {
            @Override
            public void enter(String password) {
                //带密码
                getRoomDetailInfo(id, password);
                inputPwdDialog.dismiss();
            }
        });
        inputPwdDialog.clearEditTextContent();
        inputPwdDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPause, so the analytics start and end
        // calls stay paired.
        MobclickAgent.onPageStart("HomeScrollFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeScrollFragment");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void initData() {
        getUserInfo();

    }

    /**
     * Unregisters from EventBus to balance the registration made in onCreateView; otherwise the
     * bus would keep delivering to a dead view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        RegisiterEventBus(false);
        isDestory = true;
        LogUtils.Loge("onDestroyViewonDestroyViewonDestroyViewonDestroyViewonDestroyViewonDestroyViewonDestroyView");
    }

    /**
     * context is captured here and used by later dialogs and intents. initDynamic has to run after
     * binding because it clones conss.
     */
    private void init() {
        context = getContext();
        initDynamic();
        semaphore = new Semaphore(1);
        tvTitle = new TextView[]{tvTitles, tvLately};
        viewLine = new View[]{viewTitle, viewLately};
    }

    /**
     * 有密码带密码就进，没密码就不传密码
     */
    private void getRoomDetailInfo(final String enterRoomId, final String enterRoomPsd) {
        ShowProDialog(3, "正在进入房间");
        replay_count = 0;
        replayYunxin();

        this.enterRoomId = enterRoomId;
        this.enterRoomPsd = enterRoomPsd;

        if (roomExist) {
            //关闭最小化的房间
            MessageEvent<String> msgEvent = new MessageEvent<>("CLOSEMINI", "CLOSEMINI");
            EventBus.getDefault().post(msgEvent);

            // String.valueOf leaves a non-null String unchanged; a null id turns into "null"
            // instead of throwing.
            if (!String.valueOf(enterRoomId).equals(miniRoomId)) {
                enterNewRoom = true;
                exitRoom();
            } else {
                //同一个房间
                getRoomData(enterRoomId, enterRoomPsd);
            }
        } else {
            //不是最小化的房间
            getRoomData(enterRoomId, enterRoomPsd);
        }
    }

    /**
     * Every failure path of getRoomData ends here, so the entry guard always reopens after an
     * error toast.
     */
    public void ProDismiss() {
        if (mPromptDialog != null) {
            mPromptDialog.dismiss();
        }
        ifIntoRoom = true;
    }

    /**
     * 房间实体类
     *
     * @return
     */
    public RoomBean getRoomBean() {
        return roomBean;
    }

    public void setRoomBean(RoomBean roomBean) {
        this.roomBean = roomBean;
    }

    /**
     * Only posts the event; the fetch continues when exitRoomSuccess is called afterwards.
     */
    private void exitRoom() {
        MessageEvent<String> msgEvent = new MessageEvent<>("EXIT_ROOM_EVENT", "EXIT_ROOM_EVENT");
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * The deferred fetch runs only if enterNewRoom was set. The flag is cleared first, so a
     * repeated call does not fetch again. The floating view and the notification are removed in
     * either case.
     */
    public void exitRoomSuccess() {
        if (enterNewRoom) {
            enterNewRoom = false;
            getRoomData(enterRoomId, enterRoomPsd);
        }
        closeMini();
    }

    //显示提示框
    public void ShowProDialog(int Type, String Title) {

        if (mPromptDialog == null) {
            mPromptDialog = new PromptDialog(Objects.requireNonNull(getActivity()));
        }
        switch (Type) {
            case 1:
                mPromptDialog.showSuccess(Title);
                break;
            case 2:
                mPromptDialog.showError(Title);
                break;
            case 3:
                mPromptDialog.showLoading(Title);
                break;
        }
    }

    public void setNowRoomid(String roomId) {
        this.miniRoomId = roomId;
    }

    /**
     * The minimized id is cleared because this room is about to become the active one. Without a
     * loaded profile, the user sees a toast, a profile reload starts, and the entry stops; the
     * user has to try again.
     */
    private void enterRoomBgRoomBean(RoomBean roomBean, String enterRoomId, String enterRoomPsd) {
        if (mPromptDialog != null) {
            mPromptDialog.dismissImmediately();
        }
        miniRoomId = "";
        ifIntoRoom = true;
        if (EmptyUtils.isEmpty(userBean)) {
            MyToastUtil.showMyToast(getContext(), "加入房间失败,请重试");
            getUserInfo();
            return;
        }

        // The activity is started only while a context exists and the fragment is added, so a
        // response that arrives after detachment is dropped.
        if (EmptyUtils.isNotEmpty(context) && isAdded()) {
            ifIntoRoom = true;
            Intent intent = new Intent(context, RoomNewActivity.class);
            intent.putExtra("enterRoomId", enterRoomId);
            intent.putExtra("enterRoomPsd", enterRoomPsd);

            intent.putExtra("roomBean", roomBean);
            // The bean is stored as well, so getRoomBean returns the room that was last opened.
            setRoomBean(roomBean);
            startActivity(intent);
        }
    }

    /**
     * 获取房间信息
     */
    public void getRoomDetailInfo(String enterRoomId) {
        ShowProDialog(3, "正在进入房间");
        replay_count = 0;
        replayYunxin();

        this.enterRoomId = enterRoomId;
        enterRoomPsd = null;
        if (roomExist) {
            //关闭最小化的房间
            MessageEvent<String> msgEvent = new MessageEvent<>("CLOSEMINI", "CLOSEMINI");
            EventBus.getDefault().post(msgEvent);

            if (!String.valueOf(enterRoomId).equals(miniRoomId)) {
                enterNewRoom = true;
                exitRoom();
            } else {
                //同一个房间
                getRoomData(enterRoomId, null);
            }
        } else {
            //不是最小化的房间
            getRoomData(enterRoomId, null);
        }
    }

    /**
     * 有密码时带密码请求房间信息，否则不带密码
     *
     * @param enterRoomId
     * @param enterRoomPsd
     */
    public void getRoomData(final String enterRoomId, final String enterRoomPsd) {
        Observable<Response<JsonObject>> responseObservable;

        if (EmptyUtils.isNotEmpty(enterRoomPsd)) {
            responseObservable = APIRequest.getRequestInterface()
                    .getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), enterRoomId, enterRoomPsd);
        } else {
            responseObservable = APIRequest.getRequestInterface()
                    .getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), enterRoomId);
        }

        responseObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody body = response.errorBody();
                            JsonObject jsonObject = response.body();
                            if (jsonObject != null) {
                                // If "data" is JSON null or not an object, getAsJsonObject would
                                // throw ClassCastException; the instanceof check turns that case
                                // into the failure toast.
                                JsonObject data = jsonObject.get("data") instanceof JsonObject ? jsonObject.getAsJsonObject("data") : null;
                                if (data != null) {
                                    Log.e("房主性别", data.toString());
                                    Gson gson = new Gson();
                                    RoomBean roomBean = gson.fromJson(data, RoomBean.class);
                                    enterRoomBgRoomBean(roomBean, enterRoomId, enterRoomPsd);
                                } else {
                                    MyToastUtil.showMyToast(HomeFragment.this.context, "进入房间失败");
                                    ProDismiss();
                                }
                            } else if (body != null) {
                                // An OkHttp response body can be read only once, so the string is
                                // kept in a local and then parsed.
                                String save = body.string();
                                try {
                                    // A missing "error" key or malformed JSON ends in the catch
                                    // below, which also shows the toast and calls ProDismiss.
                                    ErrorBean errorBean = JSONObject.parseObject(save).getObject("error", ErrorBean.class);
                                    if (EmptyUtils.isNotEmpty(errorBean) && errorBean.getCode() == 40001) {
                                        MyToastUtil.showMyToast(HomeFragment.this.context, "进入房间失败");
                                    } else {
                                        MyToastUtil.showMyToast(HomeFragment.this.context, "进入房间失败");
                                    }
                                    ProDismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyToastUtil.showMyToast(HomeFragment.this.context, "进入房间失败");
                                    ProDismiss();
                                }
                            } else {
                                MyToastUtil.showMyToast(HomeFragment.this.context, "网络连接错误,请重试");
                                ProDismiss();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base ErrorObserver handling runs first, and then the local toast and
                        // guard reset follow.
                        super.onError(e);
                        MyToastUtil.showMyToast(HomeFragment.this.context, "进入房间失败");
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Trace: an entry resets the counter to 0; the first call makes it 1 and logs in. Each failed
     * login calls back here, making it 2 and then 3 with a new login each time. The next failure
     * makes it 4, which is above 3, so the user gets a toast and retries stop. After a success the
     * call only increments the counter.
     */
    private void replayYunxin() {
        replay_count = replay_count + 1;
        if (replay_count > MAX_REPLAY_COUNT && !yunxinLogin) {
            MyToastUtil.showMyToast(getContext(), "网络连接失败,请重试!!");
            return;
        }

        if (!yunxinLogin) {
            doLogin();
        }
    }

    /**
     * onSuccess and onFailed both call replayYunxin again to continue the retry loop. onException
     * only logs, so an exception ends the loop without changing yunxinLogin.
     */
    private void doLogin() {
        // 登录
        LoginInfo info = loginInfo();
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        yunxinLogin = true;
                        LogUtils.Loge("登录成功  " + param.toString());
                        replayYunxin();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.Loge("登录失败  " + code);
                        yunxinLogin = false;
                        replayYunxin();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.Loge("登录失败  " + exception.toString());
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);

    }

    /**
     * Reads the stored JSON login info and returns null when the preference is empty. As a side
     * effect it records the account name in lowercase in DemoCache.
     */
    private LoginInfo loginInfo() {
        String registerStr = PreferencesUtils.getInstance().getPreferenceStr("YUNXIN_LOGININFO");
        LoginInfo loginInfo = null;
        if (!registerStr.equals("")) {
            Gson gson = new Gson();
            loginInfo = gson.fromJson(registerStr, LoginInfo.class);
            DemoCache.setAccount(loginInfo.getAccount().toLowerCase());
            return loginInfo;
        }
        return null;
    }

    /**
     * The view is created once with fixed id 1001, which the ConstraintSet needs to address it. It
     * is added to conss on every call, so closeMini has to remove it before the next call.
     * Otherwise addView throws, because the view still has a parent.
     */
    public void dynamicAddView(String rommTopsecondImg, String roomId, String rommFirstImg) {
        setNowRoomid(roomId);
        if (dynamicView == null) {
            dynamicView = new DynamicImageView(context);
            dynamicView.setId(1001);
            dynamicView.setRoomOnClickListener(roomOnClickListener);

            set.constrainWidth(dynamicView.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainHeight(dynamicView.getId(), ConstraintSet.WRAP_CONTENT);
        }

        conss.addView(dynamicView, conss.getChildCount());
        dynamicView.setRoomImg(rommTopsecondImg, rommFirstImg);

        // The view is anchored at half the display height above the bottom edge and 10dp from the
        // right edge. For example, a 1920px-tall display gives a 960px bottom margin.
        int height = BaseUtils.getDisplayHeight() / 2;
        set.connect(dynamicView.getId(), ConstraintSet.BOTTOM, conss.getId(), ConstraintSet.BOTTOM, height);
        set.connect(dynamicView.getId(), ConstraintSet.RIGHT, conss.getId(), ConstraintSet.RIGHT, DpUtils.dip2px(10));

        set.applyTo(conss);
    }

    private void initDynamic() {
        set = new ConstraintSet();
        set.clone(conss);
    }

    public void closeMini() {
        if (dynamicView != null) {
            conss.removeView(dynamicView);
        }
        NotificationUtils.getNotification().removeNotification();
    }

    /**
     * Clears the minimized state and removes the floating view. An empty allServiceRoomId reopens
     * RoomNewActivity without extras; otherwise that room is fetched and the id is cleared, so the
     * next call goes back to the plain reopen.
     */
    public void openMini() {
        closeMini();
        roomMini = false;

        NotificationUtils.getNotification().removeNotification();
        if (TextUtils.isEmpty(allServiceRoomId)) {
            Intent intent = new Intent(context, RoomNewActivity.class);
            startActivity(intent);
        } else {
            getRoomDetailInfo(String.valueOf(allServiceRoomId));
            allServiceRoomId = null;
        }
    }

    public void clickNotification(String s) {

        // A notification tap restores the room only while one exists.
        if (roomExist) {//是否存在房间
            openMini();
        }
    }

    /**
     * Set outside this class. It decides whether the entry flows close or exit a minimized room
     * first.
     */
    public boolean roomExist = false;
    public boolean roomMini = false;

    /**
     * An unparsable roomId becomes -1 and so never matches a real roomExist_id. For a different
     * room, a tagged event is posted before the request. The password's presence then chooses
     * which getRoomDetailInfo overload runs.
     */
    public void enterWebRoom(String roomId, String roomPassword) {
        if (roomExist) {
            if (BaseUtils.Str2Num(roomId, -1) == roomExist_id) {
                //同一个房间
                return;
            }
            MessageEvent<String> msgEvent = new MessageEvent<>("ENTER_MINI_ROOM", "CLOSEMINI");
            EventBus.getDefault().post(msgEvent);
        }
        if (EmptyUtils.isNotEmpty(roomPassword)) {
            getRoomDetailInfo(roomId, roomPassword);
        } else {
            getRoomDetailInfo(roomId);
        }
    }

    public void setYunXinLoginStatus(boolean isSuccess) {
        yunxinLogin = isSuccess;
    }

    private void RegisiterEventBus(boolean isRegisiter) {
        if (isRegisiter) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread. An ENTER_ROOM message must carry a RoomBean and goes through
     * the password check. MINE_PAGE_INTO_ROOM enters the user's own room from the ROOM_ID
     * preference. Every other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            case "ENTER_ROOM":
                RoomBean roomBean = (RoomBean) messageEvent.getMessage();
                if (roomBean != null) {
                    enterPwd(roomBean, null);
                }
                break;
            case "MINE_PAGE_INTO_ROOM":
                getRoomDetailInfo("" + PreferencesUtils.getInstance().getPreferenceInt("ROOM_ID"));
                break;
        }
    }
}
