/*
 * Turns a colon-separated status string into a StatusBean, or returns null when the string has no
 * colon.
 */
package com.belmevex.mould.live.utils;

import com.belmevex.mould.live.bean.StatusBean;

public class StatusUtils {
    public static StatusBean getStatusBean(String status) {
        StatusBean bean = null;
        if (status.contains(":")) {
            // Limit -1 keeps trailing empty parts, so "5:" still yields split[1] as ""; any text
            // after a second colon is dropped.
            String[] split = status.split(":", -1);
            if (BaseUtils.isStr2Num(split[0])) {
                bean = new StatusBean(split[1], BaseUtils.Str2Num(split[0]));
            } else {
                bean = new StatusBean("", 0);
            }
        }
        return bean;
    }
}
