/*
 * Gives the path of the getQuickCode request. Its reply Bean carries one field, userId, with a
 * getter and setter.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 推荐二维码
 */
public class QuickCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/getQuickCode";
    }

    public static final class Bean {
        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
