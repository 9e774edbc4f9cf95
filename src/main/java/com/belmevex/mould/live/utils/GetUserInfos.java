/*
 * Fetches three pieces of data about another user in a room: the basic profile with its online
 * room, the relationship to that user, and room roles. Each piece is a separate Retrofit/RxJava
 * request that runs on the io scheduler and is observed on the main thread. getUserInfos starts
 * all three at once, so their results reach the registered UserInfoCallBack in no fixed order. The
 * role lookup is a chain of up to two requests that shares the roleBean and otherRoleBean fields.
 * Server error bodies and transport errors are shown as toasts and do not reach the callback.
 */
package com.belmevex.mould.live.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.bean.RelationshipBean;
import com.belmevex.mould.live.bean.RoleBean;
import com.belmevex.mould.live.bean.RoomBean;
import com.belmevex.mould.live.bean.UserBean;
import com.belmevex.mould.live.interfaceCallback.UserInfoCallBack;
import com.belmevex.mould.live.retrofit.APIRequest;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 操作用户信息获取的类
 */
public class GetUserInfos {

    /**
     * Must be set before any response arrives, because every onNext calls it without a null check.
     */
    private UserInfoCallBack userInfoCallBack;

    public void setUserInfoCallBack(UserInfoCallBack userInfoCallBack) {
        this.userInfoCallBack = userInfoCallBack;
    }

    /**
     * Also serves as the step marker for getUserRoleInfo: while it is null, the next role request
     * is for the current user, and once it is set, the request targets the other user.
     */
    private RoleBean roleBean;//本人的角色信息

    private RoleBean otherRoleBean;//对方的角色信息

    /**
     * isOwner is not interpreted here and is handed back unchanged with the relationship result.
     * The three requests are not awaited or ordered.
     */
    public void getUserInfos(Context context,String userId, final int room_id,boolean isOwner) {
        // Clearing it also makes the role chain start again with the current user's own role.
        roleBean = null;//避免沿用上次获取的角色信息
        otherRoleBean = null;
        //获取用户基本信息
        getUserInfoForId(context,userId, room_id);
        //获取用户关系信息
        getRelationshipInfoForId(context,userId,isOwner);
        //获取用户角色信息
        getUserRoleInfo(context,room_id, userId);
    }

    /**
     * 获取用户基本信息
     */
    private void getUserInfoForId(final Context context,String userId, final int room_id) {
        // The access token is read from preferences on every call and sent with a Bearer prefix.
        // Work runs on the io scheduler and onNext runs on the main thread, so the toast and the
        // callback can touch the UI.
        APIRequest.getRequestInterface().getUserInfoRoom("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            // Retrofit fills body only for successful responses and errorBody only
                            // for unsuccessful ones.
                            ResponseBody errorBody = response.errorBody();//请求失败的信息
                            JsonObject body = response.body();//请求成功的信息
                            if (body != null) {
                                JsonObject data = body.getAsJsonObject("data");
                                UserBean userBean = new Gson().fromJson(data, UserBean.class);
                                // online_room is nested inside data. If the key is missing, the
                                // element is null and Gson yields a null RoomBean.
                                JsonElement onlineroom = data.get("online_room");
                                RoomBean userRoomBean = new Gson().fromJson(onlineroom, RoomBean.class);
                                //返回数据
                                userInfoCallBack.getUserInfo(userBean,userRoomBean);
                            } else {
                                if (errorBody != null) {
                                    // string() reads the error stream and can throw IOException,
                                    // which is the only exception caught here.
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            // A failed read is only logged, and neither a toast nor a callback
                            // follows.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are logged and shown in a toast.
                        e.printStackTrace();
                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取用户关系信息
     */
    private void getRelationshipInfoForId(final Context context,String userId,final boolean isOwner){
        APIRequest.getRequestInterface().getRelationshipInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();//请求失败的信息
                            JsonObject body = response.body();//请求成功的信息
                            if (body != null) {
                                JsonObject data = body.getAsJsonObject("data");
                                // The whole data object maps onto RelationshipBean.
                                RelationshipBean relationshipBean = new Gson().fromJson(data, RelationshipBean.class);
                                //返回数据
                                userInfoCallBack.getRelationshipInfo(relationshipBean, isOwner);
                            } else {
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取用户房间角色的信息
     * 先请求本人的角色信息，本人是房主或管理员时再请求对方的角色信息
     */
    private void getUserRoleInfo(final Context context,final int room_id,final String otherId){
        // On the first step roleBean is null, so the lookup uses the stored USER_ID of the current
        // user. The recursive second step keeps otherId.
        String userId = otherId;
        if (EmptyUtils.isEmpty(roleBean)){
            userId = PreferencesUtils.getInstance().getPreferenceStr("USER_ID");
        }
        // room_id is sent as text, e.g. 12 becomes "12".
        APIRequest.getRequestInterface().getUserRoleInfo("Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"), userId,room_id+"")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        try {
                            ResponseBody errorBody = response.errorBody();//请求失败的信息
                            JsonObject body = response.body();//请求成功的信息
                            if (body != null) {
                                JsonObject data = body.getAsJsonObject("data");
                                // Which field this response fills depends on roleBean at response
                                // time: null means this was the request for the current user's own
                                // role.
                                if (EmptyUtils.isEmpty(roleBean)) {
                                    roleBean = new Gson().fromJson(data, RoleBean.class);
                                    // Expects a non-null role string. Only "owner" or "manager"
                                    // triggers the second request, for the other user's role.
                                    if (roleBean.getRole().equals("owner")||roleBean.getRole().equals("manager")){
                                            // roleBean is now set, so this call requests otherId,
                                            // and the callback fires once from that second
                                            // response. For example, own role "manager" leads to
                                            // getRoleInfo(own bean, other bean).
                                            getUserRoleInfo(context,room_id,otherId);
                                    }else{
                                        // For any other own role, e.g. "member", the callback gets
                                        // otherRoleBean still null.
                                        userInfoCallBack.getRoleInfo(roleBean,otherRoleBean);
                                    }
                                } else {
                                    // Reached only on the second step of the chain.
                                    otherRoleBean = new Gson().fromJson(data, RoleBean.class);
                                    //返回数据
                                    userInfoCallBack.getRoleInfo(roleBean,otherRoleBean);
                                }
                            } else {
                                if (errorBody != null) {
                                    MyToastUtil.showMyToast(context, HttPErrorUtils.getHttpErrorStr(errorBody.string()));
                                } else {
                                    MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure at either step ends the chain with a toast and no role
                        // callback.
                        e.printStackTrace();
                        MyToastUtil.showMyToast(context, "网络连接错误,请重试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
