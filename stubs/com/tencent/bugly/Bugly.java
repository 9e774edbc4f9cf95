// Stand-in for Tencent Bugly (native code and a cloud service): init only records its arguments;
// nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    private static volatile boolean initialized;
    private static volatile String appId;
    private static volatile boolean debug;

    public static synchronized void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
        Bugly.initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isDebug() {
        return debug;
    }
}
