/*
 * Stand-in for the com.zhy okhttputils library: collects url, headers and form fields of a POST
 * and builds the unsent RequestCall.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

public class PostFormBuilder {

    private String mUrl;
    private final Headers.Builder mHeaders = new Headers.Builder();
    private final FormBody.Builder mParams = new FormBody.Builder();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addHeader(String key, String value) {
        mHeaders.add(key, value);
        return this;
    }

    public PostFormBuilder addParams(String key, String value) {
        mParams.add(key, value);
        return this;
    }

    public RequestCall build() {
        Request request = new Request.Builder()
                .url(mUrl)
                .headers(mHeaders.build())
                .post(mParams.build())
                .build();
        return new RequestCall(request);
    }
}
