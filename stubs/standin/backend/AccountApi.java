// Stand-in backend: accounts and sessions (login, codes, register, passwords, tokens), user profiles,
// uploads and file serving, search and the update check.
package standin.backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.backend.BackendServer.ApiError;
import static standin.backend.BackendServer.Raw;
import static standin.backend.BackendServer.Req;
import static standin.backend.BackendServer.bad;
import static standin.backend.BackendServer.forbidden;
import static standin.backend.BackendServer.notFound;
import static standin.backend.BackendServer.on;

/**
 * Registers handlers for accounts, profiles, search, gift counts, the update check and files with
 * BackendServer.on; each handler reads a Req and returns a JSON object or raw file, or throws an
 * error with a message. Verification codes are kept per phone in Store and used up by checkCode on
 * register, password reset and phone change. login and refresh_token each issue a new pair of
 * access and refresh tokens, and refresh removes the token it used. Uploaded bodies are held in
 * Store's files map under their path key and served back by the matching GET route.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void routes() {
        on("POST login", AccountApi::login);
        on("GET verification", AccountApi::verification);
        on("POST register", AccountApi::register);
        on("POST forget_password", r -> {
            String phone = phone(r.need("phone_number"));
            Store.User u = Store.byPhone(phone);
            if (u == null) throw notFound("该手机号未注册");
            checkCode(phone, r.need("verification_code"));
            u.password = password(r.need("password"));
            return Json.obj("message", "密码已重置");
        });
        on("POST change_password", r -> {
            Store.User u = r.me();
            if (!u.password.equals(r.need("old_password"))) throw bad("原密码错误");
            u.password = password(r.need("new_password"));
            return Json.obj("message", "密码已修改");
        });
        on("POST refresh_token", AccountApi::refresh);
        on("GET users/{id}", AccountApi::getUser);
        on("PUT users/{id}", AccountApi::putUser);
        on("GET search", r -> {
            Store.User me = r.me();
            String k = r.p("keyword", "").trim();
            List<JsonObject> out = new ArrayList<>();
            for (Store.User u : Store.s().users.values()) {
                if (!k.isEmpty() && (String.valueOf(u.id).equals(k) || u.phone.equals(k) || u.name.contains(k))) {
                    out.add(Store.userJson(u, me));
                }
            }
            return Json.obj("users", out);
        });
        on("GET relationship/{id}", r -> {
            Store.User me = r.me();
            Store.User u = Store.user(r.path("id"));
            return Json.obj("relationship", me.blacklist.contains(u.id) ? "blacklist" : me.following.contains(u.id) ? "following" : "");
        });
        on("GET receive_gifts/{id}", r -> {
            r.me();
            Store.User u = Store.user(r.path("id"));
            Map<Integer, Integer> counts = new LinkedHashMap<>();
            for (Store.GiftEvent e : Store.s().gifts) if (e.to == u.id) counts.merge(e.gift, e.number, Integer::sum);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                out.add(Json.obj("gift", Store.giftJson(Catalog.gift(e.getKey())), "number", e.getValue()));
            }
            return Json.obj("receive_gifts", BackendServer.page(out, r, 100));
        });
        on("GET check_for_update", r -> {
            JsonObject u = Catalog.config.getAsJsonObject("update");
            String latest = Json.str(u, "latest_version");
            boolean offered = u.has("new_version") && u.get("new_version").getAsBoolean();
            return Json.obj("new_version", offered && compareVersions(r.p("client_version", ""), latest) < 0, "latest_version", latest,
                    "title", Json.str(u, "title"), "download_url", Json.str(u, "download_url"));
        });
        // 上传: GET uploads hands out a slot on this server, PUT files/{key} stores, GET files/{key} serves
        on("GET uploads", r -> {
            r.me();
            String key = r.p("upload_type", "file") + "_" + Store.newToken() + "." + r.p("file_type", "png");
            String url = BackendServer.BASE_URL + "files/" + key;
            return Json.obj("upload_url", url, "download_url", url, "key", key);
        });
        on("POST uploads", r -> {
            r.me();
            return Json.obj("accessKeyId", "standin-" + Store.newToken().substring(0, 8), "accessKeySecret", Store.newToken(),
                    "securityToken", Store.newToken(), "endpoint", BackendServer.HOST_URL,
                    "bucketName", "oss", "expiration", Json.isoTime(System.currentTimeMillis() + 3600_000L));
        });
        on("PUT|POST files/{key}", r -> store("files/" + r.path("key"), r));
        on("GET files/{key}", r -> serve("files/" + r.path("key")));
        on("PUT|POST oss/**", r -> store("oss/" + r.path("**"), r));
        on("GET oss/**", r -> serve("oss/" + r.path("**")));
        on("GET static/**", r -> Catalog.staticFile(r.path("**")));
    }

    // ---------------------------------------------------------------- session

    private static Object login(Req r) {
        if (!"phone".equals(r.p("identity_type", "phone"))) throw bad("不支持的登录方式");
        Store.User u = Store.byPhone(r.need("identifier"));
        if (u == null || !u.password.equals(r.need("credential"))) throw new ApiError(400, 40010, "手机号或密码错误");
        JsonObject session = session(u);
        session.addProperty("yunxin_id", Push.account(u.id));
        session.addProperty("yunxin_token", u.nimToken);
        session.addProperty("user_id", u.id);
        session.addProperty("agora_id", u.id);
        session.addProperty("fill_in", u.fillIn);
        session.addProperty("room_id", u.roomId);
        session.add("user", Store.userJson(u, u));
        return session;
    }

    /** New access and refresh tokens; the refresh token rotates. */
    private static JsonObject session(Store.User u) {
        Store.Token access = Store.issue(u.id, false);
        Store.Token refresh = Store.issue(u.id, true);
        return Json.obj("access_token", access.value, "refresh_token", refresh.value, "expires_in", Store.EXPIRES_IN,
                "token_type", "Bearer");
    }

    private static Object refresh(Req r) {
        String value = r.p("refresh_token", "");
        Store.Token t = Store.s().tokens.get(value);
        if (t == null || !t.refresh || t.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(401, 40101, "刷新令牌无效,请重新登录");
        }
        Store.s().tokens.remove(value);
        return session(Store.user(t.user));
    }

    private static Object verification(Req r) {
        String phone = phone(r.need("identifier"));
        String type = r.p("verification_type", "");
        boolean known = Store.byPhone(phone) != null;
        if ("register".equals(type) && known) throw new ApiError(409, 40900, "该手机号已注册");
        if ("forget_password".equals(type) && !known) throw notFound("该手机号未注册");
        if ("change_phone".equals(type) && known && r.bearer() != null) {
            Store.User me = Store.userByAccessToken(r.bearer());
            if (me == null || !me.phone.equals(phone)) throw new ApiError(409, 40900, "该手机号已注册");
        }
        String code = Store.newCode();
        Store.s().codes.put(phone, code);
        return Json.obj("message", "验证码已发送", "expires_in", 300);
    }

    private static Object register(Req r) {
        String phone = phone(r.need("phone_number"));
        if (Store.byPhone(phone) != null) throw new ApiError(409, 40900, "该手机号已注册");
        String password = password(r.need("password"));
        checkCode(phone, r.need("verification_code"));
        Store.User u = Store.newUser(phone, password);
        Store.Room room = Store.room(u.roomId);
        Push.registerAccount(u);
        Push.createRoom(room);
        Push.roomInfo(room);
        Store.systemMessage(u.id, Catalog.text("welcome_message", "欢迎加入"));
        return Json.obj("user_id", u.id, "phone_number", phone, "room_id", u.roomId);
    }

    /** Checks and uses up the last code issued for the phone. */
    static void checkCode(String phone, String code) {
        String issued = Store.s().codes.get(phone);
        if (issued == null || !issued.equals(code.trim())) throw new ApiError(400, 40020, "验证码错误");
        Store.s().codes.remove(phone);
    }

    static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw bad("手机号格式错误");
        return p;
    }

    private static String password(String p) {
        if (p.length() < 6 || p.length() > 32) throw bad("密码长度应为6-32位");
        return p;
    }

    // ---------------------------------------------------------------- users

    private static Object getUser(Req r) {
        Store.User me = r.me();
        Store.User u = Store.user(r.path("id"));
        if (u.id != me.id) {
            u.visitors.remove(me.id);
            u.visitors.put(me.id, System.currentTimeMillis());
        }
        JsonObject o = Store.userJson(u, me);
        if (u.id == me.id) o.addProperty("phone", u.phone);
        if (r.p("need_online_room") != null) {
            Store.Room room = Store.s().rooms.get(u.inRoom);
            o.add("online_room", room == null ? null : Store.roomJson(room, me));
        }
        return o;
    }

    private static Object putUser(Req r) {
        Store.User me = r.me();
        Store.User u = Store.user(r.path("id"));
        if (u.id != me.id) throw forbidden("只能修改自己的资料");
        if (r.p("phone") != null) {
            String phone = phone(r.need("phone"));
            if (Store.byPhone(phone) != null) throw new ApiError(409, 40900, "该手机号已注册");
            checkCode(u.phone, r.need("old_phone_code"));
            checkCode(phone, r.need("new_phone_code"));
            u.phone = phone;
        }
        String name = r.p("name");
        if (name != null) {
            if (name.trim().isEmpty() || name.length() > 20) throw bad("昵称长度应为1-20个字");
            u.name = name.trim();
        }
        String gender = r.p("gender");
        if (gender != null) {
            if (!gender.equals("M") && !gender.equals("F")) throw bad("性别应为 M 或 F");
            u.gender = gender;
        }
        if (r.p("avatar") != null) u.avatar = r.p("avatar");
        if (r.p("birthday") != null) u.birthday = r.p("birthday");
        if (r.p("signature") != null) u.signature = r.p("signature");
        if (name != null && u.fillIn) {
            u.fillIn = false;
            Store.Room own = Store.room(u.roomId);
            if (own.name.endsWith("的房间")) {
                own.name = u.name + "的房间";
                Push.roomInfo(own);
            }
        }
        if (name != null || r.p("avatar") != null) Push.updateUser(u);
        return Store.userJson(u, me);
    }

    // ---------------------------------------------------------------- files

    private static Object store(String key, Req r) {
        if (r.body.length == 0) throw bad("文件为空");
        String type = r.contentType.isEmpty() ? "application/octet-stream" : r.contentType;
        Store.s().files.put(key, new Raw(type, r.body));
        return Json.obj("key", key, "size", r.body.length, "download_url", BackendServer.BASE_URL + key);
    }

    private static Object serve(String key) {
        Raw raw = Store.s().files.get(key);
        if (raw == null) throw notFound("文件不存在");
        return raw;
    }

    /** Compares dotted versions: "1.2" < "1.10". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? digits(x[i]) : 0, q = i < y.length ? digits(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d.length() > 9 ? d.substring(0, 9) : d);
    }
}
