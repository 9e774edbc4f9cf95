/*
 * Declares the app's HTTP API as a Retrofit service interface, with one abstract method per server
 * endpoint. Each annotation sets the verb, the relative path under the Retrofit base URL, and how
 * each argument is sent: header, path segment, query, form field or body. Most methods return
 * RxJava Observables of Response, so callers see the HTTP status and headers as well as the body.
 * Bodies are parsed into Gson JsonObject, fastjson JSONObject, or left as raw ResponseBody. A few
 * methods return Call for blocking use. The Authorization token is passed in by the caller on each
 * request.
 */
package com.belmevex.mould.live.retrofit;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation as a proxy and reads each method's annotations separately, so
 * overloads with the same name work as distinct requests. These include getRoomChange,
 * getRoomDetailInfo, updateUserInfo, requestGoodsBuy and getRankList. In each pair, one variant
 * adds an extra query or field. For example, getRoomDetailInfo with a password sends
 * "rooms/{roomId}?password=..." where the other sends no query. Several methods share one path and
 * differ only in the form field they send. For example, the microphone PUTs send lock, mute,
 * acquire or release to "rooms/{roomId}/microphones/{micId}", so the field name selects the
 * action.
 */
public interface RequestInterface {

    /**
     * 运行时更改接口地址
     */
    @GET("{url}")
    Observable<JsonObject> executeGet(@Path("url") String url, @QueryMap Map<String, String> options);

    @FormUrlEncoded
    @POST("{url}")
    Observable<JsonObject> executePost(@Path("url") String url, @FieldMap Map<String, String> options);

    //----------------- 广场界面 ------------------

    //根据房间Tag获取对应房间集合
    @GET("rooms")
    Observable<Response<JsonObject>> getRoomList(@Header("Authorization") String header,@Query("tag") String tag, @Query("offset") int offset, @Query("limit") int limit,@Query("last_id") int  last_id);

    //获取房间推荐显示的麦手
    @GET("recommend_microphoners")
    Observable<Response<JsonObject>> getOnlineHostList(@Header("Authorization") String header);

    //关注某用户
    @FormUrlEncoded
    @POST("follow")
    Observable<Response<ResponseBody>> postFollow(@Header("Authorization") String header, @Field("user_id") String user_id);

    //取消关注某用户
    @HTTP(method = "DELETE", path = "follow", hasBody = true)
    Observable<Response<ResponseBody>> postUnFollow(@Header("Authorization") String header, @Body Map<String, String> params);

