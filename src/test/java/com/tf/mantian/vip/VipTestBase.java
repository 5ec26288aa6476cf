package com.tf.mantian.vip;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.MainActivity;
import com.tf.mantian.R;
import com.tf.mantian.member.MemberFragment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Steps shared by the VIP and member tests: server set-up and read-back outside the app's login, and the Member tab. */
public abstract class VipTestBase extends AppTestBase {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Signs the phone in on the server only and returns its token. */
    protected static String token(String phone) {
        call(new Request.Builder().url(server.getBaseUrl() + "/app/user/getCode")
                .post(new FormBody.Builder().add("mobile", phone).build()));
        return call(new Request.Builder().url(server.getBaseUrl() + "/mobileLogin?mobile=" + phone + "&code="
                + server.lastCode(phone) + "&type=app")).getAsJsonObject("data").get("token").getAsString();
    }

    /** POSTs a JSON body with the token; returns the whole reply. */
    protected static JsonObject post(String token, String path, String json) {
        return call(new Request.Builder().url(server.getBaseUrl() + path).header("Authorization", token)
                .post(RequestBody.create(MediaType.get("application/json"), json)));
    }

    /** GETs a path with the token; returns the whole reply. */
    protected static JsonObject get(String token, String path) {
        return call(new Request.Builder().url(server.getBaseUrl() + path).header("Authorization", token));
    }

    /** Makes the phone a paid member recruited by the recommender (no organisation chosen); returns its order number. */
    protected static String paidMember(String phone, String recommenderPhone) {
        String order = post(token(phone), "/app/vipRegister/appAddVip", "{\"type\":\"1\",\"idcardnumber\":\"440300199001011234\","
                + "\"username\":\"测试会员\",\"recomname\":\"推荐人\",\"recomphone\":\"" + recommenderPhone + "\",\"menuId\":\"3\"}")
                .get("data").getAsString();
        server.setOrderState(order, "payed");
        return order;
    }

    /** Opens the Member tab of a new MainActivity and returns that tab's view. */
    protected static View memberTab(MainActivity main) {
        tap(main.findViewById(R.id.rb_member));
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberFragment) return f.getView();
        }
        throw new AssertionError("no Member tab");
    }

    /** Makes an alipays:// link resolve, as it does with the Alipay app installed (PayUtils checks it). */
    protected static void alipayInstalled() throws Exception {
        ComponentName alipay = new ComponentName("com.eg.android.AlipayGphone", "com.eg.android.AlipayGphone.AlipayLogin");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(alipay);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("alipays");
        pm.addIntentFilterForActivity(alipay, filter);
    }

    private static JsonObject call(Request.Builder request) {
        try {
            return JsonParser.parseString(CLIENT.newCall(request.build()).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
