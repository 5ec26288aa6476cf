package com.tf.mantian.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionUtils {

    /** The installed version code; 0 if the package cannot be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The phone's system and model, e.g. "Android 11 Xiaomi M2011K2C". */
    public static String getInfo() {
        return "Android " + Build.VERSION.RELEASE + " " + Build.MANUFACTURER + " " + Build.MODEL;
    }
}
