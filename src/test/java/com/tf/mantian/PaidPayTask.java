/*
 * Replaces PayTask.payV2 under Robolectric so each payment call returns at once with a one-entry
 * map whose resultStatus is fixed, whatever order string or loading flag is passed.
 */
package com.tf.mantian;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Alipay answering paid: only tests set it, with @Config(shadows = PaidPayTask.class). */
@Implements(PayTask.class)
public class PaidPayTask {
    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        return result;
    }
}
