// Stand-in for EasyHttp's IRequestApi (com.hjq.http): an Api object names its path; its fields are the parameters.
package com.hjq.http.config;

public interface IRequestApi {
    String getApi();
}
