// Stand-in backend: what the real backend posted through IM (seat queue changes, gift / egg / tarot /
// dress-up attachments, points notices), sent through the IM stand-in's server side. The attachment
// JSON follows what the app's CustomAttachParser and attachment classes parse.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.im.ImServer;

final class Push {

    /** Pushes made while a request holds the lock; they are sent after it is released. */
    static final ThreadLocal<List<Runnable>> PENDING = new ThreadLocal<>();

    private Push() {
    }

    private static void later(Runnable r) {
        List<Runnable> pending = PENDING.get();
        if (pending != null) pending.add(r);
        else flush(java.util.Collections.singletonList(r));
    }

    static void flush(List<Runnable> pushes) {
        for (Runnable r : pushes) {
            try {
                r.run();
            } catch (RuntimeException | LinkageError e) {
                System.err.println("backend stand-in: IM push failed: " + e);
            }
        }
    }

    static String account(int userId) {
        return String.valueOf(userId);
    }

    static void registerAccount(Store.User u) {
        String account = account(u.id), token = u.nimToken, name = u.name, avatar = u.avatar;
        later(() -> ImServer.registerAccount(account, token, name, avatar));
    }

    static void updateUser(Store.User u) {
        String account = account(u.id), name = u.name, avatar = u.avatar;
        later(() -> ImServer.updateUser(account, name, avatar));
    }

    static void createRoom(Store.Room r) {
        String id = String.valueOf(r.id), creator = account(r.owner), name = r.name;
        later(() -> ImServer.createRoom(id, creator, name));
    }

    /** The seat's "<pos>:user" entry, held by the user (IM drops it when the user leaves the chat room). */
    static void seatUser(Store.Room r, int position, Store.User u) {
        String id = String.valueOf(r.id), key = position + ":user", value = Store.roomUserJson(u).toString(), holder = account(u.id);
        later(() -> ImServer.queueOffer(id, key, value, holder));
    }

    static void seatFreed(Store.Room r, int position) {
        String id = String.valueOf(r.id), key = position + ":user";
        later(() -> ImServer.queuePoll(id, key));
    }

    static void seatStatus(Store.Room r, Store.Seat s) {
        String id = String.valueOf(r.id), key = s.position + ":status", value = Store.micJson(r, s).toString();
        later(() -> ImServer.queueOffer(id, key, value));
    }

    /** Room name, notice and extension (password, tag, is_mc_gift): members get ChatRoomInfoUpdated. */
    static void roomInfo(Store.Room r) {
        Map<String, Object> ext = new HashMap<>();
        ext.put("password", r.password);
        ext.put("tag", r.tag);
        ext.put("is_mc_gift", r.mcGift ? "1" : "0");
        ext.put("background", r.background);
        String id = String.valueOf(r.id), name = r.name, notice = Store.announcement(r);
        later(() -> ImServer.updateRoomInfo(id, name, notice, ext));
    }

    static void roomMute(Store.Room r) {
        String id = String.valueOf(r.id);
        boolean mute = r.chatMuted;
        later(() -> ImServer.setRoomMute(id, mute));
    }

    static void manager(Store.Room r, int user, boolean manager) {
        String id = String.valueOf(r.id), account = account(user);
        later(() -> ImServer.setManager(id, account, manager));
    }

    static void blacklisted(Store.Room r, int user, boolean blacklisted) {
        String id = String.valueOf(r.id), account = account(user);
        later(() -> ImServer.setBlacklisted(id, account, blacklisted));
    }

    /**
     * A custom attachment message in a room, from this user. The remote extension carries the sender's
     * signature and wealth level (the room drops gift and lucky messages without one).
     */
    static void room(Store.Room r, int from, JsonObject attach) {
        Store.User u = Store.s().users.get(from);
        Map<String, Object> ext = new HashMap<>();
        ext.put("signature", u == null ? "" : u.signature);
        ext.put("wealth", u == null ? "1" : String.valueOf(Store.level(u.wealth, "wealth")[0]));
        String id = String.valueOf(r.id), account = account(from), json = attach.toString();
        later(() -> ImServer.sendRoomMessage(id, account, json, ext));
    }

    /** MicrophoneAttachment: the seats' charm values. */
    static void charms(Store.Room r, int from) {
        room(r, from, Json.obj("type", "microphone", "microphone", Store.microphones(r)));
    }

    /** GoodsDressAttachment: a headdress put on / taken off a seat, or a ride shown on entering. */
    static void goods(Store.Room r, Store.User u, Catalog.Goods g, boolean dressUp, int position) {
        room(r, u.id, Json.obj("type", "goods", "goods", Json.obj("user_info", Store.userJson(u, null),
                "dress_up", dressUp, "position", position, "goods_info", Store.goodsJson(g))));
    }

    /** A custom system notification to one account (e.g. "points"). */
    static void notify(int from, int to, JsonObject content) {
        String f = account(from), t = account(to), c = content.toString();
        later(() -> ImServer.sendCustomNotification(f, t, c));
    }

    /** Fields every server-made notice carries: id, type, target_env, timestamp (seconds). */
    static JsonObject notice(String type) {
        return Json.obj("id", String.valueOf(Store.nextId()), "type", type,
                "target_env", Catalog.text("target_env", "sit"), "timestamp", System.currentTimeMillis() / 1000);
    }
}
