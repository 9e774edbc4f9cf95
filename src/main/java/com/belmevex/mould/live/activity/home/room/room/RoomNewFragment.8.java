package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.RedPagerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.UserInfoPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.OnlineNumPopupWindow;
import com.belmevex.mould.live.activity.home.user.UserDetailActivity;
import com.belmevex.mould.live.bean.MicBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.GetUserInfos;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.ThreadUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.room.SeatBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;//bg

    private Context context;
    private OnlineNumPopupWindow onlineNumPopupWindow;
    private RoomNewPresenter presenter;
    private int roomUserId;
    private String relation;
    private RoomBean roomBean;
    private Semaphore semaphore;
    private UserBean userBean;
    private UserInfoPopupWindow userInfoPopupWindow;
    private boolean isPopupKey;
    private RoleBean userRole;
    private boolean isDestory;
    private QMUITipDialog tipDialog;
    private AlertView seatAlertView;
    private RedPagerPopupWindow redPagerPopupWindow;
    private int myMicPosition;
    private Map<String, String> userForMicPosition;
    private GetUserInfos getUserInfos;

    /**
     * Action sheet for a manager tapping a seat. Each switch index must match the position of its
     * label in the consulting array built just above it. The empty-seat rows list lock before
     * mute, and the occupied-seat rows list mute before lock, so reordering a label means changing
     * its case too.
     */
    private void showManagerOptionMic(SeatBean seatBean, int position) {
        RoomUser roomUser = seatBean.getRoomUser();
        MicBean micBean = seatBean.getMicBean();
        String muteText = "";
        // A null micBean shows the same label as an unmuted seat. The lock label below follows the
        // same rule.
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
                                    // Toggle: a null micBean counts as unlocked, so the request
                                    // locks the seat (1). Otherwise it sends the opposite of the
                                    // current lock state.
                                    takeMicLock(position, micBean == null || !micBean.isIs_lock());
                                    break;
                                case 3:
                                    // Same toggle rule for mute: a null micBean sends 1, otherwise
                                    // the opposite of is_mute.
                                    takeMicMute(position, micBean == null || !micBean.isIs_mute());
                                    break;
                            }

                        }).build()
                        .setCancelable(true).show();
            } else {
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
            // Seat held by the current user, so leaving the seat replaces the gift and kick
            // entries.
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
                                    // Kicking needs the IM room id, so it is skipped when roomBean
                                    // is null. The other entries reach roomBean through the take*
                                    // helpers without this check.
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

    /**
     * lock is sent as 1 or 0, and the room id and seat position are sent as strings.
     */
    private void takeMicLock(int position, boolean lock) {
        presenter.takeMicLock(String.valueOf(roomBean.getId()), String.valueOf(position), lock ? 1 : 0);
    }

    private void takeMicMute(int position, boolean mute) {
        presenter.takeMicMute(String.valueOf(roomBean.getId()), String.valueOf(position), mute ? 1 : 0);
    }

    private void takeOneDownMic(int position, String userId) {
        presenter.downMicInfo(String.valueOf(roomBean.getId()), String.valueOf(position), userId);
    }

    /**
     * Runs on a worker thread because execute() blocks until the server answers. The semaphore
     * lets only one take-seat request run at a time. The permit is released on the same-seat
     * check, on a non-2xx reply and on an IOException, but this method keeps holding it after a
     * 2xx reply. If acquire() is interrupted, no permit was taken, so none is released.
     */
    private void takeOneUpMic(int position, String userId) {
        //同步请求上麦，信号量保证上麦请求依次进行
        ThreadUtils.runInThread(() -> {
            try {
                semaphore.acquire();
                LogUtils.Loge(" myMicPosition    " + myMicPosition + "     " + position);
                // Compared only after the permit is held, so a request that is still running has
                // already settled myMicPosition.
                if (myMicPosition == position) {
                    semaphore.release();
                    showToast("已经在此麦位");
                    return;
                }
                Call<ResponseBody> requestBodyCall = APIRequest.getRequestInterface()
                        .upMicInfoSync("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomBean.getId(), position, userId);
                try {
                    Response<ResponseBody> response = requestBodyCall.execute();
                    // Any 2xx code counts as success and only logs the analytics event. The seat
                    // itself is not changed here.
                    if (response.code() >= 200 && response.code() < 300) {
                        UMengEvent.getUMentEvent().UpMicUmeng(false, "", position, userId, String.valueOf(roomBean.getId()));
                    } else {
                        semaphore.release();
                        showToast(HttPErrorUtils.getHttpErrorStr(response.errorBody().string()));

                    }
                } catch (IOException e) {
                    semaphore.release();
                    e.printStackTrace();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Sheet for the room owner's own view of a seat. It offers the same actions as the manager
     * sheet plus set-manager. It has no entry for taking the seat yourself.
     */
    private void showSelfOptionMic(SeatBean seatBean, int position) {
        MicBean micBean = seatBean.getMicBean();
        RoomUser roomUser = seatBean.getRoomUser();
        // 首先获取用户是否是普通，管理，群主 根据这个判断是否展示后续信息
        String muteText = "";
        if (!EmptyUtils.isEmpty(roomUser)) {
            // Asks for the role of the user sitting on this seat, with type 2, before the sheet is
            // built. The result arrives later, not in this method.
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
            String[] consulting = {"送礼物", "查看资料", "抱TA下麦", "设为管理", muteText, lockText, "踢出", "拉黑"};
            // Kept in a field so case 3 of the listener can ask the sheet for getIdentity().
            // Without that answer, the set-manager entry does nothing.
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

    /**
     * The popup is built once and reused for every user, so the listener and the red-packet flag
     * must not depend on the first caller. The flag is set again on every call below.
     */
    private void showMicUserLayout(int userId, boolean isTrue) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            getUserInfos.getUserInfos(context, String.valueOf(userId), roomBean.getId(), isTrue);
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
                                // Reads userRole without a null check, so a role must be loaded
                                // before this entry is tapped.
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
                                // state 0 follows the user and 2 unfollows them. State 1 only
                                // shows a toast and sends no request. Any other value is ignored.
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
                // Red-packet rule: owner or manager viewers see it for anyone but the room owner.
                // Other roles never see it. With no role loaded yet, it shows for anyone but the
                // owner.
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
            // isTrue is passed through as the owner flag. The online list sets it to true only
            // when the tapped user is the room owner.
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
            // The loading dialog closes by itself after 1500 ms unless the activity is finishing.
            // showMicUserDetail may close it sooner.
            tipDialog.show();
            roomBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!getActivity().isFinishing())
                        tipDialog.dismiss();
                }
            }, 1500);
        }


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
        // -1 means no target user, so an empty id is passed instead of the string "-1".
        if (userId != -1) {
            redPagerPopupWindow.setUserInfo(String.valueOf(userId));
        } else {
            redPagerPopupWindow.setUserInfo("");
        }

        redPagerPopupWindow.showAtLocation(roomBg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void focusRoom() {
        // An empty relation follows and "following" unfollows. Any other value does nothing. The
        // last argument, true, asks the presenter to refresh.
        if (StringUtil.isEmpty(relation)) {
            //未关注 关注
            followUser(true, roomUserId, true);
        } else if ("following".equals(relation)) {
            //取消关注
            followUser(false, roomUserId, true);
        }
    }

    /**
     * A follow sends the id alone, while an unfollow sends it in a map under "user_id".
     */
    private void followUser(boolean isFollow, int userId, boolean refresh) {
        if (isFollow) {//关注
            presenter.postFollow(String.valueOf(userId), refresh);
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId + "");
            presenter.postUnFollow(map, refresh);
        }

    }

    /**
     * Guards against touching the dialog or popup after the fragment is destroyed or the activity
     * is finishing. The popup is shown only if it has already been built.
     */
    private void showMicUserDetail() {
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
        // Blacklisting is tied to this room's id, not to the IM room id that kicking uses.
        presenter.putRoomBlackList(String.valueOf(roomBean.getId()), String.valueOf(userId));
    }

    private void shotOutUser(String yunxin_room_id, int id) {
        presenter.shotOffUser(yunxin_room_id, String.valueOf(id));
    }

    //收起键盘或者打开设置菜单
    public void onBackPressed() {
        // Back first closes the input and bottom panel when isPopupKey is set. Otherwise it opens
        // settings, so back never leaves the room from here.
        if (isPopupKey) {
            showInput(false);
            showBottom(false);
        } else {
            showSetting();
        }
    }

    private void showAllNumLayout(int numForPeople) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            if (onlineNumPopupWindow == null) {
                onlineNumPopupWindow = new OnlineNumPopupWindow.Builder(context)
                        .setShareListener(new OnlineNumPopupWindow.Builder.ShareListener() {
                            @Override
                            public void showMic(String userId) {
                                // The owner flag is true only when the tapped id equals the room
                                // owner's id.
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
            // The room is dimmed while the list is open. shareCancel sets the alpha back to 1.
            setBackgroundAlpha(0.5f);
            // userRole is read without a null check here. The seat map is handed over as it is, so
            // the list shows the current seat assignments.
            onlineNumPopupWindow.setData(numForPeople, userRole.getRole(), roomBean.getYunxin_room_id(), String.valueOf(roomBean.getId()), userForMicPosition);
            // Hangs from the top, shifted 140 dp down.
            onlineNumPopupWindow.showAtLocation(roomBg, Gravity.TOP, 0, DpUtils.dip2px(140));
        }
    }


}
