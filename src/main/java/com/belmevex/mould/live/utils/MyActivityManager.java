package com.belmevex.mould.live.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前显示的 Activity（由 MyApplication 的生命周期回调设置）
 */
public class MyActivityManager {

    private static final MyActivityManager sInstance = new MyActivityManager();

    /**
     * Held weakly, so a finished activity that nobody else holds can still be collected.
     */
    private WeakReference<Activity> sCurrentActivityWeakRef;

    private MyActivityManager() {
    }

    public static MyActivityManager getInstance() {
        return sInstance;
    }

    /**
     * The last activity set, or null when none was set or it has been collected.
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (sCurrentActivityWeakRef != null) {
            currentActivity = sCurrentActivityWeakRef.get();
        }
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        sCurrentActivityWeakRef = new WeakReference<Activity>(activity);
    }
}
