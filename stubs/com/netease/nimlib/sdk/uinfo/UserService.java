// Stand-in for the NetEase IM SDK user info service, answered from the accounts ImServer knows.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserService {
    /**
     * The known ones of the given accounts; unknown accounts are left out of the list.
     */
    InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts);

    /**
     * 本地缓存的用户资料，没有则为 null
     */
    NimUserInfo getUserInfo(String account);
}
