/*
 * Gives the request path for the member package list. Its Bean keeps only a price, held as a boxed
 * Double that can be null.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 会员套餐列表
 */
public class VipFindAllApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/findall";
    }

    public static final class Bean {
        private Double price;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }
    }
}
