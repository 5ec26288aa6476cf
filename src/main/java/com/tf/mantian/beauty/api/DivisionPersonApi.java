/*
 * Requests a page of beauty shops for the stores given in belongStores, and models the reply as a
 * result list. Each shop carries an id, name, image, beautician count, city and a list of bookable
 * item names.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 所属门店下的美容店
 */
public class DivisionPersonApi implements IRequestApi {
    /**
     * This single String parameter is passed through unchanged and is null until set.
     */
    private String belongStores;
    private int page;
    private int size;

    /**
     * Setters return this, so belongStores, page and size can be set in one chain.
     */
    public DivisionPersonApi setBelongStores(String belongStores) {
        this.belongStores = belongStores;
        return this;
    }

    public DivisionPersonApi setPage(int page) {
        this.page = page;
        return this;
    }

    public DivisionPersonApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryBeautyShopListByBelongStores";
    }

    /**
     * No last-page flag comes back, unlike CompanyApi.Bean and DirectSaleStoreApi.Bean.
     */
    public static final class Bean {
        private List<ResultDTO> result;

        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        /**
         * It holds the same six fields as the MallBeautyShopsDTO classes in SZDivisionApi and
         * SZDivisionZYApi, but as a separate class, so shared display code needs a conversion
         * between them.
         */
        public static class ResultDTO {
            private String storeId;
            private String storeName;
            private String storeImgUrl;
            /**
             * This is an int, so it is 0 unless set.
             */
            private int beauticianCnt;
            private String city;
            /**
             * This is null unless set, and each entry holds only a name.
             */
            private List<BookableItemsDTO> bookableItems;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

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
