// Stand-in for the app's backend (not available): a small HTTP server on 127.0.0.1 that answers the
// /api/v1/ endpoints the app calls (reference/api.md), with state in memory made by the requests and
// catalogues from the JSON files in data/. What the real backend posted through IM goes to standin.im.ImServer.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后端替身: start() binds 127.0.0.1:{@link #PORT}; the app's base URL setting points at {@link #BASE_URL}.
 * Test hooks: {@link #reset()}, {@link #lastCode(String)}, {@link #expireToken(String)},
 * {@link #setRandomSeed(long)}, {@link #notifyRecharge(String)}, {@link #grant(String, long, long)}, {@link #passTime(long)},
 * {@link #release(String)}, {@link #broadcast(String, String)}.
 */
public final class BackendServer {

    public static final int PORT = 8790;
    public static final String HOST_URL = "http://127.0.0.1:" + PORT;
    public static final String BASE_URL = HOST_URL + "/api/v1/";
    static final String PREFIX = "/api/v1/";

    private static final Object LOCK = new Object();
    private static final List<Route> ROUTES = new ArrayList<>();
    private static HttpServer server;
    private static ExecutorService executor;

    static {
        AccountApi.routes();
        SocialApi.routes();
        RoomApi.routes();
        GiftApi.routes();
        ShopApi.routes();
        WalletApi.routes();
        FeedApi.routes();
    }

    private BackendServer() {
    }

    // ---------------------------------------------------------------- lifecycle and test hooks

    /** Binds 127.0.0.1:8790 once; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-standin");
                t.setDaemon(true);
                return t;
            });
            s.setExecutor(executor);
            s.createContext("/", BackendServer::handle);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot bind 127.0.0.1:" + PORT, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** Clears every account, room, log and token; the catalogues are read again. */
    public static void reset() {
        synchronized (LOCK) {
            Store.reset();
            Catalog.reload();
        }
    }

    /** The last verification code issued for this phone, or null. */
    public static String lastCode(String phone) {
        synchronized (LOCK) {
            return Store.s().codes.get(phone);
        }
    }

    /** Makes an access or refresh token invalid, so the next request with it gets 401. */
    public static void expireToken(String token) {
        synchronized (LOCK) {
            Store.Token t = Store.s().tokens.get(token);
            if (t != null) t.expiresAt = 0;
        }
    }

    /** Seeds the random source of the draws (eggs, blind boxes, tarot). */
    public static void setRandomSeed(long seed) {
        synchronized (LOCK) {
            Store.random = new Random(seed);
        }
    }

    /** The payment provider's notice: marks the recharge order paid and credits it. */
    public static boolean notifyRecharge(String transactionId) {
        return locked(() -> WalletApi.payOrder(transactionId));
    }

    /** What the stand-in logged under this kind for this user (0: the server-wide logs, e.g. "report"), newest first, as JSON text. */
    public static List<String> log(String kind, int user) {
        synchronized (LOCK) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : Store.log(kind, user)) out.add(o.toString());
            return out;
        }
    }

    /** Adds diamonds and points to the account of this phone (a fixture for tests). */
    public static boolean grant(String phone, long credit, long points) {
        synchronized (LOCK) {
            Store.User u = Store.byPhone(phone);
            if (u == null) return false;
            u.credit += credit;
            u.points += points;
            return true;
        }
    }

    /** Lets {@code ms} pass for what ages: the gift flow (room finance weeks) and the expiry of owned goods. */
    public static void passTime(long ms) {
        synchronized (LOCK) {
            for (Store.GiftEvent e : Store.s().gifts) e.time -= ms;
            for (Store.User u : Store.s().users.values()) {
                for (Store.Dress d : u.dresses) d.expiresAt -= ms;
            }
        }
    }

    /** Publishes a release: the update check offers this version (data/config.json "update") until reset. */
    public static void release(String version) {
        synchronized (LOCK) {
            JsonObject update = Catalog.config.getAsJsonObject("update");
            update.addProperty("new_version", true);
            update.addProperty("latest_version", version);
        }
    }

    /**
     * An operator's broadcast to every online client, signed as the app checks it: type "message" with
     * msg {"text", "target":["message"]} for the assistant, type "system" with msg {"text"} for an app notice.
     */
    public static void broadcast(String type, String msgJson) {
        JsonObject attach;
        synchronized (LOCK) {
            attach = Push.notice(type);
        }
        attach.add("msg", JsonParser.parseString(msgJson));
        Broadcast.send(attach);
    }

    /** Runs a piece of server logic under the lock, with its IM pushes sent afterwards. */
    static <T> T locked(Store.Call<T> call) {
        List<Runnable> pushes = new ArrayList<>();
        Push.PENDING.set(pushes);
        T out;
        try {
            synchronized (LOCK) {
                out = call.call();
            }
        } finally {
            Push.PENDING.remove();
        }
        Push.flush(pushes);
        return out;
    }

    // ---------------------------------------------------------------- routing

    interface Handler {
        Object handle(Req r);
    }

    private static final class Route {
        final String method;
        final String[] segs;
        final Handler handler;

        Route(String method, String[] segs, Handler handler) {
            this.method = method;
            this.segs = segs;
            this.handler = handler;
        }
    }

    /** Registers a route, e.g. on("GET users/{id}", h); a last segment "**" takes the rest of the path. */
    static void on(String spec, Handler h) {
        String[] parts = spec.split(" ", 2);
        for (String m : parts[0].split("\\|")) {
            ROUTES.add(new Route(m, parts[1].split("/"), h));
        }
    }

    private static Object dispatch(Req r) {
        boolean pathKnown = false;
        for (Route route : ROUTES) {
            Map<String, String> params = match(route.segs, r.segs);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(r.method)) continue;
            r.pathParams = params;
            return route.handler.handle(r);
        }
        if (pathKnown) throw new ApiError(405, 40500, "不支持的请求方法 " + r.method);
        throw new ApiError(404, 40400, "接口不存在: " + String.join("/", r.segs));
    }

    private static Map<String, String> match(String[] spec, String[] segs) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < spec.length; i++) {
            if (spec[i].equals("**")) {
                if (i >= segs.length) return null;
                params.put("**", String.join("/", java.util.Arrays.copyOfRange(segs, i, segs.length)));
                return params;
            }
            if (i >= segs.length) return null;
            if (spec[i].startsWith("{")) {
                params.put(spec[i].substring(1, spec[i].length() - 1), segs[i]);
            } else if (!spec[i].equals(segs[i])) {
                return null;
            }
        }
        return spec.length == segs.length ? params : null;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            // The OSS SDK puts to an IP endpoint path-style, http://host/<bucket>/<object>: bucket "oss" is oss/** here
            if (path.startsWith("/oss/")) path = PREFIX + path.substring(1);
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, Json.error(40400, "not found: " + path));
                return;
            }
            Req r = new Req(ex, path.substring(PREFIX.length()));
            Object out = locked(() -> dispatch(r));
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                sendBytes(ex, 200, raw.contentType, raw.bytes);
            } else {
                JsonObject body = new JsonObject();
                body.add("data", Json.el(out == null ? new JsonObject() : out));
                send(ex, 200, body);
            }
        } catch (ApiError e) {
            send(ex, e.status, Json.error(e.code, e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Json.error(50000, "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonElement body) {
        sendBytes(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    // ---------------------------------------------------------------- request, errors, raw bodies

    /** An error answer: non-2xx status with {"error":{"code","message"}}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final int code;

        ApiError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError bad(String message) {
        return new ApiError(400, 40000, message);
    }

    static ApiError forbidden(String message) {
        return new ApiError(403, 40300, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, 40400, message);
    }

    /** A non-JSON answer (uploaded files, static images). */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** One request: path segments, query, form or JSON body fields, and the caller from the bearer token. */
    static final class Req {
        final String method;
        final String[] segs;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> fields = new HashMap<>();
        final String authorization;
        final String contentType;
        byte[] body = new byte[0];
        Map<String, String> pathParams = new HashMap<>();

        Req(HttpExchange ex, String rest) {
            method = ex.getRequestMethod().toUpperCase();
            String[] raw = rest.isEmpty() ? new String[0] : rest.split("/");
            segs = new String[raw.length];
            for (int i = 0; i < raw.length; i++) segs[i] = decode(raw[i]);
            parseForm(ex.getRequestURI().getRawQuery(), query);
            authorization = ex.getRequestHeaders().getFirst("Authorization");
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct;
            try (InputStream in = ex.getRequestBody()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
                body = bos.toByteArray();
            } catch (IOException e) {
                throw bad("请求体读取失败");
            }
            if (contentType.contains("x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            } else if (contentType.contains("json") && body.length > 0) {
                try {
                    JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (e.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                            JsonElement v = f.getValue();
                            fields.put(f.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                } catch (RuntimeException e) {
                    throw bad("JSON 格式错误");
                }
            }
        }

        private static void parseForm(String s, Map<String, String> into) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.put(k, v);
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        String path(String name) {
            return pathParams.get(name);
        }

        int pathInt(String name) {
            try {
                return Integer.parseInt(path(name));
            } catch (NumberFormatException e) {
                throw notFound("无效的编号: " + path(name));
            }
        }

        /** A body field, else a query parameter, else null. */
        String p(String name) {
            String v = fields.get(name);
            return v != null ? v : query.get(name);
        }

        String p(String name, String def) {
            String v = p(name);
            return v == null ? def : v;
        }

        /** A required, non-blank parameter (400 otherwise). */
        String need(String name) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) throw bad("缺少参数 " + name);
            return v.trim();
        }

        int i(String name, int def) {
            String v = p(name);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw bad("参数 " + name + " 不是数字");
            }
        }

        int needInt(String name) {
            need(name);
            return i(name, 0);
        }

        /** A parameter holding a JSON array of numbers, e.g. to=[12,34]. */
        List<Integer> ints(String name) {
            List<Integer> out = new ArrayList<>();
            String v = p(name);
            if (v == null || v.trim().isEmpty()) return out;
            try {
                JsonElement e = JsonParser.parseString(v.trim());
                if (e.isJsonArray()) {
                    for (JsonElement x : (JsonArray) e) out.add((int) x.getAsDouble());
                } else {
                    out.add((int) e.getAsDouble());
                }
            } catch (RuntimeException e) {
                for (String part : v.replace("[", "").replace("]", "").split(",")) {
                    if (!part.trim().isEmpty()) out.add(Integer.parseInt(part.trim()));
                }
            }
            return out;
        }

        String bearer() {
            if (authorization == null) return null;
            String a = authorization.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }

        /** The caller, from a valid access token; 401 otherwise (the app then refreshes its token). */
        Store.User me() {
            Store.User u = Store.userByAccessToken(bearer());
            if (u == null) throw new ApiError(401, 40100, "登录已过期,请重新登录");
            return u;
        }

        int offset() {
            return Math.max(0, i("offset", 0));
        }

        int limit(int def) {
            int l = i("limit", def);
            return l <= 0 ? def : l;
        }
    }

    // ---------------------------------------------------------------- shared list helpers

    /** The offset/limit window of a list (RequestInterface paging). */
    static <T> List<T> page(List<T> all, Req r, int defLimit) {
        int from = Math.min(r.offset(), all.size());
        int to = Math.min(all.size(), from + r.limit(defLimit));
        return new ArrayList<>(all.subList(from, to));
    }

    /** The page/limit window of a list (dynamics paging, page from 1; page 0 counts as 1). */
    static <T> List<T> pageNo(List<T> all, Req r, int defLimit) {
        int limit = r.limit(defLimit);
        int page = Math.max(1, r.i("page", 1));
        int from = Math.min((page - 1) * limit, all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }
}
