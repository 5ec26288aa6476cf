/*
 * Holds local rows for a list of beauticians; nothing here sends a request, and the only
 * constructor sets name, image and year.
 */
package com.tf.mantian.cosmetology.viewmodel;

/**
 * 美疗师 rows; image is a drawable resource id.
 */
public class ChooseBeauticianApi {

    public static class ShopBean {
        public static class ResultDTO {
            private String name;
            private Integer image;
            /**
             * A String, so any sort by it compares text, where "10" comes before "9".
             */
            private String year;
            /**
             * Not set by the constructor, so every new row starts unchecked; setChecked is the
             * only way to change it.
             */
            private boolean isChecked;

            public ResultDTO(String name, Integer image, String year) {
                this.name = name;
                this.image = image;
                this.year = year;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Integer getImage() {
                return image;
            }

            public void setImage(Integer image) {
                this.image = image;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean isChecked) {
                this.isChecked = isChecked;
            }
        }
    }
}
