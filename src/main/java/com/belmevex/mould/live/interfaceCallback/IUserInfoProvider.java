/*
 * Looks up UserInfo subtypes by account, for one account or a list, either returned directly or
 * delivered later through SimpleCallback's onResult.
 */
package com.belmevex.mould.live.interfaceCallback;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * 聊天消息提供者
 */

public interface IUserInfoProvider<T extends UserInfo> {
    T getUserInfo(String account);

    List<T> getUserInfo(List<String> accounts);

    void getUserInfoAsync(final String account, final SimpleCallback<T> callback);

    void getUserInfoAsync(final List<String> accounts, final SimpleCallback<List<T>> callback);
}
