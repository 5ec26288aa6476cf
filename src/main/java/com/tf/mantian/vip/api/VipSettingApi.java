/*
 * Describes a parameterless request to the setOrganization path. Its Bean has no fields.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

public class VipSettingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/setOrganization";
    }

    public final static class Bean {

    }

}
