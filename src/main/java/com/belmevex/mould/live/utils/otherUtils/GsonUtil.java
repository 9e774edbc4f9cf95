package com.belmevex.mould.live.utils.otherUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析工具
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    /**
     * JSON 数组转 List<T>. Each element is parsed as cls, so the list really holds T (a TypeToken of
     * List<T> would give LinkedTreeMaps). Null, empty or non-array JSON gives an empty list.
     */
    public static <T> List<T> gsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) {
            return list;
        }
        JsonElement element = JsonParser.parseString(json);
        if (!element.isJsonArray()) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            list.add(gson.fromJson(item, cls));
        }
        return list;
    }
}
