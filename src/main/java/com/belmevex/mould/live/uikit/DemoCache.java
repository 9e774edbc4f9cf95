package com.belmevex.mould.live.uikit;

import android.content.Context;

/**
 * 云信相关的全局缓存：应用 Context 与当前登录的云信帐号
 */
public class DemoCache {

    private static Context context;

    private static String account;

    public static void clear() {
        account = null;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Keeps the application context, never an Activity.
     */
    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getAccount() {
        return account;
    }

    /**
     * 当前云信帐号（小写），set at login and when a saved login is restored
     */
    public static void setAccount(String account) {
        DemoCache.account = account;
    }
}
