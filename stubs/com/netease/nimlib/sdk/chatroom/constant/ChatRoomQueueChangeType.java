// Stand-in for the NetEase IM SDK chat room queue change kinds.
package com.netease.nimlib.sdk.chatroom.constant;

public enum ChatRoomQueueChangeType {
    /** 新增或更新一个元素 */
    OFFER,
    /** 取出（移除）一个元素 */
    POLL,
    /** 清空队列 */
    DROP,
    /** 成员离开，清除其元素 */
    PARTCLEAR
}
