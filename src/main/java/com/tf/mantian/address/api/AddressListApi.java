/*
 * Describes the address-list request for EasyHttp: getApi supplies the path, and Bean models one
 * saved address with recipient, phone, four region levels, a detail line and a default flag.
 */
package com.tf.mantian.address.api;

import com.hjq.http.config.IRequestApi;
import java.io.Serializable;

/**
 * 收货地址列表
 */
public class AddressListApi implements IRequestApi {

    /**
     * No fields are declared, so the request sends no parameters of its own. The path is relative,
     * so the host comes from the HTTP configuration.
     */
    @Override
    public String getApi() {
        return "/app/member/address/list";
    }

    /** Passed to AddAddressActivity as a Serializable extra. */
    public static class Bean implements Serializable {
        private String sn;
        private String signName;
        private String signPhone;
        /**
         * The four region fields are stored separately rather than as one string, in the same
         * province, city, district, street order as the Area tree.
         */
        private String province;
        private String city;
        private String district;
        private String street;
        private String addressDetails;
        /**
         * This is a primitive boolean, so it reads false unless set; its accessors are isIsDefault
         * and setIsDefault.
         */
        private boolean isDefault;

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

        public boolean isIsDefault() {
            return isDefault;
        }

        public void setIsDefault(boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
