// Stand-in for the NetEase IM SDK chat room service, answered by the rooms ImServer keeps.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.List;
import java.util.Map;

public interface ChatRoomService {
    /**
     * Enters the room as the logged-in account. Fails with 1000 when not logged in, 404 when the room
     * does not exist, 13003 when the account is on its blacklist. The room's observers get a
     * ChatRoomMemberIn notification.
     */
    AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount);

    /**
     * Leaves the room; the others get a ChatRoomMemberExit notification.
     */
    void exitChatRoom(String roomId);

    /**
     * The code of the last failed enter of this room, 0 if none.
     */
    int getEnterErrorCode(String roomId);

    /**
     * Fails with 13006 while the room is muted (creator and managers excepted), 13002 when not in the room.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * Stored text and custom messages from startTime in the given direction, newest first for QUERY_OLD.
     */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                      QueryDirectionEnum direction, MsgTypeEnum[] typeEnums);

    InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId);

    /**
     * One page of online members of the kind asked, whose time (update time for ONLINE_NORMAL, enter
     * time for GUEST) is before the given time (0: from now), newest first.
     */
    InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit);

    InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts);

    /**
     * 队列中的全部元素，按加入顺序
     */
    InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId);

    /**
     * Kicks a member (creator and managers only: 403 otherwise; 404 when the member is not in the room).
     */
    InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension);
}
