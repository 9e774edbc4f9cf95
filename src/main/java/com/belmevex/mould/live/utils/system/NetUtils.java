/*
 * Maps the active network reported by ConnectivityManager onto three int codes, so callers compare
 * against these constants instead of platform network types.
 */
package com.belmevex.mould.live.utils.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetUtils {

    /**
     * 没有网络
     */
    public static final int NETWORK_NONE = -1;
    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 0;
    /**
     * 无线网络
     */
    public static final int NETWORK_WIFI = 1;

    /**
     * 当前网络类型：NETWORK_WIFI, NETWORK_MOBILE (any other connected network counts as mobile), or
     * NETWORK_NONE when not connected.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return NETWORK_NONE;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network can be active but still connecting; only a connected one counts, so anything
        // else gives NETWORK_NONE.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return NETWORK_NONE;
        }
        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        // Ethernet, Bluetooth or VPN types also reach this line and are reported as mobile.
        return NETWORK_MOBILE;
    }
}
