package com.tf.mantian.httpmodel;

/**
 * A reply whose data is a plain string; T only names the call's Api bean.
 */
public class HttpStringData<T> extends HttpData<String> {
}
