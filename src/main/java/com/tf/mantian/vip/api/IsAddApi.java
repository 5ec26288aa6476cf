/*
 * Describes a request to the isAdd path with no parameters. Its Bean holds a data flag and an
 * ordernum string from the reply.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

public class IsAddApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/isAdd";
    }

    public final static class Bean {
        /**
         * A primitive boolean defaults to false, so an unset flag reads as false, never null.
         */
        private boolean data;
        private String ordernum;

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }
    }
}
