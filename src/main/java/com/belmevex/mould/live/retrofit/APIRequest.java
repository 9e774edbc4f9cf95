/*
 * Builds one shared OkHttp client and Retrofit builder, and lazily hands out RequestInterface and
 * ModelRequestInterface proxies made from them. Every call passes through an interceptor that adds
 * a "qua" header. When TokenUtils reports an expired token on a URL that is not exempt, the
 * interceptor broadcasts LOGINT_OUT. On a 401 it refreshes the tokens synchronously and retries
 * once with the new Bearer token. The refresh uses requestInterface, so it happens only after
 * getRequestInterface has been called at least once.
 */
package com.belmevex.mould.live.retrofit;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.MyApplication;
import com.belmevex.mould.live.common.UMENG_COMMON;
import com.belmevex.mould.live.utils.EmptyUtils;
import com.belmevex.mould.live.utils.HttpLog;
import com.belmevex.mould.live.utils.LogUtils;
import com.belmevex.mould.live.utils.PreferencesUtils;
import com.belmevex.mould.live.utils.SystemUtils;
import com.belmevex.mould.live.utils.TokenUtils;
import com.belmevex.mould.live.utils.system.MetaUtils;
import com.belmevex.mould.live.utils.otherUtils.MyToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIRequest {

    private static RequestInterface requestInterface;
    private static ModelRequestInterface modelRequestInterface;



    private static String TEST_BASEURL = "https://dev-server.example/api/v1/";//测试地址
    private static String FORMAL_BASEURL = "https://main-server.example/api/v1/";//正式地址



    private static int CONNECTTIMEOUT = 10000;//网络连接超时时间 单位：毫秒
    private static int READTIMEOUT = 10000;//网络READ超时时间 单位：毫秒

    private static int tokenLoseNum = 0;

    /**
     * The dev environment reads its address from the manifest meta-data DEV_BASEURL (TEST_BASEURL
     * when unset); kTest returns TEST_BASEURL and every other environment returns FORMAL_BASEURL.
     */
    private static String getBASEURL(){
        switch (UMENG_COMMON.getEnvironment()) {
            case kDev:
                return MetaUtils.getMetaString("DEV_BASEURL", TEST_BASEURL);
            case kTest:
                return TEST_BASEURL;
            default:
                return FORMAL_BASEURL;
        }
    }
    /**
     * Application-level interceptor for every call through both proxies; it adds the qua header
     * first, so the network logging interceptor also logs it.
     */
    private static  Interceptor interceptor=new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("qua", SystemUtils.getSystemJsonStr());
            Request newRequest = builder.build();
            String url =request.url().toString();
            int tokenIsOut = TokenUtils.isTokenOut();
            if (tokenIsOut==2){//判断token是否过期
                // The exemption is a substring test on the whole URL, so any path or query
                // containing login, forget_password or register skips the logout broadcast.
                if (!url.contains("login") && !url.contains("forget_password") && !url.contains("register")){//登录和修改密码  注册 快速登录不需要用token
                    Intent intent=new Intent();
                    intent.setAction("LOGINT_OUT");
                    MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                    // The broadcast cancels nothing: the request is still sent with its current
                    // headers, and its response is returned without the 401 handling below.
                    return  chain.proceed(newRequest);
                }
            }
            Response response = chain.proceed(newRequest);
            // The refresh endpoint is excluded so that its own 401 cannot start another refresh.
            // The first response is closed before a second proceed on the same chain, which OkHttp
            // requires.
            if (response.code()==401 && !url.contains("refresh_token")){
                //刷新Token逻辑
                response.close();
                // Locks the single shared interceptor object, so concurrent 401s refresh one after
                // another, and each waiting call still runs its own refresh once it holds the
                // lock.
                synchronized (this) {
                    getAccessForRefresh(url);
                    // Retries once from the original request, replacing Authorization with the
                    // Bearer token just saved; the retry's response is returned as it is, even if
                    // it is another 401.
                    return chain.proceed(
                            request.newBuilder()
                                    .removeHeader("Authorization")
                                    .addHeader("qua", SystemUtils.getSystemJsonStr())

                                    .addHeader("Authorization", "Bearer " + PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN"))
                                    .build());
                }
            }
            return  response;

        }
    };

    private static  OkHttpClient.Builder httpClient=new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLog())
                    .setLevel(HttpLoggingInterceptor.Level.BODY))
            .connectTimeout(CONNECTTIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(READTIMEOUT, TimeUnit.MILLISECONDS);
    /**
     * The base URL is read once when the class initialises, and both proxies come from this one
     * builder and client, so a later environment change has no effect while the process lives.
     */
    private static Retrofit.Builder builder=new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient.build())
            .baseUrl(getBASEURL());



    /**
     * Creates the proxy on first use under a class lock and returns the same instance afterwards.
     */
    public static RequestInterface getRequestInterface(){

        if (requestInterface==null) {
            synchronized (RequestInterface.class){
                if (requestInterface==null){
                    Retrofit retrofit=builder.build();
                    requestInterface=retrofit.create(RequestInterface.class);
                    return requestInterface;
                }
            }
        }
        return requestInterface;
    }

    //获取返回Observable类型的接口调用
    public static ModelRequestInterface getModelRequestInterface(){

        if (modelRequestInterface==null) {
            synchronized (ModelRequestInterface.class){
                if (modelRequestInterface==null){
                    Retrofit retrofit=builder.build();
                    modelRequestInterface=retrofit.create(ModelRequestInterface.class);
                    return modelRequestInterface;
                }
            }
        }
        return modelRequestInterface;
    }



    /**
     * Runs the refresh call synchronously on the interceptor's thread, and returns at once if
     * getRequestInterface was never called. An error body broadcasts LOGINT_OUT. A non-empty body
     * stores the new access and refresh tokens, expires_in and the current time, while an empty
     * body only shows a toast. An IOException is printed and leaves the stored tokens unchanged.
     */
    private static void getAccessForRefresh(String orderUrl )  {
        if (EmptyUtils.isEmpty(requestInterface)){
            return;
        }else {
            LogUtils.Loge("获取新的TOKEN   "+orderUrl);
        }
        Call<ResponseBody> call = null;
        Map<String, String> map = new HashMap<>();
        map.put("refresh_token", PreferencesUtils.getInstance().getPreferenceStr("REFRESH_TOKEN"));
        call = requestInterface.postRefreshTokens(map);
        try {
            retrofit2.Response<ResponseBody> response = call.execute();
            if (response.errorBody() != null) {
                Intent intent=new Intent();
                intent.setAction("LOGINT_OUT");
                MyApplication.getInstance().getApplicationContext().sendBroadcast(intent);
            }else {
                String string = response.body().string();
                if (EmptyUtils.isNotEmpty(string)){
                    JsonObject jsonObject = new Gson().fromJson(string, JsonObject.class);
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    PreferencesUtils.getInstance().savePreferencesStr("ACCESS_TOKEN",data.get("access_token").getAsString());
                    PreferencesUtils.getInstance().savePreferencesStr("REFRESH_TOKEN",data.get("refresh_token").getAsString());
                    PreferencesUtils.getInstance().savePreferencesInt("EXPIRES_IN",data.get("expires_in").getAsInt());
                    PreferencesUtils.getInstance().savePreferencesLong("ACCESS_TOKEN_OUTTIME", System.currentTimeMillis());
                }else {
                    MyToastUtil.showMyToast(MyApplication.getInstance().getApplicationContext(),"网络连接错误,请重试");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();


        }

    }


}
