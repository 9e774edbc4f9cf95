// Stand-in for the NetEase IM SDK process helper.
package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class NIMUtil {

    /**
     * True when the current process is the app's main process (the one named after the package, or
     * as the manifest's application names it). A host that reports no process name counts as the main
     * process.
     */
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        if (name == null || name.equals(context.getPackageName())) {
            return true;
        }
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && name.equals(info.processName);
    }
}
