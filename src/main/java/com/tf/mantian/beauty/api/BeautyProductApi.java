/*
 * Builds a paged request for one store's products, with the reply modelled as a list of entries
 * that each hold a name and an image.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 美容店项目
 */
public class BeautyProductApi implements IRequestApi {
    /**
     * These three fields form the request parameters; page and size are 0 until set.
     */
    private int page;
    private int size;
    private String storeId;

    /**
     * Setters return this, so the request can be built in one chain.
     */
    public BeautyProductApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BeautyProductApi setSize(int size) {
        this.size = size;
        return this;
    }

    public BeautyProductApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryProductListByStoreId";
    }

    /**
     * As in BeautyEmployeeApi, no last-page flag comes back with the list.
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
         * Each product carries only an image URL and a name.
         */
        public static class ResultDTO {
            private String imgUrl;
            private String name;

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
