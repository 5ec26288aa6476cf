/*
 * Runs the cart checkout end to end in Robolectric. A fresh user fills the cart through the server
 * API. checkOutWholeCart then ticks every line in CartActivity and builds ConfirmOrderActivity
 * from the intent the cart started. Each test checks the confirm screen, the order the server
 * recorded and the cart lines left over. The helper needs a login and exactly two added lines
 * first, because its first wait looks for a cart of size two.
 */
package com.tf.mantian.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tf.mantian.R;
import com.tf.mantian.cart.adapter.CartAdapter;
import com.tf.mantian.shopdetails.ConfirmOrderActivity;
import com.tf.mantian.vip.PayCashRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CheckoutTest extends ShopTestBase {

    /** Ticks every cart line, checks out and opens the confirm screen once its details arrived. */
    private ConfirmOrderActivity checkOutWholeCart() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.recyclerView);
        // The condition holds only for exactly two lines, so both cases add two different SKUs
        // before calling this helper.
        waitFor(() -> ((CartAdapter) rv.getAdapter()).getData().size() == 2);
        tap(cart.findViewById(R.id.check_all));
        tap(cart.findViewById(R.id.pay_bt));
        Intent intent = started(cart, ConfirmOrderActivity.class);
        // Robolectric only records started activities and does not launch them, so the confirm
        // screen is built here from the intent the cart sent.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        // The amounts fill in only after the order details load, so later reads wait for the
        // payable amount to be non-empty.
        waitFor(() -> !text(confirm.getWindow().getDecorView(), R.id.payableAmount_tv).isEmpty());
        return confirm;
    }

    @Test
    public void checkoutCreatesOrderWithCartLinesAndEmptiesThem() {
        freshLogin();
        String sn = addAddress("张三", "天河路1号");
        addToCart("SKU1002A", 2);
        addToCart("SKU1004A", 1);
        ConfirmOrderActivity confirm = checkOutWholeCart();
        View screen = confirm.getWindow().getDecorView();
        assertEquals("张三", text(screen, R.id.name_tv));
        assertEquals("送至：广东省广州市天河区石牌街道天河路1号", text(screen, R.id.address_tv));
        // The goods total of 295.90 plus 10.00 freight gives the payable 305.90 checked below.
        assertEquals("¥295.90", text(screen, R.id.priceSum_tv));
        assertEquals("¥10.00", text(screen, R.id.freightSum_tv));
        assertEquals("305.90", text(screen, R.id.payableAmount_tv));
        assertEquals(2, ((RecyclerView) confirm.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        tap(confirm.findViewById(R.id.submit_order));
        // Submitting is asynchronous, so the test waits until the server holds one order before
        // reading it.
        waitFor(() -> server.orders().size() == 1);
        JsonObject order = server.orders().get(0);
        assertEquals(sn, order.getAsJsonObject("address").get("sn").getAsString());
        JsonArray items = order.getAsJsonArray("appOrderItems");
        assertEquals(2, items.size());
        // The order items keep cart order: SKU1002A with number 2, then SKU1004A with number 1.
        assertEquals("SKU1002A", items.get(0).getAsJsonObject().get("goodsSkuSn").getAsString());
        assertEquals(2, items.get(0).getAsJsonObject().get("number").getAsInt());
        assertEquals("SKU1004A", items.get(1).getAsJsonObject().get("goodsSkuSn").getAsString());
        assertEquals(1, items.get(1).getAsJsonObject().get("number").getAsInt());
        // The checked-out lines are gone from the server cart once the order exists.
        assertTrue(server.cartLines().isEmpty());
        Intent cashier = started(confirm, PayCashRegisterActivity.class);
        assertEquals(order.get("sn").getAsString(), cashier.getStringExtra("orderSn"));
        // The cashier gets the price as "305.9", with no trailing zero, while the screen shows
        // "305.90".
        assertEquals("305.9", cashier.getStringExtra("price"));
    }

    @Test
    public void checkoutWithoutAddressIsRefused() {
        freshLogin();
        addToCart("SKU1003A", 1);
        addToCart("SKU1004A", 1);
        ConfirmOrderActivity confirm = checkOutWholeCart();
        // Without an address, the name field holds the add-address prompt instead of a name.
        assertEquals("添加收货地址", text(confirm.getWindow().getDecorView(), R.id.name_tv));
        tap(confirm.findViewById(R.id.submit_order));
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertTrue(server.orders().isEmpty());
        // Both cart lines are still on the server, and the confirm screen stays open after the
        // refusal.
        assertEquals(2, server.cartLines().size());
        assertFalse(confirm.isFinishing());
    }
}
