// Stand-in for UMeng's common SDK (cloud analytics; the served jar fails bytecode verification under
// Robolectric): init and logging switches that report nowhere.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
