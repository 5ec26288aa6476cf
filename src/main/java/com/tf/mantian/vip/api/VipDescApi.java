/*
 * Gives the getVipDesc request path. The reply Bean carries one string, termVal, with a getter and
 * setter.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 会员说明
 */
public class VipDescApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/getVipDesc";
    }

    public static final class Bean {
        private String termVal;

        public String getTermVal() {
            return termVal;
        }

        public void setTermVal(String termVal) {
            this.termVal = termVal;
        }
    }
}
