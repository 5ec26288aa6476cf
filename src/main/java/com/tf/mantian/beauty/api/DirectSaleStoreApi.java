/*
 * Requests a page of stores with only page and size as parameters, and models the reply as a
 * result list with a last-page flag. Each result carries an id, name, image, type and three
 * counts.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 直营店列表；storeType 1/2/3
 */
public class DirectSaleStoreApi implements IRequestApi {
    /**
     * There are no filter fields here, so requests differ only by page and size, and both are 0
     * until set.
     */
    private int page;
    private int size;

    /**
     * Setters return this for chaining.
     */
    public DirectSaleStoreApi setPage(int page) {
        this.page = page;
        return this;
    }

    public DirectSaleStoreApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryDirectSaleStoreList";
    }

    public static final class Bean {
        /**
         * This is a primitive boolean read through isIsLastPage, and it stays false unless set.
         */
        private boolean isLastPage;
        private List<ResultDTO> result;

        public boolean isIsLastPage() {
            return isLastPage;
        }

        public void setIsLastPage(boolean isLastPage) {
            this.isLastPage = isLastPage;
        }

        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        public static class ResultDTO {
            private String storeId;
            private String storeName;
            private String storeImgUrl;
            /**
             * storeType is an int here, while CompanyApi and SZDivisionApi take storeType as a
             * String, so a value of 3 goes out as "3" only after conversion.
             */
            private int storeType;
            /**
             * The three counts are independent ints, each 0 unless set; nothing here sums them or
             * checks them against one another.
             */
            private int storeCnt;
            private int divisionCnt;
            private int companyCnt;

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

            public int getStoreType() {
                return storeType;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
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

            public int getCompanyCnt() {
                return companyCnt;
            }

            public void setCompanyCnt(int companyCnt) {
                this.companyCnt = companyCnt;
            }
        }
    }
}
