/*
 * Declares Retrofit endpoints relative to the base URL chosen in APIRequest, each returning an
 * RxJava Observable of the raw Response wrapping a Gson JsonObject. Every method takes the
 * Authorization header as its first argument, and the interceptor replaces that header when it
 * retries after a 401. Because the Response is wrapped, non-2xx statuses arrive through onNext,
 * and callers must check the code and parse the body themselves. Failures such as network errors
 * reach onError, where an ErrorObserver shows its toast.
 */
package com.belmevex.mould.live.retrofit;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The proxy comes from APIRequest.getModelRequestInterface, and its Observables come from
 * RxJava2CallAdapterFactory.create(). They run the request on whichever thread subscribes, so
 * callers pick a background scheduler. Paged GET lists take offset and limit as query parameters.
 * The FormUrlEncoded POSTs send either named fields or a FieldMap; map values are converted with
 * toString, and Retrofit rejects a map holding a null key or value.
 */
public interface ModelRequestInterface {


    /**
     * Requests upload information for the given upload_type and file_type; Retrofit leaves out a
     * query parameter whose value is null.
     */
    @GET("uploads")
    Observable<Response<JsonObject>> getImageUploads (@Header("Authorization")String token , @Query("upload_type")String upload_type, @Query("file_type")String file_type);

    //获取Tarot3塔罗牌列表
    @GET("tarot_list")
    Observable<Response<JsonObject>> getTarotList(@Header("Authorization")String token);


    //购买占卜tarot_buy
    @FormUrlEncoded
    @POST("tarot_buy")
    Observable<Response<JsonObject>> requestTarotBuy(@Header("Authorization")String token, @Field("selected_numbers") String selected_numbers, @Field("medal_id") int medal_id, @Field("sign")String sign);

    //获取占卜后免费次数
    @GET("tarot_lucky_log")
    Observable<Response<JsonObject>> getTarotLuckyLog(@Header("Authorization")String token , @Query("offset")int offset, @Query("limit")int limit );

    //购买占卜后次数包
    @GET("tarot_buy_log")
    Observable<Response<JsonObject>> getTarotBuyLogList(@Header("Authorization")String token , @Query("offset")int offset, @Query("limit")int limit );

    //礼物使用记录
    @GET("gift_log")
    Observable<Response<JsonObject>> getGiftLog(@Header("Authorization")String token , @Query("offset")int offset, @Query("limit")int limit , @Query("date")String date ,@Query("type")String type );

    //动态首页列表
    @FormUrlEncoded
    @POST("userhomepostlist")
    Observable<Response<JsonObject>>getUserHomeList(@Header("Authorization")String token ,@FieldMap Map<String ,Object> params);

    //动态关注列表
    @FormUrlEncoded
    @POST("userfollowpostlist")
    Observable<Response<JsonObject>>getUserFollowList(@Header("Authorization")String token ,@FieldMap Map<String ,Object> params);
    //动态最新列表
    @FormUrlEncoded
    @POST("usernewestpostlist")
    Observable<Response<JsonObject>>getUserNewsList(@Header("Authorization")String token ,@FieldMap Map<String ,Object> params);

    /**
     * 点赞接口
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("useraddgive")
    Observable<Response<JsonObject>>requestUserAddGive(@Header("Authorization")String token , @FieldMap Map<String,Object> params);


    /**
     * 点赞记录接口
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("usergivelist")
    Observable<Response<JsonObject>>requestUseGiveList(@Header("Authorization")String token ,@FieldMap Map<String, Object> params);

    /**
     * 评论接口
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("useraddcomment")
    Observable<Response<JsonObject>>requestUseAddComment(@Header("Authorization") String token , @FieldMap Map<String, Object> params);


    /**
     * 回复评论
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("userreplycomment")
    Observable<Response<JsonObject>>requestUseReplyComment(@Header("Authorization") String token , @FieldMap Map<String, Object> params);

    /**
     * 举报接口
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("userreport")
    Observable<Response<JsonObject>>requestUserReport(@Header("Authorization") String token ,@FieldMap Map<String, String> params);


    /**
     * 用户发送贴子
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("useraddpost")
    Observable<Response<JsonObject>>requestUserAddPost(@Header("Authorization") String token ,@FieldMap Map<String, String> params);
    /**
     * 用户评论列表
     * @param token
     * @param params
     */
    @FormUrlEncoded
    @POST("usercommentlist")
    Observable<Response<JsonObject>>getUseCommentList(@Header("Authorization") String token ,@FieldMap Map<String ,Object>params);


    /**
     * 消息查询点赞的接口
     * @param token
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("interactiongivelist")
    Observable<Response<JsonObject>>getInteractionGiveList(@Header("Authorization")String token ,@FieldMap Map<String, Object> params);
    /**
     * 消息查询评论的接口
     * @param token
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("interactioncommentslist")
    Observable<Response<JsonObject>>getInteractionCommentsList(@Header("Authorization")String token ,@FieldMap Map<String, Object> params);
}
