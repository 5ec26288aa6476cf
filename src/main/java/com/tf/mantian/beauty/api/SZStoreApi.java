/*
 * Builds one request to /healthBeauty/qryShenzhenPage and holds the shape of its reply. The three
 * chained setters fill the fields that EasyHttp sends as request parameters, and getApi gives the
 * path. Bean is the reply: a title pair and four separate lists, each typed by its own nested row
 * class. The row classes share no state and call nothing; they are plain holders filled from the
 * response by field or setter name, so a renamed field no longer matches its reply key.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 直营店下的团队、美容店、事业部和子店
 */
public class SZStoreApi implements IRequestApi {
    /**
     * Request parameters, all Strings; each stays null until its setter runs.
     */
    private String storeId;
    /**
     * A String on the request, while the reply's store rows carry storeType as an int, so a value
     * read from a row must be converted before it is passed back, e.g. 2 becomes "2".
     */
    private String storeType;
    private String storeName;

    /**
     * Each setter returns this, so the three can be chained in one expression before the object
     * goes to EasyHttp; the order of the calls does not matter.
     */
    public SZStoreApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public SZStoreApi setStoreType(String storeType) {
        this.storeType = storeType;
        return this;
    }

    public SZStoreApi setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    @Override
    public String getApi() {
        // Relative path only; no host appears in this class.
        return "/healthBeauty/qryShenzhenPage";
    }

    /**
     * Reply body with one title pair plus four independent lists. A list missing from the reply is
     * left null rather than empty, so callers need a null check before iterating.
     */
    public static final class Bean {
        private String title;
        private String titleDesc;
        private List<StoreTeamsDTO> storeTeams;
        private List<MallBeautyShopsDTO> mallBeautyShops;
        private List<MallDirectSaleStoresDTO> mallDirectSaleStores;
        private List<SonMallDirectSaleStoresDTO> sonMallDirectSaleStores;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleDesc() {
            return titleDesc;
        }

        public void setTitleDesc(String titleDesc) {
            this.titleDesc = titleDesc;
        }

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

        public List<MallDirectSaleStoresDTO> getMallDirectSaleStores() {
            return mallDirectSaleStores;
        }

        public void setMallDirectSaleStores(List<MallDirectSaleStoresDTO> mallDirectSaleStores) {
            this.mallDirectSaleStores = mallDirectSaleStores;
        }

        public List<SonMallDirectSaleStoresDTO> getSonMallDirectSaleStores() {
            return sonMallDirectSaleStores;
        }

        public void setSonMallDirectSaleStores(List<SonMallDirectSaleStoresDTO> sonMallDirectSaleStores) {
            this.sonMallDirectSaleStores = sonMallDirectSaleStores;
        }

        /**
         * Team member row; all three fields are Strings, and nothing here parses positionIds, so
         * any structure inside it is left to whoever reads it.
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
         * Beauty shop row; it is the only row type here that nests another list, bookableItems.
         */
        public static class MallBeautyShopsDTO {
            private String storeName;
            private String storeImgUrl;
            /**
             * An int, so a shop whose count is missing from the reply reads 0, the same as a shop
             * with zero beauticians.
             */
            private int beauticianCnt;
            private String city;
            /**
             * May be null when the reply omits it; each entry carries only a name.
             */
            private List<BookableItemsDTO> bookableItems;
            /**
             * A String id, the same type that the request classes in this document take in
             * setStoreId.
             */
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

        /**
         * Direct-sale store row. It has no storeId, so unlike the sub-store rows below, it cannot
         * supply an id for a follow-up request from its own fields.
         */
        public static class MallDirectSaleStoresDTO {
            private String storeName;
            private String storeImgUrl;
            /**
             * storeCnt and divisionCnt are ints that read 0 when missing, while divisionNum beside
             * them is a String, so the two kinds are not interchangeable.
             */
            private int storeCnt;
            private int divisionCnt;
            private String divisionNum;
            /**
             * An int here but a String on the request; see setStoreType above.
             */
            private int storeType;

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

            public int getStoreCnt() {
                return storeCnt;
            }

            public void setStoreCnt(int storeCnt) {
                this.storeCnt = storeCnt;
            }

            public int getDivisionCnt() {
                return divisionCnt;
            }

            public void setDivisionCnt(int divisionCnt) {
                this.divisionCnt = divisionCnt;
            }

            public String getDivisionNum() {
                return divisionNum;
            }

            public void setDivisionNum(String divisionNum) {
                this.divisionNum = divisionNum;
            }

            public int getStoreType() {
                return storeType;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
            }
        }

        /**
         * Same six fields as MallDirectSaleStoresDTO plus storeId, but an unrelated type, so a
         * list of one cannot be assigned to a field of the other.
         */
        public static class SonMallDirectSaleStoresDTO {
            private String storeName;
            private String storeImgUrl;
            private int storeCnt;
            private int divisionCnt;
            private String divisionNum;
            private int storeType;
            /**
             * Null when the reply omits it, like every other String field here.
             */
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

            public int getStoreCnt() {
                return storeCnt;
            }

            public void setStoreCnt(int storeCnt) {
                this.storeCnt = storeCnt;
            }

            public int getDivisionCnt() {
                return divisionCnt;
            }

            public void setDivisionCnt(int divisionCnt) {
                this.divisionCnt = divisionCnt;
            }

            public String getDivisionNum() {
                return divisionNum;
            }

            public void setDivisionNum(String divisionNum) {
                this.divisionNum = divisionNum;
            }

            public int getStoreType() {
                return storeType;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }
        }
    }
}
