/*
 * Request description for code login: the chained setters fill mobile, code and type and each
 * returns this. The nested Bean holds the token string of the response.
 */
package com.tf.mantian.user.viewmodel;

import com.hjq.http.config.IRequestApi;

public class CodeLoginApi implements IRequestApi {

    private String mobile;
    private String code;
    private String type;


    public CodeLoginApi setPhone(String phone) {
        this.mobile = phone;
        return this;
    }


    public CodeLoginApi setCode(String code) {
        this.code = code;
        return this;
    }


    public CodeLoginApi setCodeType(String type) {
        this.type = type;
        return this;
    }


    @Override
    public String getApi() {
        return "/mobileLogin";
    }


    /**
     * Response model with a single token string, read and written through its getter and setter.
     */
    public final static class Bean {

        private String token;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
