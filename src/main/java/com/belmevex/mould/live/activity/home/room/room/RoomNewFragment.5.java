package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.GiftPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.RoomDressUpDialog;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.CommDialog;
import com.belmevex.mould.live.activity.home.room.room.top.ContributionPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.top.RoomMoreSelectPopupWindow;
import com.belmevex.mould.live.activity.home.room.setting.ChoiceMusicActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomBgSettingActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomBlackListActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomManageActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomNameSettingActivity;
import com.belmevex.mould.live.activity.home.room.setting.RoomNoticeSettingActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.bean.ErrorBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.dialog.InputRoomPwsDialog;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.DpUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.UMengEvent;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.utils.show.NoticeShowUtils;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;
import com.belmevex.mould.live.view.room.SeatBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * 房间主页面
 */
public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    private RoomBean changRoomBean;
    private Context context;
    private ContributionPopupWindow contributionPopupWindow;
    private GiftPopupWindow giftPopupWindow;   //礼物pop
    private GiftUtils giftUtils;
    private InputRoomPwsDialog inputPwdDialog;
    private boolean isChangRoom;
    private RoomMoreSelectPopupWindow moreSelPopWindow;
    private NoticeShowUtils noticeShowUtils;
    private RoomNewPresenter presenter;
    private Map<String, String> randomGiftMap;
    private RoomBean roomBean;
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;
    private RoomDressUpDialog roomDressUpDialog;
    private boolean roomMute;
    @BindView(R.id.roomSeat)
    RoomOwnerSeatView roomSeat;
    private List<SeatBean> seatBeans;
    private UserBean userBean;
    private RoleBean userRole;
    private boolean isRoomLock;
    private boolean closeGiftSpecialBoolean;
    private boolean click_egg;
    private int muteMicNum;

    private void enterChangeRoom(int roomId){
        Log.e("RoomNewFragment", "enterChangeRoom===roomId===" + roomId);
        // Runs the request on the IO scheduler and delivers results on the main thread, so
        // ProDismiss() and the toasts below touch views from the UI thread.
        APIRequest.getRequestInterface().getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), String.valueOf(roomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorObserver<Response<JsonObject>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<JsonObject> response) {
                try {
                    // Retrofit fills body() for a success response and errorBody() for a failure,
                    // so at most one of these is non-null and the branches below test them in that
                    // order.
                    ResponseBody responseBody = response.errorBody();
                    JsonObject object = response.body();
                    if (object != null) {
                        //请求成功
                        JsonObject roomObject = object.get("data").getAsJsonObject();
                        if (roomObject != null) {
                            Log.e("房主性别", roomObject.toString());
                            Gson gson = new Gson();
                            RoomBean roomBean = gson.fromJson(roomObject, RoomBean.class);
                            // Both fields are set before logoutChatRoom() is called, so the target
                            // room and the switch flag are already in place when the logout runs.
                            changRoomBean = roomBean;
                            isChangRoom = true;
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
                            // The error body is expected as JSON with an "error" object; a parse
                            // failure is caught here, after ProDismiss() has already run.
                            ErrorBean errorBean = JSONObject.parseObject(errorMessage).getObject("error", ErrorBean.class);
                            if(EmptyUtils.isNotEmpty(errorBean) && errorBean.getCode() == 40001){
                                MyToastUtil.showMyToast(context,"进入房间失败");
                            }else {
                                MyToastUtil.showMyToast(context,"进入房间失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
                // A network or parse failure ends here: the progress view is closed and the
                // generic enter-room failure toast is shown.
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
        if (moreSelPopWindow == null) {
            // Built only once and then reused. The listener reads roomBean and the other fields
            // when an item is clicked, not when the popup is built.
            moreSelPopWindow = new RoomMoreSelectPopupWindow.Builder(context)
                    .setShareListener(new RoomMoreSelectPopupWindow.Builder.SelectListener() {
                        @Override
                        public void confirm(int index) {

                            moreSelPopWindow.dismiss();

                            // These indices come from RoomMoreSelectPopupWindow and must stay in
                            // step with its items. Index 16 is the notice item, not 11.
                            switch (index) {
                                //房间名称
                                case 1:
                                    // The request codes 1006, 1008 and 1005 tell the results apart
                                    // in onActivityResult, so each code must stay unique to its
                                    // screen.
                                    startActivityForResult(new Intent(context, RoomNameSettingActivity.class).putExtra("name", roomBean.getName()), 1006);
                                    break;
                                //房间公告
                                case 16:
                                    startActivityForResult(new Intent(RoomNewFragment.this.context, RoomNoticeSettingActivity.class), 1008);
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
                                    // The flag is both pushed to giftUtils now and fed back to the
                                    // popup through setGiftSpecial() on the next open, so the menu
                                    // label follows it.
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
                                    // Sends 1 when no muted mic was counted and 0 otherwise. For
                                    // example, muteMicNum 0 gives mute 1, and muteMicNum 3 gives
                                    // mute 0.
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
                            // Restores the full alpha that was dimmed to 0.6 before the popup was
                            // shown.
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

        // Muted mics are counted only when no role object is held, or when the role is "owner" or
        // "manager".
        if (!EmptyUtils.isNotEmpty(userRole) || userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
            //一键禁麦
            if (seatBeans != null && seatBeans.size() > 0) {
                for (SeatBean seatBean : seatBeans) {
                    // A seat counts only if it has a mic bean and that mic reports is_mute().
                    // Empty seats are skipped.
                    if (EmptyUtils.isNotEmpty(seatBean.getMicBean()) && seatBean.getMicBean().is_mute()) {
                        muteMicNum++;
                    }
                }
            }
            boolean isAllMute = muteMicNum == 0;
            // Receives true exactly when the counter is zero.
            moreSelPopWindow.setAllMuteMic(isAllMute);
        }

        // Dims the room behind the popup. cancel() sets it back to 1.0.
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
        // The dialog is shown through the activity's fragment manager, so it is attached to the
        // activity and not to this fragment.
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
                    // For an unlock request, "close" goes in the password slot with type
                    // "roomPsd".
                    saveRoomSetting(null, "close", null, "roomPsd");
                }

                @Override
                public void cancel() {
                    mDialog.dismiss();
                }
            });
        } else {
            showClearVisitorDialog();
        }
    }

    /**
     * 加密弹窗
     */
    private void showClearVisitorDialog() {
        // The dialog and its title are created once. The listeners are set again on every call, so
        // the latest callbacks always apply.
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

                // An empty password still closes the dialog but sends nothing, so the room stays
                // unlocked.
                if (!TextUtils.isEmpty(psd)) {
                    saveRoomSetting(null, psd, null, "roomPsd");
                }
            }
        });

        // Clears any text left from the last time so an earlier password is not shown again.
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
                // type must be exactly "charmClear" or "screenClear". Any other value just closes
                // the dialog.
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
        // The request is skipped only when the total is the exact string "0". Any other text, such
        // as "" or "0.0", still sends it.
        if (roomSeat.getCharmCount().equals("0")) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("room_id", String.valueOf(roomBean.getId()));
        map.put("owner_id", roomBean.getOwner_yunxin_id());
        presenter.microphoneRedis(map);
    }

    /**
     * 贡献榜
     */
    private void showContributionlayout() {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            if (contributionPopupWindow == null) {
                // The room id is taken when the popup is first built. A roomBean assigned later is
                // not passed to the existing popup.
                contributionPopupWindow = new ContributionPopupWindow.Builder(context, String.valueOf(roomBean.getId()))
                        .setShareListener(new ContributionPopupWindow.Builder.ShareListener() {
                            @Override
                            public void showDataToContribution(List<WealthRankBean> list) {
                            }

                            @Override
                            public void show_mic_info(int userId) {
                                // The second argument is true only when the tapped user is the
                                // room owner.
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
        if (noticeShowUtils != null) {
            // The publish callback is set again each time, so it always uses this fragment's
            // current saveRoomNotice().
            noticeShowUtils.setCallbackListener(new NoticeShowUtils.ChangeNoticeCallback() {
                @Override
                public void publish(String title, String notice) {
                    saveRoomNotice(title, notice);
                    noticeShowUtils.closePopupWindow();
                }
            });

            noticeShowUtils.setNoticeData(notice, noticeTitle);
            // Editing is enabled under the same role rule as the more-menu: no role object held,
            // or the role is "owner" or "manager".
            if (!EmptyUtils.isNotEmpty(userRole) || userRole.getRole().equals("owner") || userRole.getRole().equals("manager")) {
                noticeShowUtils.setManager(true);
            } else {
                noticeShowUtils.setManager(false);
            }
            // Placed 140dp below the top edge, converted to pixels for the current screen density.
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

        // The owner tapping their own avatar goes straight to the profile. Everyone else gets the
        // action sheet instead.
        if (userBean.getId() == roomBean.getOwner()) {
            showMicUserLayout(roomBean.getOwner(), true);
        } else {
            String[] list = new String[2];
            list[0] = "送礼物";
            list[1] = "查看资料";

            new AlertView.Builder().setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(list)
                    .setOnItemClickListener((object, position) -> {
                        // Position 0 is the first entry in list and 1 is the second. The cancel
                        // entry has no handler here.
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
        if (giftPopupWindow == null) {
            // The popup is built only once, by whichever showGiftLayout overload runs first. That
            // first caller fixes the listener set, isPackage_lucky() and the room id for every
            // later opening. This overload's lookRecord() does nothing, while the one-argument
            // overload opens the random record window.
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
                            // The gift popup is closed before the egg view opens, so the two are
                            // never on screen together.
                            SmashBottomGoldenEggs(0);
                        }

                        @Override
                        public void sendRandomGift(Map<String, String> map) {
                            // The map from the popup is kept as the current random-gift selection,
                            // replacing any earlier one.
                            RoomNewFragment.this.randomGiftMap = map;
                            Log.e("RoomNewFragment", "打印内容为: " + RoomNewFragment.this.randomGiftMap.size() + "==" + RoomNewFragment.this.randomGiftMap.toString());
                            giftPopupWindow.dismiss();
                            showRandomGiftBtn();
                        }

                        @Override
                        public void lookUserInfo(String mMicUserId) {
                            // Str2Num turns the string id into a number so it can be compared with
                            // the owner id. Only the owner gets true.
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

        // click_egg is passed on to the popup as its last argument on every show.
        giftPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, click_egg);
        // Loads the mic users for the target after the popup is shown. This overload passes mic
        // and type through, with a trailing 1.
        getAllMicUser(userId, mic, type, 1);
    }

    private void showGiftLayout(int userId) {
        if (userBean == null) {
            return;
        }

        if (roomBean == null) {
            return;
        }

        UMengEvent.getUMentEvent().clickGiftUmeng(String.valueOf(userBean.getId()), String.valueOf(roomBean.getId()));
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

        // Same as the three-argument overload, but without mic and type. It relies on the popup
        // already built if the other overload ran first.
        giftPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, click_egg);
        getAllMicUser(userId, 1);
    }
}
