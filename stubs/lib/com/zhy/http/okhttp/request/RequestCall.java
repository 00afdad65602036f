/*
 * Stand-in for the com.zhy okhttputils library: runs a built request on the shared client, reads
 * the answer's code and message and hands the outcome to the Callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.utils.ApiException;
import com.zhy.http.okhttp.utils.ApiResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    private static final String CODE_SUCCESS = "200";

    private final Request mRequest;
    /**
     * This id is fixed at 0, so every callback gets id 0. The library passes the id set on the
     * request builder instead.
     */
    private final int mId = 0;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFail(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        response.close();
                        sendFail(call, new IOException("请求失败，状态码 " + response.code()), callback);
                        return;
                    }
                    // The body is read once here; the callback parses a copy holding the same text.
                    ResponseBody body = response.body();
                    String text = body.string();
                    ApiResult<?> result = new Gson().fromJson(text, ApiResult.class);
                    if (result != null && CODE_SUCCESS.equals(result.code)) {
                        Response copy = response.newBuilder()
                                .body(ResponseBody.create(body.contentType(), text))
                                .build();
                        sendSuccess(callback.parseNetworkResponse(copy, mId), result.message, callback);
                    } else {
                        sendFail(call, new ApiException(result == null ? null : result.message), callback);
                    }
                } catch (Exception e) {
                    sendFail(call, e, callback);
                }
            }
        });
    }

    private void sendFail(final Call call, final Exception e, final Callback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, mId);
            }
        });
    }

    private <T> void sendSuccess(final T bean, final String message, final Callback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(bean, message, mId);
            }
        });
    }
}
