// Stand-in for the NIM UI kit chat room screen customization: the extra input actions.
package com.netease.nim.uikit.api.model.chatroom;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatRoomSessionCustomization implements Serializable {
    /** 输入区的更多操作，按顺序显示为按钮 */
    public ArrayList<BaseAction> actions;
}
