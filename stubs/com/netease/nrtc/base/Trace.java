// Stand-in for the NetEase NRTC log helper (nrtc 3.2.0 has no such class): one static log method, to logcat.
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
