/*
 * Asks the server to buy an order again by its trade number, sent as a JSON body. The reply
 * carries an int state.
 */
package com.tf.mantian.order.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class OrderAgainBuyApi implements IRequestApi, IRequestType {
    public String outTradeNo;

    /**
     * Returns this, so the call can be chained while the request is built.
     */
    public OrderAgainBuyApi setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/app/order/buyAgain";
    }

    /**
     * Reply body; stateType reads 0 when never set.
     */
    public static final class Bean {
        private int stateType;

        public int getStateType() {
            return stateType;
        }

        public void setStateType(int stateType) {
            this.stateType = stateType;
        }
    }
}
