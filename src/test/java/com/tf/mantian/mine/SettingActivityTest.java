/*
 * Checks logout from the settings screen reached through the Mine page. After the out button, the
 * stored login flag, the token and the HTTP library's default Authorization header must all be
 * empty, and the app returns to MainActivity on its first tab.
 */
package com.tf.mantian.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.RadioButton;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.http.EasyConfig;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.utils.MMKVConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void logoutClearsLoginAndHeaderAndReturnsToHome() throws Exception {
        loginAs("17700081305");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ViewPager2 pages = main.findViewById(R.id.vp2);
        tap(main.findViewById(R.id.rb_me));
        // Index 3 of the ViewPager2 is the Mine page; checking it first shows that the later
        // return to 0 is a real change.
        assertEquals(3, pages.getCurrentItem());
        tap(MineFragmentTest.mineView(main).findViewById(R.id.setting_img));
        SettingActivity settings = next(main, SettingActivity.class);

        tap(settings.findViewById(R.id.out_bt));
        assertFalse(MMKVConstant.INSTANCE.isUserLoginState());
        assertEquals("", MMKVConstant.INSTANCE.getUserToken());
        // The header is reset to an empty string, not removed, so get returns "" and not null.
        assertEquals("", EasyConfig.getInstance().getHeaders().get("Authorization"));

        // Back home: the intent reaches the running MainActivity (singleTask) and turns it to tab 0.
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The launch mode is read from the manifest so that delivering the intent by hand below
        // matches what the system would do.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager()
                .getActivityInfo(new ComponentName(main, MainActivity.class), 0).launchMode);
        // getNextStartedActivity only records the intent; newIntent hands it to onNewIntent of the
        // running instance.
        controller.newIntent(home);
        assertEquals(0, pages.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_homepage)).isChecked());
    }
}
