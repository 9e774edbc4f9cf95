// Stand-in for the NetEase IM SDK history direction.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** 查询比锚点时间更早的消息 */
    QUERY_OLD,
    /** 查询比锚点时间更新的消息 */
    QUERY_NEW
}
