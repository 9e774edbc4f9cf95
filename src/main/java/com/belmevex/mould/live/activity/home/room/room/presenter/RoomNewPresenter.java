/*
 * Drives a chat-room screen: each public method makes one backend call, one chat-room SDK call or
 * one WeChat share, and reports the result to the view in mView, the only state the methods share.
 * Backend calls send the stored ACCESS_TOKEN as a "Bearer " header, run on the io scheduler,
 * deliver on the Android main thread and, except in embraceOneUpMic, pass through
 * mView.bindAutoDispose(). Success is read from a non-null parsed body, which Retrofit fills only
 * for 2xx replies, or from a 2xx status code. Failures reach the view as HttPErrorUtils text or a
 * fixed network message. downMicAndUpInfo starts embraceOneUpMic only after its own request
 * succeeds.
 */
package com.belmevex.mould.live.activity.home.room.room.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belmevex.mould.live.R;
import com.belmevex.mould.live.activity.home.room.room.contract.RoomNewContract;
import com.belmevex.mould.live.bean.ErrorBean;
import com.belmevex.mould.live.bean.NameMsgBean;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.SendMsgBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.bean.WealthRankBean;
import com.belmevex.mould.live.common.Common;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.retrofit.ErrorObserver;
import com.belmevex.mould.live.utils.BaseUtils;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttPErrorUtils;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;
import com.belmevex.mould.live.view.room.RoomOwnerSeatView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Holds no per-request state besides the view, so each reply is routed only by the callback object
 * its own method built, and requests of different kinds started at the same time do not share any
 * fields.
 */
public class RoomNewPresenter implements RoomNewContract.Presenter {
    /**
     * Every result, error text, Context for resources and lifecycle binder used by the requests
     * comes from this view. It is set once in the constructor and not reassigned anywhere in the
     * class, so one presenter serves exactly one view.
     */
    private RoomNewContract.View mView;

    /**
     * The view must be non-null. Almost every request calls mView.bindAutoDispose() while building
     * its chain, and every callback reports through it.
     */
    public RoomNewPresenter(RoomNewContract.View view) {
        this.mView = view;
    }

