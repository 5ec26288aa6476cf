package com.tf.mantian.httpmodel;

/**
 * The server's reply wrapper: {"code":200,"status":"success","message":"ok","data":...}. Success is
 * code 200 alone (RequestHandler); status is informational.
 */
public class HttpData<T> {

    private int code;
    private String status;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
