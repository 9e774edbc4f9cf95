// Stand-in for the NetEase IM SDK chat room service (part of the IM stand-in): the logged-in account enters, talks
// in and reads the rooms ImServer keeps.
package standin.im;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.util.Entry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serves the logged-in ImClient account's chat room calls against ImServer's rooms; each call
 * takes ImServer.LOCK and answers through an ImFuture that either succeeds or fails with one of
 * the codes below. Entering records a failure code per room for getEnterErrorCode and reports
 * CONNECTING, LOGINING and LOGINED through ImClient.roomStatus. It announces the member only when
 * ImServer.join reports a fresh entry, and aborting the future exits the room. Sending stores the
 * message in the room history, fills in sender, time and status on the caller's message, and
 * delivers it to the other members. History is turned into messages on the main thread.
 */
class ChatRoomServiceImpl implements ChatRoomService, ChatRoomServiceObserver {
    /** 未登录 */
    static final int CODE_NOT_LOGGED_IN = 1000;
    /** 没有权限 */
    static final int CODE_NO_PERMISSION = 403;
    /** 聊天室或成员不存在 */
    static final int CODE_NOT_FOUND = 404;
    /** 参数错误 */
    static final int CODE_BAD_ARGUMENT = 414;
    /** 不在聊天室中 */
    static final int CODE_NOT_IN_ROOM = 13002;
    /** 在黑名单中 */
    static final int CODE_BLACKLISTED = 13003;
    /** 全体禁言 */
    static final int CODE_ROOM_MUTED = 13006;

