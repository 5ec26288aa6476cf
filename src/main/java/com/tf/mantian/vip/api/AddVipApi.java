package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Form-encoded registration request. Public field names are used as the parameter keys, so
 * renaming a field changes what the server receives. Both images travel as Base64 text inside form
 * fields.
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
     * Setters return this so a request can be built in one chain; any field left unset stays null.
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
        return BodyType.FORM;
    }


    /**
     * Empty, so no field of the reply is read.
     */
    public final static class Bean {

    }
}
