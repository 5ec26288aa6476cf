/*
 * Describes the request that adds a delivery address. The caller chains the setters to fill the
 * fields, and the com.hjq.http library sends them to the path from getApi in the body format from
 * getBodyType. Each setter only stores its value and returns this, so the calls can be chained in
 * any order. Any String field that is never set stays null.
 */
package com.tf.mantian.address.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 新增地址
 */

public class AddressAddApi implements IRequestApi, IRequestType {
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


    public AddressAddApi setSn(String sn) {
        this.sn = sn;
        return this;
    }

    /**
     * The field comment allows 0 or 1, but nothing here checks the value. If this setter is never
     * called, the field keeps the int default 0, which means not the default address.
     */
    public AddressAddApi setIsDefault(int isDefault) {
        this.isDefault = isDefault;
        return this;
    }

    public AddressAddApi setProvince(String province) {
        this.province = province;
        return this;
    }

    public AddressAddApi setCity(String city) {
        this.city = city;
        return this;
    }

    public AddressAddApi setDistrict(String district) {
        this.district = district;
        return this;
    }

    public AddressAddApi setStreet(String street) {
        this.street = street;
        return this;
    }

    public AddressAddApi setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
        return this;
    }

    public AddressAddApi setSignName(String signName) {
        this.signName = signName;
        return this;
    }

    public AddressAddApi setSignPhone(String signPhone) {
        this.signPhone = signPhone;
        return this;
    }

    @Override
    public String getApi() {
        // This is the add path; AddressUpdateApi carries the same fields to the update path.
        return "/app/member/address/add";
    }


    @Override
    public BodyType getBodyType() {
        // Returning JSON tells the library to send the fields as a JSON body rather than as form
        // parameters.
        return BodyType.JSON;
    }

}
