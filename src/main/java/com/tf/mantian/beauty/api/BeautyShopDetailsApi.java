/*
 * Requests one store's details by storeId and models the reply as a flat set of store fields plus
 * a team list. The only parameter is storeId, set through a chaining setter, and nothing is paged.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 美容店详情
 */
public class BeautyShopDetailsApi implements IRequestApi {
    /**
     * This stays null until setStoreId runs, and it is the sole field sent with the request.
     */
    private String storeId;

    public BeautyShopDetailsApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryBeautyShopDetail";
    }

    public static final class Bean {
        private String storeName;
        /**
         * storeImgDetailUrl and storeImgUrl are independent fields, and neither falls back to the
         * other.
         */
        private String storeImgDetailUrl;
        private String storeImgUrl;
        private String tel;
        /**
         * Opening days and hours arrive as four plain strings. Nothing here parses or checks them,
         * so whatever format the server sends passes through unchanged.
         */
        private String openWeek;
        private String closeWeek;
        private String openTime;
        private String closeTime;
        private String address;
        /**
         * The count is its own int and is not derived from storeTeams, so it can differ from the
         * list size, e.g. 8 while the list holds 3. It is 0 unless set.
         */
        private int storeTeamsCnt;
        /**
         * This is null unless set, so a detail with no team list needs a null check before
         * iterating.
         */
        private List<StoreTeamsDTO> storeTeams;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreImgDetailUrl() {
            return storeImgDetailUrl;
        }

        public void setStoreImgDetailUrl(String storeImgDetailUrl) {
            this.storeImgDetailUrl = storeImgDetailUrl;
        }

        public String getStoreImgUrl() {
            return storeImgUrl;
        }

        public void setStoreImgUrl(String storeImgUrl) {
            this.storeImgUrl = storeImgUrl;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getOpenWeek() {
            return openWeek;
        }

        public void setOpenWeek(String openWeek) {
            this.openWeek = openWeek;
        }

        public String getCloseWeek() {
            return closeWeek;
        }

        public void setCloseWeek(String closeWeek) {
            this.closeWeek = closeWeek;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStoreTeamsCnt() {
            return storeTeamsCnt;
        }

        public void setStoreTeamsCnt(int storeTeamsCnt) {
            this.storeTeamsCnt = storeTeamsCnt;
        }

        public List<StoreTeamsDTO> getStoreTeams() {
            return storeTeams;
        }

        public void setStoreTeams(List<StoreTeamsDTO> storeTeams) {
            this.storeTeams = storeTeams;
        }

        /**
         * It has the same three fields as the team entries in SZDivisionApi and SZDivisionZYApi,
         * but it is a separate class, so these types don't convert into each other.
         */
        public static class StoreTeamsDTO {
            private String headImg;
            private String name;
            private String positionIds;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPositionIds() {
                return positionIds;
            }

            public void setPositionIds(String positionIds) {
                this.positionIds = positionIds;
            }
        }
    }
}
