/*
 * Describes the product-detail request: setGoodsSn sets its one parameter, getApi gives the path,
 * and the reply is read into Bean. Bean holds price, stock and freight, two image lists (gallery
 * and detail images), the norm groups with their values, and one GoodsAttributesDTO row per SKU.
 * The norm groups and the SKU rows are two separate lists. They are tied together only by the
 * value text a row holds in items.
 */
package com.tf.mantian.shopdetails.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 商品详情
 */
public class ShopDetailsApi implements IRequestApi {
    /**
     * The request's only parameter; this class does not implement IRequestType, so it goes with
     * the library's default body type.
     */
    private String goodsSn;

    /**
     * Returns this so the call can be chained when the request is built.
     */
    public ShopDetailsApi setGoodsSn(String goodsSn) {
        this.goodsSn = goodsSn;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/goods/detail";
    }

    public static final class Bean {
        /**
         * An int, while the goods and SKU ids in GoodsAttributesDTO are strings.
         */
        private int id;
        private int cutStock;
        /**
         * Kept as text like originalPrice; any arithmetic or comparison needs a parse first.
         */
        private String price;
        private String originalPrice;
        private String name;
        /**
         * A double while the prices are strings, so showing freight next to a price needs its own
         * formatting, e.g. 5.0 prints as "5.0".
         */
        private double freight;
        /**
         * Each group has a name and a list of ValueDTO, and each ValueDTO wraps one string in val.
         */
        private List<NormsDTO> norms;
        /**
         * Same one-field shape as GraphicDetailsDTO, but kept as its own list so each is filled
         * from its own JSON key.
         */
        private List<MainImagesDTO> mainImages;
        private List<GraphicDetailsDTO> graphicDetails;
        /**
         * Null when the reply has no such key, so check before iterating.
         */
        private List<GoodsAttributesDTO> goodsAttributes;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCutStock() {
            return cutStock;
        }

        public void setCutStock(int cutStock) {
            this.cutStock = cutStock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public List<NormsDTO> getNorms() {
            return norms;
        }

        public void setNorms(List<NormsDTO> norms) {
            this.norms = norms;
        }

        public List<MainImagesDTO> getMainImages() {
            return mainImages;
        }

        public void setMainImages(List<MainImagesDTO> mainImages) {
            this.mainImages = mainImages;
        }

        public List<GraphicDetailsDTO> getGraphicDetails() {
            return graphicDetails;
        }

        public void setGraphicDetails(List<GraphicDetailsDTO> graphicDetails) {
            this.graphicDetails = graphicDetails;
        }

        public List<GoodsAttributesDTO> getGoodsAttributes() {
            return goodsAttributes;
        }

        public void setGoodsAttributes(List<GoodsAttributesDTO> goodsAttributes) {
            this.goodsAttributes = goodsAttributes;
        }

        public static class NormsDTO {
            private String name;
            private List<ValueDTO> value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ValueDTO> getValue() {
                return value;
            }

            public void setValue(List<ValueDTO> value) {
                this.value = value;
            }

            /**
             * A wrapper object around one string, matching a JSON object per value rather than a
             * bare string.
             */
            public static class ValueDTO {
                private String val;

                public String getVal() {
                    return val;
                }

                public void setVal(String val) {
                    this.val = val;
                }
            }
        }

        public static class MainImagesDTO {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }

        public static class GraphicDetailsDTO {
            private String fileUrl;

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }
        }

        /** One SKU: id is the goodsSkuSn, gid the goodsSn, items its norm values. */
        public static class GoodsAttributesDTO {
            /**
             * A String, unlike Bean.id which is an int.
             */
            private String id;
            private String gid;
            /**
             * Holds value text, not positions in norms, so any lookup against NormsDTO values has
             * to compare strings, and they must match exactly.
             */
            private List<String> items;
            /**
             * The price for this SKU, separate from Bean.price, and also text.
             */
            private String price;
            private String pic;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGid() {
                return gid;
            }

            public void setGid(String gid) {
                this.gid = gid;
            }

            public List<String> getItems() {
                return items;
            }

            public void setItems(List<String> items) {
                this.items = items;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
