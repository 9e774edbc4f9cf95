// Stand-in for the NIM UI kit entry point (never published): keeps the kit's settings, answers user info from the
// IM stand-in and opens the kit's one-to-one chat screen.
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import standin.im.ImClient;

public final class NimUIKit {
    private static Context context;
    private static UIKitOptions options;
    private static LocationProvider locationProvider;
    private static ChatRoomSessionCustomization commonChatRoomSessionCustomization;
    private static final Map<String, EnterChatRoomResultData> enteredChatRooms = new HashMap<>();

    /** 默认的用户资料提供者：IM 服务里的用户资料 */
    private static final IUserInfoProvider<UserInfo> USER_INFO_PROVIDER =
            account -> account == null ? null : NIMClient.getService(UserService.class).getUserInfo(account);

    private NimUIKit() {
    }

    public static void init(Context appContext, UIKitOptions uiKitOptions) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        options = uiKitOptions != null ? uiKitOptions : new UIKitOptions();
        enteredChatRooms.clear();
    }

    public static Context getContext() {
        return context;
    }

    public static UIKitOptions getOptions() {
        return options;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static LocationProvider getLocationProvider() {
        return locationProvider;
    }

    public static void setCommonChatRoomSessionCustomization(ChatRoomSessionCustomization customization) {
        commonChatRoomSessionCustomization = customization;
    }

    public static ChatRoomSessionCustomization getCommonChatRoomSessionCustomization() {
        return commonChatRoomSessionCustomization;
    }

    public static IUserInfoProvider<UserInfo> getUserInfoProvider() {
        return USER_INFO_PROVIDER;
    }

    /** 当前登录帐号 */
    public static String getAccount() {
        return ImClient.account();
    }

    /**
     * Tells the kit a room was entered, so its chat room screens can show it.
     *
     * @param independent entered without the IM login (not used by this stand-in)
     */
    public static void enterChatRoomSuccess(EnterChatRoomResultData data, boolean independent) {
        if (data != null) {
            enteredChatRooms.put(data.getRoomId(), data);
        }
    }

    /** The enter result of a room the kit was told about, or null. */
    public static EnterChatRoomResultData getEnteredChatRoom(String roomId) {
        return enteredChatRooms.get(roomId);
    }

    /**
     * Opens the kit's one-to-one chat screen with the account.
     */
    public static void startP2PSession(Context from, String account) {
        Intent intent = new Intent(from, P2PMessageActivity.class);
        intent.putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
