package com.tf.mantian.exception;

import com.hjq.http.exception.HttpException;

/**
 * 无效的 Token
 */
public final class TokenException extends HttpException {

    /**
     * Marks an invalid token; it carries only a message, with no response data attached.
     */
    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
