/*
 * Turns a JSON error body into a short message for display, and returns the raw text when it
 * cannot be parsed.
 */
package com.belmevex.mould.live.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class HttPErrorUtils {

    /**
     * Joins reason and message with a newline, so {"error":{"reason":"A","message":"B"}} gives
     * "A\nB"; otherwise it uses message, reason or code alone, and gives "" when none apply.
     */
    public static String getHttpErrorStr(String errhttp) {
        String errorHttp = "";
        try {
            JsonObject errJson = new Gson().fromJson(errhttp, JsonObject.class);
            if (errJson.has("error")) {
                JsonObject errorObject = errJson.getAsJsonObject("error");
                if (errorObject.has("reason") && errorObject.has("message")) {
                    errorHttp = errorObject.get("reason").getAsString() +
                            "\n"
                            + errorObject.get("message").getAsString();
                } else if (errorObject.has("message")) {
                    errorHttp = errorObject.get("message").getAsString();
                } else if (errorObject.has("reason")) {
                    errorHttp = errorObject.get("reason").getAsString();
                } else if (errorObject.has("code")){
                    errorHttp = errorObject.get("code").getAsString();
                }
            }
        } catch (Exception e) {
            // Input that cannot be parsed lands here and is returned unchanged.
            LogUtils.Loge(errhttp);
            // 解析失败时返回原始内容
            errorHttp = errhttp;
        }
        return errorHttp;
    }
}