    @Override
    public void getRoomData(String id) {
        // The token is read from preferences on each call rather than cached, so a token saved
        // after this presenter was built is still the one sent with the room-detail request for
        // id.
        APIRequest.getRequestInterface().getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        // The try covers ResponseBody.string(), which reads the error body from
                        // the stream and may throw IOException. Such a failure is only printed,
                        // and the view then receives no callback for this request.
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            // Retrofit sets body() only for 2xx replies and errorBody() only for
                            // the others, so normally exactly one of the first two branches
                            // applies. The final else is reached only when both are null, as for a
                            // 204 reply.
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // The instanceof test folds a missing "data" key, a JSON null and
                                // a non-object value into one case. For {"data":null} or
                                // {"data":[]} the test fails, data becomes null, and the view is
                                // told entry failed instead of a cast exception being thrown.
                                JsonObject data = jsonObject.get("data") instanceof JsonObject ? jsonObject.getAsJsonObject("data") : null;
                                if (data != null) {
                                    Log.e("房主性别",data.toString());
                                    // Gson maps the fields of data onto RoomBean by name, and the
                                    // bean goes straight to getRoomBeanSuccess with no further
                                    // checks here.
                                    RoomBean roomBean = new Gson().fromJson(data, RoomBean.class);
                                    mView.getRoomBeanSuccess(roomBean);
                                } else {
                                    // The same failed-entry text is used here as for server error
                                    // replies, so the view cannot tell a missing data object from
                                    // a rejected request.
                                    mView.showRoomBeanError("进入房间失败");
                                }
                            } else if (loginerror != null) {
                                // string() consumes the error body, so it is read into errorstr
                                // once and only that copy is parsed below.
                                String errorstr = loginerror.string();
                                try {
                                    // The error body is parsed with fastjson, while the success
                                    // body uses Gson. Malformed JSON lands in the inner catch,
                                    // which prints the trace and reports the failed entry to the view.
                                    ErrorBean errorBean = JSONObject.parseObject(errorstr).getObject("error", ErrorBean.class);
                                    if (EmptyUtils.isNotEmpty(errorBean)) {
                                        if (errorBean.getCode() == 40001) {
                                            mView.showRoomBeanError("进入房间失败");
                                        } else {
                                            mView.showRoomBeanError("进入房间失败");
                                        }
                                    } else {
                                        mView.showRoomBeanError("进入房间失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mView.showRoomBeanError("进入房间失败");
                                }
                            } else {
                                // With neither a parsed body nor an error body there is no server
                                // text to show, so the fixed network-error message is used.
                                mView.showRoomBeanError("网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ErrorObserver's own onError runs first, then the view gets the same
                        // failed-entry message as the parsing failures above.
                        super.onError(e);
                        mView.showRoomBeanError("进入房间失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void getRoomByPsdData(String id, String psd) {
        // Same flow as getRoomData, but it calls the three-argument getRoomDetailInfo so the room
        // password psd goes with the request. Results and failures reach the view through the same
        // two methods, so the callbacks alone do not show which entry path was used.
        APIRequest.getRequestInterface().getRoomDetailInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, psd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // As in getRoomData, a missing, null or non-object "data" becomes
                                // a failed entry rather than an exception.
                                JsonObject data = jsonObject.get("data") instanceof JsonObject ? jsonObject.getAsJsonObject("data") : null;
                                if (data != null) {
                                    Log.e("房主性别",data.toString());
                                    RoomBean roomBean = new Gson().fromJson(data, RoomBean.class);
                                    mView.getRoomBeanSuccess(roomBean);
                                } else {
                                    mView.showRoomBeanError("进入房间失败");
                                }
                            } else if (loginerror != null) {
                                String errorstr = loginerror.string();
                                try {
                                    ErrorBean errorBean = JSONObject.parseObject(errorstr).getObject("error", ErrorBean.class);
                                    if (EmptyUtils.isNotEmpty(errorBean)) {
                                        if (errorBean.getCode() == 40001) {
                                            mView.showRoomBeanError("进入房间失败");
                                        } else {
                                            mView.showRoomBeanError("进入房间失败");
                                        }
                                    } else {
                                        mView.showRoomBeanError("进入房间失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mView.showRoomBeanError("进入房间失败");
                                }
                            } else {
                                mView.showRoomBeanError("网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showRoomBeanError("进入房间失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the role of userId in room room_uid. flag is not sent; it is handed back to
     * getUserRoleInfoSuccess unchanged with the parsed role.
     */
    @Override
    public void getUserRoleInfo(String room_uid, String userId, int flag) {
        // observeOn comes before subscribeOn here, unlike most methods. In RxJava the order of
        // these two operators does not change the threads, so the request still runs on io and
        // onNext still runs on the main thread.
        APIRequest.getRequestInterface().getUserRoleInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // getAsJsonObject returns null when "data" is absent, and
                                // Gson.fromJson returns null for a null element, so a reply
                                // without data reaches the view as a null RoleBean.
                                JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                                RoleBean roleBean = new Gson().fromJson(asJsonObject, RoleBean.class);
                                mView.getUserRoleInfoSuccess(roleBean, flag);
                            } else if (loginerror != null) {
                                // The raw error text is passed through
                                // HttPErrorUtils.getHttpErrorStr and its result is shown. Most
                                // methods below share this failure path.
                                mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                            } else {
                                mView.showError("网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures are printed and reported to the view through showError.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mView.showError("网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void clearChatMessage(String RoomId) {
        // Asks the server to clear the chat messages of RoomId. Success is silent, because onNext
        // acts only when the body is null.
        APIRequest.getRequestInterface().clearChatMessage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), RoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            // A non-null body means a 2xx reply, so only the failure case needs
                            // handling.
                            if (jsonObject == null) {

                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are printed only; the view is never told that
                        // clearing failed.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void changeRoom(int id) {
        // Requests a room change for id. The data.id field of the reply is the room id passed to
        // getChangeRoomSuccess.
        APIRequest.getRequestInterface().getRoomChange("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // data must be a JSON object with a numeric "id". For
                                // {"data":{"id":42}} the view gets getChangeRoomSuccess(42).
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                if (data != null) {
                                    int room_id = data.get("id").getAsInt();
                                    mView.getChangeRoomSuccess(room_id);
                                }
                            } else if (loginerror != null) {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                            } else {
                                mView.showError("网络连接错误,请重试");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only ErrorObserver's handler runs, so the view gets no callback for a
                        // transport failure of this request.
                        super.onError(e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void microphoneRedis(Map<String, String> map) {
        // Sends the map to the microphoneRedis endpoint. The reply body is never parsed, and
        // success is decided by status code alone.
        APIRequest.getRequestInterface().microphoneRedis("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // Codes 200 through 299 count as success, so 200 and 204 both call
                        // microphoneRedisSuccess, while 300 or 401 take the error-text path.
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            mView.microphoneRedisSuccess();
                        } else {
                            try {
                                // For a non-2xx reply Retrofit supplies an error body, so
                                // requireNonNull passes and the body text is read once for the
                                // message.
                                mView.showError(HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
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


    @Override
    public void roomShare(String room_uid, String type) {
        // Fetches share data for room_uid. type is not sent; it is passed back to
        // getRoomShareSuccess together with the data.
        APIRequest.getRequestInterface().getRoomShare("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {

                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                JsonObject data = jsonObject.get("data").getAsJsonObject();
                                // Only a data object that contains an "app_id" key counts as
                                // usable. The whole object, not just that key, goes to the view;
                                // any other data shows a share-failed message.
                                if (data.has("app_id")) {
                                    mView.getRoomShareSuccess(data, type);
                                } else {
                                    mView.showError("分享失败,请重试");
                                }
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport failures are dropped without any view call, so the view keeps
                    // whatever state it had before the request.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void takeMicLock(String room_id, String account_id, int microphone_id) {
        // Sends room_id, account_id and microphone_id to the takeMicLock endpoint. Success
        // produces no view call; the view hears only about failures, as server text or the network
        // message.
        APIRequest.getRequestInterface().takeMicLock("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_id, account_id, microphone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            // A null body means a non-2xx reply, or a 204 or 205 reply, for which
                            // Retrofit also gives no body. This is the only branch that reaches
                            // the view.
                            if (data == null) {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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

    @Override
    public void takeMicMute(String room_id, String account_id, int microphone_id) {
        // Same request shape and reply handling as takeMicLock, sent to the takeMicMute endpoint
        // with the same three arguments.
        APIRequest.getRequestInterface().takeMicMute("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_id, account_id, microphone_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            if (data == null) {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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

    @Override
    public void downMicInfo(String id, String account_id, String status) {
        // Sends status for account_id in room id to the downMicInfo endpoint. Unlike the body-null
        // checks elsewhere, this handler tests the status code.
        APIRequest.getRequestInterface().downMicInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, account_id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            // A 2xx reply is silent. A reply such as 403 shows the text derived
                            // from its error body.
                            if (responseBodyResponse.code() < 200 || responseBodyResponse.code() >= 300) {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                }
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
     * Sends the same downMicInfo request as downMicInfo. Only on its success does it issue a
     * second request through embraceOneUpMic, so the two steps run strictly one after the other.
     */
    public void downMicAndUpInfo(String id, String account_id, String status, int mic_position) {
        APIRequest.getRequestInterface().downMicInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, account_id, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            // Only a 2xx reply starts the second step. Any other code shows the
                            // error text and never calls embraceOneUpMic, so a failed first step
                            // leaves no follow-up request.
                            if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                                Log.e("RoomNewPresenter", "打印内容为: " + "抱下麦成功" + mic_position + "---" + status);
                                // id and mic_position are passed through unchanged. The second
                                // request is built on the main thread inside this callback, after
                                // the first reply has been handled.
                                embraceOneUpMic(id, mic_position, status);

                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                }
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
     * isOwner is echoed back so the view can tell which follow button started the request.
     */
    @Override
    public void postFollow(String userId, boolean isOwner) {
        APIRequest.getRequestInterface().postFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // Success is any code from 200 through 299. The reply body is never read,
                        // so a 201 with any content still calls postFollowSuccess.
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            mView.postFollowSuccess(isOwner);
                        } else {
                            try {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are printed only; the view gets neither a success nor
                        // an error call.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Mirror of postFollow: the same 2xx rule, with isOwner echoed back on success.
     */
    @Override
    public void postUnFollow(Map<String, String> map, boolean isOwner) {
        // Unlike postFollow, the unfollow request takes its parameters as a map, so the caller
        // builds the fields that identify the user.
        APIRequest.getRequestInterface().postUnFollow("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            mView.postUnFollowSuccess(isOwner);
                        } else {
                            try {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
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

    @Override
    public void putRoomBlackList(String id, String room_user_id) {
        // Sends id and room_user_id to the putRoomBlackList endpoint. A non-null body means a 2xx
        // reply and triggers the fixed success message.
        APIRequest.getRequestInterface().putRoomBlackList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, room_user_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody responseBody = responseBodyResponse.body();
                            if (responseBody != null) {
                                mView.showSuccess("设置成功");
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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
     * Removes account from chat room room_uid through the chat-room SDK rather than the backend.
     * The outcome arrives on the SDK callback below, not on an Rx chain, so no bindAutoDispose
     * step applies.
     */
    public void shotOffUser(String room_uid, String account) {

        // The map is passed to kickMember as its extension data, with "reason" set to an empty
        // string.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", "");

        NIMClient.getService(ChatRoomService.class).kickMember(room_uid, account, map).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                // Success is reported here. onFailed and onException report a failed kick.
                mView.showSuccess("踢出成功");
            }

            @Override
            public void onFailed(int code) {
                mView.showError("踢出失败");
            }

            @Override
            public void onException(Throwable exception) {
                mView.showError("踢出失败");
            }
        });

    }

    @Override
    public void postRechargeOk(String transaction_id, String money, String way) {
        // The transaction id sent is read from Common.transaction_id; money and way come from the
        // arguments.
        APIRequest.getRequestInterface().postRechargeOk("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), Common.transaction_id, money, way)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> responseBodyResponse) {
                        // A 2xx reply returns without any view call, so a confirmed recharge is
                        // silent here. Only non-2xx replies show the error text.
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            return;
                        }
                        try {
                            mView.showError(HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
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

    @Override
    public void getUserInfoRoom(int commentType, String id, String account, String nick, NameMsgBean nameMsgBean) {
        // Loads the profile of user id. The other four arguments are not sent; they are handed
        // back untouched to getUserInfoRoomSuccess with the parsed bean.
        APIRequest.getRequestInterface().getUserInfoRoom("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                                // A reply whose body lacks a "data" key produces no callback at
                                // all, so the view gets neither a bean nor an error for it.
                                if (asJsonObject != null) {
                                    UserBean userBean = new Gson().fromJson(asJsonObject, UserBean.class);
                                    mView.getUserInfoRoomSuccess(userBean, commentType, account, nick, nameMsgBean);
                                }
                            } else if (loginerror != null) {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                            } else {
                                mView.showError("网络连接错误,请重试");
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

    @Override
    public void fetchRoomInfo(String roomId) {
        // Reads the room info from the chat-room SDK. Only a result that EmptyUtils.isNotEmpty
        // accepts reaches fetchRoomInfoSuccess, and both failure callbacks are empty, so failures
        // produce no view call.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(roomId).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                if (EmptyUtils.isNotEmpty(param)) {
                    mView.fetchRoomInfoSuccess(param);
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }


    @Override
    public void putRoomManage(String room_id, String invitee_id) {
        // Sends room_id and invitee_id to putRoomManage. A non-null body, meaning a 2xx reply,
        // shows the fixed administrator-set text.
        APIRequest.getRequestInterface().putRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_id, invitee_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody responseBody = responseBodyResponse.body();
                            if (responseBody != null) {
                                mView.showSuccess("管理员设置成功");
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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

    @Override
    public void deleteRoomManage(String room_id, Map<String, String> map) {
        // Sends room_id and the fields in map to deleteRoomManage. The result is judged by status
        // code, and any 2xx code shows the fixed cancel-success text.
        APIRequest.getRequestInterface().deleteRoomManage("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            mView.showSuccess("取消成功");
                        } else {
                            try {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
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

    @Override
    public void getRankList(String top, String period, int start, int count, int type) {
        // Reads one ranking page selected by top, period, start and count. type is turned into a
        // string and passed through BaseUtils.Str2Num before it is sent.
        APIRequest.getRequestInterface().getRankList("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN")
                , top, period, start, count, BaseUtils.Str2Num(String.valueOf(type)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // Expects the shape {"data":{"rankings":[...]}}, and only the
                                // first ranking entry is used.
                                JsonArray asJsonArray = jsonObject.get("data").getAsJsonObject().get("rankings").getAsJsonArray();
                                // top must be non-null. Only the "wealth" board with at least one
                                // entry reaches the view: for top "wealth" and rankings [a, b, c],
                                // entry a becomes the WealthRankBean. Any other top, or an empty
                                // list, is read and dropped without a view call.
                                if (top.equals("wealth") && asJsonArray.size() > 0) {
                                    JsonElement jsonElement = asJsonArray.get(0);
                                    if (jsonElement != null) {
                                        WealthRankBean wealthRankBean = new Gson().fromJson(jsonElement, WealthRankBean.class);
                                        mView.getRankListSuccess(wealthRankBean);
                                    }
                                }


                            } else if (loginerror != null) {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                            } else {
                                mView.showError("网络连接错误,请重试");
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

    @Override
    public void upRoomSetting(String room_uid, Map<String, String> map) {
        // Updates room_uid with the fields in map. Any 2xx body shows the notice-updated message,
        // whichever fields the map held.
        APIRequest.getRequestInterface().upRoomSetting("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject responseBody = jsonObjectResponse.body();
                            if (responseBody != null) {
                                mView.showSuccess("公告信息修改成功");
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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

    @Override
    public void getRelationshipInfo(String room_user_id) {
        // Fetches the relationship with room_user_id. Failures go to getRelationshipInfoError
        // instead of showError, so the view handles this request's errors separately from the
        // others.
        APIRequest.getRequestInterface().getRelationshipInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_user_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // As in getUserRoleInfo, a missing "data" key yields a null
                                // RelationshipBean passed to the success callback.
                                JsonObject asJsonObject = jsonObject.getAsJsonObject("data");
                                RelationshipBean relationshipBean = new Gson().fromJson(asJsonObject, RelationshipBean.class);
                                mView.getRelationshipInfoSuccess(relationshipBean);
                            } else if (loginerror != null) {
                                // This is the same error-text path as elsewhere, only delivered
                                // through the relationship-specific error callback.
                                mView.getRelationshipInfoError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                            } else {
                                mView.getRelationshipInfoError("网络连接错误,请重试");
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

    @Override
    public void postSendRandomGift(Map<String, String> map) {
        // Sends a random gift described by map. The data.credit_balance field of the reply is the
        // balance handed to the view.
        APIRequest.getRequestInterface().postSendRandomGift("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject responseBody = jsonObjectResponse.body();
                            if (responseBody != null) {
                                JsonObject data = responseBody.getAsJsonObject("data");
                                // data must hold a numeric credit_balance. For
                                // {"data":{"credit_balance":150}} the view gets
                                // postSendRandomGiftSuccess(150).
                                int credit_balance = data.get("credit_balance").getAsInt();
                                mView.postSendRandomGiftSuccess(credit_balance);
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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

    @Override
    public void roomSetting(String room_uid, String pwd, String type, Map<String, String> map) {
        // Calls the same upRoomSetting endpoint as upRoomSetting above. pwd and type are not sent
        // by this method and only travel to roomSettingSuccess, so every value the server must
        // change has to be in map.
        APIRequest.getRequestInterface().upRoomSetting("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject body = jsonObjectResponse.body();
                            if (body != null) {
                               // A 2xx body of any content counts as success, and pwd and type are
                               // echoed back exactly as given.
                               mView.roomSettingSuccess(pwd,type);
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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


    @Override
    public void postReport(Map<String, String> map) {

        // Submits a report built from map. The result is judged only by status code.
        APIRequest.getRequestInterface().postReport("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            // The success text comes from the report_hint string resource, read
                            // through the view's Context when the reply arrives.
                            mView.showSuccess(mView.getContext().getString(R.string.report_hint));
                        } else {
                            try {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(Objects.requireNonNull(responseBodyResponse.errorBody()).string()));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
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


    @Override
    public void upRoomComment(String room_uid, int comment) {
        // Sends the comment value for room_uid. A successful reply is ignored, and only an error
        // body produces a view call.
        APIRequest.getRequestInterface().upRoomComment("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> stringResponse) {

                        try {
                            // errorBody() is non-null only for non-2xx replies, so this one check
                            // is the whole failure test.
                            ResponseBody responseBody = stringResponse.errorBody();
                            if (responseBody != null) {
                                mView.showError(HttPErrorUtils.getHttpErrorStr(responseBody.string()));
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

    @Override
    public void postMessageText(Map<String, String> map) {
        // Posts a text message built from map. As with the recharge call, a 2xx reply returns
        // silently and only failures reach the view.
        APIRequest.getRequestInterface().postMessageText("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        if (responseBodyResponse.code() >= 200 && responseBodyResponse.code() < 300) {
                            return;
                        }
                        try {
                            mView.showError(HttPErrorUtils.getHttpErrorStr(responseBodyResponse.errorBody().string()));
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
     * Loads chat history by timestamp and limit, with the fixed "text" argument. getHisoty is not
     * sent and is echoed with every reply, success or error.
     */
    @Override
    public void roomChatHistory(String room_uid, String timestamp, String limit, String getHisoty) {

        // This chain is passed through bindAutoDispose, so it ends with the view.
        APIRequest.getRequestInterface().roomChatHistory("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), "text", timestamp, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new ErrorObserver<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> jsonObjectResponse) {
                        try {
                            ResponseBody loginerror = jsonObjectResponse.errorBody();
                            JsonObject jsonObject = jsonObjectResponse.body();
                            if (jsonObject != null) {
                                // The data object is mapped whole onto SendMsgBean, and a missing
                                // "data" key makes the bean null.
                                JsonObject data = jsonObject.getAsJsonObject("data");
                                SendMsgBean sendMsgBean = new Gson().fromJson(data, SendMsgBean.class);
                                mView.roomChatHistorySuccess(sendMsgBean, getHisoty);
                            } else if (loginerror != null) {
                                // Failures carry getHisoty as well, so each reply for this request
                                // reaches the view with the same marker the caller passed in.
                                mView.roomChatHistoryError(HttPErrorUtils.getHttpErrorStr(loginerror.string()), getHisoty);
                            } else {
                                mView.roomChatHistoryError("网络连接错误,请重试", getHisoty);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // There is no onError override here, so transport failures reach only
                    // ErrorObserver's own handler and the view gets no roomChatHistoryError call
                    // for them.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void allMute(String room_uid, int flag) {

        // Sends the mute-all flag for room_uid. On a 2xx body the same flag is echoed to
        // allMuteSuccess.
        APIRequest.getRequestInterface().allMute("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), room_uid, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            if (data != null) {
                                mView.allMuteSuccess(flag);
                            } else {
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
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
     * Sends id, mic_position and account_id to the upMicInfo endpoint. Unlike the other backend
     * requests, this chain has no bindAutoDispose step, so it is not tied to the view's lifecycle.
     */
    public void embraceOneUpMic(String id, int mic_position, String account_id) {
        // mic_position is sent as its decimal text, so seat 3 goes out as "3".
        APIRequest.getRequestInterface().upMicInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), id, mic_position + "", account_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        try {
                            ResponseBody loginerror = responseBodyResponse.errorBody();
                            ResponseBody data = responseBodyResponse.body();
                            if (data != null) {
                                mView.showSuccess("抱上麦成功");
                            } else {
                                // On a failure with an error body the view gets two messages in a
                                // row: first the server-derived text, then the fixed failure text.
                                if (loginerror != null) {
                                    mView.showError(HttPErrorUtils.getHttpErrorStr(loginerror.string()));
                                    mView.showError("抱上麦失败");
                                } else {
                                    mView.showError("网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // There is no onError override here, so transport failures reach only
                    // ErrorObserver's own handler.
                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Pulls recent chat-room messages from the SDK, not the backend, and passes them straight to
     * the view.
     */
    public void getChatRoomHistoryMessage(String room_uid) {

        // Only text messages are requested, so other message types are filtered out by the SDK
        // query itself.
        MsgTypeEnum[] msgTypes = {MsgTypeEnum.text};

        // Starting at the current time with QUERY_OLD asks for messages older than now, at most 20
        // per call. There is no paging here, and the window always starts at the moment of the
        // call.
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(room_uid, System.currentTimeMillis(), 20, QueryDirectionEnum.QUERY_OLD, msgTypes).setCallback(new RequestCallback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> param) {
                // The list goes to the view as given, including an empty list. SDK failures
                // produce no view call.
                mView.CahtRoomHistoryMessage(param);
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }


    /**
     * Shares the room link to a single WeChat chat. The thumbnail comes from the image shown in
     * the seat avatar of mUpMicView, falling back to the bundled logo.
     */
    public void shareWxFriend(RoomOwnerSeatView mUpMicView, String roomUrl, String descripe, String title) {
        // A new API object is created and registered with Common.APP_ID on every share, before the
        // install check.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mView.getContext(), Common.APP_ID, true);
        wxApi.registerApp(Common.APP_ID);
        // Without the WeChat app installed, only a toast is shown and nothing is built or sent.
        if (!wxApi.isWXAppInstalled()) {
            MyToastUtil.showMyToast(mView.getContext(), "没有安装微信,请先安装微信!");
        } else {
            // 初始化一个WXWebpageObject对象，填写分享的网页地址

            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = roomUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = title;

            msg.description = descripe;

            Bitmap thumb = null;

            // A non-null avatar drawable must be a BitmapDrawable for the cast below. A null
            // drawable uses the bundled logo instead.
            Drawable drawable = mUpMicView.getSeatUserImg().getDrawable();

            if (drawable == null) {

                thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.logo_tra), 200, 200, true);

            } else {

                // Bitmap.createScaledBitmap returns the source bitmap itself when it is already
                // 200x200, and otherwise a new copy. The later comparisons with the drawable's
                // bitmap depend on this to tell a copy from the avatar's own image.
                thumb = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 200, 200, true);

            }

            if (thumb == null) {

                thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.logo_tra), 200, 200, true);

            }

            msg.setThumbImage(thumb);

            if (drawable == null || thumb != ((BitmapDrawable) drawable).getBitmap()) {
                thumb.recycle();
            }

            final SendMessageToWX.Req req = new SendMessageToWX.Req();

            // The transaction tag is the fixed text "Wx" for every share from this method.
            req.transaction = "Wx";

            req.message = msg;

            // WXSceneSession targets a single chat; shareWxCircle differs from this method in
            // using WXSceneTimeline.
            req.scene = SendMessageToWX.Req.WXSceneSession;

            // The boolean from sendReq is only logged and is not passed to the view, so a false
            // return produces no message for the user.
            boolean isRequestSuccess = wxApi.sendReq(req);

            LogUtils.Loge("wxShare  " + isRequestSuccess);

            if (drawable == null || thumb != ((BitmapDrawable) drawable).getBitmap()) {
                thumb.recycle();
            }
        }
    }


    /**
     * Follows the same steps as shareWxFriend, including the install check and the avatar-or-logo
     * thumbnail, but posts to the WeChat timeline.
     */
    public void shareWxCircle(RoomOwnerSeatView mUpMicView, String roomUrl, String descripe, String title) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(mView.getContext(), Common.APP_ID, true);
        wxApi.registerApp(Common.APP_ID);
        if (!wxApi.isWXAppInstalled()) {
            MyToastUtil.showMyToast(mView.getContext(), "没有安装微信,请先安装微信!");
        } else {
            // 初始化一个WXWebpageObject对象，填写分享的网页地址

            WXWebpageObject webpage = new WXWebpageObject();

            webpage.webpageUrl = roomUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);

            msg.title = title;

            msg.description = descripe;

            Bitmap thumb = null;

            Drawable drawable = mUpMicView.getSeatUserImg().getDrawable();

            if (drawable == null) {

                thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.logo_tra), 200, 200, true);

            } else {

                thumb = Bitmap.createScaledBitmap(((BitmapDrawable) drawable).getBitmap(), 200, 200, true);

            }

            if (thumb == null) {

                thumb = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(mView.getContext().getResources(), R.drawable.logo_tra), 200, 200, true);

            }

            msg.setThumbImage(thumb);

            if (drawable == null || thumb != ((BitmapDrawable) drawable).getBitmap()) {
                thumb.recycle();
            }

            final SendMessageToWX.Req req = new SendMessageToWX.Req();

            req.transaction = "Wx";

            req.message = msg;

            // Apart from the log label, this scene value is the only difference from
            // shareWxFriend.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;


            // As in shareWxFriend, the result is logged only and never shown to the user.
            boolean isRequestSuccess = wxApi.sendReq(req);

            LogUtils.Loge("pyqShare  " + isRequestSuccess);

            if (drawable == null || thumb != ((BitmapDrawable) drawable).getBitmap()) {
                thumb.recycle();
            }
        }
    }
}
