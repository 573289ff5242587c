package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's PayTask (billing): no payment is made. It answers "6001" (not paid,
 * cancelled) unless a test's own call to answerNext sets another status for the next payment.
 */
public class PayTask {
    private static String nextStatus;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the status (and memo) that the next payV2 call answers.
     */
    public static synchronized void answerNext(String resultStatus) {
        nextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextStatus == null ? "6001" : nextStatus;
            nextStatus = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "" : "stand-in: not paid");
        return result;
    }
}
