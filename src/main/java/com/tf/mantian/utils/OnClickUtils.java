package com.tf.mantian.utils;

import android.os.SystemClock;

public class OnClickUtils {
    private static final long MIN_CLICK_DELAY = 1000;
    private static long lastClickTime = -MIN_CLICK_DELAY;

    /** True when this click counts: at least a second has passed since the last counted click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
