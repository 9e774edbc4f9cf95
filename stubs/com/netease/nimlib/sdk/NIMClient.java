// Stand-in for the NetEase IM SDK entry point (not served in a usable version): init() starts the
// in-process client of standin.im (auto-login with the saved LoginInfo), getService() hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import standin.im.ImClient;

public class NIMClient {

    private NIMClient() {
    }

    /**
     * Keeps the context and options; a non-null LoginInfo logs in at once, as the SDK's auto-login does.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        ImClient.init(context, info, options);
    }

    /**
     * The in-process implementation of a service interface (AuthService, MsgService, ChatRoomService, ...).
     */
    public static <T> T getService(Class<T> clazz) {
        return ImClient.service(clazz);
    }

    /**
     * 当前登录状态
     */
    public static StatusCode getStatus() {
        return ImClient.status();
    }
}
