/*
 * Requests one page of home-page goods from /app/goods/getHomePage using int page and size, and
 * holds the reply in ShopBean. The reply has the same paged layout as the other list replies: an
 * isLastPage flag and a list of goods rows.
 */
package com.tf.mantian.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 首页商品列表（分页）
 */
public class HomeApi implements IRequestApi {
    /**
     * Both stay 0 when their setters are not called.
     */
    private int page;
    private int size;

    public HomeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public HomeApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/goods/getHomePage";
    }

    public static final class ShopBean {
        private boolean isLastPage;
        /**
         * Null rather than empty when the reply has no result key.
         */
        private List<ResultDTO> result;

        /**
         * The doubled Is keeps the accessor-derived property name isLastPage, in step with the
         * field.
         */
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

        /**
         * Same five fields as CategoryGoodListListApi.Bean.ResultDTO but a separate class, so a
         * row from one list cannot be passed where the other type is expected.
         */
        public static class ResultDTO {
            private String name;
            private String shopGoodsClassify;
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
