/*
 * Gives the path for the dictionary request. The reply's Bean holds only termName, and no request
 * parameters are set here.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 上线开关字典
 */
public class OnLineApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/getDictionary";
    }

    public static final class Bean {
        private String termName;

        public String getTermName() {
            return termName;
        }

        public void setTermName(String termName) {
            this.termName = termName;
        }
    }
}
