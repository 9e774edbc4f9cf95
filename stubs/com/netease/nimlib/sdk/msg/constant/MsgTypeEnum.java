// Stand-in for the NetEase IM SDK message types the app tells apart.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    notification,
    custom
}
