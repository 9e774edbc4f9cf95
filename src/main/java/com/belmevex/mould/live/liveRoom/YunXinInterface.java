package com.belmevex.mould.live.liveRoom;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

/**
 * 网易消息监听   根据自己逻辑回调  ui不做处理
 */

public interface YunXinInterface {
    /**
     * 进入房间成功之后回调
     */
    void onYunxinEnterSuccess(EnterChatRoomResultData enterChatRoomResultData);


    /**
     * 进入房间失败回调
     */
    void onYunxinEnterFail(int code);

    /**
     * 登录房间失败
     */
    void onYunxinLoginFail(int code);

    /**
     * 接收消息
     * @param messages  消息集合
     */
    void onYunXinMessageListener(List<ChatRoomMessage> messages);
}
