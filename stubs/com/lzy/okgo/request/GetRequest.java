/*
 * Stand-in for OkGo 2.x's GET request (not served): params appended to the address.
 */
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request build() {
        HttpUrl.Builder address = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            address.addQueryParameter(param.getKey(), param.getValue());
        }
        return new Request.Builder().url(address.build()).tag(tag).get().build();
    }
}
