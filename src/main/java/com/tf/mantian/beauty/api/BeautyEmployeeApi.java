/*
 * Builds the request for one store's employee list, page by page, through chained setters. The
 * reply is modelled as a result list of employees, each with a photo, name, position ids and
 * experience.
 */
package com.tf.mantian.beauty.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 美容店员工；position 为职位名
 */
public class BeautyEmployeeApi implements IRequestApi {
    /**
     * These fields are the request parameters; the ints start at 0 and the Strings at null until
     * their setters run.
     */
    private int page;
    private int size;
    private String storeId;
    private String position;

    /**
     * Each setter returns this, so a request reads as one chain, e.g. new
     * BeautyEmployeeApi().setStoreId(id).setPage(1).setSize(10).
     */
    public BeautyEmployeeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BeautyEmployeeApi setSize(int size) {
        this.size = size;
        return this;
    }

    public BeautyEmployeeApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public BeautyEmployeeApi setPosition(String position) {
        this.position = position;
        return this;
    }

    @Override
    public String getApi() {
        return "/healthBeauty/qryEmployeeListByStoreId";
    }

    /**
     * Unlike CompanyApi.Bean, the reply has no last-page flag, so Bean by itself cannot tell
     * whether more pages follow.
     */
    public static final class Bean {
        private List<ResultDTO> result;

        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        public static class ResultDTO {
            private String headImg;
            private String name;
            private String positionIds;
            /**
             * This is an int, so a missing value reads as 0.
             */
            private int experience;

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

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

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }
        }
    }
}