    //获取关注的用户列表
    @GET("follow")
    Observable<Response<JsonObject>> getFollowList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //获取粉丝对应列表
    @GET("follower")
    Observable<Response<JsonObject>> getFansList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);


    //获取与某用户的关系
    @GET("relationship/{userId}")
    Observable<Response<JsonObject>> getRelationshipInfo(@Header("Authorization") String header, @Path("userId") String user_id);

    //根据关键字进行用户搜索
    @GET("search")
    Observable<Response<ResponseBody>> getUserSearch(@Header("Authorization") String header, @Query("keyword") String keyword);

    //获取进房日期
    @GET("enter")
    Observable<Response<JsonObject>> getEnterRoomDay(@Header("Authorization") String header);

    //获取房间切换房间列表
    @GET("room_change")
    Observable<Response<JsonObject>> getRoomChange(@Header("Authorization") String header);

    //获取指定房间的切换房间列表
    @GET("room_change")
    Observable<Response<JsonObject>> getRoomChange(@Header("Authorization") String header, @Query("room_id") int trackRoomId);

    //删除当前用户的留痕记录
    @HTTP(method = "DELETE", path = "room_mytracks")
    Observable<Response<ResponseBody>> deleteMyTrackHistory(@Header("Authorization") String header, @Query("room_id") String id);

    //删除当前用户的访问记录
    @HTTP(method = "DELETE", path = "my_visitors")
    Observable<Response<ResponseBody>> deleteMyVisitors(@Header("Authorization") String header, @Query("user_id") String userId);

    //删除当前用户所有留痕记录
    @HTTP(method = "DELETE", path = "room_mytracks")
    Observable<Response<ResponseBody>> deleteMyAllTrackHistory(@Header("Authorization") String header);

    //删除当前用户所有访客记录
    @HTTP(method = "DELETE", path = "my_visitors")
    Observable<Response<ResponseBody>> deleteMyAllVisitors(@Header("Authorization") String header);



    //----------------- 房间界面 ------------------

    //获取所有麦位信息
    @GET("rooms/{roomId}/microphones")
    Observable<Response<JsonObject>> getRoomMicList(@Header("Authorization") String header, @Path("roomId") String roomId);

    //锁麦
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Observable<Response<ResponseBody>> takeMicLock(@Header("Authorization") String header, @Path("roomId") String roomId, @Path("micId") String micId, @Field("lock") int lock);

    //禁/解麦
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Observable<Response<ResponseBody>> takeMicMute(@Header("Authorization") String header, @Path("roomId") String roomId, @Path("micId") String micId, @Field("mute") int mute);

    //获取历史房间所有聊天的集合
    @GET("room_chat_history")
    Observable<Response<JsonObject>> getRoomChatHistory(@Header("Authorization") String header, @Query("room_id") String room_id, @Query("offset") int offset, @Query("limit") int limit);



    //上麦
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Observable<Response<ResponseBody>> upMicInfo(@Header("Authorization") String header, @Path("roomId") String roomId, @Path("micId") String micId, @Field("acquire") String acquire);

    /**
     * This blocking twin of upMicInfo sends the same acquire field to the same path. The int
     * roomId and micId are written into the path as their decimal text, so 12 and 3 give
     * "rooms/12/microphones/3". The returned Call sends nothing until execute() or enqueue() is
     * called. A Call can run only once, so a retry needs clone(). On a non-2xx status, body() is
     * null and the server's reply is in errorBody(). Either body must be read or closed to free
     * the connection.
     */
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Call<ResponseBody> upMicInfoSync(@Header("Authorization") String header, @Path("roomId") int roomId, @Path("micId") int micId, @Field("acquire") String acquire);

    //下麦
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Call<ResponseBody> downMicInfoSync(@Header("Authorization") String header, @Path("roomId") int roomId, @Path("micId") int micId, @Field("release") String release);

    /**
     * This Observable sends its request only when subscribed, and each new subscription sends the
     * request again. Because the type is wrapped in Response, a 4xx or 5xx status reaches onNext
     * with isSuccessful() false rather than onError. Only network or conversion failures go to
     * onError, so callers must check the status themselves. The ResponseBody stays open until it
     * is read or closed. Unlike downMicInfoSync, the ids here are Strings and are placed into the
     * path as given.
     */
    @FormUrlEncoded
    @PUT("rooms/{roomId}/microphones/{micId}")
    Observable<Response<ResponseBody>> downMicInfo(@Header("Authorization") String header, @Path("roomId") String roomId, @Path("micId") String micId, @Field("release") String release);

    //更新房间设置
    @FormUrlEncoded
    @PUT("rooms/{roomId}")
    Observable<Response<JsonObject>> upRoomSetting(@Header("Authorization") String header, @Path("roomId") String room_id, @FieldMap Map<String, String> params);

    //房间公告更改
    @FormUrlEncoded
    @PUT("rooms/{roomId}")
    Observable<Response<ResponseBody>> upRoomNotice(@Header("Authorization") String header, @Path("roomId") String roomId, @Field("announcement_title") String announcement_title, @Field("announcement_content") String announcement_content);

    //开关公屏
    @FormUrlEncoded
    @PUT("rooms/{roomId}")
    Observable<Response<ResponseBody>> upRoomComment(@Header("Authorization") String header, @Path("roomId") String roomId, @Field("is_mute") int is_mute);

    //-------------------成员 留痕 黑名单--------------------

    //获取好友列表
    @GET("friend")
    Observable<Response<JsonObject>> getFriendList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);


    //获取房间敏感词接口
    @GET("sensitive_word")
    Observable<Response<JsonObject>> getSensitiveWord(@Header("Authorization") String header, @Query("text") String text);
    //公聊接口
    @FormUrlEncoded
    @POST("room_chat_history")
    Observable<Response<JsonObject>> roomChatHistory(@Header("Authorization") String header, @Field("msg_type") String msg_type, @Field("content") String content,
                                                     @Field("room_id") String room_id);


    //同步麦位缓存
    @FormUrlEncoded
    @POST("/api/v1/microphone_redis")
    Observable<Response<ResponseBody>> microphoneRedis(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //私聊接口
    @FormUrlEncoded
    @POST("addchatrecord")
    Observable<Response<ResponseBody>> postMessageText(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //用户举报功能
    @FormUrlEncoded
    @POST("report")
    Observable<Response<ResponseBody>> postReport(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //获取礼物墙list
    @GET("rankings")
    Observable<Response<JsonObject>> getGiftWallList(@Header("Authorization") String header, @Query("ranking_type") String ranking_type, @Query("range_type") String range_type, @Query("offset") int offset, @Query("limit") int limit);

    //获取礼物消息
    @GET("gift_msg")
    Observable<Response<JsonObject>> getHomeMsg(@Header("Authorization") String header);

    //发送礼物
    @FormUrlEncoded
    @POST("give_gifts")
    Observable<Response<JsonObject>> postSendGift(@Header("Authorization") String header,@FieldMap Map<String, String> params);


    //设置管理员
    @FormUrlEncoded
    @PUT("rooms/{roomId}/managers")
    Observable<Response<ResponseBody>> putRoomManage(@Header("Authorization") String header, @Path("roomId") String roomId, @Field("user_id") String user_id);

    //踢出管理员
    @HTTP(method = "DELETE", path = "rooms/{roomId}/managers", hasBody = true)
    Observable<Response<ResponseBody>> deleteRoomManage(@Header("Authorization") String header, @Path("roomId") String roomId, @Body Map<String, String> user_id);

    //获取管理员列表
    @GET("rooms/{roomId}/managers")
    Observable<Response<JsonObject>> getRoomManage(@Header("Authorization") String header, @Path("roomId") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    //加入房间黑名单
    @FormUrlEncoded
    @PUT("rooms/{roomId}/blacklist")
    Observable<Response<ResponseBody>> putRoomBlackList(@Header("Authorization") String header, @Path("roomId") String roomId, @Field("user_id") String user_id);

    //移出房间黑名单
    @HTTP(method = "DELETE", path = "rooms/{roomId}/blacklist", hasBody = true)
    Observable<Response<ResponseBody>> unPushRoomBlackList(@Header("Authorization") String header, @Path("roomId") String roomId, @Body Map<String, String> user_id);

    //获取房间黑名单
    @GET("rooms/{roomId}/blacklist")
    Observable<Response<JsonObject>> getRoomBlackList(@Header("Authorization") String header, @Path("roomId") String roomId, @Query("offset") int offset, @Query("limit") int limit);

    //获取背包列表
    @GET("backpack")
    Observable<Response<JsonObject>> getKnapasckList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //赠送背包全部礼物
    @FormUrlEncoded
    @POST("give_all_gifts")
    Observable<Response<JsonObject>> postendKnapsackAllGift(@Header("Authorization") String header,@FieldMap Map<String, String> params);

    //获取当前房间流水对象
    @GET("room_finance")
    Observable<Response<JsonObject>> getRoomFinance(@Header("Authorization") String header, @Query("user_id") String userId);

    //房间流水提现
    @FormUrlEncoded
    @POST("room_finance_withdraw")
    Observable<Response<JsonObject>> requestRoomFinanceWithdraw(@Header("Authorization") String header,@Field("cash") String cash, @Field("sign") String sign, @Field("transaction_id") String transactionId, @Field("nonce") String nonce);

    //房间流水兑换
    @FormUrlEncoded
    @POST("room_finance_exchange")
    Observable<Response<JsonObject>> requestRoomFinanceExchange(@Header("Authorization") String header,@Field("amount") String amount,@Field("exchange_type") String exchangeType,@Field("sign") String sign,
                                                                @Field("transaction_id") String transactionId,@Field("wallet_password") String walletPassword,@Field("nonce") String nonce);

    //获取兑换与提款流水
    @GET("room_finance_list")
    Observable<Response<JsonObject>> getRoomFinanceList(@Header("Authorization") String header, @Query("user_id") String userId);


    //主动检测红点消息
    @GET("broadcast_msg")
    Observable<Response<JsonObject>> getBroadcastMsg(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //获取当前的礼物列表
    @GET("gifts")
    Observable<Response<JsonObject>> getGiftList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //获取房间分享信息
    @GET("rooms/{roomId}/share")
    Observable<Response<JsonObject>> getRoomShare(@Header("Authorization") String header, @Path("roomId") String roomId);

    //----------------- 我界面 ------------------

    //获取当前用户信息
    @GET("users/{userId}")
    Observable<Response<JsonObject>> getUserInfo(@Header("Authorization") String header, @Path("userId") String user_id);

    //获取当前用户信息
    @GET("users/{userId}?need_online_room=1")
    Observable<Response<JsonObject>> getUserInfoRoom(@Header("Authorization") String header, @Path("userId") String user_id);


    //切换语音房
    @GET("users/{userId}")
    Observable<Response<JsonObject>> getUserInfoToRoom(@Header("Authorization") String header, @Path("userId") String user_id,@Query("current_room_id") int  current_room_id);


    //获取当前那用户收到礼物记录
    @GET("receive_gifts/{userID}")
    Observable<Response<JsonObject>> getUserReceiveGistList(@Header("Authorization") String header, @Path("userID") String userID, @Query("offset") int offset, @Query("limit") int limit);

    //更新用户信息
    @FormUrlEncoded
    @PUT("users/{userId}")
    Observable<Response<JsonObject>> updateUserInfo(@Header("Authorization") String header, @Path("userId") String user_id, @Field("name") String name, @Field("avatar") String avatar, @Field("gender") String gender, @Field("birthday") String birthday);

    //更新用户信息
    @FormUrlEncoded
    @PUT("users/{userId}")
    Observable<Response<JsonObject>> updateUserInfo(@Header("Authorization") String header, @Path("userId") String user_id, @FieldMap Map<String, String> params);

    //获取用户房间角色
    @GET("rooms/{roomId}/roles/{userId}")
    Observable<Response<JsonObject>> getUserRoleInfo(@Header("Authorization") String header, @Path("userId") String user_id, @Path("roomId") String roomId);

    //获取我的访客记录
    @GET("my_visitors")
    Observable<Response<JsonObject>> getMyVisitors(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //获取留痕记录
    @GET("room_mytracks")
    Observable<Response<JsonObject>> getMyTrackList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //填写问题反馈
    @FormUrlEncoded
    @POST("feedback")
    Observable<Response<ResponseBody>> submitFeedBack(@Header("Authorization") String header, @Field("content") String content, @Field("contact") String contact);

    //获取基本奖池集合
    @GET("prizes")
    Observable<Response<JsonObject>> getSmashAwardPoolList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit, @Query("hammer_type") String hammer_type);

    //获取砸蛋中奖记录
    @GET("get_lucky_logs")
    Observable<Response<JsonObject>> getWinRecordList(@Header("Authorization") String header, @Query("sort_type") String sort_type, @Query("offset") int offset, @Query("limit") int limit,@Query("hammer_type") String type);

    // 获取黑名单列表
    @GET("blacklist")
    Observable<Response<JsonObject>> getBlackList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //推送黑名单
    @FormUrlEncoded
    @POST("blacklist")
    Observable<Response<ResponseBody>> pushBlackList(@Header("Authorization") String header, @Field("user_id") String user_id);

    //移除黑名单
    @HTTP(method = "DELETE", path = "blacklist", hasBody = true)
    Observable<Response<ResponseBody>> unPushBlackList(@Header("Authorization") String header, @Body Map<String, String> user_id);

    //敲——普通
    @FormUrlEncoded
    @POST("get_lucky_common")
    Observable<Response<JsonObject>> postGetLuckyCommon(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //敲——幸运
    @FormUrlEncoded
    @POST("get_lucky")
    Observable<Response<JsonObject>> postGetLucky(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //敲——钻石
    @FormUrlEncoded
    @POST("get_lucky_diamond")
    Observable<Response<JsonObject>> postGetLuckyDiamond(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    //获取充值记录
    @GET("recharge_logs")
    Observable<Response<JsonObject>> getRechargeList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //机主充值流水
    @GET("recharge_logs")
    Observable<Response<JsonObject>> getModelRechargeList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit, @Query("date") String date);

    //获取提现记录
    @GET("withdraw_logs")
    Observable<Response<JsonObject>> getWithDrawList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //获取当前个人所有账号信息
    @GET("accounts")
    Observable<Response<JsonObject>> getUserAccounts(@Header("Authorization") String header);

    //机主搜索用户
    @GET("check_user")
    Observable<Response<JsonObject>> checkUser(@Header("Authorization") String header, @Query("to_account_id_or_phone") String to_account_id_or_phone);

    //机主给用户充值
    @FormUrlEncoded
    @POST("agentrecharge")
    Observable<Response<JsonObject>> agentrecharge(@Header("Authorization") String header, @Field("to_account_id") String to_account_id,@Field("credit") String credit);

    //机主给用户充值流水
    @GET("agentrecharge_logs")
    Observable<Response<JsonObject>> getAgentrechargeList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);



    //获取充值对应类型
    @GET("recharge_list")
    Observable<Response<JsonObject>> getRechargeList(@Header("Authorization") String header);

    //获取提现对应类型
    @GET("withdraw_list")
    Observable<Response<JsonObject>> postWithdrawList(@Header("Authorization") String header);

    //发起充值接口
    @FormUrlEncoded
    @POST("recharge")
    Observable<Response<JsonObject>> postRecharge(@Header("Authorization") String header, @Field("transaction_id") String transaction_id, @Field("sign") String sign
            , @Field("amount") String amount, @Field("recharge_channel") String recharge_channel, @Field("active_id") Integer active_id);

    //充值完成接口
    @FormUrlEncoded
    @POST("post_recharge")
    Observable<Response<JsonObject>> postRechargeOk(@Header("Authorization") String header, @Field("transaction_id") String transaction_id, @Field("sign") String sign, @Field("status") String status);

    //兑换接口
    @FormUrlEncoded
    @POST("exchange")
    Observable<Response<JsonObject>> postExchange(@Header("Authorization") String header, @Field("transaction_id") String transaction_id, @Field("sign") String sign
            , @Field("points") int points, @Field("nonce") String nonce, @Field("wallet_password") String wallet_password);

    //提现接口
    @FormUrlEncoded
    @POST("withdraw")
    Observable<Response<JsonObject>> postWithdraw(@Header("Authorization") String header, @Field("transaction_id") String transaction_id, @Field("sign") String sign
            , @Field("points") int points, @Field("withdraw_channel") String withdraw_channel, @Field("nonce") String nonce);

    //获取兑换记录
    @GET("exchange_logs")
    Observable<Response<JsonObject>> getExchangeList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //修改密码接口
    @FormUrlEncoded
    @POST("change_password")
    Observable<Response<ResponseBody>> postUpdatePwd(@Header("Authorization") String header, @Field("old_password") String old_password, @Field("new_password") String new_password);

    //登录接口
    @FormUrlEncoded
    @POST("login")
    Observable<Response<JsonObject>> postLogin(@FieldMap Map<String, String> params);

    //注册接口
    @FormUrlEncoded
    @POST("register")
    Observable<Response<ResponseBody>> postRegister(@FieldMap Map<String, String> params);

    //忘记密码接口
    @FormUrlEncoded
    @POST("forget_password")
    Observable<Response<ResponseBody>> postForgetPwd(@FieldMap Map<String, String> params);

    //刷新的token Token
    @FormUrlEncoded
    @POST("refresh_token")
    Observable<Response<JsonObject>> postRefreshToken(@FieldMap Map<String, String> params);

    /**
     * This sends the same refresh_token form POST as postRefreshToken, but returns an unexecuted
     * Call with the raw body instead of an Observable of a parsed JsonObject. The caller therefore
     * runs execute() or enqueue() and parses the bytes itself. The FieldMap rules apply here too:
     * a null key or value throws before anything is sent. When execute() is used, the request runs
     * on the calling thread. The Call can be executed once. On a non-2xx reply, body() is null and
     * errorBody() holds the content.
     */
    @FormUrlEncoded
    @POST("refresh_token")
    Call<ResponseBody> postRefreshTokens(@FieldMap Map<String, String> params);

    //一键登录接口
    @FormUrlEncoded
    @POST("one_click_login")
    Observable<Response<JsonObject>> postOneKeyLogin(@FieldMap Map<String, String> params);

    //获取交易ID
    @GET("transaction")
    Observable<Response<JsonObject>> getPaiId(@Header("Authorization") String header, @Query("transaction_type") String transaction_type, @Query("nonce") String nonce, @Query("sign") String sign);

    //离开房间
    @POST("rooms/{roomId}/leave")
    Observable<Response<ResponseBody>> postRoomLeave(@Header("Authorization") String header, @Path("roomId") String room_id);

    //进入房间
    @POST("rooms/{roomId}/enter")
    Observable<Response<JsonObject>> postRoomEnter(@Header("Authorization") String header, @Path("roomId") String roomId);


    //获取验证码
    @GET("verification")
    Observable<Response<JsonObject>> getCodeInfo(@Query("identity_type") String identity_type, @Query("identifier") String identifier, @Query("verification_type") String verification_type);

    //绑定手机号接口 输入验证码 与手机号
    @FormUrlEncoded
    @PUT("accounts")
    Observable<Response<JsonObject>> putAccount(@Header("Authorization") String header, @FieldMap Map<String, String> params);


    //购买商品的接口
    @FormUrlEncoded
    @POST("goods_buy")
    Observable<Response<JsonObject>> requestGoodsBuy(@Header("Authorization") String header,@Field("from_type") String from_type, @Field("goods_id") String goods_id, @Field("sign") String sign);

    //购买商品的接口
    @FormUrlEncoded
    @POST("goods_buy")
    Observable<Response<JsonObject>> requestGoodsBuy(@Header("Authorization") String header,@Field("from_type") String from_type, @Field("goods_id") String goods_id, @Field("id") String id, @Field("sign") String sign);


    //使用商品的接口
    @FormUrlEncoded
    @POST("goods_dress_up")
    Observable<Response<JsonObject>> requestGoodsDressUp(@Header("Authorization") String header,@Field("id") String id, @Field("action_type") String actionType, @Field("sign") String sign);

    //获取商品列表
    @GET("goods_list")
    Observable<Response<JsonObject>> getShopGoodsList(@Header("Authorization") String header,@Query("goods_type") String goods_type, @Query("offset") int offset, @Query("limit") int limit
    );

    //获取背景图列表
    @GET("room_background")
    Observable<Response<JsonObject>> getBackgroundBgList(@Header("Authorization") String header);

    //获取已拥有商品列表
    @GET("goods_accounts")
    Observable<Response<JsonObject>> getShopGoodsAccountList(@Header("Authorization") String header,@Query("show_type") String show_type);

    //购买锤子
    @FormUrlEncoded
    @POST("buy_hammer")
    Observable<Response<JsonObject>> postBuyHammer(@Header("Authorization") String header,@Field("transaction_id") String transaction_id, @Field("sign") String sign, @Field("count") int count, @Field("hammer_type") String hammerType);

    //全员禁麦开关
    @FormUrlEncoded
    @PUT("rooms/{roomId}/mute_all_micro")
    Observable<Response<ResponseBody>> allMute(@Header("Authorization") String header, @Path("roomId") String roomId, @Field("mute") int mute);

    /**
     *  用户检查版本更新
     */
    @GET("check_for_update")
    Observable<Response<JsonObject>> checkForUpdate(@Header("Authorization") String header,@Query("channel") String channel,
                                                    @Query("client_version") String client_version,
                                                    @Query("application_id") String application_id,
                                                    @Query("platform") String platform);

    /*-----------------------------文件上传------------------------------*/

    //获取文件上传地址
    @GET("uploads")
    Observable<Response<JsonObject>> getuserImgUpload(@Header("Authorization") String header, @Query("upload_type") String
            upload_type, @Query("file_type") String file_type);

    //批量获取文件上传地址
    @FormUrlEncoded
    @POST("uploads")
    Observable<Response<JsonObject>> getBatchImgUpload(@Header("Authorization") String header, @Field("upload_type") String
            upload_type, @Field("file_type") String file_type);


    //异步上传图片使用
    @Headers({"Content-Type:image/png"})
    @PUT
    Observable<Response<ResponseBody>> uploadUserImg(@Url String urlPath, @Body RequestBody fileBody);


    /*-----------------------------banner------------------------------*/

    //获取banner配置
    @GET("banners")
    Observable<Response<JsonObject>> getBanner(@Query("offset") int offset, @Query("limit") int limit);


    /*---------------------随机礼物-----------------------*/

    //获取礼物集合
    @GET("box_boxes")
    Observable<Response<JsonObject>> getRandomGiftList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);

    //赠送礼物
    @FormUrlEncoded
    @POST("box_send_gift")
    Observable<Response<JsonObject>> postSendRandomGift(@Header("Authorization") String header,@FieldMap Map<String, String> params);

    //获取赠送记录集合
    @GET("box_send_gift_log")
    Observable<Response<JsonObject>> getRandomRecordList(@Header("Authorization") String header, @Query("offset") int offset, @Query("limit") int limit);



    // 通过手机号设置支付密码
    @FormUrlEncoded
    @POST("set_forget_wallet_password")
    Observable<Response<JsonObject>> postSetPayPsd(@Header("Authorization") String header, @Field("phone_number") String phone_number, @Field("verification_code") String verification_code,@Field("wallet_password") String wallet_password, @Field("verification_type") String verification_type);

    //获取效验码
    @GET("verification")
    Observable<Response<JsonObject>> getPauCodeInfo(@Header("Authorization") String header, @Query("identity_type") String identity_type,
                                                    @Query("identifier") String identifier,@Query("verification_type") String verification_type);

    // 按房间id获取房间排行榜
    @GET("rankings")
    Observable<Response<JsonObject>> getRankList(@Header("Authorization") String header, @Query("ranking_type") String ranking_type, @Query("range_type") String range_type, @Query("offset") int offset, @Query("limit") int limit, @Query("room_id") int  room_id);


    // 获取全部房间排行榜
    @GET("rankings")
    Observable<Response<JSONObject>> getRankList(@Header("Authorization") String header, @Query("ranking_type") String ranking_type, @Query("range_type") String range_type, @Query("offset") int offset, @Query("limit") int limit);


    //下载
    @Streaming
    @GET
    Call<ResponseBody> download2(@Url String fileUrl);


    //房间详情
    @GET("rooms/{roomId}")
    Observable<Response<JsonObject>> getRoomDetailInfo(@Header("Authorization") String header, @Path("roomId") String roomId);

    //房间详情(密码房)
    @GET("rooms/{roomId}")
    Observable<Response<JsonObject>> getRoomDetailInfo(@Header("Authorization") String header, @Path("roomId") String roomId, @Query("password") String password);

    //声网token
    @GET("rooms/{roomId}/agora_token")
    Observable<Response<JsonObject>> getRoomAgoraToken(@Header("Authorization") String header, @Path("roomId") String roomId);

    //清除公屏
    @HTTP(method = "DELETE", path = "room_chat_history")
    Observable<Response<JsonObject>> clearChatMessage(@Header("Authorization") String header, @Query("room_id") String roomId);
}
