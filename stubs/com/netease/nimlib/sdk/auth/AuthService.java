// Stand-in for the NetEase IM SDK login service; standin.im checks the account and token against ImServer.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    /**
     * Logs the client in. Fails with 302 for an unknown account or a wrong token; on success the online
     * status observers see LOGINING then LOGINED. (A failed auto-login of NIMClient.init gives PWD_ERROR.)
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * 注销：离开所有聊天室，状态变为 UNLOGIN
     */
    void logout();
}
