package com.belmevex.mould.live.activity.home.room.room;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.MainActivity;
import com.belmevex.mould.live.activity.home.room.room.bottom.BuyHammerPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.EggPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.EmojiPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.GiftPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.bottom.RandomRecordDialog;
import com.belmevex.mould.live.activity.home.room.room.bottom.RoomMessageWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.setting.RoomSettingActivity;
import com.belmevex.mould.live.activity.home.user.profit.AuthUserActivity;
import com.belmevex.mould.live.activity.home.user.wallet.WalletActivity;
import com.belmevex.mould.live.bean.AccountBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.RoomNoticeBean;
import com.belmevex.mould.live.bean.RoomUser;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.service.AudioService;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.RoomNoticeUtils;
import com.belmevex.mould.live.utils.otherUtils.CountDownBtnUtil;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.view.BottomAlert.AlertView;
import com.belmevex.mould.live.view.room.SeatBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View{
    private RoomNewPresenter presenter;
    private Context context;
    private SVGAParser parser;

    private List<SeatBean> seatBeans;
    private RoleBean userRole;
    private AlertView alertView;
    private RoomBean roomBean;

    private GiftPopupWindow giftPopupWindow;
    private EmojiPopupWindow emojiPopupWindow;
    private EggPopupWindow eggPopupWindow;
    private PopupWindow tipPopupWindow;
    private View tipPopupView;
    private TranslateAnimation tipAnimation;
    private BuyHammerPopupWindow buyHammerPopupWindow;
    @BindView(R.id.ivRandomGift)
    SVGAImageView ivRandomGift;
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;
    private GiftUtils giftUtils;
    private CountDownBtnUtil countDownBtnUtil;
    private boolean isMiniState;
    private int roomSeatPosition;
    private boolean roomMute;
    private RoomNoticeBean roomNoticeBean;
    private boolean closeGiftSpecialBoolean;
    private RandomRecordDialog randomRecordDialog;
    private RoomMessageWindow roomMessageWindow;
    private Map<String, String> randomGiftMap;
    private RoomUser roomUser;


    private void showRandomRecordWindow() {
        // Created on first use and reused. getActivity() must be non-null, so the fragment has to
        // be attached.
        if (randomRecordDialog == null){
            randomRecordDialog = new RandomRecordDialog();
        }
        randomRecordDialog.showDialog(getActivity().getSupportFragmentManager());
    }

    private void showRoomMessageWindow() {
        // Created on first use and reused, under the same attachment rule as above.
        if (roomMessageWindow == null){
            roomMessageWindow = new RoomMessageWindow();
        }
        roomMessageWindow.showDialog(getActivity().getSupportFragmentManager());
    }
    private void showRandomGiftBtn() {
        if (countDownBtnUtil == null){
            countDownBtnUtil = new CountDownBtnUtil(roomBg,context,btnCallbackListner);
        }
        // This check is always true after the creation above.
        if (countDownBtnUtil != null) {
            countDownBtnUtil.shwoCotinueBtn();
            showOpenBoxSvga();
        }
    }

    private void showOpenBoxSvga() {
        ivRandomGift.setVisibility(View.VISIBLE);
        // Decoding is asynchronous. The view is made visible first. On success the animation plays
        // and is paused and hidden after 1200 ms. On error it is only stopped if it is animating,
        // and the view keeps its visibility.
        parser.decodeFromAssets("egg_jin.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                ivRandomGift.setVideoItem(svgaVideoEntity);
                ivRandomGift.startAnimation();
                ivRandomGift.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivRandomGift.pauseAnimation();
                        ivRandomGift.setVisibility(View.GONE);
                    }
                },1200);
            }
            @Override
            public void onError() {
                if (ivRandomGift.isAnimating()){
                    ivRandomGift.stopAnimation();
                }
            }
        });

    }
    private CountDownBtnUtil.BtnCallbackListner btnCallbackListner;

    private void clickContinueBtn() {
        presenter.postSendRandomGift(randomGiftMap);
    }


    private void getAllMicUser(int id,int type) {
        List<RoomUser> roomUsers = new ArrayList<>();

        if (EmptyUtils.isNotEmpty(roomUser)) {
            // The fragment's own roomUser goes first and is chosen on an id match or when id is
            // -1. Seat users below are chosen only on an exact id match, so -1 selects just this
            // first entry.
            if (roomUser.getId() == id || id == -1) {
                roomUser.setChose(true);
            } else {
                roomUser.setChose(false);
            }
            roomUsers.add(roomUser);
        }

        for (SeatBean msg : seatBeans) {
            // This local hides the roomUser field, so setChose here marks the seat's user object,
            // not the field.
            RoomUser roomUser = msg.getRoomUser();
            if (roomUser != null) {
                if (id == roomUser.getId()) {
                    roomUser.setChose(true);
                } else {
                    roomUser.setChose(false);
                }
                roomUsers.add(roomUser);
            }
        }
        if (giftPopupWindow != null) {
            // type 0 updates both windows, 1 only the gift window, 2 only the emoji window. Any
            // other value updates neither, and a window not yet built is skipped.
            if (type == 0|| type ==1){
                giftPopupWindow.send_mic_info(roomUsers);
            }
        }
        if (emojiPopupWindow != null) {
            if (type == 0|| type ==2){
                emojiPopupWindow.send_mic_info(roomUsers);
            }
        }
    }

    /**
     * Builds a one-entry list with a single chosen user placed at roomSeatPosition.
     */
    private void getAllMicUser(int uid, String avatar, String name,int type) {
        List<RoomUser> roomUsers = new ArrayList<>();
        RoomUser roomUser = new RoomUser(uid, avatar);
        roomUser.setName(name);
        roomUser.setChose(true);
        roomUser.setPosition(roomSeatPosition);
        roomUsers.add(roomUser);
        //礼物与用户名的关联判断
        if(!TextUtils.isEmpty(name)){
            if (giftPopupWindow != null) {
                giftPopupWindow.setMicUser(roomUsers);
            }
            return;
        }
        if (giftPopupWindow != null) {
            if (type == 0|| type ==1){
                giftPopupWindow.send_mic_info(roomUsers);
            }
        }
        if (emojiPopupWindow != null) {
            if (type == 0|| type ==2){
                emojiPopupWindow.send_mic_info(roomUsers);
            }
        }
    }


    private void SmashBottomGoldenEggs(int height) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Built once, with the room id current at that time. Later calls reuse it even if
            // roomBean has changed.
            if (eggPopupWindow == null) {
                eggPopupWindow = new EggPopupWindow
                        .Builder(context,String.valueOf(roomBean.getId()))
                        .setShareListener(new EggPopupWindow.Builder.ShareListener() {

                            @Override
                            public void buy_hammer(AccountBean accountBean, int intgral) {
                                showBuyHammerLayout(accountBean,intgral);
                            }

                            @Override
                            public void pay_layout() {
                                eggPopupWindow.dismiss();
                                startActivity(new Intent(context, WalletActivity.class));
                            }

                            @Override
                            public void cancel() {
                                setBackgroundAlpha(1f);
                                eggPopupWindow.dismiss();
                            }

                            @Override
                            public void enter_ranking() {

                            }

                            @Override
                            public void fill_in() {
                                eggPopupWindow.dismiss();
                                showTip();
                            }
                        })
                        .build();
            }
            // Dims the screen while the egg window is open. cancel restores full alpha.
            setBackgroundAlpha(0.5f);
            eggPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0, height);
        }
    }

    private void showTip() {
        if (tipPopupWindow == null){
            tipPopupView = View.inflate(context,R.layout.tip_layout,null);
            // The size is a fraction of the display. For example, 1080 x 2340 gives 756 x 702.
            tipPopupWindow = new PopupWindow(tipPopupView,(int)((BaseUtils.getDisplayWidth()) * 0.7), (int)((BaseUtils.getDisplayHeight()) * 0.3));
            tipPopupWindow.setOnDismissListener(() -> {
            });
            tipPopupWindow.setFocusable(true);
            // A background drawable is set so that setOutsideTouchable can dismiss the popup on
            // outside taps.
            tipPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            tipPopupWindow.setOutsideTouchable(true);

            final int mDuration = 200;
            // Only Y moves, from one full parent height below to its final place, accelerating
            // over 200 ms.
            tipAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                    1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            tipAnimation.setInterpolator(new AccelerateInterpolator());
            tipAnimation.setDuration(mDuration);

            ImageView closeAutoImg = (ImageView) tipPopupView
                    .findViewById(R.id.closeAuto);
            TextView autoSureTextView = (TextView) tipPopupView
                    .findViewById(R.id.autoSure);
            closeAutoImg.setOnClickListener(view -> {
                tipPopupWindow.dismiss();
            });

            autoSureTextView.setOnClickListener(view -> {
                dissPopView(tipPopupWindow);
                startActivityForResult(new Intent(context,AuthUserActivity.class),1001);
            });
        }
        // Dismissing first lets each call show the popup again and replay the slide-in.
        // showAtLocation on a window that is already showing does nothing.
        dissPopView(tipPopupWindow);
        tipPopupWindow.showAtLocation(roomBg, Gravity.CENTER, 0, 0);
        tipPopupView.startAnimation(tipAnimation);
    }
    private void dissPopView(PopupWindow popupWindow) {
        if (EmptyUtils.isNotEmpty(popupWindow) && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void showBuyHammerLayout(AccountBean accountBean, int intgral) {
        // Built once with the first accountBean. Each later call passes the current accountBean
        // and intgral through showAtLocation instead.
        if (buyHammerPopupWindow == null){
            buyHammerPopupWindow = new BuyHammerPopupWindow.Builder(context,accountBean)
                    .setShareListener(new BuyHammerPopupWindow.Builder.ShareListener() {
                        @Override
                        public void pay_layout() {
                            setBackgroundAlpha(1f);
                            buyHammerPopupWindow.dismiss();
                            if (eggPopupWindow != null){
                                eggPopupWindow.dismiss();
                            }
                        }

                        @Override
                        public void shareCancel() {
                            setBackgroundAlpha(1f);
                            buyHammerPopupWindow.dismiss();
                        }

                        @Override
                        public void buy_result(AccountBean bean) {
                            if (eggPopupWindow != null){
                                eggPopupWindow.buyhammr_result(bean);
                            }
                        }
                    }).build();
        }
        buyHammerPopupWindow.showAtLocation(roomBg,Gravity.CENTER,0,0,accountBean,intgral);
    }


    private void miniRoom() {
        JSONObject jsonObject = new JSONObject();
        if (roomBean != null) {
            Log.e("RoomNewFragment", "miniRoom----");
            jsonObject.put("img", roomBean.getAvatar());
            jsonObject.put("roomId", String.valueOf(roomBean.getId()));
            jsonObject.put("name", String.valueOf(roomBean.getName()));
            jsonObject.put("roomTag", roomBean.getTag());
            // Set before the event is posted and MainActivity is opened, so the room is already
            // marked minimised when they run.
            isMiniState = true;
            MessageEvent messageEvent = new MessageEvent("MINIROOM", jsonObject);
            EventBus.getDefault().post(messageEvent);
            Intent intent = new Intent(context, AudioService.class);
            intent.putExtra("name", roomBean.getName());
            intent.putExtra("id", roomBean.getId() + "");
            // From API 26 a background app must use startForegroundService. The service then has
            // to call startForeground shortly after, or the system stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            Intent intentMain = new Intent(context, MainActivity.class);
            startActivity(intentMain);
        }

    }
    private void showSetting() {
        // Tapping while the sheet is open closes it instead of building a new one.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
            return;
        }
        // The label names the action a tap will take: while effects are closed it offers to open
        // them.
        String openGiftSpecial = getString(closeGiftSpecialBoolean? R.string.openGiftSpecial : R.string.closeGiftSpecial);
        String muteStatus = (roomMute) ? "开启公屏" : "关闭公屏";
        // The full menu is shown when userRole is empty or the role is owner or manager. Its case
        // numbers follow the order of the others array, so both must change together.
        if ((!EmptyUtils.isNotEmpty(userRole)) || (userRole.getRole().equals("owner") || userRole.getRole().equals("manager"))) {
            String[] others = {"转赠", openGiftSpecial, "房间设置", muteStatus, "退出房间"};
            alertView = new AlertView.Builder()
                    .setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(others)
                    .setOnItemClickListener((o, position) -> {
                        switch (position) {
                            case 0:
                                showRedPager(-1);
                                break;
                            case 1: {
                                // The flag is flipped first and then passed to giftUtils, which
                                // must already exist.
                                closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                                giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                                if (closeGiftSpecialBoolean){
                                    MyToastUtil.showMyToast(context,"已关闭礼物特效");
                                }else {
                                    MyToastUtil.showMyToast(context,"已开启礼物特效");
                                }
                                break;
                            }
                            case 2:
                                startActivityForResult(
                                        new Intent(context, RoomSettingActivity.class).
                                                putExtra("roomBean", roomBean).
                                                putExtra("userRole", userRole), 1001);
                                break;
                            case 3:
                                closeComment();
                                break;
                            case 4:
                                sendRoomExit();
                                break;
                        }
                    }).build();
        } else {
            String[] others = {openGiftSpecial, "举报房间", "退出房间"};
            alertView = new AlertView.Builder()
                    .setContext(context)
                    .setStyle(AlertView.Style.ActionSheet)
                    .setCancelText("取消")
                    .setOthers(others)
                    .setOnItemClickListener((o, position) -> {
                        // The same actions as above, shifted to match this shorter array.
                        switch (position) {
                            case 0: {
                                closeGiftSpecialBoolean = !closeGiftSpecialBoolean;
                                giftUtils.setCloseGiftSpecialBoolean(closeGiftSpecialBoolean);
                                if (closeGiftSpecialBoolean){
                                    MyToastUtil.showMyToast(context,"已关闭礼物特效");
                                }else {
                                    MyToastUtil.showMyToast(context,"已开启礼物特效");
                                }
                                break;
                            }
                            case 1:
                                showReport(true, roomBean.getId());
                                break;
                            case 2:
                                sendRoomExit();
                                break;
                        }
                    }).build();
        }
        alertView.setCancelable(true).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch matches a specific request and result code pair. The background branch reads
        // data without a null check, so that result must carry an intent.
        if (requestCode == 1005 && resultCode == 1005) {//room背景
            String imageUrl = data.getStringExtra("imageUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                setRoomBg(imageUrl);
                //设置房间数据
                saveRoomSetting(imageUrl, null, null, "roomBg");

            }
        } else if (requestCode == 1003 && resultCode == 1004) {
        } else if (requestCode == 1006 && resultCode == 1001) {
            if (data != null) {//保存房间设置
                String name = data.getStringExtra("name");
                saveRoomSetting(null, null, name, "roomName");
            }
        }
        else if (requestCode == 1002) {
            if (data != null) {
                showGiftLayout(-1);
            }
        }
        else if (requestCode == 1008 ){
            if (data != null){//房间公告保存
                String content = data.getStringExtra("content");
                if(!TextUtils.isEmpty(content)){
                    saveRoomNotice("",content);
                }
            }
        }
    }

    /**
     * password_type labels which setting is being saved, such as "roomBg" or "roomName". The raw
     * password argument, possibly null, goes to the presenter separately from params.
     */
    private void saveRoomSetting(String background, String password, String name, String password_type
    ) {
        if (roomBean != null) {
            Map<String, String> params = new HashMap<>();
            // A null or empty name falls back to the room's current name. If that is also empty,
            // the save stops with a toast.
            if (TextUtils.isEmpty(name)) {
                name = roomBean.getName();
            }
            if (name.length() == 0) {
                MyToastUtil.showMyToast(context, "房间名不能为空");
                return;
            }
            // An unknown tag is replaced by "social", so only tags present in Common.getRoomTagMap
            // are sent.
            String tag = "social";
            if (Common.getRoomTagMap().containsKey(roomBean.getTag())) {
                tag = roomBean.getTag();
            }
            params.put("name", name);
            params.put("tag", tag);
            if (!TextUtils.isEmpty(roomBean.getAnnouncement())) {
                String announcement = roomBean.getAnnouncement();
                if (announcement !=null){
                    // The stored announcement is split into title and content so the save keeps
                    // the existing notice.
                    RoomNoticeBean roomNoticeBean =RoomNoticeUtils.getRoomNoticeBean(announcement);
                    String announcement_title = roomNoticeBean.getTitle();
                    String announcement_content = roomNoticeBean.getContent();
                    params.put("announcement_title", announcement_title);
                    params.put("announcement_content", announcement_content);
                }
            }
            String roomPassword = password;
            // With no password given, the room's current password is resent. The value "close" is
            // sent as an empty password.
            if (TextUtils.isEmpty(roomPassword)) {
                roomPassword = roomBean.getPassword();
            }
            if (!TextUtils.isEmpty(roomPassword)) {
                if (roomPassword.equals("close")) {
                    params.put("password", "");
                } else {
                    params.put("password", roomPassword);
                }
            } else {
                params.put("password", "");
            }
            // Sent on every save as "1" or "0".
            params.put("is_mc_gift", roomBean.is_mc_gift() ? "1" : "0");
            // background is included only when one was chosen, so other saves leave it out.
            if (!TextUtils.isEmpty(background)) {
                params.put("background", background);
            }
            presenter.roomSetting(String.valueOf(roomBean.getId()), password, password_type, params);
        }


    }

    private void showReport(boolean isRoom, int itemId) {
        final String[] items = {"言语攻击", "广告骚扰", "政治敏感", "色情低俗"};
        AlertView alertView = new AlertView.Builder().setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setOthers(items)
                .setOnItemClickListener((o, position) -> {
                    // Any position outside the four reasons, such as one from cancel, is ignored.
                    if (position >= 0 && position < items.length) {
                        showReport(isRoom, itemId, items[position]);
                    }
                }).build()
                .setCancelable(true);
        alertView.show();

    }

    /**
     * A room report sends room_id and a user report sends user_id, each with type and reason.
     */
    private void showReport(boolean isRoom, int itemId, String reason) {
        Map<String, String> params = new HashMap<>();
        if (isRoom) {
            params.put("type", "room");
            params.put("room_id", "" + itemId);
        } else {
            params.put("type", "user");
            params.put("user_id", "" + itemId);

        }
        params.put("reason", reason);
        presenter.postReport(params);

    }

    /**
     * 关闭房间公屏
     */
    private void closeComment() {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Sends 0 when the room is muted and 1 otherwise. roomMute itself is not flipped here.
            presenter.upRoomComment("" + roomBean.getId(), roomMute ? 0 : 1);
        }
    }


    private void sendComment(String comment) {
        // Only an exact empty string is rejected. Whitespace-only text is sent, and a null comment
        // throws here.
        if (comment.equals("")) {
            MyToastUtil.showMyToast(context, "请输入文字");
            return;
        }
        // The input is closed before the message is sent.
        showComment(false);
        sendMsgToRoomChatHistory(comment, true);
    }


    private void sendMsgToRoomChatHistory(String comment, boolean isRoom) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // The comment text is passed both as the message and as the last argument.
            presenter.roomChatHistory("text", comment, String.valueOf(roomBean.getId()), comment);
        }
    }

}
