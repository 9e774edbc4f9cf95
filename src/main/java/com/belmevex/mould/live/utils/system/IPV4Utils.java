package com.belmevex.mould.live.utils.system;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IPv4 地址
 */
public class IPV4Utils {

    /**
     * First non-loopback IPv4 address of an interface that is up, e.g. "192.168.1.20"; "" when
     * there is none.
     */
    public static String getIpv4Address(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // getNetworkInterfaces may return null when the device has no interface.
            e.printStackTrace();
        }
        return "";
    }
}
