/*
 * Gives the request path for the member registration step check; its Bean declares no fields.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 会员注册步骤
 */
public class CheckVipRegisterStepApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/checkVipRegisterStep";
    }

    public static final class Bean {
    }
}
