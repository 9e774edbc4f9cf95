// Stand-in for the NetEase IM SDK user profile as the user service returns it.
package com.netease.nimlib.sdk.uinfo.model;

public interface NimUserInfo extends UserInfo {
}
