// Stand-in for the NetEase IM SDK chat room notification types.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    /** 成员进入聊天室 */
    ChatRoomMemberIn,
    /** 成员离开聊天室 */
    ChatRoomMemberExit,
    /** 成员被踢出 */
    ChatRoomMemberKicked,
    /** 设为管理员 */
    ChatRoomManagerAdd,
    /** 取消管理员 */
    ChatRoomManagerRemove,
    /** 聊天室信息更新 */
    ChatRoomInfoUpdated,
    /** 全体禁言 */
    ChatRoomRoomMuted,
    /** 解除全体禁言 */
    ChatRoomRoomDeMuted,
    /** 队列变更（单个元素） */
    ChatRoomQueueChange,
    /** 队列批量变更（如成员离开时清除其元素） */
    ChatRoomQueueBatchChange
}
