// Stand-in backend: voice rooms (lists, entry with passwords, enter/leave, settings, seats and their
// IM queue, managers, room blacklist, chat records, visited rooms, backgrounds, share info).
package standin.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.ApiError;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.forbidden;
import static standin.backend.BackendServer.notFound;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.page;

final class RoomApi {

    /** error.code the app reads as "room password needed or wrong" */
    static final int PASSWORD_CODE = 40001;

    private RoomApi() {
    }

    static void routes() {
        on("GET banners", r -> {
            List<JsonElement> banners = new ArrayList<>();
            for (JsonElement b : Catalog.list("banners")) banners.add(b);
            return Json.obj("banners", page(banners, r, 10));
        });
        on("GET rooms", r -> {
            Store.User me = r.me();
            String tag = r.p("tag", "");
            List<Store.Room> rooms = new ArrayList<>();
            for (Store.Room room : Store.s().rooms.values()) if (tag.isEmpty() || tag.equals(room.tag)) rooms.add(room);
            rooms.sort(Comparator.comparingInt((Store.Room x) -> -x.members.size()).thenComparingInt(x -> x.id));
            List<JsonObject> out = new ArrayList<>();
            for (Store.Room room : page(rooms, r, 20)) out.add(Store.roomJson(room, me));
            return Json.obj("rooms", out);
        });
        on("GET recommend_microphoners", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Room room : Store.s().rooms.values()) {
                for (int p = 1; p <= room.seatCount(); p++) {
                    if (room.seats[p].user == 0 || room.seats[p].user == me.id) continue;
                    JsonObject host = Store.userJson(Store.user(room.seats[p].user), me);
                    host.add("online_room", Store.roomJson(room, me));
                    out.add(host);
                }
            }
            return Json.obj("micphoners", out.size() > 20 ? out.subList(0, 20) : out);
        });
        on("GET room_change", r -> {
            Store.User me = r.me();
            int current = r.i("room_id", me.inRoom);
            List<Store.Room> busy = new ArrayList<>(), all = new ArrayList<>();
            for (Store.Room room : Store.s().rooms.values()) {
                if (room.id == current || room.blacklist.contains(me.id) || !room.password.isEmpty()) continue;
                all.add(room);
                if (!room.members.isEmpty()) busy.add(room);
            }
            List<Store.Room> pick = busy.isEmpty() ? all : busy;
            if (pick.isEmpty()) throw notFound("暂无其他房间");
            return Store.roomJson(pick.get(Store.random.nextInt(pick.size())), me);
        });
        on("GET rooms/{id}", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.pathInt("id"));
            checkEntry(room, me, r.p("password"));
            return Store.roomJson(room, me);
        });
        on("PUT rooms/{id}", RoomApi::update);
        on("POST rooms/{id}/enter", RoomApi::enter);
        on("POST rooms/{id}/leave", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.pathInt("id"));
            leave(room, me);
            return Json.obj("room_id", room.id, "online_user_count", room.members.size());
        });
        on("GET rooms/{id}/agora_token", r -> {
            r.me();
            Store.Room room = Store.room(r.pathInt("id"));
            room.agoraToken = Store.newToken();
            return Json.obj("agora_token", room.agoraToken, "agora_channel", "room_" + room.id);
        });
        on("GET rooms/{id}/roles/{uid}", r -> {
            r.me();
            String role = role(Store.room(r.pathInt("id")), Store.user(r.path("uid")).id);
            // the room's seat sheet reads a plain user's role as "tourist"
            return Json.obj("role", role.equals("normal") ? "tourist" : role);
        });
        on("GET rooms/{id}/share", r -> {
            r.me();
            Store.Room room = Store.room(r.pathInt("id"));
            JsonObject share = Catalog.config.getAsJsonObject("share");
            return Json.obj("app_id", Json.str(share, "app_id"), "url", Json.str(share, "url") + "?room_id=" + room.id,
                    "title", room.name, "content", Json.str(share, "content"), "avatar", Store.user(room.owner).avatar);
        });
        on("GET sensitive_word", r -> {
            r.me();
            String text = r.p("text", "");
            String masked = mask(text);
            return Json.obj("text", masked, "has_sensitive", !masked.equals(text));
        });
        on("GET room_background", r -> {
            r.me();
            return Catalog.list("backgrounds");
        });
        on("PUT rooms/{id}/mute_all_micro", r -> {
            Store.Room room = managed(r);
            boolean mute = r.needInt("mute") == 1;
            for (int p = 1; p <= room.seatCount(); p++) {
                room.seats[p].mute = mute;
                Push.seatStatus(room, room.seats[p]);
            }
            return Json.obj("mute", mute ? 1 : 0);
        });
        on("GET rooms/{id}/microphones", r -> {
            r.me();
            Store.Room room = Store.room(r.pathInt("id"));
            List<JsonObject> out = new ArrayList<>();
            for (int p = 1; p <= room.seatCount(); p++) out.add(Store.micJson(room, room.seats[p]));
            return Json.obj("microphones", out);
        });
        on("PUT rooms/{id}/microphones/{pos}", RoomApi::microphone);
        on("POST microphone_redis", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.needInt("room_id"));
            if (role(room, me.id).equals("normal")) throw forbidden("没有权限");
            for (Store.Seat s : room.seats) s.charm = 0;
            Push.charms(room, me.id);
            return Store.microphones(room);
        });
        on("PUT rooms/{id}/managers", r -> {
            Store.Room room = owned(r);
            Store.User u = Store.user(r.need("user_id"));
            if (u.id == room.owner) throw bad("房主不能设为管理员");
            room.managers.add(u.id);
            Push.manager(room, u.id, true);
            return Json.obj("role", "manager");
        });
        on("DELETE rooms/{id}/managers", r -> {
            Store.Room room = owned(r);
            Store.User u = Store.user(r.need("user_id"));
            if (room.managers.remove(u.id)) Push.manager(room, u.id, false);
            return Json.obj("role", "normal");
        });
        on("GET rooms/{id}/managers", r -> Json.obj("managers", users(r, Store.room(r.pathInt("id")).managers)));
        on("PUT rooms/{id}/blacklist", r -> {
            Store.Room room = managed(r);
            Store.User u = Store.user(r.need("user_id"));
            if (u.id == room.owner || role(room, r.me().id).equals("manager") && room.managers.contains(u.id)) {
                throw forbidden("不能拉黑房主或管理员");
            }
            room.blacklist.add(u.id);
            if (room.managers.remove(u.id)) Push.manager(room, u.id, false);
            leave(room, u);
            Push.blacklisted(room, u.id, true);
            return Json.obj("blacklist", true);
        });
        on("DELETE rooms/{id}/blacklist", r -> {
            Store.Room room = managed(r);
            Store.User u = Store.user(r.need("user_id"));
            if (room.blacklist.remove(u.id)) Push.blacklisted(room, u.id, false);
            return Json.obj("blacklist", false);
        });
        on("GET rooms/{id}/blacklist", r -> Json.obj("blacklist", users(r, Store.room(r.pathInt("id")).blacklist)));
        on("POST room_chat_history", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.needInt("room_id"));
            String content = mask(r.need("content"));
            room.chat.add(Json.obj("id", Store.nextId(), "from_id", String.valueOf(me.id), "to_id", "",
                    "msg_type", r.p("msg_type", "text"), "content", content, "name", me.name,
                    "created_at", Json.isoTime(System.currentTimeMillis())));
            return Json.obj("content", content, "medal", me.medal);
        });
        on("GET room_chat_history", r -> {
            r.me();
            List<JsonObject> chat = new ArrayList<>(Store.room(r.needInt("room_id")).chat);
            java.util.Collections.reverse(chat);
            return page(chat, r, 20);
        });
        on("DELETE room_chat_history", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.needInt("room_id"));
            if (role(room, me.id).equals("normal")) throw forbidden("没有权限");
            room.chat.clear();
            Push.room(room, me.id, Json.obj("type", "clear_chat_text"));
            return Json.obj("room_id", room.id);
        });
        on("POST addchatrecord", r -> {
            Store.User me = r.me();
            Store.Room room = Store.room(r.needInt("room_id"));
            room.chat.add(Json.obj("id", Store.nextId(), "from_id", r.p("from_id", String.valueOf(me.id)), "to_id", r.p("to_id", ""),
                    "msg_type", "text", "content", r.p("chat_msg", ""), "name", me.name,
                    "created_at", Json.isoTime(System.currentTimeMillis())));
            return Json.obj("room_id", room.id);
        });
        on("GET room_mytracks", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : me.tracks.entrySet()) {
                Store.Room room = Store.s().rooms.get(e.getKey());
                if (room != null) out.add(0, Store.trackJson(room, me));
            }
            return Json.obj("trackrooms", page(out, r, 20));
        });
        on("DELETE room_mytracks", r -> {
            Store.User me = r.me();
            if (r.p("room_id") != null) me.tracks.remove(r.i("room_id", 0));
            else me.tracks.clear();
            return Json.obj("count", me.tracks.size());
        });
    }

    // ---------------------------------------------------------------- helpers

    static String role(Store.Room room, int userId) {
        return room.owner == userId ? "owner" : room.managers.contains(userId) ? "manager" : "normal";
    }

    /** The room of the path, when the caller is its owner or a manager. */
    private static Store.Room managed(Req r) {
        Store.Room room = Store.room(r.pathInt("id"));
        if (role(room, r.me().id).equals("normal")) throw forbidden("没有权限");
        return room;
    }

    private static Store.Room owned(Req r) {
        Store.Room room = Store.room(r.pathInt("id"));
        if (room.owner != r.me().id) throw forbidden("只有房主可以操作");
        return room;
    }

    private static List<JsonObject> users(Req r, Iterable<Integer> ids) {
        Store.User me = r.me();
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) out.add(Store.userJson(Store.user(id), me));
        return page(out, r, 20);
    }

    /** Blacklisted users are refused; password rooms want the password from everyone but the owner and managers. */
    private static void checkEntry(Store.Room room, Store.User me, String password) {
        if (room.blacklist.contains(me.id)) throw new ApiError(403, 40003, "你已被移出该房间");
        if (room.password.isEmpty() || !role(room, me.id).equals("normal")) return;
        if (password == null || password.isEmpty()) throw new ApiError(403, PASSWORD_CODE, "请输入房间密码");
        if (!password.equals(room.password)) throw new ApiError(403, PASSWORD_CODE, "房间密码错误");
    }

    private static Object enter(Req r) {
        Store.User me = r.me();
        Store.Room room = Store.room(r.pathInt("id"));
        if (room.blacklist.contains(me.id)) throw new ApiError(403, 40003, "你已被移出该房间");
        if (me.inRoom != 0 && me.inRoom != room.id && Store.s().rooms.containsKey(me.inRoom)) {
            leave(Store.room(me.inRoom), me);
        }
        boolean fresh = room.members.add(me.id);
        Store.Seat stale = room.seatOf(me.id);
        if (fresh && stale != null) free(room, stale);
        me.inRoom = room.id;
        long now = System.currentTimeMillis();
        me.tracks.remove(room.id);
        me.tracks.put(room.id, now);
        long today = Store.epochDay(now);
        long[] days = room.enterDays.get(me.id);
        if (days == null) days = new long[]{today, 1};
        else if (days[0] == today - 1) days = new long[]{today, days[1] + 1};
        else if (days[0] != today) days = new long[]{today, 1};
        room.enterDays.put(me.id, days);
        Catalog.Goods ride = Store.inUse(me, "ride");
        if (fresh && ride != null) Push.goods(room, me, ride, true, 0);
        return Json.obj("days", days[1], "room_id", room.id, "online_user_count", room.members.size());
    }

    /** Leaves the room, freeing the user's seat. */
    static void leave(Store.Room room, Store.User u) {
        Store.Seat seat = room.seatOf(u.id);
        if (seat != null) free(room, seat);
        room.members.remove(u.id);
        if (u.inRoom == room.id) u.inRoom = 0;
    }

    private static void free(Store.Room room, Store.Seat seat) {
        seat.user = 0;
        seat.charm = 0;
        Push.seatFreed(room, seat.position);
    }

    private static Object update(Req r) {
        Store.Room room = managed(r);
        String name = r.p("name");
        if (name != null) {
            if (name.trim().isEmpty() || name.length() > 30) throw bad("房间名长度应为1-30个字");
            room.name = name.trim();
        }
        String tag = r.p("tag");
        if (tag != null) {
            if (!tag.isEmpty() && !Catalog.list("tags").contains(new com.google.gson.JsonPrimitive(tag))) {
                throw bad("未知的房间分类: " + tag);
            }
            room.tag = tag;
        }
        if (r.p("announcement_title") != null) room.noticeTitle = r.p("announcement_title");
        if (r.p("announcement_content") != null) room.noticeContent = r.p("announcement_content");
        if (r.p("password") != null) {
            String pw = r.p("password");
            if (!pw.isEmpty() && !pw.matches("\\d{4,6}")) throw bad("房间密码应为4-6位数字");
            room.password = pw;
        }
        if (r.p("is_mc_gift") != null) room.mcGift = r.i("is_mc_gift", 0) == 1;
        if (r.p("background") != null) room.background = r.p("background");
        if (r.p("is_mute") != null) {
            room.chatMuted = r.i("is_mute", 0) == 1;
            Push.roomMute(room);
        }
        if (r.fields.size() > (r.p("is_mute") != null ? 1 : 0)) Push.roomInfo(room);
        return Store.roomJson(room, r.me());
    }

    /** PUT rooms/{id}/microphones/{pos}: the one form field (acquire, release, lock, mute) says what to do. */
    private static Object microphone(Req r) {
        Store.User me = r.me();
        Store.Room room = Store.room(r.pathInt("id"));
        int pos = r.pathInt("pos");
        if (pos < 1 || pos > room.seatCount()) throw bad("麦位不存在: " + pos);
        Store.Seat seat = room.seats[pos];
        boolean admin = !role(room, me.id).equals("normal");
        if (r.p("acquire") != null) {
            Store.User u = Store.user(r.need("acquire"));
            if (u.id != me.id && !admin) throw forbidden("没有权限");
            if (seat.user == u.id) {
                Push.seatUser(room, pos, u);
                return Store.micJson(room, seat);
            }
            if (seat.user != 0) throw new ApiError(409, 40901, "该麦位已有人");
            if (seat.lock && !admin) throw forbidden(pos + "麦被封了");
            if (!room.members.contains(u.id)) throw bad("该用户不在房间内");
            Store.Seat old = room.seatOf(u.id);
            if (old != null) free(room, old);
            seat.user = u.id;
            seat.charm = 0;
            Push.seatUser(room, pos, u);
            Catalog.Goods head = Store.inUse(u, "headdress");
            if (head != null) Push.goods(room, u, head, true, pos);
        } else if (r.p("release") != null) {
            Store.User u = Store.user(r.need("release"));
            if (u.id != me.id && !admin) throw forbidden("没有权限");
            if (seat.user != u.id) throw new ApiError(409, 40902, "该用户不在此麦位");
            free(room, seat);
        } else if (r.p("lock") != null || r.p("mute") != null) {
            if (!admin) throw forbidden("没有权限");
            if (r.p("lock") != null) seat.lock = r.i("lock", 0) == 1;
            if (r.p("mute") != null) seat.mute = r.i("mute", 0) == 1;
            Push.seatStatus(room, seat);
        } else {
            throw bad("缺少参数 acquire/release/lock/mute");
        }
        return Store.micJson(room, seat);
    }

    /** Replaces the sensitive words of config "sensitive_words" with '*'; the app refuses such text. */
    static String mask(String text) {
        String out = text;
        for (JsonElement w : Catalog.list("sensitive_words")) {
            String word = w.getAsString();
            if (!word.isEmpty()) out = out.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return out;
    }
}
