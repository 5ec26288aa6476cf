/*
 * Gives the same getOgan path as VipOrganApi but reads the reply into a wider Bean. That Bean adds
 * the parent names, phone and address to id, name and organname. Its fields and accessors match
 * OrgInfoApi.Bean one for one.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 机构搜索结果；查询参数写在调用方的路径里
 */
public class VipOrganScanApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/getOgan";
    }

    public static final class Bean {
        private String id;
        private String name;
        private String organname;
        /**
         * A list of parent names, unlike the single strings beside it.
         */
        private List<String> parentNameAll;
        private String phone;
        private String address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrganname() {
            return organname;
        }

        public void setOrganname(String organname) {
            this.organname = organname;
        }

        public List<String> getParentNameAll() {
            return parentNameAll;
        }

        public void setParentNameAll(List<String> parentNameAll) {
            this.parentNameAll = parentNameAll;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
