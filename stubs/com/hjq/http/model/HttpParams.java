// Stand-in for EasyHttp's HttpParams (com.hjq.http): a call's parameters, in field order.
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpParams {
    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public void put(String key, Object value) {
        if (key != null && value != null) mParams.put(key, value);
    }

    public Map<String, Object> getParams() {
        return mParams;
    }
}
