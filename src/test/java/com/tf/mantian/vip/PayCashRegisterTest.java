/*
 * Tests the cashier screen and the pay result screen against the test server. Before each test, a
 * resolve entry for an alipays view intent makes Alipay look installed, and an EventBus subscriber
 * starts collecting event codes; after each test it is unregistered. openCashier logs in, creates
 * an order through the API and starts the cashier with that order's price, number and close time.
 * With the default payment task the answer is unpaid; the PaidPayTask shadow makes it paid.
 */
package com.tf.mantian.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonObject;
import com.tf.mantian.MainActivity;
import com.tf.mantian.PaidPayTask;
import com.tf.mantian.R;
import com.tf.mantian.cart.ShopTestBase;
import com.tf.mantian.order.OrderActivity;
import com.tf.mantian.shopdetails.PayResultActivity;
import com.tf.mantian.utils.EventTo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class PayCashRegisterTest extends ShopTestBase {
    /**
     * JUnit makes a new instance per test, and the subscriber is registered in the before step, so
     * the code list starts empty for each test.
     */
    private final Events events = new Events();
    private Activity launcher;

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(EventTo<?> event) {
            // Only the code of each event is kept, which is all the paid test checks.
            codes.add(event.getCode());
        }
    }

    @Before
    public void alipayInstalledAndOrderOpen() {
        // The resolve info ties the Alipay package to the alipays scheme, so a PackageManager
        // query for that intent finds an app.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        // One plain activity serves both as the owner of the shadowed PackageManager and as the
        // launcher for the cashier.
        launcher = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(launcher.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        // Unregistering stops this subscriber from collecting events posted by later tests.
        EventBus.getDefault().unregister(events);
    }

    /** Creates an order on the server and opens the cashier for it, as the confirm screen does. */
    private PayCashRegisterActivity openCashier() {
        freshLogin();
        String address = addAddress("赵六", "体育西路2号");
        // The order is created directly on the server for one unit of SKU1003A of G1003, sent to a
        // freshly added address.
        JsonObject bean = api("/app/order/createOrder", "{\"orderType\":\"goods_order\",\"goodsOrderInfo\":{\"orderSource\":\"APP\","
                + "\"memberAddressSn\":\"" + address + "\",\"sumbitType\":\"details\",\"items\":[{\"goodsSn\":\"G1003\",\"goodsSkuSn\":\"SKU1003A\",\"quantity\":\"1\"}]}}")
                .getAsJsonObject();
        // Price, order number and close time come from the create response. next then builds the
        // cashier from the intent that actionStart started.
        PayCashRegisterActivity.Companion.actionStart(launcher, bean.get("orderPrice").getAsString(), bean.get("orderSn").getAsString(),
                bean.get("closeOrderTime").getAsString(), "", "goods_order");
        PayCashRegisterActivity cashier = next(launcher, PayCashRegisterActivity.class);
        waitFor(() -> true);
        return cashier;
    }

    @Test
    public void unpaidAnswerShowsFailureScreenAndPayAgainRetries() {
        PayCashRegisterActivity cashier = openCashier();
        String orderSn = server.orders().get(0).get("sn").getAsString();
        // The payable amount is the server's order price as shown. The countdown regex accepts
        // 30:00 or anything from 29:00 to 29:59, allowing for elapsed time.
        assertEquals("77.0", text(cashier.getWindow().getDecorView(), R.id.payableAmount_tv));
        assertTrue(text(cashier.getWindow().getDecorView(), R.id.time_tv).matches("00:(29:[0-5]\\d|30:00)"));

        // Without the paid shadow, paying yields a failed result carrying the order number, and
        // the cashier finishes.
        tap(cashier.findViewById(R.id.now_pay_bt));
        Intent result = started(cashier, PayResultActivity.class);
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals(orderSn, result.getStringExtra("orderSn"));
        assertTrue(cashier.isFinishing());

        PayResultActivity failed = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.fails_ly).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.success_ly).getVisibility());
        // Pay again starts another result screen that is still failed, and the server order stays
        // in state none.
        tap(failed.findViewById(R.id.fails_pay));
        Intent again = started(failed, PayResultActivity.class);
        assertFalse(again.getBooleanExtra("isSuccess", true));
        assertEquals("none", server.orders().get(0).get("orderState").getAsString());
        tap(failed.findViewById(R.id.fails_home));
        started(failed, MainActivity.class);
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void paidAnswerShowsSuccessScreenAndSendsEvents() {
        PayCashRegisterActivity cashier = openCashier();
        tap(cashier.findViewById(R.id.now_pay_bt));
        Intent result = started(cashier, PayResultActivity.class);
        assertTrue(result.getBooleanExtra("isSuccess", false));
        // The paid path posts event codes 1021, 1027 and 1016 on EventBus; containsAll lets other
        // codes appear as well.
        assertTrue(events.codes.containsAll(List.of(1021, 1027, 1016)));

        PayResultActivity paid = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, paid.findViewById(R.id.success_ly).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.fails_ly).getVisibility());
        tap(paid.findViewById(R.id.success_home));
        started(paid, MainActivity.class);
        // Both success buttons start their screens, and opening the order list also finishes the
        // result screen.
        tap(paid.findViewById(R.id.success_look_order));
        started(paid, OrderActivity.class);
        assertTrue(paid.isFinishing());
    }
}
