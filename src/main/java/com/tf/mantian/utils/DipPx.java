package com.tf.mantian.utils;

import android.content.Context;

public class DipPx {

    /** dp to pixels for this device's density, rounded (UIUtils.dp2px). */
    public static int dip2px(Context context, float dp) {
        return UIUtils.dp2px(dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
