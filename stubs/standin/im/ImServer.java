// Stand-in for the NetEase IM cloud (part of the IM stand-in): the server side, in this process. It keeps the
// accounts, one-to-one messages with recent contacts and unread counts, chat rooms with their members, queue (mic
// seats) and history, and sends what happens to the client of this process (ImClient). The backend stand-in calls
// the public methods below to post what the real backend posts through IM, or to act as another account.
package standin.im;

import android.util.Log;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.ChatRoomQueueChangeType;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomPartClearAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomQueueChangeAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ImServer {
    private static final String TAG = "ImServer";

    static final Object LOCK = new Object();

    static final Map<String, Account> accounts = new HashMap<>();
    static final Map<String, Room> rooms = new HashMap<>();
    /** 单聊消息，按会话（两个帐号）存放 */
    static final Map<String, List<Stored>> conversations = new HashMap<>();
    /** 每个帐号的最近会话：owner -> contact -> Recent */
    static final Map<String, Map<String, Recent>> recents = new HashMap<>();
    /** 帐号不在线时收到的单聊消息，登录后一次送达 */
    static final Map<String, List<Stored>> offline = new HashMap<>();
    private static long lastTime;
    private static long broadcastId;

    static final class Account {
        String account;
        String token;
        String name;
        String avatar;
    }

    static final class Member {
        String account;
        Map<String, Object> extension;
        long enterTime;
        long updateTime;
        boolean online;
    }

    static final class Room {
        String id;
        String creator;
        String name;
        String announcement = "";
        boolean mute;
        Map<String, Object> extension = new HashMap<>();
        /** 队列（麦位）：key -> value，按加入顺序 */
        final LinkedHashMap<String, String> queue = new LinkedHashMap<>();
        /** 随成员离开而清除的队列元素：key -> 帐号 */
        final Map<String, String> queueHolders = new HashMap<>();
        /** Everyone who ever entered, online or not. */
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> managers = new HashSet<>();
        final Set<String> blacklist = new HashSet<>();
        /** Text and custom messages, oldest first. */
        final List<Stored> history = new ArrayList<>();
    }

    /** One message as the server keeps it. */
    static final class Stored {
        String uuid;
        SessionTypeEnum sessionType;
        /** room id, or the receiver of a P2P message */
        String sessionId;
        String from;
        String fromNick;
        String fromAvatar;
        MsgTypeEnum type;
        String text;
        String attachJson;
        ChatRoomNotificationAttachment notification;
        Map<String, Object> remoteExt;
        Map<String, Object> senderExt;
        long time;
    }

    /** One conversation in an account's recent contacts. */
    static final class Recent {
        String owner;
        String contactId;
        Stored last;
        int unread;
    }

    private ImServer() {
    }

    // ================= accounts =================

    /**
     * An account that may log in with this token; registering again updates token, name and avatar.
     */
    public static void registerAccount(String account, String token, String name, String avatar) {
        synchronized (LOCK) {
            String key = key(account);
            Account acc = accounts.get(key);
            if (acc == null) {
                acc = new Account();
                acc.account = key;
                accounts.put(key, acc);
            }
            acc.token = token;
            acc.name = name;
            acc.avatar = avatar;
        }
    }

    /**
     * New name or avatar of an account (null keeps the old one); later messages and member lists show them.
     */
    public static void updateUser(String account, String name, String avatar) {
        synchronized (LOCK) {
            Account acc = accounts.get(key(account));
            if (acc == null) {
                return;
            }
            if (name != null) {
                acc.name = name;
            }
            if (avatar != null) {
                acc.avatar = avatar;
            }
        }
    }

    /**
     * The account logged in elsewhere: if this process's client is logged in as it, the client leaves its
     * rooms and its status observers get KICKOUT (wontAutoLogin() is true).
     */
    public static void kickOut(String account) {
        synchronized (LOCK) {
            String acc = key(account);
            if (!ImClient.isClient(acc)) {
                return;
            }
            leaveAllRooms(acc);
            ImClient.account = null;
            ImClient.chattingAccount = null;
            ImClient.setStatus(StatusCode.KICKOUT);
        }
    }

    /** The account this process's client is logged in as, or null. */
    public static String loggedInAccount() {
        return ImClient.account();
    }

    /**
     * Clears all server state (accounts, rooms, messages) and ends the client's session, for tests.
     * What the app process registered with its client (attachment parser, observers) stays: that goes
     * with the next NIMClient.init.
     */
    public static void reset() {
        synchronized (LOCK) {
            accounts.clear();
            rooms.clear();
            conversations.clear();
            recents.clear();
            offline.clear();
            ImClient.account = null;
            ImClient.status = StatusCode.UNLOGIN;
            ImClient.chattingAccount = null;
            ImClient.enterErrors.clear();
        }
    }

    // ================= chat rooms =================

    /**
     * A chat room. Creating an existing id keeps its members, queue and history and sets the creator and name.
     */
    public static void createRoom(String roomId, String creator, String name) {
        synchronized (LOCK) {
            Room room = rooms.get(roomId);
            if (room == null) {
                room = new Room();
                room.id = roomId;
                rooms.put(roomId, room);
            }
            room.creator = key(creator);
            room.name = name;
        }
    }

    /**
     * New room info (null keeps a field); the room's members get a ChatRoomInfoUpdated notification.
     * The extension (password, tag, is_mc_gift, ...) replaces the old one.
     */
    public static void updateRoomInfo(String roomId, String name, String announcement, Map<String, Object> extension) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null) {
                return;
            }
            if (name != null) {
                room.name = name;
            }
            if (announcement != null) {
                room.announcement = announcement;
            }
            if (extension != null) {
                room.extension = new HashMap<>(extension);
            }
            notifyRoom(room, room.creator, NotificationType.ChatRoomInfoUpdated, new ArrayList<>(), null);
        }
    }

    /**
     * 全体禁言/解除：only the creator and managers may then send; members get ChatRoomRoomMuted/DeMuted.
     */
    public static void setRoomMute(String roomId, boolean mute) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null || room.mute == mute) {
                return;
            }
            room.mute = mute;
            notifyRoom(room, room.creator, mute ? NotificationType.ChatRoomRoomMuted : NotificationType.ChatRoomRoomDeMuted,
                    new ArrayList<>(), null);
        }
    }

    /**
     * 设置/取消管理员; members get ChatRoomManagerAdd/Remove with the account as target.
     */
    public static void setManager(String roomId, String account, boolean manager) {
        synchronized (LOCK) {
            Room room = room(roomId);
            String acc = key(account);
            if (room == null || room.managers.contains(acc) == manager) {
                return;
            }
            if (manager) {
                room.managers.add(acc);
            } else {
                room.managers.remove(acc);
            }
            Member member = room.members.get(acc);
            if (member != null) {
                member.updateTime = now();
            }
            notifyRoom(room, room.creator, manager ? NotificationType.ChatRoomManagerAdd : NotificationType.ChatRoomManagerRemove,
                    list(acc), null);
        }
    }

    /**
     * 黑名单：a blacklisted account can't enter (13003); if it is in the room it is put out (its client
     * gets a kick-out event).
     */
    public static void setBlacklisted(String roomId, String account, boolean blacklisted) {
        synchronized (LOCK) {
            Room room = room(roomId);
            String acc = key(account);
            if (room == null) {
                return;
            }
            if (blacklisted) {
                room.blacklist.add(acc);
                Member member = room.members.get(acc);
                if (member != null && member.online) {
                    kick(room, room.creator, acc, null, ChatRoomKickOutEvent.ChatRoomKickOutReason.BLACKLISTED);
                }
            } else {
                room.blacklist.remove(acc);
            }
        }
    }

    /**
     * Another account enters the room (the members get ChatRoomMemberIn).
     *
     * @param extension the member's extension (sex, wealth, birthday, ...), as EnterChatRoomData.setExtension
     */
    public static void enterRoom(String roomId, String account, Map<String, Object> extension) {
        enterRoom(roomId, account, extension, null);
    }

    /**
     * @param notifyExtension the extension of the ChatRoomMemberIn notification (e.g. {"type":"robot"})
     */
    public static void enterRoom(String roomId, String account, Map<String, Object> extension, Map<String, Object> notifyExtension) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null) {
                return;
            }
            enter(room, key(account), extension, notifyExtension);
        }
    }

    /** Another account leaves the room (the members get ChatRoomMemberExit). */
    public static void exitRoom(String roomId, String account) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null) {
                return;
            }
            exit(room, key(account));
        }
    }

    /**
     * The creator kicks a member out: the members get ChatRoomMemberKicked, and if the member is this
     * process's client it gets a kick-out event.
     */
    public static void kickMember(String roomId, String account, Map<String, Object> notifyExtension) {
        synchronized (LOCK) {
            Room room = room(roomId);
            String acc = key(account);
            if (room == null) {
                return;
            }
            Member member = room.members.get(acc);
            if (member != null && member.online) {
                kick(room, room.creator, acc, notifyExtension, ChatRoomKickOutEvent.ChatRoomKickOutReason.KICKED_BY_MANAGER);
            }
        }
    }

    /** A text message in the room from the given account. */
    public static void sendRoomText(String roomId, String fromAccount, String text) {
        sendRoomText(roomId, fromAccount, text, null);
    }

    public static void sendRoomText(String roomId, String fromAccount, String text, Map<String, Object> remoteExtension) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null) {
                return;
            }
            Stored stored = roomMessage(room, key(fromAccount), MsgTypeEnum.text, text, null, remoteExtension);
            room.history.add(stored);
            deliverToRoom(room, stored, null);
        }
    }

    /**
     * A custom message in the room: the attachment text is what the app's parser reads on receipt
     * (e.g. {"type":"gift", ...}).
     */
    public static void sendRoomMessage(String roomId, String fromAccount, String customAttachJson) {
        sendRoomMessage(roomId, fromAccount, customAttachJson, null);
    }

    public static void sendRoomMessage(String roomId, String fromAccount, String customAttachJson, Map<String, Object> remoteExtension) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null) {
                return;
            }
            Stored stored = roomMessage(room, key(fromAccount), MsgTypeEnum.custom, null, customAttachJson, remoteExtension);
            room.history.add(stored);
            deliverToRoom(room, stored, null);
        }
    }

    /**
     * Adds or updates a queue element (a mic seat); the members get ChatRoomQueueChange OFFER with key and value.
     */
    public static void queueOffer(String roomId, String key, String value) {
        queueOffer(roomId, key, value, null);
    }

    /**
     * As queueOffer; when holder is not null the element goes when that account leaves or is kicked
     * (the members then get ChatRoomQueueBatchChange with the cleared elements).
     */
    public static void queueOffer(String roomId, String key, String value, String holder) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null || key == null) {
                return;
            }
            room.queue.put(key, value);
            if (holder != null) {
                room.queueHolders.put(key, key(holder));
            } else {
                room.queueHolders.remove(key);
            }
            notifyQueue(room, ChatRoomQueueChangeType.OFFER, key, value);
        }
    }

    /**
     * Removes a queue element; the members get ChatRoomQueueChange POLL with the key and the removed value.
     * Nothing happens when the key is not in the queue.
     */
    public static void queuePoll(String roomId, String key) {
        synchronized (LOCK) {
            Room room = room(roomId);
            if (room == null || !room.queue.containsKey(key)) {
                return;
            }
            String value = room.queue.remove(key);
            room.queueHolders.remove(key);
            notifyQueue(room, ChatRoomQueueChangeType.POLL, key, value);
        }
    }

    /** The room's queue, in order (a copy). Empty for an unknown room. */
    public static Map<String, String> queue(String roomId) {
        synchronized (LOCK) {
            Room room = rooms.get(roomId);
            return room == null ? new LinkedHashMap<>() : new LinkedHashMap<>(room.queue);
        }
    }

    /** The accounts in the room now, in the order they entered. */
    public static List<String> roomMembers(String roomId) {
        synchronized (LOCK) {
            List<String> result = new ArrayList<>();
            Room room = rooms.get(roomId);
            if (room != null) {
                for (Member member : room.members.values()) {
                    if (member.online) {
                        result.add(member.account);
                    }
                }
            }
            return result;
        }
    }

    public static int onlineCount(String roomId) {
        return roomMembers(roomId).size();
    }

    /** The room's stored messages, oldest first: the text, or the attachment text of a custom message. */
    public static List<String> roomContents(String roomId) {
        synchronized (LOCK) {
            List<String> result = new ArrayList<>();
            Room room = rooms.get(roomId);
            if (room != null) {
                for (Stored stored : room.history) {
                    result.add(stored.type == MsgTypeEnum.custom ? stored.attachJson : stored.text);
                }
            }
            return result;
        }
    }

    // ================= one-to-one =================

    /** A text message from one account to another. */
    public static void sendP2PText(String from, String to, String text) {
        synchronized (LOCK) {
            sendP2P(p2pMessage(key(from), key(to), MsgTypeEnum.text, text, null, null));
        }
    }

    /** A custom message from one account to another; the receiver's registered parser reads the text. */
    public static void sendP2PCustom(String from, String to, String attachJson) {
        synchronized (LOCK) {
            sendP2P(p2pMessage(key(from), key(to), MsgTypeEnum.custom, null, attachJson, null));
        }
    }

    /**
     * A custom notification (not stored): reaches the receiver only if this process's client is logged in as it.
     */
    public static void sendCustomNotification(String from, String to, String content) {
        synchronized (LOCK) {
            if (!ImClient.isClient(key(to))) {
                return;
            }
            CustomNotification notification = new CustomNotification();
            notification.setFromAccount(key(from));
            notification.setSessionId(key(from));
            notification.setSessionType(SessionTypeEnum.P2P);
            notification.setContent(content);
            notification.setTime(now());
            ImClient.notifyObservers(ImClient.notificationObservers, notification);
        }
    }

    /** A broadcast to every online client (not stored). */
    public static void broadcast(String content) {
        synchronized (LOCK) {
            if (ImClient.account == null) {
                return;
            }
            BroadcastMessage message = new BroadcastMessage(++broadcastId, null, now(), content);
            ImClient.notifyObservers(ImClient.broadcastObservers, message);
        }
    }

    /** The conversation between two accounts, oldest first: texts, or attachment texts of custom messages. */
    public static List<String> p2pContents(String a, String b) {
        synchronized (LOCK) {
            List<String> result = new ArrayList<>();
            List<Stored> list = conversations.get(conversationKey(key(a), key(b)));
            if (list != null) {
                for (Stored stored : list) {
                    result.add(stored.type == MsgTypeEnum.custom ? stored.attachJson : stored.text);
                }
            }
            return result;
        }
    }

    /** The unread count of one conversation of an account. */
    public static int unreadCount(String owner, String contact) {
        synchronized (LOCK) {
            Map<String, Recent> map = recents.get(key(owner));
            Recent recent = map == null ? null : map.get(key(contact));
            return recent == null ? 0 : recent.unread;
        }
    }

    // ================= used by the client-side services (under LOCK) =================

    static String key(String account) {
        return account == null ? null : account.trim().toLowerCase(Locale.ROOT);
    }

    /** A strictly rising clock, so that time cursors never see two equal times. */
    static long now() {
        long time = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = time;
        return time;
    }

    static Map<String, Object> copy(Map<String, Object> map) {
        return map == null ? null : new HashMap<>(map);
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    static Account findAccount(String account) {
        synchronized (LOCK) {
            return account == null ? null : accounts.get(key(account));
        }
    }

    static String nick(String account) {
        Account acc = accounts.get(account);
        return acc != null && acc.name != null ? acc.name : account;
    }

    static String avatar(String account) {
        Account acc = accounts.get(account);
        return acc != null ? acc.avatar : null;
    }

    static Room room(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            Log.w(TAG, "no chat room " + roomId);
        }
        return room;
    }

    static MemberType memberType(Room room, String account) {
        if (account.equals(room.creator)) {
            return MemberType.CREATOR;
        }
        if (room.managers.contains(account)) {
            return MemberType.ADMIN;
        }
        return MemberType.GUEST;
    }

    static boolean isOnline(Room room, String account) {
        Member member = room.members.get(account);
        return member != null && member.online;
    }

    static ChatRoomMember member(Room room, Member member) {
        return new ChatRoomMember(room.id, member.account, nick(member.account), avatar(member.account),
                copy(member.extension), memberType(room, member.account), member.enterTime, member.updateTime, member.online);
    }

    static ChatRoomInfo info(Room room) {
        int online = 0;
        for (Member member : room.members.values()) {
            if (member.online) {
                online++;
            }
        }
        return new ChatRoomInfo(room.id, room.name, room.creator, room.announcement, room.mute, online, copy(room.extension));
    }

    /** The extension an outgoing room message of this account carries. */
    static ChatRoomMessageExtension senderExtension(String roomId, String account) {
        synchronized (LOCK) {
            Room room = rooms.get(roomId);
            Member member = room == null || account == null ? null : room.members.get(account);
            return new ChatRoomMessageExtension(nick(account), avatar(account), member != null ? copy(member.extension) : null);
        }
    }

    /** Enters and tells the room; true if the account was not online in the room before. */
    static boolean enter(Room room, String account, Map<String, Object> extension, Map<String, Object> notifyExtension) {
        boolean fresh = join(room, account, extension);
        if (fresh) {
            announceEnter(room, account, notifyExtension);
        }
        return fresh;
    }

    /** The member state of an enter; true if the account was not online in the room before. */
    static boolean join(Room room, String account, Map<String, Object> extension) {
        Member member = room.members.get(account);
        boolean wasOnline = member != null && member.online;
        if (member == null) {
            member = new Member();
            member.account = account;
            room.members.put(account, member);
        }
        member.extension = copy(extension);
        if (!wasOnline) {
            long time = now();
            member.enterTime = time;
            member.updateTime = time;
            member.online = true;
        }
        return !wasOnline;
    }

    /** ChatRoomMemberIn to the room (the entering member included). */
    static void announceEnter(Room room, String account, Map<String, Object> notifyExtension) {
        notifyRoom(room, account, NotificationType.ChatRoomMemberIn, list(account), notifyExtension);
    }

    static void exit(Room room, String account) {
        Member member = room.members.get(account);
        if (member == null || !member.online) {
            return;
        }
        member.online = false;
        clearHeld(room, account);
        notifyRoom(room, account, NotificationType.ChatRoomMemberExit, list(account), null);
    }

    static void kick(Room room, String operator, String account, Map<String, Object> notifyExtension,
                     ChatRoomKickOutEvent.ChatRoomKickOutReason reason) {
        Member member = room.members.get(account);
        if (member == null || !member.online) {
            return;
        }
        member.online = false;
        clearHeld(room, account);
        notifyRoom(room, operator, NotificationType.ChatRoomMemberKicked, list(account), notifyExtension);
        if (ImClient.isClient(account)) {
            ImClient.kickedOut(new ChatRoomKickOutEvent(room.id, reason, copy(notifyExtension)));
        }
    }

    /** The account left: its held queue elements go, in one batch notification. */
    private static void clearHeld(Room room, String account) {
        Map<String, String> cleared = new LinkedHashMap<>();
        Iterator<Map.Entry<String, String>> it = room.queueHolders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry.getValue().equals(account)) {
                cleared.put(entry.getKey(), room.queue.remove(entry.getKey()));
                it.remove();
            }
        }
        if (!cleared.isEmpty()) {
            Stored stored = notification(room, account,
                    new ChatRoomPartClearAttachment(account, nick(account), cleared));
            deliverToRoom(room, stored, null);
        }
    }

    /** Leaves every room the account is in (logout, kick-out, a new app process). */
    static void leaveAllRooms(String account) {
        for (Room room : rooms.values()) {
            exit(room, account);
        }
    }

    private static void notifyQueue(Room room, ChatRoomQueueChangeType type, String key, String value) {
        Stored stored = notification(room, room.creator,
                new ChatRoomQueueChangeAttachment(room.creator, nick(room.creator), null, type, key, value));
        deliverToRoom(room, stored, null);
    }

    private static void notifyRoom(Room room, String operator, NotificationType type, ArrayList<String> targets,
                                   Map<String, Object> extension) {
        ArrayList<String> nicks = new ArrayList<>();
        for (String target : targets) {
            nicks.add(nick(target));
        }
        Stored stored = notification(room, operator,
                new ChatRoomNotificationAttachment(type, operator, nick(operator), targets, nicks, copy(extension)));
        deliverToRoom(room, stored, null);
    }

    private static Stored notification(Room room, String operator, ChatRoomNotificationAttachment attachment) {
        Stored stored = roomMessage(room, operator, MsgTypeEnum.notification, null, null, null);
        stored.notification = attachment;
        return stored;
    }

    static Stored roomMessage(Room room, String from, MsgTypeEnum type, String text, String attachJson,
                              Map<String, Object> remoteExt) {
        Stored stored = new Stored();
        stored.uuid = UUID.randomUUID().toString();
        stored.sessionType = SessionTypeEnum.ChatRoom;
        stored.sessionId = room.id;
        stored.from = from;
        stored.fromNick = nick(from);
        stored.fromAvatar = avatar(from);
        stored.type = type;
        stored.text = text;
        stored.attachJson = attachJson;
        stored.remoteExt = copy(remoteExt);
        Member member = from == null ? null : room.members.get(from);
        stored.senderExt = member != null ? copy(member.extension) : null;
        stored.time = now();
        return stored;
    }

    /**
     * To the room's observers, if this process's client is in the room (and did not send it itself).
     */
    static void deliverToRoom(Room room, Stored stored, String except) {
        String client = ImClient.account;
        if (client == null || client.equals(except) || !isOnline(room, client)) {
            return;
        }
        ImClient.deliverRoom(stored);
    }

    static List<Stored> roomHistory(Room room, long startTime, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
        Set<MsgTypeEnum> wanted = types == null || types.length == 0 ? null : new HashSet<>(Arrays.asList(types));
        List<Stored> result = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_NEW) {
            for (Stored stored : room.history) {
                if (stored.time > startTime && (wanted == null || wanted.contains(stored.type)) && result.size() < limit) {
                    result.add(stored);
                }
            }
        } else {
            for (int i = room.history.size() - 1; i >= 0 && result.size() < limit; i--) {
                Stored stored = room.history.get(i);
                if (stored.time < startTime && (wanted == null || wanted.contains(stored.type))) {
                    result.add(stored);
                }
            }
        }
        return result;
    }

    static List<ChatRoomMember> members(Room room, MemberQueryType type, long time, int limit) {
        List<Member> matching = new ArrayList<>();
        for (Member member : room.members.values()) {
            if (!member.online) {
                continue;
            }
            boolean guest = memberType(room, member.account) == MemberType.GUEST;
            if ((type == MemberQueryType.GUEST) != guest) {
                continue;
            }
            long stamp = guest ? member.enterTime : member.updateTime;
            if (time <= 0 || stamp < time) {
                matching.add(member);
            }
        }
        final boolean byEnter = type == MemberQueryType.GUEST;
        Collections.sort(matching, (a, b) -> Long.compare(byEnter ? b.enterTime : b.updateTime, byEnter ? a.enterTime : a.updateTime));
        List<ChatRoomMember> result = new ArrayList<>();
        for (Member member : matching) {
            if (result.size() >= limit) {
                break;
            }
            result.add(member(room, member));
        }
        return result;
    }

    static List<ChatRoomMember> membersByIds(Room room, List<String> ids) {
        List<ChatRoomMember> result = new ArrayList<>();
        if (ids == null) {
            return result;
        }
        for (String id : ids) {
            String acc = key(id);
            Member member = room.members.get(acc);
            if (member != null) {
                result.add(member(room, member));
            } else if (acc != null && (acc.equals(room.creator) || room.managers.contains(acc))) {
                // 固定成员不在线时也能查到
                result.add(new ChatRoomMember(room.id, acc, nick(acc), avatar(acc), null, memberType(room, acc), 0, 0, false));
            }
        }
        return result;
    }

    // ---- one-to-one ----

    static String conversationKey(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    static Stored p2pMessage(String from, String to, MsgTypeEnum type, String text, String attachJson, Map<String, Object> remoteExt) {
        Stored stored = new Stored();
        stored.uuid = UUID.randomUUID().toString();
        stored.sessionType = SessionTypeEnum.P2P;
        stored.sessionId = to;
        stored.from = from;
        stored.fromNick = nick(from);
        stored.fromAvatar = avatar(from);
        stored.type = type;
        stored.text = text;
        stored.attachJson = attachJson;
        stored.remoteExt = copy(remoteExt);
        stored.time = now();
        return stored;
    }

    /**
     * Stores the message, moves both sides' recent contacts, and delivers it to the receiver (now if this
     * process's client is logged in as it, else at its next login).
     */
    static void sendP2P(Stored stored) {
        String from = stored.from;
        String to = stored.sessionId;
        List<Stored> conversation = conversations.get(conversationKey(from, to));
        if (conversation == null) {
            conversation = new ArrayList<>();
            conversations.put(conversationKey(from, to), conversation);
        }
        conversation.add(stored);
        Recent mine = recent(from, to);
        mine.last = stored;
        if (from.equals(to)) {
            notifyRecents(from, mine);
            return;
        }
        Recent theirs = recent(to, from);
        theirs.last = stored;
        boolean chatting = ImClient.isClient(to) && from.equals(ImClient.chattingAccount);
        if (!chatting) {
            theirs.unread++;
        }
        notifyRecents(from, mine);
        notifyRecents(to, theirs);
        if (ImClient.isClient(to)) {
            List<Stored> batch = new ArrayList<>();
            batch.add(stored);
            ImClient.deliverP2P(batch);
        } else {
            List<Stored> waiting = offline.get(to);
            if (waiting == null) {
                waiting = new ArrayList<>();
                offline.put(to, waiting);
            }
            waiting.add(stored);
        }
    }

    static Recent recent(String owner, String contact) {
        Map<String, Recent> map = recents.get(owner);
        if (map == null) {
            map = new HashMap<>();
            recents.put(owner, map);
        }
        Recent recent = map.get(contact);
        if (recent == null) {
            recent = new Recent();
            recent.owner = owner;
            recent.contactId = contact;
            map.put(contact, recent);
        }
        return recent;
    }

    static void notifyRecents(String owner, Recent recent) {
        if (ImClient.isClient(owner)) {
            List<Recent> changed = new ArrayList<>();
            changed.add(recent);
            ImClient.deliverRecents(changed);
        }
    }

    /** The messages that waited for this account, delivered in one batch after login. */
    static void deliverOffline(String account) {
        List<Stored> waiting = offline.remove(account);
        if (waiting != null) {
            ImClient.deliverP2P(waiting);
        }
    }

    static List<Stored> conversation(String a, String b) {
        List<Stored> list = conversations.get(conversationKey(a, b));
        return list == null ? new ArrayList<>() : list;
    }
}
