// Stand-in backend: follows, fans, friends, the personal blacklist, profile visitors, reports,
// feedback and the system-message list.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.page;

final class SocialApi {

    private SocialApi() {
    }

    static void routes() {
        on("POST follow", r -> {
            Store.User me = r.me();
            Store.User u = Store.user(r.need("user_id"));
            if (u.id == me.id) throw bad("不能关注自己");
            if (u.blacklist.contains(me.id)) throw BackendServer.forbidden("对方已将你拉黑");
            me.blacklist.remove(u.id);
            me.following.add(u.id);
            return Json.obj("relationship", "following");
        });
        on("DELETE follow", r -> {
            r.me().following.remove(Store.user(r.need("user_id")).id);
            return Json.obj("relationship", "");
        });
        on("GET follow", r -> {
            Store.User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (int id : me.following) rows.add(0, Store.rowJson(Store.user(id), me));
            return Json.obj("following", page(rows, r, 20), "focuscount", rows.size());
        });
        on("GET follower", r -> {
            Store.User me = r.me();
            List<JsonObject> rows = rows(me, u -> u.following.contains(me.id));
            return Json.obj("followers", page(rows, r, 20), "flowercount", rows.size());
        });
        on("GET friend", r -> {
            Store.User me = r.me();
            List<JsonObject> rows = rows(me, u -> u.following.contains(me.id) && me.following.contains(u.id));
            return Json.obj("friends", page(rows, r, 20), "friendscount", rows.size());
        });
        on("POST blacklist", r -> {
            Store.User me = r.me();
            Store.User u = Store.user(r.need("user_id"));
            if (u.id == me.id) throw bad("不能拉黑自己");
            me.blacklist.add(u.id);
            me.following.remove(u.id);
            u.following.remove(me.id);
            return Json.obj("relationship", "blacklist");
        });
        on("DELETE blacklist", r -> {
            r.me().blacklist.remove(Store.user(r.need("user_id")).id);
            return Json.obj("relationship", "");
        });
        on("GET blacklist", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (int id : me.blacklist) out.add(Store.userJson(Store.user(id), me));
            Collections.reverse(out);
            return Json.obj("blacklist", page(out, r, 20), "count", out.size());
        });
        on("GET my_visitors", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Long> e : me.visitors.entrySet()) {
                JsonObject row = Store.rowJson(Store.user(e.getKey()), me);
                row.addProperty("visit_time", Json.isoTime(e.getValue()));
                row.addProperty("created_at", Json.isoTime(e.getValue()));
                out.add(0, row);
            }
            return Json.obj("visitors", page(out, r, 20), "count", out.size());
        });
        on("DELETE my_visitors", r -> {
            Store.User me = r.me();
            if (r.p("user_id") != null) me.visitors.remove(Store.user(r.p("user_id")).id);
            else me.visitors.clear();
            return Json.obj("count", me.visitors.size());
        });
        on("POST report", r -> {
            Store.User me = r.me();
            String type = r.need("type");
            if (type.equals("user")) Store.user(r.need("user_id"));
            else if (type.equals("room")) Store.room(r.needInt("room_id"));
            else throw bad("举报类型应为 user 或 room");
            Store.log("report", 0).add(0, Json.obj("type", type, "user_id", r.p("user_id", ""), "room_id", r.p("room_id", ""),
                    "reason", r.p("reason", ""), "reporter", me.id, "created_at", Json.isoTime(System.currentTimeMillis())));
            return Json.obj("message", "举报成功");
        });
        on("POST feedback", r -> {
            Store.User me = r.me();
            Store.log("feedback", 0).add(0, Json.obj("content", r.need("content"), "contact", r.p("contact", ""),
                    "user_id", me.id, "created_at", Json.isoTime(System.currentTimeMillis())));
            return Json.obj("message", "感谢您的反馈");
        });
        on("GET broadcast_msg", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>(Store.log("system", me.id));
            for (com.google.gson.JsonElement o : Catalog.list("broadcasts")) out.add(o.getAsJsonObject());
            return page(out, r, 20);
        });
    }

    /** List rows of the users that match, newest accounts first. */
    private static List<JsonObject> rows(Store.User me, Predicate<Store.User> which) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.User u : Store.s().users.values()) if (u.id != me.id && which.test(u)) out.add(0, Store.rowJson(u, me));
        return out;
    }
}
