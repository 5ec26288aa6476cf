/*
 * Describes the request to the verification path, carrying two public fields, recomphone and
 * code2.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

public class VipVerificationApi implements IRequestApi {
    public String recomphone;
    public String code2;

    public VipVerificationApi setPhone(String recomphone) {
        this.recomphone = recomphone;
        return this;
    }

    /**
     * The value goes into the field code2, so the field's name, not the setter's, is what gets
     * sent.
     */
    public VipVerificationApi setCode(String code) {
        this.code2 = code;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/vipRegister/verification";
    }

    public final static class Bean {

    }
}
