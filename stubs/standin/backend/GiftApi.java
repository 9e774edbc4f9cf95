// Stand-in backend: the gift catalogue, backpack and blind boxes; giving gifts (balance, charm, wealth,
// points, seat charm, IM gift messages); gift records; and the rankings derived from what was given and won.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.ApiError;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.page;

final class GiftApi {

    private GiftApi() {
    }

    static void routes() {
        on("GET gifts", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Catalog.Gift g : Catalog.giftList()) out.add(Store.giftJson(g));
            return Json.obj("gifts", page(out, r, 100));
        });
        on("GET backpack", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : me.backpack.entrySet()) {
                if (e.getValue() <= 0) continue;
                JsonObject g = Store.giftJson(Catalog.gift(e.getKey()));
                out.add(Json.obj("number", e.getValue(), "gift", g, "giftBean", g));
            }
            return Json.obj("backpack", page(out, r, 50));
        });
        on("GET box_boxes", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Catalog.Box b : Catalog.boxes.values()) out.add(Json.obj("id", b.id, "name", b.name, "icon", b.icon, "value", b.value));
            return page(out, r, 100);
        });
        on("POST give_gifts", GiftApi::giveGifts);
        on("POST give_all_gifts", GiftApi::giveAll);
        on("POST box_send_gift", GiftApi::giveBox);
        on("GET box_send_gift_log", r -> {
            Store.User me = r.me();
            List<JsonObject> received = new ArrayList<>(), given = new ArrayList<>();
            for (Store.GiftEvent e : Store.s().gifts) {
                if (e.box == 0) continue;
                JsonObject row = Json.obj("gift", Store.giftJson(Catalog.gift(e.gift)), "giver", Store.userJson(Store.user(e.from), me),
                        "receiver", Store.userJson(Store.user(e.to), me), "number", e.number, "created_at", Json.isoTime(e.time),
                        "box", boxName(e.box));
                if (e.to == me.id) received.add(0, row);
                if (e.from == me.id) given.add(0, row);
            }
            return Json.obj("receiver", page(received, r, 20), "giver", page(given, r, 20));
        });
        on("GET gift_log", GiftApi::giftLog);
        on("GET rankings", GiftApi::rankings);
    }

    private static String boxName(int id) {
        Catalog.Box b = Catalog.boxes.get(id);
        return b == null ? "" : b.name;
    }

    // ---------------------------------------------------------------- giving

    /** Takes diamonds; 400 (code 40002) when the balance is short. */
    static void spend(Store.User u, long cost) {
        if (cost < 0 || u.credit < cost) throw new ApiError(400, 40002, "余额不足");
        u.credit -= cost;
    }

    private static List<Store.User> receivers(Req r) {
        LinkedHashSet<Integer> ids = new LinkedHashSet<>(r.ints("to"));
        if (ids.isEmpty()) throw bad("请选择要赠送的人");
        List<Store.User> out = new ArrayList<>();
        for (int id : ids) out.add(Store.user(id));
        return out;
    }

    private static Store.Room room(Req r) {
        int id = r.i("room_id", 0);
        return id == 0 ? null : Store.room(id);
    }

    private static Object giveGifts(Req r) {
        Store.User me = r.me();
        Catalog.Gift gift = Catalog.gift(r.needInt("gift_id"));
        int number = r.needInt("gift_num");
        if (number <= 0) throw bad("赠送数量应大于0");
        List<Store.User> to = receivers(r);
        Store.Room room = room(r);
        boolean backpack = r.i("from_backpack", 0) == 1;
        int units = number * to.size();
        if (backpack) {
            int have = me.backpack.getOrDefault(gift.id, 0);
            if (have < units) throw bad("背包礼物数量不足");
            me.backpack.put(gift.id, have - units);
        } else {
            spend(me, (long) gift.value * units);
        }
        give(me, room, gift, number, to, backpack, 0, "gift");
        return balances(me);
    }

    /** The whole backpack, shared out among the receivers (a remainder goes to the first ones). */
    private static Object giveAll(Req r) {
        Store.User me = r.me();
        List<Store.User> to = receivers(r);
        Store.Room room = room(r);
        if (me.backpack.values().stream().mapToInt(Integer::intValue).sum() <= 0) throw bad("背包是空的");
        for (Map.Entry<Integer, Integer> e : new ArrayList<>(me.backpack.entrySet())) {
            int count = e.getValue();
            if (count <= 0) continue;
            Catalog.Gift gift = Catalog.gift(e.getKey());
            for (int i = 0; i < to.size(); i++) {
                int n = count / to.size() + (i < count % to.size() ? 1 : 0);
                if (n > 0) give(me, room, gift, n, java.util.Collections.singletonList(to.get(i)), true, 0, "gift");
            }
        }
        me.backpack.clear();
        return balances(me);
    }

    /** One blind box per receiver; each opens to a gift drawn by the weights of data/gifts.json. */
    private static Object giveBox(Req r) {
        Store.User me = r.me();
        Catalog.Box box = Catalog.boxes.get(r.needInt("box_id"));
        if (box == null) throw BackendServer.notFound("盲盒不存在");
        List<Store.User> to = receivers(r);
        Store.Room room = room(r);
        spend(me, (long) box.value * to.size());
        JsonArray opened = new JsonArray();
        for (Store.User u : to) {
            Catalog.Weighted w = draw(box.prizes);
            Catalog.Gift gift = Catalog.gift(w.gift_id);
            int n = Math.max(1, w.per_count);
            give(me, room, gift, n, java.util.Collections.singletonList(u), false, box.id, "gift_blindbox");
            opened.add(Json.obj("to", u.id, "gift", Store.giftJson(gift), "number", n));
        }
        JsonObject out = balances(me);
        out.add("gifts", opened);
        return out;
    }

    static JsonObject balances(Store.User u) {
        return Json.obj("credit_balance", u.credit, "point_balance", u.points);
    }

    /** A weighted draw from the seeded random source. */
    static Catalog.Weighted draw(List<Catalog.Weighted> items) {
        int total = 0;
        for (Catalog.Weighted w : items) total += Math.max(0, w.weight);
        int x = Store.random.nextInt(Math.max(1, total));
        for (Catalog.Weighted w : items) {
            x -= Math.max(0, w.weight);
            if (x < 0) return w;
        }
        return items.get(items.size() - 1);
    }

    /**
     * Records the gift to each receiver (charm, points, wealth, seat charm, room flow) and posts what the
     * room sees: the gift message, the new seat charms, a broadcast to the other rooms for a big gift, and
     * each receiver's points notice.
     */
    static void give(Store.User from, Store.Room room, Catalog.Gift gift, int number, List<Store.User> to, boolean backpack,
                     int box, String pushType) {
        long send = Store.nextId();
        long now = System.currentTimeMillis();
        long each = (long) gift.value * number;
        double rate = Catalog.dec("gift_points_rate", 1.0);
        for (Store.User u : to) {
            Store.GiftEvent e = new Store.GiftEvent();
            e.send = send;
            e.time = now;
            e.from = from.id;
            e.to = u.id;
            e.room = room == null ? 0 : room.id;
            e.gift = gift.id;
            e.number = number;
            e.value = each;
            e.box = box;
            e.backpack = backpack;
            Store.s().gifts.add(e);
            from.wealth += each;
            u.charm += each;
            u.points += each * rate;
            if (room != null) {
                Store.Seat seat = room.seatOf(u.id);
                if (seat == null && u.id == room.owner) seat = room.seats[0];
                if (seat != null) {
                    seat.charm += each;
                    seat.giftValue += each;
                }
            }
            JsonObject notice = Push.notice("points");
            notice.add("points", Json.obj("credit_count", 0, "point_balance", u.points, "status", "success",
                    "msg", "收到" + from.name + "赠送的" + gift.name + "×" + number + ",获得积分" + Store.money(each * rate),
                    "transaction_id", String.valueOf(send), "money", 0, "credit_balance", u.credit,
                    "timestamp", now / 1000, "type", "points"));
            Push.notify(from.id, u.id, notice);
        }
        if (room == null) return;
        long total = each * to.size();
        boolean big = total >= Catalog.num("big_gift_value", 5200);
        List<JsonObject> toUsers = new ArrayList<>();
        for (Store.User u : to) toUsers.add(Store.userJson(u, null));
        JsonObject head = Push.notice("gift");
        Push.room(room, from.id, Json.with(head, "need_display_animate", true, "need_display_text", true, "is_biggest_value", big,
                "gift", Json.obj("from_user", Store.userJson(from, null), "to_user", toUsers, "gift", Store.giftJson(gift),
                        "number", number, "type", "gift", "push_type", pushType, "id", Json.str(head, "id"))));
        Push.charms(room, from.id);
        if (total >= Catalog.num("little_gift_value", 520)) {
            Broadcast.gift(from, toUsers, gift, number, room, big);
            JsonObject b = Push.notice("gift_broadcast_by_room");
            JsonObject msg = Json.obj("text", from.name + "送出" + gift.name + "×" + number, "user_id", String.valueOf(from.id));
            JsonObject bean = Json.obj("from_user", Store.userJson(from, null), "to_user", toUsers, "gift", Store.giftJson(gift),
                    "number", number, "room", Store.roomJson(room, null), "push_type", big ? "big_gift" : "little_gift");
            for (Store.Room other : Store.s().rooms.values()) {
                if (other.id == room.id || other.members.isEmpty()) continue;
                Push.room(other, from.id, Json.with(b, "need_display_animate", big, "need_display_text", true,
                        "is_biggest_value", big, "gift_broadcast_by_room", bean, "msg", msg.toString()));
            }
        }
    }

    // ---------------------------------------------------------------- records

    private static Object giftLog(Req r) {
        Store.User me = r.me();
        boolean send = !"receive".equals(r.p("type", "send"));
        String date = r.p("date", "");
        boolean byDate = date.matches("\\d{4}-\\d{2}(-\\d{2})?");
        Map<Long, JsonObject> rows = new LinkedHashMap<>();
        double total = 0;
        for (Store.GiftEvent e : Store.s().gifts) {
            if ((send ? e.from : e.to) != me.id || byDate && !Json.day(e.time).startsWith(date)) continue;
            long key = send ? e.send : -Store.s().gifts.indexOf(e) - 1;
            JsonObject row = rows.get(key);
            if (row == null) {
                row = Json.obj("id", e.send, "gift", Store.giftJson(Catalog.gift(e.gift)), "giver", Store.userJson(Store.user(e.from), me),
                        "receivers", new JsonArray(), "number", e.number, "value", e.value, "created_at", Json.isoTime(e.time));
                rows.put(key, row);
            }
            row.getAsJsonArray("receivers").add(Store.userJson(Store.user(e.to), me));
            if (!send) total += e.value * Catalog.dec("gift_points_rate", 1.0);
        }
        List<JsonObject> out = new ArrayList<>(rows.values());
        java.util.Collections.reverse(out);
        return Json.obj("logs", page(out, r, 20), "total", (long) total);
    }

    // ---------------------------------------------------------------- rankings

    private static Object rankings(Req r) {
        Store.User me = r.me();
        String type = r.p("ranking_type", "wealth");
        String range = r.p("range_type", "day");
        int roomId = r.i("room_id", 0);
        long from = Store.periodStart(range, 0), now = System.currentTimeMillis();
        if (type.equals("gift")) {
            List<Store.GiftEvent> events = events(from, now, roomId);
            events.sort(Comparator.comparingLong((Store.GiftEvent e) -> -e.value).thenComparingLong(e -> -e.time));
            List<JsonObject> out = new ArrayList<>();
            for (Store.GiftEvent e : page(events, r, 20)) {
                Store.Room room = Store.s().rooms.get(e.room != 0 ? e.room : Store.user(e.to).roomId);
                out.add(Json.obj("from_user", Store.userJson(Store.user(e.from), me), "to_user", Store.userJson(Store.user(e.to), me),
                        "gift", Store.giftJson(Catalog.gift(e.gift)), "number", e.number, "room", Store.roomJson(room, me),
                        "created_at", Json.isoTime(e.time)));
            }
            return out;
        }
        if (type.equals("lucky")) return ShopApi.luckyRanking(r, me, from, now);
        if (!type.equals("wealth") && !type.equals("charm") && !type.equals("room")) throw bad("未知的榜单类型: " + type);
        List<Map.Entry<Integer, Long>> board = board(type, from, now, roomId);
        long prevFrom = range.equals("total") ? 0 : Store.periodStart(range, 1);
        List<Map.Entry<Integer, Long>> prev = range.equals("total") ? board : board(type, prevFrom, from, roomId);
        int myKey = type.equals("room") ? me.roomId : me.id;
        List<JsonObject> items = new ArrayList<>();
        List<Map.Entry<Integer, Long>> window = page(board, r, 20);
        int start = Math.min(r.offset(), board.size());
        for (int i = 0; i < window.size(); i++) {
            Map.Entry<Integer, Long> e = window.get(i);
            long behind = start + i == 0 ? 0 : board.get(start + i - 1).getValue() - e.getValue();
            if (type.equals("room")) {
                Store.Room room = Store.room(e.getKey());
                items.add(Json.obj("id", room.id, "name", room.name, "avatar", Store.user(room.owner).avatar, "owner", room.owner,
                        "score", e.getValue(), "score_behind", behind));
            } else {
                Store.User u = Store.user(e.getKey());
                items.add(Json.obj("id", u.id, "name", u.name, "avatar", u.avatar, "gender", u.gender, "profile", Store.profile(u),
                        "score", e.getValue(), "score_behind", behind, "is_certificated", Json.flag(u.realName),
                        "user_online", Json.flag(Store.online(u))));
            }
        }
        int rank = indexOf(board, myKey), prevRank = indexOf(prev, myKey);
        return Json.obj("ranking", rank + 1, "score", rank < 0 ? 0 : board.get(rank).getValue(),
                "previous_ranking", prevRank + 1, "previous_score", prevRank < 0 ? 0 : prev.get(prevRank).getValue(),
                "size", board.size(), "score_behind", rank <= 0 ? 0 : board.get(rank - 1).getValue() - board.get(rank).getValue(),
                "rankings", items);
    }

    private static List<Store.GiftEvent> events(long from, long to, int roomId) {
        List<Store.GiftEvent> out = new ArrayList<>();
        for (Store.GiftEvent e : Store.s().gifts) {
            if (e.time >= from && e.time < to + 1 && (roomId == 0 || e.room == roomId)) out.add(e);
        }
        return out;
    }

    /** Scores in the window, best first: wealth = diamonds given, charm = value received, room = room flow. */
    private static List<Map.Entry<Integer, Long>> board(String type, long from, long to, int roomId) {
        Map<Integer, Long> score = new HashMap<>();
        for (Store.GiftEvent e : events(from, to, roomId)) {
            int key = type.equals("wealth") ? e.from : type.equals("charm") ? e.to : e.room;
            if (key != 0) score.merge(key, e.value, Long::sum);
        }
        List<Map.Entry<Integer, Long>> out = new ArrayList<>(score.entrySet());
        out.sort(Comparator.comparingLong((Map.Entry<Integer, Long> e) -> -e.getValue()).thenComparingInt(Map.Entry::getKey));
        return out;
    }

    private static int indexOf(List<Map.Entry<Integer, Long>> board, int key) {
        for (int i = 0; i < board.size(); i++) if (board.get(i).getKey() == key) return i;
        return -1;
    }
}
