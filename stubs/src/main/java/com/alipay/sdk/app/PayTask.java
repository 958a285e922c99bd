// Stand-in for the Alipay SDK's PayTask (billing): every payment answers unpaid, resultStatus "6001"
// (cancelled). Only tests may change resultStatus (e.g. to "9000", paid) and must put it back; main code never does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer of every payV2; "6001" (unpaid) unless a test sets it. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Answers at once (the real call blocks while the user pays) with resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", resultStatus);
        answer.put("result", "");
        answer.put("memo", "");
        return answer;
    }
}
