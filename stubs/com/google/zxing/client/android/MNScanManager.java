// Stand-in for the MN scanner's MNScanManager (com.google.zxing.client.android), a camera device that is
// not here. startScan shows the scan page (the config's custom view in a full-screen dialog). What the
// camera would read comes only from tests: setNextResult(text) (test hook) makes the next scan, or the
// album button, read that text (result code 0, INTENT_KEY_RESULT_SUCCESS). Closing the page reports a
// cancel (code 2). Without a result set, the page waits like a camera that sees no code.
package com.google.zxing.client.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.zxing.client.android.model.MNScanConfig;

public final class MNScanManager {
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_CANCEL = 2;

    public interface MNScanCallback {
        void onActivityResult(int resultCode, Intent data);
    }

    private static String sNextResult;
    private static Dialog sPage;
    private static MNScanCallback sCallback;
    private static boolean sLightOn;

    private MNScanManager() {
    }

    /** Test hook: the text the next scan reads. */
    public static void setNextResult(String text) {
        sNextResult = text;
    }

    public static void startScan(Activity activity, MNScanConfig config, MNScanCallback callback) {
        if (activity == null) return;
        sCallback = callback;
        sLightOn = false;
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        page.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View custom = LayoutInflater.from(activity).inflate(config.getCustomShadeViewLayoutID(), null);
        custom.setBackgroundColor(Color.parseColor(config.getBgColor()));
        page.setContentView(custom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.setOnCancelListener(d -> finish(RESULT_CANCEL, new Intent()));
        config.getCustomViewBindCallback().onBindView(custom);
        sPage = page;
        page.show();
        if (sNextResult != null) new Handler(Looper.getMainLooper()).post(MNScanManager::read);
    }

    private static void read() {
        if (sNextResult == null || sPage == null) return;
        Intent data = new Intent().putExtra("INTENT_KEY_RESULT_SUCCESS", sNextResult);
        sNextResult = null;
        finish(RESULT_SUCCESS, data);
    }

    private static void finish(int resultCode, Intent data) {
        Dialog page = sPage;
        MNScanCallback callback = sCallback;
        sPage = null;
        sCallback = null;
        if (page == null) return;
        page.setOnCancelListener(null);
        page.dismiss();
        if (callback != null) callback.onActivityResult(resultCode, data);
    }

    public static void closeScanPage() {
        finish(RESULT_CANCEL, new Intent());
    }

    public static boolean isLightOn() {
        return sLightOn;
    }

    public static void openScanLight() {
        sLightOn = true;
    }

    public static void closeScanLight() {
        sLightOn = false;
    }

    /** Picking a code picture reads like a scan. */
    public static void openAlbumPage() {
        read();
    }
}
