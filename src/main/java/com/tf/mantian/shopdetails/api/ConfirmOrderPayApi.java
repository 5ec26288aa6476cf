/*
 * Builds the create-order request and describes its reply. The request carries an order type plus
 * a nested GoodsOrderInfo, which holds the order source, the submit type, the member address
 * serial and the list of SKU items. The JSON body type lets these nest as objects and an array.
 * Bean is the reply: order serial, creation time, close time and total price.
 */
package com.tf.mantian.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class ConfirmOrderPayApi implements IRequestApi, IRequestType {

    /**
     * Public and also settable by the chained setter, so it can be filled either way.
     */
    public String orderType;

    public ConfirmOrderPayApi setGoodsOrderInfo(GoodsOrderInfo goodsOrderInfo) {
        this.goodsOrderInfo = goodsOrderInfo;
        return this;
    }

    public GoodsOrderInfo goodsOrderInfo;

    @Override
    public BodyType getBodyType() {
        // Uses JSON rather than form fields, since goodsOrderInfo is a nested object with a list
        // inside.
        return BodyType.JSON;
    }

    public ConfirmOrderPayApi setOrderType(String orderType) {
        this.orderType = orderType;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/order/createOrder";
    }

    public static final class Bean {
        /**
         * 订单关闭时间
         */
        private Long closeOrderTime;

        /**
         * 订单编号
         */
        private String orderSn;
        /**
         * 下单的时间
         */
        private String createtime;

        /**
         * A primitive double, so it reads 0 when the reply omits the total.
         */
        public double getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(double orderPrice) {
            this.orderPrice = orderPrice;
        }

        /**
         * 订单总交易额
         */
        private double orderPrice;


        /**
         * A boxed Long, so it is null when the reply omits the close time; unboxing it to long
         * would then throw.
         */
        public Long getCloseOrderTime() {
            return closeOrderTime;
        }

        public void setCloseOrderTime(Long closeOrderTime){
            this.closeOrderTime = closeOrderTime;
        }


        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }


        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

    }

    public static class GoodsOrderInfo {
        /**
         * Set only through setSkuList; the field name items is the key the list is sent under.
         */
        private List<ShopListDTO> items;
        /**
         * sumbitType : 02
         * orderSource : 01
         * memberAddressSn : memberAddressSn
         * items : [{"goodsSkuSn":"QGSHN022y3wuGB","quantity":3}]
         */
        public String orderSource;
        public String sumbitType;
        public String memberAddressSn;

        public GoodsOrderInfo setSumbitType(String sumbitType) {
            this.sumbitType = sumbitType;
            return this;
        }

        public GoodsOrderInfo setOrderSource(String sourceType) {
            this.orderSource = sourceType;
            return this;
        }

        public GoodsOrderInfo setMemberAddressSn(String memberAddressSn) {
            this.memberAddressSn = memberAddressSn;
            return this;
        }

        /**
         * Stores the caller's list itself, not a copy, so later changes to that list show up in
         * the request.
         */
        public GoodsOrderInfo setSkuList(List<ShopListDTO> skuList) {
            this.items = skuList;
            return this;
        }

        /**
         * One line of the order: which SKU, how many, and of which goods. Quantity is text, as in
         * the cart request.
         */
        public static class ShopListDTO {
            public ShopListDTO(String goodsSkuSn, String quantity, String goodsSn) {
                this.goodsSkuSn = goodsSkuSn;
                this.quantity = quantity;
                this.goodsSn = goodsSn;
            }

            public void setGoodsSn(String goodsSn) {
                this.goodsSn = goodsSn;
            }

            /**
             * goodsSkuSn : QGSHN022y3wuGB
             * quantity : 3
             */

            public String goodsSkuSn;
            public String quantity;
            public String goodsSn;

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
}
