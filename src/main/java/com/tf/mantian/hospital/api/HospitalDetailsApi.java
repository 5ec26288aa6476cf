/*
 * Fetches one hospital's details from /app/hospital/detail for a given storeId and holds the
 * reply. The Bean has phone, address, opening-hour and image Strings, a teamNums count and a
 * treeTream list of staff rows. TreeTreamDTO has the same avatar, name and position fields as
 * EmployeeApi's rows but no experience.
 */
package com.tf.mantian.hospital.api;

import com.hjq.http.config.IRequestApi;
import java.util.List;

/**
 * 医院详情；storeId 为医院 id
 */
public class HospitalDetailsApi implements IRequestApi {
    /**
     * The only request field; it stays null if setStoreId is never called.
     */
    private String storeId;

    public HospitalDetailsApi setStoreId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/hospital/detail";
    }

    public static final class Bean {
        private String hospitalName;
        private String hospitalDetailImg;
        /**
         * A String, so leading zeros or a plus sign survive as sent.
         */
        private String hospitalPhone;
        /**
         * Opening days and hours arrive as four separate Strings; nothing here parses them or
         * checks that open comes before close.
         */
        private String openWeek;
        private String closeWeek;
        private String openTime;
        private String closeTime;
        private String hospitalLogo;
        private String hospitalAddress;
        /**
         * Nothing here ties teamNums to treeTream's size: a reply with teamNums 12 and three rows
         * is held as is, and a missing count reads 0.
         */
        private int teamNums;
        /**
         * Null when the reply omits it; the field keeps the spelling treeTream so it matches the
         * reply key by name.
         */
        private List<TreeTreamDTO> treeTream;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getHospitalDetailImg() {
            return hospitalDetailImg;
        }

        public void setHospitalDetailImg(String hospitalDetailImg) {
            this.hospitalDetailImg = hospitalDetailImg;
        }

        public String getHospitalPhone() {
            return hospitalPhone;
        }

        public void setHospitalPhone(String hospitalPhone) {
            this.hospitalPhone = hospitalPhone;
        }

        public String getOpenWeek() {
            return openWeek;
        }

        public void setOpenWeek(String openWeek) {
            this.openWeek = openWeek;
        }

        public String getCloseWeek() {
            return closeWeek;
        }

        public void setCloseWeek(String closeWeek) {
            this.closeWeek = closeWeek;
        }

        public String getOpenTime() {
            return openTime;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public String getHospitalLogo() {
            return hospitalLogo;
        }

        public void setHospitalLogo(String hospitalLogo) {
            this.hospitalLogo = hospitalLogo;
        }

        public String getHospitalAddress() {
            return hospitalAddress;
        }

        public void setHospitalAddress(String hospitalAddress) {
            this.hospitalAddress = hospitalAddress;
        }

        public int getTeamNums() {
            return teamNums;
        }

        public void setTeamNums(int teamNums) {
            this.teamNums = teamNums;
        }

        public List<TreeTreamDTO> getTreeTream() {
            return treeTream;
        }

        public void setTreeTream(List<TreeTreamDTO> treeTream) {
            this.treeTream = treeTream;
        }

        /**
         * A staff row without the experience field of EmployeeApi.Bean.ResultDTO, so code handling
         * both types can rely only on the three shared fields.
         */
        public static class TreeTreamDTO {
            private String employeeAvatar;
            private String employeeName;
            private String employeePosition;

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
        }
    }
}
