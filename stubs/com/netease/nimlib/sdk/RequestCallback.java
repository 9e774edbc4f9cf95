// Stand-in for the NetEase IM SDK request callback.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    /**
     * @param code 错误码，如 404 聊天室不存在、13003 在黑名单中、13006 全体禁言
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
