/*
 * Builds a paged request for the team list of one store and holds the page it returns. page, size
 * and storeId are set through chained setters, and EasyHttp sends them to
 * /healthBeauty/qryStoreTeamListByStoreId. The reply fills Bean with an isLastPage flag and a list
 * of ResultDTO member rows.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 门店团队列表；positionType 1 可查看下属人员
 */
public class StoreTeamListApi implements IRequestApi {
    /**
     * page and size are ints that stay 0 if their setters are never called.
     */
    private int page;
    private int size;
    private String storeId;

    public StoreTeamListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public StoreTeamListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public StoreTeamListApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryStoreTeamListByStoreId";
    }

    public static final class Bean {
        private boolean isLastPage;
        /**
         * Null rather than empty when the reply has no result key.
         */
        private List<ResultDTO> result;

        /**
         * The doubled Is keeps the accessor-derived property name isLastPage, so bean-style
         * mappers still match the field and the reply key.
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

        public static class ResultDTO {
            private String name;
            private String positionIds;
            private String headImg;
            /**
             * An int, so a missing value reads 0 and never matches the 1 named in the class
             * comment.
             */
            private int positionType;
            private String belongStores;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPositionIds() {
                return positionIds;
            }

            public void setPositionIds(String positionIds) {
                this.positionIds = positionIds;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public int getPositionType() {
                return positionType;
            }

            public void setPositionType(int positionType) {
                this.positionType = positionType;
            }

            public String getBelongStores() {
                return belongStores;
            }

            public void setBelongStores(String belongStores) {
                this.belongStores = belongStores;
            }
        }
    }
}
