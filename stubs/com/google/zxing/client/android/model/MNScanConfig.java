// Stand-in for the MN scanner's MNScanConfig (com.google.zxing.client.android.model): the scan page's
// settings. With no camera here only the custom view layout, its binder and the background colour are
// used; the camera-view settings are accepted and have nothing to act on.
package com.google.zxing.client.android.model;

import android.view.View;

public class MNScanConfig {
    public enum ZoomControllerLocation {Bottom}

    public enum LaserStyle {Grid}

    public interface OnCustomViewBindCallback {
        void onBindView(View customView);
    }

    private int customShadeViewLayoutID;
    private OnCustomViewBindCallback customViewBindCallback;
    private String bgColor;

    public int getCustomShadeViewLayoutID() {
        return customShadeViewLayoutID;
    }

    public OnCustomViewBindCallback getCustomViewBindCallback() {
        return customViewBindCallback;
    }

    public String getBgColor() {
        return bgColor;
    }

    public static class Builder {
        private final MNScanConfig config = new MNScanConfig();

        /**
         * This setter and each other one up to setSupportMultiQRCode ignores its argument in this
         * stub, while the library's builder keeps each value for the scan page; only setBgColor
         * and setCustomShadeViewLayoutID are stored here.
         */
        public Builder isShowVibrate(boolean show) {
            return this;
        }

        public Builder isShowBeep(boolean show) {
            return this;
        }

        public Builder isShowPhotoAlbum(boolean show) {
            return this;
        }

        public Builder isShowLightController(boolean show) {
            return this;
        }

        public Builder setScanHintText(String text) {
            return this;
        }

        public Builder setScanHintTextColor(String color) {
            return this;
        }

        public Builder setScanHintTextSize(int size) {
            return this;
        }

        public Builder setScanColor(String color) {
            return this;
        }

        public Builder setSupportZoom(boolean support) {
            return this;
        }

        public Builder isShowZoomController(boolean show) {
            return this;
        }

        public Builder setZoomControllerLocation(ZoomControllerLocation location) {
            return this;
        }

        public Builder setLaserStyle(LaserStyle style) {
            return this;
        }

        public Builder setBgColor(String color) {
            config.bgColor = color;
            return this;
        }

        public Builder setGridScanLineColumn(int column) {
            return this;
        }

        public Builder setGridScanLineHeight(int height) {
            return this;
        }

        public Builder setScanFrameHeightOffsets(int offset) {
            return this;
        }

        public Builder setFullScreenScan(boolean fullScreen) {
            return this;
        }

        public Builder isShowResultPoint(boolean show) {
            return this;
        }

        public Builder setResultPointConfigs(int size, int strokeWidth, int strokeRatio, String strokeColor, String color) {
            return this;
        }

        public Builder setStatusBarConfigs(String color, boolean darkText) {
            return this;
        }

        public Builder setSupportMultiQRCode(boolean support) {
            return this;
        }

        public Builder setCustomShadeViewLayoutID(int layoutId, OnCustomViewBindCallback callback) {
            config.customShadeViewLayoutID = layoutId;
            config.customViewBindCallback = callback;
            return this;
        }

        public MNScanConfig builder() {
            return config;
        }
    }
}
