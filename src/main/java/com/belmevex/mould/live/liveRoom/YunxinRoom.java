/*
 * Joins, watches and leaves one NetEase NIM chat room for a live room, and forwards its events to
 * a YunXinInterface. The constructor registers three SDK observers at once, and onYunXinDestory
 * removes them, so each instance listens from creation until that call. enter() sends an
 * asynchronous join whose outcome arrives in requestCallback. leave() cancels a join still in
 * flight and exits the room. Between the join and the exit, the observers report status changes,
 * kick-outs and incoming messages.
 */
package com.belmevex.mould.live.liveRoom;

import android.content.Context;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunxinRoom extends LiveRoomBase {
    private int yunxinRoomId;
    private YunXinInterface yunXinInterface;
    /**
     * The profile values sent with each join come from here, so enter() needs it and its profile
     * to be non-null.
     */
    private UserBean userBean;
    /**
     * Holds the pending join only while it is in flight; it is null again after any callback or
     * after leave().
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Set only by a successful join and reset by each enter(); it keeps UNLOGIN events from
     * reporting a failure before any join has succeeded.
     */
    private boolean hasEnterSuccess = false;

    YunxinRoom(Context context, int liveType, YunXinInterface yunXinInterface, int yunxinRoomId, UserBean userBean) {
        super(context,liveType);
        this.yunXinInterface = yunXinInterface;
        this.yunxinRoomId = yunxinRoomId;
        this.userBean = userBean;
        registerObservers(true);
    }

    //更改当前聊天室id
    public void changeYunxinRoom(int yunxinRoomId, UserBean userBean) {
        // Only the stored fields change, so the room already joined is not left; call leave()
        // before this, since leave() exits whatever id is stored.
        this.yunxinRoomId = yunxinRoomId;
        this.userBean = userBean;
    }

    public void onYunXinDestory() {
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        // Passing the same observer instances with false is what removes them, so these fields
        // must not be replaced after construction.
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    private void onLoginDone() {
        enterRequest = null;
    }

    private Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData data) {
            // Events for other rooms are ignored; the id is compared in its decimal string form.
            if (!data.roomId.equals(String.valueOf(yunxinRoomId))) {
                return;
            }
            if (data.status == StatusCode.CONNECTING) {
                LogUtils.Loge("连接中");
            }
            if (data.status == StatusCode.LOGINING) {
                LogUtils.Loge("登录中");
            }
            if (data.status == StatusCode.LOGINED) {
                LogUtils.Loge("已成功登录");
            }
            // A failed first join is already reported through requestCallback, so here only the
            // loss of an entered room is reported, with the SDK's enter error code.
            if (data.status == StatusCode.UNLOGIN && hasEnterSuccess) {
                //房间登录失败
                int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(String.valueOf(yunxinRoomId));
                yunXinInterface.onYunxinLoginFail(errorCode);
            }
            if (data.status == StatusCode.NET_BROKEN) {
                //网络断开
                yunXinInterface.onYunxinLoginFail(10001);
            }
            LogUtils.Loge("chat room online status changed to " + data.status.name());
        }
    };

    private Observer<ChatRoomKickOutEvent> kickOutObserver = chatRoomKickOutEvent -> {
        // A kick-out is reported through the enter-failure callback with the SDK's reason value,
        // and it is not filtered by room id.
        yunXinInterface.onYunxinEnterFail(chatRoomKickOutEvent.getReason().getValue());
        MyToastUtil.showMyToast(context,"你被踢出了聊天室");
    };

    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are dropped so the listener only ever gets at least one
            // message.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            // 处理新收到的消息
            yunXinInterface.onYunXinMessageListener(messages);
        }

    };

    private RequestCallback<EnterChatRoomResultData> requestCallback = new RequestCallback<EnterChatRoomResultData>() {
        @Override
        public void onSuccess(EnterChatRoomResultData result) {
            onLoginDone();
            // Set before the listener is called so that status events raised during that call
            // already count as entered.
            hasEnterSuccess = true;
            yunXinInterface.onYunxinEnterSuccess(result);
        }

        @Override
        public void onFailed(int code) {
            onLoginDone();
            // Codes 13003, 404 and 1000 get their own toast text; any other code is shown raw, and
            // every code then reaches the listener.
            if (code == 13003) {
                MyToastUtil.showMyToast(context,"你已被加入黑名单，不能再进入");
            } else if (code == 404) {
                MyToastUtil.showMyToast(context,"聊天室不存在");
            } else if (code == 1000) {
                MyToastUtil.showMyToast(context,"网络连接失败,请重新进入");
            } else {
                MyToastUtil.showMyToast(context,"enter chat room failed, code=" + code);
            }
            yunXinInterface.onYunxinEnterFail(code);
        }

        @Override
        public void onException(Throwable exception) {
            onLoginDone();
            // Unlike onFailed, an exception only shows a toast and does not notify
            // yunXinInterface.
            MyToastUtil.showMyToast(context,"enter chat room exception, e=" + exception.getMessage());
        }
    };

    @Override
    void enter() {
        // Reset first so that UNLOGIN events from an earlier session are not reported while this
        // join is pending.
        hasEnterSuccess = false;
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(yunxinRoomId));
        Map<String, Object> extension = new HashMap<>();
        extension.put("sex", userBean.getGender());
        extension.put("wealth", userBean.getProfile().getCurrent_wealth_class());
        extension.put("birthday", userBean.getBirthday());
        data.setExtension(extension);
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(requestCallback);
    }

    @Override
    void leave() {
        LogUtils.Loge("leave");
        if (enterRequest != null) {
            // Aborting a join still in flight means its callback should not report a result after
            // the user has left.
            enterRequest.abort();
            onLoginDone();
        }
        // Runs even when no join was pending, because the exit call also closes a session that was
        // already entered.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(String.valueOf(yunxinRoomId));
    }
}
