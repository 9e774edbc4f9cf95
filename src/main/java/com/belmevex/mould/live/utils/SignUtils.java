package com.belmevex.mould.live.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名（支付、送礼等接口的 sign 参数）
 */
public class SignUtils {

    /**
     * 签名密钥，与服务端约定
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * sign = upper-case MD5 of "k1=v1&k2=v2&...&key=SIGN_KEY", keys in ascending order, entries
     * with a null or empty value left out. For example {nonce=ab, transaction_type=exchange} signs
     * "nonce=ab&transaction_type=exchange&key=...".
     */
    public static String getSignStr(Map<String, String> params) {
        // Copied into a TreeMap so the order does not depend on the caller's map type.
        Map<String, String> sorted = new TreeMap<>();
        if (params != null) {
            // Read as Map<?, ?>: callers also pass raw maps, whose values need not be strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) {
                Object value = entry.getValue();
                if (entry.getKey() != null && value != null && !String.valueOf(value).isEmpty()) {
                    sorted.put(String.valueOf(entry.getKey()), String.valueOf(value));
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append("key=").append(SIGN_KEY);
        return md5(builder.toString()).toUpperCase();
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
