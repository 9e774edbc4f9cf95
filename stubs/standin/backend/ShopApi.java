// Stand-in backend: dress-up goods (shop, owned goods, buy / renew, dress up), egg smashing with hammers
// and the tarot game. Draws use Store.random, which tests seed.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.notFound;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.page;

final class ShopApi {

    private static final long DAY = 24L * 3600 * 1000;

    private ShopApi() {
    }

    static void routes() {
        // 商城 / 装扮
        on("GET goods_list", r -> {
            r.me();
            String type = r.p("goods_type", "");
            List<JsonObject> out = new ArrayList<>();
            for (Catalog.Goods g : Catalog.goods.values()) {
                if (!type.isEmpty() && !type.equals(g.goods_type)) continue;
                out.add(Json.with(Store.goodsJson(g), "value", g.value, "expire_text", "钻/" + g.days + "天", "expire_time", g.days));
            }
            return page(out, r, 20);
        });
        on("GET goods_accounts", r -> {
            Store.User me = r.me();
            JsonArray ride = new JsonArray(), headdress = new JsonArray();
            for (Store.Dress d : me.dresses) {
                Catalog.Goods g = Catalog.goods(d.goodsId);
                long left = d.expiresAt - System.currentTimeMillis();
                boolean expired = left <= 0;
                JsonObject row = Json.obj("id", d.id, "goods", Store.goodsJson(g), "is_use", d.inUse && !expired,
                        "rest_day", expired ? "已过期" : "剩余" + (left + DAY - 1) / DAY + "天",
                        "status", expired ? "expire" : "normal",
                        "expire_time", Json.isoTime(d.expiresAt));
                ("ride".equals(g.goods_type) ? ride : headdress).add(row);
            }
            return Json.obj("ride", ride, "headdress", headdress);
        });
        on("POST goods_buy", ShopApi::buy);
        on("POST goods_dress_up", ShopApi::dressUp);
        // 砸蛋
        on("GET prizes", r -> {
            r.me();
            String hammer = r.p("hammer_type", "gold");
            List<Catalog.Weighted> pool = pool(hammer);
            int total = 0;
            for (Catalog.Weighted w : pool) total += w.weight;
            List<JsonObject> out = new ArrayList<>();
            for (Catalog.Weighted w : pool) {
                out.add(Json.obj("id", w.id, "count", w.per_count, "per_count", w.per_count, "gift", prizeGift(w),
                        "win_rate", Math.round(w.weight * 10000.0 / Math.max(1, total)) / 100.0, "hammer_type", hammer));
            }
            return Json.obj("prizes", page(out, r, 100));
        });
        for (String path : new String[]{"get_lucky", "get_lucky_diamond", "get_lucky_common"}) on("POST " + path, ShopApi::smash);
        on("GET get_lucky_logs", r -> {
            Store.User me = r.me();
            String hammer = r.p("hammer_type", "");
            List<JsonObject> out = new ArrayList<>();
            for (Store.LuckyEvent e : Store.s().lucky) {
                if (e.user == me.id && (hammer.isEmpty() || hammer.equals(e.hammer))) out.add(0, winRecord(e));
            }
            return Json.obj("get_lucky_logs", page(out, r, 20));
        });
        on("POST buy_hammer", r -> {
            Store.User me = r.me();
            WalletApi.useTransaction(r, me, "buy_hammer");
            String hammer = r.need("hammer_type");
            int count = r.needInt("count");
            if (count <= 0) throw bad("数量应大于0");
            GiftApi.spend(me, (long) price(hammer) * count);
            me.hammers.merge(hammer, count, Integer::sum);
            return Store.accountJson(me);
        });
        // 塔罗牌
        on("GET tarot_list", r -> {
            r.me();
            return Catalog.tarot.deepCopy();
        });
        on("POST tarot_buy", ShopApi::tarot);
        on("GET tarot_buy_log", r -> {
            Store.User me = r.me();
            return page(Store.log("tarot", me.id), r, 20);
        });
        on("GET tarot_lucky_log", r -> {
            r.me();
            return page(Store.log("tarot_lucky", 0), r, 20);
        });
    }

    // ---------------------------------------------------------------- goods

