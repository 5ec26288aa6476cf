// Stand-in for EasyHttp's IRequestServer (com.hjq.http): the host every Api path is appended to.
package com.hjq.http.config;

public interface IRequestServer {
    String getHost();
}
