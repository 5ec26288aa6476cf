/*
 * Drives the goods details screen under Robolectric against the shared test server. Each test
 * opens the screen for a goods code, then works the spec sheet dialog, the address picker, and the
 * cart and buy-now buttons. It checks what the screen shows, which activity it starts and what the
 * server records. The helpers are used in order: open, then sheet, then pick, because pick reads
 * rows that sheet has laid out. Login state comes from loginAs, so tests that skip it take the
 * logged-out paths.
 */
package com.tf.mantian.shopdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.hjq.http.EasyConfig;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;
import com.tf.mantian.address.AddressListActivity;
import com.tf.mantian.cart.CartActivity;
import com.tf.mantian.shopdetails.api.ConfirmOrderApi;
import com.tf.mantian.shopdetails.api.ShopDetailsApi;
import com.tf.mantian.user.LoginCodeActivity;
import com.youth.banner.Banner;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopDetailsActivityTest extends AppTestBase {

    /**
     * Builds the details activity with a shopSn extra and type 1. It then hands waitFor the check
     * that getShopDetailsData is non-null, so the returned screen already holds loaded goods
     * before any view is read.
     */
    private static ShopDetailsActivity open(String sn) {
        Intent intent = new Intent().putExtra("shopSn", sn).putExtra("type", 1);
        intent.setClassName("com.tf.mantian", ShopDetailsActivity.class.getName());
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        waitFor(() -> a.getShopDetailsData() != null);
        return a;
    }

    /** Opens the spec sheet with the given button and lays it out so its rows exist. */
    private static Dialog sheet(Activity a, int button) {
        // Tapping the button is what creates the dialog, and getLatestDialog then returns it.
        // Idling the main looper runs work posted during the show before the rows are measured.
        tap(a.findViewById(button));
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Without this layout pass the recycler view has no child rows, and pick's getChildAt(row)
        // would find nothing.
        laidOut(d.findViewById(R.id.recycler_view));
        return d;
    }

    /**
     * Row is the spec group's position in the sheet's list, and value is the option's index within
     * that group's flow layout. Each flow child wraps the clickable tag view as its first child,
     * and that view gets the click.
     */
    private static void pick(Dialog d, int row, int value) {
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        TagFlowLayout flow = rv.getChildAt(row).findViewById(R.id.flowlayout);
        ((ViewGroup) flow.getChildAt(value)).getChildAt(0).performClick();
    }

    /**
     * Posts an address straight to the test server with plain OkHttp and the given token, skipping
     * the app's screens. An IO failure is rethrown as AssertionError so the test fails rather than
     * continuing without an address.
     */
    private static void addAddress(String token) {
        try {
            new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/app/member/address/add")
                    .header("Authorization", token)
                    .post(new FormBody.Builder().add("signName", "张三").add("signPhone", "13900090009").add("province", "广东省")
                            .add("city", "深圳市").add("district", "南山区").add("street", "粤海街道").add("addressDetails", "科技路1号").build())
                    .build()).execute().close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void detailsThenAddChosenSkuAndQuantityToCart() {
        // The address has to exist on the server so that the picker list loaded below has one row
        // to choose.
        addAddress(loginAs("13900090001"));
        ShopDetailsActivity a = open("G1002");
        View screen = a.getWindow().getDecorView();
        assertEquals("补水精华液", text(screen, R.id.name_tv));
        assertEquals("128.00", text(screen, R.id.price_tv));
        // G1002 hides its original price; G1001 in detailsRulesQuantityLoginAndButtons shows it
        // struck through.
        assertEquals(View.GONE, a.findViewById(R.id.original_price_tv).getVisibility());
        assertEquals("运费  ¥10.0", text(screen, R.id.freight_tv));

        tap(a.findViewById(R.id.address_ly));
        // The address row starts the list in choose mode. Robolectric does not launch started
        // activities, so the test builds the list itself from the captured intent.
        Intent pickAddress = shadowOf(a).getNextStartedActivity();
        assertTrue(pickAddress.getBooleanExtra("isChoose", false));
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class, pickAddress).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        laidOut(rows);
        // Clicking the first row hands the chosen address back to the details screen, whose
        // address text shows province and city.
        rows.getChildAt(0).performClick();
        assertEquals("广东省深圳市", text(screen, R.id.address_tv));

        Dialog d = sheet(a, R.id.add_cart_bt);
        // Before any choice, the total shows the base price for a single unit.
        assertEquals("¥128.00", text(d.getWindow().getDecorView(), R.id.tv_total_price));
        // Picking option 1 in each of the two spec rows selects SKU1002D. That raises the total
        // from 128.00 to 198.00 and shows the joined option names on the details screen.
        pick(d, 0, 1);
        pick(d, 1, 1);
        assertEquals("¥198.00", text(d.getWindow().getDecorView(), R.id.tv_total_price));
        assertEquals("白,60ml", text(screen, R.id.choose_sku_tv));
        // Two taps from the starting quantity of 1 give the quantity of 3 that the server's cart
        // line must record.
        d.findViewById(R.id.number_add_img).performClick();
        d.findViewById(R.id.number_add_img).performClick();
        d.findViewById(R.id.tv_add_shopping_sku).performClick();
        // The cart is read only after waitFor sees a line. It must then hold exactly one line with
        // the chosen SKU and quantity, and the success toast must follow.
        waitFor(() -> !server.cartLines().isEmpty());
        List<JsonObject> cart = server.cartLines();
        assertEquals(1, cart.size());
        assertEquals("SKU1002D", cart.get(0).get("skuSn").getAsString());
        assertEquals(3, cart.get(0).get("quantity").getAsInt());
        waitFor(() -> "商品已添加至购物车".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyNowReachesConfirmOrderWithThatItem() {
        loginAs("13900090002");
        ShopDetailsActivity a = open("G1001");
        // Opened from the buy-now button, the sheet's confirm button starts the confirm-order
        // screen instead of adding to the cart.
        Dialog d = sheet(a, R.id.now_pay_bt);
        // G1001 has a single spec row here; option 1 of it yields SKU1001B.
        pick(d, 0, 1);
        d.findViewById(R.id.tv_add_shopping_sku).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("details", next.getStringExtra("sumbitType"));
        // The confirm screen receives the items as a serializable extra, with the quantity carried
        // as a string.
        @SuppressWarnings("unchecked")
        List<ConfirmOrderApi.ShopListDTO> items = (List<ConfirmOrderApi.ShopListDTO>) next.getSerializableExtra("shopList");
        assertEquals(1, items.size());
        assertEquals("SKU1001B", items.get(0).getGoodsSkuSn());
        assertEquals("G1001", items.get(0).getGoodsSn());
        assertEquals("1", items.get(0).getQuantity());

        // Building the confirm screen from the same intent checks that it turns the passed item
        // into one listed row with title and spec name.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        RecyclerView rows = confirm.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        laidOut(rows);
        assertEquals("玫瑰精华面霜", text(rows.getChildAt(0), R.id.title));
        assertEquals("100g", text(rows.getChildAt(0), R.id.sku_name));
    }

    @Test
    public void detailsRulesQuantityLoginAndButtons() {
        // No loginAs here, so the user is logged out and the add-to-cart attempt further down is
        // sent to login.
        ShopDetailsActivity a = open("G1001");
        TextView original = a.findViewById(R.id.original_price_tv);
        assertEquals("¥259.00", original.getText().toString());
        // The strike-through comes from the paint flag, not from the text content, so the flag is
        // what gets checked.
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("运费  免运费", text(a.getWindow().getDecorView(), R.id.freight_tv));
        // G1001 has two banner images and one graphic details entry.
        assertEquals(2, ((Banner<?, ?>) a.findViewById(R.id.banner)).getRealCount());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView_details)).getAdapter().getItemCount());

        Dialog d = sheet(a, R.id.sku_ly);
        // Quantity starts at 1, so minus is refused with a toast.
        d.findViewById(R.id.number_miuns_img).performClick();
        assertEquals("最少购买1件", ShadowToast.getTextOfLatestToast());
        // Starting from 1, 49 taps reach 50 and the 50th is refused with the stock toast, so the
        // number rests at 50.
        for (int i = 0; i < 50; i++) d.findViewById(R.id.number_add_img).performClick();
        assertEquals("50", text(d.getWindow().getDecorView(), R.id.sku_number_tv));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // Opened from the spec row, the confirm button only closes the sheet.
        d.findViewById(R.id.tv_add_shopping_sku).performClick();
        assertFalse(d.isShowing());

        Dialog add = sheet(a, R.id.add_cart_bt);
        add.findViewById(R.id.tv_add_shopping_sku).performClick();
        // Logged out, add-to-cart opens the login code screen instead of calling the server.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        NestedScrollView scroll = a.findViewById(R.id.cd_sv);
        // Scrolls down, taps the first anchor tab and idles a second for the scroll to run.
        // Drawing the decor view once gives the scroll view a frame before getScrollY is read.
        scroll.scrollTo(0, 300);
        tap(a.findViewById(R.id.cd_tv1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals(1, scroll.getScrollY());

        // The cart button opens the cart screen, and the title's left image finishes the details
        // screen.
        tap(a.findViewById(R.id.cart_bt));
        assertEquals(CartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.title_left_imageview));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aSecondGoodsScreenLeavesTheFirstOnesGoodsAndChoices() {
        loginAs("13900090003");
        ShopDetailsActivity first = open("G1002");
        Dialog d = sheet(first, R.id.add_cart_bt);
        pick(d, 0, 1);
        pick(d, 1, 1);
        // A second details screen for a different goods is opened over the first, and must not
        // change what the first screen's dialog sends.
        open("G1001");
        List<Object> goodsSns = new ArrayList<>();
        // The interceptor is installed only after both screens have loaded, so it sees just the
        // requests made by the click below.
        EasyConfig.getInstance().setInterceptor((request, params, headers) -> goodsSns.add(params.getParams().get("goodsSn")));
        d.findViewById(R.id.tv_add_shopping_sku).performClick();
        waitFor(() -> !server.cartLines().isEmpty());
        assertEquals("SKU1002D", server.cartLines().get(0).get("skuSn").getAsString());
        // A single recorded request carrying G1002 shows the first screen still uses its own goods
        // and its own SKU choice.
        assertEquals(List.of("G1002"), goodsSns);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void detailsImageBannerLaysOutItsPages() {
        // A bare host activity is enough here. The banner gets one image details entry and, after
        // idling, its ViewPager2's first child must hold at least one laid-out page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopDetailsApi.Bean.GraphicDetailsDTO image = new ShopDetailsApi.Bean.GraphicDetailsDTO();
        image.setFileUrl("/img/goods1d.png");
        Banner banner = new Banner(host);
        banner.setAdapter(new ImageDetailsAdapter(List.of(image)));
        host.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void goodsGoneShowsMessageAndCloses() {
        // An unknown goods code makes the screen show a "not found or removed" toast and finish
        // rather than stay open empty.
        Intent intent = new Intent().putExtra("shopSn", "NO_SUCH").putExtra("type", 1);
        intent.setClassName("com.tf.mantian", ShopDetailsActivity.class.getName());
        ShopDetailsActivity a = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
        waitFor(a::isFinishing);
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
    }
}
