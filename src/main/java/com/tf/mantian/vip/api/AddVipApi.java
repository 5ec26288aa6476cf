/*
 * Describes the request to the member registration path. Each setter stores one value in a public
 * field and returns the same object, so a caller can chain the setters before sending. getApi
 * gives the path, and getBodyType asks for a form body. The nested Bean has no fields, so no reply
 * data is read into it.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Public field names are the parameter keys. VipViewModel gives the body as JSON with the same keys.
 */
public class AddVipApi implements IRequestApi, IRequestType {
    public String type;
    public String idcardnumber;
    public String base64Img;
    public String base64Img2;
    public String recomname;
    public String recomphone;
    public String username;
    public String menuId;
    public String ordernum;

    /**
     * Setters only assign and check nothing, so a null or empty string goes into the field
     * unchanged.
     */
    public AddVipApi setType(String type) {
        this.type = type;
        return this;
    }

    public AddVipApi setIdcardnumber(String idcardnumber) {
        this.idcardnumber = idcardnumber;
        return this;
    }

    public AddVipApi setBase64Img(String base64Img) {
        this.base64Img = base64Img;
        return this;
    }
    public AddVipApi setBase64Img2(String base64Img2) {
        this.base64Img2 = base64Img2;
        return this;
    }
    public AddVipApi setRecomname(String recomname) {
        this.recomname = recomname;
        return this;
    }
    public AddVipApi setRecomphone(String recomphone) {
        this.recomphone = recomphone;
        return this;
    }
    public AddVipApi setUsername(String username) {
        this.username = username;
        return this;
    }
    public AddVipApi setOrdernum(String ordernum) {
        this.ordernum = ordernum;
        return this;
    }
    /**
     * menuId gets its setter last, but the setter order has no effect; only the field values
     * count.
     */
    public AddVipApi setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }



    @Override
    public String getApi() {
        return "/app/vipRegister/appAddVip";
    }

    @Override
    public BodyType getBodyType() {
        // AlipayApi and OrderTimeApi in this package return JSON here instead, so form encoding
        // applies to this request only.
        return BodyType.FORM;
    }


    public final static class Bean {

    }
}
