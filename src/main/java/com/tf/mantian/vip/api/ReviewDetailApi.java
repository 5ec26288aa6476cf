/*
 * Describes the review-detail request for one order. setOrderNum stores the order number on the
 * request and returns the request, so calls can chain. The reply maps into Bean, which holds the
 * status, organid, ordernum and reviewstatus strings.
 */
package com.tf.mantian.vip.api;

import com.hjq.http.config.IRequestApi;

/**
 * 会员订单审核详情
 */
public class ReviewDetailApi implements IRequestApi {
    /**
     * Order number set by setOrderNum; null until that is called.
     */
    private String ordernum;

    public ReviewDetailApi setOrderNum(String ordernum) {
        this.ordernum = ordernum;
        // Returning this lets the caller chain setOrderNum inside the api(...) call.
        return this;
    }

    @Override
    public String getApi() {
        return "/app/vipRegister/ReviewDetail";
    }

    public static final class Bean {
        private String status;
        private String organid;
        private String ordernum;
        private String reviewstatus;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getOrganid() {
            return organid;
        }

        public void setOrganid(String organid) {
            this.organid = organid;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getReviewstatus() {
            return reviewstatus;
        }

        public void setReviewstatus(String reviewstatus) {
            this.reviewstatus = reviewstatus;
        }
    }
}
