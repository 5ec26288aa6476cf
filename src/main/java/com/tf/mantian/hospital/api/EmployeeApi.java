/*
 * Requests one page of staff for one hospital, keyed by storeId, from /app/hospital/physicianList
 * and holds the reply rows. page, size and storeId are set through chained setters. Unlike the
 * other paged replies here, the Bean has only a result list and no isLastPage field.
 */
package com.tf.mantian.hospital.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 医院医师团队
 */
public class EmployeeApi implements IRequestApi {
    private int page;
    private int size;
    /**
     * A hospital is addressed by a String storeId here, while HospitalListApi rows carry an int
     * id, so that id needs converting before use, e.g. 7 becomes "7".
     */
    private String storeId;

    public EmployeeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public EmployeeApi setSize(int size) {
        this.size = size;
        return this;
    }

    public EmployeeApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/hospital/physicianList";
    }

    public static final class Bean {
        /**
         * Null rather than empty when the reply omits result.
         */
        private List<ResultDTO> result;

        public List<ResultDTO> getResult() {
            return result;
        }

        public void setResult(List<ResultDTO> result) {
            this.result = result;
        }

        public static class ResultDTO {
            private String employeeAvatar;
            private String employeeName;
            private String employeePosition;
            /**
             * An int, so a missing value reads 0, the same as no experience.
             */
            private int experience;

            public String getEmployeeAvatar() {
                return employeeAvatar;
            }

            public void setEmployeeAvatar(String employeeAvatar) {
                this.employeeAvatar = employeeAvatar;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getEmployeePosition() {
                return employeePosition;
            }

            public void setEmployeePosition(String employeePosition) {
                this.employeePosition = employeePosition;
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
