/*
 * Describes the request for an order's timeout values. It is sent with a JSON body, though the
 * class holds no parameters itself. Its Bean carries closeOrderTime as a long and createtime as a
 * string.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class OrderTimeApi implements IRequestApi, IRequestType {
    @Override
    public String getApi() {
        return "/app/vipRegister/getOrderOutTime";
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public final static class Bean {
        /**
         * As a primitive, closeOrderTime reads 0 when never set. This code fixes no unit for it,
         * and createtime stays raw text with no parsing here.
         */
        private long closeOrderTime;
        private String createtime;

        public long getCloseOrderTime() {
            return closeOrderTime;
        }

        public void setCloseOrderTime(long closeOrderTime) {
            this.closeOrderTime = closeOrderTime;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
