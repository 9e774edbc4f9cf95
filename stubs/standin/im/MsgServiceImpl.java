// Stand-in for the NetEase IM SDK message service (part of the IM stand-in): one-to-one messages of the logged-in
// account, its recent contacts and unread counts, kept by ImServer.
package standin.im;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Serves one-to-one messages, recent contacts and unread counts for ImClient.account from the
 * shared ImServer state. Every call that reads or changes that state holds ImServer.LOCK, and the
 * query results are built on the main thread through ImClient.post.
 */
class MsgServiceImpl implements MsgService, MsgServiceObserve {
    /** 未登录 */
    static final int CODE_NOT_LOGGED_IN = 1000;
    /** 参数错误 */
    static final int CODE_BAD_ARGUMENT = 414;

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        ImClient.parser = parser;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        ImFuture<Void> future = new ImFuture<>();
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            // Only P2P sessions are accepted here; any other session type fails with 414, unlike
            // the NetEase SDK, which also sends team messages.
            if (!(message instanceof ImMessage) || message.getSessionType() != SessionTypeEnum.P2P
                    || message.getSessionId() == null) {
                future.fail(CODE_BAD_ARGUMENT);
                return future;
            }
            ImMessage outgoing = (ImMessage) message;
            if (self == null) {
                outgoing.status = MsgStatusEnum.fail;
                future.fail(CODE_NOT_LOGGED_IN);
                return future;
            }
            // The message is stored and marked success within this call under the lock, with no
            // server round trip, whereas the SDK reports the outcome once its server answers.
            ImServer.Stored stored = ImServer.p2pMessage(self, ImServer.key(outgoing.sessionId), outgoing.msgType,
                    outgoing.msgType == MsgTypeEnum.text ? outgoing.content : null,
                    outgoing.msgType == MsgTypeEnum.custom ? outgoing.attachText() : null,
                    outgoing.remoteExtension);
            stored.uuid = outgoing.uuid;
            outgoing.fromAccount = self;
            outgoing.fromNick = stored.fromNick;
            outgoing.time = stored.time;
            outgoing.status = MsgStatusEnum.success;
            ImServer.sendP2P(stored);
            future.success(null);
        }
        return future;
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        ImFuture<List<IMMessage>> future = new ImFuture<>();
        final List<ImServer.Stored> picked = new ArrayList<>();
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            if (self == null) {
                future.fail(CODE_NOT_LOGGED_IN);
                return future;
            }
            if (anchor == null || anchor.getSessionId() == null) {
                future.fail(CODE_BAD_ARGUMENT);
                return future;
            }
            List<ImServer.Stored> all = ImServer.conversation(self, ImServer.key(anchor.getSessionId()));
            long time = anchor.getTime();
            String skip = anchor.getUuid();
            if (direction == QueryDirectionEnum.QUERY_NEW) {
                for (ImServer.Stored stored : all) {
                    if (picked.size() < limit && stored.time >= time && !stored.uuid.equals(skip)) {
                        picked.add(stored);
                    }
                }
                if (!asc) {
                    Collections.reverse(picked);
                }
            } else {
                for (int i = all.size() - 1; i >= 0 && picked.size() < limit; i--) {
                    ImServer.Stored stored = all.get(i);
                    if (stored.time <= time && !stored.uuid.equals(skip)) {
                        picked.add(stored);
                    }
                }
                if (asc) {
                    Collections.reverse(picked);
                }
            }
        }
        // the attachments are read by the app's parser, on the main thread
        ImClient.post(() -> {
            List<IMMessage> result = new ArrayList<>();
            for (ImServer.Stored stored : picked) {
                result.add(ImMessage.received(stored));
            }
            future.success(result);
        });
        return future;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        final ImFuture<List<RecentContact>> future = new ImFuture<>();
        final List<ImRecentContact> snapshot = new ArrayList<>();
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            if (self == null) {
                future.fail(CODE_NOT_LOGGED_IN);
                return future;
            }
            Map<String, ImServer.Recent> map = ImServer.recents.get(self);
            if (map != null) {
                List<ImServer.Recent> list = new ArrayList<>(map.values());
                Collections.sort(list, (a, b) -> Long.compare(b.last.time, a.last.time));
                for (ImServer.Recent recent : list) {
                    snapshot.add(new ImRecentContact(recent));
                }
            }
        }
        ImClient.post(() -> {
            List<RecentContact> result = new ArrayList<>();
            for (ImRecentContact contact : snapshot) {
                contact.parse();
                result.add(contact);
            }
            future.success(result);
        });
        return future;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            if (self == null || account == null) {
                return;
            }
            Map<String, ImServer.Recent> map = ImServer.recents.get(self);
            ImServer.Recent recent = map == null ? null : map.get(ImServer.key(account));
            if (recent != null && recent.unread != 0) {
                recent.unread = 0;
                ImServer.notifyRecents(self, recent);
            }
        }
    }

    @Override
    public int getTotalUnreadCount() {
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            Map<String, ImServer.Recent> map = self == null ? null : ImServer.recents.get(self);
            int total = 0;
            if (map != null) {
                for (ImServer.Recent recent : map.values()) {
                    total += recent.unread;
                }
            }
            return total;
        }
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        synchronized (ImServer.LOCK) {
            String self = ImClient.account;
            Map<String, ImServer.Recent> map = self == null ? null : ImServer.recents.get(self);
            if (map != null && recent != null && recent.getContactId() != null) {
                map.remove(ImServer.key(recent.getContactId()));
            }
        }
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        synchronized (ImServer.LOCK) {
            if (account == null || MSG_CHATTING_ACCOUNT_NONE.equals(account)) {
                ImClient.chattingAccount = null;
                return;
            }
            ImClient.chattingAccount = ImServer.key(account);
        }
        clearUnreadCount(account, sessionType);
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        ImClient.observe(ImClient.receiveObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        ImClient.observe(ImClient.notificationObservers, observer, register);
    }

    @Override
    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        ImClient.observe(ImClient.broadcastObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        ImClient.observe(ImClient.recentObservers, observer, register);
    }
}
