/*
 * Gives the getVipCode request path. The reply maps into Bean: four string fields for user id,
 * name, organisation name and head portrait URL, each with a getter and setter.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 会员码
 */
public class VipCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/getVipCode";
    }

    public static final class Bean {
        private String userId;
        private String name;
        private String organName;
        /**
         * Holds a URL as text rather than image data.
         */
        private String headPortraitUrl;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrganName() {
            return organName;
        }

        public void setOrganName(String organName) {
            this.organName = organName;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }
    }
}
