/*
 * Requests one page of a division's teams and beauty shops, selected by divisionNum, storeId and
 * storeType. Unlike the list APIs, Bean.result is one object holding two lists, storeTeams and
 * mallBeautyShops, and the reply has no last-page flag. Both lists belong to the same request, so
 * a single page can carry entries in either list or in both.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 事业部的团队和美容店
 */
public class SZDivisionApi implements IRequestApi {
    /**
     * All three selectors are Strings and stay null until their setters run. storeType is a String
     * here even though the list results report it as an int.
     */
    private String divisionNum;
    private String storeId;
    private String storeType;
    /**
     * page and size are ints and are 0 until set.
     */
    private int page;
    private int size;

    /**
     * Each setter returns this, so a request reads as new
     * SZDivisionApi().setDivisionNum(num).setStoreId(id).setPage(1).setSize(10).
     */
    public SZDivisionApi setDivisionNum(String divisionNum) {
        this.divisionNum = divisionNum;
        return this;
    }

    public SZDivisionApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SZDivisionApi setStoreType(String storeType) {
        this.storeType = storeType;
        return this;
    }

    public SZDivisionApi setPage(int page) {
        this.page = page;
        return this;
    }

    public SZDivisionApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryShenzhenDivisionPage";
    }

    /**
     * result is one ResultDTO rather than a list, so code reading it goes through getResult()
     * before reaching either list.
     */
    public static final class Bean {
        private ResultDTO result;

        public ResultDTO getResult() {
            return result;
        }

        public void setResult(ResultDTO result) {
            this.result = result;
        }

        /**
         * The two lists are independent: their sizes need not match, and either can be null unless
         * set.
         */
        public static class ResultDTO {
            private List<StoreTeamsDTO> storeTeams;
            private List<MallBeautyShopsDTO> mallBeautyShops;

            public List<StoreTeamsDTO> getStoreTeams() {
                return storeTeams;
            }

            public void setStoreTeams(List<StoreTeamsDTO> storeTeams) {
                this.storeTeams = storeTeams;
            }

            public List<MallBeautyShopsDTO> getMallBeautyShops() {
                return mallBeautyShops;
            }

            public void setMallBeautyShops(List<MallBeautyShopsDTO> mallBeautyShops) {
                this.mallBeautyShops = mallBeautyShops;
            }

            /**
             * It has the same three fields as BeautyShopDetailsApi's StoreTeamsDTO, but it is a
             * distinct nested class.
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

            /**
             * It matches DivisionPersonApi.ResultDTO field for field, with storeId declared last
             * here.
             */
            public static class MallBeautyShopsDTO {
                private String storeName;
                private String storeImgUrl;
                /**
                 * This is an int, so it is 0 unless set.
                 */
                private int beauticianCnt;
                private String city;
                /**
                 * This is null unless set, and its entries carry only a name.
                 */
                private List<BookableItemsDTO> bookableItems;
                private String storeId;

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public String getStoreImgUrl() {
                    return storeImgUrl;
                }

                public void setStoreImgUrl(String storeImgUrl) {
                    this.storeImgUrl = storeImgUrl;
                }

                public int getBeauticianCnt() {
                    return beauticianCnt;
                }

                public void setBeauticianCnt(int beauticianCnt) {
                    this.beauticianCnt = beauticianCnt;
                }

                public String getCity() {
                    return city;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public List<BookableItemsDTO> getBookableItems() {
                    return bookableItems;
                }

                public void setBookableItems(List<BookableItemsDTO> bookableItems) {
                    this.bookableItems = bookableItems;
                }

                public String getStoreId() {
                    return storeId;
                }

                public void setStoreId(String storeId) {
                    this.storeId = storeId;
                }

                /**
                 * This is a separate class from DivisionPersonApi's BookableItemsDTO despite
                 * having the same single field.
                 */
                public static class BookableItemsDTO {
                    private String name;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
