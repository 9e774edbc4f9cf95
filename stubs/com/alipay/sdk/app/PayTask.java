// Stand-in for the Alipay SDK's PayTask (a remote payment flow): there is no Alipay here, so every
// payment ends as one the user cancelled — resultStatus "6001", nothing paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * 用户中途取消
     */
    private static final String RESULT_CANCELED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * 支付（真实 SDK 会阻塞到支付流程结束，须在子线程调用）
     *
     * @return resultStatus / result / memo
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }

    public String getVersion() {
        return "15.8.12";
    }
}
