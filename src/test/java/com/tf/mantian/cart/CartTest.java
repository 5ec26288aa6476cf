/*
 * Covers the cart screen against the stub server: rows built from server lines, plus, minus and
 * delete changing those lines, the total following the ticked rows, and the prompts shown when
 * logged out or empty. openCart fills the cart and rv fields that the other helpers read, so it
 * must run first in each case.
 */
package com.tf.mantian.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.cart.adapter.CartAdapter;
import com.tf.mantian.user.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CartTest extends ShopTestBase {
    private CartActivity cart;
    private RecyclerView rv;

    private void openCart(int lines) {
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        rv = cart.findViewById(R.id.recyclerView);
        waitFor(() -> ((CartAdapter) rv.getAdapter()).getData().size() == lines);
    }

    private void tapRow(int position, int id) {
        tap(row(rv, position).findViewById(id));
    }

    private String total() {
        return text(cart.getWindow().getDecorView(), R.id.all_price_tv);
    }

    /**
     * Reads the quantity the server stores for a line, to check that a tap reached it.
     */
    private int serverQuantity(int line) {
        return server.cartLines().get(line).get("quantity").getAsInt();
    }

    @Test
    public void showsServerLinesAndPlusMinusDeleteChangeThem() {
        freshLogin();
        addToCart("SKU1001A", 1);
        addToCart("SKU1003A", 1);
        openCart(2);
        View first = row(rv, 0);
        assertEquals("玫瑰精华面霜", text(first, R.id.shop_name_tv));
        assertEquals("¥199.00", text(first, R.id.shop_price_tv));
        assertEquals("50g", text(first, R.id.sku_name));

        tapRow(0, R.id.add_bt);
        waitFor(() -> serverQuantity(0) == 2);
        assertEquals("2", text(row(rv, 0), R.id.num_tv));
        tapRow(0, R.id.minus_bt);
        waitFor(() -> serverQuantity(0) == 1);
        // A minus at quantity 1 leaves the count at 1, checked at once.
        tapRow(0, R.id.minus_bt);
        assertEquals("1", text(row(rv, 0), R.id.num_tv));

        tap(cart.findViewById(R.id.title_right_textview));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.bottom_delete_ly).getVisibility());
        tapRow(1, R.id.check);
        // The edit-mode delete asks for confirmation, and the server keeps both lines until
        // btn_neg is tapped.
        tap(cart.findViewById(R.id.delete_bt));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(2, server.cartLines().size());
        tap(confirm.findViewById(R.id.btn_neg));
        waitFor(() -> server.cartLines().size() == 1 && ((CartAdapter) rv.getAdapter()).getData().size() == 1);
        assertEquals("SKU1001A", server.cartLines().get(0).get("skuSn").getAsString());
        assertEquals(1, serverQuantity(0));
    }

    @Test
    public void totalFollowsTicks() {
        freshLogin();
        addToCart("SKU1004A", 1);
        addToCart("SKU1003A", 2);
        openCart(2);
        CheckBox all = cart.findViewById(R.id.check_all);
        tapRow(0, R.id.check);
        // Row 0 alone totals 39.9 and both rows give 177.9, so row 1, at two units, is 138.0.
        // Ticking every row also ticks check_all.
        assertEquals("39.9", total());
        tapRow(1, R.id.check);
        assertEquals("177.9", total());
        assertTrue(all.isChecked());
        tapRow(0, R.id.check);
        assertEquals("138.0", total());
        assertFalse(all.isChecked());
        // Tapping check_all ticks all rows (177.9), and tapping it again clears them (0.0).
        tap(all);
        assertEquals("177.9", total());
        tap(all);
        assertEquals("0.0", total());

        tapRow(0, R.id.check);
        tapRow(0, R.id.add_bt);
        tapRow(0, R.id.add_bt);
        // Row 0 at quantity 3 totals 3 × 39.9 = 119.7, shown before the server is checked for 3.
        assertEquals("119.7", total());
        waitFor(() -> serverQuantity(0) == 3);
    }

    @Test
    public void promptsLoginWhenLoggedOutAndShoppingWhenEmpty() {
        openCart(0);
        // Logged out, the list shows one prompt row whose go_tv opens login.
        assertEquals("登录后才能购买商品哦~", text(row(rv, 0), R.id.mes_tv));
        tap(rv.findViewById(R.id.go_tv));
        started(cart, LoginCodeActivity.class);

        freshLogin();
        openCart(0);
        waitFor(() -> "购物车空空如也~".equals(text(row(rv, 0), R.id.mes_tv)));
        tap(rv.findViewById(R.id.go_tv));
        Intent home = started(cart, MainActivity.class);
        // Logged in with an empty cart, go_tv opens MainActivity with tab index 0.
        assertEquals(0, home.getIntExtra(MainActivity.Companion.getTABINDEX(), -1));
    }
}
