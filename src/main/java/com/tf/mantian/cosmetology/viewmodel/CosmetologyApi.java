/*
 * Holds local rows of name, price and image for a list; nothing here sends a request, and all
 * three fields start null.
 */
package com.tf.mantian.cosmetology.viewmodel;

/**
 * 医美热门 rows; image is a drawable resource id.
 */
public class CosmetologyApi {

    public static class ShopBean {
        public static class ResultDTO {
            private String name;
            /**
             * Kept as a String, so it is shown as given and is not parsed or formatted here.
             */
            private String price;
            private Integer image;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public Integer getImage() {
                return image;
            }

            public void setImage(Integer image) {
                this.image = image;
            }
        }
    }
}
