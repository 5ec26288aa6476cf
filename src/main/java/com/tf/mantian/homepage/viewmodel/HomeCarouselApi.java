/*
 * Describes the home carousel request and the shape of its response. The request object has no
 * fields, so only the path is sent. ShopBean holds two lists: carousel entries, which ImageAdapter
 * renders and routes on tap, and diamond-area entries. The two entry classes share the same field
 * names but swap which half is typed String and which is Object.
 */
package com.tf.mantian.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 首页轮播图接口
 */
public class HomeCarouselApi implements IRequestApi {
    @Override
    public String getApi() {
        // Relative path of the request; the HTTP library joins it with the configured server
        // address.
        return "/app/goods/getHomeCarousel";
    }


    /**
     * Response body: the two lists stay null until they are set, so readers should check for null
     * before iterating.
     */
    public static final class ShopBean {

        /**
         * Element type CarouselListDTO is what ImageAdapter takes as its data list.
         */
        private List<CarouselListDTO> carouselList;//轮播图
        private List<DiamondListDTO> diamondList;//钻石区域

        public List<CarouselListDTO> getCarouselList() {
            return carouselList;
        }

        public void setCarouselList(List<CarouselListDTO> carouselList) {
            this.carouselList = carouselList;
        }

        public List<DiamondListDTO> getDiamondList() {
            return diamondList;
        }

        public void setDiamondList(List<DiamondListDTO> diamondList) {
            this.diamondList = diamondList;
        }

        /**
         * Diamond-area entry. Here the gmenus fields are Strings and the banners fields are
         * untyped.
         */
        public static class DiamondListDTO {

            private String shopGoodsClassify;
            private String diamondType;
            /**
             * The banners fields are declared as Object, so their getters give back whatever value
             * was stored. A caller must check its runtime type before using it as a String.
             */
            private Object bannersImgUrl;
            private Object bannersUrl;
            private Object bannersType;
            /**
             * The menu data for a diamond entry is held in these three String fields.
             */
            private String gmenusUrl;
            private String gmenusName;
            private String gmenusWid;

            public String getShopGoodsClassify() {
                return shopGoodsClassify;
            }

            public void setShopGoodsClassify(String shopGoodsClassify) {
                this.shopGoodsClassify = shopGoodsClassify;
            }

            public String getDiamondType() {
                return diamondType;
            }

            public void setDiamondType(String diamondType) {
                this.diamondType = diamondType;
            }

            public Object getBannersImgUrl() {
                return bannersImgUrl;
            }

            public void setBannersImgUrl(Object bannersImgUrl) {
                this.bannersImgUrl = bannersImgUrl;
            }

            public Object getBannersUrl() {
                return bannersUrl;
            }

            public void setBannersUrl(Object bannersUrl) {
                this.bannersUrl = bannersUrl;
            }

            public Object getBannersType() {
                return bannersType;
            }

            public void setBannersType(Object bannersType) {
                this.bannersType = bannersType;
            }

            public String getGmenusUrl() {
                return gmenusUrl;
            }

            public void setGmenusUrl(String gmenusUrl) {
                this.gmenusUrl = gmenusUrl;
            }

            public String getGmenusName() {
                return gmenusName;
            }

            public void setGmenusName(String gmenusName) {
                this.gmenusName = gmenusName;
            }

            public String getGmenusWid() {
                return gmenusWid;
            }

            public void setGmenusWid(String gmenusWid) {
                this.gmenusWid = gmenusWid;
            }

        }

        /**
         * Carousel entry. ImageAdapter reads the image URL, the target URL, the banner type and
         * the goods classify from it.
         */
        public static class CarouselListDTO {

            private String bannersType;
            private String bannersImgUrl;
            private String bannersUrl;
            private String shopGoodsClassify;
            /**
             * The gmenus fields are untyped in this class, the reverse of DiamondListDTO.
             */
            private Object gmenusUrl;
            private Object gmenusName;
            private Object gmenusWid;

            /**
             * There is no setter for shopGoodsClassify; ImageAdapter passes this value to
             * UIUtils.intentApp for goodsDetails banners.
             */
            public String getShopGoodsClassify() {
                return shopGoodsClassify;
            }

            public String getBannersImgUrl() {
                return bannersImgUrl;
            }

            public void setBannersImgUrl(String bannersImgUrl) {
                this.bannersImgUrl = bannersImgUrl;
            }

            public String getBannersUrl() {
                return bannersUrl;
            }

            public void setBannersUrl(String bannersUrl) {
                this.bannersUrl = bannersUrl;
            }

            /**
             * ImageAdapter compares this with "goodsDetails" and "web" after a null check; any
             * other value does nothing.
             */
            public String getBannersType() {
                return bannersType;
            }

            public void setBannersType(String bannersType) {
                this.bannersType = bannersType;
            }

            public Object getGmenusUrl() {
                return gmenusUrl;
            }

            public void setGmenusUrl(Object gmenusUrl) {
                this.gmenusUrl = gmenusUrl;
            }

            public Object getGmenusName() {
                return gmenusName;
            }

            public void setGmenusName(Object gmenusName) {
                this.gmenusName = gmenusName;
            }

            public Object getGmenusWid() {
                return gmenusWid;
            }

            public void setGmenusWid(Object gmenusWid) {
                this.gmenusWid = gmenusWid;
            }

        }
    }
}
