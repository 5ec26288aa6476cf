/*
 * Tests the VIP purchase through a recommender. The flow runs through the Member tab entry, the
 * home screen with the price, and the recommender screen with its SMS code check. It ends with the
 * details form, which creates the VIP order and starts payment. alipayInstalled is called before
 * each form submit, and the PaidPayTask shadow switches the payment outcome to paid. Server-side
 * state is read back by posting to the vipRegister endpoints.
 */
package com.tf.mantian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lantarex.cloudshop.app.vip.VipMessageActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.tf.mantian.MainActivity;
import com.tf.mantian.PaidPayTask;
import com.tf.mantian.R;
import com.tf.mantian.user.LoginCodeActivity;
import com.tf.mantian.vip.api.VipFindAllApi;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import okio.Buffer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP through a recommender, from the Member tab's VIP entry to the payment; logged out, login. */
public class VipRegisterTest extends VipTestBase {
    /**
     * The same phone is the recommender in every test. That is why the code check below compares
     * against the code held before its own request.
     */
    private static final String RECOMMENDER = "13800138001";


    /** Fills in the own-details form with an HK/Macau permit and submits it. */
    private static void submitForm(VipMessageActivity form) {
        ((EditText) form.findViewById(R.id.name_et)).setText("张三");
        ((EditText) form.findViewById(R.id.card_id_et)).setText("H01234567");
        // The permit type is chosen in a dialog, and the form's type text must show it before
        // submit.
        tap(form.findViewById(R.id.type_ly));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.HK_card_tv));
        assertEquals("港澳通行证", text(form, R.id.type_tv));
        tap(form.findViewById(R.id.go_tv));
    }

    @Test
    public void recommenderCodeIsCheckedAndTheFormCreatesAnUnpaidVipOrder() throws Exception {
        String token = loginAs("17714150001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = memberTab(main);
        // For a user who is not a VIP, the Member tab shows its not-member layout, which holds the
        // register button.
        waitFor(() -> tab.findViewById(R.id.vip_no_ly).getVisibility() == View.VISIBLE);
        tap(tab.findViewById(R.id.register_bt));
        VipHomeActivity home = next(main, VipHomeActivity.class);
        // The price is waited on because it arrives from the server after the home screen opens.
        waitFor(() -> "399.0".equals(text(home, R.id.price_tv)));
        tap(home.findViewById(R.id.go_tv));

        VipRecommendActivity recommend = next(home, VipRecommendActivity.class);
        ((EditText) recommend.findViewById(R.id.name_et)).setText("李小美");
        ((EditText) recommend.findViewById(R.id.phone_et)).setText(RECOMMENDER);
        // Records the last code before the request, so the wait can tell a newly issued code from
        // one left by earlier use.
        String before = server.lastCode(RECOMMENDER);
        tap(recommend.findViewById(R.id.authCode_tv));
        waitFor(() -> server.lastCode(RECOMMENDER) != null && !Objects.equals(server.lastCode(RECOMMENDER), before));
        String code = server.lastCode(RECOMMENDER);
        ((EditText) recommend.findViewById(R.id.code_et)).setText("000000".equals(code) ? "111111" : "000000");
        tap(recommend.findViewById(R.id.go_tv));
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertNull(shadowOf(recommend).getNextStartedActivity());
        ((EditText) recommend.findViewById(R.id.code_et)).setText(code);
        tap(recommend.findViewById(R.id.go_tv));

        VipMessageActivity form = next(recommend, VipMessageActivity.class);
        alipayInstalled();
        submitForm(form);
        // With the default payment task the payment fails. The order stays unpaid on the server:
        // isAdd returns the form's order number and the review detail status is none.
        waitFor(() -> ShadowToast.showedToast("会员购买支付失败,请重新支付"));
        JsonObject isAdd = post(token, "/app/vipRegister/isAdd", "{}");
        assertEquals(form.getOrderNum(), isAdd.getAsJsonObject("data").get("ordernum").getAsString());
        JsonObject detail = post(token, "/app/vipRegister/ReviewDetail", "{\"ordernum\":\"" + form.getOrderNum() + "\"}");
        assertEquals("none", detail.getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void anEmptyOrPricelessMembershipListKeepsThePrice() {
        loginAs("17714150004");
        VipHomeActivity home = Robolectric.buildActivity(VipHomeActivity.class).setup().get();
        waitFor(() -> "399.0".equals(text(home, R.id.price_tv)));
        // Neither an empty list nor an entry without a price may overwrite the shown price, and
        // 399.0 is still passed on as the price extra.
        home.getVipViewModel().getVipAllListLiveData().setValue(List.of());
        home.getVipViewModel().getVipAllListLiveData().setValue(List.of(new VipFindAllApi.Bean()));
        assertEquals("399.0", text(home, R.id.price_tv));
        tap(home.findViewById(R.id.go_tv));
        assertEquals(399.0, started(home, VipRecommendActivity.class).getDoubleExtra("price", 0), 0);
    }

    @Test
    public void resubmittingAfterAFailedPaymentSendsTheOrderNumber() throws Exception {
        // A CopyOnWriteArrayList lets the interceptor add bodies on the request's thread while the
        // test thread reads the list.
        List<JsonObject> sent = new CopyOnWriteArrayList<>();
        EasyConfig app = EasyConfig.getInstance();
        // Rebuilds EasyConfig with an OkHttp interceptor that records the JSON body of each
        // appAddVip request. It keeps the existing server, handler and request interceptor.
        EasyConfig.with(app.getClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/appAddVip")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                sent.add(JsonParser.parseString(body.readUtf8()).getAsJsonObject());
            }
            // proceed sends the original request unchanged, so recording does not alter what the
            // server receives.
            return chain.proceed(chain.request());
        }).build()).setServer(app.getServer()).setHandler(app.getHandler()).setInterceptor(app.getInterceptor()).into();
        loginAs("17714150003");
        alipayInstalled();
        VipMessageActivity form = Robolectric.buildActivity(VipMessageActivity.class,
                new Intent().putExtra("recomname", "李小美").putExtra("recomphone", RECOMMENDER)).setup().get();
        submitForm(form);
        waitFor(() -> ShadowToast.showedToast("会员购买支付失败,请重新支付"));
        String first = form.getOrderNum();
        tap(form.findViewById(R.id.go_tv));
        // The second submit must carry the order number from the first, failed payment.
        waitFor(() -> sent.size() == 2);
        assertEquals(first, sent.get(1).get("ordernum").getAsString());
    }

    @Test
    public void loggedOutTheVipScreensOpenLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logged out, both VIP entry points start the login screen instead of their own.
        VipHomeActivity.Companion.actionStart(main, "");
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        VipHomeScanActivity.Companion.actionStart(main, "U1");
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidOrderShowsTheResultAndGoesBackToTheFirstTab() throws Exception {
        loginAs("17714150002");
        alipayInstalled();
        VipMessageActivity form = Robolectric.buildActivity(VipMessageActivity.class,
                new Intent().putExtra("recomname", "李小美").putExtra("recomphone", RECOMMENDER)
                        .putExtra("price", 399.0)).setup().get();
        submitForm(form);
        // With the paid shadow, submitting goes straight to the result screen.
        VipResultActivity result = next(form, VipResultActivity.class);
        tap(result.findViewById(R.id.success_home));
        Intent home = shadowOf(result).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home button asks the main screen for tab index 0 through the param_tabIndex extra.
        assertEquals(0, home.getIntExtra("param_tabIndex", -1));
    }
}
