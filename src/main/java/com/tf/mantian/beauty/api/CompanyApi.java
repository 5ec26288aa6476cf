/*
 * Requests a page of stores under a parent store, optionally filtered by store type and name. The
 * reply is modelled as a result list with a last-page flag. Each result carries an id, name,
 * image, store count, type and division number.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 直营店下属公司列表
 */
public class CompanyApi implements IRequestApi {
    private int page;
    private int size;
    /**
     * storeType is a String here, while ResultDTO.storeType is an int, so passing a result's type
     * back needs a conversion, e.g. 2 to "2".
     */
    private String storeType;
    private String storeName;
    private String parentStoreId;

    /**
     * Setters return this, so all five parameters can be set in one chain.
     */
    public CompanyApi setPage(int page) {
        this.page = page;
        return this;
    }

    public CompanyApi setSize(int size) {
        this.size = size;
        return this;
    }

    public CompanyApi setStoreType(String storeType) {
        this.storeType = storeType;
        return this;
    }

    public CompanyApi setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    public CompanyApi setParentStoreId(String parentStoreId) {
        this.parentStoreId = parentStoreId;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryStoreListByParentStoreId";
    }

    public static final class Bean {
        /**
         * This is a primitive boolean, false unless the reply sets it, and it is read through
         * isIsLastPage.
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
             * storeCnt and storeType are ints and read 0 unless set.
             */
            private int storeCnt;
            private int storeType;
            /**
             * divisionNum is a String, the same type SZDivisionApi.setDivisionNum takes.
             */
            private String divisionNum;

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

            public int getStoreCnt() {
                return storeCnt;
            }

            public void setStoreCnt(int storeCnt) {
                this.storeCnt = storeCnt;
            }

            public int getStoreType() {
                return storeType;
            }

            public void setStoreType(int storeType) {
                this.storeType = storeType;
            }

            public String getDivisionNum() {
                return divisionNum;
            }

            public void setDivisionNum(String divisionNum) {
                this.divisionNum = divisionNum;
            }
        }
    }
}