    private static Object buy(Req r) {
        Store.User me = r.me();
        Catalog.Goods g = Catalog.goods(r.needInt("goods_id"));
        boolean renewal = "renewal".equals(r.p("from_type", "buy"));
        Store.Dress d = null;
        for (Store.Dress x : me.dresses) {
            if (renewal ? String.valueOf(x.id).equals(r.p("id")) : x.goodsId == g.id) d = x;
        }
        if (renewal && (d == null || d.goodsId != g.id)) throw notFound("没有这件装扮");
        GiftApi.spend(me, g.value);
        if (d == null) {
            d = new Store.Dress();
            d.id = (int) Store.nextId();
            d.goodsId = g.id;
            d.expiresAt = System.currentTimeMillis();
            me.dresses.add(d);
        }
        d.expiresAt = Math.max(d.expiresAt, System.currentTimeMillis()) + g.days * DAY;
        return renewal ? "续费成功" : "购买成功";
    }

    private static Object dressUp(Req r) {
        Store.User me = r.me();
        Store.Dress d = null;
        for (Store.Dress x : me.dresses) if (String.valueOf(x.id).equals(r.need("id"))) d = x;
        if (d == null) throw notFound("没有这件装扮");
        Catalog.Goods g = Catalog.goods(d.goodsId);
        boolean use = "use".equals(r.need("action_type"));
        if (use && d.expiresAt <= System.currentTimeMillis()) throw bad("装扮已过期");
        if (use) {
            for (Store.Dress x : me.dresses) if (Catalog.goods(x.goodsId).goods_type.equals(g.goods_type)) x.inUse = false;
        }
        d.inUse = use;
        Store.Room room = Store.s().rooms.get(me.inRoom);
        if (room != null) {
            Store.Seat seat = room.seatOf(me.id);
            if ("headdress".equals(g.goods_type) && seat != null) Push.goods(room, me, g, use, seat.position);
            if ("ride".equals(g.goods_type) && use) Push.goods(room, me, g, true, 0);
        }
        return use ? "装扮成功" : "已取消装扮";
    }

    // ---------------------------------------------------------------- eggs

    private static List<Catalog.Weighted> pool(String hammer) {
        JsonElement e = Catalog.eggs.getAsJsonObject("prizes").get(hammer);
        if (e == null) throw bad("未知的锤子类型: " + hammer);
        List<Catalog.Weighted> out = new ArrayList<>();
        for (JsonElement x : e.getAsJsonArray()) out.add(Json.GSON.fromJson(x, Catalog.Weighted.class));
        return out;
    }

    private static int price(String hammer) {
        JsonObject h = Catalog.eggs.getAsJsonObject("hammers").getAsJsonObject(hammer);
        if (h == null) throw bad("未知的锤子类型: " + hammer);
        return Json.num(h, "price");
    }

    /** A gift prize, or null for a diamonds prize (gift_id 0). */
    private static JsonObject prizeGift(Catalog.Weighted w) {
        return w.gift_id == 0 ? null : Store.giftJson(Catalog.gift(w.gift_id));
    }

    private static long prizeValue(Catalog.Weighted w, int count) {
        return (long) count * w.per_count * (w.gift_id == 0 ? 1 : Catalog.gift(w.gift_id).value);
    }

