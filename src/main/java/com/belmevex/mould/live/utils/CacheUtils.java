package com.belmevex.mould.live.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmevex.mould.live.MyApplication;

/**
 * 列表缓存（排行榜、房间列表等的 JSON），保存在单独的 "cache" 偏好文件里，
 * so clearing the user data does not drop it and it never mixes with the user keys.
 */
public class CacheUtils {

    private static CacheUtils cacheUtils;
    private final SharedPreferences sharedPreferences;

    private CacheUtils() {
        sharedPreferences = MyApplication.getInstance().getApplicationContext().getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static synchronized CacheUtils getCacheUtils() {
        if (cacheUtils == null) {
            cacheUtils = new CacheUtils();
        }
        return cacheUtils;
    }

    /**
     * 读取缓存，没有时返回 ""
     */
    public String getPerferenceStr(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * 写入缓存 (apply: written in the background)
     */
    public void savePerferenceStr(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }
}
