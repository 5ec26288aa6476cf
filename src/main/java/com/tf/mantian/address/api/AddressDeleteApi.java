package com.tf.mantian.address.api;

import com.hjq.http.config.IRequestApi;

/**
 * Request that deletes addresses identified by sns, set through the chainable setSns. Unlike the
 * add and update requests, it declares no body type.
 */
public class AddressDeleteApi implements IRequestApi {
    //商品收件人编号
    private String sns;

    public AddressDeleteApi setSns(String sns) {
        this.sns = sns;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/member/address/delete";
    }


}
