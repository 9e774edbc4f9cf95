package com.belmevex.mould.live.bean;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝支付结果: the map returned by PayTask.payV2, read into its three entries. resultStatus
 * "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Keys other than resultStatus, result and memo are ignored; a null map leaves all three null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
