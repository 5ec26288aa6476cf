/*
 * Describes the order-confirm request and its reply. A caller puts the chosen rows in with
 * setSkuList and hands the object to the HTTP library, which takes the path from getApi and,
 * because getBodyType says JSON, sends the fields as a JSON body. The reply is read into Bean: one
 * delivery address, one AppOrderItemsDTO per order line, and three money totals kept as text.
 * ShopListDTO is the row type for both the request and the screen hand-off.
 */
package com.tf.mantian.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import java.io.Serializable;
import java.util.List;

/**
 * 确认订单：按所选商品计算地址、明细和金额
 */
public class ConfirmOrderApi implements IRequestApi, IRequestType {
    /**
     * Stays null until setSkuList runs; nothing in this class checks for a null or empty list
     * before sending, so that is left to the caller.
     */
    private List<ShopListDTO> items;

    /**
     * Keeps the caller's list object itself, so changes made to that list before the request goes
     * out end up in the body; returns this so it can be chained.
     */
    public ConfirmOrderApi setSkuList(List<ShopListDTO> items) {
        this.items = items;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/order/confirms";
    }

    @Override
    public BodyType getBodyType() {
        // JSON instead of form fields lets the nested list of rows keep its structure in the body.
        return BodyType.JSON;
    }

    /**
     * Filled by name from the server's JSON, so a field whose name does not match a key stays null
     * (or 0 for number).
     */
    public static final class Bean {
        private AddressDTO address;
        private List<AppOrderItemsDTO> appOrderItems;
        /**
         * Money values stay strings; nothing here parses them, so any sum or comparison must
         * convert first, for example "12.50" to a BigDecimal.
         */
        private String priceSum;
        private String freightSum;
        /**
         * Used as sent by the server; it is not worked out here from priceSum and freightSum.
         */
        private String payableAmount;

        public AddressDTO getAddress() {
            return address;
        }

        public void setAddress(AddressDTO address) {
            this.address = address;
        }

        public List<AppOrderItemsDTO> getAppOrderItems() {
            return appOrderItems;
        }

        public void setAppOrderItems(List<AppOrderItemsDTO> appOrderItems) {
            this.appOrderItems = appOrderItems;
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
         * Null on the Bean when the reply carries no address, so check getAddress before reading
         * these fields.
         */
        public static class AddressDTO {
            private String sn;
            private String signName;
            private String signPhone;
            private String province;
            private String city;
            private String district;
            private String street;
            private String addressDetails;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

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

        /**
         * One line of the order as returned: goods name, chosen spec text, count, price text and
         * an image url.
         */
        public static class AppOrderItemsDTO {
            private String goodsName;
            private String specsValue;
            /**
             * An int here while ShopListDTO.quantity is a String, so comparing the two needs a
             * conversion; a missing key reads as 0.
             */
            private int number;
            private String price;
            private String url;

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSpecsValue() {
                return specsValue;
            }

            public void setSpecsValue(String specsValue) {
                this.specsValue = specsValue;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /** Passed to ConfirmOrderActivity as a Serializable extra. */
    public static class ShopListDTO implements Serializable {
        /**
         * All three fields are Strings, so the row serializes without any other type needing to be
         * Serializable.
         */
        private String goodsSkuSn;
        private String goodsSn;
        /**
         * Text rather than a number, so "2" and "02" are different values here.
         */
        private String quantity;

        public String getGoodsSkuSn() {
            return goodsSkuSn;
        }

        public void setGoodsSkuSn(String goodsSkuSn) {
            this.goodsSkuSn = goodsSkuSn;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }
}
