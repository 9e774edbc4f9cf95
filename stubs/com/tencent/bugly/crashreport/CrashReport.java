// Stand-in for Tencent Bugly's crash reporting (native code and a cloud service): keeps the user
// id, version and channel it is given; nothing is reported anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static volatile String userId;
    private static volatile String appVersion;
    private static volatile String appChannel;

    public static void setUserId(Context context, String userId) {
        CrashReport.userId = userId;
    }

    public static void setAppVersion(Context context, String version) {
        CrashReport.appVersion = version;
    }

    public static void setAppChannel(Context context, String channel) {
        CrashReport.appChannel = channel;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppChannel() {
        return appChannel;
    }
}
