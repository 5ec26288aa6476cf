// Stand-in for EasyHttp's IRequestType (com.hjq.http): an Api's own body type for POST and PUT.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {
    BodyType getBodyType();
}
