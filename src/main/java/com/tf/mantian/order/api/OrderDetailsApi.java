/*
 * Describes the order-detail request at /app/order/getDetailInfo, keyed by orderSn. ShopBean holds
 * the order's state, trade number, delivery address, line items and creation time, plus the price
 * sum, freight and payable amount. Line items reuse OrderListApi's AppOrderItemsDTO, so a change
 * to that class changes how both replies parse.
 */
package com.tf.mantian.order.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsApi implements IRequestApi {
    /**
     * The only request parameter; without setOrderSn it stays null.
     */
    private String orderSn;

    public OrderDetailsApi setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/order/getDetailInfo";
    }

    /** createAt is in epoch seconds. */
    public static final class ShopBean {
        private String orderState;
        private String outTradeNo;
        private AddressDTO address;
        /**
         * Shared item type: both order list and order detail items parse into
         * OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO, so its field names must match the JSON
         * keys of both replies.
         */
        private List<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO> appOrderItems;
        /**
         * Epoch seconds, as the class note says, so a millisecond API such as java.util.Date needs
         * createAt * 1000; for example, 60 becomes 60000 ms. A missing key parses as 0.
         */
        private long createAt;
        /**
         * Amounts arrive as strings and stay text, so this bean does no rounding or floating-point
         * conversion.
         */
        private String priceSum;
        private String freightSum;
        /**
         * The server supplies this figure; nothing here derives it from priceSum and freightSum.
         */
        private String payableAmount;

        public String getOrderState() {
            return orderState;
        }

        public void setOrderState(String orderState) {
            this.orderState = orderState;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public AddressDTO getAddress() {
            return address;
        }

        public void setAddress(AddressDTO address) {
            this.address = address;
        }

        public List<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO> getAppOrderItems() {
            return appOrderItems;
        }

        public void setAppOrderItems(List<OrderListApi.ShopBean.ResultDTO.AppOrderItemsDTO> appOrderItems) {
            this.appOrderItems = appOrderItems;
        }

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public String getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(String priceSum) {
            this.priceSum = priceSum;
        }

        public String getFreightSum() {
            return freightSum;
        }

        public void setFreightSum(String freightSum) {
            this.freightSum = freightSum;
        }

        public String getPayableAmount() {
            return payableAmount;
        }

        public void setPayableAmount(String payableAmount) {
            this.payableAmount = payableAmount;
        }

        /**
         * The address arrives split into province, city, district, street and details. A display
         * line has to join these parts, and any part missing from the JSON is null.
         */
        public static class AddressDTO {
            private String signName;
            private String signPhone;
            private String province;
            private String city;
            private String district;
            private String street;
            private String addressDetails;

            public String getSignName() {
                return signName;
            }

            public void setSignName(String signName) {
                this.signName = signName;
            }

            public String getSignPhone() {
                return signPhone;
            }

            public void setSignPhone(String signPhone) {
                this.signPhone = signPhone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getAddressDetails() {
                return addressDetails;
            }

            public void setAddressDetails(String addressDetails) {
                this.addressDetails = addressDetails;
            }
        }
    }
}
