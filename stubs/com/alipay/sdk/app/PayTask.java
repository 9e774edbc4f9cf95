// Stand-in for the Alipay SDK's PayTask (a remote payment flow): there is no Alipay here, so every
// payment ends as one the user cancelled — resultStatus "6001", nothing paid. Only tests may set
// another ending (answer).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class PayTask {

    /**
     * 用户中途取消
     */
    private static final String RESULT_CANCELED = "6001";

    /**
     * How the payment flow ends for an order string; null (the default) is the user who cancels. Set only by tests.
     */
    public static Function<String, Map<String, String>> answer;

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
        Function<String, Map<String, String>> ending = answer;
        if (ending != null) {
            return ending.apply(orderInfo);
        }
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
