/*
 * Stand-in for the com.zhy okhttputils library: holds the one OkHttpClient every request runs on
 * and starts POST form requests.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpUtils sInstance;

    private OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /**
     * A client given later replaces the one in use; null keeps it (or makes a default one).
     */
    public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (sInstance == null) {
            sInstance = new OkHttpUtils(okHttpClient);
        } else if (okHttpClient != null) {
            sInstance.mOkHttpClient = okHttpClient;
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }
}
