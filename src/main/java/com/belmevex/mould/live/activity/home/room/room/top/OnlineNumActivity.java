/*
 * Shows the members of a live chat room as a paged list and lets the viewer act on one of them.
 * onCreate reads the room ids, the role and a map of users on mic from the launching Intent.
 * getAllOnlineNum then pulls members from the NIM ChatRoomService in pages, first regular online
 * members and then guests, and appends each page to the list behind the adapter; the scroll
 * listener asks for more when the list rests on its last row. Tapping a row fetches user info and
 * builds a popup whose listener leads to follow, report, manager, blacklist, red packet, profile
 * and chat actions; server calls report their outcome by toast.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.activity.home.room.room.bottom.RedPagerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.adapter.OnlineNumAdapter;
import com.belmevex.mould.live.bean.OnlineNumBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.BottomAlert.AlertView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * ProDismiss, called from the error paths of the follow and report requests, comes from
 * BaseActivity.
 */
public class OnlineNumActivity extends BaseActivity {


    @BindView(R.id.backFinish)
    ImageView backFinish;
    @BindView(R.id.numListView)
    ListView numListView;
    @BindView(R.id.conss)
    ConstraintLayout conss;

    private OnlineNumAdapter onlineNumAdapter;
    /**
     * Backing list shared with the adapter; pages are only ever appended and nothing here clears
     * it, so the list grows for the life of the screen.
     */
    private List<OnlineNumBean> onlineNumBeans;

    private Context context;

    /**
     * Page size for both member queries, and also the test for the last regular page: a page
     * shorter than 50 means no more regular members remain.
     */
    private final int numCustomCount = 50;

    /**
     * False while paging regular online members, true once paging guests; it only ever turns from
     * false to true.
     */
    private boolean loadCustom = false;


    /**
     * Paging cursor for regular members: after each page it holds the update time of that page's
     * last member and is passed as the start point of the next fetch; 0 for the first page.
     */
    private long updateTime = 0L;
    /**
     * Same cursor role for guest pages, but built from each guest's enter time.
     */
    private long enterTime = 0L;


    private int position;
    /**
     * Chat room id handed to ChatRoomService, unlike room_id, which goes to the app's own server
     * APIs.
     */
    private String yunxin_id;
    private String role;
    private String room_id;
    /**
     * Keys are compared against member accounts to mark who is on mic.
     */
    private Map<String, String> userForMicPosition;


    /**
     * Prevents overlapping member fetches: cleared when a fetch starts, set again when its
     * callback runs, and checked by the scroll listener before it loads more.
     */
    private boolean isCanload = true;

    /**
     * Built lazily on first use and then reused, so only the target user changes between shows.
     */
    private RedPagerPopupWindow redPagerPopupWindow;
    private UserInfoPopupWindow userInfoPopupWindow;
    /**
     * Loading dialog shown for a fixed 1.5 seconds each time a user row is tapped.
     */
    private QMUITipDialog tipDialog;

