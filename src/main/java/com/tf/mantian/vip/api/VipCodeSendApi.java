/*
 * Describes the request to the recomSend path, carrying the single public field recomephone.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

public class VipCodeSendApi implements IRequestApi {
    public String recomephone;

    /**
     * Writes the field recomephone, not a field named phone, and returns this for chaining.
     */
    public VipCodeSendApi setPhone(String recomephone) {
        this.recomephone = recomephone;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/vipRegister/recomSend";
    }

    public final static class Bean {

    }
}
