/*
 * Exercises the SMS-code login flow, and how the main screen's tabs behave when logged out, under
 * Robolectric against the test server. askCode fills the phone screen and taps its button, and
 * next moves to the code-entry screen. typeCode then writes into the code view's first EditText
 * child. Tests read the login flag and token from MMKVConstant and the default Authorization
 * header from EasyConfig.
 */
package com.tf.mantian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.http.EasyConfig;
import com.songsenior.verifyedittext.VerifyEditText;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.mine.MineFragmentTest;
import com.tf.mantian.utils.MMKVConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Types the phone, ticks the agreement and taps the button; returns the code screen. */
    private static LoginCodeActivity askCode(String phone, boolean tick) {
        // The agreement box is ticked only when asked, so the unticked case can be checked
        // separately.
        LoginCodeActivity screen = Robolectric.buildActivity(LoginCodeActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone_et)).setText(phone);
        if (tick) screen.findViewById(R.id.check).performClick();
        tap(screen.findViewById(R.id.login_bt));
        return screen;
    }

    /**
     * The code view is a container, and its first child is the EditText that takes the typed code.
     */
    private static void typeCode(LoginActivity login, String code) {
        ((EditText) ((VerifyEditText) login.findViewById(R.id.code_et)).getChildAt(0)).setText(code);
    }

    @Test
    public void loggedOutMineTapOpensLoginAndKeepsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_me));
        assertEquals(LoginCodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The check must return to Home; otherwise Mine would look selected while its page never
        // opened.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_homepage)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_me)).isChecked());
    }

    @Test
    public void checkedTabFollowsThePagerAfterLogoutANewIntentAndANewScreen() {
        loginAs("17700081004");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_member));
        // Clearing only the login flag acts as a logout while the screen stays open, so the next
        // Mine tap must leave Member checked.
        MMKVConstant.INSTANCE.setUserLoginState(false);
        tap(main.findViewById(R.id.rb_me));
        assertEquals(R.id.rb_member, ((RadioGroup) main.findViewById(R.id.rg_group)).getCheckedRadioButtonId());

        // newIntent with tab index 2 moves the pager to the cart page, and the checked radio must
        // follow the pager rather than stay on Member.
        main = Robolectric.buildActivity(MainActivity.class).setup()
                .newIntent(new Intent().putExtra(MainActivity.Companion.getTABINDEX(), 2)).get();
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vp2)).getCurrentItem());
        assertCartKeptAfterLoggedOutMineTap(main);
        // A new main screen reopens the pager on that tab, with its button.
        assertCartKeptAfterLoggedOutMineTap(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /**
     * The login flag is still off from the test's earlier step, so the Mine tap here is refused
     * and the cart tab must stay the checked one.
     */
    private static void assertCartKeptAfterLoggedOutMineTap(MainActivity main) {
        assertTrue(((RadioButton) main.findViewById(R.id.rb_cart)).isChecked());
        tap(main.findViewById(R.id.rb_me));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_cart)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.rb_homepage)).isChecked());
    }

    @Test
    public void serverCodeLogsInAndLaterRequestsCarryTheToken() {
        String phone = "17700081001";
        LoginCodeActivity screen = askCode(phone, true);
        // The code screen shows which phone the code went to.
        LoginActivity login = next(screen, LoginActivity.class);
        assertEquals("已发送至 " + phone, ((TextView) login.findViewById(R.id.phone_tv)).getText().toString());
        // The test server keeps the last code it issued for each phone, so the correct code is
        // taken from it.
        typeCode(login, server.lastCode(phone));
        waitFor(() -> login.isFinishing());
        assertTrue(MMKVConstant.INSTANCE.isUserLoginState());
        String token = MMKVConstant.INSTANCE.getUserToken();
        assertFalse(token.isEmpty());
        // The token must also be installed as the default Authorization header, so later
        // EasyConfig requests carry it; both login screens finish on success.
        assertEquals(token, EasyConfig.getInstance().getHeaders().get("Authorization"));
        assertTrue(screen.isFinishing());

        // The Mine tab's profile request is login-only: the server answers it only for this token.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_me));
        TextView name = MineFragmentTest.mineView(main).findViewById(R.id.name_tv);
        // The masked phone on Mine keeps the first three and last four digits.
        waitFor(() -> "177****1001".contentEquals(name.getText()));
    }

    @Test
    public void wrongCodeIsRefusedAndUserStaysLoggedOut() {
        String phone = "17700081002";
        LoginActivity login = next(askCode(phone, true), LoginActivity.class);
        // Chooses a code that differs from the issued one, whichever code was issued.
        typeCode(login, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(MMKVConstant.INSTANCE.isUserLoginState());
        assertTrue(TextUtils.isEmpty(MMKVConstant.INSTANCE.getUserToken()));
    }

    @Test
    public void emptyPhoneOrUntickedAgreementIsRefused() {
        LoginCodeActivity screen = askCode("", true);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());

        String phone = "17700081003";
        screen = askCode(phone, false);
        assertEquals("请同意《示例平台服务协议》与《隐私权政策》", ShadowToast.getTextOfLatestToast());
        // Idling first lets any posted start or request run, so the null results below are not
        // just a matter of timing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // No code issued for this phone shows the agreement check stops the flow before any
        // request reaches the server.
        assertNull(server.lastCode(phone));
    }
}
