/*
 * Asks the server for the current Android app version. There are no parameters to set, and the
 * reply fills ShopBean with four Strings.
 */
package com.tf.mantian.homepage.viewmodel;

import com.hjq.http.config.IRequestApi;

/**
 * 版本更新
 */
public class VersionUpdateApi implements IRequestApi {

    @Override
    public String getApi() {
        // The query string is part of the path itself, so appType is always Android and no field
        // can change it.
        return "/versionManage/get?appType=Android";
    }

    /** appVersion must parse as an int; isVersionUpdate "Y" means a forced update. */
    public static final class ShopBean {
        /**
         * Held as a String; compared as text, "10" sorts before "9".
         */
        private String appVersion;
        private String isVersionUpdate;
        /**
         * A String taken straight from the reply; nothing here checks that it is a usable address.
         */
        private String appDownloadUrl;
        private String appDescription;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getIsVersionUpdate() {
            return isVersionUpdate;
        }

        public void setIsVersionUpdate(String isVersionUpdate) {
            this.isVersionUpdate = isVersionUpdate;
        }

        public String getAppDownloadUrl() {
            return appDownloadUrl;
        }

        public void setAppDownloadUrl(String appDownloadUrl) {
            this.appDownloadUrl = appDownloadUrl;
        }

        public String getAppDescription() {
            return appDescription;
        }

        public void setAppDescription(String appDescription) {
            this.appDescription = appDescription;
        }
    }
}