    /**
     * retryCount is ignored here, so the room is entered at once or the call fails, whereas the
     * NetEase SDK retries entering up to retryCount times.
     */
    @Override
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        final ImFuture<EnterChatRoomResultData> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            final String roomId = data == null ? null : data.getRoomId();
            String self = ImClient.account;
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            int code = 0;
            if (self == null) {
                code = CODE_NOT_LOGGED_IN;
            } else if (room == null) {
                code = CODE_NOT_FOUND;
            } else if (room.blacklist.contains(self)) {
                code = CODE_BLACKLISTED;
            }
            if (code != 0) {
                ImClient.enterErrors.put(String.valueOf(roomId), code);
                future.fail(code);
                return future;
            }
            ImClient.enterErrors.remove(roomId);
            ImClient.roomStatus(roomId, StatusCode.CONNECTING);
            ImClient.roomStatus(roomId, StatusCode.LOGINING);
            // 先回调进入成功，再发进入通知
            boolean fresh = ImServer.join(room, self, data.getExtension());
            ImClient.roomStatus(roomId, StatusCode.LOGINED);
            future.success(new EnterChatRoomResultData(roomId, ImServer.info(room), ImServer.member(room, room.members.get(self))));
            if (fresh) {
                ImServer.announceEnter(room, self, null);
            }
            future.setOnAbort(() -> exitChatRoom(roomId));
        }
        return future;
    }

    @Override
    public void exitChatRoom(String roomId) {
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room != null && ImClient.account != null) {
                ImServer.exit(room, ImClient.account);
            }
        }
    }

    @Override
    public int getEnterErrorCode(String roomId) {
        synchronized (ImServer.LOCK) {
            Integer code = ImClient.enterErrors.get(roomId);
            return code == null ? 0 : code;
        }
    }

    @Override
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ImFuture<Void> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            if (!(message instanceof ImChatRoomMessage)) {
                future.fail(CODE_BAD_ARGUMENT);
                return future;
            }
            ImChatRoomMessage outgoing = (ImChatRoomMessage) message;
            String self = ImClient.account;
            ImServer.Room room = ImServer.rooms.get(outgoing.sessionId);
            int code = 0;
            if (self == null) {
                code = CODE_NOT_LOGGED_IN;
            } else if (room == null) {
                code = CODE_NOT_FOUND;
            } else if (!ImServer.isOnline(room, self)) {
                code = CODE_NOT_IN_ROOM;
            } else if (room.mute && ImServer.memberType(room, self) == MemberType.GUEST) {
                code = CODE_ROOM_MUTED;
            }
            if (code != 0) {
                outgoing.status = MsgStatusEnum.fail;
                future.fail(code);
                return future;
            }
            ImServer.Stored stored = ImServer.roomMessage(room, self, outgoing.msgType,
                    outgoing.msgType == MsgTypeEnum.text ? outgoing.content : null,
                    outgoing.msgType == MsgTypeEnum.custom ? outgoing.attachText() : null,
                    outgoing.remoteExtension);
            stored.uuid = outgoing.uuid;
            room.history.add(stored);
            outgoing.fromAccount = self;
            outgoing.fromNick = stored.fromNick;
            outgoing.time = stored.time;
            outgoing.status = MsgStatusEnum.success;
            outgoing.extension = new ChatRoomMessageExtension(stored.fromNick, stored.fromAvatar, ImServer.copy(stored.senderExt));
            ImServer.deliverToRoom(room, stored, self);
            future.success(null);
        }
        return future;
    }

    @Override
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long startTime, int limit,
                                                                             QueryDirectionEnum direction, MsgTypeEnum[] typeEnums) {
        final ImFuture<List<ChatRoomMessage>> future = new ImFuture<>();
        final List<ImServer.Stored> picked;
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room == null) {
                future.fail(CODE_NOT_FOUND);
                return future;
            }
            picked = ImServer.roomHistory(room, startTime, limit, direction, typeEnums);
        }
        // custom attachments are read by the app's parser, on the main thread
        ImClient.post(() -> {
            List<ChatRoomMessage> result = new ArrayList<>();
            for (ImServer.Stored stored : picked) {
                result.add(ImChatRoomMessage.received(stored));
            }
            future.success(result);
        });
        return future;
    }

    @Override
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        ImFuture<ChatRoomInfo> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room == null) {
                future.fail(CODE_NOT_FOUND);
            } else {
                future.success(ImServer.info(room));
            }
        }
        return future;
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        ImFuture<List<ChatRoomMember>> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room == null) {
                future.fail(CODE_NOT_FOUND);
            } else {
                future.success(ImServer.members(room, memberQueryType, time, limit));
            }
        }
        return future;
    }

    @Override
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        ImFuture<List<ChatRoomMember>> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room == null) {
                future.fail(CODE_NOT_FOUND);
            } else {
                future.success(ImServer.membersByIds(room, accounts));
            }
        }
        return future;
    }

    @Override
    public InvocationFuture<List<Entry<String, String>>> fetchQueue(String roomId) {
        ImFuture<List<Entry<String, String>>> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (room == null) {
                future.fail(CODE_NOT_FOUND);
            } else {
                List<Entry<String, String>> result = new ArrayList<>();
                for (Map.Entry<String, String> entry : room.queue.entrySet()) {
                    result.add(new Entry<>(entry.getKey(), entry.getValue()));
                }
                future.success(result);
            }
        }
        return future;
    }

    @Override
    public InvocationFuture<Void> kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        ImFuture<Void> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            String target = ImServer.key(account);
            ImServer.Room room = roomId == null ? null : ImServer.rooms.get(roomId);
            if (self == null) {
                future.fail(CODE_NOT_LOGGED_IN);
                return future;
            }
            if (room == null || target == null || !ImServer.isOnline(room, target)) {
                future.fail(CODE_NOT_FOUND);
                return future;
            }
            MemberType operator = ImServer.memberType(room, self);
            MemberType kicked = ImServer.memberType(room, target);
            boolean allowed = operator == MemberType.CREATOR && kicked != MemberType.CREATOR
                    || operator == MemberType.ADMIN && kicked == MemberType.GUEST;
            if (!allowed) {
                future.fail(CODE_NO_PERMISSION);
                return future;
            }
            ImServer.kick(room, self, target, notifyExtension, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICKED_BY_MANAGER);
            future.success(null);
        }
        return future;
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        ImClient.observe(ImClient.roomMessageObservers, observer, register);
    }

    @Override
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        ImClient.observe(ImClient.roomStatusObservers, observer, register);
    }

    @Override
    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        ImClient.observe(ImClient.kickOutObservers, observer, register);
    }
}
