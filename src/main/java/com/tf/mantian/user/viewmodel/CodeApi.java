/*
 * Request description for the verification-code endpoint; setPhone stores the mobile number and
 * returns this for chaining.
 */
package com.tf.mantian.user.viewmodel;

import com.hjq.http.config.IRequestApi;

public class CodeApi implements IRequestApi {

    private String mobile;


    public CodeApi setPhone(String phone) {
        this.mobile = phone;
        return this;
    }


    @Override
    public String getApi() {
        return "/app/user/getCode";
    }
}
