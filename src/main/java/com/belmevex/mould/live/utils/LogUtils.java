package com.belmevex.mould.live.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void Loge(String msg) {
        Loge(TAG, msg);
    }

    public static void Loge(String tag, String msg) {
        // Log.e rejects a null message, so null is printed as the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
