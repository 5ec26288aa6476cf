// Stand-in for EasyHttp's HttpRequest (com.hjq.http): builds one call from the Api object (URL = server
// host + path; the Api's non-static, non-null fields as parameters; configured headers; the
// interceptor), runs it on OkHttp's threads, retries socket timeouts as configured, lets the
// configured handler turn the reply into the listener's type, and calls the listener on the main thread
// while its lifecycle owner is not destroyed.
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HttpRequest<T extends HttpRequest<?>> {
    private final LifecycleOwner mOwner;
    private IRequestApi mApi;
    private String mPath;
    private volatile Call mCall;

    protected HttpRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public T api(IRequestApi api) {
        mApi = api;
        mPath = api.getApi();
        return (T) this;
    }

    /** A bare path: the call has no parameters of its own. */
    public T api(String path) {
        mApi = null;
        mPath = path;
        return (T) this;
    }

    public IRequestApi getRequestApi() {
        return mApi;
    }

    public abstract String getRequestMethod();

    /** Puts the parameters into the request: the query here, a body in BodyRequest. */
    protected void create(Request.Builder builder, HttpUrl url, HttpParams params) {
        HttpUrl.Builder urlBuilder = url.newBuilder();
        for (Map.Entry<String, Object> e : params.getParams().entrySet()) urlBuilder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        builder.url(urlBuilder.build()).method(getRequestMethod(), null);
    }

    public void request(OnHttpListener<?> listener) {
        OnHttpListener l = listener;
        EasyConfig config = EasyConfig.getInstance();
        Type type = resultType(listener);
        try {
            mCall = config.getClient().newCall(buildRequest(config));
        } catch (Exception e) {
            runOnMain(() -> l.onFail(config.getHandler().requestFail(this, e)));
            return;
        }
        Call first = mCall;
        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) mCall.cancel();
        };
        mOwner.getLifecycle().addObserver(observer);
        runOnMain(() -> l.onStart(first));
        enqueue(config, type, l, observer, 0);
    }

    private void enqueue(EasyConfig config, Type type, OnHttpListener l, LifecycleEventObserver observer, int retried) {
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (e instanceof SocketTimeoutException && retried < config.getRetryCount() && !call.isCanceled()) {
                    try {
                        Thread.sleep(config.getRetryTime());
                    } catch (InterruptedException ignored) {
                    }
                    mCall = call.clone();
                    enqueue(config, type, l, observer, retried + 1);
                    return;
                }
                log(config, call.request().method() + " " + call.request().url() + " failed: " + e);
                Exception failure = config.getHandler().requestFail(HttpRequest.this, e);
                finish(call, observer, () -> l.onFail(failure), l);
            }

            @Override
            public void onResponse(Call call, Response response) {
                log(config, call.request().method() + " " + call.request().url() + " -> " + response.code());
                Object result;
                try (Response r = response) {
                    result = config.getHandler().requestSucceed(HttpRequest.this, r, type);
                } catch (Exception e) {
                    Exception failure = config.getHandler().requestFail(HttpRequest.this, e);
                    finish(call, observer, () -> l.onFail(failure), l);
                    return;
                }
                finish(call, observer, () -> l.onSucceed(result), l);
            }
        });
    }

    private void finish(Call call, LifecycleEventObserver observer, Runnable outcome, OnHttpListener l) {
        runOnMain(() -> {
            mOwner.getLifecycle().removeObserver(observer);
            if (mOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
            outcome.run();
            l.onEnd(call);
        });
    }

    private Request buildRequest(EasyConfig config) throws IllegalAccessException {
        HttpParams params = new HttpParams();
        for (Field field : mApi == null ? new Field[0] : mApi.getClass().getDeclaredFields()) {
            // Every non-static field becomes a parameter under its own name here; EasyHttp also
            // skips fields marked @HttpIgnore, renames those marked @HttpRename and sends those
            // marked @HttpHeader as headers, none of which this stub reads.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
            field.setAccessible(true);
            params.put(field.getName(), field.get(mApi));
        }
        HttpHeaders headers = new HttpHeaders();
        for (Map.Entry<String, String> e : config.getHeaders().entrySet()) headers.put(e.getKey(), e.getValue());
        if (config.getInterceptor() != null) config.getInterceptor().interceptArguments(this, params, headers);
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.getHeaders().entrySet()) builder.header(e.getKey(), e.getValue());
        // The host always comes from the configured server in this stub, while EasyHttp lets the
        // Api object supply its own host.
        create(builder, HttpUrl.get(config.getServer().getHost() + mPath), params);
        return builder.build();
    }

    /** The type argument the listener's class gives HttpCallback. */
    private static Type resultType(Object listener) {
        Type s = listener.getClass().getGenericSuperclass();
        Type arg = s instanceof ParameterizedType ? ((ParameterizedType) s).getActualTypeArguments()[0] : Object.class;
        return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
    }

    private static void log(EasyConfig config, String message) {
        if (config.isLogEnabled()) Log.d("EasyHttp", message);
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
