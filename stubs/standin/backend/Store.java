// Stand-in backend: the in-memory state made by the requests (accounts, tokens, codes, files, rooms,
// gift and draw events, orders, posts, logs) and the JSON views of it that the app's beans read.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Store {

    interface Call<T> {
        T call();
    }

    /** Access tokens live two hours; the app refreshes 15 minutes before that. */
    static final int EXPIRES_IN = 7200;
    static final long REFRESH_LIFE_MS = 30L * 24 * 3600 * 1000;

    /** The random source of the draws (eggs, blind boxes, tarot); tests seed it. */
    static Random random = new Random();
    private static final Random IDS = new Random();
    private static State state = new State();

    private Store() {
    }

    static State s() {
        return state;
    }

    static void reset() {
        state = new State();
        random = new Random();
    }

    // ---------------------------------------------------------------- model

    static final class State {
        int nextUser = 10001;
        int nextRoom = 60001;
        long nextId = 1;
        final Map<Integer, User> users = new LinkedHashMap<>();
        final Map<Integer, Room> rooms = new LinkedHashMap<>();
        final Map<String, Token> tokens = new HashMap<>();
        /** phone → last code issued */
        final Map<String, String> codes = new HashMap<>();
        final Map<String, BackendServer.Raw> files = new HashMap<>();
        final List<GiftEvent> gifts = new ArrayList<>();
        final List<LuckyEvent> lucky = new ArrayList<>();
        final Map<String, Order> orders = new HashMap<>();
        final Map<String, Post> posts = new LinkedHashMap<>();
        final Map<String, Comment> comments = new HashMap<>();
        /** kind:userId → entries, newest first (wallet records, system messages, tarot rounds, reports ...) */
        final Map<String, List<JsonObject>> logs = new HashMap<>();
    }

    static final class Token {
        String value;
        int user;
        boolean refresh;
        long expiresAt;
    }

    static final class User {
        int id;
        String phone;
        String password;
        String name;
        String avatar;
        String gender = "M";
        String birthday = "2000-01-01T00:00:00";
        String signature = "";
        boolean fillIn = true;
        String nimToken;
        long createdAt;
        int roomId;
        /** the room the user is in now, 0 for none */
        int inRoom;
        long credit;
        double points;
        long wealth;
        long charm;
        boolean realName;
        String realNameText = "";
        String idNumber = "";
        String alipayAccount;
        String alipayName;
        String walletPassword;
        JsonObject medal;
        double usedFreeze;
        double usedAvailable;
        final Set<Integer> following = new LinkedHashSet<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
        /** visitor id → time of the last visit */
        final LinkedHashMap<Integer, Long> visitors = new LinkedHashMap<>();
        /** room id → time of the last visit */
        final LinkedHashMap<Integer, Long> tracks = new LinkedHashMap<>();
        final Map<String, Integer> hammers = new HashMap<>();
        /** gift id → count */
        final LinkedHashMap<Integer, Integer> backpack = new LinkedHashMap<>();
        final List<Dress> dresses = new ArrayList<>();
    }

    static final class Dress {
        int id;
        int goodsId;
        long expiresAt;
        boolean inUse;
    }

    static final class Room {
        int id;
        int owner;
        String name;
        String tag = "";
        String password = "";
        String noticeTitle = "";
        String noticeContent = "";
        String background = "";
        String agoraToken;
        boolean mcGift;
        boolean chatMuted;
        final Set<Integer> members = new LinkedHashSet<>();
        final Set<Integer> managers = new LinkedHashSet<>();
        final Set<Integer> blacklist = new LinkedHashSet<>();
        /** index = seat position; 0 is the owner's seat */
        final Seat[] seats = new Seat[9];
        final List<JsonObject> chat = new ArrayList<>();
        /** user id → {epoch day of the last entry, consecutive days} */
        final Map<Integer, long[]> enterDays = new HashMap<>();

        int seatCount() {
            return "interactive".equals(tag) ? 4 : 8;
        }

        Seat seatOf(int userId) {
            for (int p = 1; p <= seatCount(); p++) if (seats[p].user == userId) return seats[p];
            return null;
        }
    }

    static final class Seat {
        int position;
        int user;
        boolean lock;
        boolean mute;
        long charm;
        long giftValue;
    }

    /** One gift to one receiver. */
    static final class GiftEvent {
        long send;
        long time;
        int from;
        int to;
        int room;
        int gift;
        int number;
        long value;
        int box;
        boolean backpack;
    }

    /** One prize of one egg-smash round. */
    static final class LuckyEvent {
        long id;
        long time;
        int user;
        int room;
        String hammer;
        Catalog.Weighted prize;
        int count;
        int smashes;
        long value;
    }

    static final class Order {
        String id;
        int user;
        String type;
        boolean used;
        /** recharge orders: cash, diamonds, channel, paid */
        double cash;
        long credit;
        String channel = "";
        boolean paid;
        long time;
    }

    static final class Post {
        String uuid;
        int user;
        String content;
        String images;
        long time;
        final LinkedHashMap<Integer, Long> likes = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
    }

    static final class Comment {
        String uid;
        int user;
        String post;
        String content;
        long time;
        final List<JsonObject> replies = new ArrayList<>();
    }

    // ---------------------------------------------------------------- lookups

    static long nextId() {
        return state.nextId++;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String newCode() {
        return String.format("%06d", IDS.nextInt(1000000));
    }

    static User byPhone(String phone) {
        for (User u : state.users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    static User user(int id) {
        User u = state.users.get(id);
        if (u == null) throw BackendServer.notFound("用户不存在: " + id);
        return u;
    }

    static User user(String id) {
        try {
            return user((int) Double.parseDouble(id.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            throw BackendServer.notFound("用户不存在: " + id);
        }
    }

    static Room room(int id) {
        Room r = state.rooms.get(id);
        if (r == null) throw BackendServer.notFound("房间不存在: " + id);
        return r;
    }

    static User userByAccessToken(String token) {
        Token t = token == null ? null : state.tokens.get(token);
        if (t == null || t.refresh || t.expiresAt < System.currentTimeMillis()) return null;
        return state.users.get(t.user);
    }

    static Token issue(int user, boolean refresh) {
        Token t = new Token();
        t.value = newToken();
        t.user = user;
        t.refresh = refresh;
        t.expiresAt = System.currentTimeMillis() + (refresh ? REFRESH_LIFE_MS : EXPIRES_IN * 1000L);
        state.tokens.put(t.value, t);
        return t;
    }

    static boolean online(User u) {
        if (u.inRoom != 0) return true;
        long now = System.currentTimeMillis();
        for (Token t : state.tokens.values()) if (t.user == u.id && !t.refresh && t.expiresAt > now) return true;
        return false;
    }

    static List<JsonObject> log(String kind, int user) {
        return state.logs.computeIfAbsent(kind + ":" + user, k -> new ArrayList<>());
    }

    /** A message in the caller's system-message list (broadcast_msg). */
    static void systemMessage(int user, String content) {
        log("system", user).add(0, Json.obj("content", content, "time_stamp", System.currentTimeMillis() / 1000));
    }

    static User newUser(String phone, String password) {
        User u = new User();
        u.id = state.nextUser++;
        u.phone = phone;
        u.password = password;
        u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.avatar = Catalog.text("default_avatar", "");
        u.nimToken = newToken();
        u.createdAt = System.currentTimeMillis();
        state.users.put(u.id, u);
        Room r = new Room();
        r.id = state.nextRoom++;
        r.owner = u.id;
        r.name = u.name + "的房间";
        r.tag = Catalog.text("default_room_tag", "");
        r.noticeTitle = Catalog.text("default_notice_title", "");
        r.noticeContent = Catalog.text("default_notice_content", "");
        r.agoraToken = newToken();
        for (int p = 0; p < r.seats.length; p++) {
            r.seats[p] = new Seat();
            r.seats[p].position = p;
        }
        state.rooms.put(r.id, r);
        u.roomId = r.id;
        return u;
    }

    /** Start of the day / week the range covers, back {@code periodsAgo} periods; 0 for "total". */
    static long periodStart(String range, int periodsAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if ("week".equals(range)) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTimeInMillis() > System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, -7);
            c.add(Calendar.DAY_OF_MONTH, -7 * periodsAgo);
        } else if ("day".equals(range)) {
            c.add(Calendar.DAY_OF_MONTH, -periodsAgo);
        } else {
            return 0;
        }
        return c.getTimeInMillis();
    }

    static long epochDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return (ms + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
    }

    // ---------------------------------------------------------------- views

    /** {class, exp to the next class, exp span of the current class (never 0)} */
    static long[] level(long exp, String kind) {
        long[] t = Catalog.levels(kind);
        int i = 0;
        while (i + 1 < t.length && exp >= t[i + 1]) i++;
        if (i + 1 >= t.length) return new long[]{i + 1, 0, 1};
        return new long[]{i + 1, t[i + 1] - exp, t[i + 1] - t[i]};
    }

    static JsonObject profile(User u) {
        long[] w = level(u.wealth, "wealth");
        long[] c = level(u.charm, "charm");
        return Json.obj("cute_id", null, "current_wealth_class", w[0], "value_to_next_wealth_class", w[1],
                "current_wealth_exp_class", w[2], "current_charm_class", c[0], "value_to_next_charm_class", c[1],
                "current_charm_exp_class", c[2], "rich_value", u.wealth, "charm_value", u.charm,
                "agora_id", u.id, "yunxin_id", String.valueOf(u.id));
    }

    /** UserBean as users/{id}, search, blacklists and managers give it. */
    static JsonObject userJson(User u, User viewer) {
        int friends = 0;
        int followers = 0;
        for (User o : state.users.values()) {
            if (o.following.contains(u.id)) {
                followers++;
                if (u.following.contains(o.id)) friends++;
            }
        }
        return Json.obj("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday,
                "signature", u.signature, "profile", profile(u), "follower_count", followers,
                "following_count", u.following.size(), "friends_count", friends, "visitors_count", u.visitors.size(),
                "credit_balance", String.valueOf(u.credit), "point_balance", money(u.points), "room_id", u.roomId,
                "is_focused", viewer != null && viewer.following.contains(u.id), "real_name", u.realName,
                "user_online", online(u));
    }

    /** A list row (follows, fans, friends, visitors): flat levels and "1"/"0" string flags, plus the user's room. */
    static JsonObject rowJson(User u, User viewer) {
        JsonObject o = userJson(u, viewer);
        Room r = state.rooms.get(u.inRoom != 0 ? u.inRoom : u.roomId);
        JsonObject p = profile(u);
        return Json.with(o, "current_wealth_class", p.get("current_wealth_class"),
                "current_charm_class", p.get("current_charm_class"), "is_certificated", Json.flag(u.realName),
                "user_online", Json.flag(online(u)), "online_user_counts", r == null ? 0 : r.members.size(),
                "roomid", r == null ? 0 : r.id, "room_tag", r == null ? "" : r.tag, "password", r == null ? "" : r.password);
    }

    /** RoomUser, the "<pos>:user" queue entry. */
    static JsonObject roomUserJson(User u) {
        return Json.obj("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender);
    }

    /** MicBean, the "<pos>:status" queue entry. */
    static JsonObject micJson(Room r, Seat s) {
        return Json.obj("id", r.id * 10 + s.position, "room_id", r.id, "position", s.position, "charm", s.charm,
                "gift_value", s.giftValue, "is_lock", s.lock, "is_mute", s.mute);
    }

    /** MicrophoneBean list: the owner's seat first, then the seats. */
    static JsonArray microphones(Room r) {
        JsonArray a = new JsonArray();
        for (int p = 0; p <= r.seatCount(); p++) {
            Seat s = r.seats[p];
            int uid = p == 0 ? r.owner : s.user;
            Catalog.Goods head = uid == 0 ? null : inUse(state.users.get(uid), "headdress");
            a.add(Json.obj("position", p, "charm", s.charm, "goods", head == null ? null : goodsJson(head)));
        }
        return a;
    }

    static String announcement(Room r) {
        return Json.obj("title", r.noticeTitle, "content", r.noticeContent).toString();
    }

    /** RoomBean. */
    static JsonObject roomJson(Room r, User viewer) {
        User o = user(r.owner);
        return Json.obj("id", r.id, "name", r.name, "avatar", o.avatar, "tag", r.tag, "owner", o.id,
                "owner_name", o.name, "owner_sex", o.gender, "owner_gender", o.gender,
                "owner_yunxin_id", String.valueOf(o.id), "yunxin_room_id", String.valueOf(r.id),
                "agora_channel", "room_" + r.id, "agora_token", r.agoraToken, "password", r.password,
                "announcement", announcement(r), "system_announcement", Catalog.text("system_announcement", ""),
                "background", r.background, "online_user_count", r.members.size(), "priority", 0, "cute_id", r.id,
                "vip_level", Catalog.num("vip_enter_level", 0), "is_focused", viewer != null && viewer.following.contains(o.id),
                "is_certificated", o.realName, "lucky", true, "lucky_need_certification", false, "package_lucky", false,
                "is_mc_gift", r.mcGift, "is_mute", r.chatMuted, "microphone_info", microphones(r));
    }

    /** LatelyItemBean: a visited room, string fields. */
    static JsonObject trackJson(Room r, User viewer) {
        User o = user(r.owner);
        return Json.obj("id", String.valueOf(r.id), "name", r.name, "avatar", o.avatar, "tag", r.tag, "password", r.password,
                "owner_id", String.valueOf(o.id), "owner_gender", o.gender, "owner_yunxin_id", String.valueOf(o.id),
                "yunxin_room_id", String.valueOf(r.id), "agora_channel", "room_" + r.id, "background", r.background,
                "announcement", announcement(r), "cute_id", String.valueOf(r.id), "is_certificated", Json.flag(o.realName),
                "is_open", Json.flag(!r.members.isEmpty()), "is_mute", Json.flag(r.chatMuted), "priority", "0",
                "score", "0", "robot_switch", "0", "robot_nums", "0", "is_focused", viewer.following.contains(o.id),
                "online_user_counts", r.members.size());
    }

    static JsonObject giftJson(Catalog.Gift g) {
        return Json.obj("id", g.id, "name", g.name, "icon", g.icon, "url", g.url, "value", g.value,
                "animate_type", g.animate_type == null ? "frame" : g.animate_type);
    }

    /** GoodsInfoBean. */
    static JsonObject goodsJson(Catalog.Goods g) {
        return Json.obj("id", String.valueOf(g.id), "name", g.name, "icon", g.icon, "url", g.url,
                "value", String.valueOf(g.value), "goods_type", g.goods_type);
    }

    static Catalog.Goods inUse(User u, String type) {
        if (u == null) return null;
        for (Dress d : u.dresses) {
            Catalog.Goods g = Catalog.goods.get(d.goodsId);
            if (d.inUse && d.expiresAt > System.currentTimeMillis() && g != null && type.equals(g.goods_type)) return g;
        }
        return null;
    }

    /** AccountBean (wallet). */
    static JsonObject accountJson(User u) {
        return Json.obj("id", u.id, "credit_balance", u.credit, "point_balance", u.points,
                "alipay_account", u.alipayAccount, "alipay_account_name", u.alipayName, "real_name", u.realNameText,
                "id_number", u.idNumber, "phone", u.phone, "fill_in", !u.realName,
                "hammers", Json.obj("gold", u.hammers.getOrDefault("gold", 0), "diamond", u.hammers.getOrDefault("diamond", 0),
                        "common", u.hammers.getOrDefault("common", 0)));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