    private GetUserInfos getUserInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_online_num);
        ButterKnife.bind(this);

        context = this;


        position = getIntent().getIntExtra("position", 0);
        yunxin_id = getIntent().getStringExtra("yunxin_id");
        room_id = getIntent().getStringExtra("room_id");
        role = getIntent().getStringExtra("role");
        // Unchecked cast of a Serializable extra; the map is read only through containsKey.
        userForMicPosition = (Map<String, String>) getIntent().getSerializableExtra("userForMicPosition");


        onlineNumBeans = new ArrayList<>();
        // The adapter is given the same list instance, so appending to onlineNumBeans and calling
        // notifyDataSetChanged is enough to show new rows.
        onlineNumAdapter = new OnlineNumAdapter(this, onlineNumBeans);

        onlineNumAdapter.setPosition(position);
        // The viewer's role string from the Intent is passed to the adapter as its tag.
        onlineNumAdapter.setTag(role);

        numListView.setAdapter(onlineNumAdapter);
        onlineNumAdapter.setShowUserInfo(onShowUserInfo);

        tipDialog = new QMUITipDialog.Builder(OnlineNumActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("加载中")
                .create();

        // Starts the first page asynchronously; later pages come from the scroll listener or from
        // getAllOnlineNum calling itself.
        getAllOnlineNum();
        getUserInfos = new GetUserInfos();
        // The callback must be set before the first row tap, since showMicUserLayout starts a
        // request whose result is delivered through it.
        getUserInfos.setUserInfoCallBack(userInfoCallBack);


        numListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Updated on every onScroll and read only when scrolling stops.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {


                if (scrollState == SCROLL_STATE_IDLE) {
                    // Glide停止滚动加载图片
                    Glide.with(context).resumeRequests();
                    // Loads more only when the last row is visible: with 50 rows, getCount() - 1
                    // is 49, so the last visible position must be 49.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        // isCanload false means a fetch is still pending, so the bottom is ignored
                        // until its callback runs.
                        if (isSlidingToLast && isCanload) {
                            //加载更多功能的代码
                            getAllOnlineNum();
                        }
                    }

                } else {
                    // 滚动中暂停Glide加载图片
                    Glide.with(context).pauseRequests();
                }


            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
                // totalItemCount is the count AbsListView reports, so this is true whenever the
                // list holds any row.
                isSlidingToLast = totalItemCount > 0;
            }
        });

    }

    /**
     * The row position is ignored; the user id string is turned into an int with Str2Num.
     */
    private OnlineNumAdapter.onClickListener onShowUserInfo = (pos, userId) -> {
        showMicUserLayout(BaseUtils.Str2Num(userId));
    };

    private void showMicUserLayout(int userId) {

        // Starts the user info request for this user in this room; its result arrives in
        // userInfoCallBack.
        getUserInfos.getUserInfos(context, String.valueOf(userId), BaseUtils.Str2Num(room_id), false);

        // The popup and its listener are created once; the listener callbacks refer to the field,
        // so they act on this single instance.
        if (userInfoPopupWindow == null) {
            userInfoPopupWindow = new UserInfoPopupWindow.Builder(context)
                    .setUserListener(new UserInfoPopupWindow.Builder.UserListener() {
                        @Override
                        public void report(int id) {
                            userInfoPopupWindow.dismiss();
                            showReport(false, id);
                        }

                        @Override
                        public void manager(int id, String role, String type) {
                            // The manager action sheet is opened before the popup is dismissed.
                            showManager(id, role);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void send_gift(int id, String role, String type) {
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void user_home(int id, boolean falls) {
                            userInfoPopupWindow.dismiss();
                            // Opens the tapped user's profile, passing the id as the "userId"
                            // extra.
                            startActivity(new Intent(context, UserDetailActivity.class).putExtra("userId", id));
                        }

                        @Override
                        public void user_chat(String account) {
                            NimUIKit.startP2PSession(context, account);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void privater_chat(String account) {

                        }

                        @Override
                        public void user_focus(int userId, int type, boolean isFocus) {
                            // type 0 follows, type 2 unfollows, and type 1 only shows a toast
                            // asking the user to remove the block in settings; any other value
                            // does nothing.
                            switch (type) {
                                case 0:
                                    //没有拉黑用户
                                    followUser(true, userId, isFocus);
                                    break;
                                case 1:
                                    MyToastUtil.showMyToast(OnlineNumActivity.this, "请在设置里面取消拉黑");
                                    break;
                                case 2:
                                    followUser(false, userId, isFocus);
                                    break;
                            }
                        }

                        @Override
                        public void user_redPaper(int userId) {
                            showRedPager(userId);
                            userInfoPopupWindow.dismiss();
                        }

                        @Override
                        public void cancel() {

                            // Restores full window opacity before closing the popup.
                            setBackgroundAlpha(1.0f);
                            userInfoPopupWindow.dismiss();
                        }
                    }).build();
        }
        tipDialog.show();
        // The dialog closes after 1500 ms whether or not the user info request has finished.
        conss.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);

    }


    private void showRedPager(int userId) {


        if (redPagerPopupWindow == null) {
            redPagerPopupWindow = new RedPagerPopupWindow.Builder(context)
                    .setGiveListener(new RedPagerPopupWindow.Builder.GiveListener() {
                        @Override
                        public void cancel() {
                            redPagerPopupWindow.dismiss();
                        }
                    }).build();
        }

        // Sets the target user on every call, since the popup instance is reused across users.
        redPagerPopupWindow.setUserInfo(String.valueOf(userId));
        redPagerPopupWindow.showAtLocation(conss, Gravity.CENTER, 0, 0);
    }

    /**
     * Only getUserInfo forwards its result; the room, relationship and role callbacks do nothing
     * here.
     */
    private UserInfoCallBack userInfoCallBack = new UserInfoCallBack() {
        @Override
        public void getUserInfo(UserBean userBean, RoomBean roomBean) {
            initRoomUserData(userBean, roomBean);
        }

        @Override
        public void getRoomInfo(RoomBean roomBean) {

        }

        @Override
        public void getRelationshipInfo(RelationshipBean relationshipBean, boolean blacklist) {

        }

        @Override
        public void getRoleInfo(RoleBean room, RoleBean user) {

        }
    };

    private void initRoomUserData(UserBean userBean, RoomBean roomBean) {
        if (userInfoPopupWindow == null) {
            return;
        }
    }


    private void setRoomBlacklist(int userId) {

        // Sends the room id and the user id as a string, with the stored access token as a Bearer
        // header.
        APIRequest.getRequestInterface()
                .putRoomBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        room_id, userId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            ResponseBody error = response.errorBody();
                            ResponseBody data = response.body();
                            // Retrofit fills body() only for 2xx responses and errorBody() only
                            // for the rest, so a body means success. The last branch covers
                            // neither being set. An IOException from reading the error body is
                            // only logged. Transport failures in onError show the network error
                            // message.
                            if (data != null) {
                                MyToastUtil.showMyToast(OnlineNumActivity.this, "设置成功");

                            } else if (error != null) {

                                MyToastUtil.showMyToast(OnlineNumActivity.this, HttPErrorUtils.getHttpErrorStr(error.string()));

                            } else {

                                MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showManager(int userId, String roles) {


        String[] options;

        // Only the exact string "owner" gets the extra "set as manager" option.
        if (roles.equals("owner")) {
            options = new String[]{"设为管理员", "加入黑名单"};
        } else {
            options = new String[]{"加入黑名单"};
        }

        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText("取消")
                .setOthers(options)
                .setOnItemClickListener((o, position) -> {
                    // 非房主只有"加入黑名单"一项
                    int action = options.length == 1 ? position + 1 : position;
                    // The tapped index is mapped to an action: an owner tapping the second item
                    // gives position 1 and action 1 (blacklist), while a non-owner's only item
                    // gives position 0, shifted to action 1; any other value falls through the
                    // switch and does nothing.
                    switch (action) {
                        case 0:
                            setManager(userId);
                            break;
                        case 1:
                            setRoomBlacklist(userId);
                    }

                })
                .build()
                .setCancelable(true)
                .show();
    }


    private void setManager(int userId) {

        // Same request shape as setRoomBlacklist, sent to the manager endpoint with the room id
        // and user id.
        APIRequest.getRequestInterface()
                .putRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        room_id, userId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        try {
                            ResponseBody error = response.errorBody();
                            ResponseBody data = response.body();
                            // As in setRoomBlacklist, a non-null body counts as success and the
                            // error body is turned into a message otherwise.
                            if (data != null) {
                                MyToastUtil.showMyToast(OnlineNumActivity.this, "设置成功");

                            } else if (error != null) {

                                MyToastUtil.showMyToast(OnlineNumActivity.this, HttPErrorUtils.getHttpErrorStr(error.string()));

                            } else {

                                MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * isFollow picks the endpoint: true sends postFollow with the user id as a string, false sends
     * postUnFollow with a "user_id" map.
     */
    private void followUser(boolean isFollow, int userId, boolean isFocusOut) {
        //关注
        if (isFollow) {
            APIRequest.getRequestInterface()
                    .postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                            userId + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {

                            // Any 2xx code counts as success; on success the popup's follow state
                            // is updated, and the popup exists because this path is reached only
                            // from its listener.
                            if (response.code() >= 200 && response.code() < 300) {

                                MyToastUtil.showMyToast(OnlineNumActivity.this, "关注成功");

                                userInfoPopupWindow.setFocus(true);
                            } else {
                                try {
                                    // Objects.requireNonNull throws NullPointerException if a
                                    // non-2xx response has no error body; only IOException is
                                    // caught here.
                                    MyToastUtil.showMyToast(OnlineNumActivity.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(response.errorBody()).string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProDismiss();
                            e.printStackTrace();
                            MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        } else {

            // The unfollow request takes the id in a map under "user_id", not as a plain argument
            // as the follow request does.
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId + "");

            APIRequest.getRequestInterface()
                    .postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                            map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            if (response.code() >= 200 && response.code() < 300) {


                                MyToastUtil.showMyToast(OnlineNumActivity.this, "取消关注成功");

                                // Switches the popup back to the not-followed state after a 2xx
                                // response.
                                userInfoPopupWindow.setFocus(false);

                            } else {
                                try {
                                    MyToastUtil.showMyToast(OnlineNumActivity.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(response.errorBody()).string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            ProDismiss();
                            e.printStackTrace();
                            MyToastUtil.showMyToast(OnlineNumActivity.this, "网络连接错误,请重试");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }


    /**
     * Changes the opacity of the whole activity window; 1.0f is fully opaque.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    private void showReport(boolean isRoom, int id) {

        // The chosen string itself is sent as the report reason, so the order here only affects
        // display.
        String[] reasons = new String[]{"言语攻击", "广告骚扰", "政治敏感", "色情低俗"};
        new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setTitle("选择操作")
                .setOthers(reasons)
                .setOnItemClickListener((o, position) -> {
                    // Only positions 0 to 3 map to a reason; any other reported position is
                    // ignored.
                    if (position >= 0 && position < reasons.length) {
                        showReport(isRoom, id, reasons[position]);
                    }

                })
                .build()
                .setCancelable(true)
                .show();
    }

    private void showReport(boolean isRoom, int id, String text) {
        Map<String, String> params = new HashMap<>();
        // A room report sends type "room" with room_id; a user report sends type "user" with
        // user_id; the reason is added in both cases.
        if (isRoom) {
            params.put("type", "room");
            params.put("room_id", id + "");

        } else {
            params.put("type", "user");
            params.put("user_id", id + "");
        }
        params.put("reason", text);

        APIRequest.getRequestInterface()
                .postReport("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),
                        params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        if (response.code() >= 200 && response.code() < 300) {

                            MyToastUtil.showMyToast(OnlineNumActivity.this, "举报成功");

                        } else {
                            try {
                                MyToastUtil.showMyToast(OnlineNumActivity.this, HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(response.errorBody()).string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the follow requests, a failed report only dismisses and logs,
                        // with no toast.
                        ProDismiss();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Wired by OnlineNumActivity_ViewBinding, which calls this through a debouncing click
     * listener.
     */
    @OnClick(R.id.backFinish)
    public void onViewClicked() {

        finish();
    }


    private void getAllOnlineNum() {

        // Cleared before either query starts, so the scroll listener cannot start a second fetch
        // while this one is pending.
        isCanload = false;
        if (!loadCustom) {

            // Regular online members, up to numCustomCount per page, starting from the updateTime
            // cursor.
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembers(yunxin_id, MemberQueryType.ONLINE_NORMAL, updateTime, numCustomCount)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {

                            // Restored before the result is checked, so a failed fetch also
                            // re-enables loading.
                            isCanload = true;
                            // Success needs code 200 and a non-empty list; anything else is taken
                            // as the end of the regular-member phase.
                            if (200 == code && !EmptyUtils.isEmpty(members)) {
                                for (ChatRoomMember member : members) {

                                    // Overwritten for each member, so after the loop it holds the
                                    // last member's update time as the next page's cursor.
                                    updateTime = member.getUpdateTime();
                                    OnlineNumBean onlineNumBean = new OnlineNumBean(member.getAccount(),
                                            member.getAvatar(),
                                            member.getNick(),
                                            "falme");

                                    // Marks the member as on mic when their account is a key in
                                    // userForMicPosition.
                                    onlineNumBean.setMic(userForMicPosition.containsKey(onlineNumBean.getUserId()));

                                    // Creators get the owner flag here and the "owner" role below.
                                    if (MemberType.CREATOR.equals(member.getMemberType())) {
                                        onlineNumBean.setOwner(true);
                                    }
                                    if (EmptyUtils.isNotEmpty(member.getExtension())) {

                                        Map<String, Object> extension = member.getExtension();

                                        // Level stays 1 when "wealth" is missing or cannot be
                                        // parsed, since any exception from Str2Num is ignored.
                                        int level = 1;


                                        try {
                                            level = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                        } catch (Exception ignored) {
                                        }

                                        // The sex and birthday extension values are cast to
                                        // String, so a value of another type throws
                                        // ClassCastException.
                                        onlineNumBean.setSex((String) extension.get("sex"));
                                        onlineNumBean.setLevel(String.valueOf(level));
                                        onlineNumBean.setBirthday((String) extension.get("birthday"));

                                    } else {
                                        // Without an extension map the row gets a fixed sex, level
                                        // "1" and a fixed birthday.
                                        onlineNumBean.setSex("F");
                                        onlineNumBean.setLevel("1");
                                        onlineNumBean.setBirthday("2000-01-01");

                                    }

                                    // Creators become "owner" and admins "manager"; other regular
                                    // members keep whatever role the bean started with.
                                    if (member.getMemberType().getValue() == MemberType.CREATOR.getValue()) {
                                        onlineNumBean.setRole("owner");
                                    } else if (member.getMemberType().getValue() == MemberType.ADMIN.getValue()) {
                                        onlineNumBean.setRole("manager");
                                    }


                                    onlineNumBeans.add(onlineNumBean);

                                }
                                onlineNumAdapter.notifyDataSetChanged();
                                // A full page of 50 keeps the regular phase for the next scroll; a
                                // short page, say 37, switches to guests and fetches their first
                                // page at once without waiting for a scroll.
                                if (members.size() < numCustomCount) {

                                    loadCustom = true;
                                    // The recursive call clears isCanload again until the guest
                                    // callback runs.
                                    getAllOnlineNum();
                                }

                            } else {

                                onlineNumAdapter.notifyDataSetChanged();

                                // A failed or empty regular page also moves on to guests, so the
                                // regular phase is not retried.
                                loadCustom = true;
                                getAllOnlineNum();
                            }


                        }
                    });


        } else {


            // Guests, paged by the enterTime cursor; this phase never switches back to regular
            // members.
            NIMClient.getService(ChatRoomService.class)
                    .fetchRoomMembers(yunxin_id, MemberQueryType.GUEST, enterTime, numCustomCount)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {

                            isCanload = true;
                            // No short-page check here: an empty or failed guest page only
                            // refreshes the list, and the next scroll to the bottom asks again
                            // from the same cursor.
                            if (200 == code && !EmptyUtils.isEmpty(members)) {
                                for (ChatRoomMember member : members) {
                                    // Overwritten for each guest, so the cursor ends at the last
                                    // guest's enter time.
                                    enterTime = member.getEnterTime();
                                    OnlineNumBean onlineNumBean = new OnlineNumBean(member.getAccount(),
                                            member.getAvatar(),
                                            member.getNick(),
                                            "falme");

                                    onlineNumBean.setMic(userForMicPosition.containsKey(onlineNumBean.getUserId()));

                                    if (EmptyUtils.isNotEmpty(member.getExtension())) {

                                        Map<String, Object> extension = member.getExtension();

                                        int level = 1;
                                        try {
                                            level = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                        } catch (Exception ignored) {
                                        }

                                        onlineNumBean.setSex((String) extension.get("sex"));
                                        onlineNumBean.setLevel(String.valueOf(level));
                                        onlineNumBean.setBirthday((String) extension.get("birthday"));

                                    } else {
                                        onlineNumBean.setSex("F");
                                        onlineNumBean.setLevel("1");
                                        onlineNumBean.setBirthday("2000-01-01");

                                    }

                                    // Guests always get an empty role, unlike regular members.
                                    onlineNumBean.setRole("");

                                    onlineNumBeans.add(onlineNumBean);
                                }
                                onlineNumAdapter.notifyDataSetChanged();

                            } else {
                                onlineNumAdapter.notifyDataSetChanged();

                            }

                        }
                    });


        }

    }
}
