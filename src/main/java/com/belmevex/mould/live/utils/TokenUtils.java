/*
 * Turns saved login preferences into a status: getAccessToekn returns the access token or a marker
 * string, and isTokenOut maps the markers to 1, 2 or 3 and anything else to 0.
 */
package com.belmevex.mould.live.utils;

public class TokenUtils {

    private static String getAccessToekn() {
        String access_token = PreferencesUtils.getInstance().getPreferenceStr("ACCESS_TOKEN");
        long refresh_token_out_time = PreferencesUtils.getInstance().getPreferenceTokenOutTimeLong();
        long expires_in = PreferencesUtils.getInstance().getPreferenceInt("EXPIRES_IN");
        boolean is_need_update_user = PreferencesUtils.getInstance().getPreferenceFillInBoolean();
        if (is_need_update_user) {
            return "NEED_UPDATE_USER";
        } else if (System.currentTimeMillis() - refresh_token_out_time > 1000L * 3600 * 24 * 30) {
            return "REFRESH_TOKEN_ERROR";
        } else if (System.currentTimeMillis() - refresh_token_out_time > 1000L * expires_in - 15 * 60 * 1000) {
            return "ACCESS_TOKEN_ERROR";
        } else {
            return access_token;
        }
    }

    /**
     * token是否过期，0表示有效，其它失效
     */
    public static int isTokenOut() {
        switch (getAccessToekn()) {
            case "REFRESH_TOKEN_ERROR":
                return 2;
            case "ACCESS_TOKEN_ERROR":
                return 1;
            case "NEED_UPDATE_USER":
                return 3;
        }
        return 0;
    }
}
