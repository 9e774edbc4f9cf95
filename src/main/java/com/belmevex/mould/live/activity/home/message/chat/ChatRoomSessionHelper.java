/*
 * Installs a shared chat room session customization with an empty action list into the UI kit.
 * init runs the view-holder registration step first, which does nothing, then sets the
 * customization.
 */
package com.belmevex.mould.live.activity.home.message.chat;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.chatroom.ChatRoomSessionCustomization;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.ArrayList;

public class ChatRoomSessionHelper {

    public static void init() {
        registerViewHolders();
        NimUIKit.setCommonChatRoomSessionCustomization(getChatRoomSessionCustomization());
    }

    private static ChatRoomSessionCustomization getChatRoomSessionCustomization() {
        ArrayList<BaseAction> actions = new ArrayList<>();
        ChatRoomSessionCustomization chatRoomSessionCustomization = new ChatRoomSessionCustomization();
        // The empty list means no extra input actions are added.
        chatRoomSessionCustomization.actions = actions;

        return chatRoomSessionCustomization;
    }

    private static void registerViewHolders() {
    }

}
