/*
 * Parses a JSON object string into a RoomNoticeBean from its "title" and "content" values, which
 * must both be present; the last parsed bean also stays in a static field.
 */
package com.belmevex.mould.live.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belmevex.mould.live.bean.RoomNoticeBean;

public class RoomNoticeUtils {
    private static RoomNoticeBean roomNoticeBean;

    public static RoomNoticeBean getRoomNoticeBean(String customArray) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(customArray, JsonObject.class);
        roomNoticeBean = new RoomNoticeBean(jsonObject.get("title").getAsString(), jsonObject.get("content").getAsString());
        return roomNoticeBean;
    }
}
