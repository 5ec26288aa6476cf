/*
 * Holds three strings, appType, recommendId and synopsis, behind plain accessors. It implements no
 * request interface, so it carries data only and names no path.
 */
package com.tf.mantian.vip.api;

public class ScanBean {
    private String appType;
    private String recommendId;
    private String synopsis;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }
}
