/*
 * Shows a user's profile page: onCreate reads the target user id from the intent, shows a loading
 * tip, requests the user's info and the count of their dynamic posts, and opens the gift-wall tab.
 * The info response fills the header and the room card; for another user's profile it also fetches
 * the follow relationship, which is kept in the relation field and drives the follow button and
 * the follower count. Taps go through onViewClicked to follow or unfollow, chat, report or
 * blacklist, switch tabs, edit one's own profile, or enter the shown room. Room entry either posts
 * an EventBus event and finishes, or first checks a room password with the server.
 */
package com.belmevex.mould.live.activity.home.user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.user.update.UpdateUserActivity;
import com.belmevex.mould.live.activity.home.user.userdetail.UserDynamicFragment;
import com.belmevex.mould.live.activity.home.user.userdetail.UserGiftWallFragment;
import com.belmevex.mould.live.adapter.UserGiftAdapter;
import com.belmevex.mould.live.bean.ErrorBean;
import com.belmevex.mould.live.bean.ReceiveGiftBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.belmevex.mould.live.dialog.UserReportDialog;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.AgeUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GlideUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.StatusBarUtil;
import com.belmevex.mould.live.utils.TimeUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.BottomAlert.AlertView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 用户资料
 */
public class UserDetailActivity extends BaseActivity implements UserDynamicFragment.getDynamicInfoListener{

    /**
     * Set to this activity in onCreate; used to build dialogs, start intents and load images.
     */
    private Context context;
    @BindView(R.id.userDetaImg)
    ImageView userDetaImg;
    @BindView(R.id.userDetailName)
    TextView userDetailName;
    @BindView(R.id.gender_iv)
    ImageView genderIv;
    @BindView(R.id.gender_tv)
    TextView gender_tv;
    @BindView(R.id.userDetailSign)
    TextView userDetailSign;
    @BindView(R.id.userDetailFans)
    TextView userDetailFans;
    @BindView(R.id.userDetailAttention)
    TextView userDetailAttention;
    @BindView(R.id.userAcountId)
    TextView userAcountId;
    @BindView(R.id.wealthLevelTv)
    TextView wealthLevelTv;
    @BindView(R.id.charmLevelTv)
    TextView charmLevelTv;
    @BindView(R.id.dynamicTv)
    TextView dynamicTv;
    @BindView(R.id.dynamicLineTv)
    TextView dynamicLineTv;
    @BindView(R.id.giftTv)
    TextView giftTv;
    @BindView(R.id.giftLineTv)
    TextView giftLineTv;
    @BindView(R.id.userDetailEdit)
    TextView userDetailEdit;
    @BindView(R.id.userMore)
    ImageView userMore;
    @BindView(R.id.userdetail_bottom)
    ConstraintLayout userdetailBottom;
    /**
     * Target user id from the "userId" extra, 0 when the extra is missing; sent as a string or an
     * int in the profile, relationship, follow, report and blacklist requests.
     */
    private int userId;//用户id

    private UserDynamicFragment dynamicFragment;
    private UserGiftWallFragment giftWallFragment;

    @BindView(R.id.userFocus)
    TextView userFocus;
    @BindView(R.id.conss)
    ConstraintLayout conss;
    @BindView(R.id.roomUserImg)
    ImageView roomUserImg;
    @BindView(R.id.roomName)
    TextView roomName;
    @BindView(R.id.roomId)
    TextView roomId;
    @BindView(R.id.roomType)
    TextView roomType;
    @BindView(R.id.showRoomInfo)
    ConstraintLayout showRoomInfo;
    @BindView(R.id.fragmentLayout)
    FrameLayout fragmentLayout;
    /**
     * Follow relationship returned by the server. Empty means not following; "following" and
     * "blacklist" are the other values checked. It starts empty, so a follow tap before the
     * relationship response arrives sends a follow request.
     */
    private String relation = "";

