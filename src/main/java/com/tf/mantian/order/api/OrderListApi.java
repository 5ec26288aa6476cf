/*
 * Describes one page of the order list at /app/order/getAllOrder, filtered by state; per the class
 * note, an empty state means all orders. ShopBean carries isLastPage and the page's orders. Each
 * order has its sn, trade number, payable amount, state and line items. AppOrderItemsDTO also
 * serves as the item type of OrderDetailsApi.ShopBean, so both replies depend on its field names.
 */
package com.tf.mantian.order.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 订单列表；state 为空表示全部
 */
public class OrderListApi implements IRequestApi {
    private int page;
    private int size;
    private String state;

    /**
     * Setters return this for chaining. page and size have no defaults beyond Java's 0, so a
     * caller must set both.
     */
    public OrderListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public OrderListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public OrderListApi setState(String state) {
        this.state = state;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/order/getAllOrder";
    }

    public static final class ShopBean {
        /**
         * Gson fills this from the JSON key isLastPage, matched by field name; true on page 3
         * means page 4 need not be asked for.
         */
        private boolean isLastPage;
        /**
         * Null when the reply has no result key; an empty page can arrive either as null or as an
         * empty list.
         */
        private List<ResultDTO> result;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        public static class ResultDTO {
            private String sn;
            private String outTradeNo;
            /**
             * Kept as text, like the amounts in OrderDetailsApi.ShopBean, so no floating-point
             * rounding happens while parsing.
             */
            private String payableAmount;
            private String orderState;
            /**
             * The items of this one order. OrderDetailsApi.ShopBean uses the same item class, so
             * an order and its detail parse alike.
             */
            private List<AppOrderItemsDTO> appOrderItems;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getOutTradeNo() {
                return outTradeNo;
            }

            public void setOutTradeNo(String outTradeNo) {
                this.outTradeNo = outTradeNo;
            }

            public String getPayableAmount() {
                return payableAmount;
            }

            public void setPayableAmount(String payableAmount) {
                this.payableAmount = payableAmount;
            }

            public String getOrderState() {
                return orderState;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public List<AppOrderItemsDTO> getAppOrderItems() {
                return appOrderItems;
            }

            public void setAppOrderItems(List<AppOrderItemsDTO> appOrderItems) {
                this.appOrderItems = appOrderItems;
            }

            /**
             * Renaming or retyping a field here changes how both the order list and the order
             * detail parse, because Gson matches JSON keys by these field names.
             */
            public static class AppOrderItemsDTO {
                private String goodsName;
                private String specsName;
                /**
                 * A primitive int, so a missing key parses as 0. goodsPrice stays text, and no
                 * line total is computed in this class.
                 */
                private int number;
                private String goodsPrice;
                /**
                 * Kept exactly as the server sends it; no base URL is joined here.
                 */
                private String fileUrl;
                private String goodsSn;

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getSpecsName() {
                    return specsName;
                }

                public void setSpecsName(String specsName) {
                    this.specsName = specsName;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public String getFileUrl() {
                    return fileUrl;
                }

                public void setFileUrl(String fileUrl) {
                    this.fileUrl = fileUrl;
                }

                public String getGoodsSn() {
                    return goodsSn;
                }

                public void setGoodsSn(String goodsSn) {
                    this.goodsSn = goodsSn;
                }
            }
        }
    }
}
