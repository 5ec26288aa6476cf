package com.tf.mantian;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.tf.mantian.utils.MMKVConstant;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Starts the backend stand-in once per sandbox and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    static {
        server = new StubServer(0);
        server.start();
        System.setProperty("mantian.host", server.getBaseUrl());
    }

    @Before
    public void pointAtServer() {
        System.setProperty("mantian.host", server.getBaseUrl());
    }

    /** Logs in as the login screen does (token and state stored, header set), for jobs behind login. */
    protected static String loginAs(String phone) {
        OkHttpClient client = new OkHttpClient();
        String base = server.getBaseUrl();
        try {
            client.newCall(new Request.Builder().url(base + "/app/user/getCode")
                    .post(new FormBody.Builder().add("mobile", phone).build()).build()).execute().close();
            String body = client.newCall(new Request.Builder().url(base + "/mobileLogin?mobile=" + phone
                    + "&code=" + server.lastCode(phone) + "&type=app").build()).execute().body().string();
            String token = JsonParser.parseString(body).getAsJsonObject()
                    .getAsJsonObject("data").get("token").getAsString();
            MMKVConstant.INSTANCE.setUserLoginState(true);
            MMKVConstant.INSTANCE.setUserToken(token);
            EasyConfig.getInstance().addHeader("Authorization", token);
            return token;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap. xUtils drops an @Event tap within 300 ms of the one before (a static time kept across tests), so that record is cleared first, as if the user had paused. */
    public static void tap(View view) {
        try {
            Field last = Class.forName("org.xutils.view.EventListenerManager$DynamicHandler").getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Runs the main looper until the condition holds (replies arrive on a background thread). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
