/*
 * Carries a business-level failure from an HTTP call. The message and optional cause go to the
 * library's HttpException, and the parsed response is kept so a handler can read it back through
 * getHttpData.
 */
package com.tf.mantian.exception;

import com.hjq.http.exception.HttpException;
import com.tf.mantian.httpmodel.HttpData;

/**
 * 业务返回异常
 */
public final class ResultException extends HttpException {

    /** 异常的数据 */
    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        mData = data;
    }

    public ResultException(String message, Throwable cause, HttpData<?> data) {
        super(message, cause);
        mData = data;
    }

    /**
     * 获取请求接口返回的数据
     */
    public HttpData<?> getHttpData() {
        return mData;
    }
}
