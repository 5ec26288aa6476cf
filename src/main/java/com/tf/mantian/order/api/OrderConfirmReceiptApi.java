/*
 * Confirms receipt of an order given its number. The reply Bean has no fields, so no response data
 * is read.
 */
package com.tf.mantian.order.api;

import com.hjq.http.config.IRequestApi;

public class OrderConfirmReceiptApi implements IRequestApi {
    public String orderSn;

    public OrderConfirmReceiptApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/order/confirmReceipt";
    }

    public static final class Bean {
    }
}
