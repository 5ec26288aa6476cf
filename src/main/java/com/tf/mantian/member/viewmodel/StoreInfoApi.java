/*
 * Describes the my-store request at /vip/recommend/storeInfo, which sends no parameters. Bean is a
 * flat reply holding the person's avatar, nickname and level, the chain of organisation names
 * above them, and the store's phone and address.
 */
package com.tf.mantian.member.viewmodel;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 我的门店; the same Bean also carries my inviter ("/vip/recommend/parentInfo").
 */
public class StoreInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "/vip/recommend/storeInfo";
    }

    public static final class Bean {
        private String avatar;
        private String nickName;
        private String level;
        private String levelName;
        //机构层级名称, the last one is the organisation
        private List<String> parentNameAll;
        /**
         * Gson leaves any key absent from the JSON as null, so a reply with no store details
         * yields null here and in storeAddress.
         */
        private String storePhone;
        private String storeAddress;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        /**
         * Returns the list Gson built, not a copy, so a caller that modifies it changes this bean.
         * To find the organisation, read the last element after checking that the list is not null
         * or empty.
         */
        public List<String> getParentNameAll() {
            return parentNameAll;
        }

        public void setParentNameAll(List<String> parentNameAll) {
            this.parentNameAll = parentNameAll;
        }

        public String getStorePhone() {
            return storePhone;
        }

        public void setStorePhone(String storePhone) {
            this.storePhone = storePhone;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }
    }
}
