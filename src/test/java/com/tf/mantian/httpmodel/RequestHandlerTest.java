/*
 * Sends real EasyHttp requests tied to a lifecycle owner in the resumed state. Each callback
 * stores its outcome in an AtomicReference, and the test waits until it is filled. The cases check
 * how replies are turned into results or exceptions: a home page with code 200 and data, a refused
 * code request that fails with ResultException carrying the server's message and status, and the
 * cart list without a token that fails with TokenException. The last case parses paged replies
 * with Gson directly.
 */
package com.tf.mantian.httpmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tf.mantian.AppTestBase;
import com.tf.mantian.R;
import com.tf.mantian.cart.api.CartListApi;
import com.tf.mantian.exception.ResultException;
import com.tf.mantian.exception.TokenException;
import com.tf.mantian.homepage.viewmodel.HomeApi;
import com.tf.mantian.user.viewmodel.CodeApi;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The app's requests through EasyHttp, RequestHandler and the server: success, business and token failures. */
public class RequestHandlerTest extends AppTestBase {

    /**
     * The registry is set to RESUMED when the owner is built and never moved afterwards, so every
     * request here has an active owner.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);
        { registry.setCurrentState(Lifecycle.State.RESUMED); }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    @Test
    public void homePageSucceedsWithData() {
        AtomicReference<HttpData<HomeApi.ShopBean>> got = new AtomicReference<>();
        EasyHttp.get(owner).api(new HomeApi().setPage(1).setSize(10))
                .request(new HttpCallback<HttpData<HomeApi.ShopBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<HomeApi.ShopBean> result) {
                        got.set(result);
                    }
                });
        // Callbacks arrive asynchronously, so the wait lasts until the reference is set.
        waitFor(() -> got.get() != null);
        assertEquals(200, got.get().getCode());
        assertFalse(got.get().getData().getResult().isEmpty());
    }

    @Test
    public void refusedRequestFailsWithTheServersMessage() {
        AtomicReference<Exception> failed = new AtomicReference<>();
        EasyHttp.post(owner).api(new CodeApi().setPhone("123"))
                .request(new HttpCallback<HttpData<String>>(null) {
                    @Override
                    public void onFail(Exception e) {
                        failed.set(e);
                    }
                });
        waitFor(() -> failed.get() != null);
        assertTrue(failed.get() instanceof ResultException);
        // For phone "123" the exception message is the server's text, and the reply's status is
        // "fail".
        assertEquals("请输入正确的手机号", failed.get().getMessage());
        assertEquals("fail", ((ResultException) failed.get()).getHttpData().getStatus());
    }

    @Test
    public void loginOnlyPathWithoutTokenIsATokenFailure() {
        AtomicReference<Exception> failed = new AtomicReference<>();
        EasyHttp.get(owner).api(new CartListApi())
                .request(new HttpCallback<HttpData<CartListApi.Bean>>(null) {
                    @Override
                    public void onFail(Exception e) {
                        failed.set(e);
                    }
                });
        waitFor(() -> failed.get() != null);
        assertTrue(failed.get() instanceof TokenException);
        // The token failure's message comes from the app's string resource, not from the server.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.http_token_error),
                failed.get().getMessage());
    }

    @Test
    public void pagedReplyKeepsItsLastPageFlag() {
        // The raw HttpListData class is parsed without a type token; only the isLastPage flag
        // under data is read back.
        HttpListData<?> last = new Gson().fromJson("{\"data\":{\"isLastPage\":true}}", HttpListData.class);
        HttpListData<?> more = new Gson().fromJson("{\"data\":{\"isLastPage\":false}}", HttpListData.class);
        assertTrue(last.getData().isLastPage());
        assertFalse(more.getData().isLastPage());
    }
}
