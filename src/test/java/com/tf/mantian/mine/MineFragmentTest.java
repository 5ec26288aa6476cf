/*
 * Tests the Mine page of MainActivity: its nickname and level against the profile fetched straight
 * from the server, its order shortcuts opening OrderActivity on the matching tab, and its
 * agreement and customer-service links. mineView and profile are static helpers that the QR-code
 * and settings tests in this package also use, to reach the page and to read the server's profile
 * for a token.
 */
package com.tf.mantian.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.order.OrderActivity;
import com.tf.mantian.view.WebViewActivity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineFragmentTest extends AppTestBase {

    /** The Mine page's view inside MainActivity. */
    public static View mineView(MainActivity main) {
        // Searches the fragments attached to the activity rather than a view id, so it finds the
        // page wherever it sits; it throws if the page has not been created yet.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no Mine page");
    }

    /** The profile the server holds for this token. */
    static JsonObject profile(String token) throws IOException {
        // The token goes in the Authorization header; the answer's data object is returned.
        Request request = new Request.Builder().url(server.getBaseUrl() + "/app/personal/info")
                .header("Authorization", token).build();
        // A blocking call; body().string() reads the whole body and closes it.
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // rb_me is the bottom radio button that switches MainActivity to the Mine page.
        tap(main.findViewById(R.id.rb_me));
        return main;
    }

    @Test
    public void showsServerNicknameAndLevel() throws IOException {
        JsonObject me = profile(loginAs("17700081301"));
        View mine = mineView(openMine());
        TextView name = mine.findViewById(R.id.name_tv);
        TextView level = mine.findViewById(R.id.vip_level_tv);
        // contentEquals compares against the TextView's CharSequence directly; the wait covers the
        // profile request the page makes itself.
        waitFor(() -> me.get("nickName").getAsString().contentEquals(name.getText())
                && me.get("levelName").getAsString().contentEquals(level.getText()));
    }

    @Test
    public void orderShortcutsOpenOrdersOnTheirTab() {
        loginAs("17700081302");
        MainActivity main = openMine();
        // Each shortcut's label must equal the title of the tab that OrderActivity selects, so the
        // check follows label texts instead of tab indexes.
        for (int id : new int[] {R.id.to_pay_tv, R.id.received_tv, R.id.cmpleted_tv, R.id.after_tv}) {
            TextView shortcut = mineView(main).findViewById(id);
            tap(shortcut);
            OrderActivity orders = next(main, OrderActivity.class);
            TabLayout tabs = orders.findViewById(R.id.tabLayout);
            assertEquals(shortcut.getText().toString(),
                    tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        }
    }

    @Test
    public void agreementLinkAndCustomerServiceOpenTheirPages() {
        loginAs("17700081303");
        MainActivity main = openMine();
        tap(mineView(main).findViewById(R.id.userAgreement_tv));
        WebViewActivity page = next(main, WebViewActivity.class);
        assertEquals("用户协议", text(page, R.id.title_center_textview));
        // The agreement page must load this fixed address into its web view.
        assertEquals("http://203.0.113.10:60004/app/user_agreement.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        tap(mineView(main).findViewById(R.id.customer_service_tv));
        assertEquals("客服咨询", text(next(main, CustomerServiceActivity.class), R.id.title_center_textview));
    }
}
