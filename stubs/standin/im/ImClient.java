// Stand-in for the NetEase IM SDK client side (part of the IM stand-in): the one device of this process. It keeps
// the logged-in account, its status, the attachment parser and the app's observers, and calls them on the main
// thread. The services NIMClient hands out are made here; their state lives in ImServer.
package standin.im;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the single client's state (account, status, attachment parser, chatting account, enter
 * errors and the app's observer lists), which the service singletons built here read and change
 * under ImServer.LOCK. init resets all of it and clears observers before an optional automatic
 * login. service maps an SDK interface class to one of the four services. Every event for the app
 * (status changes, room and peer messages, recent-contact changes) is posted to the main looper.
 * Messages are built from ImServer's stored records there, so the attachment parser runs on the
 * main thread.
 */
public final class ImClient {
    private static final String TAG = "ImClient";

    static Context context;
    static SDKOptions options;
    /** 当前登录的帐号，未登录为 null */
    static String account;
    static StatusCode status = StatusCode.UNLOGIN;
    static MsgAttachmentParser parser;
    /** 正在聊天的对象，它发来的消息不计未读 */
    static String chattingAccount;
    static final Map<String, Integer> enterErrors = new HashMap<>();

    static final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<BroadcastMessage>> broadcastObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<List<ChatRoomMessage>>> roomMessageObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<ChatRoomStatusChangeData>> roomStatusObservers = new CopyOnWriteArrayList<>();
    static final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();

    private static final AuthServiceImpl AUTH = new AuthServiceImpl();
    private static final MsgServiceImpl MSG = new MsgServiceImpl();
    private static final ChatRoomServiceImpl CHAT_ROOM = new ChatRoomServiceImpl();
    private static final UserServiceImpl USER = new UserServiceImpl();

    private ImClient() {
    }

    /**
     * A new app process: forgets the previous one's observers and session, then logs in with the saved
     * info if there is one.
     */
    public static void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        synchronized (ImServer.LOCK) {
            if (account != null) {
                ImServer.leaveAllRooms(account);
            }
            context = appContext != null ? appContext.getApplicationContext() : null;
            if (context == null) {
                context = appContext;
            }
            options = sdkOptions;
            account = null;
            status = StatusCode.UNLOGIN;
            parser = null;
            chattingAccount = null;
            enterErrors.clear();
            clearObservers();
        }
        if (info != null) {
            AUTH.login(info, true);
        }
    }

    public static Context context() {
        return context;
    }

    /** 当前登录帐号，未登录为 null */
    public static String account() {
        synchronized (ImServer.LOCK) {
            return account;
        }
    }

    public static StatusCode status() {
        synchronized (ImServer.LOCK) {
            return status;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T service(Class<T> clazz) {
        if (clazz == AuthService.class || clazz == AuthServiceObserver.class) {
            return (T) AUTH;
        }
        if (clazz == MsgService.class || clazz == MsgServiceObserve.class) {
            return (T) MSG;
        }
        if (clazz == ChatRoomService.class || clazz == ChatRoomServiceObserver.class) {
            return (T) CHAT_ROOM;
        }
        if (clazz == UserService.class) {
            return (T) USER;
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    /** Everything the client tells the app runs on the main thread, in the order it was posted. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    /** Calls the observers registered when the event runs (an observer removed before then gets nothing). */
    static <T> void notifyObservers(final List<Observer<T>> list, final T event) {
        post(() -> {
            for (Observer<T> observer : list) {
                observer.onEvent(event);
            }
        });
    }

    static void clearObservers() {
        statusObservers.clear();
        receiveObservers.clear();
        notificationObservers.clear();
        broadcastObservers.clear();
        recentObservers.clear();
        roomMessageObservers.clear();
        roomStatusObservers.clear();
        kickOutObservers.clear();
    }

    /** Under ImServer.LOCK. */
    static void setStatus(StatusCode code) {
        status = code;
        notifyObservers(statusObservers, code);
    }

    /** Under ImServer.LOCK: is the client logged in as this account? */
    static boolean isClient(String acc) {
        return account != null && account.equals(acc);
    }

    /**
     * The registered parser's attachment for a custom message's text; null when there is no parser
     * or it can't read the text.
     */
    static MsgAttachment parseAttachment(String json) {
        MsgAttachmentParser current = parser;
        if (json == null || current == null) {
            return null;
        }
        try {
            return current.parse(json);
        } catch (RuntimeException e) {
            Log.e(TAG, "attachment parser failed on " + json, e);
            return null;
        }
    }

    // ---- deliveries from ImServer (called under ImServer.LOCK) ----

    static void deliverRoom(final ImServer.Stored stored) {
        post(() -> {
            List<ChatRoomMessage> list = new ArrayList<>();
            list.add(ImChatRoomMessage.received(stored));
            for (Observer<List<ChatRoomMessage>> observer : roomMessageObservers) {
                observer.onEvent(list);
            }
        });
    }

    static void deliverP2P(final List<ImServer.Stored> batch) {
        if (batch.isEmpty()) {
            return;
        }
        final List<ImServer.Stored> copy = new ArrayList<>(batch);
        post(() -> {
            List<IMMessage> list = new ArrayList<>();
            for (ImServer.Stored stored : copy) {
                list.add(ImMessage.received(stored));
            }
            for (Observer<List<IMMessage>> observer : receiveObservers) {
                observer.onEvent(list);
            }
        });
    }

    static void deliverRecents(final List<ImServer.Recent> changed) {
        if (changed.isEmpty()) {
            return;
        }
        final List<ImRecentContact> snapshot = new ArrayList<>();
        for (ImServer.Recent recent : changed) {
            snapshot.add(new ImRecentContact(recent));
        }
        post(() -> {
            List<RecentContact> list = new ArrayList<>();
            for (ImRecentContact contact : snapshot) {
                contact.parse();
                list.add(contact);
            }
            for (Observer<List<RecentContact>> observer : recentObservers) {
                observer.onEvent(list);
            }
        });
    }

    static void roomStatus(String roomId, StatusCode code) {
        notifyObservers(roomStatusObservers, new ChatRoomStatusChangeData(roomId, code));
    }

    static void kickedOut(ChatRoomKickOutEvent event) {
        notifyObservers(kickOutObservers, event);
    }
}
