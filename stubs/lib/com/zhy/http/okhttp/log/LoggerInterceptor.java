/*
 * Stand-in for the com.zhy okhttputils library: an OkHttp interceptor that logs each request and,
 * when asked, the answer's text, through L.
 */
package com.zhy.http.okhttp.log;

import com.zhy.http.okhttp.utils.L;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    /**
     * Answers longer than this are logged cut off.
     */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final String mTag;
    private final boolean mShowResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        mTag = tag;
        mShowResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String log = mTag + " --> " + request.method() + " " + request.url() + "\n" + request.headers();
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log += buffer.readUtf8();
        }
        L.e(log);
        Response response = chain.proceed(request);
        log = mTag + " <-- " + response.code() + " " + response.request().url();
        if (mShowResponse && response.body() != null) {
            log += "\n" + response.peekBody(MAX_LOGGED_BODY).string();
        }
        L.e(log);
        return response;
    }
}
