package com.tf.mantian.cart;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.mantian.AppTestBase;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Helpers for the cart, cashier and address tests: a fresh user, server set-up and rows. */
public abstract class ShopTestBase extends AppTestBase {
    private static int nextPhone;
    protected String token;

    /** Logs in as a phone number no other test has used. */
    protected void freshLogin() {
        token = loginAs(String.format("1701010%04d", ++nextPhone));
    }

    /** POSTs JSON as the logged-in user and returns data; the call must succeed. */
    protected JsonElement api(String path, String json) {
        Request request = new Request.Builder().url(server.getBaseUrl() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    protected void addToCart(String skuSn, int quantity) {
        api("/app/shopping/cart/add", "{\"goodsSkuSn\":\"" + skuSn + "\",\"quantity\":" + quantity + "}");
    }

    /** Adds an address in 广东省 广州市 天河区 石牌街道 and returns its sn. */
    protected String addAddress(String name, String detail) {
        api("/app/member/address/add", "{\"signName\":\"" + name + "\",\"signPhone\":\"13800000000\",\"isDefault\":0,"
                + "\"province\":\"广东省\",\"city\":\"广州市\",\"district\":\"天河区\",\"street\":\"石牌街道\",\"addressDetails\":\"" + detail + "\"}");
        return server.addresses().stream().filter(a -> name.equals(a.get("signName").getAsString())).findFirst().get().get("sn").getAsString();
    }

    /** The row view at a position, after a layout pass. */
    protected static View row(RecyclerView rv, int position) {
        return laidOut(rv).findViewHolderForAdapterPosition(position).itemView;
    }
}
