/*
 * Exercises the order list and details screens against the test server. Each test signs in a new
 * user with one default address, places orders through the createOrder endpoint and forces them
 * into a state on the server. It then opens OrderActivity on a tab and compares what the list
 * shows with server.orders(). Activities opened through open are collected so that @After can
 * pause, stop and destroy them. settle advances the main looper by two seconds so queued and
 * delayed work runs. The tests cover tab filtering, paging, confirm receipt, buy again, continue
 * payment and the details screen.
 */
package com.tf.mantian.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;
import com.tf.mantian.cart.CartActivity;
import com.tf.mantian.order.adapter.OrderShopAdapter;
import com.tf.mantian.order.api.OrderListApi;
import com.tf.mantian.shopdetails.PayResultActivity;
import com.tf.mantian.shopdetails.ShopDetailsActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrdersTest extends AppTestBase {
    /**
     * One client for every direct request; call closes each response through try-with-resources.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Static and never reset, so each newUser in a run logs in a number not used before.
     */
    private static int users;
    /**
     * Controllers of screens built through open, torn down after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Both are set by newUser: call sends token and order writes addressSn into its JSON, so
     * newUser must run first.
     */
    private String token, addressSn;

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Signs in a fresh user with one address. */
    private void newUser() {
        // %04d pads the counter to four digits, giving an eleven-digit login number.
        token = loginAs(String.format("1771212%04d", ++users));
        call("/app/member/address/add", new FormBody.Builder().add("signName", "王芳").add("signPhone", "13800001111")
                .add("province", "广东省").add("city", "深圳市").add("district", "南山区").add("street", "粤海街道")
                .add("addressDetails", "科技园1号").add("isDefault", "1").build());
        // The order JSON needs the address's server-assigned sn, read back from the server's first
        // stored address.
        addressSn = server.addresses().get(0).get("sn").getAsString();
    }

    /** Places an order as the confirm screen does and moves it to a state; returns the server's order. */
    private JsonObject order(String skuSn, int quantity, String state) {
        // A buy-now goods order with a single item line of skuSn and quantity; key names,
        // including sumbitType, are kept as they stand.
        String json = "{\"orderType\":\"goods_order\",\"goodsOrderInfo\":{\"memberAddressSn\":\"" + addressSn
                + "\",\"sumbitType\":\"buyNow\",\"items\":[{\"goodsSkuSn\":\"" + skuSn + "\",\"quantity\":" + quantity + "}]}}";
        String sn = call("/app/order/createOrder", RequestBody.create(MediaType.parse("application/json"), json))
                .getAsJsonObject("data").get("orderSn").getAsString();
        // "none" leaves the order as created, the unpaid state the tab test filters on; any other
        // value is set directly on the server.
        if (!"none".equals(state)) server.setOrderState(sn, state);
        // Returns the server's stored record, not the create response, so callers get outTradeNo,
        // createAt and the sums.
        return serverOrder(sn);
    }

    private static JsonObject serverOrder(String sn) {
        // findFirst().get() throws NoSuchElementException if no stored order has this sn.
        return server.orders().stream().filter(o -> sn.equals(o.get("sn").getAsString())).findFirst().get();
    }

    private JsonObject call(String path, RequestBody body) {
        Request req = new Request.Builder().url(server.getBaseUrl() + path).header("Authorization", token).post(body).build();
        try (okhttp3.Response r = HTTP.newCall(req).execute()) {
            JsonObject answer = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // The whole answer is the failure message, so a failed call shows the server's reply;
            // any code but 200 fails the test.
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer;
        } catch (IOException e) {
            // The IOException is wrapped in an AssertionError so the helpers need no throws
            // clause.
            throw new AssertionError(e);
        }
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible; the controller is then kept for
        // teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        settle();
        return c.get();
    }

    private OrderActivity orders(int tab) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The position extra picks the tab OrderActivity opens on: 0 lists all orders, and 1 to 4
        // the states listed in the tab test.
        return open(OrderActivity.class, new Intent(ctx, OrderActivity.class).putExtra("position", tab));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The list of the tab shown, once its first page has arrived. */
    private static RecyclerView shownList(OrderActivity screen) {
        int tab = ((TabLayout) screen.findViewById(R.id.tabLayout)).getSelectedTabPosition();
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // equals the position while the adapter keeps default ids, so this finds the selected
        // tab's fragment.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("f" + tab) != null);
        View page = screen.getSupportFragmentManager().findFragmentByTag("f" + tab).getView();
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        // Waits for at least one row, so this cannot be used on a tab that should stay empty.
        waitFor(() -> !rows(rv).isEmpty());
        return rv;
    }

    private static List<OrderListApi.ShopBean.ResultDTO> rows(RecyclerView rv) {
        return ((OrderShopAdapter) rv.getAdapter()).getData();
    }

    /** Lays the list out tall enough for every row and returns the row at a position. */
    private static View row(RecyclerView rv, int position) {
        // measure and layout must both run before findViewHolderForAdapterPosition, which only
        // finds laid-out holders and returns null for any other position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> shownNumbers(RecyclerView rv) {
        List<String> l = new ArrayList<>();
        // The row count comes from the adapter while the texts come from bound views, so this
        // checks what is drawn, not just what is loaded.
        for (int i = 0; i < rows(rv).size(); i++) l.add(text(row(rv, i), R.id.order_sn_tv));
        return l;
    }

    private static List<String> numbers(List<JsonObject> orders) {
        // outTradeNo is the number shown in order_sn_tv, so this list compares directly with
        // shownNumbers.
        return orders.stream().map(o -> o.get("outTradeNo").getAsString()).collect(Collectors.toList());
    }

    private static void confirmInDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button is btn_neg; its label is checked so that a swap of labels cannot make
        // the test press cancel.
        assertEquals("确定", text(dialog.getWindow().getDecorView(), R.id.btn_neg));
        dialog.findViewById(R.id.btn_neg).performClick();
    }

    @Test
    public void eachTabListsTheServersOrdersOfItsState() {
        newUser();
        // Six orders: two in deliver so one tab has more than one row, and one in success, which
        // only the all tab shows.
        for (String state : new String[]{"none", "deliver", "delivering", "aftermarket", "success", "deliver"}) {
            order("SKU1003A", 1, state);
        }
        OrderActivity screen = orders(0);
        // The empty state at index 0 lets every order through the filter, matching the all tab.
        String[] states = {"", "none", "deliver", "delivering", "aftermarket"};
        String[] labels = {"", "待付款", "待发货", "待收货", "售后"};
        for (int tab = 0; tab < 5; tab++) {
            ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).view.performClick();
            settle();
            String state = states[tab];
            // Expected rows keep the server's order, so the list must show orders in that same
            // order.
            List<JsonObject> expected = server.orders().stream()
                    .filter(o -> state.isEmpty() || state.equals(o.get("orderState").getAsString())).collect(Collectors.toList());
            RecyclerView rv = shownList(screen);
            assertEquals(numbers(expected), shownNumbers(rv));
            // The state label is checked only on state tabs, since the all tab mixes states.
            if (tab > 0) assertEquals(labels[tab], text(row(rv, 0), R.id.order_state_tv));
        }
    }

    @Test
    public void loadMoreAppendsPageTwoThenPageThreeAndRefreshStartsOverOnEachTab() {
        // Tabs 0 and 1 both use unpaid orders: tab 0 lists every state, and tab 1 filters on none.
        String[] states = {"none", "none", "deliver", "delivering", "aftermarket"};
        for (int tab = 0; tab < 5; tab++) {
            // A new user for each tab, each with 25 orders: pages of 10, 10 and 5.
            newUser();
            for (int i = 0; i < 25; i++) order("SKU1004A", 1, states[tab]);
            // The server's 25 numbers in order; each page boundary is a subList of them.
            List<String> all = numbers(server.orders());
            RecyclerView rv = shownList(orders(tab));
            // The SmartRefreshLayout is the list's direct parent.
            SmartRefreshLayout refresh = (SmartRefreshLayout) rv.getParent();
            assertEquals(all.subList(0, 10), listed(rows(rv)));
            refresh.autoLoadMore();
            settle();
            waitFor(() -> rows(rv).size() == 20);
            assertEquals(all.subList(0, 20), listed(rows(rv)));
            // The looper is idled between gestures so each load or refresh finishes before the
            // next starts.
            settle();
            refresh.autoLoadMore();
            settle();
            waitFor(() -> rows(rv).size() == 25);
            // After the last page, bound rows are compared, so all 25 must also be drawn.
            assertEquals(all, shownNumbers(rv));
            settle();
            refresh.autoRefresh();
            settle();
            waitFor(() -> rows(rv).size() == 10);
            // Refresh replaces the list with page one instead of appending.
            assertEquals(all.subList(0, 10), listed(rows(rv)));
        }
    }

    private static List<String> listed(List<OrderListApi.ShopBean.ResultDTO> rows) {
        return rows.stream().map(OrderListApi.ShopBean.ResultDTO::getOutTradeNo).collect(Collectors.toList());
    }

    @Test
    public void confirmReceiptMovesTheOrderToSuccessOnServerAndRow() {
        newUser();
        // A delivering order, listed on tab 3, carries the confirm-receipt button.
        String sn = order("SKU1001A", 1, "delivering").get("sn").getAsString();
        RecyclerView rv = shownList(orders(3));
        View row = row(rv, 0);
        assertEquals("确认收货", text(row, R.id.btn));
        row.findViewById(R.id.btn).performClick();
        confirmInDialog();
        waitFor(() -> "success".equals(serverOrder(sn).get("orderState").getAsString()));
        // The row is looked up again after the state change, since the list may have rebound it.
        row = row(rv, 0);
        assertEquals("交易成功", text(row, R.id.order_state_tv));
        assertEquals("再次购买", text(row, R.id.btn));
    }

    @Test
    public void buyAgainPutsTheOrdersGoodsIntoTheCart() {
        newUser();
        // Eight units, the quantity the cart line must carry afterwards.
        order("SKU1005A", 8, "deliver");
        OrderActivity screen = orders(2);
        RecyclerView rv = shownList(screen);
        row(rv, 0).findViewById(R.id.btn).performClick();
        // peek leaves the intent queued, so getNextStartedActivity takes it on the next line.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> cart = server.cartLines();
        assertEquals(1, cart.size());
        assertEquals("SKU1005A", cart.get(0).get("skuSn").getAsString());
        assertEquals(8, cart.get(0).get("quantity").getAsInt());
        // The whole stock is now in the cart, so nothing more can be added: the goods count as off the shelf.
        row(rv, 0).findViewById(R.id.btn).performClick();
        waitFor(() -> "商品已经下架啦".equals(ShadowToast.getTextOfLatestToast()));
        // The second tap must start nothing; getNextStartedActivity returns null on an empty
        // queue.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void continuePaymentWithUnpaidStandInLeavesTheOrderUnpaid() {
        newUser();
        String sn = order("SKU1002A", 2, "none").get("sn").getAsString();
        Context ctx = RuntimeEnvironment.getApplication();
        // Registers an activity that resolves the payment scheme's VIEW intent, so the app finds a
        // payment app installed; the flow must still end on PayResultActivity without payment.
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "AlipayEntry";
        alipay.activityInfo.applicationInfo = new ApplicationInfo();
        alipay.activityInfo.applicationInfo.packageName = alipay.activityInfo.packageName;
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        OrderActivity screen = orders(1);
        View row = row(shownList(screen), 0);
        assertEquals("继续支付", text(row, R.id.btn));
        row.findViewById(R.id.btn).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The default is true, so this passes only when the extra is present and false.
        assertFalse(result.getBooleanExtra("isSuccess", true));
        assertEquals("none", serverOrder(sn).get("orderState").getAsString());
    }

    @Test
    public void detailsShowTheServersTotalsAndDateAndConfirmReceiptReloads() {
        newUser();
        JsonObject order = order("SKU1002B", 2, "delivering");
        OrderActivity list = orders(0);
        row(shownList(list), 0).performClick();
        // Clicking a row only records the intent, so the details screen is built from it through
        // open, which also registers it for teardown.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailsActivity screen = open(OrderDetailsActivity.class, next);
        // The payable total is filled only once the detail response has been rendered.
        waitFor(() -> text(screen.getWindow().getDecorView(), R.id.priceSum_true_tv).length() > 0);
        View v = screen.getWindow().getDecorView();
        assertEquals("待收货", text(v, R.id.state_tv));
        assertEquals("送至：广东省深圳市南山区粤海街道科技园1号", text(v, R.id.address_tv));
        assertEquals(order.get("outTradeNo").getAsString(), text(v, R.id.order_no_tv));
        // createAt holds seconds and is multiplied by 1000 for Date; the test formats it in the
        // JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(order.get("createAt").getAsLong() * 1000)),
                text(v, R.id.order_time_tv));
        assertEquals(order.get("priceSum").getAsString(), text(v, R.id.priceSum_tv));
        assertEquals(order.get("freightSum").getAsString(), text(v, R.id.freightSum_tv));
        assertEquals(order.get("payableAmount").getAsString(), text(v, R.id.priceSum_true_tv));
        // Pins the server's payable amount, so a change in fixture prices fails here instead of
        // matching on both sides.
        assertEquals("406.00", order.get("payableAmount").getAsString());

        // A long click on the order number copies it to the clipboard.
        v.findViewById(R.id.order_no_tv).performLongClick();
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(order.get("outTradeNo").getAsString(), clip.getText().toString());

        RecyclerView items = v.findViewById(R.id.recyclerView);
        row(items, 0).performClick();
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), goods.getComponent().getClassName());
        // shopSn carries the goods number behind SKU1002B.
        assertEquals("G1002", goods.getStringExtra("shopSn"));

        assertEquals("确认收货", text(v, R.id.bt));
        tap(v.findViewById(R.id.bt));
        confirmInDialog();
        waitFor(() -> "交易成功".equals(text(v, R.id.state_tv)));
        assertEquals("success", serverOrder(order.get("sn").getAsString()).get("orderState").getAsString());
        assertEquals("再次购买", text(v, R.id.bt));
    }
}
