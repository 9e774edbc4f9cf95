/*
 * Walks the device's network interfaces in the order the platform reports them and returns the
 * text of the first usable IPv6 address, skipping interfaces that are down or loopback.
 */
package com.belmevex.mould.live.utils.system;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 本机 IPv6 地址
 */
public class GetIPv6Address {

    /**
     * First global (not loopback, not link-local) IPv6 address, without the "%interface" scope
     * suffix; "" when there is none.
     */
    public static String getLocalIpV6() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Link-local addresses only work on a single link, so they are skipped; any
                    // other non-loopback IPv6 address is taken.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String host = address.getHostAddress();
                        int scope = host.indexOf('%');
                        // For example "2001:db8::1%wlan0" becomes "2001:db8::1"; the scope > 0
                        // test keeps a host with no '%' (indexOf gives -1) whole.
                        return scope > 0 ? host.substring(0, scope) : host;
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
