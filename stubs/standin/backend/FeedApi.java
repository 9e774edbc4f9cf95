// Stand-in backend: dynamics (posts, likes, comments, replies, reports and the interaction lists).
// All are POST forms paged by page (from 1) and limit.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.notFound;
import static standin.backend.BackendServer.on;
import static standin.backend.BackendServer.pageNo;

final class FeedApi {

    private FeedApi() {
    }

    static void routes() {
        on("POST usernewestpostlist", r -> {
            Store.User me = r.me();
            String gender = r.p("gender", "ALL");
            return Json.obj("post_data", posts(r, me, p -> !me.blacklist.contains(p.user)
                    && (gender.equals("ALL") || gender.isEmpty() || Store.user(p.user).gender.equals(gender))));
        });
        on("POST userfollowpostlist", r -> {
            Store.User me = r.me();
            return Json.obj("data", posts(r, me, p -> me.following.contains(p.user)));
        });
        on("POST userhomepostlist", r -> {
            Store.User me = r.me();
            int owner = Store.user(r.need("user_id")).id;
            int total = 0;
            for (Store.Post p : Store.s().posts.values()) if (p.user == owner) total++;
            return Json.obj("data", posts(r, me, p -> p.user == owner), "total", total);
        });
        on("POST useraddpost", r -> {
            Store.User me = r.me();
            String content = r.p("content", "").trim(), images = r.p("image_url_array", "").trim();
            if (content.isEmpty() && images.isEmpty()) throw bad("内容不能为空");
            Store.Post p = new Store.Post();
            p.uuid = Store.newToken();
            p.user = me.id;
            p.content = RoomApi.mask(content);
            p.images = images;
            p.time = System.currentTimeMillis();
            Store.s().posts.put(p.uuid, p);
            return Json.obj("msg", "发布成功", "uuid", p.uuid);
        });
        on("POST useraddgive", r -> {
            Store.User me = r.me();
            Store.Post p = post(r.need("user_post_uid"));
            if (r.i("status", 1) == 1) p.likes.put(me.id, System.currentTimeMillis());
            else p.likes.remove(me.id);
            return Json.obj("msg", r.i("status", 1) == 1 ? "点赞成功" : "已取消点赞", "give_total", p.likes.size());
        });
        on("POST usergivelist", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (int id : post(r.need("post_id")).likes.keySet()) {
                Store.User u = Store.user(id);
                out.add(0, Json.obj("id", u.id, "avatar", u.avatar, "gender", u.gender, "name", u.name, "signature", u.signature));
            }
            return Json.obj("data", pageNo(out, r, 10), "total", out.size());
        });
        on("POST useraddcomment", r -> {
            Store.User me = r.me();
            Store.Post p = post(r.need("post_uid"));
            Store.Comment c = new Store.Comment();
            c.uid = Store.newToken();
            c.user = me.id;
            c.post = p.uuid;
            c.content = RoomApi.mask(r.need("comments"));
            c.time = System.currentTimeMillis();
            p.comments.add(c);
            Store.s().comments.put(c.uid, c);
            return Json.obj("msg", "评论成功", "uid", c.uid);
        });
        on("POST userreplycomment", r -> {
            Store.User me = r.me();
            Store.Comment c = Store.s().comments.get(r.need("user_comments_id"));
            if (c == null) throw notFound("评论不存在");
            Store.User to = Store.user(r.p("to_user_id", String.valueOf(c.user)));
            long now = System.currentTimeMillis();
            c.replies.add(Json.obj("uid", Store.newToken(), "user_id", me.id, "name", me.name, "content", RoomApi.mask(r.need("content")),
                    "create_time", Json.plainTime(now), "from_name", me.name, "from_avatar", me.avatar, "from_gender", me.gender,
                    "to_user_id", to.id, "to_name", to.name));
            return Json.obj("msg", "回复成功", "data", c.replies);
        });
        on("POST usercommentlist", r -> {
            r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Comment c : post(r.need("post_uid")).comments) out.add(0, comment(c));
            return Json.obj("data", pageNo(out, r, 10), "total", out.size());
        });
        on("POST userreport", r -> {
            Store.User me = r.me();
            Store.log("report", 0).add(0, Json.obj("type", "post", "user_id", r.p("user_id", ""), "post_id", r.p("post_id", ""),
                    "report_label", r.p("report_label", ""), "report_content", r.p("report_content", ""),
                    "image_url", r.p("image_url", ""), "reporter", me.id, "created_at", Json.isoTime(System.currentTimeMillis())));
            return Json.obj("msg", "举报成功");
        });
        on("POST interactiongivelist", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Post p : Store.s().posts.values()) {
                if (p.user != me.id) continue;
                for (Map.Entry<Integer, Long> like : p.likes.entrySet()) {
                    Store.User u = Store.user(like.getKey());
                    out.add(0, Json.with(interaction(p, me), "give_user_id", u.id, "give_name", u.name, "give_avatar", u.avatar,
                            "give_gender", u.gender, "give_create_time", Json.plainTime(like.getValue())));
                }
            }
            return Json.obj("data", pageNo(out, r, 10));
        });
        on("POST interactioncommentslist", r -> {
            Store.User me = r.me();
            List<JsonObject> out = new ArrayList<>();
            for (Store.Post p : Store.s().posts.values()) {
                if (p.user != me.id) continue;
                for (Store.Comment c : p.comments) {
                    Store.User u = Store.user(c.user);
                    out.add(0, Json.with(interaction(p, me), "comment_user_id", u.id, "comment_name", u.name, "comment_avatar", u.avatar,
                            "comment_gender", u.gender, "comment_content", c.content, "comment_create_time", Json.plainTime(c.time)));
                }
            }
            return Json.obj("data", pageNo(out, r, 10));
        });
    }

    private static Store.Post post(String uuid) {
        Store.Post p = Store.s().posts.get(uuid);
        if (p == null) throw notFound("动态不存在");
        return p;
    }

    private static List<JsonObject> posts(Req r, Store.User me, Predicate<Store.Post> which) {
        List<JsonObject> out = new ArrayList<>();
        for (Store.Post p : Store.s().posts.values()) if (which.test(p)) out.add(0, topic(p, me));
        return pageNo(out, r, 10);
    }

    /** TopicBean. */
    private static JsonObject topic(Store.Post p, Store.User me) {
        Store.User u = Store.user(p.user);
        JsonObject prof = Store.profile(u);
        int subs = 0;
        for (Store.Comment c : p.comments) subs += c.replies.size();
        return Json.obj("uuid", p.uuid, "user_id", String.valueOf(u.id), "content", p.content, "image_url_array", p.images,
                "gender", u.gender, "avatar", u.avatar, "name", u.name, "create_time", Json.plainTime(p.time),
                "give_status", p.likes.containsKey(me.id) ? 1 : 0, "comments_total", p.comments.size(), "give_total", p.likes.size(),
                "sub_comments_total", subs, "type", "", "current_wealth_class", prof.get("current_wealth_class").getAsString(),
                "current_charm_class", prof.get("current_charm_class").getAsString(), "signature", u.signature);
    }

    /** CommentBean. */
    private static JsonObject comment(Store.Comment c) {
        Store.User u = Store.user(c.user);
        return Json.obj("uid", c.uid, "user_id", String.valueOf(u.id), "user_post_uid", c.post, "comment_content", c.content,
                "gender", u.gender, "name", u.name, "avatar", u.avatar, "create_time", Json.plainTime(c.time),
                "total_sub_comments", c.replies.size(), "sub_comments", c.replies, "mobile", "");
    }

    /** The post fields of InteractionGiveBean / InteractionCommBean. */
    private static JsonObject interaction(Store.Post p, Store.User me) {
        Store.User u = Store.user(p.user);
        return Json.obj("uid", p.uuid, "content", p.content, "image_url", p.images, "create_time", Json.plainTime(p.time),
                "name", u.name, "avatar", u.avatar, "gender", u.gender, "give_status", p.likes.containsKey(me.id) ? 1 : 0,
                "give_total", p.likes.size(), "comments_total", p.comments.size());
    }
}
