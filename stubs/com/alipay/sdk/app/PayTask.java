// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app). Without the Alipay app the served SDK
// falls back to paying through Alipay's web gateways, an outside host, so it is replaced. Payment is
// billing and is not rebuilt: payV2 always answers unpaid ("4000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        return result;
    }
}
