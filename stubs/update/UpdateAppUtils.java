// Stand-in for UpdateAppUtils (package update), which downloads and installs an APK: this one only shows
// the offer (title, content; a forced offer has no dismiss button and cannot be cancelled) in an
// AlertDialog over the current activity, and downloads nothing. getLastOffer() (for tests) returns the
// last offer shown.
package update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import model.UpdateConfig;

public final class UpdateAppUtils {
    private static Activity sResumed;
    private static UpdateAppUtils sLastOffer;

    private String mApkUrl;
    private String mTitle;
    private String mContent;
    private UpdateConfig mConfig;
    private AlertDialog mDialog;

    private UpdateAppUtils() {
    }

    /** Follows the resumed activity, the one an offer is shown over. */
    public static void init(Context context) {
        sLastOffer = null;
        sResumed = null;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sResumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (sResumed == activity) sResumed = null;
            }
        });
    }

    public static UpdateAppUtils getInstance() {
        return new UpdateAppUtils();
    }

    public static UpdateAppUtils getLastOffer() {
        return sLastOffer;
    }

    public UpdateAppUtils apkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    public UpdateAppUtils updateTitle(String title) {
        mTitle = title;
        return this;
    }

    public UpdateAppUtils updateContent(String content) {
        mContent = content;
        return this;
    }

    public UpdateAppUtils updateConfig(UpdateConfig config) {
        mConfig = config;
        return this;
    }

    public void update() {
        sLastOffer = this;
        if (sResumed == null || sResumed.isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(sResumed)
                .setTitle(mTitle)
                .setMessage(mContent)
                .setCancelable(!mConfig.force)
                .setPositiveButton("立即更新", null);
        // Both buttons are given null listeners, so tapping either one only closes the dialog,
        // whereas the library's update button starts downloading the APK from the apkUrl.
        if (!mConfig.force) builder.setNegativeButton("暂不更新", null);
        mDialog = builder.show();
    }

    public String getApkUrl() {
        return mApkUrl;
    }

    public UpdateConfig getUpdateConfig() {
        return mConfig;
    }

    public AlertDialog getDialog() {
        return mDialog;
    }
}
