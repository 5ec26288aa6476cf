// Stand-in for EasyHttp's IRequestServer (com.hjq.http): the host every Api path is appended to.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {
    String getHost();

    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
