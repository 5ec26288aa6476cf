/*
 * Turns each raw OkHttp reply into the object type the caller's callback asks for, and maps each
 * failure to an exception with a localized message. requestSucceed checks in a fixed order: HTTP
 * status, then a non-blank body, then Gson parsing, then, for HttpData wrappers only, the business
 * code. requestFail leaves HttpExceptions as they are and wraps every other exception according to
 * its kind.
 */
package com.tf.mantian.httpmodel;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.hjq.http.request.HttpRequest;
import com.tf.mantian.R;
import com.tf.mantian.exception.ResultException;
import com.tf.mantian.exception.TokenException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses every reply into the callback's type. A wrapper with code 200 succeeds (whatever its status),
 * code 401 is an invalid token, any other code a business failure carrying the reply; transport and
 * parse failures become HttpExceptions with the http_* messages.
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    /**
     * One Gson instance serves every reply; Gson keeps no per-call state, so sharing it across
     * requests is fine.
     */
    private final Gson mGson = new Gson();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(HttpRequest<?> request, Response response, Type type) throws Exception {
        // A non-2xx HTTP status fails before the body is read, so an error page is never handed to
        // Gson.
        if (!response.isSuccessful()) {
            throw new HttpException(mApplication.getString(R.string.http_response_error));
        }
        ResponseBody body = response.body();
        // A missing body counts as empty text. body.string() consumes the stream, so the text is
        // read once and kept for parsing.
        String text = body == null ? "" : body.string();
        if (text.trim().isEmpty()) {
            throw new HttpException(mApplication.getString(R.string.http_response_null_body));
        }
        Object result;
        try {
            // Example: with type HttpData<Bean>, a body whose code is 401 parses without error
            // here and only fails at the token check below.
            result = mGson.fromJson(text, type);
        } catch (JsonParseException e) {
            throw new HttpException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        // A result whose type is not an HttpData skips the code checks and is returned as parsed.
        if (result instanceof HttpData) {
            HttpData<?> model = (HttpData<?>) result;
            if (model.getCode() == 401) {
                throw new TokenException(mApplication.getString(R.string.http_token_error));
            }
            if (model.getCode() != 200) {
                throw new ResultException(model.getMessage(), model);
            }
        }
        return result;
    }

    @Override
    public Exception requestFail(HttpRequest<?> request, Exception e) {
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof SocketTimeoutException) {
            return new HttpException(mApplication.getString(R.string.http_server_out_time), e);
        }
        // OkHttp reports a cancelled call as an IOException with the message Canceled. This check
        // must precede the general IOException branch, or a cancel would read as a network or
        // server error.
        if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            return new HttpException(mApplication.getString(R.string.http_request_cancel), e);
        }
        if (e instanceof IOException) {
            // Remaining IO failures are split by connectivity: with no connected active network,
            // as in airplane mode where info is null, the message is http_network_error; otherwise
            // it is http_server_error.
            ConnectivityManager manager = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return new HttpException(mApplication.getString(info == null || !info.isConnected()
                    ? R.string.http_network_error : R.string.http_server_error), e);
        }
        return new HttpException(mApplication.getString(R.string.http_unknown_error), e);
    }
}
