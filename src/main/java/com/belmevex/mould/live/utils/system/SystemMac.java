package com.belmevex.mould.live.utils.system;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 设备 MAC 地址
 */
public class SystemMac {

    /**
     * MAC of wlan0 (or of the first interface that reports one) as "aa:bb:cc:dd:ee:ff".
     * Android hides the real address from apps, so this is often the fixed
     * "02:00:00:00:00:00" or ""; the value is informational only.
     */
    public static String getMac() {
        try {
            String first = "";
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02x", b & 0xff));
                }
                if ("wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    return builder.toString();
                }
                if (first.isEmpty()) {
                    first = builder.toString();
                }
            }
            return first;
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }
}
