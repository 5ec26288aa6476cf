// Stand-in for EasyHttp's DeleteRequest (com.hjq.http): DELETE, the Api's fields as the query.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class DeleteRequest extends HttpRequest<DeleteRequest> {

    public DeleteRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return "DELETE";
    }
}
