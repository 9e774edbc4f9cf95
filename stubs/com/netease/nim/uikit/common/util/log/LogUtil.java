// Stand-in for the NIM UI kit log helper: to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
