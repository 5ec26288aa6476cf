// Stand-in for EasyHttp's GetRequest (com.hjq.http): GET, the Api's fields as the query.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class GetRequest extends HttpRequest<GetRequest> {

    public GetRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }
}
