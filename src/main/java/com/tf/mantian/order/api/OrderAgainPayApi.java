/*
 * Builds the repeat-payment request, made of a pay type, an order number and a list of SKU lines,
 * sent as JSON. The reply is a single orderContent string. Each setter returns this, so the fields
 * can be filled in one chain before the request is sent.
 */
package com.tf.mantian.order.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * Description: 再次支付
 */
public class OrderAgainPayApi implements IRequestApi, IRequestType {
    public String payType;

    public OrderAgainPayApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }

    public String orderSn;

    public OrderAgainPayApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    /**
     * Private, unlike payType and orderSn, so it can only be filled through setSkuList.
     */
    private List<ShopListDTO> items;

    /**
     * Stores the list it is given in the items field.
     */
    public OrderAgainPayApi setSkuList(List<ShopListDTO> shopListDTOS) {
        this.items = shopListDTOS;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        // The path names order content, which matches the orderContent field of the reply.
        return "/app/order/getOrderContent";
    }

    public static final class Bean {

        private String orderContent;


        public String getOrderContent() {
            return orderContent;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }
    }

    /**
     * One SKU line of the request. All three values are Strings, including quantity, so a caller
     * converts numbers before building a line.
     */
    public static class ShopListDTO {
        public ShopListDTO(String cutStock, String goodsSkuSn, String quantity) {
            this.cutStock = cutStock;
            this.goodsSkuSn = goodsSkuSn;
            this.quantity = quantity;
        }

        /**
         * cutStock
         * : "1"
         * goodsSkuSn
         * : "SKU-20220223-684885"
         * quantity
         * : 1
         */

        public String cutStock;
        public String goodsSkuSn;
        public String quantity;

        public String getCutStock() {
            return cutStock;
        }

        public void setCutStock(String cutStock) {
            this.cutStock = cutStock;
        }

        public String getGoodsSkuSn() {
            return goodsSkuSn;
        }

        public void setGoodsSkuSn(String goodsSkuSn) {
            this.goodsSkuSn = goodsSkuSn;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }


    }

}
