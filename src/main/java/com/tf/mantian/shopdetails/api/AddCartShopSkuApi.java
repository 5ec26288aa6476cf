/*
 * Holds an add-to-cart request: the goods serial, its SKU serial and the quantity, each set by a
 * chained setter, sent to the cart path as a JSON body.
 */
package com.tf.mantian.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class AddCartShopSkuApi implements IRequestApi, IRequestType {
    private String goodsSkuSn;

    public AddCartShopSkuApi setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
        return this;
    }

    private String goodsSn;

    public AddCartShopSkuApi setGoodsSkuSn(String goodsSkuSn) {
        this.goodsSkuSn = goodsSkuSn;
        return this;
    }

    /**
     * Kept as text rather than a number, so callers pass the count as a string.
     */
    private String quantity;

    public AddCartShopSkuApi setQuantity(String quantity) {
        this.quantity = quantity;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "/app/shopping/cart/add";
    }

}
