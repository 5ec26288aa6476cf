package com.tf.mantian.cart.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * Requests the shopping cart contents from the info path, sending no parameters, and describes the
 * reply with Bean. Bean holds three counts, separate lists of normal and invalid entries, and four
 * display flags. Both lists share the NormalListDTO type, which carries each entry's cart key,
 * goods and SKU data, price, stock, quantity and a selection flag.
 */
public class CartListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/shopping/cart/info";
    }


    /**
     * None of these values is computed here; they are stored as received and exposed through plain
     * getters and setters. As a result, the counts are never checked against the list sizes.
     */
    public static final class Bean implements Serializable {

        /**
         * Nothing here keeps normalQty plus invalidQty equal to totalQty.
         */
        private int normalQty;//购物车内正常商品数量
        private int invalidQty;//购物车内失效商品数量
        private int totalQty; //购物车内所有商品数量

        /**
         * Invalid entries use the same NormalListDTO type as normal ones, so they carry all the
         * same fields. No default list is assigned, so a list stays null if the reply omits it.
         */
        private List<NormalListDTO> invalidationList;//失效的商品数据
        private List<NormalListDTO> normalList;//正常的商品数据

        //是否展示全部失效
        private boolean invalid;
        //如果存在正常商品，是否展示提示文案
        private boolean tips;
        //是否存在多规格商品已全部失效
        private boolean skuInvalid;
        //如果skuInvalid=true,是否展示提示文案
        private boolean skuTips;


        public int getNormalQty() {
            return normalQty;
        }

        public void setNormalQty(int normalQty) {
            this.normalQty = normalQty;
        }

        public int getInvalidQty() {
            return invalidQty;
        }

        public void setInvalidQty(int invalidQty) {
            this.invalidQty = invalidQty;
        }

        public int getTotalQty() {
            return totalQty;
        }

        public void setTotalQty(int totalQty) {
            this.totalQty = totalQty;
        }

        public List<NormalListDTO> getInvalidationList() {
            return invalidationList;
        }

        public void setInvalidationList(List<NormalListDTO> invalidationList) {
            this.invalidationList = invalidationList;
        }

        public List<NormalListDTO> getNormalList() {
            return normalList;
        }

        public void setNormalList(List<NormalListDTO> normalList) {
            this.normalList = normalList;
        }

        public boolean isInvalid() {
            return invalid;
        }

        public void setInvalid(boolean invalid) {
            this.invalid = invalid;
        }

        public boolean isTips() {
            return tips;
        }

        public void setTips(boolean tips) {
            this.tips = tips;
        }

        public boolean isSkuInvalid() {
            return skuInvalid;
        }

        public void setSkuInvalid(boolean skuInvalid) {
            this.skuInvalid = skuInvalid;
        }

        public boolean isSkuTips() {
            return skuTips;
        }

        public void setSkuTips(boolean skuTips) {
            this.skuTips = skuTips;
        }

        /**
         * One cart line. The sn field is the cart key and goodsSn identifies the goods, so two
         * lines for different SKUs of the same goods share goodsSn but differ in sn and skuSn.
         */
        public static class NormalListDTO {
            //购物车主键
            private String sn;
            // 商品编号
            private String goodsSn;
            // 商品名称
            private String goodsName;
            //商品价格
            private String goodsPrice;
            //商品图片
            private String goodsImage;
            //商品规格SKU
            private String specsName;
            //SKUid
            private String skuSn;
            /**
             * There are two stock counts, goodsStock and cutStock, and nothing in this class
             * relates one to the other.
             */
            private int goodsStock;
            //商品库存
            private int cutStock;

            // 商品上下架状态(Y-是 N-否)
            private String state;
            // 加入购买数量
            private int quantity;

            public int getCutStock() {
                return cutStock;
            }

            public void setCutStock(int cutStock) {
                this.cutStock = cutStock;
            }

            // 选择状态
            private boolean isChoose;


            /**
             * The field is named isChoose, so the accessors are isChoose and setChoose, following
             * the bean rule that drops the is prefix. The field starts false.
             */
            public boolean isChoose() {
                return isChoose;
            }

            public void setChoose(boolean choose) {
                isChoose = choose;
            }


            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getGoodsSn() {
                return goodsSn;
            }

            public void setGoodsSn(String goodsSn) {
                this.goodsSn = goodsSn;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            /**
             * The price is held as a String, so it must be parsed before any arithmetic, such as
             * summing selected lines.
             */
            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsImage() {
                return goodsImage;
            }

            public void setGoodsImage(String goodsImage) {
                this.goodsImage = goodsImage;
            }

            public String getSpecsName() {
                return specsName;
            }

            public void setSpecsName(String specsName) {
                this.specsName = specsName;
            }

            public String getSkuSn() {
                return skuSn;
            }

            public void setSkuSn(String skuSn) {
                this.skuSn = skuSn;
            }

            public int getGoodsStock() {
                return goodsStock;
            }

            public void setGoodsStock(int goodsStock) {
                this.goodsStock = goodsStock;
            }

            /**
             * Returns the raw text flag, Y or N per the field comment, not a boolean.
             */
            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * The quantity in the cart is stored separately from the stock counts, and nothing
             * here keeps it at or below either of them.
             */
            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }


        }

    }
}
