/*
 * Describes the request for a hospital's bookable items at /app/hospital/itemList, with page, size
 * and storeId set through chained setters. Bean is the reply's data: a list of items, each with an
 * avatar image and an item name.
 */
package com.tf.mantian.hospital.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 医院可预订项目
 */
public class ProductApi implements IRequestApi {
    private int page;
    private int size;
    private String storeId;

    /**
     * Each setter returns this, so a request can be built in one chained expression such as
     * setPage(1).setSize(10).setStoreId(id).
     */
    public ProductApi setPage(int page) {
        this.page = page;
        return this;
    }

    public ProductApi setSize(int size) {
        this.size = size;
        return this;
    }

    public ProductApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/hospital/itemList";
    }

    /**
     * Unlike StoreTeamListApi.Bean, this reply has no isLastPage flag, so nothing in it tells a
     * paging caller whether more items follow.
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
            private String avatar;
            private String itemName;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }
        }
    }
}
