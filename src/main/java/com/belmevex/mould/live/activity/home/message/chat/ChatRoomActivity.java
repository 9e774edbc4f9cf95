/*
 * Enters a chat room when the screen opens and shows a blocking progress dialog until the enter
 * request succeeds, fails or is cancelled. It also subscribes to incoming room messages and pulls
 * up to 100 recent text messages, which are reversed and handed to the danmaku layout to animate.
 * Tapping the public chat view shows the message fragment and initialises it for the same room.
 * The pending enter request, its dialog and the fetching flag are shared across callbacks, and
 * onLoginDone clears the request and dismisses the dialog. onDestroy unregisters the observer,
 * aborts a pending enter and exits the room.
 */
package com.belmevex.mould.live.activity.home.message.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.chatroom.fragment.ChatRoomMessageFragment;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.base.BaseActivity;
import com.belmevex.mould.live.bean.MsgTextBean;
import com.belmevex.mould.live.bean.MsgTextListBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.danmaku.DanmakuLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChatRoomActivity extends BaseActivity {//端聊天室
    /**
     * Room id used for entering, fragment init, both history requests and exit, so all of them
     * target the same room.
     */
    private String roomId = "178328531";
    private ChatRoomMessageFragment messageFragment;
    private DanmakuLayout danmakuLayout;
    private FrameLayout fragment_layout;
    /**
     * Upper bound on messages returned by one SDK history pull.
     */
    private static final int LOAD_MESSAGE_COUNT=100;
    /**
     * Non-null only while an enter is in flight; onLoginDone nulls it, so the cancel listener and
     * onDestroy abort only a request still pending.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        fragment_layout=findViewById(R.id.fragment_layout);
        danmakuLayout = (DanmakuLayout) findViewById(R.id.history_layout);
        // The fragment is declared in the layout and looked up once here, so it may be null.
        messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        findViewById(R.id.publicChatTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMessageFragment();
            }
        });
        // The history pull starts right away and does not wait for the enter callback.
        enterRoom();
        registerObservers(true);

        pullMessageHistoryEx();
    }

    /**
     * Passing true subscribes and false unsubscribes; unsubscribing needs the same observer
     * instance, which is why it is held in a field.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(getChatRoomMsg, register);
    }
    /**
     * Only logs the size of non-empty batches; incoming messages are not shown on screen.
     */
    Observer<List<ChatRoomMessage>> getChatRoomMsg=new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (messages != null && !messages.isEmpty()) {
                Log.e("ChatRoomActivity", "messages.size()===="+messages.size());

            }
        }
    };
    /**
     * Set before a history pull and cleared in its callback, so a second pull is ignored while one
     * is in flight.
     */
    private boolean fetching = false;
    private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
        @Override
        public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
            // Only code 200 with a non-null list is shown; any other result is dropped, but
            // fetching is still reset below so later pulls can run.
            if (code == 200 && messages != null) {
                onMessageLoaded(messages);
            }
            fetching = false;
        }
    };
    private void showHistoryData(List<ChatRoomMessage> dataList){
        danmakuLayout.addData(dataList);
        // Starting the animation is posted to the view's queue, so it runs after the data has been
        // added and the current call has returned.
        danmakuLayout.post(new Runnable() {
            @Override
            public void run() {
                danmakuLayout.startAnimator();
            }
        });
    }
    /**
     * 进入聊天室
     */
    private void enterRoom() {
        // The dialog can be cancelled with back but not by touching outside; cancelling aborts a
        // pending enter and closes the screen.
        DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (enterRequest != null) {
                    enterRequest.abort();
                    onLoginDone();
                    finish();
                }
            }
        }).setCanceledOnTouchOutside(false);
        // 聊天室信息
        UserBean userBean= PreferencesUtils.getInstance().getPreferenceUserBean();
        EnterChatRoomData data = new EnterChatRoomData(String.valueOf(roomId));
        // Attaches the user's current wealth and charm class to the enter request as its
        // extension.
        Map<String, Object> map = new HashMap<>();
        map.put("wealth", userBean.getProfile().getCurrent_wealth_class());// 财富等级
        map.put("charm", userBean.getProfile().getCurrent_charm_class());//魅力等级
        data.setExtension(map);
        //获取执行结果
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                onLoginDone();
                NimUIKit.enterChatRoomSuccess(result, false); // 进入聊天室成功
            }
            @Override
            public void onFailed(int code) {
                // Any failure dismisses the dialog and finishes: 13003 shows the blacklist toast,
                // 404 the room-not-found toast, and other codes a toast that includes the code.
                if (code == 13003) {
                    ToastHelper.showToast(ChatRoomActivity.this, "你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    ToastHelper.showToast(ChatRoomActivity.this, "聊天室不存在");
                } else {
                    ToastHelper.showToast(ChatRoomActivity.this, "enter chat room failed, code=" + code);
                }
                onLoginDone();
                finish();
            }
            @Override
            public void onException(Throwable exception) {
                // An exception is handled like a failure: toast, dismiss, finish.
                ToastHelper.showToast(ChatRoomActivity.this, "enter chat room exception, e=" + exception.getMessage());
                onLoginDone();
                finish();
            }
        });
    }
    /**
     * 初始化聊天消息列表
     */
    private void initMessageFragment() {
        // The container is made visible first, so it is shown even when init is deferred below.
        fragment_layout.setVisibility(View.VISIBLE);
       if(messageFragment!=null){
           messageFragment.init(roomId);
       }else{
           // With no fragment reference, the method schedules itself again after 50 ms on the
           // current thread's looper.
           new Handler().postDelayed(() -> {
               initMessageFragment();
           }, 50);
       }

    }

    /**
     * 聊天室登录成功或关闭进度框
     */
    private void onLoginDone() {
        // Nulling the request tells later cancel and destroy handling that there is nothing left
        // to abort.
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }
    // 拉取聊天室消息
    public void pullMessageHistoryEx() {
        if (fetching) {
            return;
        }
        // Only text messages are requested.
        MsgTypeEnum[] mtes = new MsgTypeEnum[]{
                MsgTypeEnum.text,
        };
        // The start time is now and the direction is older, so this asks for up to 100 messages
        // older than this moment.
        long time = System.currentTimeMillis();
        fetching = true;

        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(roomId, time, LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD, mtes)
                .setCallback(callback);

    }
    private void onMessageLoaded(List<ChatRoomMessage> messages) {
        Log.e("ChatRoomActivity", "onMessageLoaded----count==="+messages.size());
        // Reverses in place, so the layout receives the SDK's order flipped, e.g. [m3, m2, m1]
        // becomes [m1, m2, m3].
        Collections.reverse(messages);//倒序
        showHistoryData(messages);

    }
    //使用http接口获取聊天记录
    private void getRoomChatHistory() {

        // Sends the stored access token as a Bearer header with the room id; the request runs on
        // an IO thread and results arrive on the main thread.
        APIRequest.getRequestInterface()
                .getRoomChatHistory("Bearer "+PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), roomId,0,20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            // Retrofit leaves body() null for non-2xx responses, and the error
                            // payload is then in errorBody.
                            ResponseBody errorBody = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body!= null){
                                // The JSON body is turned back into a string and parsed into the
                                // list bean; its data is only logged.
                                MsgTextListBean msgTextListBean = new Gson().fromJson(jsonObjectResponse.body().toString(), MsgTextListBean.class);
                                if(msgTextListBean != null){
                                    List<MsgTextBean> dataList = msgTextListBean.getData();
                                    if(dataList.size()>0) {
                                        Log.e("ChatRoomActivity", "getRoomChatHistory()---dataList.size()" + dataList.size());
                                    }
                                }
                            }else {
                                if (errorBody != null) {
                                    // Reading the error body can throw IOException, which is
                                    // caught below and only printed.
                                    MyToastUtil.showMyToast(ChatRoomActivity.this, HttPErrorUtils.getHttpErrorStr(errorBody.string()));

                                } else {
                                    MyToastUtil.showMyToast(ChatRoomActivity.this, "网络连接错误,请重试");
                                }
                            }
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onComplete() {
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops message callbacks from reaching a destroyed activity.
        registerObservers(false);
        // An enter still pending at destroy is aborted and its dialog dismissed.
        if (enterRequest != null) {
            enterRequest.abort();
            onLoginDone();
        }
        // Exit is called whether or not entering succeeded.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }
}
