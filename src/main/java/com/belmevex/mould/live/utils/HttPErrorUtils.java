package com.belmevex.mould.live.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class HttPErrorUtils {

    /**
     * Prefers reason and message joined by a newline, then message, then reason, then code.
     * Returns "" when the JSON has no "error" object or none of these fields, and returns the raw
     * input when parsing or field access throws.
     */
    public static String getHttpErrorStr(String errhttp) {
        String errorHttp = "";
        try {
            JsonObject errJson = new Gson().fromJson(errhttp, JsonObject.class);
            if (errJson.has("error")) {
                JsonObject jsonObject1 = errJson.getAsJsonObject("error");
                if (jsonObject1.has("reason") && jsonObject1.has("message")) {
                    errorHttp = jsonObject1.get("reason").getAsString() +
                            "\n"
                            + jsonObject1.get("message").getAsString();
                } else if (jsonObject1.has("message")) {
                    errorHttp = jsonObject1.get("message").getAsString();
                } else if (jsonObject1.has("reason")) {
                    errorHttp = jsonObject1.get("reason").getAsString();
                } else if (jsonObject1.has("code")){
                    errorHttp = jsonObject1.get("code").getAsString();
                }
            }
        } catch (Exception e) {
            LogUtils.Loge(errhttp);
            // 解析失败时返回原始内容
            errorHttp = errhttp;
        }
        return errorHttp;
    }
}
