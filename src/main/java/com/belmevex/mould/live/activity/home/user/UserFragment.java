/*
 * Shows the signed-in user's profile page and keeps it current. On creation it renders the profile
 * cached in preferences, then fetches a fresh copy from the server; it fetches again whenever the
 * fragment is shown again and on several EventBus tags. The server result replaces userBean, which
 * setData renders and writes back to preferences, and the click handlers also read it. Taps open
 * other screens or post EventBus events for a host to handle: hiding or showing navigation,
 * entering the user's room, and logging out. EventBus registration and the view bindings last from
 * onCreateView to onDestroyView, and pending requests are disposed in between.
 */
package com.belmevex.mould.live.activity.home.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.belmevex.model.live.activity.home.young.YoungModelActivity;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.WebActivity;
import com.belmevex.mould.live.activity.home.room.room.top.UpdateAppPopupWindow;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.setting.SettingActivity;
import com.belmevex.mould.live.activity.home.user.shop.ShopActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FansActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FocusActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.FriendListAct;
import com.belmevex.mould.live.activity.home.user.userdetail.MyLevelActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.VisitorsActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.bean.AppUpdateBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.CommUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.SystemUtils;
import com.belmevex.mould.live.utils.dialog.DialogUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 个人
 */

public class UserFragment extends Fragment {
    @BindView(R.id.userTop)
    ConstraintLayout userTop;
    @BindView(R.id.mine_userId)
    TextView userId;
    @BindView(R.id.mine_userName)
    TextView userName;
    @BindView(R.id.userImg)
    ImageView userImg;
    @BindView(R.id.genderIv)
    ImageView genderIv;
    @BindView(R.id.payNumTv)
    TextView payNumTv;
    @BindView(R.id.incomeNumTv)
    TextView incomeNumTv;
    @BindView(R.id.userFocusNumTv)
    TextView userFocusNumTv;
    @BindView(R.id.userFocusTv)
    TextView userFocusTv;
    @BindView(R.id.userFansNumTv)
    TextView userFansNumTv;
    @BindView(R.id.userFansTv)
    TextView userFansTv;
    @BindView(R.id.userFriendNumTv)
    TextView userFriendNumTv;
    @BindView(R.id.userFriendTv)
    TextView userFriendTv;
    @BindView(R.id.userVisitorNumTv)
    TextView userVisitorNumTv;
    @BindView(R.id.authenticationStateTv)
    TextView authenticationStateTv;
    @BindView(R.id.youngModelStateTv)
    TextView youngModelStateTv;
    @BindView(R.id.userCopyId)
    TextView userCopyId;
    @BindView(R.id.userReward)
    TextView userReward;
    @BindView(R.id.charmLevelTv)
    TextView charmLevelTv;
    @BindView(R.id.wealthLevelTv)
    TextView wealthLevelTv;
    @BindView(R.id.userVisitorTv)
    TextView userVisitorTv;
    @BindView(R.id.userPay)
    TextView userPay;
    /**
     * Full-size avatar viewer whose visibility is the toggle state: a userImg tap opens it only
     * while it is GONE, and a tap on the viewer closes it only while it is VISIBLE.
     */
    @BindView(R.id.photoView)
    PhotoView photoView;
    private View view;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it.
     */
    private Unbinder unbinder;
    /**
     * Taken once from getContext() in onCreateView and reused to start activities, load images,
     * show dialogs and reach the clipboard; the room click casts it to Activity.
     */
    private Context context;
    /**
     * Profile currently on screen: first the preferences cache, then replaced by each successful
     * server response, and changed locally by the visitor-clear event; it stays null if no cache
     * exists and no fetch has succeeded.
     */
    private UserBean userBean;
    /**
     * Numeric id as text, set by setData and used only for copying; it stays null until setData
     * runs with a non-empty bean.
     */
    private String userID;
    private UpdateAppPopupWindow mDialog;
    /**
     * Holds every getuserInfo subscription so onDestroyView can dispose them all at once; it is
     * final and survives view recreation, and clear() leaves it usable again.
     */
    private final CompositeDisposable userInfoDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_user, container, false);
        // Paired with the unregister call in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so each view lifecycle must register exactly once.
        RegisiterEventBus(true);
        // Binding must come before init, because init and setData write to the bound TextViews and
        // would hit null fields otherwise.
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        init();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置浅色
        StatusBarUtil.setTranslucentStatus(getActivity());//透明状态栏
        StatusBarUtil.setLightMode(getActivity());//浅色状态栏
    }

    private void init() {
        // The cached profile is drawn at once so the page is filled while the network request
        // runs; if nothing is cached, setData skips all rendering.
        userBean = PreferencesUtils.getInstance().getPreferenceUserBean();
        // The four count fields share the typeface held by the application.
        userFocusNumTv.setTypeface(MyApplication.getInstance().getTypeface());
        userFansNumTv.setTypeface(MyApplication.getInstance().getTypeface());
        userFriendNumTv.setTypeface(MyApplication.getInstance().getTypeface());
        userVisitorNumTv.setTypeface(MyApplication.getInstance().getTypeface());

        // The young-mode label is read from preferences here and again on the
        // OPEN_OR_CLOSE_YOUNG_MODEL event; true shows "已开启", false "未开启".
        boolean isYoungModelSet = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
        youngModelStateTv.setText(isYoungModelSet ? "已开启" : "未开启");
        // Render the cache first, then request fresh data; a successful response calls setData
        // again with the server copy.
        setData();
        getuserInfo();
    }

    /**
     * 刷新个人中心信息
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when a host switches fragments with show/hide, so a refetch
        // happens only on becoming visible, not on being hidden.
        if (!hidden) {
            getuserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page session that onResume started under the same page name; both
        // names must match for the pair to count.
        MobclickAgent.onPageEnd("UserFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserFragment");
    }

    /**
     * 获取用户信息
     */
    private void getuserInfo() {
        // Sends the stored access token as a Bearer header with the stored user id; the work runs
        // on the io scheduler and results arrive on the main thread, so onNext can update views
        // directly.
        APIRequest.getRequestInterface()
                .getUserInfo(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        PreferencesUtils.getInstance().getPreferenceStr("USER_ID")
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroyView dispose it, so a reply
                        // that arrives after the view is gone never reaches the unbound fields.
                        userInfoDisposables.add(d);
                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        // In Retrofit a non-2xx reply has a null body() and a non-null
                        // errorBody(); the body branch renders data, the else branch turns the
                        // error body into a message or falls back to a generic network message.
                        try {
                            ResponseBody errorStr = value.errorBody();
                            JsonObject jsonDatabody = value.body();
                            if (jsonDatabody != null) {
                                JsonObject jsonData = jsonDatabody.getAsJsonObject("data");
                                // A reply without a "data" object changes nothing, so the previous
                                // profile stays on screen.
                                if (jsonData != null) {
                                    //用户基础数据保存
                                    userBean = new Gson().fromJson(jsonData, UserBean.class);
                                    //更新页面
                                    setData();
                                }
                            } else {
                                if (errorStr != null) {
                                    //"Http请求错误提示"
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr.string()));
                                } else {
                                    //网络连接错误
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // Reached only when reading the error body's text fails; the user then
                            // sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // With an empty bean nothing is drawn or saved; otherwise the whole bean is written back
        // to preferences as JSON under "USERINFO" before any view is updated.
        if (EmptyUtils.isNotEmpty(userBean)) {
            PreferencesUtils.getInstance().savePreferencesStr("USERINFO", new Gson().toJson(userBean, UserBean.class));

            //个人头像
            if (!TextUtils.isEmpty(userBean.getAvatar())) {
                GlideUtils.getGlideUtils().glideLoadToImg(context, userBean.getAvatar(), userImg);
                PreferencesUtils.getInstance().savePreferencesStr("USER_AVATAR", userBean.getAvatar());
            }
            //性别
            genderIv.setBackgroundResource(userBean.getGender().equals("F") ? R.drawable.icon_item_girl : R.drawable.icon_item_boy);
            //个人昵称
            if (!TextUtils.isEmpty(userBean.getName()) && EmptyUtils.isNotEmpty(userName)) {
                userName.setText(userBean.getName());
            }
            //个人ID
            userID = userBean.getId() + "";
            if (EmptyUtils.isNotEmpty(userId)) {
                if (EmptyUtils.isNotEmpty(userBean.getProfile().getCute_id())) {
                    userId.setText("ID·" + userBean.getProfile().getCute_id());
                } else {
                    userId.setText("ID·" + userBean.getId());
                }
            }
            //关注数
            if (EmptyUtils.isNotEmpty(userBean.getFollowing_count())) {
                userFocusNumTv.setText(String.valueOf(userBean.getFollowing_count()));
            }
            //粉丝
            if (EmptyUtils.isNotEmpty(userBean.getFollower_count())) {
                userFansNumTv.setText(String.valueOf(userBean.getFollower_count()));
            }
            //好友数
            if (EmptyUtils.isNotEmpty(userBean.getFriends_count())) {
                userFriendNumTv.setText(String.valueOf(userBean.getFriends_count()));
            }

            //访客数
            if (EmptyUtils.isNotEmpty(userBean.getVisitors_count())) {
                userVisitorNumTv.setText(String.valueOf(userBean.getVisitors_count()));
            }
            //是否认证
            authenticationStateTv.setText(userBean.isReal_name() ? "已认证" : "未认证");
            //支出
            if (EmptyUtils.isNotEmpty(userBean.getCredit_balance())) {
                // The credit balance fills the pay figure and the point balance the income figure;
                // both are strings set as received.
                payNumTv.setText(userBean.getCredit_balance());
            }
            //收入
            if (EmptyUtils.isNotEmpty(userBean.getPoint_balance())) {
                incomeNumTv.setText(userBean.getPoint_balance());
            }
            //魅力、财富等级
            GlideUtils.getGlideUtils().glideLoadToWealth(userBean.getProfile().getCurrent_wealth_class(), wealthLevelTv);
            GlideUtils.getGlideUtils().glideLoadToCharm(userBean.getProfile().getCurrent_charm_class(), charmLevelTv);

            // The reward entry is hidden every time data is rendered, so its click case can run
            // only if something makes it visible again.
            userReward.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves every listed id, and number and label views for the same list share a
     * case below, so tapping either opens the same screen.
     */
    @OnClick({R.id.mineTop_bg, R.id.userFocusNumTv, R.id.userFansNumTv, R.id.userFriendNumTv, R.id.userShopTv, R.id.userGradeTv, R.id.userVisitorNumTv, R.id.userFocusTv, R.id.userFansTv, R.id.userFriendTv, R.id.userVisitorTv,
            R.id.authenticationTv, R.id.youngModelTv, R.id.myRoomIv, R.id.setTv, R.id.opinionsTv, R.id.userReward, R.id.userPay, R.id.userIncome,
            R.id.collectionRoomIv, R.id.userImg, R.id.userCopyId,
            R.id.userDynamic, R.id.photoView, 2131296655, 2131297010})

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mineTop_bg:
                //个人资料
                startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", userBean.getId()));
                break;
            case R.id.userFocusNumTv:
            case R.id.userFocusTv:
                //关注
                FocusActivity.actionStart(context, "follow");
                break;
            case R.id.userFansNumTv:
            case R.id.userFansTv:
                //粉丝
                FansActivity.actionStart(context);
                break;
            case R.id.userFriendNumTv:
            case R.id.userFriendTv:
                //好友
                FriendListAct.actionStart(context);
                break;
            case R.id.authenticationTv:
                //认证
                startActivity(new Intent(context, AuthUserActivity.class));
                break;
            case R.id.youngModelTv:
                //青少年模式
                startActivity(new Intent(context, YoungModelActivity.class));
                break;
            case R.id.myRoomIv:
                //我的房间
                if (EmptyUtils.isNotEmpty(userBean)) {
                    if (!userBean.isReal_name()) {
                        DialogUtils.getDialogUtils((Activity) context).tipDialog((Activity) context);
                    } else {
                        MessageEvent<Integer> messageEvent = new MessageEvent<>("MINE_PAGE_INTO_ROOM", userBean.getRoom_id());
                        EventBus.getDefault().post(messageEvent);
                    }
                }
                break;
            case R.id.setTv:
                //设置
                startActivityForResult(new Intent(context, SettingActivity.class), 1001);
                break;
            case R.id.opinionsTv:
                //意见反馈
                startActivity(new Intent(context, AdviceFeedbackActivity.class));
                break;
            case R.id.userIncome:
                //收入
                boolean isYoungModelSet = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
                if (isYoungModelSet) {
                    MyToastUtil.showMyToast(getContext(), getString(R.string.young_model_info));
                } else {
                    WalletActivity.ActivityInstance(getActivity(), WalletActivity.class, 1);
                }
                break;
            case R.id.userPay:
                //支出
                boolean isYoungModelSet1 = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
                if (isYoungModelSet1) {
                    MyToastUtil.showMyToast(getContext(), getString(R.string.young_model_info));
                } else {
                    WalletActivity.ActivityInstance(getActivity(), WalletActivity.class, 0);
                }
                break;
            case R.id.userReward:
                boolean isYoungModelSet2 = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
                if (isYoungModelSet2) {
                    MyToastUtil.showMyToast(getContext(), getString(R.string.young_model_info));
                } else {
                    WalletActivity.ActivityInstance(getActivity(), WalletActivity.class, 2);
                }

                break;
            case R.id.collectionRoomIv:
                //房间收藏
                FocusActivity.actionStart(context, "followRoom");
                break;
            case R.id.userImg:
                //个人头像
                if (photoView.getVisibility() == View.GONE) {
                    if (EmptyUtils.isNotEmpty(userBean)) {
                        photoView.setVisibility(View.VISIBLE);
                        GlideUtils.getGlideUtils().glideLoadToUrlNormal(userBean.getAvatar(), photoView);
                        MessageEvent messageEvent = new MessageEvent("HIDDEN_NAV", "HIDDEN_NAV");
                        EventBus.getDefault().post(messageEvent);
                    }
                }
                break;
            case R.id.userCopyId:
                //复制ID
                copy(userID);
                break;
            case R.id.photoView:
                if (photoView.getVisibility() == View.VISIBLE) {
                    photoView.setVisibility(View.GONE);
                    MessageEvent messageEvent = new MessageEvent("SHOW_NAV", "SHOW_NAV");
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case R.id.userShopTv:
                startActivity(new Intent(context, ShopActivity.class));
                break;
            case R.id.userGradeTv:
                // The whole bean travels as an Intent extra, which means UserBean is Serializable
                // or Parcelable.
                startActivity(new Intent(context, MyLevelActivity.class).putExtra("userBean", userBean));
                break;
            case R.id.userVisitorNumTv:
            case R.id.userVisitorTv:
                //访客
                startActivity(new Intent(context, VisitorsActivity.class));
                break;
            case R.id.userDynamic:
                startActivity(new Intent(context, UserDynamicActivity.class));
                break;
        }
    }

    /**
     * 退出登录
     */
    private void showEXITLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();
        View view = View.inflate(context, R.layout.show_exit_login, null);
        dialog.setView(view, 0, 0, 0, 0);
        ConstraintLayout conss = view.findViewById(R.id.conss);
        int displayWidth = BaseUtils.getDisplayWidth();
        int displayHeight = BaseUtils.getDisplayHeight();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) (displayWidth * 0.8), (int) (displayHeight * 0.5));
        conss.setLayoutParams(params);
        TextView pwdEnter = view.findViewById(R.id.pwdEnter);
        TextView pwdCancel = view.findViewById(R.id.pwdCancel);
        pwdEnter.setOnClickListener(v -> {
            dialog.dismiss();
            MessageEvent mMessageEvent = new MessageEvent("EXITLOGIN", "EXITLOGIN");
            EventBus.getDefault().post(mMessageEvent);
        });
        pwdCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1001 from the settings request posts EXITLOGIN; other results are
        // ignored.
        if (requestCode == 1001 && resultCode == 1001) {
            MessageEvent mMessageEvent = new MessageEvent("EXITLOGIN", "EXITLOGIN");
            EventBus.getDefault().post(mMessageEvent);
        }
    }

    /**
     * 复制
     */
    private void copy(String text) {
        // Any failure while reaching the clipboard or setting the clip shows the failure toast
        // instead of propagating.
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
            MyToastUtil.showMyToast(getContext(), "复制成功");
        } catch (Exception e) {
            MyToastUtil.showMyToast(getContext(), "复制失败");
        }
    }

    /**
     * 更新app
     */
    private void updateApp() {
        String versionName = SystemUtils.getVersionName();
        APIRequest.getRequestInterface()
                .checkForUpdate(
                        "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        "pugongying",
                        versionName,
                        "com.belmevex.maimai.live",
                        "Android"
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorStr = value.errorBody();
                            JsonObject jsonDatabody = value.body();
                            if (jsonDatabody != null) {
                                JsonObject jsonData = jsonDatabody.getAsJsonObject("data");
                                AppUpdateBean appUpdateBean = new Gson().fromJson(jsonData, AppUpdateBean.class);
                                if (appUpdateBean.isNew_version()) {
                                    if (!TextUtils.isEmpty(appUpdateBean.getLatest_version())) {
                                        String versionName = SystemUtils.getVersionName();
                                        int num = CommUtils.compareVersion(versionName, appUpdateBean.getLatest_version(), 2);
                                        Log.e("UserFragment", "num==" + num);
                                        if (num <= -1) {
                                            //大版本更新
                                            showAppUpdateDialog(appUpdateBean, true);
                                        } else if (num == 0) {
                                            int patchComparison = CommUtils.compareVersion(versionName, appUpdateBean.getLatest_version(), 3);
                                            if (patchComparison <= -1) {
                                                showAppUpdateDialog(appUpdateBean, false);
                                            } else {
                                                MyToastUtil.showMyToast(getContext(), "已是最新版本");
                                            }
                                        }
                                    }
                                } else {
                                    MyToastUtil.showMyToast(getContext(), "已是最新版本");
                                }

                            } else {
                                if (errorStr != null) {
                                    //"Http请求错误提示"
                                    MyToastUtil.showMyToast(getContext(), HttPErrorUtils.getHttpErrorStr(errorStr.string()));
                                } else {
                                    //网络连接错误
                                    MyToastUtil.showMyToast(getContext(), "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 更新app
     */
    private void showAppUpdateDialog(AppUpdateBean appUpdateBean, boolean forceUpdate) {
        if (appUpdateBean.isNew_version()) {
            mDialog = new UpdateAppPopupWindow(context, appUpdateBean.getTitle(), forceUpdate);
            mDialog.show();
            mDialog.setCommListener(new UpdateAppPopupWindow.CommListener() {
                @Override
                public void sure() {
                    mDialog.dismiss();
                    startActivity(new Intent(context, WebActivity.class).putExtra("topStr", "版本更新").putExtra("url", appUpdateBean.getDownload_url()));
                }
            });
        } else {
            MyToastUtil.showMyToast(getContext(), "已是最新版本");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister, then dispose requests, then unbind: disposing before unbind stops a late
        // reply from running setData against released views.
        RegisiterEventBus(false);
        userInfoDisposables.clear();
        unbinder.unbind();
    }

    /**
     * 注册
     */
    private void RegisiterEventBus(boolean isReg) {
        // true registers this fragment with the default EventBus and false unregisters it.
        if (isReg) {
            EventBus.getDefault().register(this);
        } else {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN delivery lets the handler update views whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageMsg(MessageEvent mEvent) {
        String tag = mEvent.getTag();
        // Tags are first mapped to a code, then codes to actions; an unlisted tag leaves -1 and
        // nothing happens. Codes 0 to 2 all refetch the profile, 3 refreshes the young-mode label,
        // and 4 adjusts the visitor count.
        int reflashData = -1;
        switch (tag) {
            case "UPDATE_USER_INFO":
                reflashData = 1;
                break;
            case "UPDATE_FOCUS_STATE":
                reflashData = 0;
                break;
            case "NOTIFY_DYNAMIC_UPDATE":
                reflashData = 2;
                break;
            case "OPEN_OR_CLOSE_YOUNG_MODEL":
                reflashData = 3;
                break;
            case "CLEAR_VISITOR_HISTORY_SUCCESS":
                reflashData = 4;
                break;
        }
        switch (reflashData) {
            case 0:
            case 1:
            case 2:
                Log.e("UserFragment", "更新头像信息");
                getuserInfo();
                break;
            case 3:
                //青少年模式
                boolean isYoungModelSet = PreferencesUtils.getInstance().getPreferenceBoolean("YOUNG_MODEL_SET");
                youngModelStateTv.setText(isYoungModelSet ? "已开启" : "未开启");
                break;
            case 4:
                // Updates the visitor count locally without a refetch: "ONE" lowers it by one (5
                // becomes 4), "ALL" sets it to 0, and any other message is ignored.
                if (mEvent.getMessage() != null) {
                    if (mEvent.getMessage().equals("ONE")) {
                        userBean.setVisitors_count(userBean.getVisitors_count() - 1);
                        userVisitorNumTv.setText(userBean.getVisitors_count() + "");
                    } else if (mEvent.getMessage().equals("ALL")) {
                        userBean.setVisitors_count(0);
                        userVisitorNumTv.setText("0");
                    }
                }
                break;
        }
    }
}
