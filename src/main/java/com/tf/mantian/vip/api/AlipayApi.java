/*
 * Describes the order payment request. The class holds no parameters of its own, so it carries
 * just the path from getApi and the JSON body type. The nested Bean takes the reply as two strings
 * through plain accessors.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * The caller gives the JSON body (payType, orderType, orderSn).
 */
public class AlipayApi implements IRequestApi, IRequestType {

    @Override
    public String getApi() {
        return "/app/order/orderPay";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public final static class Bean {
        /**
         * Neither string has a default, so each stays null until it is set, and nothing here
         * checks which one is filled.
         */
        private String orderContent;
        private String weChatResponse;

        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public String getWeChatResponse() {
            return weChatResponse;
        }

        public void setWeChatResponse(String weChatResponse) {
            this.weChatResponse = weChatResponse;
        }
    }

}
