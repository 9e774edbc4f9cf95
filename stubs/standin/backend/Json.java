// Stand-in backend: shared JSON and time helpers of the server.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class Json {

    static final Gson GSON = new Gson();

    private Json() {
    }

    /** obj("id", 1, "name", "x") gives {"id":1,"name":"x"}; values go through {@link #el(Object)}. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    /** Converts null, strings, numbers, booleans, iterables, maps and beans to JSON. */
    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object o : (Iterable<?>) v) a.add(el(o));
            return a;
        }
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) o.add(String.valueOf(e.getKey()), el(e.getValue()));
            return o;
        }
        return GSON.toJsonTree(v);
    }

    /** A copy of o with more keys set. */
    static JsonObject with(JsonObject o, Object... kv) {
        JsonObject c = o.deepCopy();
        for (Map.Entry<String, JsonElement> e : obj(kv).entrySet()) c.add(e.getKey(), e.getValue());
        return c;
    }

    static JsonObject error(int code, String message) {
        return obj("error", obj("code", code, "message", message));
    }

    /** "1" or "0", for the list-row flags the app compares as strings. */
    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    /** Wallet, gift and egg times: yyyy-MM-dd'T'HH:mm:ss. */
    static String isoTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(ms));
    }

    /** Dynamics times: yyyy-MM-dd HH:mm:ss. */
    static String plainTime(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }
}
