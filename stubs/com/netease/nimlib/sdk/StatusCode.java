// Stand-in for the NetEase IM SDK login status: the states the in-process client goes through.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    NET_BROKEN,
    CONNECTING,
    LOGINING,
    LOGINED,
    /** 帐号在其他端登录，被踢下线 */
    KICKOUT,
    /** 帐号或密码错误 */
    PWD_ERROR;

    /**
     * True for the states after which the client does not log in again by itself (kicked, wrong token).
     */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
