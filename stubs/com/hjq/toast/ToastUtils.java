// Stand-in for Toast (com.hjq.toast.ToastUtils): shows a text as an Android Toast, on the main thread,
// replacing the one still showing.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** Null or empty text shows nothing. */
    public static void show(CharSequence text) {
        if (sApplication == null || TextUtils.isEmpty(text)) return;
        Runnable r = () -> {
            if (sToast != null) sToast.cancel();
            sToast = Toast.makeText(sApplication, text, Toast.LENGTH_SHORT);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
