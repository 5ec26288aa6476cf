/*
 * Requests one page of hospitals from /app/hospital/list using int page and size, and holds the
 * reply in Bean. The reply has an isLastPage flag and rows of id, name, logo and city.
 */
package com.tf.mantian.hospital.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 医院列表
 */
public class HospitalListApi implements IRequestApi {
    /**
     * Both stay 0 if not set; this class sends no filter parameter, only the two paging values.
     */
    private int page;
    private int size;

    public HospitalListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public HospitalListApi setSize(int size) {
        this.size = size;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/hospital/list";
    }

    public static final class Bean {
        private boolean isLastPage;
        private List<ResultDTO> result;

        /**
         * The doubled Is keeps the bean property name isLastPage for accessor-based mappers.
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
            /**
             * An int that reads 0 if missing. HospitalDetailsApi and EmployeeApi take storeId as a
             * String, so handing a row's id to them needs a conversion, e.g. 15 becomes "15".
             */
            private int id;
            private String hospitalName;
            private String hospitalLogo;
            private String hospitalCity;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public void setHospitalName(String hospitalName) {
                this.hospitalName = hospitalName;
            }

            public String getHospitalLogo() {
                return hospitalLogo;
            }

            public void setHospitalLogo(String hospitalLogo) {
                this.hospitalLogo = hospitalLogo;
            }

            public String getHospitalCity() {
                return hospitalCity;
            }

            public void setHospitalCity(String hospitalCity) {
                this.hospitalCity = hospitalCity;
            }
        }
    }
}
