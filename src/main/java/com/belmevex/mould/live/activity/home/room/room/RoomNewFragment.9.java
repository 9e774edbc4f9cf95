package com.belmevex.mould.live.activity.home.room.room;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.MvpBaseFragment;
import com.belmevex.mould.live.activity.home.room.room.bottom.PushOnMicSeatPopupWindow;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.activity.home.room.room.presenter.RoomNewPresenter;
import com.belmevex.mould.live.activity.home.room.room.top.AllServiceInformPopupWindow;
import com.belmevex.mould.live.bean.AllServiceGiftBean;
import com.belmevex.mould.live.bean.BigServiceLuckyBean;
import com.belmevex.mould.live.bean.CommTextMsgBean;
import com.belmevex.mould.live.bean.CustomLuckyInRoomBean;
import com.belmevex.mould.live.bean.EmojiBean;
import com.belmevex.mould.live.bean.EmojiMsgBean;
import com.belmevex.mould.live.bean.GiftAnimBean;
import com.belmevex.mould.live.bean.GiftBean;
import com.belmevex.mould.live.bean.GoodsDressBean;
import com.belmevex.mould.live.bean.GoodsInfoBean;
import com.belmevex.mould.live.bean.PrizeInfo;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.SmashMsgBean;
import com.belmevex.mould.live.bean.TarotPushBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.comment.EmojiCommentBean;
import com.belmevex.mould.live.bean.comment.GiftCommentBean;
import com.belmevex.mould.live.bean.comment.MsgCommentBean;
import com.belmevex.mould.live.bean.comment.SmashEggCommentBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.event.MessageEvent;
import com.belmevex.mould.live.uikit.session.extension.ClearChatTextAttachment;
import com.belmevex.mould.live.uikit.session.extension.EmojiAttachment;
import com.belmevex.mould.live.uikit.session.extension.GiftAttachment;
import com.belmevex.mould.live.uikit.session.extension.GiftRoomAttachment;
import com.belmevex.mould.live.uikit.session.extension.GoodsDressAttachment;
import com.belmevex.mould.live.uikit.session.extension.MicrophoneAttachment;
import com.belmevex.mould.live.uikit.session.extension.MsgTextAttachment;
import com.belmevex.mould.live.uikit.session.extension.RoomSmashEggAttachment;
import com.belmevex.mould.live.uikit.session.extension.SmashEggAttachment;
import com.belmevex.mould.live.uikit.session.extension.TarotAttachment;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.MyActivityManager;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SignUtils;
import com.belmevex.mould.live.utils.show.BrushAllGiftUtils;
import com.belmevex.mould.live.utils.show.GiftUtils;
import com.belmevex.mould.live.utils.show.SmallAllServiceUtils;
import com.belmevex.mould.live.view.room.RoomSeatAdapter;
import com.belmevex.mould.live.view.room.SeatBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class RoomNewFragment extends MvpBaseFragment implements RoomNewContract.View {

    private Context context;
    @BindView(R.id.roomBg)
    ConstraintLayout roomBg;

    private RoomNewPresenter presenter;

    // 判断软键盘是否已弹出
    private boolean isPopupKey;
    // 麦位adapter
    private RoomSeatAdapter roomSeatAdapter;

    private List<SeatBean> seatBeans;
    // 房间信息
    private RoomBean roomBean;
    // 自己用户角色类型身份信息
    private RoleBean userRole;
    // 用户对应的麦位
    private Map<String, String> userForMicPosition;
    // 是否是最小化状态
    private boolean isMiniState;

    private GiftUtils giftUtils;
    private SmallAllServiceUtils smallAllServiceUtils;

    private PushOnMicSeatPopupWindow pushOnMicSeatPopupWindow;
    private AllServiceInformPopupWindow informPopupWindow;

    // 抽奖
    private List<PrizeInfo> prizeInfoList;


    /**
     * 房间麦位
     */
    private void showPushOneUpMicLayout(final int position) {
        if (EmptyUtils.isNotEmpty(roomBean)) {
            // Built lazily on first use only. Every later open goes through setData below, which
            // refreshes the position, role, room ids and seat map.
            if (pushOnMicSeatPopupWindow == null) {
                pushOnMicSeatPopupWindow = new PushOnMicSeatPopupWindow.Builder(context)
                        .setShareListener(new PushOnMicSeatPopupWindow.Builder.ShareListener() {
                            @Override
                            public void shareCancel() {
                                setBackgroundAlpha(1f);
                                pushOnMicSeatPopupWindow.dismiss();
                            }

                            @Override
                            public void pushOnMic(int position, String token, boolean downEmbrace) {
                                // When downEmbrace is set, the user is moved down from their
                                // current seat. That seat is looked up in userForMicPosition by
                                // token, with 1 passed as the fallback when the lookup gives
                                // nothing usable.
                                if (downEmbrace) {
                                    int seatPosition = BaseUtils.Str2Num(userForMicPosition.get(token), 1);
                                    // Checked again because the callback runs later, after the
                                    // popup has been shown.
                                    if (roomBean != null) {
                                        presenter.downMicAndUpInfo(String.valueOf(roomBean.getId()), String.valueOf(seatPosition), token, position);
                                    }
                                } else {
                                    if (roomBean != null) {
                                        presenter.embraceOneUpMic(String.valueOf(roomBean.getId()), position, token);
                                    }
                                }
                                pushOnMicSeatPopupWindow.dismiss();
                            }

                        })
                        .build();
            }
            // The window is dimmed to half while the popup is open, and shareCancel puts it back
            // to 1.
            setBackgroundAlpha(0.5f);
            // userRole must already be set before a seat popup is opened.
            pushOnMicSeatPopupWindow.setData(position, userRole.getRole(), roomBean.getYunxin_room_id(), String.valueOf(roomBean.getId()), userForMicPosition);
            pushOnMicSeatPopupWindow.showAtLocation(roomBg, Gravity.BOTTOM, 0, 0);
        }
    }

    // 输入法弹起
    private void showInput(boolean isShow) {
        // Only the show path does anything. Passing false leaves the keyboard as it is, and
        // toggleSoftInput flips whatever state the keyboard is currently in.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 显示底部操作板
    private void showBottom(boolean show) {
        // This only records whether the keyboard is up; no view changes here.
        if (show) {
            isPopupKey = true;
        } else {
            isPopupKey = false;
        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // This must only be called while the fragment is attached, since it reads the host
        // activity's window.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }


    // 支付结果返回
    private void payRestlt(int state) {
        String status = "";
        // Only 0 counts as success; every other state value is reported as fail.
        if (state == 0) {
            status = "success";
        } else {
            status = "fail";
        }
        // A TreeMap keeps the keys sorted, so the signed pairs always come in the order "status",
        // then "transaction_id". The signature covers exactly these two fields, and the same two
        // values go to the presenter with it.
        Map<String, String> mapHash = new TreeMap<>();
        mapHash.put("status", status);
        mapHash.put("transaction_id", Common.transaction_id);
        String sign = SignUtils.getSignStr(mapHash);
        presenter.postRechargeOk(Common.transaction_id, sign, status);
    }

    private BrushAllGiftUtils brushAllGiftUtils;


    /**
     * 自定义消息
     */
    private void CustomMessage(ChatRoomMessage chatRoomMessage) {
        Log.e("RoomNewFragment", "自定义消息----CustomMessage-----0000000-------");
        // The message is handled by the first matching attachment type. Any other type falls
        // through with no effect.
        MsgAttachment attachment = (MsgAttachment) chatRoomMessage.getAttachment();
        ChatRoomMessageExtension senderExtension = chatRoomMessage.getChatRoomMessageExtension();
        Map<String, Object> content = chatRoomMessage.getRemoteExtension();

        int wealth_class = 1;
        // The wealth level comes from the sender extension first and falls back to the remote
        // extension's "wealth" key. When neither has it, the level stays at 1.
        if (EmptyUtils.isNotEmpty(senderExtension) && EmptyUtils.isNotEmpty(senderExtension.getSenderExtension()) && EmptyUtils.isNotEmpty(senderExtension.getSenderExtension().get("wealth"))) {
            wealth_class = BaseUtils.Str2Num(senderExtension.getSenderExtension().get("wealth"), 1);
        } else if (content != null && content.containsKey("wealth")) {
            wealth_class = BaseUtils.Str2Num(content.get("wealth"), 1);
        }

        if (attachment instanceof EmojiAttachment) {
            EmojiAttachment emojiAttachment = (EmojiAttachment) attachment;
            EmojiMsgBean emojiMsgBean = emojiAttachment.getEmojiMsgBean();
            String micPosition = emojiMsgBean.getMicPosition();
            EmojiBean emojiBean = emojiMsgBean.getEmojiBean();
            // 消息评论区
            EmojiCommentBean emojiCommentBean = new EmojiCommentBean(1, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), emojiAttachment.getEmojiMsgBean());
            addMessage(emojiCommentBean);
            showMessageEmojiToMic(micPosition, emojiBean);
        } else if (attachment instanceof GiftAttachment) {
            // The gift, text, in-room smash, gift push and smash push branches stop here when the
            // remote extension is empty. The emoji, seat, dress, clear and tarot branches do not
            // need it.
            if (EmptyUtils.isEmpty(content)) return;
            GiftAttachment giftAttachment = (GiftAttachment) attachment;
            String signature = (String) content.get("signature");
            String attach = giftAttachment.getAttach();
            giftAttachment.getId();
            // Gift comments use the sender profile's current wealth class instead of wealth_class
            // above, so from_user and its profile must be present.
            int current_wealth_class = giftAttachment.getFrom_user().getProfile().getCurrent_wealth_class();

            boolean needDisplayAnimate = giftAttachment.getNeedDisplayAnimate();
            boolean needDisplayText = giftAttachment.getNeedDisplayText();
            Log.e("RoomNewFragment", "GiftAttachment--attach==" + attach);
            // 礼物公屏消息
            List<GiftCommentBean> giftDataList = new ArrayList<>();
            giftDataList.clear();

            if (needDisplayAnimate && needDisplayText) {
                Log.e("RoomNewFragment", "动画、文字一起显示==11111");
                // Each recipient gets its own comment holding a one-element user list. For
                // example, a gift to three users adds three entries.
                for (UserBean userBean : giftAttachment.getTo_users()) {
                    // 消息评论区
                    List<UserBean> userBeans = new ArrayList<>();
                    userBeans.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, current_wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftAttachment.getFrom_user(), userBeans, giftAttachment.getGift(), giftAttachment.getNumber(), "gift");
                    giftCommentBean.setPushType(giftAttachment.getPush_type());
                    addMessage(giftCommentBean);

                    giftDataList.add(giftCommentBean);
                }
                // For a blind box, the opening animation plays only on the sender's own client,
                // matched against the stored USER_ID. Other clients play no animation, and the
                // brush list is not fed for blind boxes.
                if (!StringUtil.isEmpty(giftAttachment.getPush_type()) && giftAttachment.getPush_type().equals("gift_blindbox")) {
                    if (giftAttachment.getFrom_user() != null && String.valueOf(giftAttachment.getFrom_user().getId()).equals(PreferencesUtils.getInstance().getPreferenceStr("USER_ID"))) {
                        // 显示开礼盒动画
                        showRandomGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());
                    }
                } else {
                    // 显示礼物动画
                    showGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());

                    if (brushAllGiftUtils != null) {
                        brushAllGiftUtils.setGiftDataList(giftDataList);
                    }
                }
            } else if (needDisplayAnimate && !needDisplayText) {
                // Animation only; nothing is added to the chat.
                Log.e("RoomNewFragment", "显示动画，不显示文字==222222");
                showGiftAnim(giftAttachment.getTo_users(), giftAttachment.getGift(), giftAttachment.getNumber());
            } else if (!needDisplayAnimate && needDisplayText) {
                // Chat text only; no animation plays.
                Log.e("RoomNewFragment", "显示文字，不显示动画==333333");
                for (UserBean userBean : giftAttachment.getTo_users()) {
                    // 消息评论区
                    List<UserBean> userBeans = new ArrayList<>();
                    userBeans.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, current_wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftAttachment.getFrom_user(), userBeans, giftAttachment.getGift(), giftAttachment.getNumber(), "gift");
                    giftCommentBean.setPushType(giftAttachment.getPush_type());
                    addMessage(giftCommentBean);
                }
            }
        } else if (attachment instanceof MsgTextAttachment) {
            if (EmptyUtils.isEmpty(content)) return;
            MsgTextAttachment msgTextAttachment = (MsgTextAttachment) attachment;
            String signature = (String) content.get("signature");
            msgTextAttachment.getAttach();
            msgTextAttachment.getId();
            MsgCommentBean msgCommentBean = new MsgCommentBean(6, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), msgTextAttachment.getSmashMsgBean(), msgTextAttachment.getCustomLuckyBean());
            addMessage(msgCommentBean);
        } else if (attachment instanceof SmashEggAttachment) {
            // 房内砸蛋
            Log.e("RoomNewFragment", "自定义消息----SmashEggAttachment==砸蛋--333333333-------");
            if (EmptyUtils.isEmpty(content)) return;
            SmashEggAttachment smashEggAttachment = (SmashEggAttachment) attachment;
            String signature = (String) content.get("signature");
            smashEggAttachment.getAttach();
            smashEggAttachment.getId();

            CustomLuckyInRoomBean mCustomLuckyBean = smashEggAttachment.getCustomLuckyBean();
            if (mCustomLuckyBean != null) {
                // 房内砸蛋通知
                List<PrizeInfo> prizeInfoList = mCustomLuckyBean.getPrize_info();

                Log.e("RoomNewFragment", "自定义消息----房内砸蛋、送礼推送----prizeInfoList.size()-----" + (prizeInfoList == null ? 0 : prizeInfoList.size()));
                if (prizeInfoList != null && prizeInfoList.size() > 0) {
                    // 打印公屏砸蛋房内礼物
                    for (PrizeInfo prizeInfo : prizeInfoList) {
                        // 消息评论区
                        SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), smashEggAttachment.getSmashMsgBean(), prizeInfo, mCustomLuckyBean.getUser_info(), "smash");
                        addMessage(smashEggCommentBean);
                    }
                }
            }
        } else if (attachment instanceof MicrophoneAttachment) {
            MicrophoneAttachment micAttachment = (MicrophoneAttachment) attachment;
            updateRoomSeatCharm(micAttachment.getMicrophone());
        } else if (attachment instanceof GoodsDressAttachment) {
            GoodsDressAttachment goodsDressAttachment = (GoodsDressAttachment) attachment;
            GoodsDressBean goodsDressBean = goodsDressAttachment.getGoods();
            // 判断消息类型----判断更新当前房间使用道具商品
            GoodsInfoBean infoBean = goodsDressBean.getGoods_info();
            String type = infoBean.getGoods_type();
            // Seat positions are 1-based, so seat 1 is index 0. The adapter refresh also converts
            // the seated user's position to an index.
            if (type.equals("headdress")) {
                int position = goodsDressBean.getPosition();
                if (goodsDressBean.isDress_up()) {
                    seatBeans.get(position - 1).setGoodsInfoBean(infoBean);
                } else {
                    seatBeans.get(position - 1).setGoodsInfoBean(null);
                }
                roomSeatAdapter.notifyItemChanged(seatBeans.get(position - 1).getRoomUser().getPosition() - 1);
            }
            if (type.equals("ride")) {
                // A ride is played only when its URL contains "svga"; other rides are ignored. It
                // goes through the same animation queue as gifts.
                if (infoBean.getUrl().contains("svga")) {
                    // 添加座驾动画数据
                    List<GiftAnimBean> giftAnimBeans = new ArrayList<>();
                    giftAnimBeans.clear();
                    GiftBean bean = new GiftBean();
                    bean.setAnimate_type("svga");
                    bean.setName(infoBean.getName());
                    bean.setUrl(infoBean.getUrl());
                    int[] info = new int[2];
                    GiftAnimBean animBean = new GiftAnimBean(info[0], info[1], bean, 1);
                    giftAnimBeans.add(animBean);
                    giftUtils.setAnim(giftAnimBeans);
                }
            }
        } else if (attachment instanceof ClearChatTextAttachment) {
            // 清空聊天消息
            clearChatMsg();
        } else if (attachment instanceof TarotAttachment) {
            // 塔罗牌，以勋章的格式显示在公屏上
            TarotAttachment tarotAttachment = (TarotAttachment) attachment;
            if (EmptyUtils.isNotEmpty(tarotAttachment.getTarot())) {
                TarotPushBean pushBean = tarotAttachment.getTarot();

                // Tarot entries carry no sender, so the wealth is 0 and the account and nick are
                // empty.
                CommTextMsgBean commTextMsgBean = new CommTextMsgBean(18, 0, "", "");
                commTextMsgBean.setMedalInfo(pushBean);
                commTextMsgBean.setMsgType("tarot");
                addMessage(commTextMsgBean);
            }
        } else if (attachment instanceof GiftRoomAttachment) {
            // 送礼大小全服
            Log.e("RoomNewFragment", "自定义消息----SmashEggAttachment==送礼大小全服--77777777-------");
            if (EmptyUtils.isEmpty(content)) return;
            GiftRoomAttachment giftRoomAttachment = (GiftRoomAttachment) attachment;
            AllServiceGiftBean giftRoomBean = giftRoomAttachment.getGiftRoomBean();
            Log.e("RoomNewFragment1", "打印内容为:  " + giftRoomBean.getPush_type());
            Log.e("RoomNewFragment1", "打印内容为:  " + new Gson().toJson(giftRoomBean));
            // push_type must be non-null here because it is compared with equals. Any open inform
            // popup is dismissed first so only one shows at a time, and nothing pops up while
            // minimized.
            if (giftRoomBean.getPush_type().equals("big_gift")) {//大全服
                Log.e("送礼弹窗", "RoomNewAcitvity");
                if (!isMiniState) {
                    if (informPopupWindow != null) {
                        informPopupWindow.dismiss();
                    }
                    showAllServicePopupWindow("gift", giftRoomBean, null);
                }
            } else if (giftRoomBean.getPush_type().equals("little_gift")) {//小全服
                // Small broadcasts are skipped in rooms tagged "girls". The host layout is fetched
                // again each time from the current activity's content view, because that activity
                // can change.
                if (roomBean != null) {
                    if (!roomBean.getTag().equals("girls")) {
                        smallAllServiceUtils.initConstraintLayout((ConstraintLayout) ((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0));
                        smallAllServiceUtils.addGiftDataToQueue(giftRoomBean);
                    }
                }
            }
            // The event is posted for every push type, including when minimized or in a skipped
            // room.
            MessageEvent messageEvent = new MessageEvent("SEND_GIFT_TO_MAINACTIVITY", giftRoomAttachment);
            EventBus.getDefault().post(messageEvent);

            // Chat comments are added whether or not a popup or queue entry was shown.
            List<UserBean> userBeans = giftRoomBean.getTo_user();
            if (userBeans != null && userBeans.size() > 0) {
                for (UserBean userBean : userBeans) {
                    // 消息评论区
                    List<UserBean> userBeans2 = new ArrayList<>();
                    userBeans2.add(userBean);
                    GiftCommentBean giftCommentBean = new GiftCommentBean(2, wealth_class, chatRoomMessage.getFromAccount(), chatRoomMessage.getFromNick(), giftRoomBean.getFrom_user(), userBeans2, giftRoomBean.getGift(), giftRoomBean.getNumber(), "pushGift");
                    giftCommentBean.setRoomBean(giftRoomBean.getRoom());
                    giftCommentBean.setPushType(giftRoomBean.getPush_type());
                    addMessage(giftCommentBean);
                }
            }
        } else if (attachment instanceof RoomSmashEggAttachment) {
            // 砸蛋大小全服
            Log.e("RoomNewFragment", "自定义消息----RoomSmashEggAttachment==砸蛋大小全服--88888888-------");
            if (EmptyUtils.isEmpty(content)) return;

            RoomSmashEggAttachment roomSmashEggAttachment = (RoomSmashEggAttachment) attachment;
            CustomLuckyInRoomBean mCustomLuckyBean = roomSmashEggAttachment.getCustomLuckyBean();

            RoomBean room_info = mCustomLuckyBean.getRoom_info();
            if (roomBean != null) {
                // Smash pushes about this same room are ignored completely: no chat entry, no
                // popup, no event.
                if (room_info.getId() != roomBean.getId()) {

                    SmashMsgBean msgBean = null;
                    if (mCustomLuckyBean.getPush_type().equals("little_lucky")) {

                        // The prizeInfoList field is emptied on each small push, so it must be
                        // non-null by now.
                        prizeInfoList.clear();
                        if (mCustomLuckyBean.getPrize_info().size() > 0) {
                            for (PrizeInfo info : mCustomLuckyBean.getPrize_info()) {
                                // 显示砸蛋全服通知
                                info.setUserBean(mCustomLuckyBean.getUser_info());
                                info.setRoomId(mCustomLuckyBean.getRoom_info().getId());
                                // 保存公屏用户砸蛋的奖品提示
                                msgBean = new SmashMsgBean(info.getMsg(), String.valueOf(mCustomLuckyBean.getUser_info().getId()));

                                // 消息评论区
                                SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, 0, chatRoomMessage.getFromAccount(), null, msgBean, info, mCustomLuckyBean.getUser_info(), "pushSmash");
                                smashEggCommentBean.setRoomBean(room_info);
                                addMessage(smashEggCommentBean);
                                // 砸蛋进入小全服队列中执行
                                if (roomBean != null) {
                                    if (!roomBean.getTag().equals("girls")) {
                                        smallAllServiceUtils.initConstraintLayout((ConstraintLayout) ((ViewGroup) MyActivityManager.getInstance().getCurrentActivity().findViewById(android.R.id.content)).getChildAt(0));
                                        smallAllServiceUtils.addDataToQueue(info);
                                    }
                                }
                            }
                        }
                    } else {
                        // 大型砸蛋
                        BigServiceLuckyBean bigServiceLuckyBean = new BigServiceLuckyBean();
                        bigServiceLuckyBean.setUser_info(mCustomLuckyBean.getUser_info());
                        bigServiceLuckyBean.setRoom_info(mCustomLuckyBean.getRoom_info());
                        List<PrizeInfo> prizeInfos = mCustomLuckyBean.getPrize_info();
                        if (prizeInfos != null && prizeInfos.size() > 0) {
                            PrizeInfo info = prizeInfos.get(0);
                            bigServiceLuckyBean.setPrize_info(info);
                            Log.e("送礼弹窗", "RoomNewAcitvity砸蛋");

                            if (!isMiniState) {
                                if (informPopupWindow != null)
                                    informPopupWindow.dismiss();
                                showAllServicePopupWindow("lucky", null, bigServiceLuckyBean);
                            }

                            // 保存公屏用户砸蛋的奖品提示
                            msgBean = new SmashMsgBean(info.getMsg(), String.valueOf(bigServiceLuckyBean.getUser_info().getId()));

                            // 消息评论区
                            SmashEggCommentBean smashEggCommentBean = new SmashEggCommentBean(16, 0, chatRoomMessage.getFromAccount(), null, msgBean, info, bigServiceLuckyBean.getUser_info(), "pushSmash");
                            smashEggCommentBean.setRoomBean(room_info);
                            addMessage(smashEggCommentBean);
                        }
                    }


                    // msgBean is null here when the push carried no prizes.
                    MessageEvent messageEvent = new MessageEvent("SEND_LUCKY_TO_MAINACTIVITY", msgBean, roomSmashEggAttachment);
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    }
}
