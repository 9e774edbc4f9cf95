// Stand-in backend: what no request can make (gift, box, goods, egg-prize and tarot catalogues, room
// categories and backgrounds, levels, banners, recharge packages ...), read from the JSON files in data/.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Catalog {

    /** Where the data files are looked for first (a folder), when set. */
    static final String DATA_DIR_PROPERTY = "standin.backend.data";
    private static final String SRC_DIR = "stubs/standin/backend/data";

    static final class Gift {
        int id;
        String name;
        String icon;
        String url;
        int value;
        String animate_type;
    }

    static final class Box {
        int id;
        String name;
        String icon;
        int value;
        List<Weighted> prizes;
    }

    static final class Weighted {
        int id;
        int gift_id;
        int per_count;
        int weight;
    }

    static final class Goods {
        int id;
        String name;
        String icon;
        String url;
        int value;
        String goods_type;
        int days;
    }

    static Map<Integer, Gift> gifts;
    static Map<Integer, Box> boxes;
    static Map<Integer, Goods> goods;
    static JsonObject eggs;
    static JsonObject tarot;
    static JsonObject config;

    static {
        reload();
    }

    private Catalog() {
    }

    static void reload() {
        JsonObject g = load("gifts.json");
        gifts = new LinkedHashMap<>();
        for (JsonElement e : g.getAsJsonArray("gifts")) {
            Gift gift = Json.GSON.fromJson(e, Gift.class);
            gifts.put(gift.id, gift);
        }
        boxes = new LinkedHashMap<>();
        for (JsonElement e : g.getAsJsonArray("boxes")) {
            Box box = Json.GSON.fromJson(e, Box.class);
            boxes.put(box.id, box);
        }
        goods = new LinkedHashMap<>();
        for (JsonElement e : load("goods.json").getAsJsonArray("goods")) {
            Goods item = Json.GSON.fromJson(e, Goods.class);
            goods.put(item.id, item);
        }
        eggs = load("eggs.json");
        tarot = load("tarot.json");
        config = load("config.json");
    }

    static Gift gift(int id) {
        Gift g = gifts.get(id);
        if (g == null) throw BackendServer.notFound("礼物不存在: " + id);
        return g;
    }

    static Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) throw BackendServer.notFound("商品不存在: " + id);
        return g;
    }

    static JsonArray list(String key) {
        JsonArray a = config.getAsJsonArray(key);
        return a == null ? new JsonArray() : a.deepCopy();
    }

    static int num(String key, int def) {
        JsonElement e = config.get(key);
        return e == null ? def : e.getAsInt();
    }

    static double dec(String key, double def) {
        JsonElement e = config.get(key);
        return e == null ? def : e.getAsDouble();
    }

    static String text(String key, String def) {
        JsonElement e = config.get(key);
        return e == null ? def : e.getAsString();
    }

    /** Level thresholds (config "levels"."wealth" or "charm"): the exp a level starts at, level 1 at index 0. */
    static long[] levels(String kind) {
        JsonArray a = config.getAsJsonObject("levels").getAsJsonArray(kind);
        long[] out = new long[a.size()];
        for (int i = 0; i < out.length; i++) out[i] = a.get(i).getAsLong();
        return out;
    }

    // ---------------------------------------------------------------- files

    private static JsonObject load(String name) {
        byte[] bytes = read(name);
        if (bytes == null) throw new IllegalStateException("backend stand-in data file missing: " + name);
        JsonObject o = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        return (JsonObject) absolute(o);
    }

    /** Strings starting with "static/" become absolute URLs on this server. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(absolute(f.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, absolute(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("static/")) {
            return new JsonPrimitive(BackendServer.BASE_URL + e.getAsString());
        }
        return e;
    }

    /** A data file: from the folder in the system property, the class path, or the source tree. */
    static byte[] read(String name) {
        try {
            String dir = System.getProperty(DATA_DIR_PROPERTY);
            if (dir != null && new File(dir, name).isFile()) return Files.readAllBytes(new File(dir, name).toPath());
            try (InputStream in = Catalog.class.getResourceAsStream("data/" + name)) {
                if (in != null) {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) bos.write(buf, 0, n);
                    return bos.toByteArray();
                }
            }
            for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
                File f = new File(d, SRC_DIR + "/" + name);
                if (f.isFile()) return Files.readAllBytes(f.toPath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in data file unreadable: " + name, e);
        }
        return null;
    }

    /** GET static/{name}: the file in data/static/, else a plain square PNG of a colour taken from the name. */
    static BackendServer.Raw staticFile(String name) {
        if (name.contains("..")) throw BackendServer.notFound(name);
        byte[] bytes = read("static/" + name);
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        if (bytes != null) return new BackendServer.Raw(type, bytes);
        return new BackendServer.Raw("image/png", png(name.hashCode()));
    }

    /** A 48×48 single-colour PNG. */
    static byte[] png(int colour) {
        int size = 48;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, p = 0; y < size; y++) {
            raw[p++] = 0;
            for (int x = 0; x < size; x++) {
                raw[p++] = (byte) (colour >> 16);
                raw[p++] = (byte) (colour >> 8);
                raw[p++] = (byte) colour;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) compressed.write(buf, 0, deflater.deflate(buf));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(size);
            d.writeInt(size);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", compressed.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    static List<Gift> giftList() {
        return new ArrayList<>(gifts.values());
    }
}
