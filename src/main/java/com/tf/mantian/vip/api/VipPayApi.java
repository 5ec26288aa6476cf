/*
 * Describes the member payment request. getApi gives the vipAppPay path, getBodyType has the body
 * sent as JSON, and the reply's Bean holds one string, data.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 会员订单支付；请求体由调用方以 json 给出
 */
public class VipPayApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/app/vipRegister/vipAppPay";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /** data is the signed Alipay order string. */
    public static final class Bean {
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
