package com.belmevex.mould.live.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern INTEGER = Pattern.compile("^[-+]?\\d+$");

    /**
     * 邮箱格式，e.g. "a.b@mail.example" passes and "a@b" does not. Null is not an email.
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 整数（可带正负号）。Only digits count, so a phone number such as "13800000000" passes.
     */
    public static boolean isInteger(String str) {
        return str != null && INTEGER.matcher(str).matches();
    }
}
