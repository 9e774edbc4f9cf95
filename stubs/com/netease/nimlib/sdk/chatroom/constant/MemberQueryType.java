// Stand-in for the NetEase IM SDK chat room member queries.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    /** 在线的固定成员（创建者、管理员、普通成员），按更新时间倒序 */
    ONLINE_NORMAL,
    /** 在线游客，按进入时间倒序 */
    GUEST
}
