/*
 * Gives the getOgan path, which VipOrganScanApi also returns. This Bean keeps only id, name and
 * organname, so any phone, address or parent names in a reply are not kept here.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 机构列表；查询参数写在调用方的路径里
 */
public class VipOrganApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/app/vipRegister/getOgan";
    }

    public static final class Bean {
        private String id;
        private String name;
        private String organname;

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
    }
}
