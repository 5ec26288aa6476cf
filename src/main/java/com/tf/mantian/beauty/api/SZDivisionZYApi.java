/*
 * Requests one page of teams and beauty shops for a store, using only storeId, page and size. The
 * reply has the same shape as SZDivisionApi's: Bean.result is one object holding a storeTeams list
 * and a mallBeautyShops list, and here Bean also carries a last-page flag. All nested classes are
 * declared anew, so they are distinct types from SZDivisionApi's even where the fields match.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 专营事业部的团队和美容店（分页）
 */
public class SZDivisionZYApi implements IRequestApi {
    /**
     * storeId is the only selector; there is no divisionNum or storeType as in SZDivisionApi.
     */
    private String storeId;
    /**
     * page and size are ints and are 0 until set.
     */
    private int page;
    private int size;

    /**
     * Setters return this, so the three parameters can be set in one chain.
     */
    public SZDivisionZYApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SZDivisionZYApi setPage(int page) {
        this.page = page;
        return this;
    }

    public SZDivisionZYApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryBeautyShopListByStoreId";
    }

    public static final class Bean {
        /**
         * This is a primitive boolean read through isIsLastPage and is false unless set. It is the
         * only field in this file that marks the end of the pages.
         */
        private boolean isLastPage;
        /**
         * result is one ResultDTO, not a list, and the last-page flag sits beside it on Bean
         * rather than inside it.
         */
        private ResultDTO result;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public ResultDTO getResult() {
            return result;
        }

        public void setResult(ResultDTO result) {
            this.result = result;
        }

        /**
         * storeTeams and mallBeautyShops are filled independently, and each is null unless set.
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
             * Its fields match the team entries of BeautyShopDetailsApi and SZDivisionApi, but the
             * class is its own type.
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
             * It has the same six fields as SZDivisionApi's MallBeautyShopsDTO and
             * DivisionPersonApi's ResultDTO, so code shared across these types needs a conversion.
             */
            public static class MallBeautyShopsDTO {
                private String storeName;
                private String storeImgUrl;
                /**
                 * This is 0 unless set.
                 */
                private int beauticianCnt;
                private String city;
                /**
                 * This is null unless set, and each entry holds only a name.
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
                 * This is separate from the other BookableItemsDTO classes, though it has the same
                 * single field.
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
