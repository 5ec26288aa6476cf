// Stand-in for EasyHttp's IRequestHandler (com.hjq.http): turns a response into the callback's type, and a failure into the exception handed to onFail.
package com.hjq.http.config;

import com.hjq.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    /** Runs on a background thread; what it returns goes to onSucceed, what it throws to requestFail. */
    Object requestSucceed(HttpRequest<?> request, Response response, Type type) throws Exception;

    Exception requestFail(HttpRequest<?> request, Exception e);
}
