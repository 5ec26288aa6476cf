// Stand-in for EasyHttp's BodyRequest (com.hjq.http): POST/PUT body from the parameters, as a form or
// as JSON (the Api's IRequestType, else a form); json(...) replaces the body.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T extends BodyRequest<?>> extends HttpRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private String mJson;

    protected BodyRequest(LifecycleOwner owner) {
        super(owner);
    }

    public T json(String json) {
        mJson = json;
        return (T) this;
    }

    @Override
    protected void create(Request.Builder builder, HttpUrl url, HttpParams params) {
        RequestBody body;
        BodyType type = getRequestApi() instanceof IRequestType
                ? ((IRequestType) getRequestApi()).getBodyType() : BodyType.FORM;
        if (mJson != null) {
            body = RequestBody.create(JSON, mJson);
        } else if (type == BodyType.JSON) {
            JsonObject object = new JsonObject();
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) object.add(e.getKey(), GSON.toJsonTree(e.getValue()));
            body = RequestBody.create(JSON, object.toString());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // Every value, a file included, goes into a plain form as its String.valueOf text.
            // EasyHttp itself sends a multipart body when a parameter is a file.
            for (Map.Entry<String, Object> e : params.getParams().entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            body = form.build();
        }
        builder.url(url).method(getRequestMethod(), body);
    }
}
