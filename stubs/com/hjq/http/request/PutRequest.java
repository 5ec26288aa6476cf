// Stand-in for EasyHttp's PutRequest (com.hjq.http): PUT with a form or JSON body.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PutRequest extends BodyRequest<PutRequest> {

    public PutRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public String getRequestMethod() {
        return "PUT";
    }
}
