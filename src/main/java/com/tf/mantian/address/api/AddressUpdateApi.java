/*
 * Describes the request that changes a stored delivery address, with the same fields and setters
 * as AddressAddApi. The caller chains the setters, and the com.hjq.http library sends the values
 * to the path from getApi as the body type from getBodyType. Each setter only stores its value and
 * returns this, so the order of the calls does not matter. Any String field left unset stays null.
 */
package com.tf.mantian.address.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 修改地址
 */

public class AddressUpdateApi implements IRequestApi, IRequestType {
    //商品sn
    private String sn;
    //商品收件人名称
    private String signName;
    //商品收件人电话
    private String signPhone;
    //是否设置为默认地址 0=不是，1=是
    private int isDefault;
    //省
    private String province;
    //市
    private String city;
    //区
    private String district;
    //街道
    private String street;
    //地址详情
    private String addressDetails;


    public AddressUpdateApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * The field comment allows 0 or 1, but any int is accepted. If the setter is never called, the
     * value stays 0, meaning not default.
     */
    public AddressUpdateApi setIsDefault(int isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public AddressUpdateApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public AddressUpdateApi setCity(String city) {
        this.city = city;
        return this;
    }

    public AddressUpdateApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public AddressUpdateApi setStreet(String street) {
        this.street = street;
        return this;
    }

    public AddressUpdateApi setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
        return this;
    }

    public AddressUpdateApi setSignName(String signName) {
        this.signName = signName;
        return this;
    }

    public AddressUpdateApi setSignPhone(String signPhone) {
        this.signPhone = signPhone;
        return this;
    }

    @Override
    public String getApi() {
        // Only this path and the class name differ from the add request; the fields are identical.
        return "/app/member/address/update";
    }


    @Override
    public BodyType getBodyType() {
        // Returning JSON makes the library serialize the fields as a JSON body instead of form
        // parameters.
        return BodyType.JSON;
    }

}
