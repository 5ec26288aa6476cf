/*
 * Request description for the personal-info endpoint, sent with no parameters. Its Bean models the
 * response: level name and level, nickname, head portrait URL and a nested OrderNewsDTO of four
 * int fields.
 */
package com.tf.mantian.user.viewmodel;

import com.hjq.http.config.IRequestApi;

public class MineApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/personal/info";
    }

    /**
     * Plain holder with a getter and setter per field. orderNews stays null until it is set, so
     * callers need a null check before reading its fields.
     */
    public final static class Bean {

        private String levelName;
        private String level;
        private String nickName;
        private String headPortraitUrl;
        private OrderNewsDTO orderNews;

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public OrderNewsDTO getOrderNews() {
            return orderNews;
        }

        public void setOrderNews(OrderNewsDTO orderNews) {
            this.orderNews = orderNews;
        }

        /**
         * Each int field defaults to 0 when it is never set, so an absent value reads as zero
         * rather than null.
         */
        public static class OrderNewsDTO {

            private int aftermarket;
            private int deliver;
            private int delivering;
            private int none;

            public int getDelivering() {
                return delivering;
            }

            public void setDelivering(int delivering) {
                this.delivering = delivering;
            }

            public int getDeliver() {
                return deliver;
            }

            public void setDeliver(int deliver) {
                this.deliver = deliver;
            }


            public int getNone() {
                return none;
            }

            public void setNone(int none) {
                this.none = none;
            }

            public int getAftermarket() {
                return aftermarket;
            }

            public void setAftermarket(int aftermarket) {
                this.aftermarket = aftermarket;
            }
        }
    }
}
