package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sends no parameters, and the body type is left to the library setting.
 */
public class VipSettingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/setOrganization";
    }

    public final static class Bean {

    }

}
