// Stand-in for the NetEase IM SDK chat room member types.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberType {
    /** 游客：进入后才是成员，离开即不再是 */
    GUEST(-1),
    /** 普通固定成员 */
    NORMAL(0),
    /** 创建者 */
    CREATOR(1),
    /** 管理员 */
    ADMIN(2);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