    /**
     * Loading tip shown once in onCreate; hideDialog dismisses it and sets this to null, so later
     * hideDialog calls do nothing.
     */
    private QMUITipDialog tipDialog;
    private SVGAParser parser;
    /**
     * Parsed from the user info response and null until then; edit, chat, the report dialog's name
     * and the follower-count updates read it.
     */
    private UserBean userBean;
    /**
     * Room parsed from the "online_room" member of the info response; null hides the room card,
     * and enterNewRoom then shows a failure toast. enterPwd reads its id and tag.
     */
    private RoomBean roomBean;
    private boolean isOwner = false;
    @BindView(R.id.liveState)
    TextView liveState;
    /**
     * Received-gift list and its adapter; neither is assigned in the code shown.
     */
    private List<ReceiveGiftBean> receiveGiftBeans;
    private UserGiftAdapter userGiftAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        ButterKnife.bind(this);
        changeStatusBarTextColor(false);
        // 沉浸式状态栏
        Window window = getWindow();
        // Makes the status bar translucent and lets the first content child draw under it instead
        // of being padded for system windows.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup content = (ViewGroup) window.getDecorView().findViewById(Window.ID_ANDROID_CONTENT);
        View contentView = content.getChildAt(0);
        contentView.setFitsSystemWindows(false);
        context = this;
        // A missing extra yields 0.
        userId = getIntent().getIntExtra("userId", 0);
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        // The tip is shown before any request; getuserInfo hides it through loadSuccess on success
        // or on error.
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("加载中").create();
        tipDialog.show();
        // If EmptyUtils treats the id as empty, the activity toasts, hides the tip and finishes
        // before any request is sent.
        if (EmptyUtils.isEmpty(userId)) {
            MyToastUtil.showMyToast(this, "数据加载失败,请重试");
            hideDialog();
            finish();
            return;
        }
        StatusBarUtil.setTranslucentStatus(this);
        // These three run in order without waiting for one another: the header request, the
        // default gift tab (index 0), and the request that fills the dynamic tab's count.
        getuserInfo();
        changeBtn(0);
        getData();
    }

    /**
     * Puts the given fragment in place of whatever fragment is in fragmentLayout. commit() applies
     * the change later, and because it is not commitAllowingStateLoss it throws if it is called
     * after the activity has saved its state.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragmentLayout, fragment);
        transaction.commit();
    }

    /**
     * Index 0 selects the gift wall and 1 selects dynamics. Both underlines are hidden first so
     * only the selected tab's underline shows; any other index hides both and leaves the fragment
     * as it is.
     */
    private void changeBtn(int index) {
        giftLineTv.setVisibility(View.GONE);
        dynamicLineTv.setVisibility(View.GONE);
        switch (index) {
            case 0:
                giftLineTv.setVisibility(View.VISIBLE);
                // The fragment receives the id as a string.
                replaceFragment(UserGiftWallFragment.getInstance("" + userId));
                break;
            case 1:
                dynamicLineTv.setVisibility(View.VISIBLE);
                // The profile is loaded for userId, so that id is used directly.
                replaceFragment(UserDynamicFragment.getInstance(""+userId));
                break;
        }
    }

    /**
     * Requests up to 100 received gifts, starting at offset 0, for the viewed user. subscribeOn
     * works wherever it sits in the chain, so the request still runs on the io scheduler while
     * observeOn delivers the result on the main thread.
     */
    private void getGiftList() {
        APIRequest.getRequestInterface().getUserReceiveGistList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "" + userId, 0, 100)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                body.get("data").getAsJsonObject().get("receive_gifts").getAsJsonArray();
                            } else if (errorBody != null) {
                                // Reading errorBody().string() consumes the stream and can throw
                                // IOException; that is caught below and only printed.
                                MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UserDetailActivity.this, "网络连接错误,请重试");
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
     * Requests the first page (page 0, limit 10) of the user's home list and reads data.total from
     * it as the dynamic count. For example, a total of 7 passes through onDynamicInfo and shows
     * "动态(7)".
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("page", 0);
        params.put("limit", 10);
        // This call uses the model request interface, unlike the other requests in this class, and
        // passes its query as a map.
        APIRequest.getModelRequestInterface().getUserHomeList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                // Only the total is read here; the listed items themselves are not
                                // shown by this activity.
                                int data = body.get("data").getAsJsonObject().get("total").getAsInt();
                                onDynamicInfo(data);
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UserDetailActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Adds gift value times count over every entry and writes the sum into the gift tab label. For
     * example, entries of value 10 × 3 and value 5 × 2 give "我收到的礼物 (40)". An empty list leaves
     * the label unchanged.
     */
    private void getAllGiftNum(List<ReceiveGiftBean> list) {
        if (list.size() > 0) {
            int allNum = 0;
            for (int i = 0; i < list.size(); i++) {
                allNum += list.get(i).getGift().getValue() * list.get(i).getNumber();
            }
            giftTv.setText("我收到的礼物 (" + allNum + ")");
        }
    }

    /**
     * Called from both onNext and onError of getuserInfo so the loading tip closes whatever the
     * outcome.
     */
    private void loadSuccess() {
        hideDialog();
    }

    /**
     * Dismisses the tip only while its owning activity is neither finishing nor destroyed, since
     * dismissing a window whose activity has gone can throw. The reference is cleared whether or
     * not it was dismissed.
     */
    private void hideDialog() {
        if (tipDialog != null) {
            if (tipDialog.isShowing()) {
                // The dialog's context is cast to ContextWrapper without a check; its base context
                // is examined to find the owning activity.
                Context tipDialogContext = ((ContextWrapper) tipDialog.getContext()).getBaseContext();
                if (tipDialogContext instanceof Activity) {
                    Activity activity = (Activity) tipDialogContext;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        tipDialog.dismiss();
                    }
                } else {
                    tipDialog.dismiss();
                }
            }
            tipDialog = null;
        }

    }

    /**
     * Fills the header from the loaded user. The stored USER_ID is compared with userId: on one's
     * own profile, edit is shown and the more button, bottom bar and follow button are hidden. On
     * anyone else's, the follow relationship is requested and a profile-visit event is logged.
     */
    private void init(UserBean it) {
        if (PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals("" + userId)) {
            userDetailEdit.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space, so the header layout does not
            // shift between the two cases.
            userMore.setVisibility(View.INVISIBLE);
            userdetailBottom.setVisibility(View.GONE);
            userFocus.setVisibility(View.GONE);
        } else {
            userDetailEdit.setVisibility(View.INVISIBLE);
            userMore.setVisibility(View.VISIBLE);
            getRelationshipInfoForId(""+userId);
            userdetailBottom.setVisibility(View.VISIBLE);
            userFocus.setVisibility(View.VISIBLE);
            UMengEvent.getUMentEvent().enterUserHomeUmeng(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"), String.valueOf(userId));
        }
        GlideUtils.getGlideUtils().glideLoadToUrlNormal(it.getAvatar(), userDetaImg);
        userDetailName.setText(it.getName());
        // A blank signature shows a placeholder; newlines are turned into spaces so the signature
        // stays on one line.
        userDetailSign.setText(EmptyUtils.isEmpty(it.getSignature()) ? "这家伙很懒，什么也没有留下~" : it.getSignature().replace("\n", " "));
        userDetailFans.setText(String.valueOf(it.getFollower_count()));
        userDetailAttention.setText(String.valueOf(it.getFollowing_count()));
        // Only "F" selects the girl icon; any other value, or an empty gender, shows the boy icon.
        if (!EmptyUtils.isEmpty(it.getGender()) && it.getGender().equals("F")) {
            genderIv.setImageResource(R.drawable.ic_userdetail_girl);
        } else {
            genderIv.setImageResource(R.drawable.ic_userdetail_boy);
        }
        // The profile's cute_id is shown when present, otherwise the numeric user id.
        if (EmptyUtils.isNotEmpty(it.getProfile().getCute_id())) {
            userAcountId.setText("ID:  " + it.getProfile().getCute_id());
        } else {
            userAcountId.setText("ID:  " + it.getId());
        }
        GlideUtils.getGlideUtils().glideLoadToWealth(it.getProfile().getCurrent_wealth_class(), wealthLevelTv);
        GlideUtils.getGlideUtils().glideLoadToCharm(it.getProfile().getCurrent_charm_class(), charmLevelTv);
        // The birthday is reformatted by TimeUtils, parsed, and turned into an age that is written
        // into gender_tv. Without a birthday the field keeps its layout text.
        if ((!TextUtils.isEmpty(it.getBirthday())) && (!TextUtils.isEmpty(it.getBirthday()))) {
            String time = TimeUtils.getYearDateDaytime(it.getBirthday());
            gender_tv.setText(String.valueOf(AgeUtils.getAge(AgeUtils.parse(time))));
        }
    }

    /**
     * Request code 1001 is the edit screen started from onViewClicked. Only a 1001 result from it
     * posts an app-wide UPDATE_USER_INFO event and reloads this profile.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1001) {
            MessageEvent event = new MessageEvent<String>("UPDATE_USER_INFO", "UPDATE_USER_INFO");
            EventBus.getDefault().post(event);
            getuserInfo();
        }
    }

    /**
     * Fetches the user's info together with any room they are in. This runs from onCreate and
     * again after a successful edit, and each time it replaces userBean and roomBean and refreshes
     * the views.
     */
    private void getuserInfo() {
        APIRequest.getRequestInterface().getUserInfoRoom("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                , String.valueOf(userId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        // The tip is hidden before parsing, so it also closes when the response
                        // carries an error body.
                        loadSuccess();
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                JsonObject data = body.getAsJsonObject("data");
                                Log.e("userInfo", data.toString());
                                // userBean must be assigned before initUserRoom runs, because that
                                // method reads the user's online flag from it.
                                userBean = new Gson().fromJson(data, UserBean.class);
                                JsonElement roomElement = data.get("online_room");
                                // Gson returns null for a missing or JSON-null "online_room",
                                // which makes initUserRoom hide the room card.
                                roomBean = new Gson().fromJson(roomElement, RoomBean.class);
                                initUserRoom(roomBean);
                                init(userBean);
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UserDetailActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // The base ErrorObserver handles the failure first, then the loading tip is
                    // closed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null or empty room hides the room card and the online label. Otherwise it shows the room
     * name, the owner field as the room id, an online or offline label with a dot icon, the room
     * avatar and the room type.
     */
    private void initUserRoom(RoomBean roomBean) {
        if (EmptyUtils.isEmpty(roomBean)) {
            showRoomInfo.setVisibility(View.GONE);
            liveState.setVisibility(View.GONE);
        } else {
            showRoomInfo.setVisibility(View.VISIBLE);
            roomName.setText(roomBean.getName());
            // The label shows the room's owner field after the "房间ID：" prefix.
            roomId.setText("房间ID：" + roomBean.getOwner());
            if (userBean.isUser_online()) {
                liveState.setVisibility(View.VISIBLE);
                liveState.setText("在线");
                Drawable drawable = getResources().getDrawable(R.drawable.circle_live);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum width and height first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                liveState.setCompoundDrawables(drawable, null, null, null);
            } else {
                liveState.setVisibility(View.VISIBLE);
                liveState.setText("离线");
                Drawable drawable = getResources().getDrawable(R.drawable.circle_leave);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                liveState.setCompoundDrawables(drawable, null, null, null);
            }
            GlideUtils.getGlideUtils().glideLoadToListRadius(context,roomBean.getAvatar(), roomUserImg);
            String typeCn = "";
            // Only the four known tags are mapped. Any other tag, or a null one, leaves roomType
            // with its previous text.
            switch (roomBean.getTag() == null ? "" : roomBean.getTag()) {
                case "radio":
                    typeCn = "电台";
                    break;
                case "social":
                    typeCn = "交友";
                    break;
                case "entertainment":
                    typeCn = "娱乐";
                    break;
                case "company":
                    typeCn = "陪玩";
                    break;
            }
            if (!TextUtils.isEmpty(typeCn)) {
                roomType.setText(typeCn);
            }
        }

    }

    /**
     * The parameter hides the userId field; init passes the same id as a string. A plain Observer
     * is used, so a failed request is only printed and the follow button keeps its current text.
     */
    private void getRelationshipInfoForId(String userId) {
        APIRequest.getRequestInterface().getRelationshipInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                                JsonObject jsonObject = body.getAsJsonObject("data");
                                RelationshipBean headerBean = new Gson().fromJson(jsonObject, RelationshipBean.class);
                                // The relation is stored before initRela reads it to set the
                                // button text.
                                relation = headerBean.getRelationship();
                                initRela();
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(UserDetailActivity.this, "网络连接错误,请重试");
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
     * Sets only the follow button text from relation, with no change to the follower count. It is
     * used for the first relationship load and for an unfollow that starts from a state other than
     * "following". "blacklist" and any unknown value leave the text as it is.
     */
    private void initRela() {
        LogUtils.Loge("rela   " + relation);
        if (EmptyUtils.isEmpty(relation)) {
            userFocus.setText("关注");
        } else if ("blacklist".equals(relation)) {

        } else if ("following".equals(relation)) {
            userFocus.setText("已关注");
        }
    }

    /**
     * Runs after a follow or unfollow succeeds, once relation already holds the new state. It
     * moves the local follower count by one, so the number updates without another request, and it
     * posts UPDATE_FOCUS_STATE. For example, with 12 followers a follow shows 13, and a later
     * unfollow shows 12 again.
     */
    private void initRelation() {
        LogUtils.Loge("rela   " + relation);
        if (EmptyUtils.isEmpty(relation)) {
            userFocus.setText("关注");
            userBean.setFollower_count(userBean.getFollower_count() - 1);
            userDetailFans.setText(String.valueOf(userBean.getFollower_count()));
        } else if ("blacklist".equals(relation)) {

        } else if ("following".equals(relation)) {
            userBean.setFollower_count(userBean.getFollower_count() + 1);
            userDetailFans.setText(String.valueOf(userBean.getFollower_count()));
            userFocus.setText("已关注");
        }
        MessageEvent event = new MessageEvent<String>("UPDATE_FOCUS_STATE", "UPDATE_FOCUS_STATE");
        EventBus.getDefault().post(event);
    }

    /**
     * For someone else's password-protected room, a password saved for that room id is tried first
     * through getRoomDetailInfo; if none is saved, the password dialog opens. A room with no
     * password, or one the viewer owns, is handed off by posting ENTER_NEW_ROOM with its id, and
     * this screen then finishes.
     */
    private void enterNewRoom(RoomBean roomBean) {
        if (EmptyUtils.isEmpty(roomBean)) {
            MyToastUtil.showMyToast(this, "进入房间失败,请重试");
            return;
        }
        if (!EmptyUtils.isEmpty(roomBean.getPassword()) && !PreferencesUtils.getInstance().getPreferenceStr("USER_ID").equals("" + roomBean.getOwner())) {
            String pwd = PreferencesUtils.getInstance().getPreferenceRoompwd(String.valueOf(roomBean.getId()));
            if (EmptyUtils.isNotEmpty(pwd)) {
                getRoomDetailInfo(String.valueOf(roomBean.getId()), pwd);
            } else {
                showInputRoomPwsDialog(String.valueOf(roomBean.getId()));
            }
        } else {
            MessageEvent event1 = new MessageEvent<Integer>("ENTER_NEW_ROOM", roomBean.getId());
            EventBus.getDefault().post(event1);
            finish();
        }
    }

    /**
     * Checks the password by requesting the room's details with it. The progress dialog opened
     * here is closed in onComplete or onError.
     */
    private void getRoomDetailInfo(String id, String pwd) {
        ShowProDialog(3, "正在进入房间");
        APIRequest.getRequestInterface().getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            // A password rejection can arrive two ways: as HTTP code 40001, or as
                            // an error body whose "error.code" is 40001. Both reopen the password
                            // dialog. Any other error body is shown to the user as a message.
                            if (jsonObjectResponse.code() == 40001) {
                                showInputRoomPwsDialog(id);
                                // Returning early still lets onComplete close the progress dialog.
                                return;
                            }
                            if (jsonObject != null) {
                                // Any body means the password was accepted, so the room is entered
                                // with it.
                                enterPwd(pwd);
                            } else if (errorBody != null) {
                                String str = errorBody.string();
                                try {
                                    com.alibaba.fastjson.JSONObject jsonObject1 = com.alibaba.fastjson.JSONObject.parseObject(str);
                                    ErrorBean errorBean = jsonObject1.getObject("error", ErrorBean.class);
                                    if (EmptyUtils.isNotEmpty(errorBean) && errorBean.getCode() == 40001) {
                                        showInputRoomPwsDialog(id);
                                    } else {
                                        MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(str));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyToastUtil.showMyToast(UserDetailActivity.this, "进入房间失败,请重试");
                                }
                            } else {
                                MyToastUtil.showMyToast(UserDetailActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();
                    }

                    @Override
                    public void onComplete() {
                        ProDismiss();
                    }
                });
    }

    /**
     * Created on first use and then reused by every later password prompt on this screen.
     */
    private InputRoomPwsDialog inputPwdDialog;

    /**
     * The callback is replaced on every call so it uses the latest room id, and the text field is
     * cleared so an earlier attempt does not show. Entering a password closes the dialog and
     * retries getRoomDetailInfo; a wrong password comes back through the 40001 path and reopens
     * it.
     */
    public void showInputRoomPwsDialog(String id) {
        if (inputPwdDialog == null) {
            inputPwdDialog = new InputRoomPwsDialog(context);
        }
        inputPwdDialog.setCallbackListner(new InputRoomPwsDialog.CallbackListner() {
            @Override
            public void enter(String pwd) {
                getRoomDetailInfo(id, pwd);
                inputPwdDialog.dismiss();
            }
        });
        inputPwdDialog.clearEditTextContent();
        inputPwdDialog.show();
    }

    /**
     * Packs the room id, the accepted password and a source type into a fastjson object, saves the
     * room tag under ROOM_TAG, posts ENTER_NEW_PWD_ROOM and finishes. The id comes from the
     * roomBean field, which is the room the prompt was opened for when entry starts from the room
     * card.
     */
    private void enterPwd(String pwd) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("room_id", roomBean.getId());
        jsonObject.put("pwd", pwd);
        jsonObject.put("type", "USER_DETAIL_ACT");
        PreferencesUtils.getInstance().savePreferencesStr("ROOM_TAG", roomBean.getTag());
        MessageEvent event1 = new MessageEvent<com.alibaba.fastjson.JSONObject>("ENTER_NEW_PWD_ROOM", jsonObject);
        EventBus.getDefault().post(event1);
        finish();
    }


    /**
     * An empty relation sends a follow request; any other relation sends an unfollow with user_id
     * in a form map. In both cases only a 2xx code counts as success, and any other code shows the
     * server's error text.
     */
    private void followUser() {
        if (EmptyUtils.isEmpty(relation)) {
            APIRequest.getRequestInterface().postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "" + userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            // Once the activity is finishing, the result is dropped and the views
                            // are not touched.
                            if (isFinishing()) {
                                return;
                            }
                            if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                                // Setting relation before initRelation makes it take the follow
                                // branch and add one follower.
                                relation = "following";
                                initRelation();
                            } else {
                                try {
                                    MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ProDismiss();
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            map.put("user_id", "" + userId);
            APIRequest.getRequestInterface().postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                    map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                                // Only an unfollow that starts from "following" lowers the
                                // follower count. From any other relation, only the button text is
                                // reset, and the focus-state event is posted here because initRela
                                // does not post it.
                                if ("following".equals(relation)) {
                                    relation = "";
                                    initRelation();
                                } else {
                                    relation = "";
                                    initRela();
                                    EventBus.getDefault().post(new MessageEvent<String>("UPDATE_FOCUS_STATE", "UPDATE_FOCUS_STATE"));
                                }
                            } else {
                                try {
                                    MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ProDismiss();
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Dismisses the popup only when it is non-null and showing; a null or hidden popup is left
     * alone.
     */
    private void dissPopView(PopupWindow popupWindow) {
        if (EmptyUtils.isNotEmpty(popupWindow)) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Created on first use and kept, so the same report dialog is shown on every tap of the more
     * button.
     */
    private UserReportDialog reportDialog;

    /**
     * The user's name is set only once the profile has loaded with a non-empty name. The callback
     * is replaced on each show: blacklist calls PushBlackList with the viewed id, and report opens
     * the reason sheet.
     */
    private void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new UserReportDialog(context, 0);
        }
        if (userBean != null && !StringUtil.isEmpty(userBean.getName())) {
            reportDialog.setUserName(userBean.getName());
        }
        reportDialog.setCallbackListener(new UserReportDialog.CallbackListener() {
            @Override
            public void pushBlack() {
                PushBlackList(String.valueOf(userId));
            }

            @Override
            public void clickReport() {
                showReport();
            }
        });
        reportDialog.show();
    }

    /**
     * Shows four report reasons in an action sheet. Positions outside the option array send no
     * report.
     */
    private void showReport() {
        String[] option = {"言语攻击", "广告骚扰", "政治敏感", "色情低俗"};
        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setOthers(option)
                .setOnItemClickListener((o, position) -> {
                    if (position >= 0 && position < option.length) {
                        // The selected label text itself is sent to the server as the reason.
                        showReport(option[position]);
                    }
                }).build()
                .setCancelable(true)
                .show();
    }

    /**
     * Posts a report of type "user" for the viewed id with the given reason. A 2xx code shows a
     * success toast; otherwise the server's error text is shown.
     */
    private void showReport(String reason) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "user");
        map.put("user_id", "" + userId);
        map.put("reason", reason);
        APIRequest.getRequestInterface().postReport("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProDismiss();

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            MyToastUtil.showMyToast(UserDetailActivity.this, "举报成功");
                        } else {
                            try {
                                MyToastUtil.showMyToast(UserDetailActivity.this, HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Static, so it keeps no reference to the activity, and its toasts use the application
     * context. On a 2xx code it posts NOTIFY_DYNAMIC_UPDATE so other lists can refresh; it does
     * not change relation or the follow button.
     */
    private static void PushBlackList(String userId) {
        APIRequest.getRequestInterface().pushBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            MyToastUtil.showMyToast(MyApplication.getInstance().getApplicationContext(), "拉黑成功");
                            MessageEvent event1 = new MessageEvent<String>("NOTIFY_DYNAMIC_UPDATE", "NOTIFY_DYNAMIC_UPDATE");
                            EventBus.getDefault().post(event1);
                        } else {
                            try {
                                MyToastUtil.showMyToast(MyApplication.getInstance().getApplicationContext(), HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Routes the bound taps. Each tab label and its underline share one changeBtn index.
     */
    @OnClick({R.id.userDetailEdit, R.id.userDetailChat, R.id.dynamicTv, R.id.userDetailBack, R.id.userFocus
            , R.id.userMore, R.id.showRoomInfo, R.id.giftTv, R.id.dynamicLineTv, R.id.giftLineTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userDetailBack: {
                finish();
            }
            break;
            case R.id.userDetailEdit: {
                // Opens the edit screen with request code 1001 and the current bean as the
                // "userInfo" extra; onActivityResult reloads the profile when that screen returns
                // 1001.
                startActivityForResult(new Intent(context, UpdateUserActivity.class).putExtra("userInfo", userBean), 1001);
            }
            break;
            case R.id.userDetailChat: {
                // Chat opens only after the profile has loaded, using the profile's yunxin_id as
                // the peer account.
                if (EmptyUtils.isNotEmpty(userBean) && EmptyUtils.isNotEmpty(userBean.getProfile())) {
                    NimUIKit.startP2PSession(context, userBean.getProfile().getYunxin_id());
                }
            }
            break;
            case R.id.userFocus: {
                followUser();
            }
            break;
            case R.id.userMore: {
                showReportDialog();
            }
            break;
            case R.id.showRoomInfo: {
                // Uses the room from the latest info response; when none has loaded, enterNewRoom
                // shows a failure toast.
                enterNewRoom(roomBean);
            }
            break;
            case R.id.dynamicTv:
            case R.id.dynamicLineTv:{
                changeBtn(1);
            }
            break;
            case R.id.giftTv:
            case R.id.giftLineTv:{
                changeBtn(0);
            }
            break;
        }
    }

    /**
     * Implements the dynamic fragment's listener, and getData also calls it with data.total.
     * Either way it rewrites the dynamic tab label; for example, 3 shows "动态(3)".
     */
    @Override
    public void onDynamicInfo(int info) {
        dynamicTv.setText("动态(" + info + ")");
    }
}