    /** One round of {@code count} smashes: hammers of the type are used first, else diamonds. */
    private static Object smash(Req r) {
        Store.User me = r.me();
        String path = r.segs[0];
        String hammer = path.equals("get_lucky_diamond") ? "diamond" : path.equals("get_lucky_common") ? "common" : "gold";
        int count = r.needInt("count");
        if (count <= 0 || count > 10000) throw bad("砸蛋次数应为1-10000");
        int hammers = me.hammers.getOrDefault(hammer, 0);
        if (hammers >= count) me.hammers.put(hammer, hammers - count);
        else GiftApi.spend(me, (long) price(hammer) * count);
        List<Catalog.Weighted> pool = pool(hammer);
        Map<Integer, Integer> won = new LinkedHashMap<>();
        Map<Integer, Catalog.Weighted> byId = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            Catalog.Weighted w = GiftApi.draw(pool);
            won.merge(w.id, 1, Integer::sum);
            byId.put(w.id, w);
        }
        Store.Room room = Store.s().rooms.get(r.i("room_id", me.inRoom));
        List<JsonObject> prizes = new ArrayList<>(), shown = new ArrayList<>();
        long best = 0;
        for (Map.Entry<Integer, Integer> e : won.entrySet()) {
            Catalog.Weighted w = byId.get(e.getKey());
            int units = e.getValue() * w.per_count;
            if (w.gift_id == 0) me.credit += units;
            else me.backpack.merge(w.gift_id, units, Integer::sum);
            Store.LuckyEvent le = new Store.LuckyEvent();
            le.id = Store.nextId();
            le.time = System.currentTimeMillis();
            le.user = me.id;
            le.room = room == null ? 0 : room.id;
            le.hammer = hammer;
            le.prize = w;
            le.count = e.getValue();
            le.smashes = count;
            le.value = prizeValue(w, e.getValue());
            Store.s().lucky.add(le);
            prizes.add(Json.obj("id", w.id, "count", e.getValue(), "gift", prizeGift(w), "per_count", w.per_count));
            if (le.value >= Catalog.num("lucky_room_value", 100)) {
                best = Math.max(best, le.value);
                String name = w.gift_id == 0 ? "钻石" : Catalog.gift(w.gift_id).name;
                shown.add(Json.obj("prize_name", name, "msg", me.name + "砸蛋获得" + name + "×" + units, "prize_count", units,
                        "prize_img", w.gift_id == 0 ? "" : Catalog.gift(w.gift_id).icon, "prize_value", String.valueOf(le.value),
                        "need_show_window", le.value >= Catalog.num("big_lucky_value", 5200), "hammer_type", hammer));
            }
        }
        if (room != null && !shown.isEmpty()) luckyPush(me, room, shown, best);
        return Json.obj("prizes", prizes, "account", Store.accountJson(me));
    }

    /** The win in this room (SmashEggAttachment) and, for bigger wins, in the other rooms (RoomSmashEggAttachment). */
    private static void luckyPush(Store.User me, Store.Room room, List<JsonObject> shown, long best) {
        JsonObject msg = Json.obj("text", Json.str(shown.get(0), "msg"), "user_id", String.valueOf(me.id));
        JsonObject info = Json.obj("user_info", Store.userJson(me, null), "prize_info", shown, "room_info", Store.roomJson(room, null));
        Push.room(room, me.id, Json.with(Push.notice("lucky_broadcast_in_room"), "msg", msg.toString(),
                "lucky_broadcast_in_room", Json.with(info, "push_type", "in_room")));
        if (best < Catalog.num("little_lucky_value", 520)) return;
        String pushType = best >= Catalog.num("big_lucky_value", 5200) ? "big_lucky" : "little_lucky";
        for (JsonObject p : shown) if (Json.num(p, "prize_value") == best) { Broadcast.lucky(me, room, p); break; }
        JsonObject all = Json.with(Push.notice("lucky_broadcast_by_room"), "msg", msg.toString(),
                "lucky_broadcast_by_room", Json.with(info, "push_type", pushType));
        for (Store.Room other : Store.s().rooms.values()) {
            if (other.id != room.id && !other.members.isEmpty()) Push.room(other, me.id, all);
        }
    }

    private static JsonObject winRecord(Store.LuckyEvent e) {
        int units = e.count * e.prize.per_count;
        return Json.obj("id", e.id, "gift", prizeGift(e.prize), "get_count", units, "actual_count", units,
                "total_value", e.value, "created_at", Json.isoTime(e.time), "smash_log", "砸蛋" + e.smashes + "次",
                "hammer_type", e.hammer);
    }

    /** rankings?ranking_type=lucky: the biggest egg wins of gifts in the window (LuckyRankBean). */
    static Object luckyRanking(Req r, Store.User me, long from, long to) {
        List<Store.LuckyEvent> wins = new ArrayList<>();
        // gift wins only: the rank's readers (home marquee) show prize.gift without a null check
        for (Store.LuckyEvent e : Store.s().lucky) if (e.time >= from && e.time <= to && e.prize.gift_id != 0) wins.add(e);
        wins.sort(Comparator.comparingLong((Store.LuckyEvent e) -> -e.value).thenComparingLong(e -> -e.time));
        List<JsonObject> out = new ArrayList<>();
        for (Store.LuckyEvent e : page(wins, r, 20)) {
            Store.User u = Store.user(e.user);
            Store.Room room = Store.s().rooms.get(e.room != 0 ? e.room : u.roomId);
            JsonObject prize = Json.obj("id", e.prize.id, "prize_type", e.prize.gift_id == 0 ? "credit" : "gift",
                    "hammer_type", e.hammer, "win_rate", "", "per_count", e.prize.per_count, "gift", prizeGift(e.prize));
            out.add(Json.obj("user_info", Store.userJson(u, me), "room_info", Store.roomJson(room, me),
                    "lucky_info", Json.with(winRecord(e), "is_broadcast", e.value >= Catalog.num("little_lucky_value", 520),
                            "prize", prize),
                    "smash_info", Json.obj("created_at", Json.isoTime(e.time), "total_count", e.smashes)));
        }
        return out;
    }

    // ---------------------------------------------------------------- tarot

    private static Object tarot(Req r) {
        Store.User me = r.me();
        JsonArray cards = Catalog.tarot.getAsJsonArray("cart");
        LinkedHashSet<Integer> picked = new LinkedHashSet<>();
        try {
            for (JsonElement e : JsonParser.parseString(r.need("selected_numbers")).getAsJsonArray()) picked.add(e.getAsInt());
        } catch (RuntimeException e) {
            throw bad("selected_numbers 应为数字数组");
        }
        if (picked.isEmpty()) throw bad("请选择卡牌");
        for (int n : picked) if (n < 0 || n >= cards.size()) throw bad("卡牌不存在: " + n);
        JsonObject medal = null;
        int medalId = r.needInt("medal_id");
        for (JsonElement e : Catalog.tarot.getAsJsonArray("medal")) {
            if (Json.num(e.getAsJsonObject(), "id") == medalId) medal = e.getAsJsonObject();
        }
        if (medal == null) throw notFound("勋章不存在");
        GiftApi.spend(me, (long) Json.num(medal, "value") * picked.size());
        // The lucky number is the number printed on a card; selected_numbers are the app's list indices, which
        // hold the cards numbered 0-4, 9, 5-8 in that order.
        int lucky = Store.random.nextInt(cards.size());
        int luckyIndex = lucky < 5 ? lucky : lucky == 9 ? 5 : lucky + 1;
        boolean isLucky = picked.contains(luckyIndex);
        int reward = isLucky ? Json.num(medal, "reward_value") : 0;
        me.credit += reward;
        String icon = Json.str(cards.get(luckyIndex).getAsJsonObject(), "icon_selected");
        long now = System.currentTimeMillis();
        JsonObject log = Json.obj("level", String.valueOf(Json.num(medal, "level")), "selected_numbers", Json.el(picked).toString(),
                "lucky_number", String.valueOf(lucky), "is_lucky", Json.flag(isLucky), "reward_value", String.valueOf(reward),
                "created_at", Json.isoTime(now));
        Store.log("tarot", me.id).add(0, log);
        if (isLucky) {
            Store.log("tarot_lucky", 0).add(0, Json.with(log, "user_id", String.valueOf(me.id), "name", me.name, "avatar", me.avatar,
                    "content", me.name + "获得" + reward + "钻石"));
            if (me.medal == null || Json.num(me.medal, "level") <= Json.num(medal, "level")) me.medal = medal.deepCopy();
            Store.Room room = Store.s().rooms.get(me.inRoom);
            if (room != null) {
                Push.room(room, me.id, Json.obj("type", "tarot", "tarot", Json.obj("user_info", Store.userJson(me, null),
                        "medal_info", medal, "reward_value", reward, "lucky_number", lucky)));
            }
        }
        return Json.obj("selected_numbers", picked, "is_lucky", isLucky, "reward_value", reward, "lucky_number", lucky,
                "lucky_icon", icon, "credit_balance", me.credit);
    }
}
