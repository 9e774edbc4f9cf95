// Stand-in for the NIM UI kit string helper.
package com.netease.nim.uikit.common.util.string;

public class StringUtil {

    /**
     * null or "" (blank text is not empty).
     */
    public static boolean isEmpty(String input) {
        return input == null || input.length() == 0;
    }
}
