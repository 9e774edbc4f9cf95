// Stand-in for the NIM UI kit user info provider: the profile the kit shows for an account.
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider<T extends UserInfo> {
    /**
     * @return the profile, or null when the account is not known locally
     */
    T getUserInfo(String account);
}
