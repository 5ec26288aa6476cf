/*
 * Holds local rows of project entries. It has no request path and only the default constructor, so
 * every field starts null and must be filled through its setter.
 */
package com.tf.mantian.cosmetology.viewmodel;

/**
 * 医美项目 rows; image is a drawable resource id.
 */
public class ChooseShopsApi {

    public static class ShopBean {
        public static class ResultDTO {
            private String name;
            private String project;
            /**
             * A boxed Integer that is null until setImage runs; unboxing it to int before then
             * throws a NullPointerException.
             */
            private Integer image;
            private String sn;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getProject() {
                return project;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public Integer getImage() {
                return image;
            }

            public void setImage(Integer image) {
                this.image = image;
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
