package com.belmevex.mould.live.uikit.session;

import com.belmevex.mould.live.activity.home.message.chat.ChatRoomSessionHelper;

/**
 * 会话窗口的定制初始化（MyApplication 在 NimUIKit.init 之后调用）。
 * The kit's chat room screens are the only customisable sessions, so this installs the chat room
 * customisation. Runs once; later calls do nothing.
 */
public class SessionHelper {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ChatRoomSessionHelper.init();
    }
}
