/*
 * Shows a bottom popup that lists the members of a NIM chat room and lets the room's owner or
 * managers act on a tapped member. Builder inflates the layout, owns the ListView, adapter,
 * backing list and paging cursors, and the outer class only wraps it in a PopupWindow. setData
 * resets the paging state, passes in the viewer's role and the mic map, and starts a fetch.
 * getAllOnlineNum pages through normal online members first and then through guests, and scrolling
 * to the bottom pulls the next page. Member taps go either to ShareListener or to an action sheet
 * whose items call REST endpoints with the stored bearer token.
 */
package com.belmevex.mould.live.activity.home.room.room.top;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.OnlineNumBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class OnlineNumPopupWindow {
    private Builder mBuilder;
    private PopupWindow mPopupWindow;

    // 初始化构造方法
    private OnlineNumPopupWindow(final Builder builder) {
        this.mBuilder = builder;

        View contentView = builder.mPopupLayout;
        // The third argument makes the window focusable from the start, so it takes key events
        // such as back while it is open.
        this.mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        this.mPopupWindow.setContentView(contentView); // 设置主控件
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setAnimationStyle(R.style.popwin_anim_style); // 添加动画
        // A background drawable is needed for older Android versions to dismiss the window on an
        // outside touch.
        this.mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // This fires on every close, whether from an outside touch, back, or dismiss(), so the
        // listener's shareCancel runs each time.
        this.mPopupWindow.setOnDismissListener(() -> {
            if (builder.shareListener != null) {
                builder.shareListener.shareCancel();
            }
        });
        this.mPopupWindow.update();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The order matters: setClear must run before the fetch so that new rows are not appended to
     * the old list and paging starts from cursor zero. userForMicPosition must be set before
     * getAllOnlineNum, because the fetch callbacks call containsKey on it, and a null map would
     * throw there. room_id is set after the fetch starts, which is fine because member fetching
     * uses only yunxin_id and room_id is read later by the action-sheet requests.
     */
    public void setData(int radioRole,String mRole, String chatroom_id,String room_id, Map<String, String> userForMicPosition){
        mBuilder.setClear();
        mBuilder.setPosition(radioRole);
        mBuilder.setTag(mRole);
        mBuilder.setyunxin_id(chatroom_id);
        mBuilder.setuserForMicPosition(userForMicPosition);
        mBuilder.getAllOnlineNum();
        mBuilder.setroom_id(room_id);
    }

    public static class Builder {
        private Context context;
        private View mPopupLayout;
        private ListView numRecycle;
        private RoomOnlineNumAdapter onlineNumAdapter;
        /**
         * The adapter reads this list directly, so any change to it must be followed by
         * notifyDataSetChanged on the main thread.
         */
        private List<OnlineNumBean> onlineNumBeans;
        /**
         * This is both the page size for each fetch and the threshold for moving on: a
         * normal-member page shorter than this ends that phase.
         */
        private final int numCustomCount = 50;//人员获取数量
        /**
         * When false, fetches ask for normal online members. When true, they ask for guests. It
         * goes from false to true after the normal members are used up.
         */
        private boolean loadCustom = false;
        private ShareListener shareListener;
        /**
         * Gates scroll-triggered loading. It is false while a member fetch is in flight.
         */
        private boolean isCanload = true;
        /**
         * This is the paging cursor for normal members. Each callback overwrites it with the
         * update time of the last member in the page, and the next fetch passes it to continue
         * from there. Zero starts from the beginning.
         */
        private long updateTime = 0;
        /**
         * This is the paging cursor for guests, which works like updateTime but uses each guest's
         * enter time.
         */
        private long enterTime = 0;
        private String room_id = "";
        private String yunxin_id = "";
        /**
         * Keys are user ids. A member whose id is a key is marked as on the mic.
         */
        private Map<String, String> userForMicPosition;

//        点击用户回调
        private RoomOnlineNumAdapter.onClickListener onShowUserInfo = ((room_role, userId, isMic, role) -> {
            if (shareListener != null) {
                if (isMic) {
                    shareListener.showMic(userId);
                } else {
                    if (onlineNumAdapter.getTag().equals("manager")) {
                        shareListener.shareCancel();
                        showManagerOption(room_role,userId);
                    } else if (onlineNumAdapter.getTag().equals("owner")) {
                        shareListener.shareCancel();
                        showOwnerOption(room_role,userId,role);
                    } else {
                        shareListener.showMic(userId);
                    }
                }
            }
        });

        /**
         * role is the tapped member's role. It changes both the label and the action of the third
         * item, so the label and the request it sends always agree. Positions 0 to 3 map one to
         * one onto the labels. For example, on a manager, position 2 sends unManagerList.
         */
        private void showOwnerOption(int room_role,String userId,String role) {
            String[] managerName;
            if (role.equals("manager")) {
                managerName = new String[]{"查看资料", "抱Ta上麦", "取消管理员", "加入黑名单"};
            } else {
                managerName = new String[]{"查看资料", "抱Ta上麦", "设为管理员", "加入黑名单"};
            }
            new AlertView.Builder().setContext(context).setStyle(AlertView.Style.ActionSheet).setCancelText("取消")
                    .setOthers(managerName)
                    .setOnItemClickListener((o, position1) -> {
                        switch (position1) {
                            case 0:
                                if (shareListener != null) {
                                    shareListener.showMic(userId);
                                }
                                break;
                            case 1:
                                embraceOneUpMic(room_role,userId);
                                break;
                            case 2:
                                if (role.equals("manager")) {
                                    unManagerList(userId);
                                } else {
                                    setManager(userId);
                                }
                                break;
                            case 3:
                                setRoomBlacklist(userId);
                                break;
                        }
                    }).build().setCancelable(true).show();
        }

        /**
         * The user id goes in a form map for the delete-manager request. Success here is judged by
         * an HTTP status from 200 to 299. For any other status, the error body text is turned into
         * a message and shown as a toast.
         */
        private void unManagerList(String acid) {
            Map<String, String> params = new HashMap<>();
            params.put("user_id" , ""+acid);

            APIRequest.getRequestInterface().deleteRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                    , room_id, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            if (response.code() < 200 || response.code() >= 300) {
                                try {
                                    // errorBody().string() can throw IOException while it reads
                                    // the body. Only the stack trace is printed in that case, and
                                    // no toast is shown.
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                MyToastUtil.showMyToast(context, "取消成功");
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


        /**
         * The manager's sheet is the owner's sheet without the item that grants or revokes manager
         * rights. The blacklist item therefore sits at position 2 here, not 3.
         */
        private void showManagerOption(int room_role,String acid) {
            String[] managerName = {"查看资料", "抱Ta上麦", "加入黑名单"};
            new AlertView.Builder().setContext(context).setStyle(AlertView.Style.ActionSheet).setCancelText("取消")
                    .setOthers(managerName)
                    .setOnItemClickListener((o, position) -> {
                        switch (position) {
                            case 0:
                                if (shareListener != null) {
                                    shareListener.showMic(acid);
                                }
                                break;
                            case 1:
                                embraceOneUpMic(room_role,acid);
                                break;
                            case 2:
                                setRoomBlacklist(acid);
                                break;
                        }
                    }).build().setCancelable(true).show();
        }

//        初始化ListView
        private void initRecycler(Context context) {

            onlineNumBeans = new ArrayList<>();
            onlineNumAdapter = new RoomOnlineNumAdapter(context, onlineNumBeans);
            onlineNumAdapter.setShowUserInfo(onShowUserInfo);
            numRecycle.setAdapter(onlineNumAdapter);
            numRecycle.setOnScrollListener(new AbsListView.OnScrollListener() {
                // This field lives for as long as the listener does and is updated on every
                // onScroll callback.
                boolean isSlidingToLast = false;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    switch (scrollState) {
                        // Image loading through Glide is paused while the list moves and resumed
                        // once it stops, so rows scrolled past quickly do not start image
                        // requests.
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            Glide.with(context).resumeRequests();
                            // The next page loads only once the list settles with its last row in
                            // view. isCanload blocks a second request while one is still in
                            // flight.
                            if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                                if (isSlidingToLast && isCanload) {
                                    getAllOnlineNum();
                                }
                            }
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            Glide.with(context).pauseRequests();
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            Glide.with(context).pauseRequests();
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int totalItemCount) {
                    if (totalItemCount > 0) {
                        // totalItemCount is the adapter's item count, so this flag only records
                        // that the list is not empty.
                        isSlidingToLast = true;
                    } else {
                        isSlidingToLast = false;
                    }
                }
            });
        }

        public Builder setShareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        /**
         * Success is taken from response.body() being non-null, which Retrofit gives only for
         * successful responses. With no body and no error body, a generic network error toast is
         * shown.
         */
        private void setManager(String acid) {
            APIRequest.getRequestInterface().putRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                    , room_id, acid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                ResponseBody responseBody = response.errorBody();
                                if (response.body() != null) {
                                    MyToastUtil.showMyToast(context, "设置成功");
                                } else if (responseBody != null) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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

        /**
         * This follows the same three-way result handling as setManager: body means success, error
         * body means a parsed server message, and neither means a generic network error.
         */
        private void setRoomBlacklist(String acid) {
            APIRequest.getRequestInterface().putRoomBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                    , room_id, acid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                ResponseBody responseBody = response.errorBody();
                                if (response.body() != null) {
                                    MyToastUtil.showMyToast(context, "设置成功");
                                } else if (responseBody != null) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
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

        /**
         * Each call wraps the same inflated layout and the same list state in a new PopupWindow.
         */
        public OnlineNumPopupWindow build() {
            return new OnlineNumPopupWindow(this);
        }

        /**
         * Both callbacks run on the main thread: from the dismiss listener, a tap, or a mic
         * request that succeeds.
         */
        public interface ShareListener {
            void shareCancel();

            void showMic(String acid);
        }

        public Builder(Context context) {
            // Everything the popup shows comes from this one layout. The ListView must exist in it
            // with the id numListView, or initRecycler fails on the null view.
            mPopupLayout = LayoutInflater.from(context).inflate(R.layout.num_layout, null, true);
            this.context = context;
            numRecycle = mPopupLayout.findViewById(R.id.numListView);
            initRecycler(context);
            initEvent();
        }

        public void setroom_id(String room_id){
            this.room_id = room_id;
        }

        public void setyunxin_id(String yunxin_id){
            this.yunxin_id = yunxin_id;
        }

        public void setuserForMicPosition(Map<String, String> userForMicPosition){
            this.userForMicPosition = userForMicPosition;
        }

        /**
         * This resets the list and both paging cursors so that the next fetch starts again with
         * normal members. isCanload is not touched here. The adapter is not notified either, so
         * the cleared list shows only after the next fetch callback calls notifyDataSetChanged.
         */
        public void setClear(){
            loadCustom = false;
            onlineNumBeans.clear();
            updateTime = 0;
            enterTime = 0;
        }

        public void setTag(String mRole){
            onlineNumAdapter.setTag(mRole);
        }

        public void setPosition(int position){
            onlineNumAdapter.setPosition(position);
        }

        //获取在线成员,先取固定成员,再取游客
        private void getAllOnlineNum() {
            // This is cleared before the request and set again at the start of each callback, so
            // scroll events cannot start overlapping fetches. A chained call later in the callback
            // clears it again.
            isCanload = false;
            if (loadCustom) {
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(yunxin_id, MemberQueryType.GUEST, enterTime, numCustomCount).
                        setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                isCanload = true;
                                // A failed or empty guest page only refreshes the list and stops.
                                // Unlike the normal-member branch, it starts no further fetch, so
                                // more guests load only on a later scroll to the bottom.
                                if (200 == code && !EmptyUtils.isEmpty(result)) {
                                    for (ChatRoomMember chatRoomMember : result) {
                                        enterTime = chatRoomMember.getEnterTime();
                                        OnlineNumBean onlineNumBean = new OnlineNumBean(chatRoomMember.getAccount(), chatRoomMember.getAvatar(), chatRoomMember.getNick(), "falme");
                                        // The mic flag is a lookup of the member's account in
                                        // userForMicPosition. For example, with a map holding
                                        // {"u1": ...}, only the row for account u1 is marked as on
                                        // the mic.
                                        onlineNumBean.setMic(userForMicPosition.containsKey(onlineNumBean.getUserId()));
                                        onlineNumBean.setOwner(false);
                                        // The extension values supply sex, birthday and wealth
                                        // level. A value of another type for sex or birthday would
                                        // throw ClassCastException in the cast below.
                                        if (EmptyUtils.isNotEmpty(chatRoomMember.getExtension())) {
                                            Map<String, Object> extension = chatRoomMember.getExtension();
                                            int wealth = 1;
                                            try {
                                                // Str2Num is given 1 as its fallback, and any
                                                // exception is swallowed so that wealth stays 1. For
                                                // example, a missing or unparsable "wealth" shows
                                                // level "1".
                                                wealth = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                            } catch (Exception e) {
                                            }

                                            String sex = (String) extension.get("sex");
                                            onlineNumBean.setSex(sex);
                                            onlineNumBean.setLevel(String.valueOf(wealth));
                                            onlineNumBean.setBirthday((String) extension.get("birthday"));
                                        } else {
                                            // With no extension, the row gets fixed defaults so
                                            // that the adapter never sees a null sex, level or
                                            // birthday.
                                            onlineNumBean.setSex("F");
                                            onlineNumBean.setLevel("1");
                                            onlineNumBean.setBirthday("2000-01-01");
                                        }
                                        // Guests always get an empty role string and are appended
                                        // without sorting, so they stay after the sorted normal
                                        // members in fetch order.
                                        onlineNumBean.setRole("");
                                        onlineNumBeans.add(onlineNumBean);
                                    }
                                    onlineNumAdapter.notifyDataSetChanged();
                                } else {
                                    onlineNumAdapter.notifyDataSetChanged();
                                }

                            }
                        });

            } else {
                // The first phase fetches normal online members, starting from updateTime. These
                // are the members that may be creator or admin, so roles and role levels are
                // assigned only in this branch.
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(yunxin_id, MemberQueryType.ONLINE_NORMAL, updateTime, numCustomCount).
                        setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                            @Override
                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                isCanload = true;
                                if (200 == code && !EmptyUtils.isEmpty(result)) {
                                    for (ChatRoomMember chatRoomMember : result) {
                                        updateTime = chatRoomMember.getUpdateTime();
                                        OnlineNumBean onlineNumBean = new OnlineNumBean(chatRoomMember.getAccount(), chatRoomMember.getAvatar(), chatRoomMember.getNick(), "falme");
                                        onlineNumBean.setMic(userForMicPosition.containsKey(onlineNumBean.getUserId()));
                                        // Only the creator is flagged as owner. The flag is never
                                        // set to false here, so for other members it keeps
                                        // whatever value the OnlineNumBean constructor gives it.
                                        if (MemberType.CREATOR.equals(chatRoomMember.getMemberType())) {
                                            onlineNumBean.setOwner(true);
                                        }

                                        if (EmptyUtils.isNotEmpty(chatRoomMember.getExtension())) {
                                            Map<String, Object> extension = chatRoomMember.getExtension();
                                            int wealth = 1;
                                            try {
                                                wealth = BaseUtils.Str2Num(extension.get("wealth"), 1);
                                            } catch (Exception e) {
                                            }

                                            String sex = (String) extension.get("sex");
                                            onlineNumBean.setSex(sex);
                                            onlineNumBean.setLevel(String.valueOf(wealth));
                                            onlineNumBean.setBirthday((String) extension.get("birthday"));
                                        } else {
                                            onlineNumBean.setSex("F");
                                            onlineNumBean.setLevel("1");
                                            onlineNumBean.setBirthday("2000-01-01");
                                        }
                                        // Role levels are 1 for the creator, 2 for an admin and 3
                                        // for anyone else. Members who are neither keep the role
                                        // given by the OnlineNumBean constructor.
                                        if (chatRoomMember.getMemberType().getValue() == MemberType.CREATOR.getValue()) {
                                            onlineNumBean.setRole("owner");
                                            onlineNumBean.setRoleLevel(1);
                                        } else if (chatRoomMember.getMemberType().getValue() == MemberType.ADMIN.getValue()) {
                                            onlineNumBean.setRole("manager");
                                            onlineNumBean.setRoleLevel(2);
                                        } else {
                                            onlineNumBean.setRoleLevel(3);
                                        }
                                        onlineNumBeans.add(onlineNumBean);
                                    }
                                    // The whole list is re-sorted after each page by
                                    // OnlineNumBean's own ordering, so rows from earlier pages can
                                    // move.
                                    Collections.sort(onlineNumBeans);
                                    onlineNumAdapter.notifyDataSetChanged();
                                    // A short page means the normal members are used up, so the
                                    // mode switches to guests and fetches at once. For example,
                                    // with a page size of 50, a page of 30 switches to guests,
                                    // while a page of exactly 50 stays in normal mode until the
                                    // next scroll.
                                    if (result.size() < numCustomCount) {
                                        loadCustom = true;
                                        getAllOnlineNum();
                                    }
                                } else {
                                    // On a failed or empty result, the normal phase is treated as
                                    // finished and guest fetching starts from enterTime. That is
                                    // zero after setClear.
                                    onlineNumAdapter.notifyDataSetChanged();
                                    loadCustom = true;
                                    getAllOnlineNum();
                                }

                            }
                        });
            }

        }

        //抱Ta上麦
        private void embraceOneUpMic(int room_role,String userId) {
            // room_role is the mic position from the tapped row, sent as a decimal string. On
            // success, shareCancel runs before the toast. On an error response, the server message
            // and a fixed failure message are shown one after the other. Failures that raise
            // onError are left to ErrorObserver's default handling.
            APIRequest.getRequestInterface().upMicInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                    , room_id
                    , "" + room_role
                    , userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            try {
                                ResponseBody responseBody = response.errorBody();
                                if (response.body() != null) {
                                    if (shareListener != null) {
                                        shareListener.shareCancel();
                                    }
                                    MyToastUtil.showMyToast(context, "抱上麦成功");
                                } else if (responseBody != null) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(responseBody.string()));
                                    MyToastUtil.showMyToast(context, "抱上麦失败");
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

        // 初始化事件方法
        private void initEvent() {
        }
    }

}
