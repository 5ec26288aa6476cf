/*
 * Asks /app/goods/getCarouselGoods for one page of goods under one menu id and holds the reply.
 * The three setters all take Strings, page numbers included, and chain onto one request object.
 * The reply Bean gives a row count and a list of ResultDTO goods rows.
 */
package com.tf.mantian.classshop.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 分类商品列表
 */
public class CategoryGoodListListApi implements IRequestApi {
    /**
     * Page number and size are Strings here, unlike the int paging of the other list requests in
     * this document, so callers convert them, e.g. page 2 is passed as "2".
     */
    private String pageNum;
    private String gmenusWid;
    private String pageSize;

    public CategoryGoodListListApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public CategoryGoodListListApi setGmenusWid(String gmenusWid) {
        this.gmenusWid = gmenusWid;
        return this;
    }

    public CategoryGoodListListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/goods/getCarouselGoods";
    }

    /** size is the number of rows in this page; 0 means no more. */
    public static final class Bean {
        /**
         * An int, so a reply without this key reads 0 and looks the same as an empty page.
         */
        private int size;
        private List<ResultDTO> result;

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        /**
         * Null rather than empty when the reply omits result, so check it as well as size.
         */
        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        public static class ResultDTO {
            private String name;
            private String shopGoodsClassify;
            /**
             * A String, and no arithmetic is done on it here; sorting or summing prices needs a
             * parse first.
             */
            private String price;
            private String imageUrl;
            private String sn;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShopGoodsClassify() {
                return shopGoodsClassify;
            }

            public void setShopGoodsClassify(String shopGoodsClassify) {
                this.shopGoodsClassify = shopGoodsClassify;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }
        }
    }
}
