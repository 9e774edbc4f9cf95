/*
 * Maps room type strings to beans holding a string resource and a tag drawable, falling back to
 * the "unknow" entry.
 */
package com.belmevex.mould.live.utils;

import com.belmevex.mould.live.R;
import com.belmevex.mould.live.bean.RoomTypeBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间类型配置
 */

public class RoomTypeUtils {
    private static Map<String, RoomTypeBean> roomBeans;
    private static RoomTypeUtils roomTypeUtils;

    public RoomTypeUtils() {
        // The map is static but filled by the public constructor, so each new instance rebuilds
        // the shared map.
        roomBeans = new HashMap<>();
        roomBeans.put("social", new RoomTypeBean("social", R.string.social, R.drawable.tag_pink_icon));
        roomBeans.put("music", new RoomTypeBean("music", R.string.music, R.drawable.tag_blue_green_icon));
        roomBeans.put("date", new RoomTypeBean("date", R.string.date, R.drawable.tag_green_icon));
        roomBeans.put("game", new RoomTypeBean("game", R.string.game, R.drawable.tag_bule_icon));
        roomBeans.put("entertainment", new RoomTypeBean("entertainment", R.string.entertainment, R.drawable.tag_red_icon));
        roomBeans.put("radio", new RoomTypeBean("radio", R.string.radio, R.drawable.tag_purple_icon));
        roomBeans.put("company", new RoomTypeBean("company", R.string.company, R.drawable.tag_origin_icon));
        // Shares its drawable with "company".
        roomBeans.put("unknow", new RoomTypeBean("unknow", R.string.unknow, R.drawable.tag_origin_icon));
    }

    public static RoomTypeUtils getInstance() {
        // Created lazily on the first call, without locking.
        if (roomTypeUtils == null) {
            roomTypeUtils = new RoomTypeUtils();
        }
        return roomTypeUtils;
    }

    public RoomTypeBean getRoomMap(String str) {
        // Any input EmptyUtils.isEmpty accepts, and any key not listed, gets the "unknow" bean:
        // "music" returns the music entry, "sports" returns "unknow".
        if (EmptyUtils.isEmpty(str)) {
            return roomBeans.get("unknow");
        }
        if (roomBeans.containsKey(str)) {
            return roomBeans.get(str);
        } else {
            return roomBeans.get("unknow");
        }
    }
}
