/*
 * Requests the invitation report and describes its response counts.
 */
package com.tf.mantian.member.viewmodel;

import com.hjq.http.config.IRequestApi;

/**
 * 邀请报表
 */
public class InvitationReportApi implements IRequestApi {
    @Override
    public String getApi() {
        // Path only; the class declares no request fields.
        return "/app/personal/getInvitationReport";
    }

    /**
     * Report body. Yesterday's figure is a String while today and month are ints, so comparing
     * them means parsing yesterday first.
     */
    public static final class Bean {

        /**
         * todayTime
         * : "02-18"
         * yesterday
         * : "0"
         * month
         * : 0
         * today
         * : 0
         */

        private String todayTime;
        private String yesterday;
        /**
         * Being primitive, month and today read 0 when never set, never null.
         */
        private int month;
        private int today;

        public String getTodayTime() {
            return todayTime;
        }

        public void setTodayTime(String todayTime) {
            this.todayTime = todayTime;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getToday() {
            return today;
        }

        public void setToday(int today) {
            this.today = today;
        }


    }
}
