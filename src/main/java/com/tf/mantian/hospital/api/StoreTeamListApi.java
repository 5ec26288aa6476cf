/*
 * Describes the request for a hospital's team at /app/hospital/peopleList, where id names the
 * hospital and page and size select a slice. Bean is the reply's data: an isLastPage flag plus a
 * list of staff entries, each with a name, a position and an avatar.
 */
package com.tf.mantian.hospital.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 医院团队列表；id 为医院 id
 */
public class StoreTeamListApi implements IRequestApi {
    private int page;
    private int size;
    private String id;

    /**
     * Setters return this, so page, size and id can be chained in one expression; any field left
     * unset goes out as Java's default, 0 or null.
     */
    public StoreTeamListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public StoreTeamListApi setSize(int size) {
        this.size = size;
        return this;
    }

    public StoreTeamListApi setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/hospital/peopleList";
    }

    public static final class Bean {
        /**
         * Gson fills this from the JSON key isLastPage, matched by field name; true on page 3
         * means page 4 need not be asked for. The getter's doubled prefix comes from the bean
         * naming of a boolean field that already starts with is.
         */
        private boolean isLastPage;
        /**
         * Null when the reply has no result key, so callers must check before iterating.
         */
        private List<ResultDTO> result;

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
            private String employeeName;
            private String employeePosition;
            private String employeeAvatar;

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

            public String getEmployeeAvatar() {
                return employeeAvatar;
            }

            public void setEmployeeAvatar(String employeeAvatar) {
                this.employeeAvatar = employeeAvatar;
            }
        }
    }
}
