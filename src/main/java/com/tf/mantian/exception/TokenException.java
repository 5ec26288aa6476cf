/*
 * Signals an invalid token as its own HttpException subtype, so handlers can tell it apart by
 * type; it adds no state.
 */
package com.tf.mantian.exception;

import com.hjq.http.exception.HttpException;

/**
 * 无效的 Token
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
