/*
 * Drives a chat room (YunxinRoom) and a voice room (AgoraRoom) for one server room id, and reports
 * presence to the backend. The constructor builds both, which also creates the voice engine.
 * enter() enters both rooms and then posts a room-enter request, while enterYunxinRoom skips
 * voice. leave() leaves both and posts room-leave, while leaveAgoraRoom only exits the chat room
 * through AgoraRoom before posting room-leave. The enter response can carry a day count, which is
 * delivered once to the registered listener.
 */
package com.belmevex.mould.live.liveRoom;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.bean.EnterDayBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 统筹操作两个房间以便统一对外调用
 */

public class MixRoom {

    private Context context;
    private YunxinRoom yunxinRoom;
    private AgoraRoom agoraRoom;
    /**
     * Sent as a string in both the enter and leave requests.
     */
    private int roomId;

    /**
     * Receives the days string from the room-enter response.
     */
    public interface enterRoomDayListener{
        void getDayNum(String day);
    }
    /**
     * A single-use listener: userEnterRoom clears it after its first delivery.
     */
    private enterRoomDayListener mListener;
    public void setEnterRoomDayListener(enterRoomDayListener listener){
        mListener = listener;
    }
    /**
     * 声网与云信都会初始化
     */
    public MixRoom(Context context, int roomId, int yunxinRoomId, String agoraToken, String agoraChannel, AgoraInterface agoraInterface, YunXinInterface yunXinInterface, UserBean userBean) {
        // YunxinRoom is built first. The AgoraRoom constructor then creates the voice engine, and
        // any failure there is only printed inside initAgora.
        yunxinRoom = new YunxinRoom(context, roomId, yunXinInterface, yunxinRoomId, userBean);
        agoraRoom = new AgoraRoom(context, roomId, agoraToken, agoraChannel, agoraInterface);
        this.roomId = roomId;
        this.context = context;
    }

    public YunxinRoom getYunxinRoom() {
        return yunxinRoom;
    }

    public AgoraRoom getAgoraRoom() {
        return agoraRoom;
    }

    /**
     * 进入房间
     */
    public void enter() {
        // userEnterRoom is sent right after both enter calls return, without waiting for their
        // success callbacks.
        yunxinRoom.enter();
        agoraRoom.enter();
        userEnterRoom();
    }

    /**
     * Enters only the chat room; the voice channel is not joined, but the server still gets the
     * room-enter request.
     */
    public void enterYunxinRoom(){
        yunxinRoom.enter();
        userEnterRoom();
    }

    /**
     * 离开房间
     */
    public void leave() {
        // Both rooms are checked for null. After the voice leave callback destroys the engine,
        // this AgoraRoom cannot rejoin, so re-entering voice needs a new MixRoom.
        if (yunxinRoom != null) {
            yunxinRoom.leave();
        }
        if (agoraRoom != null) {
            agoraRoom.leave();
        }
        // The server leave request is sent whether or not either room actually left.
        userLeaveRoom();
    }

    public void leaveAgoraRoom(String yunxinRoomId) {
        if (agoraRoom != null) {
            // Only exits the chat room, through AgoraRoom.exitChatRoom, and only while its engine
            // still exists; the voice channel is not left here.
            agoraRoom.exitChatRoom(yunxinRoomId);
        }
        userLeaveRoom();
    }

    /**
     * 用户进入房间
     */
    private void userEnterRoom() {
        // Uses the same Bearer ACCESS_TOKEN header as the other requests; the network call runs on
        // io and the results come back on the main thread.
        APIRequest.getRequestInterface().postRoomEnter( "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),roomId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<JsonObject> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            JsonObject getdata = value.body();
                            if (getdata != null) {
                                LogUtils.Loge("加入房间成功");
                                // A missing "data" object reports no days. The listener fires once and
                                // is then cleared, so later enters report no days until it is set
                                // again.
                                EnterDayBean enterDayBean = new Gson().fromJson(getdata.toString(), EnterDayBean.class);
                                // For example, a body whose data.days is "3" sends "3" to the
                                // listener and then clears it.
                                String days = enterDayBean.getData() != null ? enterDayBean.getData().getDays() : null;
                                if (days!=null){
                                    if (mListener != null){
                                        mListener.getDayNum(days);
                                        mListener=null;
                                    }
                                }
                            } else if (errorBody != null) {
                                // errorBody.string() can throw IOException, which the catch below
                                // prints.
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 用户离开房间
     */
    private void userLeaveRoom() {
        // Tells the backend the user left roomId, using the same auth header as userEnterRoom.
        APIRequest.getRequestInterface().postRoomLeave( "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"),roomId + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> value) {
                        try {
                            ResponseBody errorBody = value.errorBody();
                            ResponseBody getdata = value.body();
                            // Any non-null body counts as success; its content is not read.
                            if (getdata != null) {
                                LogUtils.Loge("离开房间成功");
                            } else if (errorBody != null) {
                                MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                            } else {
                                MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors are only printed; no toast is shown, unlike HTTP error
                        // responses.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
