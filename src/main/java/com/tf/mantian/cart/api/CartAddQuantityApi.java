package com.tf.mantian.cart.api;

import com.hjq.http.config.IRequestApi;

/**
 * Request that raises the quantity of one cart entry, selected by sn. setSn and setQuantity are
 * chainable and store values only. Bean declares no fields.
 */
public class CartAddQuantityApi implements IRequestApi {
    //商品SN
    private String sn;

    //数量
    private int quantity;


    public CartAddQuantityApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    public CartAddQuantityApi setQuantity(int quantity) {
        this.quantity = quantity;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/shopping/cart/add/quantity";
    }


    /**
     * Bean is empty, so no reply fields are mapped from this call.
     */
    public static final class Bean {
    }
}
